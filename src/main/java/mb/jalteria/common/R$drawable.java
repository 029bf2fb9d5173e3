/*
 * Holds integer IDs for drawable resources, one public static final int per name, for callers to
 * pass wherever an Android API expects a drawable resource ID. The values follow the Android
 * resource ID layout, with package byte 0x7f, type byte 0x08 and a 16-bit entry index in the low
 * half. All the IDs in the class share that 0x7f08 prefix. There is no state and no behaviour to
 * call, only constants and a private constructor.
 */
package mb.jalteria.common;

/**
 * Declared final and given only a private constructor, so the class can't be subclassed or
 * instantiated, and its members are reached statically as R$drawable.name. Each field is a
 * compile-time constant, so javac copies the value into each class that reads it. Editing a value
 * here only reaches callers once they are recompiled.
 */
public final class R$drawable {
    /**
     * Entries are ordered by name, and their entry indexes climb with that order: 0x0073, 0x0074,
     * 0x0075 and so on. The field names must stay exactly as they are, because lookups by name
     * against the resource table, such as Resources.getIdentifier, resolve the text rather than
     * these Java fields.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080073;
    public static final int abc_action_bar_item_background_material = 0x7f080074;
    public static final int abc_btn_borderless_material = 0x7f080075;
    public static final int abc_btn_check_material = 0x7f080076;
    public static final int abc_btn_check_material_anim = 0x7f080077;
    /**
     * Related names such as the _000 and _015 suffixes do not form arithmetic sequences callers
     * can rely on. Each name has its own constant, and a caller must read that constant instead of
     * adding an offset to a neighbouring ID.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f080078;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f080079;
    public static final int abc_btn_colored_material = 0x7f08007a;
    public static final int abc_btn_default_mtrl_shape = 0x7f08007b;
    public static final int abc_btn_radio_material = 0x7f08007c;
    public static final int abc_btn_radio_material_anim = 0x7f08007d;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f08007e;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f08007f;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080080;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080081;
    public static final int abc_cab_background_internal_bg = 0x7f080082;
    public static final int abc_cab_background_top_material = 0x7f080083;
    public static final int abc_cab_background_top_mtrl_alpha = 0x7f080084;
    public static final int abc_control_background_material = 0x7f080085;
    public static final int abc_dialog_material_background = 0x7f080086;
    public static final int abc_edit_text_material = 0x7f080087;
    public static final int abc_ic_ab_back_material = 0x7f080088;
    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f080089;
    public static final int abc_ic_clear_material = 0x7f08008a;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f08008b;
    public static final int abc_ic_go_search_api_material = 0x7f08008c;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f08008d;
    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f08008e;
    public static final int abc_ic_menu_overflow_material = 0x7f08008f;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080090;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080091;
    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080092;
    public static final int abc_ic_search_api_material = 0x7f080093;
    public static final int abc_ic_voice_search_api_material = 0x7f080094;
    public static final int abc_item_background_holo_dark = 0x7f080095;
    public static final int abc_item_background_holo_light = 0x7f080096;
    public static final int abc_list_divider_material = 0x7f080097;
    public static final int abc_list_divider_mtrl_alpha = 0x7f080098;
    public static final int abc_list_focused_holo = 0x7f080099;
    public static final int abc_list_longpressed_holo = 0x7f08009a;
    public static final int abc_list_pressed_holo_dark = 0x7f08009b;
    public static final int abc_list_pressed_holo_light = 0x7f08009c;
    public static final int abc_list_selector_background_transition_holo_dark = 0x7f08009d;
    public static final int abc_list_selector_background_transition_holo_light = 0x7f08009e;
    public static final int abc_list_selector_disabled_holo_dark = 0x7f08009f;
    public static final int abc_list_selector_disabled_holo_light = 0x7f0800a0;
    public static final int abc_list_selector_holo_dark = 0x7f0800a1;
    public static final int abc_list_selector_holo_light = 0x7f0800a2;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f0800a3;
    public static final int abc_popup_background_mtrl_mult = 0x7f0800a4;
    public static final int abc_ratingbar_indicator_material = 0x7f0800a5;
    public static final int abc_ratingbar_material = 0x7f0800a6;
    public static final int abc_ratingbar_small_material = 0x7f0800a7;
    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f0800a8;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f0800a9;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f0800aa;
    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f0800ab;
    public static final int abc_scrubber_track_mtrl_alpha = 0x7f0800ac;
    public static final int abc_seekbar_thumb_material = 0x7f0800ad;
    public static final int abc_seekbar_tick_mark_material = 0x7f0800ae;
    public static final int abc_seekbar_track_material = 0x7f0800af;
    public static final int abc_spinner_mtrl_am_alpha = 0x7f0800b0;
    public static final int abc_spinner_textfield_background_material = 0x7f0800b1;
    /**
     * The index jumps here from 0x00b1 to 0x00b4, so the entries in this class are not contiguous.
     * Code that loops from one ID to another, or counts fields to find an index, would land on
     * values that have no field here.
     */
    public static final int abc_switch_thumb_material = 0x7f0800b4;
    public static final int abc_switch_track_mtrl_alpha = 0x7f0800b5;
    public static final int abc_tab_indicator_material = 0x7f0800b6;
    public static final int abc_tab_indicator_mtrl_alpha = 0x7f0800b7;
    public static final int abc_text_cursor_material = 0x7f0800b8;
    /**
     * A second gap, from 0x00b8 to 0x00bc. Any range check over these IDs should test the 0x7f08
     * prefix instead of assuming every index between the first and last field belongs to this
     * list.
     */
    public static final int abc_textfield_activated_mtrl_alpha = 0x7f0800bc;
    public static final int abc_textfield_default_mtrl_alpha = 0x7f0800bd;
    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f0800be;
    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f0800bf;
    public static final int abc_textfield_search_material = 0x7f0800c0;
    public static final int abc_vector_test = 0x7f0800c1;
    /**
     * The index skips from 0x00c1 to 0x0105 at the change of name prefix. The ordering by name
     * still holds, with ad_ sorting after abc_, so the jump marks unlisted indexes and not a break
     * in the ordering.
     */
    public static final int ad_jumper_gp_loading_bg = 0x7f080105;
    public static final int ad_jumper_gp_loading_progress = 0x7f080106;
    public static final int avd_hide_password = 0x7f08011c;
    public static final int avd_show_password = 0x7f08011d;
    public static final int btn_checkbox_checked_mtrl = 0x7f0801ca;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f0801cb;
    public static final int btn_checkbox_unchecked_mtrl = 0x7f0801cd;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f0801ce;
    public static final int btn_radio_off_mtrl = 0x7f0801db;
    public static final int btn_radio_off_to_on_mtrl_animation = 0x7f0801dc;
    public static final int btn_radio_on_mtrl = 0x7f0801dd;
    public static final int btn_radio_on_to_off_mtrl_animation = 0x7f0801de;
    /**
     * This block keeps the same rule: one constant per name, climbing by one per entry from 0x01e6
     * to 0x0216 with no gaps, since the names sort next to each other.
     */
    public static final int columbus_arrow = 0x7f0801e6;
    public static final int columbus_getappinfo_bg = 0x7f0801e7;
    public static final int columbus_getappinfo_light_bg = 0x7f0801e8;
    public static final int columbus_ic_download = 0x7f0801e9;
    public static final int columbus_ic_download_light = 0x7f0801ea;
    public static final int columbus_ic_star = 0x7f0801eb;
    public static final int columbus_ic_time = 0x7f0801ec;
    public static final int columbus_ic_time_light = 0x7f0801ed;
    public static final int columbus_play_arrow = 0x7f0801ee;
    public static final int columbus_player_back = 0x7f0801ef;
    public static final int columbus_player_enlarge = 0x7f0801f0;
    public static final int columbus_player_finish_more = 0x7f0801f1;
    public static final int columbus_player_finish_replay = 0x7f0801f2;
    public static final int columbus_player_more_bg_round_corner_4 = 0x7f0801f3;
    public static final int columbus_player_pause = 0x7f0801f4;
    public static final int columbus_player_play = 0x7f0801f5;
    public static final int columbus_player_reward_btn_corner = 0x7f0801f6;
    public static final int columbus_player_reward_close = 0x7f0801f7;
    public static final int columbus_player_reward_close_bg = 0x7f0801f8;
    public static final int columbus_player_reward_close_land = 0x7f0801f9;
    public static final int columbus_player_reward_close_resume = 0x7f0801fa;
    public static final int columbus_player_reward_install_page_land = 0x7f0801fb;
    public static final int columbus_player_reward_install_page_land_2 = 0x7f0801fc;
    public static final int columbus_player_reward_install_page_land_3 = 0x7f0801fd;
    public static final int columbus_player_reward_mute = 0x7f0801fe;
    public static final int columbus_player_reward_mute_land = 0x7f0801ff;
    public static final int columbus_player_reward_seconds_bg = 0x7f080200;
    public static final int columbus_player_reward_volume = 0x7f080201;
    public static final int columbus_player_reward_volume_land = 0x7f080202;
    public static final int columbus_player_shrink = 0x7f080203;
    public static final int columbus_splash_ad_bg = 0x7f080204;
    public static final int columbus_splash_ad_bg_10 = 0x7f080205;
    public static final int columbus_splash_ad_bg_write = 0x7f080206;
    public static final int columbus_splash_cta_bg = 0x7f080207;
    public static final int columbus_splash_icon_bg = 0x7f080208;
    public static final int columbus_splash_skip_bg = 0x7f080209;
    public static final int columbus_tag_bg = 0x7f08020a;
    public static final int columbus_tag_light_bg = 0x7f08020b;
    public static final int columbus_video_adchoice = 0x7f08020c;
    public static final int columbus_video_adchoice_icon_cicle_bg = 0x7f08020d;
    public static final int columbus_video_cicle_icon_bg = 0x7f08020e;
    public static final int columbus_video_close = 0x7f08020f;
    public static final int columbus_video_mute = 0x7f080210;
    public static final int columbus_video_rectangle_bg = 0x7f080211;
    public static final int columbus_video_rectangle_icon_bg = 0x7f080212;
    public static final int columbus_video_silent = 0x7f080213;
    public static final int columbus_video_speed = 0x7f080214;
    public static final int columbus_video_unmute = 0x7f080215;
    public static final int columbus_video_volume = 0x7f080216;
    /**
     * This value is written in decimal but follows the same layout as the hex entries around it.
     * Worked through, 2131231380 minus 0x7f080000 (2131230720) leaves 660, which is 0x294. The ID
     * is therefore 0x7f080294, with type 0x08 like its neighbours. It also sorts correctly by
     * name, just before design_fab_background at 0x7f0802a1. Comparisons against it behave like
     * those for any other field.
     */
    public static final int custom_toast_bg = 2131231380;
    /**
     * The index goes back to hex and moves from 0x0294 to 0x02a1, another gap in the entry
     * numbering.
     */
    public static final int design_fab_background = 0x7f0802a1;
    public static final int design_ic_visibility = 0x7f0802a2;
    public static final int design_ic_visibility_off = 0x7f0802a3;
    public static final int design_password_eye = 0x7f0802a4;
    public static final int design_snackbar_background = 0x7f0802a5;
    /**
     * Separate prefixes such as ic_, material_ and mtrl_ each hold small runs of adjacent indexes,
     * but the runs sit far apart, for example 0x0361 here against 0x03fa on the next line.
     */
    public static final int ic_arrow_down_24dp = 0x7f080361;
    public static final int ic_mtrl_checked_circle = 0x7f0803fa;
    public static final int ic_mtrl_chip_checked_black = 0x7f0803fb;
    public static final int ic_mtrl_chip_checked_circle = 0x7f0803fc;
    public static final int ic_mtrl_chip_close_circle = 0x7f0803fd;
    public static final int material_ic_calendar_black_24dp = 0x7f080490;
    public static final int material_ic_clear_black_24dp = 0x7f080491;
    public static final int material_ic_edit_black_24dp = 0x7f080492;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f080493;
    /**
     * The index jumps from 0x0493 to 0x0496 inside what reads as one group of names. This shows
     * that a shared prefix does not guarantee consecutive IDs.
     */
    public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f080496;
    public static final int material_ic_menu_arrow_down_black_24dp = 0x7f080497;
    public static final int material_ic_menu_arrow_up_black_24dp = 0x7f080498;
    public static final int mtrl_dialog_background = 0x7f080557;
    public static final int mtrl_dropdown_arrow = 0x7f080558;
    public static final int mtrl_ic_arrow_drop_down = 0x7f080559;
    public static final int mtrl_ic_arrow_drop_up = 0x7f08055a;
    public static final int mtrl_ic_cancel = 0x7f08055b;
    public static final int mtrl_ic_error = 0x7f08055c;
    public static final int mtrl_popupmenu_background = 0x7f08055e;
    public static final int mtrl_tabs_default_indicator = 0x7f080560;
    public static final int navigation_empty_icon = 0x7f080586;
    public static final int notification_action_background = 0x7f080590;
    public static final int notification_bg = 0x7f080591;
    public static final int notification_bg_low = 0x7f080592;
    public static final int notification_bg_low_normal = 0x7f080593;
    public static final int notification_bg_low_pressed = 0x7f080594;
    public static final int notification_bg_normal = 0x7f080595;
    public static final int notification_bg_normal_pressed = 0x7f080596;
    public static final int notification_icon_background = 0x7f080597;
    /**
     * The index steps from 0x0597 to 0x059b within the notification entries, so this group also
     * skips indexes.
     */
    public static final int notification_template_icon_bg = 0x7f08059b;
    public static final int notification_template_icon_low_bg = 0x7f08059c;
    public static final int notification_tile_bg = 0x7f08059d;
    public static final int notify_panel_notification_icon_bg = 0x7f08059e;
    public static final int preference_list_divider_material = 0x7f0805f7;
    public static final int test_custom_background = 0x7f080693;
    public static final int tooltip_frame_dark = 0x7f0806b6;
    /**
     * This is the last and highest ID in the class, 0x7f0806b7. It still holds the 0x7f08 prefix
     * shared by every field above it.
     */
    public static final int tooltip_frame_light = 0x7f0806b7;

    /**
     * This is the only constructor, and it is private, which keeps instances from being made
     * outside the class. It has an empty body because the class holds no instance state.
     */
    private R$drawable() {
    }
}
