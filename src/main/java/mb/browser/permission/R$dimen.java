/*
 * Declares one Android resource-id table: each public static final int names a dimension resource
 * and carries the integer id that Android's Resources lookups, such as getDimension or
 * getDimensionPixelSize, accept in place of the name. Every value starts with 0x7f06, which
 * follows the platform's id layout: the top byte 0x7f is the application package, the next byte 06
 * is the resource type, and the low 16 bits are the entry index. The class keeps no state and
 * needs no call order. Callers only read the constants, and the private constructor keeps anyone
 * from creating an instance.
 */
package mb.browser.permission;

/**
 * Holds 344 int constants, one per declared dimension, sorted by name; in that order their values
 * also rise strictly, from 0x7f060000 to 0x7f06069e, so no two fields share an id. Because each
 * field is a static final int set from a literal, Java treats it as a compile-time constant and
 * copies the number into every class that reads it. If a value here changes, code compiled against
 * the old value keeps the old number until it is rebuilt.
 */
public final class R$dimen {
    /**
     * Entry index zero, the lowest in the table: 0x7f060000 splits into package 0x7f, type 0x06
     * and entry 0x0000. Every other field differs from this one only in the low 16 bits, and that
     * prefix is what lets one field stand beside the others when it is passed to a Resources
     * dimension lookup.
     */
    public static final int abc_action_bar_content_inset_material = 0x7f060000;
    public static final int abc_action_bar_content_inset_with_nav = 0x7f060001;
    /**
     * Entry numbers are not dense: the field above has entry 0x0001 and this one has 0x0003, and
     * no field in this class uses 0x0002. A field's position in this list therefore does not give
     * its id. Counting from the top would expect 0x7f060002 here, while the declared value is
     * 0x7f060003.
     */
    public static final int abc_action_bar_default_height_material = 0x7f060003;
    public static final int abc_action_bar_default_padding_end_material = 0x7f060004;
    public static final int abc_action_bar_default_padding_start_material = 0x7f060005;
    public static final int abc_action_bar_elevation_material = 0x7f060006;
    public static final int abc_action_bar_icon_vertical_padding_material = 0x7f060008;
    public static final int abc_action_bar_overflow_padding_end_material = 0x7f060009;
    public static final int abc_action_bar_overflow_padding_start_material = 0x7f06000a;
    public static final int abc_action_bar_stacked_max_height = 0x7f06000c;
    public static final int abc_action_bar_stacked_tab_max_width = 0x7f06000d;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 0x7f06000f;
    public static final int abc_action_bar_subtitle_top_margin_material = 0x7f060012;
    public static final int abc_action_button_min_height_material = 0x7f060014;
    public static final int abc_action_button_min_width_material = 0x7f060016;
    public static final int abc_action_button_min_width_overflow_material = 0x7f060017;
    public static final int abc_alert_dialog_button_bar_height = 0x7f060018;
    public static final int abc_alert_dialog_button_dimen = 0x7f060019;
    public static final int abc_button_inset_horizontal_material = 0x7f06001a;
    public static final int abc_button_inset_vertical_material = 0x7f06001b;
    public static final int abc_button_padding_horizontal_material = 0x7f06001c;
    public static final int abc_button_padding_vertical_material = 0x7f06001d;
    public static final int abc_cascading_menus_min_smallest_width = 0x7f06001e;
    public static final int abc_config_prefDialogWidth = 0x7f06001f;
    public static final int abc_control_corner_material = 0x7f060020;
    public static final int abc_control_inset_material = 0x7f060021;
    public static final int abc_control_padding_material = 0x7f060022;
    public static final int abc_dialog_corner_radius_material = 0x7f060023;
    public static final int abc_dialog_fixed_height_major = 0x7f060024;
    public static final int abc_dialog_fixed_height_minor = 0x7f060025;
    public static final int abc_dialog_fixed_width_major = 0x7f060026;
    public static final int abc_dialog_fixed_width_minor = 0x7f060027;
    public static final int abc_dialog_list_padding_bottom_no_buttons = 0x7f060028;
    public static final int abc_dialog_list_padding_top_no_title = 0x7f060029;
    public static final int abc_dialog_min_width_major = 0x7f06002a;
    public static final int abc_dialog_min_width_minor = 0x7f06002b;
    public static final int abc_dialog_padding_material = 0x7f06002c;
    public static final int abc_dialog_padding_top_material = 0x7f06002d;
    public static final int abc_dialog_title_divider_material = 0x7f06002e;
    /**
     * This dark and light pair holds two different ids, 0x7f06002f and 0x7f060030, one apart. Each
     * name resolves to its own entry, so swapping which constant a caller passes swaps which
     * stored dimension the lookup returns; nothing in the class ties the pair together beyond
     * adjacent entries.
     */
    public static final int abc_disabled_alpha_material_dark = 0x7f06002f;
    public static final int abc_disabled_alpha_material_light = 0x7f060030;
    public static final int abc_dropdownitem_icon_width = 0x7f060031;
    public static final int abc_dropdownitem_text_padding_left = 0x7f060032;
    public static final int abc_dropdownitem_text_padding_right = 0x7f060033;
    public static final int abc_edit_text_inset_bottom_material = 0x7f060034;
    public static final int abc_edit_text_inset_horizontal_material = 0x7f060035;
    public static final int abc_edit_text_inset_top_material = 0x7f060036;
    public static final int abc_floating_window_z = 0x7f060037;
    public static final int abc_list_item_height_large_material = 0x7f060038;
    public static final int abc_list_item_height_material = 0x7f060039;
    public static final int abc_list_item_height_small_material = 0x7f06003a;
    public static final int abc_list_item_padding_horizontal_material = 0x7f06003b;
    public static final int abc_panel_menu_list_width = 0x7f06003c;
    public static final int abc_progress_bar_height_material = 0x7f06003d;
    public static final int abc_search_view_preferred_height = 0x7f06003e;
    public static final int abc_search_view_preferred_width = 0x7f06003f;
    public static final int abc_seekbar_track_background_height_material = 0x7f060041;
    public static final int abc_seekbar_track_progress_height_material = 0x7f060042;
    public static final int abc_select_dialog_padding_start_material = 0x7f060043;
    public static final int abc_switch_padding = 0x7f060047;
    public static final int abc_text_size_body_1_material = 0x7f060048;
    public static final int abc_text_size_body_2_material = 0x7f060049;
    public static final int abc_text_size_button_material = 0x7f06004a;
    public static final int abc_text_size_caption_material = 0x7f06004b;
    public static final int abc_text_size_display_1_material = 0x7f06004c;
    public static final int abc_text_size_display_2_material = 0x7f06004d;
    public static final int abc_text_size_display_3_material = 0x7f06004e;
    public static final int abc_text_size_display_4_material = 0x7f06004f;
    public static final int abc_text_size_headline_material = 0x7f060050;
    public static final int abc_text_size_large_material = 0x7f060051;
    public static final int abc_text_size_medium_material = 0x7f060052;
    public static final int abc_text_size_menu_header_material = 0x7f060053;
    public static final int abc_text_size_menu_material = 0x7f060054;
    public static final int abc_text_size_small_material = 0x7f060055;
    public static final int abc_text_size_subhead_material = 0x7f060056;
    public static final int abc_text_size_subtitle_material_toolbar = 0x7f060057;
    public static final int abc_text_size_title_material = 0x7f060058;
    public static final int abc_text_size_title_material_toolbar = 0x7f060059;
    /**
     * First field without the abc_ prefix; sorting by full name still keeps the ids ascending
     * across prefixes. The entry jumps from 0x0059 on the line above to 0x005b, and after this one
     * to 0x0068. In decimal that is 89, then 91, then 104, so the gaps in the list vary in size.
     */
    public static final int action_bar_size = 0x7f06005b;
    public static final int appcompat_dialog_background_inset = 0x7f060068;
    public static final int cardview_compat_inset_shadow = 0x7f06007c;
    public static final int cardview_default_elevation = 0x7f06007d;
    public static final int cardview_default_radius = 0x7f06007e;
    public static final int compat_button_inset_horizontal_material = 0x7f0600a4;
    public static final int compat_button_inset_vertical_material = 0x7f0600a5;
    public static final int compat_button_padding_horizontal_material = 0x7f0600a6;
    public static final int compat_button_padding_vertical_material = 0x7f0600a7;
    public static final int compat_control_corner_material = 0x7f0600a8;
    public static final int compat_notification_large_icon_max_height = 0x7f0600a9;
    public static final int compat_notification_large_icon_max_width = 0x7f0600aa;
    /**
     * A larger jump in entry numbers: the field above ends at 0x00aa (170) and this one is 0x00d9
     * (217), a step of 47. The constants still follow the same 0x7f06 prefix, so the jump doesn't
     * change how the id is used; it only shows that entries are spread across a wider range than
     * this list.
     */
    public static final int default_dimension = 0x7f0600d9;
    /**
     * Start of the design_ names, ids 0x7f0600dc through 0x7f06010b. As with every field, the name
     * is the Java spelling of the resource name, and renaming the field breaks every reference to
     * it at compile time while leaving the integer unchanged.
     */
    public static final int design_appbar_elevation = 0x7f0600dc;
    public static final int design_bottom_navigation_active_item_max_width = 0x7f0600dd;
    public static final int design_bottom_navigation_active_item_min_width = 0x7f0600de;
    public static final int design_bottom_navigation_active_text_size = 0x7f0600df;
    public static final int design_bottom_navigation_elevation = 0x7f0600e0;
    public static final int design_bottom_navigation_height = 0x7f0600e1;
    public static final int design_bottom_navigation_icon_size = 0x7f0600e2;
    public static final int design_bottom_navigation_item_max_width = 0x7f0600e3;
    public static final int design_bottom_navigation_item_min_width = 0x7f0600e4;
    /**
     * Entry 0x00e6 follows 0x00e4 in the field above, so 0x7f0600e5 has no name in this table. A
     * caller that builds an id by adding one to a neighbour would reach an entry this class does
     * not declare, so ids should be taken only from the named constants.
     */
    public static final int design_bottom_navigation_margin = 0x7f0600e6;
    public static final int design_bottom_navigation_shadow_height = 0x7f0600e7;
    public static final int design_bottom_navigation_text_size = 0x7f0600e8;
    public static final int design_bottom_sheet_elevation = 0x7f0600e9;
    public static final int design_bottom_sheet_modal_elevation = 0x7f0600ea;
    public static final int design_bottom_sheet_peek_height_min = 0x7f0600eb;
    public static final int design_fab_border_width = 0x7f0600ec;
    public static final int design_fab_elevation = 0x7f0600ed;
    public static final int design_fab_image_size = 0x7f0600ee;
    public static final int design_fab_size_mini = 0x7f0600ef;
    public static final int design_fab_size_normal = 0x7f0600f0;
    public static final int design_fab_translation_z_hovered_focused = 0x7f0600f1;
    public static final int design_fab_translation_z_pressed = 0x7f0600f2;
    public static final int design_navigation_elevation = 0x7f0600f3;
    public static final int design_navigation_icon_padding = 0x7f0600f4;
    public static final int design_navigation_icon_size = 0x7f0600f5;
    public static final int design_navigation_item_horizontal_padding = 0x7f0600f6;
    public static final int design_navigation_item_icon_padding = 0x7f0600f7;
    public static final int design_navigation_max_width = 0x7f0600f9;
    public static final int design_navigation_padding_bottom = 0x7f0600fa;
    public static final int design_navigation_separator_vertical_padding = 0x7f0600fb;
    public static final int design_snackbar_action_inline_max_width = 0x7f0600fc;
    /**
     * The name ends in alpha although the field is a dimension id like the rest; in this class
     * only the 0x06 type byte of 0x7f0600fd sets its kind. Which lookup method fits the stored
     * value is not something these constants record.
     */
    public static final int design_snackbar_action_text_color_alpha = 0x7f0600fd;
    public static final int design_snackbar_background_corner_radius = 0x7f0600fe;
    public static final int design_snackbar_elevation = 0x7f0600ff;
    public static final int design_snackbar_extra_spacing_horizontal = 0x7f060100;
    public static final int design_snackbar_max_width = 0x7f060101;
    public static final int design_snackbar_min_width = 0x7f060102;
    public static final int design_snackbar_padding_horizontal = 0x7f060103;
    public static final int design_snackbar_padding_vertical = 0x7f060104;
    public static final int design_snackbar_padding_vertical_2lines = 0x7f060105;
    public static final int design_snackbar_text_size = 0x7f060106;
    public static final int design_tab_max_width = 0x7f060107;
    public static final int design_tab_scrollable_min_width = 0x7f060108;
    public static final int design_tab_text_size = 0x7f060109;
    public static final int design_tab_text_size_2line = 0x7f06010a;
    public static final int design_textinput_caption_translate_y = 0x7f06010b;
    public static final int disabled_alpha_material_dark = 0x7f060117;
    public static final int disabled_alpha_material_light = 0x7f060118;
    /**
     * The entry index leaps from 0x0118 (280) on the line above to 0x02b3 (691), a step of 411.
     * The three fastscroll_ ids that start here, 0x2b3, 0x2b4 and 0x2b5, are consecutive, so
     * within a single group the entries here are often adjacent even where groups sit far apart.
     */
    public static final int fastscroll_default_thickness = 0x7f0602b3;
    public static final int fastscroll_margin = 0x7f0602b4;
    public static final int fastscroll_minimum_range = 0x7f0602b5;
    public static final int highlight_alpha_material_colored = 0x7f0602d3;
    public static final int highlight_alpha_material_dark = 0x7f0602d4;
    public static final int highlight_alpha_material_light = 0x7f0602d5;
    public static final int hint_alpha_material_dark = 0x7f0602d6;
    public static final int hint_alpha_material_light = 0x7f0602d7;
    public static final int hint_pressed_alpha_material_dark = 0x7f0602d8;
    public static final int hint_pressed_alpha_material_light = 0x7f0602d9;
    public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f06031d;
    public static final int item_touch_helper_swipe_escape_max_velocity = 0x7f06031e;
    public static final int item_touch_helper_swipe_escape_velocity = 0x7f06031f;
    /**
     * Entries 0x03e8 and 0x03eb are declared here and 0x03ea sits between them, while 0x03e9 has
     * no field. The material_emphasis_ ids are therefore not one consecutive block. A change that
     * assumes they are, for example by looping from the first id, would pass over an undeclared
     * entry.
     */
    public static final int material_emphasis_disabled = 0x7f0603e8;
    public static final int material_emphasis_high_type = 0x7f0603ea;
    public static final int material_emphasis_medium = 0x7f0603eb;
    public static final int material_text_view_test_line_height = 0x7f0603f8;
    public static final int material_text_view_test_line_height_override = 0x7f0603f9;
    /**
     * Start of the mtrl_ names, the largest group, running from 0x7f060463 to 0x7f060524 with a
     * few gaps. Those gaps include entries 0x046d, 0x046e, 0x0481, 0x0487 and 0x048e, which no
     * field in this class uses.
     */
    public static final int mtrl_alert_dialog_background_inset_bottom = 0x7f060463;
    public static final int mtrl_alert_dialog_background_inset_end = 0x7f060464;
    public static final int mtrl_alert_dialog_background_inset_start = 0x7f060465;
    public static final int mtrl_alert_dialog_background_inset_top = 0x7f060466;
    public static final int mtrl_alert_dialog_picker_background_inset = 0x7f060467;
    public static final int mtrl_badge_horizontal_edge_offset = 0x7f060468;
    public static final int mtrl_badge_long_text_horizontal_padding = 0x7f060469;
    public static final int mtrl_badge_radius = 0x7f06046a;
    public static final int mtrl_badge_text_horizontal_edge_offset = 0x7f06046b;
    public static final int mtrl_badge_text_size = 0x7f06046c;
    public static final int mtrl_badge_with_text_radius = 0x7f06046f;
    public static final int mtrl_bottomappbar_fabOffsetEndMode = 0x7f060470;
    public static final int mtrl_bottomappbar_fab_bottom_margin = 0x7f060471;
    public static final int mtrl_bottomappbar_fab_cradle_margin = 0x7f060472;
    public static final int mtrl_bottomappbar_fab_cradle_rounded_corner_radius = 0x7f060473;
    public static final int mtrl_bottomappbar_fab_cradle_vertical_offset = 0x7f060474;
    public static final int mtrl_bottomappbar_height = 0x7f060475;
    public static final int mtrl_btn_corner_radius = 0x7f060476;
    public static final int mtrl_btn_dialog_btn_min_width = 0x7f060477;
    public static final int mtrl_btn_disabled_elevation = 0x7f060478;
    public static final int mtrl_btn_disabled_z = 0x7f060479;
    public static final int mtrl_btn_elevation = 0x7f06047a;
    public static final int mtrl_btn_focused_z = 0x7f06047b;
    public static final int mtrl_btn_hovered_z = 0x7f06047c;
    public static final int mtrl_btn_icon_btn_padding_left = 0x7f06047d;
    public static final int mtrl_btn_icon_padding = 0x7f06047e;
    public static final int mtrl_btn_inset = 0x7f06047f;
    public static final int mtrl_btn_letter_spacing = 0x7f060480;
    public static final int mtrl_btn_padding_bottom = 0x7f060482;
    public static final int mtrl_btn_padding_left = 0x7f060483;
    public static final int mtrl_btn_padding_right = 0x7f060484;
    public static final int mtrl_btn_padding_top = 0x7f060485;
    public static final int mtrl_btn_pressed_z = 0x7f060486;
    public static final int mtrl_btn_stroke_size = 0x7f060488;
    public static final int mtrl_btn_text_btn_icon_padding = 0x7f060489;
    public static final int mtrl_btn_text_btn_padding_left = 0x7f06048a;
    public static final int mtrl_btn_text_btn_padding_right = 0x7f06048b;
    public static final int mtrl_btn_text_size = 0x7f06048c;
    public static final int mtrl_btn_z = 0x7f06048d;
    /**
     * The 41 mtrl_calendar_ fields from here down through mtrl_calendar_year_width form one run
     * with no gaps. They start at 0x7f06048f and end at 0x7f0604b7, and 0x4b7 minus 0x48f is 0x28
     * (40), which plus one for the start gives 41, matching the field count.
     */
    public static final int mtrl_calendar_action_height = 0x7f06048f;
    public static final int mtrl_calendar_action_padding = 0x7f060490;
    public static final int mtrl_calendar_bottom_padding = 0x7f060491;
    public static final int mtrl_calendar_content_padding = 0x7f060492;
    public static final int mtrl_calendar_day_corner = 0x7f060493;
    public static final int mtrl_calendar_day_height = 0x7f060494;
    public static final int mtrl_calendar_day_horizontal_padding = 0x7f060495;
    public static final int mtrl_calendar_day_today_stroke = 0x7f060496;
    public static final int mtrl_calendar_day_vertical_padding = 0x7f060497;
    public static final int mtrl_calendar_day_width = 0x7f060498;
    public static final int mtrl_calendar_days_of_week_height = 0x7f060499;
    public static final int mtrl_calendar_dialog_background_inset = 0x7f06049a;
    public static final int mtrl_calendar_header_content_padding = 0x7f06049b;
    public static final int mtrl_calendar_header_content_padding_fullscreen = 0x7f06049c;
    public static final int mtrl_calendar_header_divider_thickness = 0x7f06049d;
    public static final int mtrl_calendar_header_height = 0x7f06049e;
    public static final int mtrl_calendar_header_height_fullscreen = 0x7f06049f;
    public static final int mtrl_calendar_header_selection_line_height = 0x7f0604a0;
    public static final int mtrl_calendar_header_text_padding = 0x7f0604a1;
    public static final int mtrl_calendar_header_toggle_margin_bottom = 0x7f0604a2;
    public static final int mtrl_calendar_header_toggle_margin_top = 0x7f0604a3;
    public static final int mtrl_calendar_landscape_header_width = 0x7f0604a4;
    public static final int mtrl_calendar_maximum_default_fullscreen_minor_axis = 0x7f0604a5;
    public static final int mtrl_calendar_month_horizontal_padding = 0x7f0604a6;
    public static final int mtrl_calendar_month_vertical_padding = 0x7f0604a7;
    public static final int mtrl_calendar_navigation_bottom_padding = 0x7f0604a8;
    public static final int mtrl_calendar_navigation_height = 0x7f0604a9;
    public static final int mtrl_calendar_navigation_top_padding = 0x7f0604aa;
    public static final int mtrl_calendar_pre_l_text_clip_padding = 0x7f0604ab;
    public static final int mtrl_calendar_selection_baseline_to_top_fullscreen = 0x7f0604ac;
    public static final int mtrl_calendar_selection_text_baseline_to_bottom = 0x7f0604ad;
    public static final int mtrl_calendar_selection_text_baseline_to_bottom_fullscreen = 0x7f0604ae;
    public static final int mtrl_calendar_selection_text_baseline_to_top = 0x7f0604af;
    public static final int mtrl_calendar_text_input_padding_top = 0x7f0604b0;
    public static final int mtrl_calendar_title_baseline_to_top = 0x7f0604b1;
    public static final int mtrl_calendar_title_baseline_to_top_fullscreen = 0x7f0604b2;
    public static final int mtrl_calendar_year_corner = 0x7f0604b3;
    public static final int mtrl_calendar_year_height = 0x7f0604b4;
    public static final int mtrl_calendar_year_horizontal_padding = 0x7f0604b5;
    public static final int mtrl_calendar_year_vertical_padding = 0x7f0604b6;
    public static final int mtrl_calendar_year_width = 0x7f0604b7;
    public static final int mtrl_card_checked_icon_margin = 0x7f0604b8;
    public static final int mtrl_card_checked_icon_size = 0x7f0604b9;
    public static final int mtrl_card_corner_radius = 0x7f0604ba;
    public static final int mtrl_card_dragged_z = 0x7f0604bb;
    public static final int mtrl_card_elevation = 0x7f0604bc;
    public static final int mtrl_card_spacing = 0x7f0604bd;
    public static final int mtrl_chip_pressed_translation_z = 0x7f0604be;
    public static final int mtrl_chip_text_size = 0x7f0604bf;
    public static final int mtrl_exposed_dropdown_menu_popup_elevation = 0x7f0604c0;
    public static final int mtrl_exposed_dropdown_menu_popup_vertical_offset = 0x7f0604c1;
    public static final int mtrl_exposed_dropdown_menu_popup_vertical_padding = 0x7f0604c2;
    public static final int mtrl_extended_fab_bottom_padding = 0x7f0604c3;
    public static final int mtrl_extended_fab_corner_radius = 0x7f0604c4;
    public static final int mtrl_extended_fab_disabled_elevation = 0x7f0604c5;
    public static final int mtrl_extended_fab_disabled_translation_z = 0x7f0604c6;
    public static final int mtrl_extended_fab_elevation = 0x7f0604c7;
    public static final int mtrl_extended_fab_end_padding = 0x7f0604c8;
    public static final int mtrl_extended_fab_end_padding_icon = 0x7f0604c9;
    public static final int mtrl_extended_fab_icon_size = 0x7f0604ca;
    public static final int mtrl_extended_fab_icon_text_spacing = 0x7f0604cb;
    public static final int mtrl_extended_fab_min_height = 0x7f0604cc;
    public static final int mtrl_extended_fab_min_width = 0x7f0604cd;
    public static final int mtrl_extended_fab_start_padding = 0x7f0604ce;
    public static final int mtrl_extended_fab_start_padding_icon = 0x7f0604cf;
    public static final int mtrl_extended_fab_top_padding = 0x7f0604d0;
    public static final int mtrl_extended_fab_translation_z_base = 0x7f0604d1;
    public static final int mtrl_extended_fab_translation_z_hovered_focused = 0x7f0604d2;
    public static final int mtrl_extended_fab_translation_z_pressed = 0x7f0604d3;
    public static final int mtrl_fab_elevation = 0x7f0604d4;
    /**
     * Within the fab and ripple names the ids run from 0x7f0604d4 to 0x7f0604e1 with no gaps. The
     * next field after that block, mtrl_navigation_elevation, jumps to 0x7f0604e4, skipping
     * entries 0x04e2 and 0x04e3.
     */
    public static final int mtrl_fab_min_touch_target = 0x7f0604d5;
    public static final int mtrl_fab_translation_z_hovered_focused = 0x7f0604d6;
    public static final int mtrl_fab_translation_z_pressed = 0x7f0604d7;
    public static final int mtrl_high_ripple_default_alpha = 0x7f0604d8;
    public static final int mtrl_high_ripple_focused_alpha = 0x7f0604d9;
    public static final int mtrl_high_ripple_hovered_alpha = 0x7f0604da;
    public static final int mtrl_high_ripple_pressed_alpha = 0x7f0604db;
    public static final int mtrl_large_touch_target = 0x7f0604dc;
    public static final int mtrl_low_ripple_default_alpha = 0x7f0604dd;
    public static final int mtrl_low_ripple_focused_alpha = 0x7f0604de;
    public static final int mtrl_low_ripple_hovered_alpha = 0x7f0604df;
    public static final int mtrl_low_ripple_pressed_alpha = 0x7f0604e0;
    public static final int mtrl_min_touch_target_size = 0x7f0604e1;
    public static final int mtrl_navigation_elevation = 0x7f0604e4;
    public static final int mtrl_navigation_item_horizontal_padding = 0x7f0604e5;
    public static final int mtrl_navigation_item_icon_padding = 0x7f0604e6;
    public static final int mtrl_navigation_item_icon_size = 0x7f0604e7;
    public static final int mtrl_navigation_item_shape_horizontal_margin = 0x7f0604e8;
    public static final int mtrl_navigation_item_shape_vertical_margin = 0x7f0604e9;
    /**
     * Entries jump from 0x04e9 on the line above to 0x0501 here, a step of 24. The shape, slider
     * and snackbar names that follow then run without a break to 0x0511, with the next field at
     * 0x0514.
     */
    public static final int mtrl_shape_corner_size_large_component = 0x7f060501;
    public static final int mtrl_shape_corner_size_medium_component = 0x7f060502;
    public static final int mtrl_shape_corner_size_small_component = 0x7f060503;
    public static final int mtrl_slider_halo_radius = 0x7f060504;
    public static final int mtrl_slider_label_padding = 0x7f060505;
    public static final int mtrl_slider_label_radius = 0x7f060506;
    public static final int mtrl_slider_label_square_side = 0x7f060507;
    public static final int mtrl_slider_thumb_elevation = 0x7f060508;
    public static final int mtrl_slider_thumb_radius = 0x7f060509;
    public static final int mtrl_slider_track_height = 0x7f06050a;
    public static final int mtrl_slider_track_side_padding = 0x7f06050b;
    public static final int mtrl_slider_track_top = 0x7f06050c;
    public static final int mtrl_slider_widget_height = 0x7f06050d;
    public static final int mtrl_snackbar_action_text_color_alpha = 0x7f06050e;
    public static final int mtrl_snackbar_background_corner_radius = 0x7f06050f;
    public static final int mtrl_snackbar_background_overlay_color_alpha = 0x7f060510;
    public static final int mtrl_snackbar_margin = 0x7f060511;
    public static final int mtrl_switch_thumb_elevation = 0x7f060514;
    public static final int mtrl_textinput_box_corner_radius_medium = 0x7f060515;
    public static final int mtrl_textinput_box_corner_radius_small = 0x7f060516;
    public static final int mtrl_textinput_box_label_cutout_padding = 0x7f060517;
    public static final int mtrl_textinput_box_stroke_width_default = 0x7f060518;
    public static final int mtrl_textinput_box_stroke_width_focused = 0x7f060519;
    public static final int mtrl_textinput_counter_margin_start = 0x7f06051a;
    public static final int mtrl_textinput_end_icon_margin_start = 0x7f06051b;
    public static final int mtrl_textinput_outline_box_expanded_padding = 0x7f06051c;
    public static final int mtrl_textinput_start_icon_margin_end = 0x7f06051d;
    public static final int mtrl_toolbar_default_height = 0x7f06051e;
    public static final int mtrl_tooltip_arrowSize = 0x7f06051f;
    public static final int mtrl_tooltip_cornerSize = 0x7f060520;
    public static final int mtrl_tooltip_minHeight = 0x7f060521;
    public static final int mtrl_tooltip_minWidth = 0x7f060522;
    public static final int mtrl_tooltip_padding = 0x7f060523;
    public static final int mtrl_transition_shared_axis_slide_distance = 0x7f060524;
    /**
     * Start of the notification_ names at entry 0x0587. Within this group 0x0589, 0x058c, 0x058d,
     * 0x0592 and 0x0593 have no field, so the run from 0x0587 to 0x059a holds 15 constants across
     * 20 possible entries.
     */
    public static final int notification_action_icon_size = 0x7f060587;
    public static final int notification_action_text_size = 0x7f060588;
    public static final int notification_big_circle_margin = 0x7f06058a;
    public static final int notification_content_margin_start = 0x7f06058b;
    public static final int notification_large_icon_height = 0x7f06058e;
    public static final int notification_large_icon_width = 0x7f06058f;
    public static final int notification_main_column_padding_top = 0x7f060590;
    public static final int notification_media_narrow_margin = 0x7f060591;
    public static final int notification_right_icon_size = 0x7f060594;
    public static final int notification_right_side_padding_top = 0x7f060595;
    public static final int notification_small_icon_background_padding = 0x7f060596;
    public static final int notification_small_icon_size_as_large = 0x7f060597;
    public static final int notification_subtext_size = 0x7f060598;
    public static final int notification_top_pad = 0x7f060599;
    public static final int notification_top_pad_large_text = 0x7f06059a;
    public static final int preference_icon_minWidth = 0x7f0605b8;
    /**
     * This test_ prefixed constant is an ordinary id, 0x7f06067c (entry 1660), of the same type as
     * every other field. The class declares no separate test set and does not treat it differently
     * from its neighbours.
     */
    public static final int test_mtrl_calendar_day_cornerSize = 0x7f06067c;
    /**
     * The eight tooltip_ constants from here to the end are consecutive ids, 0x7f060697 through
     * 0x7f06069e: 0x69e minus 0x697 is 7, plus one gives 8. The last of them is the highest id in
     * the class, at entry index 0x069e (1694).
     */
    public static final int tooltip_corner_radius = 0x7f060697;
    public static final int tooltip_horizontal_padding = 0x7f060698;
    public static final int tooltip_margin = 0x7f060699;
    public static final int tooltip_precise_anchor_extra_offset = 0x7f06069a;
    public static final int tooltip_precise_anchor_threshold = 0x7f06069b;
    public static final int tooltip_vertical_padding = 0x7f06069c;
    public static final int tooltip_y_offset_non_touch = 0x7f06069d;
    public static final int tooltip_y_offset_touch = 0x7f06069e;

    /**
     * The private constructor with no body leaves static access as the only way to use the class;
     * together with the final modifier on the class, no instance or subclass can exist.
     */
    private R$dimen() {
    }
}
