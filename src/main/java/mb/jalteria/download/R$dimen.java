/*
 * Declares one final holder class with a flat table of named int constants for dimension entries.
 * Every value has 0x7f in its top byte and 0x07 in the next byte, and only the low 16 bits differ
 * from name to name. Other code reads a field by name and passes the number on, so the class does
 * no work beyond its static initialization. Most fields are compile-time constants set inline, but
 * app_icon_size and edit_mode_bottom_height are blank finals filled in by the static block, which
 * changes how other classes see them. Fields are listed in alphabetical order, and their values
 * rise strictly with that order, so no two fields share a value.
 */
package mb.jalteria.download;

/**
 * The class is final and its only constructor is private, so it can be neither subclassed nor
 * instantiated. All access goes through the static fields. Under Java rules, reading app_icon_size
 * or edit_mode_bottom_height from another class triggers initialization of this class, which runs
 * the static block first. Reading any of the other fields does not, because their values are
 * copied into the reading class when it is compiled.
 */
public final class R$dimen {
    /**
     * The first entry has low 16 bits of zero, so its value is exactly the shared prefix
     * 0x7f070000. From here through abc_text_size_title_material_toolbar the low bits run without
     * a break from 0x0000 to 0x0059, which covers 90 fields. For example,
     * abc_action_bar_overflow_padding_start_material is the eleventh field and holds 0x7f07000a,
     * which is index 10. Inside this run only, an entry's index equals its position in the list
     * counted from zero.
     */
    public static final int abc_action_bar_content_inset_material = 0x7f070000;
    public static final int abc_action_bar_content_inset_with_nav = 0x7f070001;
    public static final int abc_action_bar_default_height = 0x7f070002;
    public static final int abc_action_bar_default_height_material = 0x7f070003;
    public static final int abc_action_bar_default_padding_end_material = 0x7f070004;
    public static final int abc_action_bar_default_padding_start_material = 0x7f070005;
    public static final int abc_action_bar_elevation_material = 0x7f070006;
    public static final int abc_action_bar_icon_vertical_padding = 0x7f070007;
    public static final int abc_action_bar_icon_vertical_padding_material = 0x7f070008;
    public static final int abc_action_bar_overflow_padding_end_material = 0x7f070009;
    public static final int abc_action_bar_overflow_padding_start_material = 0x7f07000a;
    public static final int abc_action_bar_progress_bar_size = 0x7f07000b;
    public static final int abc_action_bar_stacked_max_height = 0x7f07000c;
    public static final int abc_action_bar_stacked_tab_max_width = 0x7f07000d;
    public static final int abc_action_bar_subtitle_bottom_margin = 0x7f07000e;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 0x7f07000f;
    public static final int abc_action_bar_subtitle_text_size = 0x7f070010;
    public static final int abc_action_bar_subtitle_top_margin = 0x7f070011;
    public static final int abc_action_bar_subtitle_top_margin_material = 0x7f070012;
    public static final int abc_action_bar_title_text_size = 0x7f070013;
    public static final int abc_action_button_min_height_material = 0x7f070014;
    public static final int abc_action_button_min_width = 0x7f070015;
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
     * The camel-case part prefDialogWidth is part of the identifier and must be spelled exactly
     * this way by any code that reads it. The mb_support__ copy of this name further down holds a
     * different value, 0x7f07040b.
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
     * This field and the next are plain ints whose names end in dark and light. Reading the field
     * gives the number shown, 0x7f07002f or 0x7f070030, not a fraction or an opacity. The same
     * applies to every field below whose name mentions alpha, opacity or emphasis.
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
    public static final int abc_search_view_text_min_width = 0x7f070040;
    public static final int abc_seekbar_track_background_height_material = 0x7f070041;
    public static final int abc_seekbar_track_progress_height_material = 0x7f070042;
    public static final int abc_select_dialog_padding_start_material = 0x7f070043;
    /**
     * The three star sizes take consecutive values 0x7f070044, 0x7f070045 and 0x7f070046, in
     * alphabetical order big, medium, small rather than in order of size. That shows the numbering
     * follows the names and not any size ranking.
     */
    public static final int abc_star_big = 0x7f070044;
    public static final int abc_star_medium = 0x7f070045;
    public static final int abc_star_small = 0x7f070046;
    public static final int abc_switch_padding = 0x7f070047;
    /**
     * The abc_text_size_ group runs from 0x7f070048 to 0x7f070059 in alphabetical order. So body_1
     * comes before body_2, and display_1 through display_4 take four consecutive values 0x7f07004c
     * to 0x7f07004f. Renaming an entry here would change where it sorts, but it would not change
     * the number held in its field.
     */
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
     * The value steps from 0x7f070059 on the line above to 0x7f07005b, so no field in this class
     * holds 0x7f07005a. The numbers are not contiguous, so code must not compute one field's value
     * by adding an offset to another's, or loop over a range and expect every number to match a
     * field.
     */
    public static final int action_bar_size = 0x7f07005b;
    public static final int action_bar_tab_text_margin = 0x7f07005c;
    public static final int action_bar_tab_text_size = 0x7f07005d;
    public static final int action_button_drawable_padding = 0x7f07005e;
    /**
     * This field is a blank final with no initializer on its declaration. Java requires it to be
     * assigned exactly once, and the static block does so, setting it to 0x7f070067. Because it is
     * not a constant variable, it cannot serve as a case label in a switch or as an annotation
     * element. Other classes also read its current value at run time rather than keeping a copy
     * made when they were compiled. Its value fits the ascending order, falling between
     * action_button_drawable_padding (0x7f07005e) and appcompat_dialog_background_inset
     * (0x7f070068).
     */
    public static final int app_icon_size;
    /**
     * Between app_icon_size at 0x7f070067 and this field at 0x7f070068 there is no gap. After this
     * field the low bits jump to 0x0078 for bottom_bar_height, so sixteen values have no field
     * here.
     */
    public static final int appcompat_dialog_background_inset = 0x7f070068;
    public static final int bottom_bar_height = 0x7f070078;
    public static final int button_text_size = 0x7f07007b;
    /**
     * The three cardview_ entries are consecutive, running from 0x7f07007c to 0x7f07007e. The one
     * before them, button_text_size, sits at 0x7f07007b, so the four form an unbroken run.
     */
    public static final int cardview_compat_inset_shadow = 0x7f07007c;
    public static final int cardview_default_elevation = 0x7f07007d;
    public static final int cardview_default_radius = 0x7f07007e;
    /**
     * The following field jumps from 0x0081 to 0x00a0, skipping thirty values. The
     * common_business_ group then takes the four consecutive values 0x00a0 to 0x00a3.
     */
    public static final int clock_face_margin_start = 0x7f070081;
    public static final int common_business_dialog_bg_corner_radius = 0x7f0700a0;
    public static final int common_business_score_emoji_padding = 0x7f0700a1;
    public static final int common_business_score_emoji_size = 0x7f0700a2;
    public static final int common_business_score_view_margin = 0x7f0700a3;
    /**
     * The compat_ fields continue without a break from 0x7f0700a4 to 0x7f0700aa.
     * compat_notification_large_icon_max_height and its width partner sit side by side at 0x00a9
     * and 0x00aa.
     */
    public static final int compat_button_inset_horizontal_material = 0x7f0700a4;
    public static final int compat_button_inset_vertical_material = 0x7f0700a5;
    public static final int compat_button_padding_horizontal_material = 0x7f0700a6;
    public static final int compat_button_padding_vertical_material = 0x7f0700a7;
    public static final int compat_control_corner_material = 0x7f0700a8;
    public static final int compat_notification_large_icon_max_height = 0x7f0700a9;
    public static final int compat_notification_large_icon_max_width = 0x7f0700aa;
    /**
     * The value 0x7f0700b1 is followed by 0x7f0700d6, a jump of 37. This is another place where
     * neighbouring names do not have neighbouring numbers.
     */
    public static final int control_container_height = 0x7f0700b1;
    public static final int def_drawer_elevation = 0x7f0700d6;
    public static final int def_height = 0x7f0700d7;
    /**
     * default_dimension holds 0x7f0700d9, which leaves 0x00d8 between def_height and this field
     * without a field.
     */
    public static final int default_dimension = 0x7f0700d9;
    /**
     * The design_ group is one unbroken run of 48 fields from 0x7f0700dc to 0x7f07010b. For
     * example, design_fab_size_mini is at 0x00ef and design_fab_size_normal is at 0x00f0.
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
    public static final int design_bottom_navigation_label_padding = 0x7f0700e5;
    public static final int design_bottom_navigation_margin = 0x7f0700e6;
    public static final int design_bottom_navigation_shadow_height = 0x7f0700e7;
    /**
     * This field and design_bottom_navigation_active_text_size at 0x7f0700df are separate entries
     * with separate values. Choosing the wrong one means passing a different number to whatever
     * code consumes it.
     */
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
    public static final int design_navigation_item_vertical_padding = 0x7f0700f8;
    public static final int design_navigation_max_width = 0x7f0700f9;
    public static final int design_navigation_padding_bottom = 0x7f0700fa;
    public static final int design_navigation_separator_vertical_padding = 0x7f0700fb;
    public static final int design_snackbar_action_inline_max_width = 0x7f0700fc;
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
     * The dialog_ fields run from 0x7f07010c to 0x7f070115 as ten consecutive values. Their names
     * reappear with the mb_support__ prefix from 0x7f070415 onward, and those copies hold
     * different numbers.
     */
    public static final int dialog_checkbox_horizontal_padding = 0x7f07010c;
    public static final int dialog_checkbox_vertical_padding = 0x7f07010d;
    public static final int dialog_custom_horizontal_padding = 0x7f07010e;
    public static final int dialog_custom_vertical_padding = 0x7f07010f;
    public static final int dialog_message_horizontal_padding = 0x7f070110;
    public static final int dialog_message_vertical_padding = 0x7f070111;
    /**
     * The dialog_min_width_major and dialog_min_width_minor pair here, at 0x0112 and 0x0113, is
     * separate from abc_dialog_min_width_major and abc_dialog_min_width_minor at 0x002a and
     * 0x002b. The names alone do not make them interchangeable.
     */
    public static final int dialog_min_width_major = 0x7f070112;
    public static final int dialog_min_width_minor = 0x7f070113;
    public static final int dialog_title_horizontal_padding = 0x7f070114;
    public static final int dialog_title_vertical_padding = 0x7f070115;
    /**
     * 0x7f070116 has no field. These two values, 0x0117 and 0x0118, also differ from
     * abc_disabled_alpha_material_dark and abc_disabled_alpha_material_light at 0x002f and 0x0030.
     */
    public static final int disabled_alpha_material_dark = 0x7f070117;
    public static final int disabled_alpha_material_light = 0x7f070118;
    /**
     * The download_ fields are not contiguous. The low bits go 0x0119, then 0x011b, then 0x011c
     * through 0x0121, then 0x0123, 0x0124 and 0x0127. For example, download_group_title_size is at
     * 0x011b because 0x011a is skipped.
     */
    public static final int download_bottom_bar_padding = 0x7f070119;
    public static final int download_group_title_size = 0x7f07011b;
    public static final int download_item_interval_distance = 0x7f07011c;
    public static final int download_item_status_action_distance = 0x7f07011d;
    public static final int download_item_vertical_distance = 0x7f07011e;
    public static final int download_list_item_height = 0x7f07011f;
    public static final int download_list_item_left_padding = 0x7f070120;
    public static final int download_list_title_height = 0x7f070121;
    public static final int download_status_text_size = 0x7f070123;
    public static final int download_text_size = 0x7f070124;
    public static final int download_title_icon_size = 0x7f070127;
    /**
     * The three dp_ names sort as text, not as numbers: dp_10 comes before dp_4, which comes
     * before dp_40. Their values follow that text order: 0x7f07012c, then 0x7f070259, then
     * 0x7f07025a. In decimal the low bits are 300 and then 601, so 300 values lie between dp_10
     * and dp_4 with no field here.
     */
    public static final int dp_10 = 0x7f07012c;
    public static final int dp_4 = 0x7f070259;
    public static final int dp_40 = 0x7f07025a;
    /**
     * This field is the second blank final. The static block assigns it 0x7f0702a9, which keeps
     * the ascending order between dp_40 (0x7f07025a) and exo_media_button_height (0x7f0702af). The
     * same Java rules as for app_icon_size apply: it is no compile-time constant, so it cannot be
     * a switch label, and reading it from elsewhere triggers this class's static initialization.
     */
    public static final int edit_mode_bottom_height;
    /**
     * The exo_media_button_ height and width fields hold the consecutive values 0x02af and 0x02b0.
     * Height sorts first, so it gets the lower number.
     */
    public static final int exo_media_button_height = 0x7f0702af;
    public static final int exo_media_button_width = 0x7f0702b0;
    /**
     * The three fastscroll_ fields take the consecutive values 0x02b3 to 0x02b5, and 0x02b1 and
     * 0x02b2 have no field.
     */
    public static final int fastscroll_default_thickness = 0x7f0702b3;
    public static final int fastscroll_margin = 0x7f0702b4;
    public static final int fastscroll_minimum_range = 0x7f0702b5;
    /**
     * The seven highlight_ and hint_ fields from 0x7f0702d3 to 0x7f0702d9 are consecutive. Each
     * dark/light pair differs by one, for example hint_alpha_material_dark at 0x02d6 and light at
     * 0x02d7. These are only numbers, not alpha amounts.
     */
    public static final int highlight_alpha_material_colored = 0x7f0702d3;
    public static final int highlight_alpha_material_dark = 0x7f0702d4;
    public static final int highlight_alpha_material_light = 0x7f0702d5;
    public static final int hint_alpha_material_dark = 0x7f0702d6;
    public static final int hint_alpha_material_light = 0x7f0702d7;
    public static final int hint_pressed_alpha_material_dark = 0x7f0702d8;
    public static final int hint_pressed_alpha_material_light = 0x7f0702d9;
    public static final int home_toolbar_bottom_btn_size = 0x7f0702e6;
    /**
     * The three item_touch_helper_ fields hold the consecutive values 0x031d to 0x031f. The jump
     * from home_toolbar_bottom_btn_size at 0x02e6 before them leaves 54 values without a field.
     */
    public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f07031d;
    public static final int item_touch_helper_swipe_escape_max_velocity = 0x7f07031e;
    public static final int item_touch_helper_swipe_escape_velocity = 0x7f07031f;
    public static final int large_text_size = 0x7f070325;
    /**
     * list_preferred_item_height and its four variants run from 0x0328 to 0x032c. Their
     * mb_support__ copies at 0x041f to 0x0423 have the same order and spacing but different
     * values.
     */
    public static final int list_preferred_item_height = 0x7f070328;
    public static final int list_preferred_item_height_large = 0x7f070329;
    public static final int list_preferred_item_height_small = 0x7f07032a;
    public static final int list_preferred_item_padding_left = 0x7f07032b;
    public static final int list_preferred_item_padding_right = 0x7f07032c;
    /**
     * The lock_pattern_ fields at 0x0336 to 0x0338 lead straight into the m3_ run starting at
     * 0x0339, with no gap.
     */
    public static final int lock_pattern_circle_stroke_width = 0x7f070336;
    public static final int lock_pattern_circle_width = 0x7f070337;
    public static final int lock_pattern_small_circle_width = 0x7f070338;
    /**
     * The m3_ and material_ fields together form the longest unbroken run in the class. It covers
     * 199 values from 0x7f070339 to 0x7f0703ff, and then continues into mb_action_bar_height at
     * 0x7f070400 and beyond.
     */
    public static final int m3_alert_dialog_action_bottom_padding = 0x7f070339;
    public static final int m3_alert_dialog_action_top_padding = 0x7f07033a;
    public static final int m3_alert_dialog_corner_size = 0x7f07033b;
    public static final int m3_alert_dialog_elevation = 0x7f07033c;
    public static final int m3_alert_dialog_icon_margin = 0x7f07033d;
    public static final int m3_alert_dialog_icon_size = 0x7f07033e;
    public static final int m3_alert_dialog_title_bottom_margin = 0x7f07033f;
    public static final int m3_appbar_expanded_title_margin_bottom = 0x7f070340;
    public static final int m3_appbar_expanded_title_margin_horizontal = 0x7f070341;
    public static final int m3_appbar_scrim_height_trigger = 0x7f070342;
    public static final int m3_appbar_scrim_height_trigger_large = 0x7f070343;
    public static final int m3_appbar_scrim_height_trigger_medium = 0x7f070344;
    /**
     * The three m3_appbar_size_ fields are ordered compact, large, medium, following the text of
     * their names, and hold 0x0345, 0x0346 and 0x0347.
     */
    public static final int m3_appbar_size_compact = 0x7f070345;
    public static final int m3_appbar_size_large = 0x7f070346;
    public static final int m3_appbar_size_medium = 0x7f070347;
    public static final int m3_badge_horizontal_offset = 0x7f070348;
    public static final int m3_badge_radius = 0x7f070349;
    public static final int m3_badge_vertical_offset = 0x7f07034a;
    public static final int m3_badge_with_text_horizontal_offset = 0x7f07034b;
    public static final int m3_badge_with_text_radius = 0x7f07034c;
    public static final int m3_badge_with_text_vertical_offset = 0x7f07034d;
    /**
     * The m3_bottom_nav_ fields run from 0x034e to 0x0353. They are separate from
     * design_bottom_navigation_ at 0x00dd onward and from mtrl_navigation_ at 0x04e2 onward.
     */
    public static final int m3_bottom_nav_item_active_indicator_height = 0x7f07034e;
    public static final int m3_bottom_nav_item_active_indicator_margin_horizontal = 0x7f07034f;
    public static final int m3_bottom_nav_item_active_indicator_width = 0x7f070350;
    public static final int m3_bottom_nav_item_padding_bottom = 0x7f070351;
    public static final int m3_bottom_nav_item_padding_top = 0x7f070352;
    public static final int m3_bottom_nav_min_height = 0x7f070353;
    public static final int m3_bottom_sheet_elevation = 0x7f070354;
    public static final int m3_bottom_sheet_modal_elevation = 0x7f070355;
    public static final int m3_bottomappbar_fab_cradle_margin = 0x7f070356;
    public static final int m3_bottomappbar_fab_cradle_rounded_corner_radius = 0x7f070357;
    public static final int m3_bottomappbar_fab_cradle_vertical_offset = 0x7f070358;
    /**
     * The m3_btn_ block runs from 0x0359 to 0x0371, which is 25 consecutive values. Within it, the
     * padding fields follow text order: bottom, left, right, top at 0x0367 to 0x036a.
     */
    public static final int m3_btn_dialog_btn_min_width = 0x7f070359;
    public static final int m3_btn_dialog_btn_spacing = 0x7f07035a;
    public static final int m3_btn_disabled_elevation = 0x7f07035b;
    public static final int m3_btn_disabled_translation_z = 0x7f07035c;
    public static final int m3_btn_elevated_btn_elevation = 0x7f07035d;
    public static final int m3_btn_elevation = 0x7f07035e;
    public static final int m3_btn_icon_btn_padding_left = 0x7f07035f;
    public static final int m3_btn_icon_btn_padding_right = 0x7f070360;
    public static final int m3_btn_icon_only_default_padding = 0x7f070361;
    public static final int m3_btn_icon_only_default_size = 0x7f070362;
    public static final int m3_btn_icon_only_icon_padding = 0x7f070363;
    public static final int m3_btn_icon_only_min_width = 0x7f070364;
    public static final int m3_btn_inset = 0x7f070365;
    public static final int m3_btn_max_width = 0x7f070366;
    public static final int m3_btn_padding_bottom = 0x7f070367;
    public static final int m3_btn_padding_left = 0x7f070368;
    public static final int m3_btn_padding_right = 0x7f070369;
    public static final int m3_btn_padding_top = 0x7f07036a;
    public static final int m3_btn_stroke_size = 0x7f07036b;
    public static final int m3_btn_text_btn_icon_padding_left = 0x7f07036c;
    public static final int m3_btn_text_btn_icon_padding_right = 0x7f07036d;
    public static final int m3_btn_text_btn_padding_left = 0x7f07036e;
    public static final int m3_btn_text_btn_padding_right = 0x7f07036f;
    public static final int m3_btn_translation_z_base = 0x7f070370;
    public static final int m3_btn_translation_z_hovered = 0x7f070371;
    public static final int m3_card_dragged_z = 0x7f070372;
    public static final int m3_card_elevated_dragged_z = 0x7f070373;
    public static final int m3_card_elevated_elevation = 0x7f070374;
    public static final int m3_card_elevated_hovered_z = 0x7f070375;
    public static final int m3_card_elevation = 0x7f070376;
    public static final int m3_card_hovered_z = 0x7f070377;
    public static final int m3_card_stroke_width = 0x7f070378;
    /**
     * The m3_chip_ fields take 0x0379 to 0x037f. m3_chip_icon_size at 0x037f is the last of them,
     * and m3_datepicker_elevation follows at 0x0380.
     */
    public static final int m3_chip_checked_hovered_translation_z = 0x7f070379;
    public static final int m3_chip_corner_size = 0x7f07037a;
    public static final int m3_chip_disabled_translation_z = 0x7f07037b;
    public static final int m3_chip_dragged_translation_z = 0x7f07037c;
    public static final int m3_chip_elevated_elevation = 0x7f07037d;
    public static final int m3_chip_hovered_translation_z = 0x7f07037e;
    public static final int m3_chip_icon_size = 0x7f07037f;
    public static final int m3_datepicker_elevation = 0x7f070380;
    public static final int m3_divider_heavy_thickness = 0x7f070381;
    public static final int m3_extended_fab_bottom_padding = 0x7f070382;
    public static final int m3_extended_fab_end_padding = 0x7f070383;
    public static final int m3_extended_fab_icon_padding = 0x7f070384;
    public static final int m3_extended_fab_min_height = 0x7f070385;
    public static final int m3_extended_fab_start_padding = 0x7f070386;
    public static final int m3_extended_fab_top_padding = 0x7f070387;
    public static final int m3_fab_border_width = 0x7f070388;
    public static final int m3_fab_corner_size = 0x7f070389;
    public static final int m3_fab_translation_z_hovered_focused = 0x7f07038a;
    public static final int m3_fab_translation_z_pressed = 0x7f07038b;
    public static final int m3_large_fab_max_image_size = 0x7f07038c;
    public static final int m3_large_fab_size = 0x7f07038d;
    public static final int m3_menu_elevation = 0x7f07038e;
    public static final int m3_navigation_drawer_layout_corner_size = 0x7f07038f;
    public static final int m3_navigation_item_horizontal_padding = 0x7f070390;
    public static final int m3_navigation_item_icon_padding = 0x7f070391;
    public static final int m3_navigation_item_shape_inset_bottom = 0x7f070392;
    public static final int m3_navigation_item_shape_inset_end = 0x7f070393;
    public static final int m3_navigation_item_shape_inset_start = 0x7f070394;
    public static final int m3_navigation_item_shape_inset_top = 0x7f070395;
    public static final int m3_navigation_item_vertical_padding = 0x7f070396;
    public static final int m3_navigation_menu_divider_horizontal_padding = 0x7f070397;
    public static final int m3_navigation_menu_headline_horizontal_padding = 0x7f070398;
    public static final int m3_navigation_rail_default_width = 0x7f070399;
    public static final int m3_navigation_rail_item_active_indicator_height = 0x7f07039a;
    public static final int m3_navigation_rail_item_active_indicator_margin_horizontal = 0x7f07039b;
    public static final int m3_navigation_rail_item_active_indicator_width = 0x7f07039c;
    public static final int m3_navigation_rail_item_min_height = 0x7f07039d;
    public static final int m3_navigation_rail_item_padding_bottom = 0x7f07039e;
    public static final int m3_navigation_rail_item_padding_top = 0x7f07039f;
    /**
     * The five m3_ripple_ fields are consecutive from 0x03a0 to 0x03a4. Like the other alpha-named
     * fields, each holds only its listed int.
     */
    public static final int m3_ripple_default_alpha = 0x7f0703a0;
    public static final int m3_ripple_focused_alpha = 0x7f0703a1;
    public static final int m3_ripple_hovered_alpha = 0x7f0703a2;
    public static final int m3_ripple_pressed_alpha = 0x7f0703a3;
    public static final int m3_ripple_selectable_pressed_alpha = 0x7f0703a4;
    public static final int m3_slider_thumb_elevation = 0x7f0703a5;
    public static final int m3_snackbar_action_text_color_alpha = 0x7f0703a6;
    public static final int m3_snackbar_margin = 0x7f0703a7;
    /**
     * The six m3_sys_elevation_level fields, level0 to level5, hold 0x7f0703a8 to 0x7f0703ad. Here
     * the digit order and the text order agree, so levelN holds 0x7f0703a8 plus N. For example,
     * level3 is 0x7f0703ab.
     */
    public static final int m3_sys_elevation_level0 = 0x7f0703a8;
    public static final int m3_sys_elevation_level1 = 0x7f0703a9;
    public static final int m3_sys_elevation_level2 = 0x7f0703aa;
    public static final int m3_sys_elevation_level3 = 0x7f0703ab;
    public static final int m3_sys_elevation_level4 = 0x7f0703ac;
    public static final int m3_sys_elevation_level5 = 0x7f0703ad;
    /**
     * The m3_sys_motion_easing_ fields come in groups of four named control_x1, control_x2,
     * control_y1, control_y2. There are nine groups, 36 fields in all, on consecutive values
     * 0x03ae to 0x03d1. Each group's x1 has the lowest value of its four, for example standard at
     * 0x03ca through 0x03cd. These are ints like every other field here, not coordinates.
     */
    public static final int m3_sys_motion_easing_emphasized_accelerate_control_x1 = 0x7f0703ae;
    public static final int m3_sys_motion_easing_emphasized_accelerate_control_x2 = 0x7f0703af;
    public static final int m3_sys_motion_easing_emphasized_accelerate_control_y1 = 0x7f0703b0;
    public static final int m3_sys_motion_easing_emphasized_accelerate_control_y2 = 0x7f0703b1;
    public static final int m3_sys_motion_easing_emphasized_decelerate_control_x1 = 0x7f0703b2;
    public static final int m3_sys_motion_easing_emphasized_decelerate_control_x2 = 0x7f0703b3;
    public static final int m3_sys_motion_easing_emphasized_decelerate_control_y1 = 0x7f0703b4;
    public static final int m3_sys_motion_easing_emphasized_decelerate_control_y2 = 0x7f0703b5;
    public static final int m3_sys_motion_easing_legacy_accelerate_control_x1 = 0x7f0703b6;
    public static final int m3_sys_motion_easing_legacy_accelerate_control_x2 = 0x7f0703b7;
    public static final int m3_sys_motion_easing_legacy_accelerate_control_y1 = 0x7f0703b8;
    public static final int m3_sys_motion_easing_legacy_accelerate_control_y2 = 0x7f0703b9;
    /**
     * The legacy group without a suffix sorts between legacy_accelerate and legacy_decelerate.
     * "legacy_a" sorts before "legacy_c", which sorts before "legacy_d", so it takes 0x03ba to
     * 0x03bd.
     */
    public static final int m3_sys_motion_easing_legacy_control_x1 = 0x7f0703ba;
    public static final int m3_sys_motion_easing_legacy_control_x2 = 0x7f0703bb;
    public static final int m3_sys_motion_easing_legacy_control_y1 = 0x7f0703bc;
    public static final int m3_sys_motion_easing_legacy_control_y2 = 0x7f0703bd;
    public static final int m3_sys_motion_easing_legacy_decelerate_control_x1 = 0x7f0703be;
    public static final int m3_sys_motion_easing_legacy_decelerate_control_x2 = 0x7f0703bf;
    public static final int m3_sys_motion_easing_legacy_decelerate_control_y1 = 0x7f0703c0;
    public static final int m3_sys_motion_easing_legacy_decelerate_control_y2 = 0x7f0703c1;
    public static final int m3_sys_motion_easing_linear_control_x1 = 0x7f0703c2;
    public static final int m3_sys_motion_easing_linear_control_x2 = 0x7f0703c3;
    public static final int m3_sys_motion_easing_linear_control_y1 = 0x7f0703c4;
    public static final int m3_sys_motion_easing_linear_control_y2 = 0x7f0703c5;
    public static final int m3_sys_motion_easing_standard_accelerate_control_x1 = 0x7f0703c6;
    public static final int m3_sys_motion_easing_standard_accelerate_control_x2 = 0x7f0703c7;
    public static final int m3_sys_motion_easing_standard_accelerate_control_y1 = 0x7f0703c8;
    public static final int m3_sys_motion_easing_standard_accelerate_control_y2 = 0x7f0703c9;
    public static final int m3_sys_motion_easing_standard_control_x1 = 0x7f0703ca;
    public static final int m3_sys_motion_easing_standard_control_x2 = 0x7f0703cb;
    public static final int m3_sys_motion_easing_standard_control_y1 = 0x7f0703cc;
    public static final int m3_sys_motion_easing_standard_control_y2 = 0x7f0703cd;
    public static final int m3_sys_motion_easing_standard_decelerate_control_x1 = 0x7f0703ce;
    public static final int m3_sys_motion_easing_standard_decelerate_control_x2 = 0x7f0703cf;
    public static final int m3_sys_motion_easing_standard_decelerate_control_y1 = 0x7f0703d0;
    public static final int m3_sys_motion_easing_standard_decelerate_control_y2 = 0x7f0703d1;
    /**
     * The four m3_sys_state_ opacity fields hold 0x03d2 to 0x03d5. They sort as dragged, focus,
     * hover, pressed.
     */
    public static final int m3_sys_state_dragged_state_layer_opacity = 0x7f0703d2;
    public static final int m3_sys_state_focus_state_layer_opacity = 0x7f0703d3;
    public static final int m3_sys_state_hover_state_layer_opacity = 0x7f0703d4;
    public static final int m3_sys_state_pressed_state_layer_opacity = 0x7f0703d5;
    public static final int m3_timepicker_display_stroke_width = 0x7f0703d6;
    public static final int m3_timepicker_window_elevation = 0x7f0703d7;
    /**
     * The material_ fields continue the run from 0x03d8 to 0x03ff without a break.
     * material_clock_size at 0x03e3 sorts after material_clock_period_toggle_width at 0x03e2
     * because "s" sorts after "p".
     */
    public static final int material_bottom_sheet_max_width = 0x7f0703d8;
    public static final int material_clock_display_padding = 0x7f0703d9;
    public static final int material_clock_face_margin_top = 0x7f0703da;
    public static final int material_clock_hand_center_dot_radius = 0x7f0703db;
    public static final int material_clock_hand_padding = 0x7f0703dc;
    public static final int material_clock_hand_stroke_width = 0x7f0703dd;
    public static final int material_clock_number_text_padding = 0x7f0703de;
    public static final int material_clock_number_text_size = 0x7f0703df;
    public static final int material_clock_period_toggle_height = 0x7f0703e0;
    public static final int material_clock_period_toggle_margin_left = 0x7f0703e1;
    public static final int material_clock_period_toggle_width = 0x7f0703e2;
    public static final int material_clock_size = 0x7f0703e3;
    public static final int material_cursor_inset_bottom = 0x7f0703e4;
    public static final int material_cursor_inset_top = 0x7f0703e5;
    public static final int material_cursor_width = 0x7f0703e6;
    public static final int material_divider_thickness = 0x7f0703e7;
    public static final int material_emphasis_disabled = 0x7f0703e8;
    public static final int material_emphasis_disabled_background = 0x7f0703e9;
    public static final int material_emphasis_high_type = 0x7f0703ea;
    public static final int material_emphasis_medium = 0x7f0703eb;
    /**
     * The filled_edittext padding fields come in pairs for font_1_3 and font_2_0, each pair
     * ordered bottom then top. The values are 0x03ec and 0x03ed, then 0x03ee and 0x03ef.
     */
    public static final int material_filled_edittext_font_1_3_padding_bottom = 0x7f0703ec;
    public static final int material_filled_edittext_font_1_3_padding_top = 0x7f0703ed;
    public static final int material_filled_edittext_font_2_0_padding_bottom = 0x7f0703ee;
    public static final int material_filled_edittext_font_2_0_padding_top = 0x7f0703ef;
    public static final int material_font_1_3_box_collapsed_padding_top = 0x7f0703f0;
    public static final int material_font_2_0_box_collapsed_padding_top = 0x7f0703f1;
    public static final int material_helper_text_default_padding_top = 0x7f0703f2;
    public static final int material_helper_text_font_1_3_padding_horizontal = 0x7f0703f3;
    public static final int material_helper_text_font_1_3_padding_top = 0x7f0703f4;
    public static final int material_input_text_to_prefix_suffix_padding = 0x7f0703f5;
    public static final int material_text_size_dp = 0x7f0703f6;
    public static final int material_text_size_sp = 0x7f0703f7;
    public static final int material_text_view_test_line_height = 0x7f0703f8;
    public static final int material_text_view_test_line_height_override = 0x7f0703f9;
    public static final int material_textinput_default_width = 0x7f0703fa;
    public static final int material_textinput_max_width = 0x7f0703fb;
    public static final int material_textinput_min_width = 0x7f0703fc;
    /**
     * Both time-picker minimum-screen fields and material_timepicker_dialog_buttons_margin_top end
     * the material_ run at 0x03fd to 0x03ff. The next value, 0x0400, belongs to
     * mb_action_bar_height.
     */
    public static final int material_time_picker_minimum_screen_height = 0x7f0703fd;
    public static final int material_time_picker_minimum_screen_width = 0x7f0703fe;
    public static final int material_timepicker_dialog_buttons_margin_top = 0x7f0703ff;
    /**
     * mb_ation_bar_menu_item_height on the next line is spelled exactly as shown. Code has to use
     * that spelling to reach 0x7f070401.
     */
    public static final int mb_action_bar_height = 0x7f070400;
    public static final int mb_ation_bar_menu_item_height = 0x7f070401;
    /**
     * The mb_support__ prefix covers 53 fields from 0x7f070402 to 0x7f070438. Many repeat an
     * unprefixed name from this class with a different value. For example,
     * mb_support__button_text_size is 0x7f070414 while button_text_size is 0x7f07007b. Swapping
     * one for the other changes which entry is referred to.
     */
    public static final int mb_support__abc_action_bar_icon_vertical_padding = 0x7f070402;
    public static final int mb_support__abc_action_bar_progress_bar_size = 0x7f070403;
    public static final int mb_support__abc_action_bar_stacked_max_height = 0x7f070404;
    public static final int mb_support__abc_action_bar_stacked_tab_max_width = 0x7f070405;
    public static final int mb_support__abc_action_bar_subtitle_bottom_margin = 0x7f070406;
    public static final int mb_support__abc_action_bar_subtitle_text_size = 0x7f070407;
    public static final int mb_support__abc_action_bar_subtitle_top_margin = 0x7f070408;
    public static final int mb_support__abc_action_bar_title_text_size = 0x7f070409;
    public static final int mb_support__abc_action_button_min_width = 0x7f07040a;
    public static final int mb_support__abc_config_prefDialogWidth = 0x7f07040b;
    public static final int mb_support__abc_dropdownitem_icon_width = 0x7f07040c;
    public static final int mb_support__abc_dropdownitem_text_padding_left = 0x7f07040d;
    public static final int mb_support__abc_dropdownitem_text_padding_right = 0x7f07040e;
    public static final int mb_support__abc_panel_menu_list_width = 0x7f07040f;
    public static final int mb_support__abc_search_view_preferred_width = 0x7f070410;
    public static final int mb_support__action_bar_tab_text_margin = 0x7f070411;
    public static final int mb_support__action_bar_tab_text_size = 0x7f070412;
    public static final int mb_support__action_button_drawable_padding = 0x7f070413;
    public static final int mb_support__button_text_size = 0x7f070414;
    public static final int mb_support__dialog_checkbox_horizontal_padding = 0x7f070415;
    public static final int mb_support__dialog_checkbox_vertical_padding = 0x7f070416;
    public static final int mb_support__dialog_custom_horizontal_padding = 0x7f070417;
    public static final int mb_support__dialog_custom_vertical_padding = 0x7f070418;
    public static final int mb_support__dialog_message_horizontal_padding = 0x7f070419;
    public static final int mb_support__dialog_message_vertical_padding = 0x7f07041a;
    public static final int mb_support__dialog_min_width_major = 0x7f07041b;
    public static final int mb_support__dialog_min_width_minor = 0x7f07041c;
    public static final int mb_support__dialog_title_horizontal_padding = 0x7f07041d;
    public static final int mb_support__dialog_title_vertical_padding = 0x7f07041e;
    public static final int mb_support__list_preferred_item_height = 0x7f07041f;
    public static final int mb_support__list_preferred_item_height_large = 0x7f070420;
    public static final int mb_support__list_preferred_item_height_small = 0x7f070421;
    public static final int mb_support__list_preferred_item_padding_left = 0x7f070422;
    public static final int mb_support__list_preferred_item_padding_right = 0x7f070423;
    /**
     * This field carries both prefixes and holds 0x7f070424, which differs from plain
     * mb_action_bar_height at 0x7f070400. The same holds for the mb_ation_ copy on the next line,
     * at 0x0425 against 0x0401.
     */
    public static final int mb_support__mb_action_bar_height = 0x7f070424;
    public static final int mb_support__mb_ation_bar_menu_item_height = 0x7f070425;
    public static final int mb_support__normal_text_size = 0x7f070426;
    public static final int mb_support__preference_fragment_padding_bottom = 0x7f070427;
    public static final int mb_support__preference_fragment_padding_side = 0x7f070428;
    public static final int mb_support__preference_icon_max_height = 0x7f070429;
    /**
     * preference_icon_minWidth and preference_icon_min_width are two distinct fields with the
     * adjacent values 0x042a and 0x042b. The same pair appears unprefixed at 0x05b8 and 0x05b9.
     * Code must pick one spelling deliberately.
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
    /**
     * mb_support__small_text_size at 0x0438 is the last prefixed field. The next field,
     * mtrl_alert_dialog_background_inset_bottom, jumps to 0x0463, leaving 42 values without a
     * field.
     */
    public static final int mb_support__small_text_size = 0x7f070438;
    /**
     * The mtrl_ fields form one unbroken run of 194 values from 0x7f070463 to 0x7f070524. Within
     * it, names sort by text, so mtrl_btn_padding_top at 0x0485 comes after mtrl_btn_padding_right
     * at 0x0484.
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
    public static final int mtrl_badge_toolbar_action_menu_item_horizontal_offset = 0x7f07046d;
    public static final int mtrl_badge_toolbar_action_menu_item_vertical_offset = 0x7f07046e;
    public static final int mtrl_badge_with_text_radius = 0x7f07046f;
    /**
     * The camel-case segment fabOffsetEndMode is part of the field name as written. It sorts
     * before fab_bottom_margin because uppercase "O" sorts before "_", and it takes 0x0470.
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
    public static final int mtrl_btn_max_width = 0x7f070481;
    public static final int mtrl_btn_padding_bottom = 0x7f070482;
    public static final int mtrl_btn_padding_left = 0x7f070483;
    public static final int mtrl_btn_padding_right = 0x7f070484;
    public static final int mtrl_btn_padding_top = 0x7f070485;
    public static final int mtrl_btn_pressed_z = 0x7f070486;
    public static final int mtrl_btn_snackbar_margin_horizontal = 0x7f070487;
    public static final int mtrl_btn_stroke_size = 0x7f070488;
    public static final int mtrl_btn_text_btn_icon_padding = 0x7f070489;
    public static final int mtrl_btn_text_btn_padding_left = 0x7f07048a;
    public static final int mtrl_btn_text_btn_padding_right = 0x7f07048b;
    public static final int mtrl_btn_text_size = 0x7f07048c;
    public static final int mtrl_btn_z = 0x7f07048d;
    /**
     * The mtrl_calendar_ block runs from 0x048e to 0x04b7. The day and year groups each keep their
     * own corner, height, padding and width fields, for example mtrl_calendar_day_width at 0x0498
     * and mtrl_calendar_year_width at 0x04b7.
     */
    public static final int mtrl_calendar_action_confirm_button_min_width = 0x7f07048e;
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
     * The high_ripple and low_ripple groups each hold four fields ordered default, focused,
     * hovered, pressed. They take 0x04d8 to 0x04db and 0x04dd to 0x04e0, with
     * mtrl_large_touch_target at 0x04dc between them.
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
    public static final int mtrl_navigation_bar_item_default_icon_size = 0x7f0704e2;
    public static final int mtrl_navigation_bar_item_default_margin = 0x7f0704e3;
    public static final int mtrl_navigation_elevation = 0x7f0704e4;
    public static final int mtrl_navigation_item_horizontal_padding = 0x7f0704e5;
    public static final int mtrl_navigation_item_icon_padding = 0x7f0704e6;
    public static final int mtrl_navigation_item_icon_size = 0x7f0704e7;
    public static final int mtrl_navigation_item_shape_horizontal_margin = 0x7f0704e8;
    public static final int mtrl_navigation_item_shape_vertical_margin = 0x7f0704e9;
    public static final int mtrl_navigation_rail_active_text_size = 0x7f0704ea;
    public static final int mtrl_navigation_rail_compact_width = 0x7f0704eb;
    public static final int mtrl_navigation_rail_default_width = 0x7f0704ec;
    public static final int mtrl_navigation_rail_elevation = 0x7f0704ed;
    public static final int mtrl_navigation_rail_icon_margin = 0x7f0704ee;
    public static final int mtrl_navigation_rail_icon_size = 0x7f0704ef;
    public static final int mtrl_navigation_rail_margin = 0x7f0704f0;
    public static final int mtrl_navigation_rail_text_bottom_margin = 0x7f0704f1;
    public static final int mtrl_navigation_rail_text_size = 0x7f0704f2;
    /**
     * The mtrl_progress_circular_ fields sort inset, inset_extra_small, inset_medium, inset_small,
     * then radius, then size and its variants. That gives 0x04f3 to 0x04fb, and the track
     * thickness fields follow at 0x04fc to 0x04fe.
     */
    public static final int mtrl_progress_circular_inset = 0x7f0704f3;
    public static final int mtrl_progress_circular_inset_extra_small = 0x7f0704f4;
    public static final int mtrl_progress_circular_inset_medium = 0x7f0704f5;
    public static final int mtrl_progress_circular_inset_small = 0x7f0704f6;
    public static final int mtrl_progress_circular_radius = 0x7f0704f7;
    public static final int mtrl_progress_circular_size = 0x7f0704f8;
    public static final int mtrl_progress_circular_size_extra_small = 0x7f0704f9;
    public static final int mtrl_progress_circular_size_medium = 0x7f0704fa;
    public static final int mtrl_progress_circular_size_small = 0x7f0704fb;
    public static final int mtrl_progress_circular_track_thickness_extra_small = 0x7f0704fc;
    public static final int mtrl_progress_circular_track_thickness_medium = 0x7f0704fd;
    public static final int mtrl_progress_circular_track_thickness_small = 0x7f0704fe;
    public static final int mtrl_progress_indicator_full_rounded_corner_radius = 0x7f0704ff;
    public static final int mtrl_progress_track_thickness = 0x7f070500;
    /**
     * The three shape corner-size fields sort large, medium, small and hold 0x0501 to 0x0503, so
     * the value order does not follow any size ranking.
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
    public static final int mtrl_snackbar_action_text_color_alpha = 0x7f07050e;
    public static final int mtrl_snackbar_background_corner_radius = 0x7f07050f;
    public static final int mtrl_snackbar_background_overlay_color_alpha = 0x7f070510;
    public static final int mtrl_snackbar_margin = 0x7f070511;
    public static final int mtrl_snackbar_message_margin_horizontal = 0x7f070512;
    public static final int mtrl_snackbar_padding_horizontal = 0x7f070513;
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
    public static final int mtrl_toolbar_default_height = 0x7f07051e;
    /**
     * The camel-case names mtrl_tooltip_arrowSize, cornerSize, minHeight and minWidth sort before
     * mtrl_tooltip_padding and hold 0x051f to 0x0522. They are separate from the tooltip_ fields
     * at the end of the class.
     */
    public static final int mtrl_tooltip_arrowSize = 0x7f07051f;
    public static final int mtrl_tooltip_cornerSize = 0x7f070520;
    public static final int mtrl_tooltip_minHeight = 0x7f070521;
    public static final int mtrl_tooltip_minWidth = 0x7f070522;
    public static final int mtrl_tooltip_padding = 0x7f070523;
    /**
     * mtrl_transition_shared_axis_slide_distance at 0x7f070524 closes the mtrl_ run.
     * normal_text_size follows at 0x7f070586, and the 97 values from 0x0525 to 0x0585 have no
     * field in this class.
     */
    public static final int mtrl_transition_shared_axis_slide_distance = 0x7f070524;
    public static final int normal_text_size = 0x7f070586;
    public static final int notification_action_icon_size = 0x7f070587;
    public static final int notification_action_text_size = 0x7f070588;
    /**
     * The notification_ fields skip several values: 0x0589 lies between action_text_size and
     * big_circle_margin, 0x058c and 0x058d lie before large_icon_height, and 0x0592 and 0x0593 lie
     * before right_icon_size.
     */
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
     * pattern_settings_lock_pattern_view_size at 0x05a6 is unrelated by value to the lock_pattern_
     * fields at 0x0336 to 0x0338, even though the names overlap.
     */
    public static final int pattern_settings_lock_pattern_view_size = 0x7f0705a6;
    /**
     * The unprefixed preference_ fields run from 0x05b5 to 0x05bc, then skip to
     * preference_widget_width at 0x05c0. Their mb_support__ counterparts hold 0x0427 to 0x042f.
     */
    public static final int preference_fragment_padding_bottom = 0x7f0705b5;
    public static final int preference_fragment_padding_side = 0x7f0705b6;
    public static final int preference_icon_max_height = 0x7f0705b7;
    public static final int preference_icon_minWidth = 0x7f0705b8;
    public static final int preference_icon_min_width = 0x7f0705b9;
    public static final int preference_item_padding_bottom = 0x7f0705ba;
    public static final int preference_item_padding_inner = 0x7f0705bb;
    public static final int preference_item_padding_top = 0x7f0705bc;
    public static final int preference_widget_width = 0x7f0705c0;
    /**
     * The progressbar_ fields take 0x05c4 to 0x05c9 in text order, so progressbar_size and
     * progressbar_size_small come after the horizontal ones.
     */
    public static final int progressbar_horizontal_height = 0x7f0705c4;
    public static final int progressbar_horizontal_indeterminate_height = 0x7f0705c5;
    public static final int progressbar_horizontal_small_height = 0x7f0705c6;
    public static final int progressbar_horizontal_top_padding = 0x7f0705c7;
    public static final int progressbar_size = 0x7f0705c8;
    public static final int progressbar_size_small = 0x7f0705c9;
    /**
     * The ratingbar_ fields hold 0x05e7 to 0x05ea and sort as size, indicator, large, small. There
     * is no mb_support__ copy of ratingbar_size_large, so only this field has that name.
     */
    public static final int ratingbar_size = 0x7f0705e7;
    public static final int ratingbar_size_indicator = 0x7f0705e8;
    public static final int ratingbar_size_large = 0x7f0705e9;
    public static final int ratingbar_size_small = 0x7f0705ea;
    public static final int secondary_text_size = 0x7f0705fa;
    public static final int seekbar_height = 0x7f0705fb;
    public static final int small_text_size = 0x7f070608;
    /**
     * sp_14 holds 0x7f07060d. Its value is an int like all the others here, whatever the name
     * suggests.
     */
    public static final int sp_14 = 0x7f07060d;
    public static final int suggestion_item_padding = 0x7f070644;
    /**
     * tabs_bottom_bar_number_text_size at 0x0675 follows suggestion_item_padding at 0x0644, a jump
     * of 49 values.
     */
    public static final int tabs_bottom_bar_number_text_size = 0x7f070675;
    /**
     * The test_ fields hold 0x067b to 0x0687, thirteen consecutive values. test_navigation_bar_
     * repeats many suffixes of design_bottom_navigation_, but none of its values match those at
     * 0x00dd to 0x00e8.
     */
    public static final int test_dimen = 0x7f07067b;
    /**
     * The camel-case part cornerSize is part of the identifier and sorts before
     * test_navigation_bar_ at 0x067d.
     */
    public static final int test_mtrl_calendar_day_cornerSize = 0x7f07067c;
    public static final int test_navigation_bar_active_item_max_width = 0x7f07067d;
    public static final int test_navigation_bar_active_item_min_width = 0x7f07067e;
    public static final int test_navigation_bar_active_text_size = 0x7f07067f;
    public static final int test_navigation_bar_elevation = 0x7f070680;
    public static final int test_navigation_bar_height = 0x7f070681;
    public static final int test_navigation_bar_icon_size = 0x7f070682;
    public static final int test_navigation_bar_item_max_width = 0x7f070683;
    public static final int test_navigation_bar_item_min_width = 0x7f070684;
    public static final int test_navigation_bar_label_padding = 0x7f070685;
    public static final int test_navigation_bar_shadow_height = 0x7f070686;
    public static final int test_navigation_bar_text_size = 0x7f070687;
    public static final int toolbar_progress_bar_height = 0x7f07068e;
    /**
     * The tooltip_ fields close the table with eight consecutive values from 0x7f070697 to
     * 0x7f07069e. tooltip_y_offset_touch, the last field, holds the highest value in the class.
     */
    public static final int tooltip_corner_radius = 0x7f070697;
    public static final int tooltip_horizontal_padding = 0x7f070698;
    public static final int tooltip_margin = 0x7f070699;
    public static final int tooltip_precise_anchor_extra_offset = 0x7f07069a;
    public static final int tooltip_precise_anchor_threshold = 0x7f07069b;
    public static final int tooltip_vertical_padding = 0x7f07069c;
    public static final int tooltip_y_offset_non_touch = 0x7f07069d;
    public static final int tooltip_y_offset_touch = 0x7f07069e;

    static {
        // Assigning the two blank finals here sets their values when the class is initialized
        // rather than when it is compiled. Each must receive exactly one assignment in this block,
        // or the class will not compile. Adding another blank final field would also require an
        // assignment here.
        app_icon_size = 0x7f070067;
        edit_mode_bottom_height = 0x7f0702a9;
    }

    /**
     * Declaring a private constructor stops the compiler from adding a public default one.
     * Together with the final modifier on the class, this means no instance or subclass of this
     * table can exist.
     */
    private R$dimen() {}
}
