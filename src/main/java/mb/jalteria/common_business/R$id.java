/*
 * Holds a fixed set of named integer identifiers as static final int constants inside one class
 * that cannot be instantiated, so other code reads them only through static references such as
 * R$id.title. The class has no methods, no mutable state and no required call order. Names are
 * listed in ASCII text order, so uppercase names come first and digit suffixes sort character by
 * character. The values rise strictly in that same order but are not contiguous. Because every
 * initializer is a literal, each field is a compile-time constant that javac copies into any class
 * that reads it.
 */
package mb.jalteria.common_business;

/**
 * Being final with only a private constructor, the class can be neither subclassed nor
 * instantiated, so it acts purely as a namespace for constants. Since each field is a compile-time
 * constant, code that reads one has the number copied into its own class file. If a value here
 * changes, callers compiled earlier keep the old number until they are recompiled too.
 */
public final class R$id {
    /**
     * No two fields share a value, so any of them can appear together as case labels in one switch
     * without a duplicate-label compile error. Because the sequence skips numbers (for example
     * from BOTTOM_START 2131361795 to BaseQuickAdapter_databinding_support 2131361796 and then to
     * NO_DEBUG 2131361806), code must never derive one id from another by adding an offset.
     */
    public static final int BOTTOM_END = 2131361794;
    public static final int BOTTOM_START = 2131361795;
    /**
     * These mixed-case names sort after BOTTOM_START because the order compares character codes.
     * At the second character 'a' (97) is greater than 'O' (79), so
     * BaseQuickAdapter_databinding_support gets the next value up, 2131361796.
     */
    public static final int BaseQuickAdapter_databinding_support = 2131361796;
    public static final int BaseQuickAdapter_dragging_support = 2131361797;
    public static final int BaseQuickAdapter_swiping_support = 2131361798;
    public static final int BaseQuickAdapter_viewholder_support = 2131361799;
    /**
     * Every all-uppercase name sorts ahead of the lowercase names that follow, which is why
     * TOP_START (2131361814) precedes accelerate (2131361821) despite being later in the alphabet
     * ignoring case.
     */
    public static final int NO_DEBUG = 2131361806;
    public static final int SHOW_ALL = 2131361809;
    public static final int SHOW_PATH = 2131361810;
    public static final int SHOW_PROGRESS = 2131361811;
    public static final int TOP_END = 2131361813;
    public static final int TOP_START = 2131361814;
    public static final int accelerate = 2131361821;
    public static final int accessibility_action_clickable_span = 2131361822;
    /**
     * The 32 accessibility_custom_action fields take the 32 consecutive values 2131361823 through
     * 2131361854, but assigned in text order rather than numeric order. For example _1 is
     * 2131361824, _10 is 2131361825 and _2 is only 2131361835, so the value of action n can never
     * be computed as the _0 value plus n.
     */
    public static final int accessibility_custom_action_0 = 2131361823;
    public static final int accessibility_custom_action_1 = 2131361824;
    public static final int accessibility_custom_action_10 = 2131361825;
    public static final int accessibility_custom_action_11 = 2131361826;
    public static final int accessibility_custom_action_12 = 2131361827;
    public static final int accessibility_custom_action_13 = 2131361828;
    public static final int accessibility_custom_action_14 = 2131361829;
    public static final int accessibility_custom_action_15 = 2131361830;
    public static final int accessibility_custom_action_16 = 2131361831;
    public static final int accessibility_custom_action_17 = 2131361832;
    public static final int accessibility_custom_action_18 = 2131361833;
    public static final int accessibility_custom_action_19 = 2131361834;
    /**
     * Worked example of the text ordering: after _19 (2131361834) comes _2 (2131361835), then _20
     * (2131361836), because '2' is compared before the length of the suffix is considered.
     */
    public static final int accessibility_custom_action_2 = 2131361835;
    public static final int accessibility_custom_action_20 = 2131361836;
    public static final int accessibility_custom_action_21 = 2131361837;
    public static final int accessibility_custom_action_22 = 2131361838;
    public static final int accessibility_custom_action_23 = 2131361839;
    public static final int accessibility_custom_action_24 = 2131361840;
    public static final int accessibility_custom_action_25 = 2131361841;
    public static final int accessibility_custom_action_26 = 2131361842;
    public static final int accessibility_custom_action_27 = 2131361843;
    public static final int accessibility_custom_action_28 = 2131361844;
    public static final int accessibility_custom_action_29 = 2131361845;
    public static final int accessibility_custom_action_3 = 2131361846;
    public static final int accessibility_custom_action_30 = 2131361847;
    public static final int accessibility_custom_action_31 = 2131361848;
    public static final int accessibility_custom_action_4 = 2131361849;
    public static final int accessibility_custom_action_5 = 2131361850;
    public static final int accessibility_custom_action_6 = 2131361851;
    public static final int accessibility_custom_action_7 = 2131361852;
    public static final int accessibility_custom_action_8 = 2131361853;
    public static final int accessibility_custom_action_9 = 2131361854;
    public static final int action0 = 2131361860;
    public static final int action_bar = 2131361865;
    public static final int action_bar_activity_content = 2131361866;
    public static final int action_bar_container = 2131361868;
    public static final int action_bar_root = 2131361869;
    public static final int action_bar_spinner = 2131361870;
    public static final int action_bar_subtitle = 2131361871;
    public static final int action_bar_title = 2131361872;
    public static final int action_container = 2131361878;
    public static final int action_context_bar = 2131361879;
    public static final int action_divider = 2131361880;
    public static final int action_image = 2131361885;
    public static final int action_menu_divider = 2131361895;
    public static final int action_menu_presenter = 2131361907;
    public static final int action_mode_bar = 2131361921;
    public static final int action_mode_bar_stub = 2131361922;
    public static final int action_mode_close_button = 2131361923;
    public static final int action_text = 2131361941;
    public static final int actions = 2131361945;
    public static final int activity_chooser_view_content = 2131361947;
    public static final int adContainer = 2131361951;
    public static final int ad_jumper_iv_loading_bg = 2131361966;
    public static final int ad_jumper_progress_bar = 2131361967;
    public static final int add = 2131361975;
    public static final int alertTitle = 2131361988;
    public static final int aligned = 2131361989;
    public static final int animateToEnd = 2131361996;
    public static final int animateToStart = 2131361997;
    public static final int app_name = 2131362008;
    public static final int arc = 2131362011;
    public static final int asConfigured = 2131362014;
    public static final int async = 2131362015;
    public static final int auto = 2131362016;
    public static final int autoComplete = 2131362017;
    public static final int autoCompleteToEnd = 2131362018;
    public static final int autoCompleteToStart = 2131362019;
    public static final int barrier = 2131362025;
    public static final int baseline = 2131362026;
    public static final int blocking = 2131362037;
    public static final int bottom = 2131362049;
    public static final int bottom_layout = 2131362058;
    public static final int bounce = 2131362063;
    public static final int browser_banner_tag = 2131362077;
    public static final int btn_install = 2131362097;
    public static final int btn_install_details = 2131362098;
    public static final int btn_install_end = 2131362099;
    public static final int btn_install_end_landscape = 2131362100;
    public static final int btn_install_land_details = 2131362101;
    public static final int btn_player_close_cancel = 2131362108;
    public static final int btn_player_close_confirm = 2131362109;
    public static final int buttonPanel = 2131362119;
    public static final int cancel = 2131362135;
    public static final int cancel_action = 2131362138;
    public static final int cancel_button = 2131362140;
    public static final int center = 2131362143;
    public static final int centerCrop = 2131362144;
    public static final int centerInside = 2131362145;
    public static final int chain = 2131362151;
    public static final int checkbox = 2131362157;
    public static final int checked = 2131362160;
    public static final int chip = 2131362163;
    public static final int chip1 = 2131362164;
    public static final int chip2 = 2131362165;
    public static final int chip3 = 2131362166;
    public static final int chip_group = 2131362167;
    public static final int chronometer = 2131362170;
    public static final int circle_center = 2131362171;
    public static final int clear_text = 2131362175;
    public static final int clockwise = 2131362182;
    public static final int compress = 2131362200;
    public static final int confirm_button = 2131362202;
    public static final int container = 2131362209;
    public static final int content = 2131362210;
    public static final int contentPanel = 2131362212;
    public static final int contiguous = 2131362215;
    public static final int coordinator = 2131362219;
    public static final int cos = 2131362227;
    public static final int counterclockwise = 2131362231;
    public static final int custom = 2131362238;
    public static final int customPanel = 2131362239;
    public static final int cut = 2131362245;
    public static final int date_picker_actions = 2131362249;
    public static final int decelerate = 2131362250;
    public static final int decelerateAndComplete = 2131362251;
    public static final int decor_content_parent = 2131362252;
    public static final int default_activity_button = 2131362253;
    public static final int deltaRelative = 2131362259;
    public static final int design_bottom_sheet = 2131362272;
    public static final int design_menu_item_action_area = 2131362273;
    public static final int design_menu_item_action_area_stub = 2131362274;
    public static final int design_menu_item_text = 2131362275;
    public static final int design_navigation_view = 2131362276;
    public static final int dialog_button = 2131362284;
    public static final int disjoint = 2131362296;
    public static final int download = 2131362304;
    public static final int dragDown = 2131362341;
    public static final int dragEnd = 2131362342;
    public static final int dragLeft = 2131362343;
    public static final int dragRight = 2131362344;
    public static final int dragStart = 2131362345;
    public static final int dragUp = 2131362346;
    public static final int dropdown_editable = 2131362349;
    public static final int dropdown_menu = 2131362350;
    public static final int dropdown_noneditable = 2131362351;
    public static final int easeIn = 2131362353;
    public static final int easeInOut = 2131362354;
    public static final int easeOut = 2131362355;
    public static final int edit_query = 2131362369;
    public static final int edittext_dropdown_editable = 2131362370;
    public static final int edittext_dropdown_noneditable = 2131362371;
    public static final int elastic = 2131362372;
    public static final int end = 2131362386;
    public static final int endToStart = 2131362387;
    public static final int end_padder = 2131362388;
    public static final int error_page_image_view = 2131362391;
    public static final int error_page_reload = 2131362393;
    public static final int error_page_tip = 2131362394;
    public static final int expand_activities_button = 2131362419;
    public static final int expanded_menu = 2131362420;
    public static final int fade = 2131362426;
    public static final int fav = 2131362429;
    public static final int fill = 2131362447;
    public static final int filled = 2131362450;
    public static final int fitCenter = 2131362464;
    public static final int fitEnd = 2131362465;
    public static final int fitStart = 2131362466;
    public static final int fitXY = 2131362468;
    public static final int fixed = 2131362469;
    public static final int fl_11 = 2131362472;
    public static final int fl_21 = 2131362473;
    public static final int fl_21_land = 2131362474;
    /**
     * fl_31_41_51 (2131362475) sorts before fl_31_41_land (2131362476) because the digit '5' has a
     * lower character code than the letter 'l'.
     */
    public static final int fl_31_41_51 = 2131362475;
    public static final int fl_31_41_land = 2131362476;
    public static final int fl_img_end = 2131362478;
    public static final int fl_img_end_1 = 2131362479;
    public static final int fl_img_landscape = 2131362480;
    public static final int fl_video_container = 2131362483;
    public static final int flip = 2131362487;
    public static final int floating = 2131362488;
    public static final int footer_left_button = 2131362495;
    public static final int footer_right_button = 2131362496;
    public static final int forever = 2131362497;
    public static final int fragment_container_view_tag = 2131362498;
    public static final int fullscreen_header = 2131362512;
    public static final int game = 2131362513;
    public static final int ghost_view = 2131362520;
    public static final int ghost_view_holder = 2131362521;
    public static final int glide_custom_view_target_tag = 2131362522;
    public static final int gone = 2131362523;
    public static final int group_divider = 2131362528;
    public static final int guideline = 2131362534;
    public static final int header_title = 2131362545;
    public static final int home = 2131362556;
    public static final int honorRequest = 2131362562;
    public static final int icon = 2131362572;
    public static final int icon_frame = 2131362578;
    public static final int icon_group = 2131362579;
    public static final int ignore = 2131362587;
    public static final int ignoreRequest = 2131362588;
    public static final int image = 2131362589;
    public static final int img_item = 2131362595;
    public static final int info = 2131362603;
    public static final int invisible = 2131362630;
    public static final int inward = 2131362632;
    public static final int italic = 2131362634;
    public static final int item1 = 2131362635;
    public static final int item2 = 2131362636;
    public static final int item3 = 2131362637;
    public static final int item4 = 2131362638;
    public static final int item_touch_helper_previous_elevation = 2131362647;
    public static final int iv_adchoice_right = 2131362648;
    public static final int iv_app_icon = 2131362649;
    public static final int iv_app_icon_details = 2131362650;
    public static final int iv_app_icon_end = 2131362651;
    public static final int iv_app_icon_end_landscape = 2131362652;
    public static final int iv_app_icon_land_details = 2131362653;
    public static final int iv_arrow = 2131362654;
    public static final int iv_back = 2131362656;
    public static final int iv_close = 2131362657;
    public static final int iv_close_left = 2131362658;
    public static final int iv_close_right = 2131362659;
    public static final int iv_full_screen = 2131362665;
    public static final int iv_icon_pause = 2131362669;
    public static final int iv_last_frame = 2131362671;
    public static final int iv_learn_more = 2131362672;
    public static final int iv_mute = 2131362674;
    public static final int iv_play_pause = 2131362675;
    public static final int iv_replay = 2131362682;
    public static final int iv_speed_left = 2131362686;
    public static final int iv_speed_right = 2131362687;
    public static final int iv_video_img = 2131362694;
    public static final int iv_volume = 2131362695;
    public static final int iv_volume_left = 2131362696;
    public static final int jumpToEnd = 2131362697;
    public static final int jumpToStart = 2131362698;
    public static final int labeled = 2131362703;
    public static final int layout = 2131362708;
    public static final int left = 2131362715;
    public static final int leftToRight = 2131362717;
    public static final int line1 = 2131362722;
    public static final int line3 = 2131362723;
    public static final int linear = 2131362724;
    public static final int list = 2131362728;
    public static final int listMode = 2131362729;
    public static final int list_item = 2131362730;
    public static final int ll_app_title_details = 2131362733;
    public static final int ll_app_title_land_details = 2131362734;
    public static final int ll_appinfo_12 = 2131362735;
    public static final int ll_appinfo_22_land = 2131362736;
    public static final int ll_appinfo_32_42_52 = 2131362737;
    public static final int ll_appinfo_32_42_land = 2131362738;
    public static final int ll_content = 2131362739;
    public static final int ll_content_end = 2131362740;
    public static final int ll_content_end_landscape = 2131362741;
    public static final int ll_cta = 2131362742;
    public static final int ll_end = 2131362743;
    public static final int ll_end_landscape = 2131362744;
    public static final int ll_full_screen_mask = 2131362745;
    public static final int ll_image = 2131362746;
    public static final int ll_play_controller = 2131362749;
    public static final int ll_tiny_bottom = 2131362751;
    public static final int ll_top_time = 2131362752;
    public static final int load_more_load_end_view = 2131362753;
    public static final int load_more_load_fail_view = 2131362754;
    public static final int load_more_loading_view = 2131362755;
    public static final int loading_progress = 2131362761;
    public static final int loading_text = 2131362762;
    public static final int lock_pattern_img = 2131362767;
    public static final int lock_pattern_msg = 2131362768;
    public static final int lock_pattern_title = 2131362769;
    public static final int lock_pattern_view = 2131362770;
    public static final int lr_app_desc = 2131362781;
    public static final int lr_bottom = 2131362782;
    public static final int masked = 2131362790;
    public static final int material_clock_display = 2131362794;
    public static final int material_clock_face = 2131362795;
    public static final int material_clock_hand = 2131362796;
    public static final int material_clock_period_am_button = 2131362797;
    public static final int material_clock_period_pm_button = 2131362798;
    public static final int material_clock_period_toggle = 2131362799;
    public static final int material_hour_text_input = 2131362800;
    public static final int material_hour_tv = 2131362801;
    public static final int material_label = 2131362802;
    public static final int material_minute_text_input = 2131362803;
    public static final int material_minute_tv = 2131362804;
    public static final int material_textinput_timepicker = 2131362805;
    public static final int material_timepicker_cancel_button = 2131362806;
    public static final int material_timepicker_container = 2131362807;
    public static final int material_timepicker_edit_text = 2131362808;
    public static final int material_timepicker_mode_button = 2131362809;
    public static final int material_timepicker_ok_button = 2131362810;
    public static final int material_timepicker_view = 2131362811;
    public static final int material_value_index = 2131362812;
    public static final int matrix = 2131362813;
    /**
     * The camel-case mbSupport names come before the mb_support__ block because 'S' (83) has a
     * lower code than '_' (95) at the third character, giving 2131362814 through 2131362816 here
     * and 2131362817 onward below.
     */
    public static final int mbSupportListMode = 2131362814;
    public static final int mbSupportNormal = 2131362815;
    public static final int mbSupportTabMode = 2131362816;
    /**
     * The 37 mb_support__ fields occupy the unbroken run 2131362817 through 2131362853. A loop
     * over that numeric range would still only be correct as long as no other name falls
     * alphabetically inside the prefix.
     */
    public static final int mb_support__action_bar = 2131362817;
    public static final int mb_support__action_bar_activity_content = 2131362818;
    public static final int mb_support__action_bar_container = 2131362819;
    public static final int mb_support__action_bar_overlay_layout = 2131362820;
    public static final int mb_support__action_bar_subtitle = 2131362821;
    public static final int mb_support__action_bar_title = 2131362822;
    public static final int mb_support__action_context_bar = 2131362823;
    public static final int mb_support__action_menu_divider = 2131362824;
    public static final int mb_support__action_menu_layout = 2131362825;
    public static final int mb_support__action_menu_presenter = 2131362826;
    public static final int mb_support__action_mode_bar_stub = 2131362827;
    public static final int mb_support__action_mode_close_button = 2131362828;
    public static final int mb_support__action_mode_split_bar_stub = 2131362829;
    public static final int mb_support__alertTitle = 2131362830;
    public static final int mb_support__arrow_right = 2131362831;
    public static final int mb_support__buttonLayout = 2131362832;
    public static final int mb_support__buttonPanel = 2131362833;
    public static final int mb_support__checkbox = 2131362834;
    public static final int mb_support__checkboxPanel = 2131362835;
    public static final int mb_support__contentPanel = 2131362836;
    public static final int mb_support__customPanel = 2131362837;
    public static final int mb_support__expanded_menu = 2131362838;
    public static final int mb_support__home = 2131362839;
    public static final int mb_support__icon = 2131362840;
    public static final int mb_support__message = 2131362841;
    public static final int mb_support__parentPanel = 2131362842;
    public static final int mb_support__progress_circular = 2131362843;
    public static final int mb_support__progress_horizontal = 2131362844;
    public static final int mb_support__radio = 2131362845;
    public static final int mb_support__scrollView = 2131362846;
    public static final int mb_support__select_dialog_listview = 2131362847;
    public static final int mb_support__shortcut = 2131362848;
    public static final int mb_support__split_action_bar = 2131362849;
    public static final int mb_support__summary_no_use = 2131362850;
    public static final int mb_support__title = 2131362851;
    public static final int mb_support__topPanel = 2131362852;
    public static final int mb_support__up = 2131362853;
    public static final int media_actions = 2131362854;
    public static final int message = 2131362867;
    public static final int middle = 2131362870;
    public static final int mini = 2131362871;
    public static final int month_grid = 2131362879;
    public static final int month_navigation_bar = 2131362880;
    public static final int month_navigation_fragment_toggle = 2131362881;
    public static final int month_navigation_next = 2131362882;
    public static final int month_navigation_previous = 2131362883;
    public static final int month_title = 2131362884;
    public static final int motion_base = 2131362885;
    public static final int mtrl_anchor_parent = 2131362887;
    public static final int mtrl_calendar_day_selector_frame = 2131362888;
    public static final int mtrl_calendar_days_of_week = 2131362889;
    public static final int mtrl_calendar_frame = 2131362890;
    public static final int mtrl_calendar_main_pane = 2131362891;
    public static final int mtrl_calendar_months = 2131362892;
    public static final int mtrl_calendar_selection_frame = 2131362893;
    public static final int mtrl_calendar_text_input_frame = 2131362894;
    public static final int mtrl_calendar_year_selector_frame = 2131362895;
    public static final int mtrl_card_checked_layer_id = 2131362896;
    public static final int mtrl_child_content_container = 2131362897;
    public static final int mtrl_internal_children_alpha_tag = 2131362898;
    public static final int mtrl_motion_snapshot_view = 2131362899;
    public static final int mtrl_picker_fullscreen = 2131362900;
    public static final int mtrl_picker_header = 2131362901;
    public static final int mtrl_picker_header_selection_text = 2131362902;
    public static final int mtrl_picker_header_title_and_selection = 2131362903;
    public static final int mtrl_picker_header_toggle = 2131362904;
    public static final int mtrl_picker_text_input_date = 2131362905;
    public static final int mtrl_picker_text_input_range_end = 2131362906;
    public static final int mtrl_picker_text_input_range_start = 2131362907;
    public static final int mtrl_picker_title_text = 2131362908;
    public static final int mtrl_view_tag_bottom_padding = 2131362909;
    public static final int multiply = 2131362910;
    public static final int navigation_bar_item_active_indicator_view = 2131362943;
    public static final int navigation_bar_item_icon_container = 2131362944;
    public static final int navigation_bar_item_icon_view = 2131362945;
    public static final int navigation_bar_item_labels_group = 2131362946;
    public static final int navigation_bar_item_large_label_view = 2131362947;
    public static final int navigation_bar_item_small_label_view = 2131362948;
    public static final int navigation_header_container = 2131362949;
    public static final int none = 2131362973;
    public static final int normal = 2131362974;
    public static final int notification_background = 2131362978;
    public static final int notification_main_column = 2131362980;
    public static final int notification_main_column_container = 2131362981;
    public static final int off = 2131362982;
    public static final int ok = 2131362983;
    public static final int on = 2131362989;
    public static final int outline = 2131363000;
    public static final int outward = 2131363001;
    public static final int packed = 2131363006;
    public static final int parallax = 2131363009;
    public static final int parent = 2131363010;
    public static final int parentPanel = 2131363011;
    public static final int parentRelative = 2131363012;
    public static final int parent_matrix = 2131363013;
    public static final int password_toggle = 2131363018;
    public static final int path = 2131363019;
    public static final int pathRelative = 2131363020;
    public static final int percent = 2131363029;
    public static final int pin = 2131363034;
    public static final int position = 2131363040;
    public static final int postLayout = 2131363041;
    public static final int progress1 = 2131363060;
    public static final int progress_circular = 2131363063;
    public static final int progress_horizontal = 2131363064;
    public static final int prompt = 2131363069;
    public static final int radio = 2131363089;
    public static final int rectangles = 2131363103;
    public static final int recycler_view = 2131363104;
    public static final int reverseSawtooth = 2131363121;
    public static final int right = 2131363124;
    public static final int rightToLeft = 2131363126;
    public static final int right_icon = 2131363127;
    public static final int right_side = 2131363128;
    public static final int rl_click_area = 2131363130;
    public static final int rl_click_area_land_details = 2131363131;
    public static final int rl_close_area = 2131363132;
    public static final int rl_completed = 2131363133;
    public static final int rl_install_details = 2131363134;
    public static final int rl_install_land = 2131363135;
    public static final int rl_install_land_details = 2131363136;
    public static final int rl_install_land_iner = 2131363137;
    public static final int rl_normal_learn_more = 2131363139;
    public static final int rl_tiny_completed = 2131363146;
    public static final int rl_top = 2131363147;
    public static final int rounded = 2131363157;
    /**
     * row_index_key (2131363158) sits between rounded and save_non_transition_alpha purely by text
     * order. Its value carries no relation to the neighbouring names beyond rising with them.
     */
    public static final int row_index_key = 2131363158;
    public static final int save_non_transition_alpha = 2131363167;
    public static final int save_overlay_view = 2131363168;
    public static final int sawtooth = 2131363170;
    public static final int scale = 2131363172;
    public static final int score1 = 2131363173;
    public static final int score2 = 2131363174;
    public static final int score3 = 2131363175;
    public static final int score4 = 2131363176;
    public static final int score5 = 2131363177;
    public static final int screen = 2131363178;
    public static final int scrollIndicatorDown = 2131363180;
    public static final int scrollIndicatorUp = 2131363181;
    public static final int scrollView = 2131363182;
    public static final int scrollable = 2131363184;
    public static final int search = 2131363185;
    public static final int search_badge = 2131363186;
    public static final int search_bar = 2131363187;
    public static final int search_button = 2131363188;
    public static final int search_close_btn = 2131363189;
    public static final int search_edit_frame = 2131363191;
    public static final int search_go_btn = 2131363194;
    public static final int search_mag_icon = 2131363195;
    public static final int search_plate = 2131363196;
    public static final int search_src_text = 2131363197;
    public static final int search_voice_btn = 2131363198;
    public static final int seekbar = 2131363200;
    public static final int seekbar_value = 2131363201;
    public static final int select_dialog_listview = 2131363203;
    public static final int selected = 2131363204;
    public static final int selection_type = 2131363205;
    public static final int shortcut = 2131363227;
    public static final int sin = 2131363242;
    public static final int skip = 2131363244;
    public static final int slide = 2131363247;
    public static final int slogan_bg = 2131363252;
    public static final int snackbar_action = 2131363254;
    public static final int snackbar_text = 2131363255;
    public static final int spacer = 2131363262;
    public static final int special_effects_controller_view_tag = 2131363265;
    public static final int spinner = 2131363267;
    public static final int splash_slogan_icon = 2131363278;
    public static final int spline = 2131363280;
    public static final int split_action_bar = 2131363281;
    public static final int spread = 2131363282;
    public static final int spread_inside = 2131363283;
    public static final int square = 2131363285;
    public static final int src_atop = 2131363286;
    public static final int src_in = 2131363287;
    public static final int src_over = 2131363288;
    public static final int standard = 2131363289;
    public static final int start = 2131363293;
    public static final int startHorizontal = 2131363295;
    public static final int startToEnd = 2131363296;
    public static final int startVertical = 2131363297;
    public static final int staticLayout = 2131363298;
    public static final int staticPostLayout = 2131363299;
    public static final int status_bar_latest_event_content = 2131363302;
    public static final int stop = 2131363305;
    public static final int stretch = 2131363306;
    public static final int submenuarrow = 2131363309;
    public static final int submit_area = 2131363310;
    public static final int swiperefresh = 2131363325;
    public static final int switchWidget = 2131363330;
    public static final int tab = 2131363335;
    public static final int tabMode = 2131363336;
    public static final int tab_num = 2131363346;
    public static final int tag_accessibility_actions = 2131363351;
    public static final int tag_accessibility_clickable_spans = 2131363352;
    public static final int tag_accessibility_heading = 2131363353;
    public static final int tag_accessibility_pane_title = 2131363354;
    public static final int tag_on_apply_window_listener = 2131363356;
    public static final int tag_on_receive_content_listener = 2131363357;
    public static final int tag_on_receive_content_mime_types = 2131363358;
    public static final int tag_screen_reader_focusable = 2131363359;
    public static final int tag_state_description = 2131363360;
    public static final int tag_transition_group = 2131363361;
    public static final int tag_unhandled_key_event_manager = 2131363362;
    public static final int tag_unhandled_key_listeners = 2131363363;
    public static final int tag_window_insets_animation_callback = 2131363364;
    public static final int test_checkbox_android_button_tint = 2131363367;
    public static final int test_checkbox_app_button_tint = 2131363368;
    public static final int test_radiobutton_android_button_tint = 2131363369;
    public static final int test_radiobutton_app_button_tint = 2131363370;
    public static final int text = 2131363371;
    public static final int text2 = 2131363372;
    public static final int textSpacerNoButtons = 2131363374;
    public static final int textSpacerNoTitle = 2131363375;
    public static final int text_input_end_icon = 2131363380;
    public static final int text_input_error_icon = 2131363381;
    public static final int text_input_start_icon = 2131363382;
    public static final int textinput_counter = 2131363383;
    public static final int textinput_error = 2131363384;
    public static final int textinput_helper_text = 2131363385;
    public static final int textinput_placeholder = 2131363386;
    public static final int textinput_prefix_text = 2131363387;
    public static final int textinput_suffix_text = 2131363388;
    public static final int time = 2131363394;
    public static final int tips_item = 2131363405;
    public static final int title = 2131363407;
    public static final int titleDividerNoCustom = 2131363408;
    public static final int title_template = 2131363416;
    public static final int top = 2131363429;
    public static final int topPanel = 2131363430;
    public static final int touch_outside = 2131363437;
    public static final int transition_current_scene = 2131363441;
    public static final int transition_layout_save = 2131363442;
    public static final int transition_position = 2131363443;
    public static final int transition_scene_layoutid_cache = 2131363444;
    public static final int transition_transform = 2131363445;
    public static final int triangle = 2131363450;
    /**
     * Values jump from triangle at 2131363450 to tv_ad at 2131363712, a gap of 262, so ranges
     * between neighbouring fields cannot be assumed to be fully populated by fields of this class.
     */
    public static final int tv_ad = 2131363712;
    public static final int tv_ad_left = 2131363713;
    public static final int tv_ad_right = 2131363714;
    public static final int tv_app_desc = 2131363715;
    public static final int tv_app_desc_details = 2131363716;
    public static final int tv_app_desc_land_details = 2131363717;
    public static final int tv_app_desc_landscape = 2131363718;
    public static final int tv_app_title = 2131363719;
    public static final int tv_app_title_details = 2131363720;
    public static final int tv_app_title_land_details = 2131363721;
    public static final int tv_app_title_landscape = 2131363722;
    public static final int tv_appinfo = 2131363723;
    public static final int tv_appinfo_22 = 2131363724;
    public static final int tv_completed_center = 2131363725;
    public static final int tv_learn = 2131363739;
    public static final int tv_normal_learn_more = 2131363743;
    public static final int tv_prompt = 2131363746;
    public static final int tv_replay = 2131363749;
    public static final int tv_seconds = 2131363751;
    public static final int tv_seconds_left = 2131363752;
    public static final int tv_tag_1 = 2131363755;
    public static final int tv_tag_2 = 2131363756;
    public static final int tv_tag_3 = 2131363757;
    public static final int tv_time_remain = 2131363758;
    public static final int tv_time_unit = 2131363759;
    public static final int tv_title = 2131363761;
    public static final int unchecked = 2131363772;
    public static final int uniform = 2131363775;
    public static final int unlabeled = 2131363777;
    public static final int up = 2131363778;
    public static final int v_down = 2131363799;
    public static final int v_up = 2131363800;
    public static final int video = 2131363803;
    public static final int view_offset_helper = 2131363811;
    public static final int view_tree_lifecycle_owner = 2131363817;
    public static final int view_tree_saved_state_registry_owner = 2131363818;
    public static final int view_tree_view_model_store_owner = 2131363819;
    public static final int visible = 2131363821;
    public static final int visible_removing_fragment_view_tag = 2131363822;
    public static final int webview1 = 2131363845;
    public static final int withinBounds = 2131363860;
    public static final int wrap = 2131363861;
    public static final int wrap_content = 2131363862;
    /**
     * zero_corner_chip holds the largest value in the class, 2131363895. It is still positive and
     * about 16.1 million below Integer.MAX_VALUE (2147483647), so no field overflows an int and
     * comparisons between these ids behave as plain signed-int comparisons.
     */
    public static final int zero_corner_chip = 2131363895;

    /**
     * The private empty constructor stops any code outside the class from creating instances.
     * Together with the final modifier, it leaves static field access as the only way to use the
     * class.
     */
    private R$id() {
    }
}
