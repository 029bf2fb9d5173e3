/*
 * Maps fixed names to int values, one public static final int field per name. The class has no
 * methods and no state other than these values, and nothing here changes them. Most fields get
 * their number from an initializer, so they are compile-time constants. Ten fields are declared
 * without a value, and the static block at the bottom assigns them when the class is initialized.
 * Read in declaration order, every value, including the ten assigned late, is larger than the one
 * before it, so no two fields share a number.
 */
package mb.support;

/**
 * The class is final and its only constructor is private, so it can't be subclassed or
 * instantiated. Every member is static and is read as R$drawable.name. Because each value is
 * greater than the one above it, a field added between two neighbours keeps that ordering only if
 * its number falls strictly between theirs.
 */
public final class R$drawable {
    /**
     * Every field with an initializer, like this one, is a constant variable. Code compiled
     * against it copies 2131230835 into its own class file, so a new number here reaches that code
     * only after it is recompiled. Reading the field also does not trigger initialization of this
     * class. From this line through the sixty-two fields below it, the value rises by exactly one
     * per line, ending at 2131230897.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230835;
    public static final int abc_action_bar_item_background_material = 2131230836;
    public static final int abc_btn_borderless_material = 2131230837;
    public static final int abc_btn_check_material = 2131230838;
    public static final int abc_btn_check_material_anim = 2131230839;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230840;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230841;
    public static final int abc_btn_colored_material = 2131230842;
    public static final int abc_btn_default_mtrl_shape = 2131230843;
    public static final int abc_btn_radio_material = 2131230844;
    public static final int abc_btn_radio_material_anim = 2131230845;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230846;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230847;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230848;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230849;
    public static final int abc_cab_background_internal_bg = 2131230850;
    public static final int abc_cab_background_top_material = 2131230851;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230852;
    public static final int abc_control_background_material = 2131230853;
    public static final int abc_dialog_material_background = 2131230854;
    public static final int abc_edit_text_material = 2131230855;
    public static final int abc_ic_ab_back_material = 2131230856;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230857;
    public static final int abc_ic_clear_material = 2131230858;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230859;
    public static final int abc_ic_go_search_api_material = 2131230860;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230861;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230862;
    public static final int abc_ic_menu_overflow_material = 2131230863;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230864;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230865;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230866;
    public static final int abc_ic_search_api_material = 2131230867;
    public static final int abc_ic_voice_search_api_material = 2131230868;
    public static final int abc_item_background_holo_dark = 2131230869;
    public static final int abc_item_background_holo_light = 2131230870;
    public static final int abc_list_divider_material = 2131230871;
    public static final int abc_list_divider_mtrl_alpha = 2131230872;
    public static final int abc_list_focused_holo = 2131230873;
    public static final int abc_list_longpressed_holo = 2131230874;
    public static final int abc_list_pressed_holo_dark = 2131230875;
    public static final int abc_list_pressed_holo_light = 2131230876;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230877;
    public static final int abc_list_selector_background_transition_holo_light = 2131230878;
    public static final int abc_list_selector_disabled_holo_dark = 2131230879;
    public static final int abc_list_selector_disabled_holo_light = 2131230880;
    public static final int abc_list_selector_holo_dark = 2131230881;
    public static final int abc_list_selector_holo_light = 2131230882;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230883;
    public static final int abc_popup_background_mtrl_mult = 2131230884;
    public static final int abc_ratingbar_indicator_material = 2131230885;
    public static final int abc_ratingbar_material = 2131230886;
    public static final int abc_ratingbar_small_material = 2131230887;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230888;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230889;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230890;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230891;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230892;
    public static final int abc_seekbar_thumb_material = 2131230893;
    public static final int abc_seekbar_tick_mark_material = 2131230894;
    public static final int abc_seekbar_track_material = 2131230895;
    public static final int abc_spinner_mtrl_am_alpha = 2131230896;
    public static final int abc_spinner_textfield_background_material = 2131230897;
    /**
     * The values skip 2131230898 and 2131230899 at this point. No field in this class holds either
     * number, so the values stay distinct even where they stop being consecutive.
     */
    public static final int abc_switch_thumb_material = 2131230900;
    public static final int abc_switch_track_mtrl_alpha = 2131230901;
    public static final int abc_tab_indicator_material = 2131230902;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230903;
    public static final int abc_text_cursor_material = 2131230904;
    /**
     * Here 2131230905 through 2131230907 are skipped. The run of consecutive values then continues
     * up to 2131230913 on the next field names.
     */
    public static final int abc_textfield_activated_mtrl_alpha = 2131230908;
    public static final int abc_textfield_default_mtrl_alpha = 2131230909;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230910;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230911;
    public static final int abc_textfield_search_material = 2131230912;
    public static final int abc_vector_test = 2131230913;
    /**
     * The values jump from 2131230913 to 2131230981. Steps are not always one, so no field's value
     * can be computed from its position in the list.
     */
    public static final int ad_jumper_gp_loading_bg = 2131230981;
    public static final int ad_jumper_gp_loading_progress = 2131230982;
    /**
     * The values jump again, to 2131231004. Code that needs a field's number must read the field
     * itself and not add an offset to a neighbour.
     */
    public static final int avd_hide_password = 2131231004;
    public static final int avd_show_password = 2131231005;
    public static final int btn_checkbox_checked_mtrl = 2131231178;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231179;
    /**
     * Only 2131231180 is skipped between the previous field and this one. The next field then
     * carries on from 2131231182.
     */
    public static final int btn_checkbox_unchecked_mtrl = 2131231181;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231182;
    public static final int btn_radio_off_mtrl = 2131231195;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131231196;
    public static final int btn_radio_on_mtrl = 2131231197;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131231198;
    /**
     * From here through the video volume field, the value rises by one on each line. That covers
     * forty-nine fields, from 2131231206 to 2131231254, with no numbers skipped.
     */
    public static final int columbus_arrow = 2131231206;
    public static final int columbus_getappinfo_bg = 2131231207;
    public static final int columbus_getappinfo_light_bg = 2131231208;
    public static final int columbus_ic_download = 2131231209;
    public static final int columbus_ic_download_light = 2131231210;
    public static final int columbus_ic_star = 2131231211;
    public static final int columbus_ic_time = 2131231212;
    public static final int columbus_ic_time_light = 2131231213;
    public static final int columbus_play_arrow = 2131231214;
    public static final int columbus_player_back = 2131231215;
    public static final int columbus_player_enlarge = 2131231216;
    public static final int columbus_player_finish_more = 2131231217;
    public static final int columbus_player_finish_replay = 2131231218;
    public static final int columbus_player_more_bg_round_corner_4 = 2131231219;
    public static final int columbus_player_pause = 2131231220;
    public static final int columbus_player_play = 2131231221;
    public static final int columbus_player_reward_btn_corner = 2131231222;
    public static final int columbus_player_reward_close = 2131231223;
    public static final int columbus_player_reward_close_bg = 2131231224;
    public static final int columbus_player_reward_close_land = 2131231225;
    public static final int columbus_player_reward_close_resume = 2131231226;
    public static final int columbus_player_reward_install_page_land = 2131231227;
    public static final int columbus_player_reward_install_page_land_2 = 2131231228;
    public static final int columbus_player_reward_install_page_land_3 = 2131231229;
    public static final int columbus_player_reward_mute = 2131231230;
    public static final int columbus_player_reward_mute_land = 2131231231;
    public static final int columbus_player_reward_seconds_bg = 2131231232;
    public static final int columbus_player_reward_volume = 2131231233;
    public static final int columbus_player_reward_volume_land = 2131231234;
    public static final int columbus_player_shrink = 2131231235;
    public static final int columbus_splash_ad_bg = 2131231236;
    public static final int columbus_splash_ad_bg_10 = 2131231237;
    public static final int columbus_splash_ad_bg_write = 2131231238;
    public static final int columbus_splash_cta_bg = 2131231239;
    public static final int columbus_splash_icon_bg = 2131231240;
    public static final int columbus_splash_skip_bg = 2131231241;
    public static final int columbus_tag_bg = 2131231242;
    public static final int columbus_tag_light_bg = 2131231243;
    public static final int columbus_video_adchoice = 2131231244;
    public static final int columbus_video_adchoice_icon_cicle_bg = 2131231245;
    public static final int columbus_video_cicle_icon_bg = 2131231246;
    public static final int columbus_video_close = 2131231247;
    public static final int columbus_video_mute = 2131231248;
    public static final int columbus_video_rectangle_bg = 2131231249;
    public static final int columbus_video_rectangle_icon_bg = 2131231250;
    public static final int columbus_video_silent = 2131231251;
    public static final int columbus_video_speed = 2131231252;
    public static final int columbus_video_unmute = 2131231253;
    public static final int columbus_video_volume = 2131231254;
    /**
     * This value stands alone: the one before is 2131231254 and the next is 2131231393. The next
     * five fields run consecutively from there.
     */
    public static final int custom_toast_bg = 2131231380;
    public static final int design_fab_background = 2131231393;
    public static final int design_ic_visibility = 2131231394;
    public static final int design_ic_visibility_off = 2131231395;
    public static final int design_password_eye = 2131231396;
    public static final int design_snackbar_background = 2131231397;
    /**
     * After 2131231585, the next four fields run from 2131231738 to 2131231741. The four after
     * those start at 2131231888.
     */
    public static final int ic_arrow_down_24dp = 2131231585;
    public static final int ic_mtrl_checked_circle = 2131231738;
    public static final int ic_mtrl_chip_checked_black = 2131231739;
    public static final int ic_mtrl_chip_checked_circle = 2131231740;
    public static final int ic_mtrl_chip_close_circle = 2131231741;
    public static final int material_ic_calendar_black_24dp = 2131231888;
    public static final int material_ic_clear_black_24dp = 2131231889;
    public static final int material_ic_edit_black_24dp = 2131231890;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231891;
    /**
     * The values skip 2131231892 and 2131231893 here. This field holds 2131231894, and the next
     * two hold 2131231895 and 2131231896.
     */
    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231894;
    public static final int material_ic_menu_arrow_down_black_24dp = 2131231895;
    public static final int material_ic_menu_arrow_up_black_24dp = 2131231896;
    /**
     * Fifty fields starting here run consecutively from 2131231905 to 2131231954. The sequence
     * then continues into the interleaved block below, where some numbers belong to fields
     * assigned only in the static block.
     */
    public static final int mb_support__abc_ab_stacked_transparent_light_holo = 2131231905;
    public static final int mb_support__abc_ic_cab_done_holo_light = 2131231906;
    public static final int mb_support__abc_ic_menu_share_holo_light = 2131231907;
    public static final int mb_support__abc_item_background_holo_dark = 2131231908;
    public static final int mb_support__abc_item_background_holo_light = 2131231909;
    public static final int mb_support__abc_list_divider_holo_light = 2131231910;
    public static final int mb_support__abc_list_focused_holo = 2131231911;
    public static final int mb_support__abc_list_longpressed_holo = 2131231912;
    public static final int mb_support__abc_list_pressed_holo_dark = 2131231913;
    public static final int mb_support__abc_list_pressed_holo_light = 2131231914;
    public static final int mb_support__abc_list_selector_background_transition_holo_dark = 2131231915;
    public static final int mb_support__abc_list_selector_background_transition_holo_light = 2131231916;
    public static final int mb_support__abc_list_selector_disabled_holo_dark = 2131231917;
    public static final int mb_support__abc_list_selector_disabled_holo_light = 2131231918;
    public static final int mb_support__abc_list_selector_holo_dark = 2131231919;
    public static final int mb_support__abc_list_selector_holo_light = 2131231920;
    public static final int mb_support__abc_menu_dropdown_panel_holo_light = 2131231921;
    public static final int mb_support__abc_menu_hardkey_panel_holo_light = 2131231922;
    public static final int mb_support__action_bar_back_light = 2131231923;
    public static final int mb_support__action_bar_back_normal_light = 2131231924;
    public static final int mb_support__action_bar_back_pressed_light = 2131231925;
    public static final int mb_support__action_bar_split_bg_light = 2131231926;
    public static final int mb_support__action_button_delete_disable_light = 2131231927;
    public static final int mb_support__action_button_delete_light = 2131231928;
    public static final int mb_support__action_button_delete_normal_light = 2131231929;
    public static final int mb_support__action_button_delete_pressed_light = 2131231930;
    public static final int mb_support__action_mode_bg_dialog_light = 2131231931;
    public static final int mb_support__action_mode_bg_light = 2131231932;
    public static final int mb_support__action_mode_button_bg_light = 2131231933;
    public static final int mb_support__action_mode_button_bg_single_disable_light = 2131231934;
    public static final int mb_support__action_mode_button_bg_single_normal_light = 2131231935;
    public static final int mb_support__action_mode_button_bg_single_pressed_light = 2131231936;
    public static final int mb_support__action_mode_button_more_disable_light = 2131231937;
    public static final int mb_support__action_mode_button_more_light = 2131231938;
    public static final int mb_support__action_mode_button_more_normal_light = 2131231939;
    public static final int mb_support__action_mode_button_more_pressed_light = 2131231940;
    public static final int mb_support__action_mode_button_more_selected_light = 2131231941;
    public static final int mb_support__action_mode_split_bg_dialog_light = 2131231942;
    public static final int mb_support__action_mode_title_button_bg_disable_light = 2131231943;
    public static final int mb_support__action_mode_title_button_bg_light = 2131231944;
    public static final int mb_support__action_mode_title_button_bg_normal_light = 2131231945;
    public static final int mb_support__action_mode_title_button_bg_pressed_light = 2131231946;
    public static final int mb_support__action_mode_title_default_button_bg_disable_light = 2131231947;
    public static final int mb_support__action_mode_title_default_button_bg_light = 2131231948;
    public static final int mb_support__action_mode_title_default_button_bg_normal_light = 2131231949;
    public static final int mb_support__action_mode_title_default_button_bg_pressed_light = 2131231950;
    public static final int mb_support__arrow_right = 2131231951;
    public static final int mb_support__arrow_right_disable = 2131231952;
    public static final int mb_support__arrow_right_normal = 2131231953;
    public static final int mb_support__arrow_right_pressed = 2131231954;
    /**
     * This field is a blank final, so it is not a constant variable. It can't be used as a switch
     * case label or an annotation element value. Callers can't copy its value at compile time, and
     * reading it first runs this class's static initializer. Its value, 2131231955, comes from the
     * static block and fits between 2131231954 above and 2131231956 below.
     */
    public static final int mb_support__btn_bg_dialog_first_light;
    /**
     * From here, pairs of fields with initializers alternate with single blank finals. For
     * example, 2131231956 and 2131231957 sit here, and 2131231958 goes to the blank field that
     * follows.
     */
    public static final int mb_support__btn_bg_dialog_first_normal_light = 2131231956;
    public static final int mb_support__btn_bg_dialog_first_pressed_light = 2131231957;
    /**
     * This field is also filled in by the static block, with 2131231958, the number between
     * 2131231957 above and 2131231959 below. Like every blank final here, it becomes readable only
     * after the class is initialized.
     */
    public static final int mb_support__btn_bg_dialog_last_light;
    public static final int mb_support__btn_bg_dialog_last_normal_light = 2131231959;
    public static final int mb_support__btn_bg_dialog_last_pressed_light = 2131231960;
    /**
     * This blank final receives 2131231961 in the static block. That fills the slot between
     * 2131231960 and 2131231962, so the ascending order still holds.
     */
    public static final int mb_support__btn_bg_dialog_middle_light;
    public static final int mb_support__btn_bg_dialog_middle_normal_light = 2131231962;
    public static final int mb_support__btn_bg_dialog_middle_pressed_light = 2131231963;
    /**
     * This blank final receives 2131231964. It completes the last group of this pattern before the
     * run of constant fields from 2131231967 to 2131231983.
     */
    public static final int mb_support__btn_bg_dialog_single_light;
    public static final int mb_support__btn_bg_dialog_single_normal_light = 2131231965;
    public static final int mb_support__btn_bg_dialog_single_pressed_light = 2131231966;
    public static final int mb_support__btn_bg_light = 2131231967;
    public static final int mb_support__btn_bg_single_normal_light = 2131231968;
    public static final int mb_support__btn_bg_single_pressed_light = 2131231969;
    public static final int mb_support__btn_checkbox_light = 2131231970;
    public static final int mb_support__btn_checkbox_off_disabled_light = 2131231971;
    public static final int mb_support__btn_checkbox_off_normal_light = 2131231972;
    public static final int mb_support__btn_checkbox_on_disabled_light = 2131231973;
    public static final int mb_support__btn_checkbox_on_normal_light = 2131231974;
    public static final int mb_support__btn_radio_light = 2131231975;
    public static final int mb_support__btn_radio_off_light = 2131231976;
    public static final int mb_support__btn_radio_on_light = 2131231977;
    public static final int mb_support__dialog_bg_light = 2131231978;
    public static final int mb_support__dialog_button_bar_bg = 2131231979;
    public static final int mb_support__edit_mode_title_bg = 2131231980;
    public static final int mb_support__edit_text_bg_light = 2131231981;
    public static final int mb_support__edit_text_bg_single_light = 2131231982;
    public static final int mb_support__fastscroll_thumb_light = 2131231983;
    /**
     * This blank final receives 2131231984 in the static block, directly after the 2131231983
     * above. The fields from here to the preference background fields follow the same alternating
     * layout as the block above.
     */
    public static final int mb_support__list_item_bg_dialog_first_light;
    public static final int mb_support__list_item_bg_dialog_first_normal_light = 2131231985;
    public static final int mb_support__list_item_bg_dialog_first_pressed_light = 2131231986;
    /**
     * This blank final is assigned 2131231987, between 2131231986 and 2131231988.
     */
    public static final int mb_support__list_item_bg_dialog_last_light;
    public static final int mb_support__list_item_bg_dialog_last_normal_light = 2131231988;
    public static final int mb_support__list_item_bg_dialog_last_pressed_light = 2131231989;
    /**
     * Unlike its blank-final neighbours, this field has an initializer and is a constant variable.
     * Its 2131231990 sits between the 2131231987 assigned to the field three lines up and the
     * 2131231991 assigned to the next field.
     */
    public static final int mb_support__list_item_bg_dialog_light = 2131231990;
    /**
     * This blank final is assigned 2131231991 in the static block.
     */
    public static final int mb_support__list_item_bg_dialog_middle_light;
    public static final int mb_support__list_item_bg_dialog_middle_normal_light = 2131231992;
    public static final int mb_support__list_item_bg_dialog_middle_pressed_light = 2131231993;
    /**
     * This blank final is assigned 2131231994. That keeps the run 2131231992 to 2131231996
     * unbroken across this group of three.
     */
    public static final int mb_support__list_item_bg_dialog_single_light;
    public static final int mb_support__list_item_bg_dialog_single_normal_light = 2131231995;
    public static final int mb_support__list_item_bg_dialog_single_pressed_light = 2131231996;
    public static final int mb_support__list_selector_background = 2131231997;
    /**
     * This field and the next are both blank finals, assigned 2131231998 and 2131231999 in the
     * static block. Together they fill the gap between 2131231997 above and 2131232000 below.
     */
    public static final int mb_support__preference_category_background;
    public static final int mb_support__preference_category_background_first;
    /**
     * Initializers resume here. From 2131232000 the values again rise by one per line, through
     * fifty-six fields, up to 2131232055.
     */
    public static final int mb_support__preference_item_bg = 2131232000;
    public static final int mb_support__preference_middle_item_bg_normal = 2131232001;
    public static final int mb_support__preference_middle_item_bg_pressed = 2131232002;
    public static final int mb_support__progressbar_horizontal = 2131232003;
    public static final int mb_support__progressbar_horizontal_bg = 2131232004;
    public static final int mb_support__progressbar_horizontal_indeterminate = 2131232005;
    public static final int mb_support__progressbar_horizontal_indeterminate1 = 2131232006;
    public static final int mb_support__progressbar_horizontal_indeterminate2 = 2131232007;
    public static final int mb_support__progressbar_horizontal_indeterminate3 = 2131232008;
    public static final int mb_support__progressbar_horizontal_indeterminate4 = 2131232009;
    public static final int mb_support__progressbar_horizontal_indeterminate5 = 2131232010;
    public static final int mb_support__progressbar_horizontal_primary = 2131232011;
    public static final int mb_support__progressbar_horizontal_secondary = 2131232012;
    public static final int mb_support__progressbar_indeterminate_bg_light = 2131232013;
    public static final int mb_support__progressbar_indeterminate_bg_small_light = 2131232014;
    public static final int mb_support__progressbar_indeterminate_circle_light = 2131232015;
    public static final int mb_support__progressbar_indeterminate_circle_small_light = 2131232016;
    public static final int mb_support__progressbar_indeterminate_light = 2131232017;
    public static final int mb_support__progressbar_indeterminate_small_light = 2131232018;
    public static final int mb_support__progressbar_progress_indeterminate_mask = 2131232019;
    public static final int mb_support__ratingbar_indicator_light = 2131232020;
    public static final int mb_support__ratingbar_indicator_small_light = 2131232021;
    public static final int mb_support__ratingbar_light = 2131232022;
    public static final int mb_support__ratingbar_star_off_light = 2131232023;
    public static final int mb_support__ratingbar_star_on_light = 2131232024;
    public static final int mb_support__ratingbar_star_small_off_light = 2131232025;
    public static final int mb_support__ratingbar_star_small_on_light = 2131232026;
    public static final int mb_support__scrollbar_thumb_horizontal_light = 2131232027;
    public static final int mb_support__scrollbar_thumb_vertical_light = 2131232028;
    public static final int mb_support__seekbar_bg_light = 2131232029;
    public static final int mb_support__seekbar_progress_light = 2131232030;
    public static final int mb_support__seekbar_progress_mask_light = 2131232031;
    public static final int mb_support__seekbar_progress_primary_light = 2131232032;
    public static final int mb_support__seekbar_thumb_disabled_light = 2131232033;
    public static final int mb_support__seekbar_thumb_focused_light = 2131232034;
    public static final int mb_support__seekbar_thumb_light = 2131232035;
    public static final int mb_support__seekbar_thumb_normal_light = 2131232036;
    public static final int mb_support__seekbar_thumb_pressed_light = 2131232037;
    public static final int mb_support__sliding_btn_bar_off_light = 2131232038;
    public static final int mb_support__sliding_btn_bar_on_light = 2131232039;
    public static final int mb_support__sliding_btn_bg_light = 2131232040;
    public static final int mb_support__sliding_btn_frame_light = 2131232041;
    public static final int mb_support__sliding_btn_mask_light = 2131232042;
    public static final int mb_support__sliding_btn_slider_off_light = 2131232043;
    public static final int mb_support__sliding_btn_slider_off_normal_light = 2131232044;
    public static final int mb_support__sliding_btn_slider_off_pressed_light = 2131232045;
    public static final int mb_support__sliding_btn_slider_on_light = 2131232046;
    public static final int mb_support__sliding_btn_slider_on_normal_light = 2131232047;
    public static final int mb_support__sliding_btn_slider_on_pressed_light = 2131232048;
    public static final int mb_support__spinner_bg_drop_down_light = 2131232049;
    public static final int mb_support__spinner_bg_drop_down_normal_light = 2131232050;
    public static final int mb_support__spinner_bg_drop_down_pressed_light = 2131232051;
    public static final int mb_support__spinner_bg_light = 2131232052;
    public static final int mb_support__spinner_bg_normal_light = 2131232053;
    public static final int mb_support__spinner_bg_pressed_light = 2131232054;
    public static final int mb_support__text_cursor_light = 2131232055;
    /**
     * The values jump from 2131232055 to 2131232087. The next five fields continue consecutively,
     * to 2131232092.
     */
    public static final int mtrl_dialog_background = 2131232087;
    public static final int mtrl_dropdown_arrow = 2131232088;
    public static final int mtrl_ic_arrow_drop_down = 2131232089;
    public static final int mtrl_ic_arrow_drop_up = 2131232090;
    public static final int mtrl_ic_cancel = 2131232091;
    public static final int mtrl_ic_error = 2131232092;
    /**
     * This value skips 2131232093, and the field after it skips 2131232095. These are two
     * single-number gaps in an otherwise rising run.
     */
    public static final int mtrl_popupmenu_background = 2131232094;
    public static final int mtrl_tabs_default_indicator = 2131232096;
    /**
     * The values jump to 2131232134 here, then to 2131232144. Eight consecutive values follow,
     * ending at 2131232151.
     */
    public static final int navigation_empty_icon = 2131232134;
    public static final int notification_action_background = 2131232144;
    public static final int notification_bg = 2131232145;
    public static final int notification_bg_low = 2131232146;
    public static final int notification_bg_low_normal = 2131232147;
    public static final int notification_bg_low_pressed = 2131232148;
    public static final int notification_bg_normal = 2131232149;
    public static final int notification_bg_normal_pressed = 2131232150;
    public static final int notification_icon_background = 2131232151;
    /**
     * The values 2131232152 to 2131232154 are not used. This field and the next three run from
     * 2131232155 to 2131232158.
     */
    public static final int notification_template_icon_bg = 2131232155;
    public static final int notification_template_icon_low_bg = 2131232156;
    public static final int notification_tile_bg = 2131232157;
    public static final int notify_panel_notification_icon_bg = 2131232158;
    /**
     * The values then jump to 2131232247, 2131232403 and 2131232438. The last field, with
     * 2131232439, holds the largest number in the class.
     */
    public static final int preference_list_divider_material = 2131232247;
    public static final int test_custom_background = 2131232403;
    public static final int tooltip_frame_dark = 2131232438;
    public static final int tooltip_frame_light = 2131232439;

    static {
        // The static initializer runs once, when the class is initialized. It gives each of the
        // ten blank finals its value. Java accepts the class only if every blank final is assigned
        // exactly once here, so removing a line or adding a second assignment to the same field
        // stops compilation. None of these assignments reads another field, so their order here
        // does not change any result, even though it differs from the declaration order.
        mb_support__list_item_bg_dialog_middle_light = 2131231991;
        mb_support__list_item_bg_dialog_last_light = 2131231987;
        mb_support__list_item_bg_dialog_single_light = 2131231994;
        mb_support__btn_bg_dialog_last_light = 2131231958;
        mb_support__btn_bg_dialog_middle_light = 2131231961;
        mb_support__btn_bg_dialog_single_light = 2131231964;
        mb_support__list_item_bg_dialog_first_light = 2131231984;
        // This assignment puts 2131231955 into the first of the ten blank finals in declaration
        // order. Together with 2131231958, 2131231961 and 2131231964 above, it keeps every dialog
        // button background value between its normal and pressed neighbours' numbers minus one.
        mb_support__btn_bg_dialog_first_light = 2131231955;
        // These last two assignments fill 2131231999 and 2131231998. They are given in the reverse
        // of declaration order, which has no effect because each field is set independently.
        mb_support__preference_category_background_first = 2131231999;
        mb_support__preference_category_background = 2131231998;
    }

    /**
     * The private constructor is the only constructor and nothing in the class calls it. No
     * instance can be created, and every field is read statically.
     */
    private R$drawable() {
    }
}
