/*
 * Defines a fixed table of 1741 named int constants for dimension-style names, held in a final
 * class whose only constructor is private, so the table is read through static references and
 * never through an instance. The names are laid out in plain character-code order, and the values
 * rise by one from 2131165184 to 2131166924 in that same order, so a constant's value equals
 * 2131165184 plus its zero-based position in the list. Each field is a compile-time constant, so
 * javac copies the number into every class that names it when that class is compiled. Nothing here
 * changes at run time, and there are no methods and no required call order.
 */
package com.t.p;

/**
 * Marking the class final blocks subclasses, and it has no instance fields or methods, so an
 * instance would add nothing; every member is a static final int. Because the values are
 * compile-time constants they can serve as case labels in a switch, and since no two of them share
 * a value, a switch built only from these names cannot be rejected for duplicate labels. Editing a
 * number here does not reach classes already compiled against the old number until those classes
 * are recompiled too, because the value was copied into them.
 */
public final class R$dimen {

  /**
   * This private no-argument constructor is the only constructor, so code outside the class cannot
   * call new on it; without it, Java would supply a public default constructor and allow instances
   * of a holder that has nothing but static constants.
   */
  private R$dimen() {}

  /**
   * The first entry fixes the base of the whole run at 2131165184, and every later value is this
   * base plus the entry's position counted from zero. For example, abc_action_bar_title_text_size
   * is position 19, so 2131165184 + 19 = 2131165203, which is what it holds. No value in the table
   * is zero or negative, since the smallest one is this base.
   */
  public static final int abc_action_bar_content_inset_material = 2131165184;

  public static final int abc_action_bar_content_inset_with_nav = 2131165185;

  public static final int abc_action_bar_default_height = 2131165186;

  public static final int abc_action_bar_default_height_material = 2131165187;

  public static final int abc_action_bar_default_padding_end_material = 2131165188;

  public static final int abc_action_bar_default_padding_start_material = 2131165189;

  public static final int abc_action_bar_elevation_material = 2131165190;

  /**
   * A name and its _material twin sit side by side with neighbouring ids, here 2131165191 and
   * 2131165192. The suffix makes them two separate fields, so swapping one for the other in
   * calling code still compiles but refers to a different entry.
   */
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

  /**
   * The abc_action_bar_ entries stay together because they share a prefix; inside the group,
   * subtitle_ names come before title_ names since s (115) precedes t (116), which is why
   * abc_action_bar_subtitle_top_margin_material (2131165202) sits just ahead of this entry
   * (2131165203).
   */
  public static final int abc_action_bar_title_text_size = 2131165203;

  public static final int abc_action_button_min_height_material = 2131165204;

  public static final int abc_action_button_min_width = 2131165205;

  public static final int abc_action_button_min_width_material = 2131165206;

  public static final int abc_action_button_min_width_overflow_material = 2131165207;

  public static final int abc_alert_dialog_button_bar_height = 2131165208;

  public static final int abc_alert_dialog_button_dimen = 2131165209;

  /**
   * This entry (2131165210) and compat_button_inset_horizontal_material further down (2131165348)
   * share everything after their prefix yet hold different ids, 138 apart. They are not aliases of
   * one another, so a caller has to choose the prefix it means; equality checks between the two
   * always fail.
   */
  public static final int abc_button_inset_horizontal_material = 2131165210;

  public static final int abc_button_inset_vertical_material = 2131165211;

  public static final int abc_button_padding_horizontal_material = 2131165212;

  public static final int abc_button_padding_vertical_material = 2131165213;

  public static final int abc_cascading_menus_min_smallest_width = 2131165214;

  /**
   * The upper-case D and W are part of the name as written, and Java names are case-sensitive, so
   * an all-lower-case spelling would not compile. The mb_support__abc_config_prefDialogWidth entry
   * far below repeats this spelling under a longer prefix with its own id, 2131166219 against
   * 2131165215 here.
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
   * This entry (2131165226), dialog_min_width_major (2131165458) and
   * mb_support__dialog_min_width_major (2131166235) are three distinct fields; a shared tail in
   * the name does not make their values equal, so code that compares ids must not treat one as
   * interchangeable with another.
   */
  public static final int abc_dialog_min_width_major = 2131165226;

  public static final int abc_dialog_min_width_minor = 2131165227;

  public static final int abc_dialog_padding_material = 2131165228;

  public static final int abc_dialog_padding_top_material = 2131165229;

  public static final int abc_dialog_title_divider_material = 2131165230;

  /**
   * The _dark and _light variants differ only in their last word and so sort next to each other
   * with consecutive ids, 2131165231 and 2131165232. The same pair without the abc_ prefix appears
   * later as disabled_alpha_material_dark and _light at 2131165463 and 2131165464.
   */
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

  public static final int abc_star_big = 2131165252;

  public static final int abc_star_medium = 2131165253;

  public static final int abc_star_small = 2131165254;

  public static final int abc_switch_padding = 2131165255;

  /**
   * The eighteen abc_text_size_ entries form one unbroken block from 2131165256 to 2131165273.
   * Within it, abc_text_size_title_material comes ahead of abc_text_size_title_material_toolbar
   * because a name that is a prefix of another always sorts first, and display_1 through display_4
   * follow their digits in order since each differs only in that one character.
   */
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
   * With the abc_ block closed at position 89, this entry takes position 90 and so 2131165274.
   * Names beginning with ac sort after every abc name because their second letter, c, comes after
   * b.
   */
  public static final int accessibility_tab_height = 2131165274;

  public static final int action_bar_size = 2131165275;

  public static final int action_bar_tab_text_margin = 2131165276;

  public static final int action_bar_tab_text_size = 2131165277;

  public static final int action_button_drawable_padding = 2131165278;

  public static final int activity_horizontal_margin = 2131165279;

  public static final int activity_vertical_margin = 2131165280;

  public static final int adblock_text_margin_right = 2131165281;

  public static final int add_bookshelf_popup_width = 2131165282;

  public static final int add_button_margin = 2131165283;

  public static final int add_button_margin_topfab = 2131165284;

  public static final int add_shortcut_dialog_botton_layout_margin_top = 2131165285;

  public static final int add_shortcut_dialog_botton_text_margin_top = 2131165286;

  public static final int app_icon_size = 2131165287;

  public static final int appcompat_dialog_background_inset = 2131165288;

  public static final int auto_scroll_full_velocity = 2131165289;

  public static final int banner_corner_radius = 2131165290;

  public static final int banner_item_margin = 2131165291;

  public static final int banner_item_padding = 2131165292;

  public static final int banner_padding = 2131165293;

  public static final int bigo_ad_replay_size = 2131165294;

  public static final int bigo_ad_volume_padding = 2131165295;

  public static final int bigo_ad_volume_size = 2131165296;

  /**
   * These two mixed-case names come before bookmark_icon_height because ordering compares
   * character codes: upper-case T is 84 and the underscore is 95. So bookmarkThumbnailHeight and
   * bookmarkThumbnailWidth take 2131165297 and 2131165298, and the underscore names continue from
   * 2131165299.
   */
  public static final int bookmarkThumbnailHeight = 2131165297;

  public static final int bookmarkThumbnailWidth = 2131165298;

  public static final int bookmark_icon_height = 2131165299;

  public static final int bookmark_icon_width = 2131165300;

  public static final int bookmark_url_padding_left = 2131165301;

  public static final int bookshelf_dot_offset = 2131165302;

  public static final int bookshelf_dot_radius = 2131165303;

  /**
   * Sitting at position 120, this entry holds 2131165304. It has no numeric link to
   * media2_widget_bottom_bar_height (2131166265), even though that name ends with the same words;
   * only the full name selects a value.
   */
  public static final int bottom_bar_height = 2131165304;

  public static final int browser_actions_context_menu_max_width = 2131165305;

  public static final int browser_actions_context_menu_min_padding = 2131165306;

  /**
   * This entry (2131165307) and mb_support__button_text_size (2131166228) end the same way but are
   * separate fields 921 apart, so the two cannot be exchanged in calling code without changing
   * which entry is referenced.
   */
  public static final int button_text_size = 2131165307;

  /**
   * The three cardview_ entries hold 2131165308, 2131165309 and 2131165310; compat_inset_shadow
   * sorts before default_elevation, which sorts before default_radius, so the order follows the
   * letters after the prefix and not any grouping by meaning.
   */
  public static final int cardview_compat_inset_shadow = 2131165308;

  public static final int cardview_default_elevation = 2131165309;

  public static final int cardview_default_radius = 2131165310;

  public static final int certificate_view_padding_wide = 2131165311;

  public static final int clear_input_history_text_size = 2131165312;

  public static final int clock_face_margin_start = 2131165313;

  public static final int cloud_item_divider_height = 2131165314;

  /**
   * The thirteen cloud_tab_ entries run from 2131165315 to 2131165327. The six whose names end in
   * _percentage are plain int fields like the rest: the word in a name changes neither the field's
   * type nor its place in the counting sequence. Landscape and portrait pairs appear as _land and
   * _portrait, which sort in that order because l precedes p.
   */
  public static final int cloud_tab_bottom_margin = 2131165315;

  public static final int cloud_tab_child_item_height_land = 2131165316;

  public static final int cloud_tab_child_item_height_portrait = 2131165317;

  public static final int cloud_tab_group_title_height_land_large = 2131165318;

  public static final int cloud_tab_group_title_height_land_small = 2131165319;

  public static final int cloud_tab_group_title_height_portrait = 2131165320;

  public static final int cloud_tab_landscape_bottom_padding_percentage = 2131165321;

  public static final int cloud_tab_landscape_side_offset_percentage = 2131165322;

  public static final int cloud_tab_landscape_top_padding_percentage = 2131165323;

  public static final int cloud_tab_portrait_bottom_padding_percentage = 2131165324;

  public static final int cloud_tab_portrait_side_offset_percentage = 2131165325;

  public static final int cloud_tab_portrait_top_padding_percentage = 2131165326;

  public static final int cloud_tab_top_margin = 2131165327;

  public static final int com_facebook_auth_dialog_corner_radius = 2131165328;

  public static final int com_facebook_auth_dialog_corner_radius_oversized = 2131165329;

  public static final int com_facebook_button_corner_radius = 2131165330;

  public static final int com_facebook_button_login_corner_radius = 2131165331;

  public static final int com_facebook_likeboxcountview_border_radius = 2131165332;

  public static final int com_facebook_likeboxcountview_border_width = 2131165333;

  public static final int com_facebook_likeboxcountview_caret_height = 2131165334;

  public static final int com_facebook_likeboxcountview_caret_width = 2131165335;

  public static final int com_facebook_likeboxcountview_text_padding = 2131165336;

  public static final int com_facebook_likeboxcountview_text_size = 2131165337;

  public static final int com_facebook_likeview_edge_padding = 2131165338;

  public static final int com_facebook_likeview_internal_padding = 2131165339;

  public static final int com_facebook_likeview_text_size = 2131165340;

  public static final int com_facebook_profilepictureview_preset_size_large = 2131165341;

  public static final int com_facebook_profilepictureview_preset_size_normal = 2131165342;

  public static final int com_facebook_profilepictureview_preset_size_small = 2131165343;

  public static final int common_business_dialog_bg_corner_radius = 2131165344;

  public static final int common_business_score_emoji_padding = 2131165345;

  public static final int common_business_score_emoji_size = 2131165346;

  public static final int common_business_score_view_margin = 2131165347;

  /**
   * The seven compat_ entries follow the common_business_ names because at the fourth character p
   * (112) comes after m (109). They hold 2131165348 to 2131165354 and do not match, by value, the
   * abc_ or notification_ entries whose names end the same way.
   */
  public static final int compat_button_inset_horizontal_material = 2131165348;

  public static final int compat_button_inset_vertical_material = 2131165349;

  public static final int compat_button_padding_horizontal_material = 2131165350;

  public static final int compat_button_padding_vertical_material = 2131165351;

  public static final int compat_control_corner_material = 2131165352;

  public static final int compat_notification_large_icon_max_height = 2131165353;

  public static final int compat_notification_large_icon_max_width = 2131165354;

  public static final int compositor_button_slop = 2131165355;

  public static final int compositor_tab_title_favicon_size = 2131165356;

  public static final int compositor_tab_title_text_size = 2131165357;

  /**
   * The three contextmenu_popupwindow_ entries run 2131165358 to 2131165360, ordered
   * background_round, item_height, width by the word after the shared prefix.
   */
  public static final int contextmenu_popupwindow_background_round = 2131165358;

  public static final int contextmenu_popupwindow_item_height = 2131165359;

  public static final int contextmenu_popupwindow_width = 2131165360;

  public static final int control_container_height = 2131165361;

  public static final int custom_head_card_height = 2131165362;

  public static final int custom_head_card_text_margin_left = 2131165363;

  public static final int custom_head_card_text_margin_top = 2131165364;

  /**
   * The custom_menu_ run holds 29 entries, from 2131165365 to 2131165393, with custom_menu_list_
   * and custom_menu_switch_ names nested inside it by plain letter order. The
   * landscape_custom_menu_ and portrait_custom_menu_ entries live far away from this run, because
   * ordering starts at the first character, not at the shared words.
   */
  public static final int custom_menu_account_icon_margin_end = 2131165365;

  public static final int custom_menu_account_icon_size = 2131165366;

  public static final int custom_menu_account_margin_start = 2131165367;

  public static final int custom_menu_account_text_size = 2131165368;

  public static final int custom_menu_bottom_bar_icon_size = 2131165369;

  public static final int custom_menu_bottom_bar_padding_h = 2131165370;

  public static final int custom_menu_bottom_height = 2131165371;

  public static final int custom_menu_end_margin = 2131165372;

  public static final int custom_menu_grid_padding = 2131165373;

  public static final int custom_menu_height = 2131165374;

  public static final int custom_menu_icon_margin_start = 2131165375;

  public static final int custom_menu_icon_size = 2131165376;

  public static final int custom_menu_list_container_height = 2131165377;

  public static final int custom_menu_list_height = 2131165378;

  public static final int custom_menu_list_item_height = 2131165379;

  public static final int custom_menu_list_item_icon_bg_size = 2131165380;

  public static final int custom_menu_list_item_icon_height = 2131165381;

  public static final int custom_menu_list_item_icon_margin_end = 2131165382;

  public static final int custom_menu_list_item_icon_margin_start = 2131165383;

  public static final int custom_menu_list_item_icon_width = 2131165384;

  public static final int custom_menu_switch_thumb_size = 2131165385;

  public static final int custom_menu_switch_track_padding = 2131165386;

  public static final int custom_menu_switch_track_radius = 2131165387;

  public static final int custom_menu_switch_track_stroke_width = 2131165388;

  public static final int custom_menu_text_size = 2131165389;

  public static final int custom_menu_top_height = 2131165390;

  public static final int custom_menu_top_margin = 2131165391;

  public static final int custom_menu_width = 2131165392;

  public static final int custom_menu_window_radius = 2131165393;

  /**
   * The custom_tab_ pair follows custom_menu_window_radius since t comes after m, and
   * customizer_icon_size comes after both because the underscore after custom (95) sorts before
   * the letter i (105).
   */
  public static final int custom_tab_height = 2131165394;

  public static final int custom_tab_text_padding = 2131165395;

  public static final int customizer_icon_size = 2131165396;

  public static final int deck_overscroll_percentage = 2131165397;

  /**
   * The def_ names come ahead of the default_ names because the underscore, 95, precedes
   * lower-case a, 97; they hold 2131165398 and 2131165399, and default_browser_tips_dialog_margin
   * picks up at 2131165400.
   */
  public static final int def_drawer_elevation = 2131165398;

  public static final int def_height = 2131165399;

  public static final int default_browser_tips_dialog_margin = 2131165400;

  public static final int default_dimension = 2131165401;

  public static final int default_favicon_size = 2131165402;

  public static final int default_supermarket_webview_height = 2131165403;

  /**
   * The design_ run covers 48 entries, 2131165404 to 2131165451. Its bottom_navigation_,
   * bottom_sheet_, fab_, navigation_, snackbar_, tab_ and textinput_ groups follow one another in
   * letter order of those words, so any group here can be found by spelling alone.
   */
  public static final int design_appbar_elevation = 2131165404;

  /**
   * The twelve design_bottom_navigation_ entries occupy 2131165405 to 2131165416. The
   * test_navigation_bar_ entries near the end of the table reuse many of the same suffixes but
   * carry their own ids; for example design_bottom_navigation_height is 2131165409 while
   * test_navigation_bar_height is 2131166849.
   */
  public static final int design_bottom_navigation_active_item_max_width = 2131165405;

  public static final int design_bottom_navigation_active_item_min_width = 2131165406;

  public static final int design_bottom_navigation_active_text_size = 2131165407;

  public static final int design_bottom_navigation_elevation = 2131165408;

  public static final int design_bottom_navigation_height = 2131165409;

  public static final int design_bottom_navigation_icon_size = 2131165410;

  public static final int design_bottom_navigation_item_max_width = 2131165411;

  public static final int design_bottom_navigation_item_min_width = 2131165412;

  public static final int design_bottom_navigation_label_padding = 2131165413;

  public static final int design_bottom_navigation_margin = 2131165414;

  public static final int design_bottom_navigation_shadow_height = 2131165415;

  public static final int design_bottom_navigation_text_size = 2131165416;

  public static final int design_bottom_sheet_elevation = 2131165417;

  public static final int design_bottom_sheet_modal_elevation = 2131165418;

  public static final int design_bottom_sheet_peek_height_min = 2131165419;

  /**
   * The seven design_fab_ entries run 2131165420 to 2131165426. They are distinct from the m3_fab_
   * and mtrl_fab_ entries later on; m3_fab_border_width, for instance, is 2131166088, not this
   * group's 2131165420.
   */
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

  public static final int design_navigation_item_vertical_padding = 2131165432;

  public static final int design_navigation_max_width = 2131165433;

  public static final int design_navigation_padding_bottom = 2131165434;

  public static final int design_navigation_separator_vertical_padding = 2131165435;

  /**
   * The eleven design_snackbar_ entries take 2131165436 to 2131165446. Three names end in
   * snackbar_action_text_color_alpha across the table: this group's at 2131165437, the m3_ one at
   * 2131166118 and the mtrl_ one at 2131166478, each a separate field.
   */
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

  /**
   * The ten dialog_ entries, 2131165452 to 2131165461, have exact counterparts in the ten
   * mb_support__dialog_ entries, 2131166229 to 2131166238. Both runs list the same suffixes in the
   * same order with nothing between, so every pair is exactly 777 apart, as in 2131166229 −
   * 2131165452 = 777.
   */
  public static final int dialog_checkbox_horizontal_padding = 2131165452;

  public static final int dialog_checkbox_vertical_padding = 2131165453;

  public static final int dialog_custom_horizontal_padding = 2131165454;

  public static final int dialog_custom_vertical_padding = 2131165455;

  public static final int dialog_message_horizontal_padding = 2131165456;

  public static final int dialog_message_vertical_padding = 2131165457;

  public static final int dialog_min_width_major = 2131165458;

  public static final int dialog_min_width_minor = 2131165459;

  public static final int dialog_title_horizontal_padding = 2131165460;

  public static final int dialog_title_vertical_padding = 2131165461;

  /**
   * This single entry follows the dialog_ names because at the fourth character l (108) sorts
   * before m (109); it holds 2131165462.
   */
  public static final int diameter = 2131165462;

  public static final int disabled_alpha_material_dark = 2131165463;

  public static final int disabled_alpha_material_light = 2131165464;

  /**
   * The fifteen download_ entries run 2131165465 to 2131165479, which leaves position 296 for the
   * first dp_ name that follows.
   */
  public static final int download_bottom_bar_padding = 2131165465;

  public static final int download_file_name_padding_left = 2131165466;

  public static final int download_group_title_size = 2131165467;

  public static final int download_item_interval_distance = 2131165468;

  public static final int download_item_status_action_distance = 2131165469;

  public static final int download_item_vertical_distance = 2131165470;

  public static final int download_list_item_height = 2131165471;

  public static final int download_list_item_left_padding = 2131165472;

  public static final int download_list_title_height = 2131165473;

  public static final int download_router_text_size = 2131165474;

  public static final int download_status_text_size = 2131165475;

  public static final int download_text_size = 2131165476;

  public static final int download_tip_view_bottom_margin = 2131165477;

  public static final int download_tip_view_size = 2131165478;

  public static final int download_title_icon_size = 2131165479;

  /**
   * The dp_ run begins here at position 296, value 2131165480, and holds 383 entries up to dp_990.
   * The numeral in a name is part of the spelling only: dp_0 holds 2131165480, not 0, so code must
   * never read a size from the name or from this value.
   */
  public static final int dp_0 = 2131165480;

  /**
   * A name that is a prefix of another sorts first, so dp_0 precedes dp_0_1 and dp_0_5, and those
   * two stay together before dp_1 because 0 (48) precedes 1 (49).
   */
  public static final int dp_0_1 = 2131165481;

  public static final int dp_0_5 = 2131165482;

  /**
   * Order here is by text, not by number: dp_10 through dp_109 follow dp_1 before dp_11 arrives.
   * As a result dp_2, placed after every dp_1... and dp_1_5 name, holds 2131165598, larger than
   * dp_10's 2131165484, so ids give no hint of which numeral is greater.
   */
  public static final int dp_1 = 2131165483;

  public static final int dp_10 = 2131165484;

  public static final int dp_100 = 2131165485;

  public static final int dp_101 = 2131165486;

  public static final int dp_102 = 2131165487;

  public static final int dp_103 = 2131165488;

  public static final int dp_104 = 2131165489;

  /**
   * dp_104_5 falls between dp_104 and dp_105: dp_104 is a prefix of it and sorts first, while
   * comparing dp_104_5 with dp_105 stops at 4 against 5. It holds 2131165490.
   */
  public static final int dp_104_5 = 2131165490;

  public static final int dp_105 = 2131165491;

  public static final int dp_106 = 2131165492;

  public static final int dp_107 = 2131165493;

  public static final int dp_108 = 2131165494;

  public static final int dp_109 = 2131165495;

  public static final int dp_11 = 2131165496;

  public static final int dp_110 = 2131165497;

  public static final int dp_111 = 2131165498;

  public static final int dp_112 = 2131165499;

  public static final int dp_113 = 2131165500;

  public static final int dp_114 = 2131165501;

  public static final int dp_115 = 2131165502;

  public static final int dp_116 = 2131165503;

  public static final int dp_117 = 2131165504;

  public static final int dp_118 = 2131165505;

  public static final int dp_119 = 2131165506;

  public static final int dp_12 = 2131165507;

  public static final int dp_120 = 2131165508;

  public static final int dp_121 = 2131165509;

  public static final int dp_122 = 2131165510;

  public static final int dp_123 = 2131165511;

  public static final int dp_124 = 2131165512;

  public static final int dp_125 = 2131165513;

  public static final int dp_126 = 2131165514;

  public static final int dp_127 = 2131165515;

  public static final int dp_128 = 2131165516;

  public static final int dp_129 = 2131165517;

  public static final int dp_13 = 2131165518;

  public static final int dp_130 = 2131165519;

  public static final int dp_131 = 2131165520;

  public static final int dp_132 = 2131165521;

  public static final int dp_133 = 2131165522;

  public static final int dp_134 = 2131165523;

  /**
   * dp_134_5 follows the same rule as dp_104_5, landing between dp_134 and dp_135 at 2131165524.
   */
  public static final int dp_134_5 = 2131165524;

  public static final int dp_135 = 2131165525;

  public static final int dp_136 = 2131165526;

  public static final int dp_137 = 2131165527;

  public static final int dp_138 = 2131165528;

  public static final int dp_139 = 2131165529;

  public static final int dp_14 = 2131165530;

  public static final int dp_140 = 2131165531;

  public static final int dp_141 = 2131165532;

  public static final int dp_142 = 2131165533;

  public static final int dp_143 = 2131165534;

  public static final int dp_144 = 2131165535;

  public static final int dp_145 = 2131165536;

  public static final int dp_146 = 2131165537;

  public static final int dp_147 = 2131165538;

  public static final int dp_148 = 2131165539;

  public static final int dp_149 = 2131165540;

  public static final int dp_15 = 2131165541;

  public static final int dp_150 = 2131165542;

  public static final int dp_151 = 2131165543;

  public static final int dp_152 = 2131165544;

  public static final int dp_153 = 2131165545;

  public static final int dp_154 = 2131165546;

  public static final int dp_155 = 2131165547;

  public static final int dp_156 = 2131165548;

  public static final int dp_157 = 2131165549;

  public static final int dp_158 = 2131165550;

  public static final int dp_159 = 2131165551;

  /**
   * dp_16 arrives only after dp_159, at 2131165552, because every dp_15x name shares its first
   * five characters with dp_15 and 5 precedes 6.
   */
  public static final int dp_16 = 2131165552;

  public static final int dp_160 = 2131165553;

  public static final int dp_161 = 2131165554;

  public static final int dp_162 = 2131165555;

  public static final int dp_163 = 2131165556;

  public static final int dp_164 = 2131165557;

  public static final int dp_165 = 2131165558;

  public static final int dp_166 = 2131165559;

  public static final int dp_167 = 2131165560;

  public static final int dp_168 = 2131165561;

  public static final int dp_169 = 2131165562;

  public static final int dp_17 = 2131165563;

  public static final int dp_170 = 2131165564;

  public static final int dp_171 = 2131165565;

  public static final int dp_172 = 2131165566;

  public static final int dp_173 = 2131165567;

  public static final int dp_174 = 2131165568;

  public static final int dp_175 = 2131165569;

  public static final int dp_176 = 2131165570;

  public static final int dp_177 = 2131165571;

  public static final int dp_178 = 2131165572;

  public static final int dp_179 = 2131165573;

  public static final int dp_18 = 2131165574;

  public static final int dp_180 = 2131165575;

  public static final int dp_181 = 2131165576;

  public static final int dp_182 = 2131165577;

  public static final int dp_183 = 2131165578;

  public static final int dp_184 = 2131165579;

  public static final int dp_185 = 2131165580;

  public static final int dp_186 = 2131165581;

  public static final int dp_187 = 2131165582;

  public static final int dp_188 = 2131165583;

  public static final int dp_189 = 2131165584;

  public static final int dp_19 = 2131165585;

  public static final int dp_190 = 2131165586;

  public static final int dp_191 = 2131165587;

  /**
   * dp_191_25 lands between dp_191 and dp_192 at 2131165588; the extra digits after the underscore
   * do not push it past dp_192 because comparison already differs at 1 against 2.
   */
  public static final int dp_191_25 = 2131165588;

  public static final int dp_192 = 2131165589;

  public static final int dp_193 = 2131165590;

  public static final int dp_194 = 2131165591;

  public static final int dp_195 = 2131165592;

  public static final int dp_196 = 2131165593;

  public static final int dp_197 = 2131165594;

  public static final int dp_198 = 2131165595;

  public static final int dp_199 = 2131165596;

  /**
   * dp_1_5 comes after dp_199 rather than next to dp_1, because at the fifth character the
   * underscore (95) is compared with a digit (48 to 57) and sorts after every digit. It sits at
   * position 413, value 2131165597, just before dp_2.
   */
  public static final int dp_1_5 = 2131165597;

  public static final int dp_2 = 2131165598;

  public static final int dp_20 = 2131165599;

  public static final int dp_200 = 2131165600;

  public static final int dp_201 = 2131165601;

  public static final int dp_202 = 2131165602;

  public static final int dp_203 = 2131165603;

  public static final int dp_204 = 2131165604;

  public static final int dp_205 = 2131165605;

  public static final int dp_206 = 2131165606;

  public static final int dp_207 = 2131165607;

  public static final int dp_208 = 2131165608;

  public static final int dp_209 = 2131165609;

  public static final int dp_21 = 2131165610;

  public static final int dp_210 = 2131165611;

  public static final int dp_211 = 2131165612;

  public static final int dp_212 = 2131165613;

  public static final int dp_213 = 2131165614;

  public static final int dp_214 = 2131165615;

  public static final int dp_215 = 2131165616;

  public static final int dp_216 = 2131165617;

  public static final int dp_217 = 2131165618;

  public static final int dp_218 = 2131165619;

  public static final int dp_219 = 2131165620;

  public static final int dp_22 = 2131165621;

  public static final int dp_220 = 2131165622;

  public static final int dp_221 = 2131165623;

  public static final int dp_222 = 2131165624;

  public static final int dp_223 = 2131165625;

  public static final int dp_224 = 2131165626;

  public static final int dp_225 = 2131165627;

  public static final int dp_226 = 2131165628;

  public static final int dp_227 = 2131165629;

  public static final int dp_228 = 2131165630;

  public static final int dp_229 = 2131165631;

  public static final int dp_23 = 2131165632;

  public static final int dp_230 = 2131165633;

  public static final int dp_231 = 2131165634;

  public static final int dp_232 = 2131165635;

  public static final int dp_233 = 2131165636;

  public static final int dp_234 = 2131165637;

  public static final int dp_235 = 2131165638;

  public static final int dp_236 = 2131165639;

  public static final int dp_237 = 2131165640;

  public static final int dp_238 = 2131165641;

  public static final int dp_239 = 2131165642;

  public static final int dp_24 = 2131165643;

  public static final int dp_240 = 2131165644;

  public static final int dp_241 = 2131165645;

  public static final int dp_242 = 2131165646;

  public static final int dp_243 = 2131165647;

  public static final int dp_244 = 2131165648;

  public static final int dp_245 = 2131165649;

  public static final int dp_246 = 2131165650;

  public static final int dp_247 = 2131165651;

  public static final int dp_248 = 2131165652;

  public static final int dp_249 = 2131165653;

  public static final int dp_25 = 2131165654;

  public static final int dp_250 = 2131165655;

  public static final int dp_251 = 2131165656;

  public static final int dp_252 = 2131165657;

  public static final int dp_253 = 2131165658;

  public static final int dp_254 = 2131165659;

  public static final int dp_255 = 2131165660;

  public static final int dp_256 = 2131165661;

  public static final int dp_257 = 2131165662;

  public static final int dp_258 = 2131165663;

  public static final int dp_259 = 2131165664;

  public static final int dp_26 = 2131165665;

  public static final int dp_260 = 2131165666;

  public static final int dp_261 = 2131165667;

  public static final int dp_262 = 2131165668;

  public static final int dp_263 = 2131165669;

  public static final int dp_264 = 2131165670;

  public static final int dp_265 = 2131165671;

  public static final int dp_266 = 2131165672;

  public static final int dp_267 = 2131165673;

  public static final int dp_268 = 2131165674;

  public static final int dp_269 = 2131165675;

  public static final int dp_27 = 2131165676;

  public static final int dp_270 = 2131165677;

  public static final int dp_271 = 2131165678;

  public static final int dp_272 = 2131165679;

  public static final int dp_273 = 2131165680;

  public static final int dp_274 = 2131165681;

  public static final int dp_275 = 2131165682;

  public static final int dp_276 = 2131165683;

  public static final int dp_277 = 2131165684;

  public static final int dp_278 = 2131165685;

  public static final int dp_279 = 2131165686;

  public static final int dp_28 = 2131165687;

  public static final int dp_280 = 2131165688;

  public static final int dp_281 = 2131165689;

  public static final int dp_282 = 2131165690;

  public static final int dp_283 = 2131165691;

  public static final int dp_284 = 2131165692;

  public static final int dp_285 = 2131165693;

  public static final int dp_286 = 2131165694;

  public static final int dp_287 = 2131165695;

  public static final int dp_288 = 2131165696;

  public static final int dp_289 = 2131165697;

  public static final int dp_29 = 2131165698;

  public static final int dp_290 = 2131165699;

  public static final int dp_291 = 2131165700;

  public static final int dp_292 = 2131165701;

  public static final int dp_293 = 2131165702;

  public static final int dp_294 = 2131165703;

  public static final int dp_295 = 2131165704;

  public static final int dp_296 = 2131165705;

  public static final int dp_297 = 2131165706;

  public static final int dp_298 = 2131165707;

  public static final int dp_299 = 2131165708;

  /**
   * dp_2_5 follows dp_299 and precedes dp_3 for the same reason as dp_1_5, at 2131165709.
   */
  public static final int dp_2_5 = 2131165709;

  public static final int dp_3 = 2131165710;

  public static final int dp_30 = 2131165711;

  public static final int dp_300 = 2131165712;

  public static final int dp_301 = 2131165713;

  public static final int dp_302 = 2131165714;

  public static final int dp_303 = 2131165715;

  public static final int dp_304 = 2131165716;

  public static final int dp_305 = 2131165717;

  public static final int dp_306 = 2131165718;

  public static final int dp_307 = 2131165719;

  public static final int dp_308 = 2131165720;

  public static final int dp_309 = 2131165721;

  public static final int dp_31 = 2131165722;

  public static final int dp_310 = 2131165723;

  public static final int dp_311 = 2131165724;

  public static final int dp_312 = 2131165725;

  public static final int dp_313 = 2131165726;

  public static final int dp_314 = 2131165727;

  public static final int dp_315 = 2131165728;

  public static final int dp_316 = 2131165729;

  public static final int dp_317 = 2131165730;

  public static final int dp_318 = 2131165731;

  public static final int dp_319 = 2131165732;

  public static final int dp_32 = 2131165733;

  public static final int dp_320 = 2131165734;

  public static final int dp_321 = 2131165735;

  public static final int dp_322 = 2131165736;

  public static final int dp_323 = 2131165737;

  public static final int dp_324 = 2131165738;

  public static final int dp_325 = 2131165739;

  public static final int dp_326 = 2131165740;

  public static final int dp_327 = 2131165741;

  public static final int dp_328 = 2131165742;

  public static final int dp_329 = 2131165743;

  public static final int dp_33 = 2131165744;

  public static final int dp_330 = 2131165745;

  public static final int dp_331 = 2131165746;

  public static final int dp_332 = 2131165747;

  public static final int dp_333 = 2131165748;

  public static final int dp_334 = 2131165749;

  public static final int dp_335 = 2131165750;

  public static final int dp_336 = 2131165751;

  public static final int dp_337 = 2131165752;

  public static final int dp_338 = 2131165753;

  public static final int dp_339 = 2131165754;

  public static final int dp_34 = 2131165755;

  public static final int dp_340 = 2131165756;

  public static final int dp_341 = 2131165757;

  public static final int dp_342 = 2131165758;

  public static final int dp_343 = 2131165759;

  public static final int dp_344 = 2131165760;

  public static final int dp_345 = 2131165761;

  public static final int dp_346 = 2131165762;

  public static final int dp_347 = 2131165763;

  public static final int dp_348 = 2131165764;

  public static final int dp_349 = 2131165765;

  public static final int dp_35 = 2131165766;

  public static final int dp_350 = 2131165767;

  public static final int dp_351 = 2131165768;

  public static final int dp_352 = 2131165769;

  public static final int dp_353 = 2131165770;

  public static final int dp_354 = 2131165771;

  public static final int dp_355 = 2131165772;

  public static final int dp_356 = 2131165773;

  public static final int dp_357 = 2131165774;

  public static final int dp_358 = 2131165775;

  public static final int dp_359 = 2131165776;

  public static final int dp_36 = 2131165777;

  /**
   * dp_360 is the last entry of the unbroken hundreds sequence, at 2131165778. Above it the
   * numerals present are 365, 370, 400, 410, 422, 472, 495, 500, 600, 640, 720 and 990 only,
   * interleaved with the two-digit names by text order, and a reference to any numeral not listed,
   * such as dp_361, does not compile.
   */
  public static final int dp_360 = 2131165778;

  public static final int dp_365 = 2131165779;

  public static final int dp_37 = 2131165780;

  public static final int dp_370 = 2131165781;

  public static final int dp_38 = 2131165782;

  public static final int dp_39 = 2131165783;

  /**
   * dp_3_5 sorts after dp_39 and before dp_4, holding 2131165784, which again shows that
   * neighbours by id need not be neighbours by numeral.
   */
  public static final int dp_3_5 = 2131165784;

  public static final int dp_4 = 2131165785;

  public static final int dp_40 = 2131165786;

  public static final int dp_400 = 2131165787;

  public static final int dp_41 = 2131165788;

  public static final int dp_410 = 2131165789;

  public static final int dp_42 = 2131165790;

  public static final int dp_422 = 2131165791;

  public static final int dp_43 = 2131165792;

  public static final int dp_44 = 2131165793;

  public static final int dp_45 = 2131165794;

  public static final int dp_46 = 2131165795;

  public static final int dp_47 = 2131165796;

  public static final int dp_472 = 2131165797;

  public static final int dp_48 = 2131165798;

  public static final int dp_49 = 2131165799;

  public static final int dp_495 = 2131165800;

  public static final int dp_4_5 = 2131165801;

  public static final int dp_5 = 2131165802;

  public static final int dp_50 = 2131165803;

  public static final int dp_500 = 2131165804;

  public static final int dp_51 = 2131165805;

  public static final int dp_52 = 2131165806;

  public static final int dp_53 = 2131165807;

  public static final int dp_54 = 2131165808;

  public static final int dp_55 = 2131165809;

  public static final int dp_56 = 2131165810;

  public static final int dp_57 = 2131165811;

  public static final int dp_58 = 2131165812;

  public static final int dp_59 = 2131165813;

  public static final int dp_6 = 2131165814;

  public static final int dp_60 = 2131165815;

  public static final int dp_600 = 2131165816;

  public static final int dp_61 = 2131165817;

  public static final int dp_62 = 2131165818;

  public static final int dp_63 = 2131165819;

  public static final int dp_64 = 2131165820;

  public static final int dp_640 = 2131165821;

  public static final int dp_65 = 2131165822;

  public static final int dp_66 = 2131165823;

  public static final int dp_67 = 2131165824;

  public static final int dp_68 = 2131165825;

  public static final int dp_69 = 2131165826;

  public static final int dp_7 = 2131165827;

  public static final int dp_70 = 2131165828;

  public static final int dp_71 = 2131165829;

  public static final int dp_72 = 2131165830;

  public static final int dp_720 = 2131165831;

  public static final int dp_73 = 2131165832;

  public static final int dp_74 = 2131165833;

  public static final int dp_75 = 2131165834;

  public static final int dp_76 = 2131165835;

  public static final int dp_77 = 2131165836;

  public static final int dp_78 = 2131165837;

  public static final int dp_79 = 2131165838;

  /**
   * dp_7_5 lands after dp_79 and before dp_8 at 2131165839, following the underscore-after-digits
   * rule used throughout the run.
   */
  public static final int dp_7_5 = 2131165839;

  public static final int dp_8 = 2131165840;

  public static final int dp_80 = 2131165841;

  public static final int dp_81 = 2131165842;

  public static final int dp_82 = 2131165843;

  public static final int dp_83 = 2131165844;

  public static final int dp_84 = 2131165845;

  public static final int dp_85 = 2131165846;

  public static final int dp_86 = 2131165847;

  public static final int dp_87 = 2131165848;

  public static final int dp_88 = 2131165849;

  public static final int dp_89 = 2131165850;

  public static final int dp_9 = 2131165851;

  public static final int dp_90 = 2131165852;

  public static final int dp_91 = 2131165853;

  public static final int dp_92 = 2131165854;

  public static final int dp_93 = 2131165855;

  public static final int dp_94 = 2131165856;

  public static final int dp_95 = 2131165857;

  public static final int dp_96 = 2131165858;

  public static final int dp_97 = 2131165859;

  public static final int dp_98 = 2131165860;

  public static final int dp_99 = 2131165861;

  /**
   * dp_990 closes the dp_ run at 2131165862, so the run spans 2131165862 − 2131165480 + 1 = 383
   * entries; the next name, dynamic_by_java, continues at 2131165863.
   */
  public static final int dp_990 = 2131165862;

  public static final int dynamic_by_java = 2131165863;

  public static final int edit_bar_height = 2131165864;

  public static final int edit_mode_bottom_height = 2131165865;

  /**
   * elevation_high comes before elevation_low because h precedes l, giving 2131165866 and
   * 2131165867; the words in the names do not order the values by height.
   */
  public static final int elevation_high = 2131165866;

  public static final int elevation_low = 2131165867;

  public static final int estimated_landscape_keyboard_height = 2131165868;

  public static final int estimated_portrait_keyboard_height = 2131165869;

  public static final int even_out_scrolling = 2131165870;

  public static final int exo_media_button_height = 2131165871;

  public static final int exo_media_button_width = 2131165872;

  public static final int fab_margin = 2131165873;

  public static final int fast_search_view_height = 2131165874;

  /**
   * The three fastscroll_ entries follow fast_search_view_height because after fast the underscore
   * (95) sorts before s (115); fast_search_view_height is 2131165874 and
   * fastscroll_default_thickness is 2131165875.
   */
  public static final int fastscroll_default_thickness = 2131165875;

  public static final int fastscroll_margin = 2131165876;

  public static final int fastscroll_minimum_range = 2131165877;

  /**
   * The seven favicon_ entries run 2131165878 to 2131165884, with favicon_padded_size before
   * favicon_size since p precedes s. default_favicon_size, at 2131165402, is a different field
   * despite the shared words.
   */
  public static final int favicon_icon_height = 2131165878;

  public static final int favicon_icon_margin_end = 2131165879;

  public static final int favicon_icon_margin_start = 2131165880;

  public static final int favicon_icon_padding = 2131165881;

  public static final int favicon_icon_width = 2131165882;

  public static final int favicon_padded_size = 2131165883;

  public static final int favicon_size = 2131165884;

  /**
   * The find_in_page_ pair comes before the find_on_page_ trio because i precedes o, so the five
   * entries take 2131165885 to 2131165889 in that order.
   */
  public static final int find_in_page_popup_height = 2131165885;

  public static final int find_in_page_popup_margin_end = 2131165886;

  public static final int find_in_page_popup_width = 2131165887;

  public static final int find_on_page_bar_height = 2131165888;

  public static final int find_on_page_bar_matches_size = 2131165889;

  public static final int find_on_page_bar_text_size = 2131165890;

  public static final int folder_item_height = 2131165891;

  public static final int fragment_padding_pad = 2131165892;

  public static final int fui_auth_method_button_drawablePadding = 2131165893;

  public static final int fui_auth_method_button_margin = 2131165894;

  public static final int fui_auth_method_button_width = 2131165895;

  public static final int fui_body_padding_bottom = 2131165896;

  public static final int fui_button_inset_bottom = 2131165897;

  public static final int fui_button_inset_left = 2131165898;

  public static final int fui_button_inset_right = 2131165899;

  public static final int fui_button_inset_top = 2131165900;

  public static final int fui_field_padding_vert = 2131165901;

  public static final int fui_heading_padding_bottom = 2131165902;

  public static final int fui_min_height_target = 2131165903;

  public static final int fui_wrapper_padding_horiz = 2131165904;

  public static final int gold_rank_offset = 2131165905;

  public static final int half_staggered_flow_item_padding = 2131165906;

  public static final int highlight_alpha_material_colored = 2131165907;

  public static final int highlight_alpha_material_dark = 2131165908;

  public static final int highlight_alpha_material_light = 2131165909;

  public static final int hint_alpha_material_dark = 2131165910;

  public static final int hint_alpha_material_light = 2131165911;

  public static final int hint_pressed_alpha_material_dark = 2131165912;

  public static final int hint_pressed_alpha_material_light = 2131165913;

  /**
   * The ten history_ entries take 2131165914 to 2131165923, all group and header names first, then
   * the item_ names, then history_view_bottom_line_height.
   */
  public static final int history_group_txt_size = 2131165914;

  public static final int history_header_height = 2131165915;

  public static final int history_header_padding_left = 2131165916;

  public static final int history_item_height = 2131165917;

  public static final int history_item_icon_height = 2131165918;

  public static final int history_item_icon_width = 2131165919;

  public static final int history_item_title_left_padding = 2131165920;

  public static final int history_item_url_padding_left = 2131165921;

  public static final int history_item_url_padding_top = 2131165922;

  public static final int history_view_bottom_line_height = 2131165923;

  /**
   * The two homapege_ entries sort before home_toolbar_bottom_btn_size because a (97) precedes e
   * (101) at the fourth character. Java matches names character by character, so the spelling must
   * be used exactly as written here.
   */
  public static final int homapege_search_card_recommend_icon = 2131165924;

  public static final int homapege_search_card_recommend_padding = 2131165925;

  /**
   * This entry (2131165926) and toolbar_bottom_btn_size (2131166859) share their last four words
   * but are separate fields; only the home_ prefix distinguishes them.
   */
  public static final int home_toolbar_bottom_btn_size = 2131165926;

  /**
   * The homepage_ run takes 33 entries, 2131165927 to 2131165959. It includes
   * homepage_search_tempterature_height, whose spelling must be reproduced exactly by any caller,
   * since a near match names no field.
   */
  public static final int homepage_app_folder_scroll_view_padding_bottom = 2131165927;

  public static final int homepage_app_quicklink_margin_top = 2131165928;

  public static final int homepage_app_quicklink_panel_padding_landscape = 2131165929;

  public static final int homepage_app_quicklink_panel_padding_portrait = 2131165930;

  public static final int homepage_card_icon_height = 2131165931;

  public static final int homepage_card_icon_width = 2131165932;

  public static final int homepage_card_title_height = 2131165933;

  public static final int homepage_card_title_padding_left = 2131165934;

  public static final int homepage_card_title_padding_left_landscape = 2131165935;

  public static final int homepage_news_card_raw_height = 2131165936;

  public static final int homepage_news_site_divider_height = 2131165937;

  public static final int homepage_padding = 2131165938;

  public static final int homepage_page_search_banner_bottom_margin = 2131165939;

  public static final int homepage_page_search_banner_height = 2131165940;

  public static final int homepage_page_search_banner_text_size = 2131165941;

  public static final int homepage_page_translate_height = 2131165942;

  public static final int homepage_quicklink_folder_textview_title_size = 2131165943;

  public static final int homepage_search_button_width = 2131165944;

  public static final int homepage_search_card_height = 2131165945;

  public static final int homepage_search_card_icon_height = 2131165946;

  public static final int homepage_search_card_icon_padding = 2131165947;

  public static final int homepage_search_card_icon_width = 2131165948;

  public static final int homepage_search_card_padding_top = 2131165949;

  public static final int homepage_search_card_recommend_pannel_height = 2131165950;

  public static final int homepage_search_card_weather_padding = 2131165951;

  public static final int homepage_search_engine_menu_height = 2131165952;

  public static final int homepage_search_engine_menu_padding = 2131165953;

  public static final int homepage_search_input_height = 2131165954;

  public static final int homepage_search_tempterature_height = 2131165955;

  public static final int homepage_search_weather_height = 2131165956;

  public static final int homepage_site_padding = 2131165957;

  public static final int homepage_site_padding_bottom = 2131165958;

  public static final int homepage_site_padding_top = 2131165959;

  /**
   * The ten hot_words_ entries run 2131165960 to 2131165969, ordered by the word after the prefix:
   * bottom_, inner_, interval_, item_, left_, right_, top_.
   */
  public static final int hot_words_bottom_margin = 2131165960;

  public static final int hot_words_bottom_padding = 2131165961;

  public static final int hot_words_inner_left_padding = 2131165962;

  public static final int hot_words_inner_top_padding = 2131165963;

  public static final int hot_words_interval_between_items = 2131165964;

  public static final int hot_words_item_height = 2131165965;

  public static final int hot_words_item_text_size = 2131165966;

  public static final int hot_words_left_padding = 2131165967;

  public static final int hot_words_right_padding = 2131165968;

  public static final int hot_words_top_padding = 2131165969;

  /**
   * The ic_fast_search_ trio and the ic_weather_ four hold 2131165970 to 2131165976. They do not
   * share values with fast_search_view_height or the tv_weather_ entries, whose names overlap only
   * in part.
   */
  public static final int ic_fast_search_padding = 2131165970;

  public static final int ic_fast_search_parent_padding = 2131165971;

  public static final int ic_fast_search_size = 2131165972;

  public static final int ic_weather_height = 2131165973;

  public static final int ic_weather_margin_left = 2131165974;

  public static final int ic_weather_margin_top = 2131165975;

  public static final int ic_weather_width = 2131165976;

  public static final int indicator_bar_height = 2131165977;

  public static final int info_flow_tab_height = 2131165978;

  public static final int infoflow_webview_top_offset = 2131165979;

  public static final int input_history_height = 2131165980;

  public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165981;

  public static final int item_touch_helper_swipe_escape_max_velocity = 2131165982;

  public static final int item_touch_helper_swipe_escape_velocity = 2131165983;

  public static final int keyboard_accessory_height = 2131165984;

  /**
   * The three landscape_custom_menu_ entries take 2131165985 to 2131165987;
   * landscape_custom_menu_width_pad follows landscape_custom_menu_width because the shorter name
   * is its prefix.
   */
  public static final int landscape_custom_menu_height = 2131165985;

  public static final int landscape_custom_menu_width = 2131165986;

  public static final int landscape_custom_menu_width_pad = 2131165987;

  public static final int landscape_search_input_left_right = 2131165988;

  /**
   * large_text_size (2131165989), normal_text_size (2131166598), secondary_text_size (2131166714)
   * and small_text_size (2131166728) are scattered by their first letters, so the ids say nothing
   * about relative size.
   */
  public static final int large_text_size = 2131165989;

  public static final int list_favicon_corner_radius = 2131165990;

  public static final int list_favicon_padding = 2131165991;

  /**
   * The five list_preferred_item_ entries, 2131165992 to 2131165996, pair with the five
   * mb_support__list_preferred_item_ entries, 2131166239 to 2131166243. Both runs list the same
   * suffixes contiguously, so every pair differs by exactly 247.
   */
  public static final int list_preferred_item_height = 2131165992;

  public static final int list_preferred_item_height_large = 2131165993;

  public static final int list_preferred_item_height_small = 2131165994;

  public static final int list_preferred_item_padding_left = 2131165995;

  public static final int list_preferred_item_padding_right = 2131165996;

  /**
   * The nine location_bar_ entries run 2131165997 to 2131166005, and location_bar_margin_bottom is
   * the entry that reaches the round figure 2131166000 at position 816.
   */
  public static final int location_bar_corner_radius = 2131165997;

  public static final int location_bar_icon_width = 2131165998;

  public static final int location_bar_incognito_badge_padding = 2131165999;

  public static final int location_bar_margin_bottom = 2131166000;

  public static final int location_bar_margin_top = 2131166001;

  public static final int location_bar_tool_view_home_width = 2131166002;

  public static final int location_bar_tool_view_web_width = 2131166003;

  public static final int location_bar_url_text_size = 2131166004;

  public static final int location_bar_vertical_margin = 2131166005;

  /**
   * The three lock_pattern_ entries hold 2131166006 to 2131166008;
   * pattern_settings_lock_pattern_view_size, at 2131166630, is unrelated by position despite the
   * shared words.
   */
  public static final int lock_pattern_circle_stroke_width = 2131166006;

  public static final int lock_pattern_circle_width = 2131166007;

  public static final int lock_pattern_small_circle_width = 2131166008;

  /**
   * The m3_ run holds 159 entries, 2131166009 to 2131166167. It precedes every material_ name
   * because the digit 3 (51) sorts before the letter a (97), even though both prefixes begin with
   * m.
   */
  public static final int m3_alert_dialog_action_bottom_padding = 2131166009;

  public static final int m3_alert_dialog_action_top_padding = 2131166010;

  public static final int m3_alert_dialog_corner_size = 2131166011;

  public static final int m3_alert_dialog_elevation = 2131166012;

  public static final int m3_alert_dialog_icon_margin = 2131166013;

  public static final int m3_alert_dialog_icon_size = 2131166014;

  public static final int m3_alert_dialog_title_bottom_margin = 2131166015;

  public static final int m3_appbar_expanded_title_margin_bottom = 2131166016;

  public static final int m3_appbar_expanded_title_margin_horizontal = 2131166017;

  public static final int m3_appbar_scrim_height_trigger = 2131166018;

  public static final int m3_appbar_scrim_height_trigger_large = 2131166019;

  public static final int m3_appbar_scrim_height_trigger_medium = 2131166020;

  public static final int m3_appbar_size_compact = 2131166021;

  public static final int m3_appbar_size_large = 2131166022;

  public static final int m3_appbar_size_medium = 2131166023;

  /**
   * The six m3_badge_ entries run 2131166024 to 2131166029. The with_text_ variants come after the
   * plain ones because w sorts late, so each plain entry is three positions ahead of its
   * with_text_ partner.
   */
  public static final int m3_badge_horizontal_offset = 2131166024;

  public static final int m3_badge_radius = 2131166025;

  public static final int m3_badge_vertical_offset = 2131166026;

  public static final int m3_badge_with_text_horizontal_offset = 2131166027;

  public static final int m3_badge_with_text_radius = 2131166028;

  public static final int m3_badge_with_text_vertical_offset = 2131166029;

  public static final int m3_bottom_nav_item_active_indicator_height = 2131166030;

  public static final int m3_bottom_nav_item_active_indicator_margin_horizontal = 2131166031;

  public static final int m3_bottom_nav_item_active_indicator_width = 2131166032;

  public static final int m3_bottom_nav_item_padding_bottom = 2131166033;

  public static final int m3_bottom_nav_item_padding_top = 2131166034;

  public static final int m3_bottom_nav_min_height = 2131166035;

  public static final int m3_bottom_sheet_elevation = 2131166036;

  public static final int m3_bottom_sheet_modal_elevation = 2131166037;

  /**
   * The three m3_bottomappbar_fab_cradle_ entries, 2131166038 to 2131166040, match the three
   * mtrl_bottomappbar_fab_cradle_ entries, 2131166322 to 2131166324; both trios are contiguous in
   * the same order, so each pair is 284 apart.
   */
  public static final int m3_bottomappbar_fab_cradle_margin = 2131166038;

  public static final int m3_bottomappbar_fab_cradle_rounded_corner_radius = 2131166039;

  public static final int m3_bottomappbar_fab_cradle_vertical_offset = 2131166040;

  public static final int m3_btn_dialog_btn_min_width = 2131166041;

  public static final int m3_btn_dialog_btn_spacing = 2131166042;

  public static final int m3_btn_disabled_elevation = 2131166043;

  public static final int m3_btn_disabled_translation_z = 2131166044;

  public static final int m3_btn_elevated_btn_elevation = 2131166045;

  public static final int m3_btn_elevation = 2131166046;

  public static final int m3_btn_icon_btn_padding_left = 2131166047;

  public static final int m3_btn_icon_btn_padding_right = 2131166048;

  public static final int m3_btn_icon_only_default_padding = 2131166049;

  public static final int m3_btn_icon_only_default_size = 2131166050;

  public static final int m3_btn_icon_only_icon_padding = 2131166051;

  public static final int m3_btn_icon_only_min_width = 2131166052;

  public static final int m3_btn_inset = 2131166053;

  public static final int m3_btn_max_width = 2131166054;

  public static final int m3_btn_padding_bottom = 2131166055;

  public static final int m3_btn_padding_left = 2131166056;

  public static final int m3_btn_padding_right = 2131166057;

  public static final int m3_btn_padding_top = 2131166058;

  public static final int m3_btn_stroke_size = 2131166059;

  public static final int m3_btn_text_btn_icon_padding_left = 2131166060;

  public static final int m3_btn_text_btn_icon_padding_right = 2131166061;

  public static final int m3_btn_text_btn_padding_left = 2131166062;

  public static final int m3_btn_text_btn_padding_right = 2131166063;

  public static final int m3_btn_translation_z_base = 2131166064;

  public static final int m3_btn_translation_z_hovered = 2131166065;

  public static final int m3_card_dragged_z = 2131166066;

  public static final int m3_card_elevated_dragged_z = 2131166067;

  public static final int m3_card_elevated_elevation = 2131166068;

  public static final int m3_card_elevated_hovered_z = 2131166069;

  public static final int m3_card_elevation = 2131166070;

  public static final int m3_card_hovered_z = 2131166071;

  public static final int m3_card_stroke_width = 2131166072;

  public static final int m3_chip_checked_hovered_translation_z = 2131166073;

  public static final int m3_chip_corner_size = 2131166074;

  public static final int m3_chip_disabled_translation_z = 2131166075;

  public static final int m3_chip_dragged_translation_z = 2131166076;

  public static final int m3_chip_elevated_elevation = 2131166077;

  public static final int m3_chip_hovered_translation_z = 2131166078;

  public static final int m3_chip_icon_size = 2131166079;

  public static final int m3_datepicker_elevation = 2131166080;

  public static final int m3_divider_heavy_thickness = 2131166081;

  public static final int m3_extended_fab_bottom_padding = 2131166082;

  public static final int m3_extended_fab_end_padding = 2131166083;

  public static final int m3_extended_fab_icon_padding = 2131166084;

  public static final int m3_extended_fab_min_height = 2131166085;

  public static final int m3_extended_fab_start_padding = 2131166086;

  public static final int m3_extended_fab_top_padding = 2131166087;

  public static final int m3_fab_border_width = 2131166088;

  public static final int m3_fab_corner_size = 2131166089;

  public static final int m3_fab_translation_z_hovered_focused = 2131166090;

  public static final int m3_fab_translation_z_pressed = 2131166091;

  public static final int m3_large_fab_max_image_size = 2131166092;

  public static final int m3_large_fab_size = 2131166093;

  public static final int m3_menu_elevation = 2131166094;

  public static final int m3_navigation_drawer_layout_corner_size = 2131166095;

  public static final int m3_navigation_item_horizontal_padding = 2131166096;

  public static final int m3_navigation_item_icon_padding = 2131166097;

  public static final int m3_navigation_item_shape_inset_bottom = 2131166098;

  public static final int m3_navigation_item_shape_inset_end = 2131166099;

  public static final int m3_navigation_item_shape_inset_start = 2131166100;

  public static final int m3_navigation_item_shape_inset_top = 2131166101;

  public static final int m3_navigation_item_vertical_padding = 2131166102;

  public static final int m3_navigation_menu_divider_horizontal_padding = 2131166103;

  public static final int m3_navigation_menu_headline_horizontal_padding = 2131166104;

  public static final int m3_navigation_rail_default_width = 2131166105;

  public static final int m3_navigation_rail_item_active_indicator_height = 2131166106;

  public static final int m3_navigation_rail_item_active_indicator_margin_horizontal = 2131166107;

  public static final int m3_navigation_rail_item_active_indicator_width = 2131166108;

  public static final int m3_navigation_rail_item_min_height = 2131166109;

  public static final int m3_navigation_rail_item_padding_bottom = 2131166110;

  public static final int m3_navigation_rail_item_padding_top = 2131166111;

  /**
   * The five m3_ripple_ entries hold 2131166112 to 2131166116; ripple_selectable_pressed_alpha
   * falls after ripple_pressed_alpha because p precedes s.
   */
  public static final int m3_ripple_default_alpha = 2131166112;

  public static final int m3_ripple_focused_alpha = 2131166113;

  public static final int m3_ripple_hovered_alpha = 2131166114;

  public static final int m3_ripple_pressed_alpha = 2131166115;

  public static final int m3_ripple_selectable_pressed_alpha = 2131166116;

  public static final int m3_slider_thumb_elevation = 2131166117;

  public static final int m3_snackbar_action_text_color_alpha = 2131166118;

  public static final int m3_snackbar_margin = 2131166119;

  /**
   * The six elevation levels, level0 to level5, take 2131166120 to 2131166125. Here the single
   * trailing digit does follow numeric order, because every name has the same length and differs
   * only in that last character.
   */
  public static final int m3_sys_elevation_level0 = 2131166120;

  public static final int m3_sys_elevation_level1 = 2131166121;

  public static final int m3_sys_elevation_level2 = 2131166122;

  public static final int m3_sys_elevation_level3 = 2131166123;

  public static final int m3_sys_elevation_level4 = 2131166124;

  public static final int m3_sys_elevation_level5 = 2131166125;

  /**
   * The 36 m3_sys_motion_easing_ entries run from 2131166126 to 2131166161: nine curve names, each
   * with control_x1, x2, y1, y2 in that order, as 1 precedes 2 and x precedes y. Within legacy and
   * standard, the accelerate variant sorts before the plain control names, which sort before
   * decelerate, since a, c and d follow one another.
   */
  public static final int m3_sys_motion_easing_emphasized_accelerate_control_x1 = 2131166126;

  public static final int m3_sys_motion_easing_emphasized_accelerate_control_x2 = 2131166127;

  public static final int m3_sys_motion_easing_emphasized_accelerate_control_y1 = 2131166128;

  public static final int m3_sys_motion_easing_emphasized_accelerate_control_y2 = 2131166129;

  public static final int m3_sys_motion_easing_emphasized_decelerate_control_x1 = 2131166130;

  public static final int m3_sys_motion_easing_emphasized_decelerate_control_x2 = 2131166131;

  public static final int m3_sys_motion_easing_emphasized_decelerate_control_y1 = 2131166132;

  public static final int m3_sys_motion_easing_emphasized_decelerate_control_y2 = 2131166133;

  public static final int m3_sys_motion_easing_legacy_accelerate_control_x1 = 2131166134;

  public static final int m3_sys_motion_easing_legacy_accelerate_control_x2 = 2131166135;

  public static final int m3_sys_motion_easing_legacy_accelerate_control_y1 = 2131166136;

  public static final int m3_sys_motion_easing_legacy_accelerate_control_y2 = 2131166137;

  /**
   * Plain legacy control entries sit between legacy_accelerate and legacy_decelerate, at
   * 2131166138 to 2131166141, because the word control (c) falls between accelerate (a) and
   * decelerate (d).
   */
  public static final int m3_sys_motion_easing_legacy_control_x1 = 2131166138;

  public static final int m3_sys_motion_easing_legacy_control_x2 = 2131166139;

  public static final int m3_sys_motion_easing_legacy_control_y1 = 2131166140;

  public static final int m3_sys_motion_easing_legacy_control_y2 = 2131166141;

  public static final int m3_sys_motion_easing_legacy_decelerate_control_x1 = 2131166142;

  public static final int m3_sys_motion_easing_legacy_decelerate_control_x2 = 2131166143;

  public static final int m3_sys_motion_easing_legacy_decelerate_control_y1 = 2131166144;

  public static final int m3_sys_motion_easing_legacy_decelerate_control_y2 = 2131166145;

  public static final int m3_sys_motion_easing_linear_control_x1 = 2131166146;

  public static final int m3_sys_motion_easing_linear_control_x2 = 2131166147;

  public static final int m3_sys_motion_easing_linear_control_y1 = 2131166148;

  public static final int m3_sys_motion_easing_linear_control_y2 = 2131166149;

  public static final int m3_sys_motion_easing_standard_accelerate_control_x1 = 2131166150;

  public static final int m3_sys_motion_easing_standard_accelerate_control_x2 = 2131166151;

  public static final int m3_sys_motion_easing_standard_accelerate_control_y1 = 2131166152;

  public static final int m3_sys_motion_easing_standard_accelerate_control_y2 = 2131166153;

  /**
   * The plain standard control entries take 2131166154 to 2131166157, between standard_accelerate
   * and standard_decelerate, by the same a, c, d ordering as the legacy group.
   */
  public static final int m3_sys_motion_easing_standard_control_x1 = 2131166154;

  public static final int m3_sys_motion_easing_standard_control_x2 = 2131166155;

  public static final int m3_sys_motion_easing_standard_control_y1 = 2131166156;

  public static final int m3_sys_motion_easing_standard_control_y2 = 2131166157;

  public static final int m3_sys_motion_easing_standard_decelerate_control_x1 = 2131166158;

  public static final int m3_sys_motion_easing_standard_decelerate_control_x2 = 2131166159;

  public static final int m3_sys_motion_easing_standard_decelerate_control_y1 = 2131166160;

  public static final int m3_sys_motion_easing_standard_decelerate_control_y2 = 2131166161;

  /**
   * The four m3_sys_state_ entries, 2131166162 to 2131166165, close the m3_sys_ block; state sorts
   * after motion because s follows m.
   */
  public static final int m3_sys_state_dragged_state_layer_opacity = 2131166162;

  public static final int m3_sys_state_focus_state_layer_opacity = 2131166163;

  public static final int m3_sys_state_hover_state_layer_opacity = 2131166164;

  public static final int m3_sys_state_pressed_state_layer_opacity = 2131166165;

  public static final int m3_timepicker_display_stroke_width = 2131166166;

  public static final int m3_timepicker_window_elevation = 2131166167;

  /**
   * The material_ run holds 40 entries, 2131166168 to 2131166207, and begins right after
   * m3_timepicker_window_elevation. Its font_1_3 and font_2_0 names order by the digits 1 and 2,
   * not by any value they might carry.
   */
  public static final int material_bottom_sheet_max_width = 2131166168;

  public static final int material_clock_display_padding = 2131166169;

  public static final int material_clock_face_margin_top = 2131166170;

  public static final int material_clock_hand_center_dot_radius = 2131166171;

  public static final int material_clock_hand_padding = 2131166172;

  public static final int material_clock_hand_stroke_width = 2131166173;

  public static final int material_clock_number_text_padding = 2131166174;

  public static final int material_clock_number_text_size = 2131166175;

  public static final int material_clock_period_toggle_height = 2131166176;

  public static final int material_clock_period_toggle_margin_left = 2131166177;

  public static final int material_clock_period_toggle_width = 2131166178;

  public static final int material_clock_size = 2131166179;

  public static final int material_cursor_inset_bottom = 2131166180;

  public static final int material_cursor_inset_top = 2131166181;

  public static final int material_cursor_width = 2131166182;

  public static final int material_divider_thickness = 2131166183;

  public static final int material_emphasis_disabled = 2131166184;

  public static final int material_emphasis_disabled_background = 2131166185;

  public static final int material_emphasis_high_type = 2131166186;

  public static final int material_emphasis_medium = 2131166187;

  public static final int material_filled_edittext_font_1_3_padding_bottom = 2131166188;

  public static final int material_filled_edittext_font_1_3_padding_top = 2131166189;

  public static final int material_filled_edittext_font_2_0_padding_bottom = 2131166190;

  public static final int material_filled_edittext_font_2_0_padding_top = 2131166191;

  public static final int material_font_1_3_box_collapsed_padding_top = 2131166192;

  public static final int material_font_2_0_box_collapsed_padding_top = 2131166193;

  public static final int material_helper_text_default_padding_top = 2131166194;

  public static final int material_helper_text_font_1_3_padding_horizontal = 2131166195;

  public static final int material_helper_text_font_1_3_padding_top = 2131166196;

  public static final int material_input_text_to_prefix_suffix_padding = 2131166197;

  /**
   * material_text_size_dp and material_text_size_sp hold consecutive ids 2131166198 and
   * 2131166199; the final letters are only part of the spelling and do not change the field type.
   */
  public static final int material_text_size_dp = 2131166198;

  public static final int material_text_size_sp = 2131166199;

  public static final int material_text_view_test_line_height = 2131166200;

  public static final int material_text_view_test_line_height_override = 2131166201;

  public static final int material_textinput_default_width = 2131166202;

  public static final int material_textinput_max_width = 2131166203;

  public static final int material_textinput_min_width = 2131166204;

  public static final int material_time_picker_minimum_screen_height = 2131166205;

  public static final int material_time_picker_minimum_screen_width = 2131166206;

  public static final int material_timepicker_dialog_buttons_margin_top = 2131166207;

  /**
   * mb_action_bar_height (2131166208) and mb_ation_bar_menu_item_height (2131166209) are distinct
   * from mb_support__mb_action_bar_height (2131166244) and
   * mb_support__mb_ation_bar_menu_item_height (2131166245). Both spellings must be used exactly as
   * written.
   */
  public static final int mb_action_bar_height = 2131166208;

  public static final int mb_ation_bar_menu_item_height = 2131166209;

  /**
   * The mb_support__ run holds 55 entries, 2131166210 to 2131166264. The separator after support
   * is two underscores, so a single-underscore spelling names no field. Many suffixes repeat names
   * found elsewhere, but every entry here has its own id.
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

  public static final int mb_support__mb_action_bar_height = 2131166244;

  public static final int mb_support__mb_ation_bar_menu_item_height = 2131166245;

  public static final int mb_support__normal_text_size = 2131166246;

  public static final int mb_support__preference_fragment_padding_bottom = 2131166247;

  public static final int mb_support__preference_fragment_padding_side = 2131166248;

  public static final int mb_support__preference_icon_max_height = 2131166249;

  /**
   * mb_support__preference_icon_minWidth (2131166250) and mb_support__preference_icon_min_width
   * (2131166251) are separate fields; the mixed-case one sorts first because W (87) precedes the
   * underscore (95).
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

  /**
   * This trio of mb_support__ratingbar_ entries, 2131166259 to 2131166261, has no large variant,
   * while the unprefixed ratingbar_ group later has four entries; the two groups do not line up
   * entry for entry.
   */
  public static final int mb_support__ratingbar_size = 2131166259;

  public static final int mb_support__ratingbar_size_indicator = 2131166260;

  public static final int mb_support__ratingbar_size_small = 2131166261;

  public static final int mb_support__secondary_text_size = 2131166262;

  public static final int mb_support__seekbar_height = 2131166263;

  public static final int mb_support__small_text_size = 2131166264;

  /**
   * The 28 media2_widget_ entries run 2131166265 to 2131166292, following mb_support__ because e
   * (101) sorts after b (98).
   */
  public static final int media2_widget_bottom_bar_height = 2131166265;

  public static final int media2_widget_custom_progress_margin_bottom = 2131166266;

  public static final int media2_widget_custom_progress_max_size = 2131166267;

  public static final int media2_widget_custom_progress_thumb_size = 2131166268;

  public static final int media2_widget_embedded_icon_padding = 2131166269;

  public static final int media2_widget_embedded_settings_width = 2131166270;

  public static final int media2_widget_full_icon_padding = 2131166271;

  public static final int media2_widget_full_settings_width = 2131166272;

  public static final int media2_widget_icon_margin = 2131166273;

  public static final int media2_widget_icon_size = 2131166274;

  public static final int media2_widget_music_view_artist_text_size = 2131166275;

  public static final int media2_widget_music_view_full_image_size = 2131166276;

  public static final int media2_widget_music_view_full_padding = 2131166277;

  public static final int media2_widget_music_view_image_title_gap = 2131166278;

  public static final int media2_widget_music_view_landscape_text_minimum_width = 2131166279;

  public static final int media2_widget_music_view_title_text_size = 2131166280;

  public static final int media2_widget_pause_icon_padding = 2131166281;

  public static final int media2_widget_settings_height = 2131166282;

  public static final int media2_widget_settings_icon_size = 2131166283;

  public static final int media2_widget_settings_main_text_size = 2131166284;

  public static final int media2_widget_settings_offset = 2131166285;

  public static final int media2_widget_settings_sub_text_size = 2131166286;

  public static final int media2_widget_settings_text_height = 2131166287;

  public static final int media2_widget_subtitle_corner_radius = 2131166288;

  public static final int media2_widget_subtitle_outline_width = 2131166289;

  public static final int media2_widget_subtitle_shadow_offset = 2131166290;

  public static final int media2_widget_subtitle_shadow_radius = 2131166291;

  public static final int media2_widget_title_bar_height = 2131166292;

  public static final int menu_negative_software_vertical_offset = 2131166293;

  public static final int menu_vertical_fade_distance = 2131166294;

  public static final int menu_width = 2131166295;

  public static final int metals_rank = 2131166296;

  public static final int min_spacing = 2131166297;

  /**
   * The nine most_visited_ entries run 2131166298 to 2131166306: item_ names first, then view_
   * names, each ordered by the words bottom, end, left, right, start and top as spelled.
   */
  public static final int most_visited_item_icon_radius = 2131166298;

  public static final int most_visited_item_padding_bottom = 2131166299;

  public static final int most_visited_item_padding_end = 2131166300;

  public static final int most_visited_item_padding_start = 2131166301;

  public static final int most_visited_item_padding_top = 2131166302;

  public static final int most_visited_view_margin_bottom = 2131166303;

  public static final int most_visited_view_margin_left = 2131166304;

  public static final int most_visited_view_margin_right = 2131166305;

  public static final int most_visited_view_margin_top = 2131166306;

  /**
   * The mtrl_ run holds 194 entries, 2131166307 to 2131166500. It starts at position 1123 and
   * sorts after most_visited_ because t (116) follows o (111).
   */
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

  public static final int mtrl_badge_toolbar_action_menu_item_horizontal_offset = 2131166317;

  public static final int mtrl_badge_toolbar_action_menu_item_vertical_offset = 2131166318;

  public static final int mtrl_badge_with_text_radius = 2131166319;

  /**
   * mtrl_bottomappbar_fabOffsetEndMode, at 2131166320, sorts ahead of
   * mtrl_bottomappbar_fab_bottom_margin because the upper-case O (79) precedes the underscore
   * (95).
   */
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

  public static final int mtrl_btn_max_width = 2131166337;

  public static final int mtrl_btn_padding_bottom = 2131166338;

  public static final int mtrl_btn_padding_left = 2131166339;

  public static final int mtrl_btn_padding_right = 2131166340;

  public static final int mtrl_btn_padding_top = 2131166341;

  public static final int mtrl_btn_pressed_z = 2131166342;

  public static final int mtrl_btn_snackbar_margin_horizontal = 2131166343;

  public static final int mtrl_btn_stroke_size = 2131166344;

  public static final int mtrl_btn_text_btn_icon_padding = 2131166345;

  public static final int mtrl_btn_text_btn_padding_left = 2131166346;

  public static final int mtrl_btn_text_btn_padding_right = 2131166347;

  public static final int mtrl_btn_text_size = 2131166348;

  public static final int mtrl_btn_z = 2131166349;

  /**
   * The mtrl_calendar_ block holds 42 entries, 2131166350 to 2131166391, ordered by the words
   * after the prefix: action_, bottom_, content_, day_, days_, dialog_, header_ and so on.
   * mtrl_calendar_day_ names come before mtrl_calendar_days_ since the underscore precedes s.
   */
  public static final int mtrl_calendar_action_confirm_button_min_width = 2131166350;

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

  /**
   * The mtrl_high_ripple_ and mtrl_low_ripple_ quartets, 2131166424 to 2131166427 and 2131166429
   * to 2131166432, use the same four suffixes in the same order; mtrl_large_touch_target sits
   * between them at 2131166428, so each pair is five apart.
   */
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

  public static final int mtrl_navigation_bar_item_default_icon_size = 2131166434;

  public static final int mtrl_navigation_bar_item_default_margin = 2131166435;

  public static final int mtrl_navigation_elevation = 2131166436;

  public static final int mtrl_navigation_item_horizontal_padding = 2131166437;

  public static final int mtrl_navigation_item_icon_padding = 2131166438;

  public static final int mtrl_navigation_item_icon_size = 2131166439;

  public static final int mtrl_navigation_item_shape_horizontal_margin = 2131166440;

  public static final int mtrl_navigation_item_shape_vertical_margin = 2131166441;

  public static final int mtrl_navigation_rail_active_text_size = 2131166442;

  public static final int mtrl_navigation_rail_compact_width = 2131166443;

  public static final int mtrl_navigation_rail_default_width = 2131166444;

  public static final int mtrl_navigation_rail_elevation = 2131166445;

  public static final int mtrl_navigation_rail_icon_margin = 2131166446;

  public static final int mtrl_navigation_rail_icon_size = 2131166447;

  public static final int mtrl_navigation_rail_margin = 2131166448;

  public static final int mtrl_navigation_rail_text_bottom_margin = 2131166449;

  public static final int mtrl_navigation_rail_text_size = 2131166450;

  /**
   * The twelve mtrl_progress_circular_ entries, 2131166451 to 2131166462, order extra_small,
   * medium, small by spelling, not by size, so neighbouring ids do not follow any size order.
   */
  public static final int mtrl_progress_circular_inset = 2131166451;

  public static final int mtrl_progress_circular_inset_extra_small = 2131166452;

  public static final int mtrl_progress_circular_inset_medium = 2131166453;

  public static final int mtrl_progress_circular_inset_small = 2131166454;

  public static final int mtrl_progress_circular_radius = 2131166455;

  public static final int mtrl_progress_circular_size = 2131166456;

  public static final int mtrl_progress_circular_size_extra_small = 2131166457;

  public static final int mtrl_progress_circular_size_medium = 2131166458;

  public static final int mtrl_progress_circular_size_small = 2131166459;

  public static final int mtrl_progress_circular_track_thickness_extra_small = 2131166460;

  public static final int mtrl_progress_circular_track_thickness_medium = 2131166461;

  public static final int mtrl_progress_circular_track_thickness_small = 2131166462;

  public static final int mtrl_progress_indicator_full_rounded_corner_radius = 2131166463;

  public static final int mtrl_progress_track_thickness = 2131166464;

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

  public static final int mtrl_snackbar_message_margin_horizontal = 2131166482;

  public static final int mtrl_snackbar_padding_horizontal = 2131166483;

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

  /**
   * The mixed-case mtrl_tooltip_ entries, 2131166495 to 2131166499, are separate from the
   * underscore tooltip_ entries at 2131166871 onward; names are case-sensitive, so
   * mtrl_tooltip_minHeight and a lower-case variant would be different identifiers.
   */
  public static final int mtrl_tooltip_arrowSize = 2131166495;

  public static final int mtrl_tooltip_cornerSize = 2131166496;

  public static final int mtrl_tooltip_minHeight = 2131166497;

  public static final int mtrl_tooltip_minWidth = 2131166498;

  public static final int mtrl_tooltip_padding = 2131166499;

  public static final int mtrl_transition_shared_axis_slide_distance = 2131166500;

  public static final int native_ad_big_title_translate_x = 2131166501;

  public static final int native_ad_item_padding_horizontal = 2131166502;

  public static final int native_ad_small_title_translate_x = 2131166503;

  /**
   * The nav_ run holds 64 entries, 2131166504 to 2131166567.
   * navigationbar_rightbutton_actiontext_size follows it because the underscore after nav (95)
   * sorts before i (105).
   */
  public static final int nav_action_delete_all_drawable_padding = 2131166504;

  public static final int nav_action_delete_all_height = 2131166505;

  public static final int nav_action_delete_all_width = 2131166506;

  public static final int nav_bar_bottom_margin = 2131166507;

  public static final int nav_bar_left_right_landscape_edit_padding = 2131166508;

  public static final int nav_bar_left_right_landscape_edit_padding_pad = 2131166509;

  public static final int nav_bar_start_end_margin = 2131166510;

  public static final int nav_bar_top_margin = 2131166511;

  /**
   * nav_bottom_bar_height_landscape and _portrait take 2131166512 and 2131166513, and the padding
   * pair follows at 2131166514 and 2131166515; height precedes padding because h precedes p.
   */
  public static final int nav_bottom_bar_height_landscape = 2131166512;

  public static final int nav_bottom_bar_height_portrait = 2131166513;

  public static final int nav_bottom_bar_padding_landscape = 2131166514;

  public static final int nav_bottom_bar_padding_portrait = 2131166515;

  public static final int nav_grid_bottom_padding_percentage = 2131166516;

  public static final int nav_grid_item_margin = 2131166517;

  public static final int nav_grid_mode_title_text_size = 2131166518;

  public static final int nav_grid_panel_left_right_padding_percentage = 2131166519;

  public static final int nav_grid_top_padding_percentage = 2131166520;

  public static final int nav_header_height = 2131166521;

  public static final int nav_header_vertical_spacing = 2131166522;

  public static final int nav_incognito_msg_top_margin_text_landscape = 2131166523;

  public static final int nav_incognito_msg_top_margin_text_portrait = 2131166524;

  public static final int nav_landscape_bottom_padding_percentage = 2131166525;

  public static final int nav_landscape_item_margin = 2131166526;

  public static final int nav_landscape_mode_title_text_size = 2131166527;

  public static final int nav_landscape_panel_left_right_padding_percentage = 2131166528;

  public static final int nav_landscape_top_padding_percentage = 2131166529;

  public static final int nav_pave_bottom_padding_percentage = 2131166530;

  public static final int nav_pave_item_margin = 2131166531;

  public static final int nav_pave_mode_title_text_size = 2131166532;

  public static final int nav_pave_screen_offset_percentage = 2131166533;

  public static final int nav_pave_top_padding_percentage = 2131166534;

  public static final int nav_screen_tabs_longclick_trans_init_bottom = 2131166535;

  public static final int nav_screen_tabs_longclick_trans_init_middle = 2131166536;

  public static final int nav_screen_tabs_longclick_trans_init_top = 2131166537;

  public static final int nav_seekbar_bottom_margin = 2131166538;

  public static final int nav_tab_close_btn_landscape_margin_right = 2131166539;

  public static final int nav_tab_close_btn_pave_margin_bottom = 2131166540;

  public static final int nav_tab_close_btn_pave_margin_right = 2131166541;

  public static final int nav_tab_info_bar_left_padding_landscape = 2131166542;

  public static final int nav_tab_info_bar_left_padding_pave = 2131166543;

  public static final int nav_tab_info_bar_text_max_width_landscape = 2131166544;

  public static final int nav_tab_info_bar_text_max_width_landscape_inmulti = 2131166545;

  public static final int nav_tab_info_bar_text_max_width_pave = 2131166546;

  public static final int nav_tab_item_grid_mode_infobar_height = 2131166547;

  public static final int nav_tab_item_landscape_mode_infobar_height = 2131166548;

  public static final int nav_tab_item_pave_mode_infobar_height = 2131166549;

  public static final int nav_tab_item_pave_mode_infobar_height_horizontal = 2131166550;

  public static final int nav_tab_view_bg_bottom_shadow = 2131166551;

  public static final int nav_tab_view_bg_left_shadow = 2131166552;

  public static final int nav_tab_view_bg_right_shadow = 2131166553;

  public static final int nav_tab_view_bg_top_shadow = 2131166554;

  /**
   * The three nav_task_stack_ entries hold 2131166555 to 2131166557 and, like other names ending
   * in _percentage, are ordinary int fields from the same sequence.
   */
  public static final int nav_task_stack_height_percentage = 2131166555;

  public static final int nav_task_stack_left_percentage = 2131166556;

  public static final int nav_task_stack_top_percentage = 2131166557;

  public static final int nav_top_close_all_bar_end_margin_landscape = 2131166558;

  public static final int nav_top_close_all_bar_end_margin_portrait = 2131166559;

  public static final int nav_top_close_all_bar_top_margin_landscape = 2131166560;

  public static final int nav_top_close_all_bar_top_margin_portrait = 2131166561;

  public static final int nav_top_incognito_text_height_landscape = 2131166562;

  public static final int nav_top_incognito_text_height_portrait = 2131166563;

  public static final int nav_top_incognito_text_top_margin_landscape = 2131166564;

  public static final int nav_top_incognito_text_top_margin_landscape_percentage = 2131166565;

  public static final int nav_top_incognito_text_top_margin_portrait = 2131166566;

  public static final int nav_top_incognito_text_top_margin_portrait_percentage = 2131166567;

  public static final int navigationbar_rightbutton_actiontext_size = 2131166568;

  /**
   * new_home_card_webview_padding precedes the news_ names because the underscore after new (95)
   * sorts before s (115); it holds 2131166569.
   */
  public static final int new_home_card_webview_padding = 2131166569;

  public static final int news_channel_layout_height = 2131166570;

  public static final int news_channel_tab_drawable_bound = 2131166571;

  public static final int news_channel_tab_drawable_padding = 2131166572;

  /**
   * The 25 news_flow_ entries run 2131166573 to 2131166597; within them, item_dislike_ names
   * precede item_padding_ names because d precedes p.
   */
  public static final int news_flow_edit_item_padding = 2131166573;

  public static final int news_flow_edit_my_channel_head_margin_left = 2131166574;

  public static final int news_flow_edit_other_channel_head_height = 2131166575;

  public static final int news_flow_fragment_padding_bottom = 2131166576;

  public static final int news_flow_item_dislike_height = 2131166577;

  public static final int news_flow_item_dislike_img_margin = 2131166578;

  public static final int news_flow_item_dislike_img_size = 2131166579;

  public static final int news_flow_item_dislike_layout_margin = 2131166580;

  public static final int news_flow_item_dislike_min_width = 2131166581;

  public static final int news_flow_item_dislike_tv_padding_bottom = 2131166582;

  public static final int news_flow_item_dislike_tv_padding_left = 2131166583;

  public static final int news_flow_item_dislike_tv_padding_right = 2131166584;

  public static final int news_flow_item_padding_bottom = 2131166585;

  public static final int news_flow_item_padding_left = 2131166586;

  public static final int news_flow_item_padding_right = 2131166587;

  public static final int news_flow_item_padding_top = 2131166588;

  public static final int news_flow_language_button_corner = 2131166589;

  public static final int news_flow_language_button_height = 2131166590;

  public static final int news_flow_language_button_width = 2131166591;

  public static final int news_flow_refresh_image_width = 2131166592;

  public static final int news_flow_refresh_success_text_size = 2131166593;

  public static final int news_flow_refresh_text_size = 2131166594;

  public static final int news_flow_twitter_corner = 2131166595;

  public static final int news_flow_video_item_padding_horizontal = 2131166596;

  public static final int news_flow_vote_vs_margin = 2131166597;

  public static final int normal_text_size = 2131166598;

  /**
   * The twenty notification_ entries run 2131166599 to 2131166618. notification_large_icon_height
   * here is 2131166606, apart from compat_notification_large_icon_max_height at 2131165353.
   */
  public static final int notification_action_icon_size = 2131166599;

  public static final int notification_action_text_size = 2131166600;

  public static final int notification_app_icon_height = 2131166601;

  public static final int notification_big_circle_margin = 2131166602;

  public static final int notification_content_margin_start = 2131166603;

  public static final int notification_content_to_icon_length = 2131166604;

  public static final int notification_icon = 2131166605;

  public static final int notification_large_icon_height = 2131166606;

  public static final int notification_large_icon_width = 2131166607;

  public static final int notification_main_column_padding_top = 2131166608;

  public static final int notification_media_narrow_margin = 2131166609;

  public static final int notification_padding_left = 2131166610;

  public static final int notification_padding_right = 2131166611;

  public static final int notification_right_icon_size = 2131166612;

  public static final int notification_right_side_padding_top = 2131166613;

  public static final int notification_small_icon_background_padding = 2131166614;

  public static final int notification_small_icon_size_as_large = 2131166615;

  public static final int notification_subtext_size = 2131166616;

  public static final int notification_top_pad = 2131166617;

  public static final int notification_top_pad_large_text = 2131166618;

  /**
   * The four numberpicker_ and four omnibox_ entries take 2131166619 to 2131166626 in that order,
   * since nu precedes om.
   */
  public static final int numberpicker_label_padding = 2131166619;

  public static final int numberpicker_label_text_size = 2131166620;

  public static final int numberpicker_text_size_highlight = 2131166621;

  public static final int numberpicker_text_size_hint = 2131166622;

  public static final int omnibox_suggestion_answer_height = 2131166623;

  public static final int omnibox_suggestion_height = 2131166624;

  public static final int omnibox_suggestion_list_padding_bottom = 2131166625;

  public static final int omnibox_suggestion_list_padding_top = 2131166626;

  /**
   * over_scroll (2131166627) precedes over_scroll_slide (2131166628) because a name that is the
   * prefix of another sorts first.
   */
  public static final int over_scroll = 2131166627;

  public static final int over_scroll_slide = 2131166628;

  public static final int paddingItemsSidebarLog = 2131166629;

  public static final int pattern_settings_lock_pattern_view_size = 2131166630;

  public static final int popup_filter_icon_size = 2131166631;

  public static final int popup_filter_item_min_height = 2131166632;

  /**
   * The four portrait_custom_menu_ entries, 2131166633 to 2131166636, are separate from the
   * landscape_custom_menu_ trio at 2131165985 to 2131165987; the two groups do not map one to one.
   */
  public static final int portrait_custom_menu_height = 2131166633;

  public static final int portrait_custom_menu_height_single_page = 2131166634;

  public static final int portrait_custom_menu_margin = 2131166635;

  public static final int portrait_custom_menu_width = 2131166636;

  public static final int portrait_menu_text_bottom_margin_first_row = 2131166637;

  public static final int portrait_menu_text_bottom_margin_first_row_pad = 2131166638;

  public static final int portrait_menu_text_bottom_margin_second_row = 2131166639;

  public static final int portrait_menu_text_padding_top = 2131166640;

  public static final int portrait_search_input_left_right = 2131166641;

  /**
   * The pref_ pair comes before the preference_ names because the underscore after pref (95) sorts
   * before e (101), and preferences_ follows all preference_ names because the underscore precedes
   * s (115).
   */
  public static final int pref_end_padding = 2131166642;

  public static final int pref_start_padding = 2131166643;

  public static final int preference_dropdown_padding_start = 2131166644;

  public static final int preference_fragment_padding_bottom = 2131166645;

  public static final int preference_fragment_padding_side = 2131166646;

  public static final int preference_icon_max_height = 2131166647;

  /**
   * preference_icon_minWidth (2131166648) and preference_icon_min_width (2131166649) are separate
   * fields, the mixed-case one first because W (87) precedes the underscore (95). The same pairing
   * recurs under mb_support__ at 2131166250 and 2131166251.
   */
  public static final int preference_icon_minWidth = 2131166648;

  public static final int preference_icon_min_width = 2131166649;

  public static final int preference_item_padding_bottom = 2131166650;

  public static final int preference_item_padding_inner = 2131166651;

  public static final int preference_item_padding_top = 2131166652;

  public static final int preference_seekbar_padding_horizontal = 2131166653;

  public static final int preference_seekbar_padding_vertical = 2131166654;

  public static final int preference_seekbar_value_minWidth = 2131166655;

  public static final int preference_widget_width = 2131166656;

  public static final int preferences_detail_width = 2131166657;

  public static final int preferences_header_width = 2131166658;

  public static final int privacy_dialog_margin = 2131166659;

  /**
   * The six progressbar_ entries run 2131166660 to 2131166665; progressbar_size precedes
   * progressbar_size_small because the shorter name is a prefix of the longer.
   */
  public static final int progressbar_horizontal_height = 2131166660;

  public static final int progressbar_horizontal_indeterminate_height = 2131166661;

  public static final int progressbar_horizontal_small_height = 2131166662;

  public static final int progressbar_horizontal_top_padding = 2131166663;

  public static final int progressbar_size = 2131166664;

  public static final int progressbar_size_small = 2131166665;

  public static final int qr_button_margin_top_landscape = 2131166666;

  public static final int qr_button_margin_top_portrait = 2131166667;

  public static final int qr_image_view_margin_top_landscape = 2131166668;

  public static final int qr_image_view_margin_top_portrait = 2131166669;

  /**
   * quick_ names come before quicklink_ names because the underscore after quick (95) sorts before
   * l (108); so quick_link_bottom_native_ad, at 2131166674, still precedes quicklink_add_margin at
   * 2131166679.
   */
  public static final int quick_icon_corner_radius = 2131166670;

  public static final int quick_icon_corner_size = 2131166671;

  public static final int quick_input_text_size = 2131166672;

  public static final int quick_input_view_height = 2131166673;

  public static final int quick_link_bottom_native_ad = 2131166674;

  public static final int quick_link_bottom_padding = 2131166675;

  public static final int quick_link_folder_margin = 2131166676;

  public static final int quick_link_folder_padding = 2131166677;

  public static final int quick_title_size = 2131166678;

  public static final int quicklink_add_margin = 2131166679;

  public static final int quicklink_add_title_size = 2131166680;

  public static final int quicklink_add_to_size = 2131166681;

  public static final int quicklink_close_margin_size = 2131166682;

  public static final int quicklink_edit_margin_top = 2131166683;

  public static final int quicklink_edit_margin_top_mode_head_card = 2131166684;

  public static final int quicklink_edit_mode_head_card_height = 2131166685;

  public static final int quicklink_folder_item_margin = 2131166686;

  public static final int quicklink_height = 2131166687;

  public static final int quicklink_height_style = 2131166688;

  public static final int quicklink_icon_size = 2131166689;

  public static final int quicklink_icon_top_margin_size = 2131166690;

  public static final int quicklink_list_item_size = 2131166691;

  public static final int quicklink_panel_bottom_margin = 2131166692;

  public static final int quicklink_width = 2131166693;

  public static final int quicklink_width_style = 2131166694;

  /**
   * The four ratingbar_ entries run 2131166695 to 2131166698 in the order plain, indicator, large,
   * small, each name after the first being the first plus a suffix.
   */
  public static final int ratingbar_size = 2131166695;

  public static final int ratingbar_size_indicator = 2131166696;

  public static final int ratingbar_size_large = 2131166697;

  public static final int ratingbar_size_small = 2131166698;

  public static final int readmode_menu_item_landscape = 2131166699;

  public static final int readmode_menu_item_landscape_pad = 2131166700;

  public static final int right_view_translation_x_on_text_changed = 2131166701;

  public static final int round_button_diameter = 2131166702;

  /**
   * The eleven search_ entries take 2131166703 to 2131166713. The search_input_ names end in
   * camel-case words such as leftMargin, which must be spelled with the capital letter as written.
   */
  public static final int search_bar_corner = 2131166703;

  public static final int search_bar_height = 2131166704;

  public static final int search_bar_search_right_corner = 2131166705;

  public static final int search_engine_selector_margin_left = 2131166706;

  public static final int search_engine_selector_margin_top = 2131166707;

  public static final int search_engine_selector_radius = 2131166708;

  public static final int search_hint_text_size = 2131166709;

  public static final int search_input_leftMargin = 2131166710;

  public static final int search_input_rightMargin = 2131166711;

  public static final int search_input_topMargin = 2131166712;

  public static final int search_logo_container_height = 2131166713;

  public static final int secondary_text_size = 2131166714;

  public static final int seekbar_height = 2131166715;

  public static final int separate_right_width = 2131166716;

  /**
   * The nine set_default_ entries run 2131166717 to 2131166725; the _mb variants follow their
   * plain names because the shorter name sorts first.
   */
  public static final int set_default_chooser_height = 2131166717;

  public static final int set_default_chooser_height_mb = 2131166718;

  public static final int set_default_chooser_horizontal_padding = 2131166719;

  public static final int set_default_lottie_height = 2131166720;

  public static final int set_default_lottie_height_mb = 2131166721;

  public static final int set_default_mb_cancel_cover_height = 2131166722;

  public static final int set_default_settings_height = 2131166723;

  public static final int set_default_settings_horizontal_padding = 2131166724;

  public static final int set_default_settings_step_fullscreen_padding = 2131166725;

  public static final int slide_video_loading_more_height = 2131166726;

  public static final int sliding_pane_detail_pane_width = 2131166727;

  public static final int small_text_size = 2131166728;

  /**
   * The sp_ run holds 29 entries, 2131166729 to 2131166757, ordered as text: sp_10 through sp_48
   * first, then sp_6, sp_7, sp_8 and sp_9 last, because the first digit decides. Numerals not
   * listed, such as sp_26, have no field.
   */
  public static final int sp_10 = 2131166729;

  public static final int sp_11 = 2131166730;

  public static final int sp_12 = 2131166731;

  public static final int sp_13 = 2131166732;

  public static final int sp_14 = 2131166733;

  public static final int sp_15 = 2131166734;

  public static final int sp_16 = 2131166735;

  public static final int sp_17 = 2131166736;

  public static final int sp_18 = 2131166737;

  public static final int sp_19 = 2131166738;

  public static final int sp_20 = 2131166739;

  public static final int sp_21 = 2131166740;

  public static final int sp_22 = 2131166741;

  public static final int sp_23 = 2131166742;

  public static final int sp_24 = 2131166743;

  public static final int sp_25 = 2131166744;

  public static final int sp_28 = 2131166745;

  public static final int sp_30 = 2131166746;

  public static final int sp_32 = 2131166747;

  public static final int sp_34 = 2131166748;

  public static final int sp_36 = 2131166749;

  public static final int sp_38 = 2131166750;

  public static final int sp_40 = 2131166751;

  public static final int sp_42 = 2131166752;

  public static final int sp_48 = 2131166753;

  public static final int sp_6 = 2131166754;

  public static final int sp_7 = 2131166755;

  public static final int sp_8 = 2131166756;

  public static final int sp_9 = 2131166757;

  /**
   * The seven spacing_ entries follow sp_9 because the underscore after sp (95) precedes a (97);
   * they hold 2131166758 to 2131166764.
   */
  public static final int spacing_between_quicklinks_item_horizontal = 2131166758;

  public static final int spacing_between_quicklinks_item_vertical = 2131166759;

  public static final int spacing_margin_quicklinks_bottom = 2131166760;

  public static final int spacing_margin_quicklinks_item_land = 2131166761;

  public static final int spacing_margin_quicklinks_item_port = 2131166762;

  public static final int spacing_margin_quicklinks_top = 2131166763;

  public static final int spacing_margin_quicklinks_top_init = 2131166764;

  /**
   * stack_buffer_height and stack_buffer_width precede stacked_tab_visible_size because the
   * underscore (95) sorts before e (101); the three hold 2131166765 to 2131166767.
   */
  public static final int stack_buffer_height = 2131166765;

  public static final int stack_buffer_width = 2131166766;

  public static final int stacked_tab_visible_size = 2131166767;

  public static final int staggered_flow_img_radius = 2131166768;

  public static final int stdpadding = 2131166769;

  public static final int storage_volume_item_icon_paddingleft = 2131166770;

  public static final int storage_volume_item_icon_paddingright = 2131166771;

  /**
   * The suggest_item_ trio, 2131166772 to 2131166774, sorts ahead of every suggestion_ name
   * because after suggest the underscore (95) precedes i (105).
   */
  public static final int suggest_item_delete_text_arrow_down_padding = 2131166772;

  public static final int suggest_item_delete_text_arrow_up_padding = 2131166773;

  public static final int suggest_item_delete_text_size = 2131166774;

  /**
   * The suggestion_ run holds 48 entries, 2131166775 to 2131166822. Names ending in _spec or
   * _website_nav follow their plain forms because a name that is a prefix of another comes first,
   * as suggestion_icon_height (2131166779) before suggestion_icon_height_spec (2131166780).
   */
  public static final int suggestion_action_button_text_size = 2131166775;

  public static final int suggestion_button_height = 2131166776;

  public static final int suggestion_detail_text_size = 2131166777;

  public static final int suggestion_icon_corner_size = 2131166778;

  public static final int suggestion_icon_height = 2131166779;

  public static final int suggestion_icon_height_spec = 2131166780;

  public static final int suggestion_icon_height_website_nav = 2131166781;

  public static final int suggestion_icon_width = 2131166782;

  public static final int suggestion_icon_width_spec = 2131166783;

  public static final int suggestion_icon_width_website_nav = 2131166784;

  public static final int suggestion_image_interval_website_nav = 2131166785;

  public static final int suggestion_item_delete_window_height = 2131166786;

  public static final int suggestion_item_height = 2131166787;

  public static final int suggestion_item_padding = 2131166788;

  public static final int suggestion_item_quick_link_horizontal_spacing = 2131166789;

  public static final int suggestion_item_quick_link_padding_bottom = 2131166790;

  public static final int suggestion_item_quick_link_padding_end = 2131166791;

  public static final int suggestion_item_quick_link_padding_start = 2131166792;

  public static final int suggestion_item_quick_link_padding_top = 2131166793;

  public static final int suggestion_item_quick_link_vertical_spacing = 2131166794;

  public static final int suggestion_item_red_point_size = 2131166795;

  public static final int suggestion_item_top_space_spec = 2131166796;

  public static final int suggestion_item_trending_apps_horizontal_spacing = 2131166797;

  public static final int suggestion_item_trending_apps_margin_bottom = 2131166798;

  public static final int suggestion_item_trending_apps_margin_end = 2131166799;

  public static final int suggestion_item_trending_apps_margin_start = 2131166800;

  public static final int suggestion_item_trending_apps_margin_top = 2131166801;

  public static final int suggestion_item_trending_apps_title_margin_bottom = 2131166802;

  public static final int suggestion_item_trending_apps_title_margin_start = 2131166803;

  public static final int suggestion_item_trending_apps_title_margin_top = 2131166804;

  public static final int suggestion_label_text_size = 2131166805;

  public static final int suggestion_left_padding = 2131166806;

  public static final int suggestion_offical_activity_text_size = 2131166807;

  public static final int suggestion_site_interval_vertical_website_nav = 2131166808;

  public static final int suggestion_space_between_activity_official_website = 2131166809;

  public static final int suggestion_space_bottom_official_website = 2131166810;

  public static final int suggestion_space_bottom_website_nav = 2131166811;

  public static final int suggestion_space_inner_item_official_website = 2131166812;

  public static final int suggestion_space_inner_label = 2131166813;

  public static final int suggestion_space_spec = 2131166814;

  public static final int suggestion_space_top_official_website = 2131166815;

  public static final int suggestion_space_top_website_nav = 2131166816;

  public static final int suggestion_title_text_size = 2131166817;

  public static final int suggestion_title_text_size_offical_and_nav = 2131166818;

  public static final int suggestion_url_text_size = 2131166819;

  public static final int suggestion_view_bookmarks_item_height = 2131166820;

  public static final int suggestion_website_image_height = 2131166821;

  public static final int suggestion_website_image_width = 2131166822;

  public static final int supermarket_offset_height = 2131166823;

  public static final int swipe_commit_distance = 2131166824;

  public static final int switchbar_pad = 2131166825;

  public static final int sys_status_bar_height = 2131166826;

  /**
   * tab_, tabs_ and tabswitcher_ names come in that order because after tab the underscore (95)
   * precedes s (115), and tabs_ precedes tabsw since the underscore precedes w.
   */
  public static final int tab_container_padding_bottom = 2131166827;

  public static final int tab_container_padding_left = 2131166828;

  public static final int tab_container_padding_right = 2131166829;

  public static final int tab_container_padding_top = 2131166830;

  public static final int tab_pager_info_bar_padding = 2131166831;

  public static final int tab_scale_animation_value = 2131166832;

  public static final int tab_strip_and_toolbar_height = 2131166833;

  public static final int tab_strip_height = 2131166834;

  public static final int tab_width_pad = 2131166835;

  public static final int tablet_toolbar_end_padding = 2131166836;

  public static final int tabs_bottom_bar_number_text_size = 2131166837;

  public static final int tabs_number_text_size = 2131166838;

  public static final int tabswitcher_border_frame_padding_left = 2131166839;

  public static final int tabswitcher_border_frame_padding_top = 2131166840;

  public static final int tabswitcher_border_frame_transparent_side = 2131166841;

  public static final int tabswitcher_border_frame_transparent_top = 2131166842;

  /**
   * The thirteen test_ entries run 2131166843 to 2131166855 and are ordinary fields in the
   * sequence; their suffixes overlap other names, but their values do not.
   */
  public static final int test_dimen = 2131166843;

  public static final int test_mtrl_calendar_day_cornerSize = 2131166844;

  public static final int test_navigation_bar_active_item_max_width = 2131166845;

  public static final int test_navigation_bar_active_item_min_width = 2131166846;

  public static final int test_navigation_bar_active_text_size = 2131166847;

  public static final int test_navigation_bar_elevation = 2131166848;

  public static final int test_navigation_bar_height = 2131166849;

  public static final int test_navigation_bar_icon_size = 2131166850;

  public static final int test_navigation_bar_item_max_width = 2131166851;

  public static final int test_navigation_bar_item_min_width = 2131166852;

  public static final int test_navigation_bar_label_padding = 2131166853;

  public static final int test_navigation_bar_shadow_height = 2131166854;

  public static final int test_navigation_bar_text_size = 2131166855;

  public static final int text_font_size_medium = 2131166856;

  public static final int text_font_size_small = 2131166857;

  public static final int title_bar_height = 2131166858;

  /**
   * The ten toolbar_ entries hold 2131166859 to 2131166868; toolbar_tab_count_text_size_1_digit
   * precedes the _2_digit entry because 1 precedes 2.
   */
  public static final int toolbar_bottom_btn_size = 2131166859;

  public static final int toolbar_edge_padding = 2131166860;

  public static final int toolbar_height_no_shadow = 2131166861;

  public static final int toolbar_progress_bar_height = 2131166862;

  public static final int toolbar_swipe_commit_distance = 2131166863;

  public static final int toolbar_swipe_space_between_tabs = 2131166864;

  public static final int toolbar_tab_count_text_size_1_digit = 2131166865;

  public static final int toolbar_tab_count_text_size_2_digit = 2131166866;

  public static final int toolbar_tips_height = 2131166867;

  public static final int toolbar_top_btn_size = 2131166868;

  public static final int toolbox_menu_height = 2131166869;

  public static final int toolbox_menu_width = 2131166870;

  /**
   * The eight tooltip_ entries run 2131166871 to 2131166878; tooltip_y_offset_non_touch precedes
   * tooltip_y_offset_touch because n precedes t.
   */
  public static final int tooltip_corner_radius = 2131166871;

  public static final int tooltip_horizontal_padding = 2131166872;

  public static final int tooltip_margin = 2131166873;

  public static final int tooltip_precise_anchor_extra_offset = 2131166874;

  public static final int tooltip_precise_anchor_threshold = 2131166875;

  public static final int tooltip_vertical_padding = 2131166876;

  public static final int tooltip_y_offset_non_touch = 2131166877;

  public static final int tooltip_y_offset_touch = 2131166878;

  public static final int top_bar_tabs_size = 2131166879;

  public static final int top_site_radius = 2131166880;

  public static final int top_sites_native_ad_title_translate_x = 2131166881;

  public static final int tt_video_container_maxheight = 2131166882;

  public static final int tt_video_container_minheight = 2131166883;

  public static final int tt_video_cover_padding_horizon = 2131166884;

  public static final int tt_video_cover_padding_vertical = 2131166885;

  /**
   * The eleven tv_ entries take 2131166886 to 2131166896 in three groups, region, temperature and
   * weather, ordered by their first letters r, t and w.
   */
  public static final int tv_region_height = 2131166886;

  public static final int tv_region_margin_left = 2131166887;

  public static final int tv_region_margin_top = 2131166888;

  public static final int tv_region_width = 2131166889;

  public static final int tv_temperature_height = 2131166890;

  public static final int tv_temperature_margin_left = 2131166891;

  public static final int tv_temperature_margin_top = 2131166892;

  public static final int tv_weather_height = 2131166893;

  public static final int tv_weather_margin_left = 2131166894;

  public static final int tv_weather_margin_top = 2131166895;

  public static final int tv_weather_width = 2131166896;

  public static final int url_right_width = 2131166897;

  public static final int url_view_container_line_margin = 2131166898;

  public static final int user_guide_img_padding = 2131166899;

  /**
   * The six version_update_dialog_ entries run 2131166900 to 2131166905; each _no_checkbox variant
   * follows its shorter name, and height names precede width names.
   */
  public static final int version_update_dialog_height_landscape = 2131166900;

  public static final int version_update_dialog_height_landscape_no_checkbox = 2131166901;

  public static final int version_update_dialog_height_portrait = 2131166902;

  public static final int version_update_dialog_height_portrait_no_checkbox = 2131166903;

  public static final int version_update_dialog_width_landscape = 2131166904;

  public static final int version_update_dialog_width_portrait = 2131166905;

  public static final int video_flow_item_loading_progressbar_width = 2131166906;

  public static final int video_switch_orientation_view_landscape_margin_right = 2131166907;

  public static final int video_switch_orientation_view_portrait_margin_bottom = 2131166908;

  public static final int video_switch_orientation_view_portrait_margin_right = 2131166909;

  /**
   * The ten voice_ entries hold 2131166910 to 2131166919, ordered by the word after the prefix
   * from circle_ to title_.
   */
  public static final int voice_circle_radius_distance = 2131166910;

  public static final int voice_close_btn_margin_bottom = 2131166911;

  public static final int voice_layout_landscape_top_padding = 2131166912;

  public static final int voice_logo_center_margin_bottom = 2131166913;

  public static final int voice_logo_margin_bottom = 2131166914;

  public static final int voice_sub_title_margin_top = 2131166915;

  public static final int voice_sub_title_text_size = 2131166916;

  public static final int voice_title_animation_distance = 2131166917;

  public static final int voice_title_margin_top = 2131166918;

  public static final int voice_title_text_size = 2131166919;

  public static final int vpn_setting_padding = 2131166920;

  /**
   * widgetItemMinHeight sorts after vpn_setting_padding because w follows v; its capitals are part
   * of the name and must be matched exactly. It holds 2131166921.
   */
  public static final int widgetItemMinHeight = 2131166921;

  public static final int ytb_account_sign_out_btn_top = 2131166922;

  public static final int ytb_search_view_height = 2131166923;

  /**
   * The last entry holds 2131166924, at position 1740, so the table has 1741 fields. The largest
   * value leaves 2147483647 − 2131166924 = 16316723 before the int maximum, so the counting
   * sequence cannot overflow at this size.
   */
  public static final int ytm_search_corner = 2131166924;
}
