/*
 * Holds a fixed table of named int identifiers for dimension entries, with one public static final
 * field per name and no instances or methods. Callers read a field by name and pass the number on
 * to whatever lookup turns it into an actual size; nothing here computes, checks or resolves
 * anything. Every field but one is a compile-time constant, which the Java compiler copies into
 * each class that reads it, so changing a value here reaches callers only after they are
 * recompiled too. The exception is pattern_settings_lock_pattern_view_size, a blank final that
 * gets its value from the static initializer at the end of the class when the class is
 * initialized.
 */
package mb.jalteria.ui;

/**
 * The class is final and its only constructor is private, so it can be neither subclassed nor
 * instantiated and serves only as a holder of static fields. The dollar sign is an ordinary
 * identifier character in Java, so this is a top-level class named R$dimen in package
 * mb.jalteria.ui, and source code must spell it that way rather than with a dot.
 */
public final class R$dimen {
    /**
     * Values rise strictly from the first field to the last and follow the alphabetical order of
     * the names, so no two fields share a number. From here through
     * abc_select_dialog_padding_start_material they step by exactly one, from 2131165184 to
     * 2131165251, but the next field jumps to 2131165255. Code must therefore never derive one
     * identifier from another by adding an offset; each one has to be read from its own field.
     */
    public static final int abc_action_bar_content_inset_material = 2131165184;
    public static final int abc_action_bar_content_inset_with_nav = 2131165185;
    public static final int abc_action_bar_default_height = 2131165186;
    /**
     * This field and the one above are separate entries with different numbers, 2131165186 and
     * 2131165187, even though their names differ only by a suffix. Many names in the table come in
     * such pairs. Because every field is a plain int, using one where the other is meant compiles
     * without complaint and silently selects a different entry.
     */
    public static final int abc_action_bar_default_height_material = 2131165187;
    public static final int abc_action_bar_default_padding_end_material = 2131165188;
    public static final int abc_action_bar_default_padding_start_material = 2131165189;
    public static final int abc_action_bar_elevation_material = 2131165190;
    public static final int abc_action_bar_icon_vertical_padding = 2131165191;
    public static final int abc_action_bar_icon_vertical_padding_material = 2131165192;
    public static final int abc_action_bar_overflow_padding_end_material = 2131165193;
    public static final int abc_action_bar_overflow_padding_start_material = 2131165194;
    public static final int abc_action_bar_progress_bar_size = 2131165195;
    public static final int abc_action_bar_stacked_max_height = 2131165196;
    public static final int abc_action_bar_stacked_tab_max_width = 2131165197;
    public static final int abc_action_bar_subtitle_bottom_margin = 2131165198;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 2131165199;
    public static final int abc_action_bar_subtitle_text_size = 2131165200;
    public static final int abc_action_bar_subtitle_top_margin = 2131165201;
    public static final int abc_action_bar_subtitle_top_margin_material = 2131165202;
    public static final int abc_action_bar_title_text_size = 2131165203;
    public static final int abc_action_button_min_height_material = 2131165204;
    public static final int abc_action_button_min_width = 2131165205;
    public static final int abc_action_button_min_width_material = 2131165206;
    public static final int abc_action_button_min_width_overflow_material = 2131165207;
    public static final int abc_alert_dialog_button_bar_height = 2131165208;
    public static final int abc_alert_dialog_button_dimen = 2131165209;
    public static final int abc_button_inset_horizontal_material = 2131165210;
    public static final int abc_button_inset_vertical_material = 2131165211;
    public static final int abc_button_padding_horizontal_material = 2131165212;
    public static final int abc_button_padding_vertical_material = 2131165213;
    public static final int abc_cascading_menus_min_smallest_width = 2131165214;
    /**
     * Field names mix underscores and camelCase, as abc_config_prefDialogWidth does here, and must
     * be referenced exactly as written, because the compiler matches names character for character
     * and has no alias for another spelling.
     */
    public static final int abc_config_prefDialogWidth = 2131165215;
    public static final int abc_control_corner_material = 2131165216;
    public static final int abc_control_inset_material = 2131165217;
    public static final int abc_control_padding_material = 2131165218;
    public static final int abc_dialog_corner_radius_material = 2131165219;
    public static final int abc_dialog_fixed_height_major = 2131165220;
    public static final int abc_dialog_fixed_height_minor = 2131165221;
    public static final int abc_dialog_fixed_width_major = 2131165222;
    public static final int abc_dialog_fixed_width_minor = 2131165223;
    public static final int abc_dialog_list_padding_bottom_no_buttons = 2131165224;
    public static final int abc_dialog_list_padding_top_no_title = 2131165225;
    /**
     * abc_dialog_min_width_major (2131165226), dialog_min_width_major (2131165458) and
     * mb_support__dialog_min_width_major (2131166235) are three distinct entries with related
     * names. Picking the right one is up to the caller, since nothing in this class links them or
     * falls back from one to another.
     */
    public static final int abc_dialog_min_width_major = 2131165226;
    public static final int abc_dialog_min_width_minor = 2131165227;
    public static final int abc_dialog_padding_material = 2131165228;
    public static final int abc_dialog_padding_top_material = 2131165229;
    public static final int abc_dialog_title_divider_material = 2131165230;
    public static final int abc_disabled_alpha_material_dark = 2131165231;
    public static final int abc_disabled_alpha_material_light = 2131165232;
    public static final int abc_dropdownitem_icon_width = 2131165233;
    public static final int abc_dropdownitem_text_padding_left = 2131165234;
    public static final int abc_dropdownitem_text_padding_right = 2131165235;
    public static final int abc_edit_text_inset_bottom_material = 2131165236;
    public static final int abc_edit_text_inset_horizontal_material = 2131165237;
    public static final int abc_edit_text_inset_top_material = 2131165238;
    public static final int abc_floating_window_z = 2131165239;
    public static final int abc_list_item_height_large_material = 2131165240;
    public static final int abc_list_item_height_material = 2131165241;
    public static final int abc_list_item_height_small_material = 2131165242;
    public static final int abc_list_item_padding_horizontal_material = 2131165243;
    public static final int abc_panel_menu_list_width = 2131165244;
    public static final int abc_progress_bar_height_material = 2131165245;
    public static final int abc_search_view_preferred_height = 2131165246;
    public static final int abc_search_view_preferred_width = 2131165247;
    public static final int abc_search_view_text_min_width = 2131165248;
    public static final int abc_seekbar_track_background_height_material = 2131165249;
    public static final int abc_seekbar_track_progress_height_material = 2131165250;
    public static final int abc_select_dialog_padding_start_material = 2131165251;
    /**
     * The ascending order holds across the jump from 2131165251 to 2131165255, so each value is
     * still greater than every value above it. When an entry is inserted by hand, comparing its
     * number with its neighbours shows at once whether it sits in the right place.
     */
    public static final int abc_switch_padding = 2131165255;
    public static final int abc_text_size_body_1_material = 2131165256;
    public static final int abc_text_size_body_2_material = 2131165257;
    public static final int abc_text_size_button_material = 2131165258;
    public static final int abc_text_size_caption_material = 2131165259;
    public static final int abc_text_size_display_1_material = 2131165260;
    public static final int abc_text_size_display_2_material = 2131165261;
    public static final int abc_text_size_display_3_material = 2131165262;
    public static final int abc_text_size_display_4_material = 2131165263;
    public static final int abc_text_size_headline_material = 2131165264;
    public static final int abc_text_size_large_material = 2131165265;
    public static final int abc_text_size_medium_material = 2131165266;
    public static final int abc_text_size_menu_header_material = 2131165267;
    public static final int abc_text_size_menu_material = 2131165268;
    public static final int abc_text_size_small_material = 2131165269;
    public static final int abc_text_size_subhead_material = 2131165270;
    public static final int abc_text_size_subtitle_material_toolbar = 2131165271;
    public static final int abc_text_size_title_material = 2131165272;
    public static final int abc_text_size_title_material_toolbar = 2131165273;
    /**
     * From here on the names carry no shared prefix, and the ordering continues to follow the
     * names. action_bar_size, for example, comes after abc_text_size_title_material_toolbar both
     * alphabetically and numerically, 2131165275 after 2131165273.
     */
    public static final int action_bar_size = 2131165275;
    public static final int action_bar_tab_text_margin = 2131165276;
    public static final int action_bar_tab_text_size = 2131165277;
    public static final int action_button_drawable_padding = 2131165278;
    public static final int appcompat_dialog_background_inset = 2131165288;
    /**
     * button_text_size (2131165307) and mb_support__button_text_size (2131166228) are different
     * entries despite sharing most of their name. Code that moves from one to the other changes
     * which dimension it reads, not only which field it names.
     */
    public static final int button_text_size = 2131165307;
    public static final int cardview_compat_inset_shadow = 2131165308;
    public static final int cardview_default_elevation = 2131165309;
    public static final int cardview_default_radius = 2131165310;
    /**
     * The compat_button_* fields have the same endings as the abc_button_* fields near the top but
     * different numbers, 2131165348 here against 2131165210. The two groups are independent, and
     * editing one value leaves its look-alike unchanged.
     */
    public static final int compat_button_inset_horizontal_material = 2131165348;
    public static final int compat_button_inset_vertical_material = 2131165349;
    public static final int compat_button_padding_horizontal_material = 2131165350;
    public static final int compat_button_padding_vertical_material = 2131165351;
    public static final int compat_control_corner_material = 2131165352;
    public static final int compat_notification_large_icon_max_height = 2131165353;
    public static final int compat_notification_large_icon_max_width = 2131165354;
    /**
     * def_height (2131165399) and default_dimension (2131165401) are unrelated fields despite
     * similar wording. Only the names tie any caller to a particular entry.
     */
    public static final int def_height = 2131165399;
    public static final int default_dimension = 2131165401;
    public static final int design_appbar_elevation = 2131165404;
    public static final int design_bottom_navigation_active_item_max_width = 2131165405;
    public static final int design_bottom_navigation_active_item_min_width = 2131165406;
    public static final int design_bottom_navigation_active_text_size = 2131165407;
    public static final int design_bottom_navigation_elevation = 2131165408;
    public static final int design_bottom_navigation_height = 2131165409;
    public static final int design_bottom_navigation_icon_size = 2131165410;
    public static final int design_bottom_navigation_item_max_width = 2131165411;
    public static final int design_bottom_navigation_item_min_width = 2131165412;
    /**
     * The bottom-navigation group is not contiguous: design_bottom_navigation_item_min_width is
     * 2131165412 and this field is 2131165414. As everywhere in the table, a group of fields with
     * a common prefix cannot be walked by incrementing a number.
     */
    public static final int design_bottom_navigation_margin = 2131165414;
    public static final int design_bottom_navigation_shadow_height = 2131165415;
    public static final int design_bottom_navigation_text_size = 2131165416;
    public static final int design_bottom_sheet_elevation = 2131165417;
    public static final int design_bottom_sheet_modal_elevation = 2131165418;
    public static final int design_bottom_sheet_peek_height_min = 2131165419;
    public static final int design_fab_border_width = 2131165420;
    public static final int design_fab_elevation = 2131165421;
    public static final int design_fab_image_size = 2131165422;
    public static final int design_fab_size_mini = 2131165423;
    public static final int design_fab_size_normal = 2131165424;
    public static final int design_fab_translation_z_hovered_focused = 2131165425;
    public static final int design_fab_translation_z_pressed = 2131165426;
    public static final int design_navigation_elevation = 2131165427;
    public static final int design_navigation_icon_padding = 2131165428;
    public static final int design_navigation_icon_size = 2131165429;
    public static final int design_navigation_item_horizontal_padding = 2131165430;
    public static final int design_navigation_item_icon_padding = 2131165431;
    /**
     * design_navigation_item_icon_padding is 2131165431 and this field is 2131165433, another
     * one-step gap inside an otherwise consecutive run. Order is kept, but counting between fields
     * gives no reliable result.
     */
    public static final int design_navigation_max_width = 2131165433;
    public static final int design_navigation_padding_bottom = 2131165434;
    public static final int design_navigation_separator_vertical_padding = 2131165435;
    public static final int design_snackbar_action_inline_max_width = 2131165436;
    public static final int design_snackbar_action_text_color_alpha = 2131165437;
    public static final int design_snackbar_background_corner_radius = 2131165438;
    public static final int design_snackbar_elevation = 2131165439;
    public static final int design_snackbar_extra_spacing_horizontal = 2131165440;
    public static final int design_snackbar_max_width = 2131165441;
    public static final int design_snackbar_min_width = 2131165442;
    public static final int design_snackbar_padding_horizontal = 2131165443;
    public static final int design_snackbar_padding_vertical = 2131165444;
    public static final int design_snackbar_padding_vertical_2lines = 2131165445;
    public static final int design_snackbar_text_size = 2131165446;
    public static final int design_tab_max_width = 2131165447;
    public static final int design_tab_scrollable_min_width = 2131165448;
    public static final int design_tab_text_size = 2131165449;
    public static final int design_tab_text_size_2line = 2131165450;
    public static final int design_textinput_caption_translate_y = 2131165451;
    public static final int dialog_checkbox_horizontal_padding = 2131165452;
    public static final int dialog_checkbox_vertical_padding = 2131165453;
    public static final int dialog_custom_horizontal_padding = 2131165454;
    public static final int dialog_custom_vertical_padding = 2131165455;
    public static final int dialog_message_horizontal_padding = 2131165456;
    public static final int dialog_message_vertical_padding = 2131165457;
    /**
     * These dialog_* fields sit well after the abc_dialog_* fields in value, 2131165458 against
     * 2131165226 for the matching min-width name, because ordering is by the whole name and not by
     * what the names share.
     */
    public static final int dialog_min_width_major = 2131165458;
    public static final int dialog_min_width_minor = 2131165459;
    public static final int dialog_title_horizontal_padding = 2131165460;
    public static final int dialog_title_vertical_padding = 2131165461;
    public static final int disabled_alpha_material_dark = 2131165463;
    public static final int disabled_alpha_material_light = 2131165464;
    /**
     * The digits in these names play no part in the values, and ordering is by string comparison
     * of the whole name: dp_10 (2131165484) comes before dp_4 (2131165785), which comes before
     * dp_40 (2131165786). A caller must use the field it means by name rather than expecting the
     * values to line up with those digits.
     */
    public static final int dp_10 = 2131165484;
    public static final int dp_4 = 2131165785;
    public static final int dp_40 = 2131165786;
    public static final int fastscroll_default_thickness = 2131165875;
    public static final int fastscroll_margin = 2131165876;
    public static final int fastscroll_minimum_range = 2131165877;
    public static final int highlight_alpha_material_colored = 2131165907;
    public static final int highlight_alpha_material_dark = 2131165908;
    public static final int highlight_alpha_material_light = 2131165909;
    public static final int hint_alpha_material_dark = 2131165910;
    public static final int hint_alpha_material_light = 2131165911;
    public static final int hint_pressed_alpha_material_dark = 2131165912;
    public static final int hint_pressed_alpha_material_light = 2131165913;
    /**
     * home_toolbar_bottom_btn_size (2131165926) stands alone between the hint_* group and the
     * item_touch_helper_* group. Like every other field it is independent, and removing it would
     * break only code that names it directly.
     */
    public static final int home_toolbar_bottom_btn_size = 2131165926;
    public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165981;
    public static final int item_touch_helper_swipe_escape_max_velocity = 2131165982;
    public static final int item_touch_helper_swipe_escape_velocity = 2131165983;
    public static final int large_text_size = 2131165989;
    public static final int list_preferred_item_height = 2131165992;
    public static final int list_preferred_item_height_large = 2131165993;
    public static final int list_preferred_item_height_small = 2131165994;
    public static final int list_preferred_item_padding_left = 2131165995;
    public static final int list_preferred_item_padding_right = 2131165996;
    /**
     * The three lock_pattern_* fields hold constants like the rest, while
     * pattern_settings_lock_pattern_view_size further down, which has a related name, is the only
     * blank final in the class. A caller needing a constant expression can use these three but not
     * that one.
     */
    public static final int lock_pattern_circle_stroke_width = 2131166006;
    public static final int lock_pattern_circle_width = 2131166007;
    public static final int lock_pattern_small_circle_width = 2131166008;
    public static final int material_emphasis_disabled = 2131166184;
    public static final int material_emphasis_high_type = 2131166186;
    public static final int material_emphasis_medium = 2131166187;
    public static final int material_text_view_test_line_height = 2131166200;
    public static final int material_text_view_test_line_height_override = 2131166201;
    /**
     * Fields beginning with mb_ are read in exactly the same way as the rest. Nothing in the class
     * treats any prefix specially; prefixes only group names and, through alphabetical order,
     * decide where a field sits in the number sequence.
     */
    public static final int mb_action_bar_height = 2131166208;
    public static final int mb_ation_bar_menu_item_height = 2131166209;
    /**
     * Each mb_support__ field from here to mb_support__small_text_size has an unprefixed
     * counterpart elsewhere in this class with a different number. For example,
     * mb_support__normal_text_size is 2131166246 while normal_text_size is 2131166598. Choosing
     * between the two is a real choice of entry: reading one never gives the other's value.
     */
    public static final int mb_support__abc_action_bar_icon_vertical_padding = 2131166210;
    public static final int mb_support__abc_action_bar_progress_bar_size = 2131166211;
    public static final int mb_support__abc_action_bar_stacked_max_height = 2131166212;
    public static final int mb_support__abc_action_bar_stacked_tab_max_width = 2131166213;
    public static final int mb_support__abc_action_bar_subtitle_bottom_margin = 2131166214;
    public static final int mb_support__abc_action_bar_subtitle_text_size = 2131166215;
    public static final int mb_support__abc_action_bar_subtitle_top_margin = 2131166216;
    public static final int mb_support__abc_action_bar_title_text_size = 2131166217;
    public static final int mb_support__abc_action_button_min_width = 2131166218;
    public static final int mb_support__abc_config_prefDialogWidth = 2131166219;
    public static final int mb_support__abc_dropdownitem_icon_width = 2131166220;
    public static final int mb_support__abc_dropdownitem_text_padding_left = 2131166221;
    public static final int mb_support__abc_dropdownitem_text_padding_right = 2131166222;
    public static final int mb_support__abc_panel_menu_list_width = 2131166223;
    public static final int mb_support__abc_search_view_preferred_width = 2131166224;
    public static final int mb_support__action_bar_tab_text_margin = 2131166225;
    public static final int mb_support__action_bar_tab_text_size = 2131166226;
    public static final int mb_support__action_button_drawable_padding = 2131166227;
    public static final int mb_support__button_text_size = 2131166228;
    public static final int mb_support__dialog_checkbox_horizontal_padding = 2131166229;
    public static final int mb_support__dialog_checkbox_vertical_padding = 2131166230;
    public static final int mb_support__dialog_custom_horizontal_padding = 2131166231;
    public static final int mb_support__dialog_custom_vertical_padding = 2131166232;
    public static final int mb_support__dialog_message_horizontal_padding = 2131166233;
    public static final int mb_support__dialog_message_vertical_padding = 2131166234;
    public static final int mb_support__dialog_min_width_major = 2131166235;
    public static final int mb_support__dialog_min_width_minor = 2131166236;
    public static final int mb_support__dialog_title_horizontal_padding = 2131166237;
    public static final int mb_support__dialog_title_vertical_padding = 2131166238;
    public static final int mb_support__list_preferred_item_height = 2131166239;
    public static final int mb_support__list_preferred_item_height_large = 2131166240;
    public static final int mb_support__list_preferred_item_height_small = 2131166241;
    public static final int mb_support__list_preferred_item_padding_left = 2131166242;
    public static final int mb_support__list_preferred_item_padding_right = 2131166243;
    /**
     * The mb_support__ prefix is joined here to a name that already begins with mb_, so the full
     * field name must be written out with both parts; no shorter form exists.
     */
    public static final int mb_support__mb_action_bar_height = 2131166244;
    public static final int mb_support__mb_ation_bar_menu_item_height = 2131166245;
    public static final int mb_support__normal_text_size = 2131166246;
    public static final int mb_support__preference_fragment_padding_bottom = 2131166247;
    public static final int mb_support__preference_fragment_padding_side = 2131166248;
    public static final int mb_support__preference_icon_max_height = 2131166249;
    /**
     * mb_support__preference_icon_minWidth (2131166250) and the next field,
     * mb_support__preference_icon_min_width (2131166251), are two entries whose names differ only
     * in spelling style. The unprefixed pair further down repeats this with 2131166648 and
     * 2131166649, so each caller must name the exact field it wants.
     */
    public static final int mb_support__preference_icon_minWidth = 2131166250;
    public static final int mb_support__preference_icon_min_width = 2131166251;
    public static final int mb_support__preference_item_padding_bottom = 2131166252;
    public static final int mb_support__preference_item_padding_inner = 2131166253;
    public static final int mb_support__preference_item_padding_top = 2131166254;
    public static final int mb_support__preference_widget_width = 2131166255;
    public static final int mb_support__progressbar_horizontal_indeterminate_height = 2131166256;
    public static final int mb_support__progressbar_size = 2131166257;
    public static final int mb_support__progressbar_size_small = 2131166258;
    public static final int mb_support__ratingbar_size = 2131166259;
    public static final int mb_support__ratingbar_size_indicator = 2131166260;
    public static final int mb_support__ratingbar_size_small = 2131166261;
    public static final int mb_support__secondary_text_size = 2131166262;
    public static final int mb_support__seekbar_height = 2131166263;
    public static final int mb_support__small_text_size = 2131166264;
    public static final int mtrl_alert_dialog_background_inset_bottom = 2131166307;
    public static final int mtrl_alert_dialog_background_inset_end = 2131166308;
    public static final int mtrl_alert_dialog_background_inset_start = 2131166309;
    public static final int mtrl_alert_dialog_background_inset_top = 2131166310;
    public static final int mtrl_alert_dialog_picker_background_inset = 2131166311;
    public static final int mtrl_badge_horizontal_edge_offset = 2131166312;
    public static final int mtrl_badge_long_text_horizontal_padding = 2131166313;
    public static final int mtrl_badge_radius = 2131166314;
    public static final int mtrl_badge_text_horizontal_edge_offset = 2131166315;
    public static final int mtrl_badge_text_size = 2131166316;
    /**
     * The badge group jumps from 2131166316 to 2131166319 here while staying in ascending order.
     * This is the same sparse numbering seen across the whole table.
     */
    public static final int mtrl_badge_with_text_radius = 2131166319;
    public static final int mtrl_bottomappbar_fabOffsetEndMode = 2131166320;
    public static final int mtrl_bottomappbar_fab_bottom_margin = 2131166321;
    public static final int mtrl_bottomappbar_fab_cradle_margin = 2131166322;
    public static final int mtrl_bottomappbar_fab_cradle_rounded_corner_radius = 2131166323;
    public static final int mtrl_bottomappbar_fab_cradle_vertical_offset = 2131166324;
    public static final int mtrl_bottomappbar_height = 2131166325;
    public static final int mtrl_btn_corner_radius = 2131166326;
    public static final int mtrl_btn_dialog_btn_min_width = 2131166327;
    public static final int mtrl_btn_disabled_elevation = 2131166328;
    public static final int mtrl_btn_disabled_z = 2131166329;
    public static final int mtrl_btn_elevation = 2131166330;
    public static final int mtrl_btn_focused_z = 2131166331;
    public static final int mtrl_btn_hovered_z = 2131166332;
    public static final int mtrl_btn_icon_btn_padding_left = 2131166333;
    public static final int mtrl_btn_icon_padding = 2131166334;
    public static final int mtrl_btn_inset = 2131166335;
    public static final int mtrl_btn_letter_spacing = 2131166336;
    /**
     * A one-step gap separates mtrl_btn_letter_spacing (2131166336) and this field (2131166338).
     * Any code tempted to compute an mtrl_btn_* identifier from another would get an entry outside
     * this class or a wrong one.
     */
    public static final int mtrl_btn_padding_bottom = 2131166338;
    public static final int mtrl_btn_padding_left = 2131166339;
    public static final int mtrl_btn_padding_right = 2131166340;
    public static final int mtrl_btn_padding_top = 2131166341;
    public static final int mtrl_btn_pressed_z = 2131166342;
    public static final int mtrl_btn_stroke_size = 2131166344;
    public static final int mtrl_btn_text_btn_icon_padding = 2131166345;
    public static final int mtrl_btn_text_btn_padding_left = 2131166346;
    public static final int mtrl_btn_text_btn_padding_right = 2131166347;
    public static final int mtrl_btn_text_size = 2131166348;
    public static final int mtrl_btn_z = 2131166349;
    /**
     * The mtrl_calendar_* run from here is consecutive over its 41 fields, 2131166351 through
     * 2131166391, but that is a property of the current numbers only. Nothing guarantees it, so it
     * should not be relied on.
     */
    public static final int mtrl_calendar_action_height = 2131166351;
    public static final int mtrl_calendar_action_padding = 2131166352;
    public static final int mtrl_calendar_bottom_padding = 2131166353;
    public static final int mtrl_calendar_content_padding = 2131166354;
    public static final int mtrl_calendar_day_corner = 2131166355;
    public static final int mtrl_calendar_day_height = 2131166356;
    public static final int mtrl_calendar_day_horizontal_padding = 2131166357;
    public static final int mtrl_calendar_day_today_stroke = 2131166358;
    public static final int mtrl_calendar_day_vertical_padding = 2131166359;
    public static final int mtrl_calendar_day_width = 2131166360;
    public static final int mtrl_calendar_days_of_week_height = 2131166361;
    public static final int mtrl_calendar_dialog_background_inset = 2131166362;
    public static final int mtrl_calendar_header_content_padding = 2131166363;
    public static final int mtrl_calendar_header_content_padding_fullscreen = 2131166364;
    public static final int mtrl_calendar_header_divider_thickness = 2131166365;
    public static final int mtrl_calendar_header_height = 2131166366;
    public static final int mtrl_calendar_header_height_fullscreen = 2131166367;
    public static final int mtrl_calendar_header_selection_line_height = 2131166368;
    public static final int mtrl_calendar_header_text_padding = 2131166369;
    public static final int mtrl_calendar_header_toggle_margin_bottom = 2131166370;
    public static final int mtrl_calendar_header_toggle_margin_top = 2131166371;
    public static final int mtrl_calendar_landscape_header_width = 2131166372;
    public static final int mtrl_calendar_maximum_default_fullscreen_minor_axis = 2131166373;
    public static final int mtrl_calendar_month_horizontal_padding = 2131166374;
    public static final int mtrl_calendar_month_vertical_padding = 2131166375;
    public static final int mtrl_calendar_navigation_bottom_padding = 2131166376;
    public static final int mtrl_calendar_navigation_height = 2131166377;
    public static final int mtrl_calendar_navigation_top_padding = 2131166378;
    public static final int mtrl_calendar_pre_l_text_clip_padding = 2131166379;
    public static final int mtrl_calendar_selection_baseline_to_top_fullscreen = 2131166380;
    public static final int mtrl_calendar_selection_text_baseline_to_bottom = 2131166381;
    public static final int mtrl_calendar_selection_text_baseline_to_bottom_fullscreen = 2131166382;
    public static final int mtrl_calendar_selection_text_baseline_to_top = 2131166383;
    public static final int mtrl_calendar_text_input_padding_top = 2131166384;
    public static final int mtrl_calendar_title_baseline_to_top = 2131166385;
    public static final int mtrl_calendar_title_baseline_to_top_fullscreen = 2131166386;
    public static final int mtrl_calendar_year_corner = 2131166387;
    public static final int mtrl_calendar_year_height = 2131166388;
    public static final int mtrl_calendar_year_horizontal_padding = 2131166389;
    public static final int mtrl_calendar_year_vertical_padding = 2131166390;
    public static final int mtrl_calendar_year_width = 2131166391;
    public static final int mtrl_card_checked_icon_margin = 2131166392;
    public static final int mtrl_card_checked_icon_size = 2131166393;
    public static final int mtrl_card_corner_radius = 2131166394;
    public static final int mtrl_card_dragged_z = 2131166395;
    public static final int mtrl_card_elevation = 2131166396;
    public static final int mtrl_card_spacing = 2131166397;
    public static final int mtrl_chip_pressed_translation_z = 2131166398;
    public static final int mtrl_chip_text_size = 2131166399;
    public static final int mtrl_exposed_dropdown_menu_popup_elevation = 2131166400;
    public static final int mtrl_exposed_dropdown_menu_popup_vertical_offset = 2131166401;
    public static final int mtrl_exposed_dropdown_menu_popup_vertical_padding = 2131166402;
    public static final int mtrl_extended_fab_bottom_padding = 2131166403;
    public static final int mtrl_extended_fab_corner_radius = 2131166404;
    public static final int mtrl_extended_fab_disabled_elevation = 2131166405;
    public static final int mtrl_extended_fab_disabled_translation_z = 2131166406;
    public static final int mtrl_extended_fab_elevation = 2131166407;
    public static final int mtrl_extended_fab_end_padding = 2131166408;
    public static final int mtrl_extended_fab_end_padding_icon = 2131166409;
    public static final int mtrl_extended_fab_icon_size = 2131166410;
    public static final int mtrl_extended_fab_icon_text_spacing = 2131166411;
    public static final int mtrl_extended_fab_min_height = 2131166412;
    public static final int mtrl_extended_fab_min_width = 2131166413;
    public static final int mtrl_extended_fab_start_padding = 2131166414;
    public static final int mtrl_extended_fab_start_padding_icon = 2131166415;
    public static final int mtrl_extended_fab_top_padding = 2131166416;
    public static final int mtrl_extended_fab_translation_z_base = 2131166417;
    public static final int mtrl_extended_fab_translation_z_hovered_focused = 2131166418;
    public static final int mtrl_extended_fab_translation_z_pressed = 2131166419;
    public static final int mtrl_fab_elevation = 2131166420;
    public static final int mtrl_fab_min_touch_target = 2131166421;
    public static final int mtrl_fab_translation_z_hovered_focused = 2131166422;
    public static final int mtrl_fab_translation_z_pressed = 2131166423;
    public static final int mtrl_high_ripple_default_alpha = 2131166424;
    public static final int mtrl_high_ripple_focused_alpha = 2131166425;
    public static final int mtrl_high_ripple_hovered_alpha = 2131166426;
    public static final int mtrl_high_ripple_pressed_alpha = 2131166427;
    public static final int mtrl_large_touch_target = 2131166428;
    public static final int mtrl_low_ripple_default_alpha = 2131166429;
    public static final int mtrl_low_ripple_focused_alpha = 2131166430;
    public static final int mtrl_low_ripple_hovered_alpha = 2131166431;
    public static final int mtrl_low_ripple_pressed_alpha = 2131166432;
    public static final int mtrl_min_touch_target_size = 2131166433;
    /**
     * After mtrl_min_touch_target_size (2131166433) the values resume at 2131166436, and after
     * mtrl_navigation_item_shape_vertical_margin (2131166441) they resume at 2131166465 for the
     * shape corner fields.
     */
    public static final int mtrl_navigation_elevation = 2131166436;
    public static final int mtrl_navigation_item_horizontal_padding = 2131166437;
    public static final int mtrl_navigation_item_icon_padding = 2131166438;
    public static final int mtrl_navigation_item_icon_size = 2131166439;
    public static final int mtrl_navigation_item_shape_horizontal_margin = 2131166440;
    public static final int mtrl_navigation_item_shape_vertical_margin = 2131166441;
    public static final int mtrl_shape_corner_size_large_component = 2131166465;
    public static final int mtrl_shape_corner_size_medium_component = 2131166466;
    public static final int mtrl_shape_corner_size_small_component = 2131166467;
    public static final int mtrl_slider_halo_radius = 2131166468;
    public static final int mtrl_slider_label_padding = 2131166469;
    public static final int mtrl_slider_label_radius = 2131166470;
    public static final int mtrl_slider_label_square_side = 2131166471;
    public static final int mtrl_slider_thumb_elevation = 2131166472;
    public static final int mtrl_slider_thumb_radius = 2131166473;
    public static final int mtrl_slider_track_height = 2131166474;
    public static final int mtrl_slider_track_side_padding = 2131166475;
    public static final int mtrl_slider_track_top = 2131166476;
    public static final int mtrl_slider_widget_height = 2131166477;
    public static final int mtrl_snackbar_action_text_color_alpha = 2131166478;
    public static final int mtrl_snackbar_background_corner_radius = 2131166479;
    public static final int mtrl_snackbar_background_overlay_color_alpha = 2131166480;
    public static final int mtrl_snackbar_margin = 2131166481;
    public static final int mtrl_switch_thumb_elevation = 2131166484;
    public static final int mtrl_textinput_box_corner_radius_medium = 2131166485;
    public static final int mtrl_textinput_box_corner_radius_small = 2131166486;
    public static final int mtrl_textinput_box_label_cutout_padding = 2131166487;
    public static final int mtrl_textinput_box_stroke_width_default = 2131166488;
    public static final int mtrl_textinput_box_stroke_width_focused = 2131166489;
    public static final int mtrl_textinput_counter_margin_start = 2131166490;
    public static final int mtrl_textinput_end_icon_margin_start = 2131166491;
    public static final int mtrl_textinput_outline_box_expanded_padding = 2131166492;
    public static final int mtrl_textinput_start_icon_margin_end = 2131166493;
    public static final int mtrl_toolbar_default_height = 2131166494;
    public static final int mtrl_tooltip_arrowSize = 2131166495;
    public static final int mtrl_tooltip_cornerSize = 2131166496;
    public static final int mtrl_tooltip_minHeight = 2131166497;
    public static final int mtrl_tooltip_minWidth = 2131166498;
    public static final int mtrl_tooltip_padding = 2131166499;
    public static final int mtrl_transition_shared_axis_slide_distance = 2131166500;
    /**
     * normal_text_size (2131166598), secondary_text_size (2131166714) and small_text_size
     * (2131166728) each have an mb_support__ twin with a lower number. Both sets are public, so
     * either can be read anywhere this class is visible.
     */
    public static final int normal_text_size = 2131166598;
    public static final int notification_action_icon_size = 2131166599;
    public static final int notification_action_text_size = 2131166600;
    public static final int notification_big_circle_margin = 2131166602;
    public static final int notification_content_margin_start = 2131166603;
    public static final int notification_large_icon_height = 2131166606;
    public static final int notification_large_icon_width = 2131166607;
    public static final int notification_main_column_padding_top = 2131166608;
    public static final int notification_media_narrow_margin = 2131166609;
    public static final int notification_right_icon_size = 2131166612;
    public static final int notification_right_side_padding_top = 2131166613;
    public static final int notification_small_icon_background_padding = 2131166614;
    public static final int notification_small_icon_size_as_large = 2131166615;
    public static final int notification_subtext_size = 2131166616;
    public static final int notification_top_pad = 2131166617;
    public static final int notification_top_pad_large_text = 2131166618;
    /**
     * This field is declared without an initializer, so Java requires exactly one assignment to it
     * in a static initializer, which is done below. It is therefore not a compile-time constant:
     * callers read it at run time instead of copying its number, it cannot appear as a switch case
     * label or an annotation element value, and reading it from another class triggers
     * initialization of R$dimen. Its value, 2131166630, still falls between 2131166618 above and
     * 2131166645 below, keeping the order intact.
     */
    public static final int pattern_settings_lock_pattern_view_size;
    /**
     * preference_fragment_padding_bottom resumes the constant fields at 2131166645. Unlike the
     * field above, it and every later field are copied into callers when those callers are
     * compiled.
     */
    public static final int preference_fragment_padding_bottom = 2131166645;
    public static final int preference_fragment_padding_side = 2131166646;
    public static final int preference_icon_max_height = 2131166647;
    public static final int preference_icon_minWidth = 2131166648;
    public static final int preference_icon_min_width = 2131166649;
    public static final int preference_item_padding_bottom = 2131166650;
    public static final int preference_item_padding_inner = 2131166651;
    public static final int preference_item_padding_top = 2131166652;
    /**
     * preference_item_padding_top is 2131166652 and preference_widget_width is 2131166656. The gap
     * changes nothing for callers, who read each field on its own.
     */
    public static final int preference_widget_width = 2131166656;
    public static final int progressbar_horizontal_height = 2131166660;
    public static final int progressbar_horizontal_indeterminate_height = 2131166661;
    public static final int progressbar_horizontal_small_height = 2131166662;
    public static final int progressbar_horizontal_top_padding = 2131166663;
    public static final int progressbar_size = 2131166664;
    public static final int progressbar_size_small = 2131166665;
    /**
     * The ratingbar_* group has four fields, and only ratingbar_size, ratingbar_size_indicator and
     * ratingbar_size_small have mb_support__ counterparts. Code switching between the two families
     * must check that the wanted name exists in both.
     */
    public static final int ratingbar_size = 2131166695;
    public static final int ratingbar_size_indicator = 2131166696;
    public static final int ratingbar_size_large = 2131166697;
    public static final int ratingbar_size_small = 2131166698;
    public static final int secondary_text_size = 2131166714;
    public static final int seekbar_height = 2131166715;
    public static final int small_text_size = 2131166728;
    /**
     * sp_14 follows the same rule as the dp_* fields: the digits in the name have no arithmetic
     * link to the value 2131166733.
     */
    public static final int sp_14 = 2131166733;
    public static final int tabs_bottom_bar_number_text_size = 2131166837;
    public static final int test_mtrl_calendar_day_cornerSize = 2131166844;
    /**
     * The tooltip_* fields close the table as a consecutive run, 2131166871 through 2131166878.
     * The last value is the highest in the class and still lies 16316769 below Integer.MAX_VALUE,
     * so every value here is positive and sorting the values as signed ints gives the same order
     * as the listing.
     */
    public static final int tooltip_corner_radius = 2131166871;
    public static final int tooltip_horizontal_padding = 2131166872;
    public static final int tooltip_margin = 2131166873;
    public static final int tooltip_precise_anchor_extra_offset = 2131166874;
    public static final int tooltip_precise_anchor_threshold = 2131166875;
    public static final int tooltip_vertical_padding = 2131166876;
    public static final int tooltip_y_offset_non_touch = 2131166877;
    public static final int tooltip_y_offset_touch = 2131166878;

    /**
     * Being private and the only constructor, it lets code outside this class neither create an
     * instance nor declare a subclass, and nothing in the class itself calls it.
     */
    private R$dimen() {
    }

    static {
        // This is the only assignment to pattern_settings_lock_pattern_view_size. It runs once,
        // when the class is initialized, and completes before any other class can see the field's
        // value. Removing it stops the class from compiling, because a blank static final must be
        // definitely assigned. Moving the number into the declaration would turn the field into a
        // compile-time constant, so callers would copy it when compiled instead of reading it
        // here.
        pattern_settings_lock_pattern_view_size = 2131166630;
    }
}
