/*
 * Holds the integer identifiers of the dimension resources, one public static final int per name,
 * so other code can name a dimension by a constant instead of a raw number. Most constants get
 * their value in the declaration and are compile-time constants, which javac copies into every
 * class that reads them. Nine are blank finals assigned in the static initializer, so reads of
 * those go through this class at run time and first trigger its initialization. Nothing changes
 * after initialization and no call order applies: the class cannot be instantiated and only
 * exposes fields.
 */
package mb.support;

/**
 * Final with a private constructor, so it serves only as a namespace for the constants below. The
 * dollar sign is an ordinary identifier character here. Its class file is R$dimen.class, the same
 * name a nested class dimen of a class R in package mb.support would produce, so the two cannot
 * exist together. Every value lies between 0x7f070000 and 0x7f07069e and rises strictly from one
 * declaration to the next, counting the nine assigned in the static block at their declared
 * positions, so no two constants share a value.
 */
public final class R$dimen {

    /**
     * Worked value: 0x7f070000 is 127 * 16777216 + 7 * 65536 = 2131165184. Every constant here
     * shares the upper sixteen bits 0x7f07 and differs only in the lower sixteen. The top byte
     * 0x7f leaves the sign bit clear, so each value is a positive int and never equals zero or -1.
     */
    public static final int abc_action_bar_content_inset_material = 0x7f070000;
    /**
     * The values are not consecutive. This one is 0x7f070001 and the next is 0x7f070003, so
     * 0x7f070002 is not a constant in this class. Code must not step from one constant to the next
     * by adding 1; it must name each field directly.
     */
    public static final int abc_action_bar_content_inset_with_nav = 0x7f070001;
    public static final int abc_action_bar_default_height_material = 0x7f070003;
    public static final int abc_action_bar_default_padding_end_material = 0x7f070004;
    public static final int abc_action_bar_default_padding_start_material = 0x7f070005;
    public static final int abc_action_bar_elevation_material = 0x7f070006;
    /**
     * Another gap: 0x7f070006 is followed by 0x7f070008. No arithmetic between neighbouring fields
     * gives a valid identifier. Any table indexed by these values must be keyed by the full int,
     * not by its position in this list.
     */
    public static final int abc_action_bar_icon_vertical_padding_material = 0x7f070008;
    public static final int abc_action_bar_overflow_padding_end_material = 0x7f070009;
    public static final int abc_action_bar_overflow_padding_start_material = 0x7f07000a;
    public static final int abc_action_bar_stacked_max_height = 0x7f07000c;
    public static final int abc_action_bar_stacked_tab_max_width = 0x7f07000d;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 0x7f07000f;
    public static final int abc_action_bar_subtitle_top_margin_material = 0x7f070012;
    public static final int abc_action_button_min_height_material = 0x7f070014;
    public static final int abc_action_button_min_width_material = 0x7f070016;
    public static final int abc_action_button_min_width_overflow_material = 0x7f070017;
    public static final int abc_alert_dialog_button_bar_height = 0x7f070018;
    public static final int abc_alert_dialog_button_dimen = 0x7f070019;
    public static final int abc_button_inset_horizontal_material = 0x7f07001a;
    public static final int abc_button_inset_vertical_material = 0x7f07001b;
    public static final int abc_button_padding_horizontal_material = 0x7f07001c;
    public static final int abc_button_padding_vertical_material = 0x7f07001d;
    public static final int abc_cascading_menus_min_smallest_width = 0x7f07001e;
    /**
     * The mixed-case name is used as it stands. It is distinct from
     * mb_support__abc_config_prefDialogWidth further down, which holds 0x7f07040b, not 0x7f07001f,
     * so the two fields cannot be swapped.
     */
    public static final int abc_config_prefDialogWidth = 0x7f07001f;
    public static final int abc_control_corner_material = 0x7f070020;
    public static final int abc_control_inset_material = 0x7f070021;
    public static final int abc_control_padding_material = 0x7f070022;
    public static final int abc_dialog_corner_radius_material = 0x7f070023;
    public static final int abc_dialog_fixed_height_major = 0x7f070024;
    public static final int abc_dialog_fixed_height_minor = 0x7f070025;
    public static final int abc_dialog_fixed_width_major = 0x7f070026;
    public static final int abc_dialog_fixed_width_minor = 0x7f070027;
    public static final int abc_dialog_list_padding_bottom_no_buttons = 0x7f070028;
    public static final int abc_dialog_list_padding_top_no_title = 0x7f070029;
    public static final int abc_dialog_min_width_major = 0x7f07002a;
    public static final int abc_dialog_min_width_minor = 0x7f07002b;
    public static final int abc_dialog_padding_material = 0x7f07002c;
    public static final int abc_dialog_padding_top_material = 0x7f07002d;
    public static final int abc_dialog_title_divider_material = 0x7f07002e;
    /**
     * abc_disabled_alpha_material_dark (0x7f07002f) and disabled_alpha_material_dark (0x7f070117)
     * are separate constants with different values. Replacing one with the other in calling code
     * makes a lookup use a different resource entry.
     */
    public static final int abc_disabled_alpha_material_dark = 0x7f07002f;
    public static final int abc_disabled_alpha_material_light = 0x7f070030;
    public static final int abc_dropdownitem_icon_width = 0x7f070031;
    public static final int abc_dropdownitem_text_padding_left = 0x7f070032;
    public static final int abc_dropdownitem_text_padding_right = 0x7f070033;
    public static final int abc_edit_text_inset_bottom_material = 0x7f070034;
    public static final int abc_edit_text_inset_horizontal_material = 0x7f070035;
    public static final int abc_edit_text_inset_top_material = 0x7f070036;
    public static final int abc_floating_window_z = 0x7f070037;
    public static final int abc_list_item_height_large_material = 0x7f070038;
    public static final int abc_list_item_height_material = 0x7f070039;
    public static final int abc_list_item_height_small_material = 0x7f07003a;
    public static final int abc_list_item_padding_horizontal_material = 0x7f07003b;
    public static final int abc_panel_menu_list_width = 0x7f07003c;
    public static final int abc_progress_bar_height_material = 0x7f07003d;
    public static final int abc_search_view_preferred_height = 0x7f07003e;
    public static final int abc_search_view_preferred_width = 0x7f07003f;
    public static final int abc_seekbar_track_background_height_material = 0x7f070041;
    public static final int abc_seekbar_track_progress_height_material = 0x7f070042;
    public static final int abc_select_dialog_padding_start_material = 0x7f070043;
    public static final int abc_switch_padding = 0x7f070047;
    public static final int abc_text_size_body_1_material = 0x7f070048;
    public static final int abc_text_size_body_2_material = 0x7f070049;
    public static final int abc_text_size_button_material = 0x7f07004a;
    public static final int abc_text_size_caption_material = 0x7f07004b;
    public static final int abc_text_size_display_1_material = 0x7f07004c;
    public static final int abc_text_size_display_2_material = 0x7f07004d;
    public static final int abc_text_size_display_3_material = 0x7f07004e;
    public static final int abc_text_size_display_4_material = 0x7f07004f;
    public static final int abc_text_size_headline_material = 0x7f070050;
    public static final int abc_text_size_large_material = 0x7f070051;
    public static final int abc_text_size_medium_material = 0x7f070052;
    public static final int abc_text_size_menu_header_material = 0x7f070053;
    public static final int abc_text_size_menu_material = 0x7f070054;
    public static final int abc_text_size_small_material = 0x7f070055;
    public static final int abc_text_size_subhead_material = 0x7f070056;
    public static final int abc_text_size_subtitle_material_toolbar = 0x7f070057;
    public static final int abc_text_size_title_material = 0x7f070058;
    public static final int abc_text_size_title_material_toolbar = 0x7f070059;
    /**
     * action_bar_size (0x7f07005b) is a separate identifier from
     * abc_action_bar_default_height_material (0x7f070003) and from
     * mb_support__mb_action_bar_height (0x7f070424). The three similar names give three different
     * values.
     */
    public static final int action_bar_size = 0x7f07005b;
    /**
     * After 0x7f07005b the next listed value is 0x7f070068, a jump of 13. The list only holds the
     * entries given here and does not cover every number in between.
     */
    public static final int appcompat_dialog_background_inset = 0x7f070068;
    /**
     * The cardview_ constants run 0x7f07007c to 0x7f07007e without a gap, in the same order as
     * their names.
     */
    public static final int cardview_compat_inset_shadow = 0x7f07007c;
    public static final int cardview_default_elevation = 0x7f07007d;
    public static final int cardview_default_radius = 0x7f07007e;
    /**
     * The compat_button_* and compat_control_corner_material names match the abc_button_* and
     * abc_control_corner_material names, but the values differ. For example,
     * compat_button_inset_horizontal_material is 0x7f0700a4 while
     * abc_button_inset_horizontal_material is 0x7f07001a. Each pair holds two identifiers, not
     * one.
     */
    public static final int compat_button_inset_horizontal_material = 0x7f0700a4;
    public static final int compat_button_inset_vertical_material = 0x7f0700a5;
    public static final int compat_button_padding_horizontal_material = 0x7f0700a6;
    public static final int compat_button_padding_vertical_material = 0x7f0700a7;
    public static final int compat_control_corner_material = 0x7f0700a8;
    public static final int compat_notification_large_icon_max_height = 0x7f0700a9;
    public static final int compat_notification_large_icon_max_width = 0x7f0700aa;
    /**
     * default_dimension stands alone between 0x7f0700aa above and 0x7f0700dc below. Its value is
     * 0x7f0700d9.
     */
    public static final int default_dimension = 0x7f0700d9;
    /**
     * The design_ constants run from 0x7f0700dc to 0x7f07010b. They skip 0x7f0700e5 between the
     * item min width and the margin, and 0x7f0700f8 between icon padding and max width.
     */
    public static final int design_appbar_elevation = 0x7f0700dc;
    public static final int design_bottom_navigation_active_item_max_width = 0x7f0700dd;
    public static final int design_bottom_navigation_active_item_min_width = 0x7f0700de;
    public static final int design_bottom_navigation_active_text_size = 0x7f0700df;
    public static final int design_bottom_navigation_elevation = 0x7f0700e0;
    public static final int design_bottom_navigation_height = 0x7f0700e1;
    public static final int design_bottom_navigation_icon_size = 0x7f0700e2;
    public static final int design_bottom_navigation_item_max_width = 0x7f0700e3;
    public static final int design_bottom_navigation_item_min_width = 0x7f0700e4;
    public static final int design_bottom_navigation_margin = 0x7f0700e6;
    public static final int design_bottom_navigation_shadow_height = 0x7f0700e7;
    public static final int design_bottom_navigation_text_size = 0x7f0700e8;
    public static final int design_bottom_sheet_elevation = 0x7f0700e9;
    public static final int design_bottom_sheet_modal_elevation = 0x7f0700ea;
    public static final int design_bottom_sheet_peek_height_min = 0x7f0700eb;
    public static final int design_fab_border_width = 0x7f0700ec;
    public static final int design_fab_elevation = 0x7f0700ed;
    public static final int design_fab_image_size = 0x7f0700ee;
    public static final int design_fab_size_mini = 0x7f0700ef;
    public static final int design_fab_size_normal = 0x7f0700f0;
    public static final int design_fab_translation_z_hovered_focused = 0x7f0700f1;
    public static final int design_fab_translation_z_pressed = 0x7f0700f2;
    public static final int design_navigation_elevation = 0x7f0700f3;
    public static final int design_navigation_icon_padding = 0x7f0700f4;
    public static final int design_navigation_icon_size = 0x7f0700f5;
    public static final int design_navigation_item_horizontal_padding = 0x7f0700f6;
    public static final int design_navigation_item_icon_padding = 0x7f0700f7;
    public static final int design_navigation_max_width = 0x7f0700f9;
    public static final int design_navigation_padding_bottom = 0x7f0700fa;
    public static final int design_navigation_separator_vertical_padding = 0x7f0700fb;
    public static final int design_snackbar_action_inline_max_width = 0x7f0700fc;
    /**
     * Values named *_alpha sit in the same int space as sizes and margins. The identifier alone
     * does not show the kind of value it refers to, so callers must pick the reading call that
     * fits each resource.
     */
    public static final int design_snackbar_action_text_color_alpha = 0x7f0700fd;
    public static final int design_snackbar_background_corner_radius = 0x7f0700fe;
    public static final int design_snackbar_elevation = 0x7f0700ff;
    public static final int design_snackbar_extra_spacing_horizontal = 0x7f070100;
    public static final int design_snackbar_max_width = 0x7f070101;
    public static final int design_snackbar_min_width = 0x7f070102;
    public static final int design_snackbar_padding_horizontal = 0x7f070103;
    public static final int design_snackbar_padding_vertical = 0x7f070104;
    public static final int design_snackbar_padding_vertical_2lines = 0x7f070105;
    public static final int design_snackbar_text_size = 0x7f070106;
    public static final int design_tab_max_width = 0x7f070107;
    public static final int design_tab_scrollable_min_width = 0x7f070108;
    public static final int design_tab_text_size = 0x7f070109;
    public static final int design_tab_text_size_2line = 0x7f07010a;
    public static final int design_textinput_caption_translate_y = 0x7f07010b;
    /**
     * The unprefixed disabled_alpha_* and the abc_disabled_alpha_* constants share suffixes, but
     * the values differ: 0x7f070117 against 0x7f07002f for the dark variant, and 0x7f070118
     * against 0x7f070030 for the light one.
     */
    public static final int disabled_alpha_material_dark = 0x7f070117;
    public static final int disabled_alpha_material_light = 0x7f070118;
    /**
     * Here the values jump from 0x7f070118 to 0x7f0702b3. The fastscroll_ group then runs
     * 0x7f0702b3 to 0x7f0702b5 without a gap.
     */
    public static final int fastscroll_default_thickness = 0x7f0702b3;
    public static final int fastscroll_margin = 0x7f0702b4;
    public static final int fastscroll_minimum_range = 0x7f0702b5;
    public static final int highlight_alpha_material_colored = 0x7f0702d3;
    public static final int highlight_alpha_material_dark = 0x7f0702d4;
    public static final int highlight_alpha_material_light = 0x7f0702d5;
    public static final int hint_alpha_material_dark = 0x7f0702d6;
    public static final int hint_alpha_material_light = 0x7f0702d7;
    public static final int hint_pressed_alpha_material_dark = 0x7f0702d8;
    public static final int hint_pressed_alpha_material_light = 0x7f0702d9;
    /**
     * The three item_touch_helper_ constants run 0x7f07031d to 0x7f07031f in a row. The one that
     * sorts first by name, max_drag_scroll_per_frame, gets the lowest value.
     */
    public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f07031d;
    public static final int item_touch_helper_swipe_escape_max_velocity = 0x7f07031e;
    public static final int item_touch_helper_swipe_escape_velocity = 0x7f07031f;
    /**
     * 0x7f0703e9 is not present, so material_emphasis_disabled (0x7f0703e8) and
     * material_emphasis_high_type (0x7f0703ea) are not adjacent numbers, even though they are
     * adjacent lines.
     */
    public static final int material_emphasis_disabled = 0x7f0703e8;
    public static final int material_emphasis_high_type = 0x7f0703ea;
    public static final int material_emphasis_medium = 0x7f0703eb;
    /**
     * Names containing test are ordinary public constants like all the others. Nothing in this
     * class limits them to test code.
     */
    public static final int material_text_view_test_line_height = 0x7f0703f8;
    public static final int material_text_view_test_line_height_override = 0x7f0703f9;
    /**
     * The mb_support__ block covers every value from 0x7f070402 to 0x7f070438 with no gap. That is
     * 0x438 - 0x402 + 1 = 55 values on the 55 lines through mb_support__small_text_size. Nine of
     * them have no initializer here and get their value in the static block.
     */
    public static final int mb_support__abc_action_bar_icon_vertical_padding = 0x7f070402;
    public static final int mb_support__abc_action_bar_progress_bar_size = 0x7f070403;
    /**
     * A blank final: it has no initializer and receives 0x7f070404 in the static block. Because of
     * that it is not a constant variable. javac reads it from this class at run time instead of
     * copying it into callers. It also cannot serve as a case label in a switch or as an
     * annotation element value, though the initialized fields around it can.
     */
    public static final int mb_support__abc_action_bar_stacked_max_height;
    /**
     * A blank final, set to 0x7f070405 in the static block. That fills the slot between 0x7f070404
     * above and 0x7f070406 below.
     */
    public static final int mb_support__abc_action_bar_stacked_tab_max_width;
    /**
     * Initialized in place, so it is a compile-time constant. A class that read it keeps the
     * copied number until that class is recompiled, even if this value changes.
     */
    public static final int mb_support__abc_action_bar_subtitle_bottom_margin = 0x7f070406;
    public static final int mb_support__abc_action_bar_subtitle_text_size = 0x7f070407;
    public static final int mb_support__abc_action_bar_subtitle_top_margin = 0x7f070408;
    public static final int mb_support__abc_action_bar_title_text_size = 0x7f070409;
    public static final int mb_support__abc_action_button_min_width = 0x7f07040a;
    /**
     * A blank final, assigned 0x7f07040b in the static block. That is the one value missing
     * between 0x7f07040a and 0x7f07040c.
     */
    public static final int mb_support__abc_config_prefDialogWidth;
    public static final int mb_support__abc_dropdownitem_icon_width = 0x7f07040c;
    public static final int mb_support__abc_dropdownitem_text_padding_left = 0x7f07040d;
    public static final int mb_support__abc_dropdownitem_text_padding_right = 0x7f07040e;
    public static final int mb_support__abc_panel_menu_list_width = 0x7f07040f;
    public static final int mb_support__abc_search_view_preferred_width = 0x7f070410;
    /**
     * A blank final, assigned 0x7f070411 in the static block, between 0x7f070410 above and
     * 0x7f070412 below.
     */
    public static final int mb_support__action_bar_tab_text_margin;
    public static final int mb_support__action_bar_tab_text_size = 0x7f070412;
    public static final int mb_support__action_button_drawable_padding = 0x7f070413;
    public static final int mb_support__button_text_size = 0x7f070414;
    public static final int mb_support__dialog_checkbox_horizontal_padding = 0x7f070415;
    public static final int mb_support__dialog_checkbox_vertical_padding = 0x7f070416;
    /**
     * This field and the next are blank finals. They receive 0x7f070417 and 0x7f070418 in the
     * static block, filling the gap between 0x7f070416 and 0x7f070419.
     */
    public static final int mb_support__dialog_custom_horizontal_padding;
    /**
     * The Java language requires each blank static final to be assigned exactly once in a static
     * initializer. Dropping its assignment, or assigning it twice, makes the class fail to
     * compile.
     */
    public static final int mb_support__dialog_custom_vertical_padding;
    public static final int mb_support__dialog_message_horizontal_padding = 0x7f070419;
    public static final int mb_support__dialog_message_vertical_padding = 0x7f07041a;
    public static final int mb_support__dialog_min_width_major = 0x7f07041b;
    public static final int mb_support__dialog_min_width_minor = 0x7f07041c;
    /**
     * A blank final, set to 0x7f07041d in the static block. The next field gets 0x7f07041e, which
     * sits just before 0x7f07041f on the line below it.
     */
    public static final int mb_support__dialog_title_horizontal_padding;
    /**
     * A blank final, so a switch over dimension identifiers cannot use it as a case label.
     */
    public static final int mb_support__dialog_title_vertical_padding;
    public static final int mb_support__list_preferred_item_height = 0x7f07041f;
    public static final int mb_support__list_preferred_item_height_large = 0x7f070420;
    public static final int mb_support__list_preferred_item_height_small = 0x7f070421;
    public static final int mb_support__list_preferred_item_padding_left = 0x7f070422;
    public static final int mb_support__list_preferred_item_padding_right = 0x7f070423;
    /**
     * A blank final, assigned 0x7f070424 in the static block. It differs from action_bar_size
     * (0x7f07005b), despite the similar name.
     */
    public static final int mb_support__mb_action_bar_height;
    /**
     * The name is used as it stands. Its value, 0x7f070425, directly follows the 0x7f070424 that
     * the static block assigns to the field above.
     */
    public static final int mb_support__mb_ation_bar_menu_item_height = 0x7f070425;
    public static final int mb_support__normal_text_size = 0x7f070426;
    public static final int mb_support__preference_fragment_padding_bottom = 0x7f070427;
    public static final int mb_support__preference_fragment_padding_side = 0x7f070428;
    public static final int mb_support__preference_icon_max_height = 0x7f070429;
    /**
     * mb_support__preference_icon_minWidth (0x7f07042a) and mb_support__preference_icon_min_width
     * (0x7f07042b) differ only in how the name is written, but they are two distinct identifiers.
     * Neither equals the unprefixed preference_icon_minWidth (0x7f0705b8).
     */
    public static final int mb_support__preference_icon_minWidth = 0x7f07042a;
    public static final int mb_support__preference_icon_min_width = 0x7f07042b;
    public static final int mb_support__preference_item_padding_bottom = 0x7f07042c;
    public static final int mb_support__preference_item_padding_inner = 0x7f07042d;
    public static final int mb_support__preference_item_padding_top = 0x7f07042e;
    public static final int mb_support__preference_widget_width = 0x7f07042f;
    public static final int mb_support__progressbar_horizontal_indeterminate_height = 0x7f070430;
    public static final int mb_support__progressbar_size = 0x7f070431;
    public static final int mb_support__progressbar_size_small = 0x7f070432;
    public static final int mb_support__ratingbar_size = 0x7f070433;
    public static final int mb_support__ratingbar_size_indicator = 0x7f070434;
    public static final int mb_support__ratingbar_size_small = 0x7f070435;
    public static final int mb_support__secondary_text_size = 0x7f070436;
    public static final int mb_support__seekbar_height = 0x7f070437;
    public static final int mb_support__small_text_size = 0x7f070438;
    /**
     * The mtrl_ constants run from 0x7f070463 to 0x7f070524 with several gaps, including
     * 0x7f07046d and 0x7f07046e after mtrl_badge_text_size, and 0x7f070481 and 0x7f070487 among
     * the mtrl_btn_ entries.
     */
    public static final int mtrl_alert_dialog_background_inset_bottom = 0x7f070463;
    public static final int mtrl_alert_dialog_background_inset_end = 0x7f070464;
    public static final int mtrl_alert_dialog_background_inset_start = 0x7f070465;
    public static final int mtrl_alert_dialog_background_inset_top = 0x7f070466;
    public static final int mtrl_alert_dialog_picker_background_inset = 0x7f070467;
    public static final int mtrl_badge_horizontal_edge_offset = 0x7f070468;
    public static final int mtrl_badge_long_text_horizontal_padding = 0x7f070469;
    public static final int mtrl_badge_radius = 0x7f07046a;
    public static final int mtrl_badge_text_horizontal_edge_offset = 0x7f07046b;
    public static final int mtrl_badge_text_size = 0x7f07046c;
    public static final int mtrl_badge_with_text_radius = 0x7f07046f;
    /**
     * The camel-case part of this name is used as it stands. Like every other field here it is one
     * plain int with no link to other fields.
     */
    public static final int mtrl_bottomappbar_fabOffsetEndMode = 0x7f070470;
    public static final int mtrl_bottomappbar_fab_bottom_margin = 0x7f070471;
    public static final int mtrl_bottomappbar_fab_cradle_margin = 0x7f070472;
    public static final int mtrl_bottomappbar_fab_cradle_rounded_corner_radius = 0x7f070473;
    public static final int mtrl_bottomappbar_fab_cradle_vertical_offset = 0x7f070474;
    public static final int mtrl_bottomappbar_height = 0x7f070475;
    public static final int mtrl_btn_corner_radius = 0x7f070476;
    public static final int mtrl_btn_dialog_btn_min_width = 0x7f070477;
    public static final int mtrl_btn_disabled_elevation = 0x7f070478;
    public static final int mtrl_btn_disabled_z = 0x7f070479;
    public static final int mtrl_btn_elevation = 0x7f07047a;
    public static final int mtrl_btn_focused_z = 0x7f07047b;
    public static final int mtrl_btn_hovered_z = 0x7f07047c;
    public static final int mtrl_btn_icon_btn_padding_left = 0x7f07047d;
    public static final int mtrl_btn_icon_padding = 0x7f07047e;
    public static final int mtrl_btn_inset = 0x7f07047f;
    public static final int mtrl_btn_letter_spacing = 0x7f070480;
    public static final int mtrl_btn_padding_bottom = 0x7f070482;
    public static final int mtrl_btn_padding_left = 0x7f070483;
    public static final int mtrl_btn_padding_right = 0x7f070484;
    public static final int mtrl_btn_padding_top = 0x7f070485;
    public static final int mtrl_btn_pressed_z = 0x7f070486;
    public static final int mtrl_btn_stroke_size = 0x7f070488;
    public static final int mtrl_btn_text_btn_icon_padding = 0x7f070489;
    public static final int mtrl_btn_text_btn_padding_left = 0x7f07048a;
    public static final int mtrl_btn_text_btn_padding_right = 0x7f07048b;
    public static final int mtrl_btn_text_size = 0x7f07048c;
    public static final int mtrl_btn_z = 0x7f07048d;
    /**
     * The mtrl_calendar_ constants start at 0x7f07048f, one past a gap at 0x7f07048e after
     * mtrl_btn_z. They then run without a gap up to mtrl_calendar_year_width at 0x7f0704b7.
     */
    public static final int mtrl_calendar_action_height = 0x7f07048f;
    public static final int mtrl_calendar_action_padding = 0x7f070490;
    public static final int mtrl_calendar_bottom_padding = 0x7f070491;
    public static final int mtrl_calendar_content_padding = 0x7f070492;
    public static final int mtrl_calendar_day_corner = 0x7f070493;
    public static final int mtrl_calendar_day_height = 0x7f070494;
    public static final int mtrl_calendar_day_horizontal_padding = 0x7f070495;
    public static final int mtrl_calendar_day_today_stroke = 0x7f070496;
    public static final int mtrl_calendar_day_vertical_padding = 0x7f070497;
    public static final int mtrl_calendar_day_width = 0x7f070498;
    public static final int mtrl_calendar_days_of_week_height = 0x7f070499;
    public static final int mtrl_calendar_dialog_background_inset = 0x7f07049a;
    public static final int mtrl_calendar_header_content_padding = 0x7f07049b;
    public static final int mtrl_calendar_header_content_padding_fullscreen = 0x7f07049c;
    public static final int mtrl_calendar_header_divider_thickness = 0x7f07049d;
    public static final int mtrl_calendar_header_height = 0x7f07049e;
    public static final int mtrl_calendar_header_height_fullscreen = 0x7f07049f;
    public static final int mtrl_calendar_header_selection_line_height = 0x7f0704a0;
    public static final int mtrl_calendar_header_text_padding = 0x7f0704a1;
    public static final int mtrl_calendar_header_toggle_margin_bottom = 0x7f0704a2;
    public static final int mtrl_calendar_header_toggle_margin_top = 0x7f0704a3;
    public static final int mtrl_calendar_landscape_header_width = 0x7f0704a4;
    public static final int mtrl_calendar_maximum_default_fullscreen_minor_axis = 0x7f0704a5;
    public static final int mtrl_calendar_month_horizontal_padding = 0x7f0704a6;
    public static final int mtrl_calendar_month_vertical_padding = 0x7f0704a7;
    public static final int mtrl_calendar_navigation_bottom_padding = 0x7f0704a8;
    public static final int mtrl_calendar_navigation_height = 0x7f0704a9;
    public static final int mtrl_calendar_navigation_top_padding = 0x7f0704aa;
    public static final int mtrl_calendar_pre_l_text_clip_padding = 0x7f0704ab;
    public static final int mtrl_calendar_selection_baseline_to_top_fullscreen = 0x7f0704ac;
    public static final int mtrl_calendar_selection_text_baseline_to_bottom = 0x7f0704ad;
    public static final int mtrl_calendar_selection_text_baseline_to_bottom_fullscreen = 0x7f0704ae;
    public static final int mtrl_calendar_selection_text_baseline_to_top = 0x7f0704af;
    public static final int mtrl_calendar_text_input_padding_top = 0x7f0704b0;
    public static final int mtrl_calendar_title_baseline_to_top = 0x7f0704b1;
    public static final int mtrl_calendar_title_baseline_to_top_fullscreen = 0x7f0704b2;
    public static final int mtrl_calendar_year_corner = 0x7f0704b3;
    public static final int mtrl_calendar_year_height = 0x7f0704b4;
    public static final int mtrl_calendar_year_horizontal_padding = 0x7f0704b5;
    public static final int mtrl_calendar_year_vertical_padding = 0x7f0704b6;
    public static final int mtrl_calendar_year_width = 0x7f0704b7;
    public static final int mtrl_card_checked_icon_margin = 0x7f0704b8;
    public static final int mtrl_card_checked_icon_size = 0x7f0704b9;
    public static final int mtrl_card_corner_radius = 0x7f0704ba;
    public static final int mtrl_card_dragged_z = 0x7f0704bb;
    public static final int mtrl_card_elevation = 0x7f0704bc;
    public static final int mtrl_card_spacing = 0x7f0704bd;
    public static final int mtrl_chip_pressed_translation_z = 0x7f0704be;
    public static final int mtrl_chip_text_size = 0x7f0704bf;
    public static final int mtrl_exposed_dropdown_menu_popup_elevation = 0x7f0704c0;
    public static final int mtrl_exposed_dropdown_menu_popup_vertical_offset = 0x7f0704c1;
    public static final int mtrl_exposed_dropdown_menu_popup_vertical_padding = 0x7f0704c2;
    public static final int mtrl_extended_fab_bottom_padding = 0x7f0704c3;
    public static final int mtrl_extended_fab_corner_radius = 0x7f0704c4;
    public static final int mtrl_extended_fab_disabled_elevation = 0x7f0704c5;
    public static final int mtrl_extended_fab_disabled_translation_z = 0x7f0704c6;
    public static final int mtrl_extended_fab_elevation = 0x7f0704c7;
    public static final int mtrl_extended_fab_end_padding = 0x7f0704c8;
    public static final int mtrl_extended_fab_end_padding_icon = 0x7f0704c9;
    public static final int mtrl_extended_fab_icon_size = 0x7f0704ca;
    public static final int mtrl_extended_fab_icon_text_spacing = 0x7f0704cb;
    public static final int mtrl_extended_fab_min_height = 0x7f0704cc;
    public static final int mtrl_extended_fab_min_width = 0x7f0704cd;
    public static final int mtrl_extended_fab_start_padding = 0x7f0704ce;
    public static final int mtrl_extended_fab_start_padding_icon = 0x7f0704cf;
    public static final int mtrl_extended_fab_top_padding = 0x7f0704d0;
    public static final int mtrl_extended_fab_translation_z_base = 0x7f0704d1;
    public static final int mtrl_extended_fab_translation_z_hovered_focused = 0x7f0704d2;
    public static final int mtrl_extended_fab_translation_z_pressed = 0x7f0704d3;
    public static final int mtrl_fab_elevation = 0x7f0704d4;
    public static final int mtrl_fab_min_touch_target = 0x7f0704d5;
    public static final int mtrl_fab_translation_z_hovered_focused = 0x7f0704d6;
    public static final int mtrl_fab_translation_z_pressed = 0x7f0704d7;
    /**
     * The high and low ripple alpha groups each hold four constants, 0x7f0704d8 to 0x7f0704db and
     * 0x7f0704dd to 0x7f0704e0. mtrl_large_touch_target (0x7f0704dc) sits between them.
     */
    public static final int mtrl_high_ripple_default_alpha = 0x7f0704d8;
    public static final int mtrl_high_ripple_focused_alpha = 0x7f0704d9;
    public static final int mtrl_high_ripple_hovered_alpha = 0x7f0704da;
    public static final int mtrl_high_ripple_pressed_alpha = 0x7f0704db;
    public static final int mtrl_large_touch_target = 0x7f0704dc;
    public static final int mtrl_low_ripple_default_alpha = 0x7f0704dd;
    public static final int mtrl_low_ripple_focused_alpha = 0x7f0704de;
    public static final int mtrl_low_ripple_hovered_alpha = 0x7f0704df;
    public static final int mtrl_low_ripple_pressed_alpha = 0x7f0704e0;
    public static final int mtrl_min_touch_target_size = 0x7f0704e1;
    public static final int mtrl_navigation_elevation = 0x7f0704e4;
    public static final int mtrl_navigation_item_horizontal_padding = 0x7f0704e5;
    public static final int mtrl_navigation_item_icon_padding = 0x7f0704e6;
    public static final int mtrl_navigation_item_icon_size = 0x7f0704e7;
    public static final int mtrl_navigation_item_shape_horizontal_margin = 0x7f0704e8;
    public static final int mtrl_navigation_item_shape_vertical_margin = 0x7f0704e9;
    /**
     * The values jump from 0x7f0704e9 to 0x7f070501, so twenty-three numbers fall between the
     * navigation and shape constants.
     */
    public static final int mtrl_shape_corner_size_large_component = 0x7f070501;
    public static final int mtrl_shape_corner_size_medium_component = 0x7f070502;
    public static final int mtrl_shape_corner_size_small_component = 0x7f070503;
    public static final int mtrl_slider_halo_radius = 0x7f070504;
    public static final int mtrl_slider_label_padding = 0x7f070505;
    public static final int mtrl_slider_label_radius = 0x7f070506;
    public static final int mtrl_slider_label_square_side = 0x7f070507;
    public static final int mtrl_slider_thumb_elevation = 0x7f070508;
    public static final int mtrl_slider_thumb_radius = 0x7f070509;
    public static final int mtrl_slider_track_height = 0x7f07050a;
    public static final int mtrl_slider_track_side_padding = 0x7f07050b;
    public static final int mtrl_slider_track_top = 0x7f07050c;
    public static final int mtrl_slider_widget_height = 0x7f07050d;
    /**
     * mtrl_snackbar_action_text_color_alpha (0x7f07050e) and
     * design_snackbar_action_text_color_alpha (0x7f0700fd) share a suffix but are separate
     * identifiers.
     */
    public static final int mtrl_snackbar_action_text_color_alpha = 0x7f07050e;
    public static final int mtrl_snackbar_background_corner_radius = 0x7f07050f;
    public static final int mtrl_snackbar_background_overlay_color_alpha = 0x7f070510;
    public static final int mtrl_snackbar_margin = 0x7f070511;
    public static final int mtrl_switch_thumb_elevation = 0x7f070514;
    public static final int mtrl_textinput_box_corner_radius_medium = 0x7f070515;
    public static final int mtrl_textinput_box_corner_radius_small = 0x7f070516;
    public static final int mtrl_textinput_box_label_cutout_padding = 0x7f070517;
    public static final int mtrl_textinput_box_stroke_width_default = 0x7f070518;
    public static final int mtrl_textinput_box_stroke_width_focused = 0x7f070519;
    public static final int mtrl_textinput_counter_margin_start = 0x7f07051a;
    public static final int mtrl_textinput_end_icon_margin_start = 0x7f07051b;
    public static final int mtrl_textinput_outline_box_expanded_padding = 0x7f07051c;
    public static final int mtrl_textinput_start_icon_margin_end = 0x7f07051d;
    /**
     * mtrl_toolbar_default_height (0x7f07051e) is another height-like constant, separate from
     * action_bar_size and the abc_ action bar heights.
     */
    public static final int mtrl_toolbar_default_height = 0x7f07051e;
    /**
     * The four mtrl_tooltip_ camel-case names are used as they stand. They are distinct from the
     * tooltip_ group at the end of the class, which starts at 0x7f070697.
     */
    public static final int mtrl_tooltip_arrowSize = 0x7f07051f;
    public static final int mtrl_tooltip_cornerSize = 0x7f070520;
    public static final int mtrl_tooltip_minHeight = 0x7f070521;
    public static final int mtrl_tooltip_minWidth = 0x7f070522;
    public static final int mtrl_tooltip_padding = 0x7f070523;
    public static final int mtrl_transition_shared_axis_slide_distance = 0x7f070524;
    /**
     * The notification_ constants run from 0x7f070587 to 0x7f07059a and skip 0x7f070589,
     * 0x7f07058c, 0x7f07058d, 0x7f070592 and 0x7f070593.
     */
    public static final int notification_action_icon_size = 0x7f070587;
    public static final int notification_action_text_size = 0x7f070588;
    public static final int notification_big_circle_margin = 0x7f07058a;
    public static final int notification_content_margin_start = 0x7f07058b;
    public static final int notification_large_icon_height = 0x7f07058e;
    public static final int notification_large_icon_width = 0x7f07058f;
    public static final int notification_main_column_padding_top = 0x7f070590;
    public static final int notification_media_narrow_margin = 0x7f070591;
    public static final int notification_right_icon_size = 0x7f070594;
    public static final int notification_right_side_padding_top = 0x7f070595;
    public static final int notification_small_icon_background_padding = 0x7f070596;
    public static final int notification_small_icon_size_as_large = 0x7f070597;
    public static final int notification_subtext_size = 0x7f070598;
    public static final int notification_top_pad = 0x7f070599;
    public static final int notification_top_pad_large_text = 0x7f07059a;
    /**
     * preference_icon_minWidth (0x7f0705b8) is separate from both
     * mb_support__preference_icon_minWidth and mb_support__preference_icon_min_width.
     */
    public static final int preference_icon_minWidth = 0x7f0705b8;
    /**
     * Despite its test_ prefix, this is a normal public compile-time constant, copied into every
     * caller that reads it.
     */
    public static final int test_mtrl_calendar_day_cornerSize = 0x7f07067c;
    /**
     * The tooltip_ group is the last one and runs from 0x7f070697 to 0x7f07069e without a gap.
     */
    public static final int tooltip_corner_radius = 0x7f070697;
    public static final int tooltip_horizontal_padding = 0x7f070698;
    public static final int tooltip_margin = 0x7f070699;
    public static final int tooltip_precise_anchor_extra_offset = 0x7f07069a;
    public static final int tooltip_precise_anchor_threshold = 0x7f07069b;
    public static final int tooltip_vertical_padding = 0x7f07069c;
    public static final int tooltip_y_offset_non_touch = 0x7f07069d;
    /**
     * The largest value in the class is 0x7f07069e; its lower half is 0x069e, or 1694 in decimal.
     * Any new entry must keep to the pattern of rising, distinct values.
     */
    public static final int tooltip_y_offset_touch = 0x7f07069e;

    static {
        // Runs once, when the JVM initializes the class, which happens before code outside this
        // class reads any of these nine fields. Until then no outside code sees them. After it
        // they hold the values below for the life of the class loader.
        mb_support__abc_action_bar_stacked_max_height = 0x7f070404;
        // Each assignment here fills the gap in the declared sequence at its field's position. For
        // example, 0x7f070405 sits between 0x7f070404 and 0x7f070406.
        mb_support__abc_action_bar_stacked_tab_max_width = 0x7f070405;
        mb_support__abc_config_prefDialogWidth = 0x7f07040b;
        mb_support__action_bar_tab_text_margin = 0x7f070411;
        // Moving one of these values into its field's declaration would make that field a
        // compile-time constant. Callers compiled after that would copy the number instead of
        // reading this class at run time.
        mb_support__dialog_custom_horizontal_padding = 0x7f070417;
        mb_support__dialog_custom_vertical_padding = 0x7f070418;
        mb_support__dialog_title_horizontal_padding = 0x7f07041d;
        mb_support__dialog_title_vertical_padding = 0x7f07041e;
        // The last of the nine assignments. Adding a blank final above without a matching line
        // here makes the class fail to compile.
        mb_support__mb_action_bar_height = 0x7f070424;
    }

    /**
     * Private and empty, so the class cannot be instantiated from outside. Together with the final
     * class modifier, this leaves the static fields as its only use.
     */
    private R$dimen() {}
}
