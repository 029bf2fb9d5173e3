/*
 * Holds 2105 named int constants and nothing else. Each is a public static final field with a
 * literal value, so it is a compile-time constant that any class using it copies into its own
 * compiled form. The values begin at 2131361792 and rise by exactly one from each field to the
 * next, ending at 2131363896, so no two fields share a value. Because each value is a separate
 * literal, inserting a field changes no other value. Keeping the one-step run would mean rewriting
 * every later literal, and classes compiled against the old numbers keep them until they are
 * compiled again.
 */
package com.t.p;

/**
 * Marked final, so no subclass can be declared. Every field is static, so reading a value never
 * needs an instance.
 */
public final class R$id {
  /**
   * Private, so only code inside R$id could construct one, and nothing here does. Callers reach
   * the fields through the class name; for example, R$id.zoom evaluates to 2131363896.
   */
  private R$id() { }

  /**
   * ALT carries the lowest value, 2131361792. Each later field equals this base plus the number of
   * fields before it. For example, SHIFT has sixteen fields ahead of it and so holds 2131361792 +
   * 16 = 2131361808. The all-capital names lead this run because uppercase letters sort below
   * lowercase ones in character order.
   */
  public static final int ALT = 2131361792;

  public static final int ANCHOR_MENU = 2131361793;

  public static final int BOTTOM_END = 2131361794;

  public static final int BOTTOM_START = 2131361795;

  /**
   * BaseQuickAdapter_databinding_support follows BOTTOM_START because, after the shared 'B',
   * uppercase 'O' (79) sorts below lowercase 'a' (97). Its value, 2131361796, is one above
   * BOTTOM_START's 2131361795, and the four BaseQuickAdapter fields run to 2131361799 with no gap.
   */
  public static final int BaseQuickAdapter_databinding_support = 2131361796;

  public static final int BaseQuickAdapter_dragging_support = 2131361797;

  public static final int BaseQuickAdapter_swiping_support = 2131361798;

  public static final int BaseQuickAdapter_viewholder_support = 2131361799;

  /**
   * CTRL takes 2131361800, one past the last BaseQuickAdapter field, because 'C' sorts above 'B'.
   * A new field sorting between them, such as one named CAPS, would need 2131361800 to keep the
   * run unbroken. CTRL and every field after it would then each move up by one.
   */
  public static final int CTRL = 2131361800;

  public static final int EMAIL_MENU = 2131361801;

  public static final int FUNCTION = 2131361802;

  public static final int GEO_MENU = 2131361803;

  public static final int IMAGE_MENU = 2131361804;

  public static final int META = 2131361805;

  public static final int NO_DEBUG = 2131361806;

  public static final int PHONE_MENU = 2131361807;

  public static final int SHIFT = 2131361808;

  public static final int SHOW_ALL = 2131361809;

  public static final int SHOW_PATH = 2131361810;

  public static final int SHOW_PROGRESS = 2131361811;

  public static final int SYM = 2131361812;

  public static final int TOP_END = 2131361813;

  public static final int TOP_START = 2131361814;

  /**
   * ThemeName and ThemeSelectItemView mix cases but start with a capital, so in character order
   * they sort ahead of names starting with a lowercase letter. They close the capital run at
   * 2131361815 and 2131361816, and aboutHeaderLayout opens the lowercase names at 2131361817.
   */
  public static final int ThemeName = 2131361815;

  public static final int ThemeSelectItemView = 2131361816;

  public static final int aboutHeaderLayout = 2131361817;

  public static final int aboutPrivacyTitle = 2131361818;

  public static final int aboutTitle = 2131361819;

  public static final int aboutUserAgreementTitle = 2131361820;

  /**
   * accelerate, at 2131361821, comes after the about names because 'c' is above 'b'. It comes
   * before the accessibility names because at the fifth character its 'l' is below the 's' of
   * accessibility.
   */
  public static final int accelerate = 2131361821;

  public static final int accessibility_action_clickable_span = 2131361822;

  /**
   * The thirty-two custom action fields, numbered 0 to 31, follow string order rather than numeric
   * order. So _1 (2131361824) is followed by _10 through _19, and only then by _2 (2131361835).
   * The value for action n therefore cannot be computed as _0 plus n: _2 is 12 above _0, not 2.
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
   * _2 lands at 2131361835, right after _19 at 2131361834, and is followed by _20 through _29. The
   * same pattern pushes _3 to 2131361846, one past _29 at 2131361845.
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

  /**
   * From _4 to _9 no two-digit name sorts between the single-digit ones, so their values rise by
   * one per digit. _4 is 2131361849 and _9 is 2131361854.
   */
  public static final int accessibility_custom_action_4 = 2131361849;

  public static final int accessibility_custom_action_5 = 2131361850;

  public static final int accessibility_custom_action_6 = 2131361851;

  public static final int accessibility_custom_action_7 = 2131361852;

  public static final int accessibility_custom_action_8 = 2131361853;

  public static final int accessibility_custom_action_9 = 2131361854;

  /**
   * accountAvatar, accountLogin and accountName sort before account_layout and account_name
   * because a capital letter after "account" is below the underscore. accountName (2131361857) and
   * account_name (2131361859) are separate fields two apart, so the exact spelling decides which
   * number is read.
   */
  public static final int accountAvatar = 2131361855;

  public static final int accountLogin = 2131361856;

  public static final int accountName = 2131361857;

  public static final int account_layout = 2131361858;

  public static final int account_name = 2131361859;

  /**
   * action0 leads the action names at 2131361860 because the digit '0' is below every letter. Next
   * come actionDown, actionDownUp and actionUp, whose capitals sort below the underscore, so all
   * three precede the underscore-joined action names.
   */
  public static final int action0 = 2131361860;

  public static final int actionDown = 2131361861;

  public static final int actionDownUp = 2131361862;

  public static final int actionUp = 2131361863;

  /**
   * action_back opens the underscore-joined action names at 2131361864, and from here a name's
   * place depends on the words after "action_". action_bar and its seven longer forms follow at
   * 2131361865 to 2131361872, because "bar" sorts above "back" and each longer form extends
   * "action_bar".
   */
  public static final int action_back = 2131361864;

  public static final int action_bar = 2131361865;

  public static final int action_bar_activity_content = 2131361866;

  public static final int action_bar_black_background = 2131361867;

  public static final int action_bar_container = 2131361868;

  public static final int action_bar_root = 2131361869;

  public static final int action_bar_spinner = 2131361870;

  public static final int action_bar_subtitle = 2131361871;

  public static final int action_bar_title = 2131361872;

  public static final int action_button2 = 2131361873;

  public static final int action_button_layout = 2131361874;

  public static final int action_cms_back = 2131361875;

  public static final int action_cms_forward = 2131361876;

  public static final int action_comment = 2131361877;

  public static final int action_container = 2131361878;

  public static final int action_context_bar = 2131361879;

  public static final int action_divider = 2131361880;

  public static final int action_download = 2131361881;

  public static final int action_fontsize_setting = 2131361882;

  public static final int action_forward = 2131361883;

  public static final int action_home = 2131361884;

  public static final int action_image = 2131361885;

  public static final int action_layout = 2131361886;

  /**
   * The action_menu_ names form the longest action_ run: thirty-four fields from
   * action_menu_account at 2131361887 to action_menu_web_mode at 2131361920.
   */
  public static final int action_menu_account = 2131361887;

  public static final int action_menu_ad_block = 2131361888;

  public static final int action_menu_addtodesk = 2131361889;

  public static final int action_menu_bandwidth = 2131361890;

  public static final int action_menu_bookshelf = 2131361891;

  public static final int action_menu_collection = 2131361892;

  public static final int action_menu_cookie = 2131361893;

  public static final int action_menu_dismiss = 2131361894;

  public static final int action_menu_divider = 2131361895;

  public static final int action_menu_download_management = 2131361896;

  public static final int action_menu_exit = 2131361897;

  public static final int action_menu_find_in_page = 2131361898;

  public static final int action_menu_fullscreen = 2131361899;

  public static final int action_menu_history = 2131361900;

  public static final int action_menu_hv_swap = 2131361901;

  public static final int action_menu_incognito = 2131361902;

  public static final int action_menu_news_center = 2131361903;

  /**
   * action_menu_night_mode (2131361904) and action_menu_nightmode (2131361905) are two separate
   * constants. The underscored one comes first because '_' (95) is below 'm' (109). The two names
   * never stand for the same number.
   */
  public static final int action_menu_night_mode = 2131361904;

  public static final int action_menu_nightmode = 2131361905;

  public static final int action_menu_no_picture = 2131361906;

  public static final int action_menu_presenter = 2131361907;

  public static final int action_menu_refresh = 2131361908;

  public static final int action_menu_setting = 2131361909;

  public static final int action_menu_share = 2131361910;

  public static final int action_menu_snapshot = 2131361911;

  /**
   * action_menu_text_addtodesk, at 2131361912, is a distinct constant from action_menu_addtodesk
   * at 2131361889, twenty-three values lower. The same holds for the text_ forms of exit, hv_swap
   * and nightmode. All four sit together here because "text_" sorts after "share" and "snapshot".
   */
  public static final int action_menu_text_addtodesk = 2131361912;

  public static final int action_menu_text_exit = 2131361913;

  public static final int action_menu_text_hv_swap = 2131361914;

  public static final int action_menu_text_nightmode = 2131361915;

  public static final int action_menu_toolbox = 2131361916;

  public static final int action_menu_translate = 2131361917;

  public static final int action_menu_useful_page = 2131361918;

  public static final int action_menu_video = 2131361919;

  public static final int action_menu_web_mode = 2131361920;

  public static final int action_mode_bar = 2131361921;

  /**
   * action_mode_bar_stub holds 2131361922, one above action_mode_bar at 2131361921. A name that
   * extends another sorts right after it when no other name falls between them.
   */
  public static final int action_mode_bar_stub = 2131361922;

  public static final int action_mode_close_button = 2131361923;

  public static final int action_more = 2131361924;

  /**
   * The eight action_nav_ fields hold 2131361925 through 2131361932. The proxy-management one ends
   * the run because "nav_proxy" sorts after every "nav_main" name.
   */
  public static final int action_nav_main_to_activity_login = 2131361925;

  public static final int action_nav_main_to_fragment_profile_manage = 2131361926;

  public static final int action_nav_main_to_nav_account = 2131361927;

  public static final int action_nav_main_to_nav_browser = 2131361928;

  public static final int action_nav_main_to_nav_lottery_bonus = 2131361929;

  public static final int action_nav_main_to_nav_proxy_management = 2131361930;

  public static final int action_nav_main_to_nav_usage_report = 2131361931;

  public static final int action_nav_proxy_management_to_activity_proxy_search_result = 2131361932;

  public static final int action_reader = 2131361933;

  public static final int action_readmode_bookmark = 2131361934;

  public static final int action_readmode_more = 2131361935;

  public static final int action_refresh = 2131361936;

  public static final int action_share = 2131361937;

  public static final int action_stop_loading = 2131361938;

  public static final int action_tabs = 2131361939;

  public static final int action_tabs_tv = 2131361940;

  public static final int action_text = 2131361941;

  /**
   * action_textsize_bigger (2131361942) and action_textsize_smaller (2131361943) follow
   * action_text (2131361941) directly. "action_text" is a prefix of both, and nothing else starts
   * with it.
   */
  public static final int action_textsize_bigger = 2131361942;

  public static final int action_textsize_smaller = 2131361943;

  public static final int action_theme_setting = 2131361944;

  public static final int actions = 2131361945;

  public static final int activity_about = 2131361946;

  public static final int activity_chooser_view_content = 2131361947;

  public static final int activity_login = 2131361948;

  public static final int activity_subscribe = 2131361949;

  /**
   * Names starting with "ad" plus a capital sort before the "ad_" names. So the nine fields from
   * adAdvertiserView to adVideoStatus take 2131361950 to 2131361958, and ad_banner_stub follows at
   * 2131361959.
   */
  public static final int adAdvertiserView = 2131361950;

  public static final int adContainer = 2131361951;

  public static final int adDescView = 2131361952;

  public static final int adHeadlineView = 2131361953;

  public static final int adIconView = 2131361954;

  public static final int adMarkView = 2131361955;

  public static final int adMediaView = 2131361956;

  public static final int adRootLayout = 2131361957;

  public static final int adVideoStatus = 2131361958;

  public static final int ad_banner_stub = 2131361959;

  public static final int ad_block_dialog_btn = 2131361960;

  public static final int ad_btn = 2131361961;

  public static final int ad_desc = 2131361962;

  public static final int ad_external_link = 2131361963;

  public static final int ad_hint = 2131361964;

  public static final int ad_icon_media = 2131361965;

  public static final int ad_jumper_iv_loading_bg = 2131361966;

  public static final int ad_jumper_progress_bar = 2131361967;

  public static final int ad_launch = 2131361968;

  public static final int ad_media = 2131361969;

  public static final int ad_remaining = 2131361970;

  public static final int ad_skip_time = 2131361971;

  public static final int ad_text = 2131361972;

  public static final int ad_title = 2131361973;

  public static final int ad_title_container = 2131361974;

  /**
   * add, at 2131361975, sorts before add_bookmark and the other add_ names because a name that is
   * a prefix of another comes first in character order.
   */
  public static final int add = 2131361975;

  public static final int add_bookmark = 2131361976;

  public static final int add_bookmark_menu_id = 2131361977;

  public static final int add_btn = 2131361978;

  public static final int add_contact_context_menu_id = 2131361979;

  public static final int add_group_menu_id = 2131361980;

  public static final int add_group_text = 2131361981;

  public static final int add_quicklink = 2131361982;

  /**
   * address, at 2131361983, follows add_quicklink. At the fourth character, '_' (95) is below 'r'
   * (114), so every add_ name precedes it.
   */
  public static final int address = 2131361983;

  public static final int address_header = 2131361984;

  public static final int adjust_height = 2131361985;

  public static final int adjust_width = 2131361986;

  public static final int album = 2131361987;

  public static final int alertTitle = 2131361988;

  public static final int aligned = 2131361989;

  public static final int all = 2131361990;

  /**
   * all (2131361990) is followed by allAppSwitch, allAppTv and allStates at 2131361991 to
   * 2131361993, since a name that is a prefix of others sorts before them.
   */
  public static final int allAppSwitch = 2131361991;

  public static final int allAppTv = 2131361992;

  public static final int allStates = 2131361993;

  public static final int always = 2131361994;

  public static final int androidx_window_activity_scope = 2131361995;

  public static final int animateToEnd = 2131361996;

  public static final int animateToStart = 2131361997;

  public static final int anonymous_button = 2131361998;

  public static final int antiClockwise = 2131361999;

  public static final int anticipate = 2131362000;

  public static final int appBarLayout = 2131362001;

  public static final int appBarLayoutRoot = 2131362002;

  public static final int appIcon = 2131362003;

  public static final int appLogo = 2131362004;

  public static final int appName = 2131362005;

  public static final int appSwitchBtn = 2131362006;

  public static final int appTitle = 2131362007;

  /**
   * app_name, at 2131362008, is a separate constant from appName at 2131362005. Two capitalised
   * app names and app_quicklinks_panel's neighbour ordering put appSwitchBtn and appTitle between
   * them, so the gap is three.
   */
  public static final int app_name = 2131362008;

  public static final int app_quicklinks_panel = 2131362009;

  public static final int apple_signin_button = 2131362010;

  public static final int arc = 2131362011;

  public static final int arrowRight = 2131362012;

  public static final int artist = 2131362013;

  public static final int asConfigured = 2131362014;

  public static final int async = 2131362015;

  public static final int auto = 2131362016;

  public static final int autoComplete = 2131362017;

  public static final int autoCompleteToEnd = 2131362018;

  public static final int autoCompleteToStart = 2131362019;

  public static final int automatic = 2131362020;

  public static final int auxiliaryurl = 2131362021;

  public static final int avatar = 2131362022;

  public static final int back_btn = 2131362023;

  public static final int back_img = 2131362024;

  public static final int barrier = 2131362025;

  public static final int baseline = 2131362026;

  public static final int basic_controls = 2131362027;

  public static final int beforeShowAdView = 2131362028;

  public static final int beginOnFirstDraw = 2131362029;

  public static final int beginning = 2131362030;

  public static final int bestChoice = 2131362031;

  /**
   * bgCircleIng, bgCircleOff and bgCircleOn hold 2131362032 to 2131362034. The matching fgCircle
   * fields sit 403 values higher, at 2131362435 to 2131362437, so one set cannot be reached from
   * the other by any small step.
   */
  public static final int bgCircleIng = 2131362032;

  public static final int bgCircleOff = 2131362033;

  public static final int bgCircleOn = 2131362034;

  public static final int bgRewardShine = 2131362035;

  public static final int big = 2131362036;

  public static final int blocking = 2131362037;

  public static final int bold = 2131362038;

  /**
   * bookmark_folder_menu_group_id (2131362039) and bookmark_item_menu_group_id (2131362042) are
   * three apart rather than adjacent. bookmark_group_part and bookmark_img sort between "folder"
   * and "item".
   */
  public static final int bookmark_folder_menu_group_id = 2131362039;

  public static final int bookmark_group_part = 2131362040;

  public static final int bookmark_img = 2131362041;

  public static final int bookmark_item_menu_group_id = 2131362042;

  public static final int bookmark_layout = 2131362043;

  public static final int bookmark_list_view = 2131362044;

  public static final int bookmark_text = 2131362045;

  public static final int bookmark_title = 2131362046;

  public static final int bookmark_url = 2131362047;

  /**
   * both is the 257th field, so its value is 2131361792 + 256 = 2131362048. It follows
   * bookmark_url because at the third character 't' is above 'o'.
   */
  public static final int both = 2131362048;

  public static final int bottom = 2131362049;

  /**
   * bottomBar_stub (2131362050) and bottomNavView precede bottom_bar (2131362052) because capitals
   * after "bottom" sort below the underscore. The three names look related but hold three
   * different numbers.
   */
  public static final int bottomBar_stub = 2131362050;

  public static final int bottomNavView = 2131362051;

  public static final int bottom_bar = 2131362052;

  public static final int bottom_bar_background = 2131362053;

  public static final int bottom_bar_content = 2131362054;

  public static final int bottom_bar_left = 2131362055;

  public static final int bottom_bar_moremenus = 2131362056;

  public static final int bottom_bar_shadow = 2131362057;

  public static final int bottom_layout = 2131362058;

  public static final int bottom_line = 2131362059;

  public static final int bottom_panel = 2131362060;

  public static final int bottom_quicklinks_panel = 2131362061;

  public static final int bottom_to_top = 2131362062;

  public static final int bounce = 2131362063;

  public static final int bounceBoth = 2131362064;

  public static final int bounceEnd = 2131362065;

  public static final int bounceStart = 2131362066;

  public static final int box_count = 2131362067;

  public static final int brandDesc = 2131362068;

  public static final int brandTitle = 2131362069;

  public static final int browserRemindDesc = 2131362070;

  public static final int browserRemindTitle = 2131362071;

  public static final int browser_actions_header_text = 2131362072;

  public static final int browser_actions_menu_item_icon = 2131362073;

  public static final int browser_actions_menu_item_text = 2131362074;

  public static final int browser_actions_menu_items = 2131362075;

  public static final int browser_actions_menu_view = 2131362076;

  public static final int browser_banner_tag = 2131362077;

  /**
   * btn, at 2131362078, leads eleven capitalised btn fields, from btnClose through
   * btnSignUpGoogle. They are followed by btn_agree at 2131362090, the first of twenty-seven btn_
   * fields that end with btn_yes at 2131362116.
   */
  public static final int btn = 2131362078;

  public static final int btnClose = 2131362079;

  public static final int btnDrawBack = 2131362080;

  public static final int btnGet = 2131362081;

  public static final int btnHeaderLogin = 2131362082;

  public static final int btnLogout = 2131362083;

  public static final int btnNoThanks = 2131362084;

  public static final int btnReConnect = 2131362085;

  public static final int btnRedeemTime = 2131362086;

  public static final int btnRootLayout = 2131362087;

  public static final int btnSignUpFacebook = 2131362088;

  public static final int btnSignUpGoogle = 2131362089;

  public static final int btn_agree = 2131362090;

  /**
   * btn_close (2131362091) and btnClose (2131362079) are separate fields twelve apart. Neither
   * shares a value with closeBtn or close_btn elsewhere in the class.
   */
  public static final int btn_close = 2131362091;

  public static final int btn_com = 2131362092;

  public static final int btn_delete = 2131362093;

  public static final int btn_disagree = 2131362094;

  public static final int btn_holder = 2131362095;

  public static final int btn_incognito = 2131362096;

  public static final int btn_install = 2131362097;

  public static final int btn_install_details = 2131362098;

  public static final int btn_install_end = 2131362099;

  public static final int btn_install_end_landscape = 2131362100;

  public static final int btn_install_land_details = 2131362101;

  public static final int btn_left = 2131362102;

  public static final int btn_login = 2131362103;

  public static final int btn_menu = 2131362104;

  public static final int btn_no = 2131362105;

  public static final int btn_org = 2131362106;

  public static final int btn_paste = 2131362107;

  public static final int btn_player_close_cancel = 2131362108;

  public static final int btn_player_close_confirm = 2131362109;

  public static final int btn_refresh = 2131362110;

  public static final int btn_resume = 2131362111;

  public static final int btn_right = 2131362112;

  public static final int btn_skip = 2131362113;

  public static final int btn_switch = 2131362114;

  public static final int btn_www = 2131362115;

  public static final int btn_yes = 2131362116;

  /**
   * button, at 2131362117, is followed by buttonLayout, buttonPanel and buttonText at 2131362118
   * to 2131362120. The button_ names begin with button_continue at 2131362121.
   */
  public static final int button = 2131362117;

  public static final int buttonLayout = 2131362118;

  public static final int buttonPanel = 2131362119;

  public static final int buttonText = 2131362120;

  public static final int button_continue = 2131362121;

  public static final int button_create = 2131362122;

  public static final int button_done = 2131362123;

  /**
   * button_four, button_one, button_three and button_two follow spelling rather than counting
   * order. Their values are 2131362124, 2131362127, 2131362130 and 2131362131, so button_one is
   * three above button_four and two is not one above one.
   */
  public static final int button_four = 2131362124;

  public static final int button_layout = 2131362125;

  public static final int button_next = 2131362126;

  public static final int button_one = 2131362127;

  public static final int button_resend_email = 2131362128;

  public static final int button_sign_in = 2131362129;

  public static final int button_three = 2131362130;

  public static final int button_two = 2131362131;

  public static final int button_wrapper = 2131362132;

  public static final int cache_measures = 2131362133;

  public static final int callMeasure = 2131362134;

  /**
   * cancel starts at 2131362135. cancelBtn (2131362136) and cancelTv sort ahead of cancel_action,
   * cancel_btn (2131362139) and cancel_button. So cancelBtn and cancel_btn are distinct numbers
   * three apart.
   */
  public static final int cancel = 2131362135;

  public static final int cancelBtn = 2131362136;

  public static final int cancelTv = 2131362137;

  public static final int cancel_action = 2131362138;

  public static final int cancel_btn = 2131362139;

  public static final int cancel_button = 2131362140;

  public static final int card = 2131362141;

  public static final int carryVelocity = 2131362142;

  public static final int center = 2131362143;

  public static final int centerCrop = 2131362144;

  public static final int centerInside = 2131362145;

  public static final int center_horizontal = 2131362146;

  public static final int center_line = 2131362147;

  public static final int center_vertical = 2131362148;

  public static final int center_view = 2131362149;

  public static final int center_view_background = 2131362150;

  public static final int chain = 2131362151;

  /**
   * chain2, at 2131362152, sits between chain (2131362151) and chains (2131362153) because the
   * digit '2' is below 's'.
   */
  public static final int chain2 = 2131362152;

  public static final int chains = 2131362153;

  public static final int change = 2131362154;

  public static final int channel_container = 2131362155;

  public static final int check = 2131362156;

  public static final int checkbox = 2131362157;

  public static final int checkbox1 = 2131362158;

  public static final int checkbox_panel = 2131362159;

  public static final int checked = 2131362160;

  public static final int child_id = 2131362161;

  public static final int child_position = 2131362162;

  public static final int chip = 2131362163;

  public static final int chip1 = 2131362164;

  public static final int chip2 = 2131362165;

  public static final int chip3 = 2131362166;

  public static final int chip_group = 2131362167;

  public static final int choose_item_hint_text = 2131362168;

  public static final int choose_item_view = 2131362169;

  public static final int chronometer = 2131362170;

  public static final int circle_center = 2131362171;

  public static final int circular = 2131362172;

  public static final int clear_history = 2131362173;

  public static final int clear_history_menu_id = 2131362174;

  public static final int clear_text = 2131362175;

  public static final int click_gesture = 2131362176;

  public static final int click_guide = 2131362177;

  public static final int click_guide_container = 2131362178;

  public static final int click_ripple = 2131362179;

  public static final int clip_horizontal = 2131362180;

  public static final int clip_vertical = 2131362181;

  public static final int clockwise = 2131362182;

  /**
   * closeBtn (2131362183), closeButton (2131362184) and close_btn (2131362187) are three distinct
   * constants. close_all_text and close_browser_btn sort between the last two, so close_btn is
   * four above closeBtn.
   */
  public static final int closeBtn = 2131362183;

  public static final int closeButton = 2131362184;

  public static final int close_all_text = 2131362185;

  public static final int close_browser_btn = 2131362186;

  public static final int close_btn = 2131362187;

  public static final int closest = 2131362188;

  public static final int collapseActionView = 2131362189;

  /**
   * The ten com_ fields take 2131362190 to 2131362199. compress follows at 2131362200 because '_'
   * is below 'p' at the fourth character.
   */
  public static final int com_facebook_body_frame = 2131362190;

  public static final int com_facebook_button_xout = 2131362191;

  public static final int com_facebook_device_auth_instructions = 2131362192;

  public static final int com_facebook_fragment_container = 2131362193;

  public static final int com_facebook_login_fragment_progress_bar = 2131362194;

  public static final int com_facebook_smart_instructions_0 = 2131362195;

  public static final int com_facebook_smart_instructions_or = 2131362196;

  public static final int com_facebook_tooltip_bubble_view_bottom_pointer = 2131362197;

  public static final int com_facebook_tooltip_bubble_view_text_body = 2131362198;

  public static final int com_facebook_tooltip_bubble_view_top_pointer = 2131362199;

  public static final int compress = 2131362200;

  /**
   * confirmButton (2131362201) and confirm_button (2131362202) are adjacent but separate
   * constants. The capitalised form comes first because 'B' is below '_'.
   */
  public static final int confirmButton = 2131362201;

  public static final int confirm_button = 2131362202;

  public static final int confirmation_code = 2131362203;

  public static final int confirmation_code_layout = 2131362204;

  public static final int connected = 2131362205;

  public static final int connectedBar = 2131362206;

  public static final int constraint = 2131362207;

  public static final int constraintLayout = 2131362208;

  public static final int container = 2131362209;

  public static final int content = 2131362210;

  public static final int contentLayout = 2131362211;

  /**
   * contentPanel (2131362212) and content_panel (2131362213) are different fields one apart. Each
   * spelling yields its own number.
   */
  public static final int contentPanel = 2131362212;

  public static final int content_panel = 2131362213;

  public static final int content_viewpager = 2131362214;

  public static final int contiguous = 2131362215;

  public static final int continuousVelocity = 2131362216;

  /**
   * control_container (2131362217) and control_container_stub (2131362218) are adjacent because
   * the stub name extends the shorter one and nothing sorts between them.
   */
  public static final int control_container = 2131362217;

  public static final int control_container_stub = 2131362218;

  public static final int coordinator = 2131362219;

  public static final int copy_geo_context_menu_id = 2131362220;

  public static final int copy_link_context_menu_id = 2131362221;

  public static final int copy_mail_context_menu_id = 2131362222;

  public static final int copy_phone_context_menu_id = 2131362223;

  public static final int copy_qr_layout = 2131362224;

  public static final int copy_url = 2131362225;

  public static final int copy_url_menu_id = 2131362226;

  public static final int cos = 2131362227;

  public static final int countDownHrText = 2131362228;

  public static final int countDownMinText = 2131362229;

  public static final int countDownSecText = 2131362230;

  public static final int counterclockwise = 2131362231;

  public static final int country_list = 2131362232;

  public static final int cover_view = 2131362233;

  public static final int cross_device_linking_body = 2131362234;

  public static final int ctaBtn = 2131362235;

  public static final int currency_view = 2131362236;

  public static final int currentState = 2131362237;

  public static final int custom = 2131362238;

  public static final int customPanel = 2131362239;

  public static final int custom_icon = 2131362240;

  public static final int custom_layout_title = 2131362241;

  public static final int custom_menu_sign_in_text_view = 2131362242;

  public static final int custom_menu_sign_in_tips_view = 2131362243;

  public static final int custom_progressbar = 2131362244;

  public static final int cut = 2131362245;

  public static final int cycloid = 2131362246;

  public static final int dark = 2131362247;

  public static final int data_layout = 2131362248;

  public static final int date_picker_actions = 2131362249;

  public static final int decelerate = 2131362250;

  public static final int decelerateAndComplete = 2131362251;

  public static final int decor_content_parent = 2131362252;

  public static final int default_activity_button = 2131362253;

  public static final int delete_bookmark = 2131362254;

  public static final int delete_bookmark_menu_id = 2131362255;

  public static final int delete_button = 2131362256;

  public static final int delete_download = 2131362257;

  public static final int delete_history_menu_id = 2131362258;

  public static final int deltaRelative = 2131362259;

  public static final int dependency_ordering = 2131362260;

  public static final int desc = 2131362261;

  public static final int desc3 = 2131362262;

  public static final int desc_footer = 2131362263;

  public static final int desc_head = 2131362264;

  public static final int desc_sub_head = 2131362265;

  /**
   * desc_title1 through desc_title6 hold 2131362266 to 2131362271 in digit order, since all six
   * suffixes are single digits. Earlier, desc3 (2131362262) precedes desc_footer because '3' (51)
   * is below '_' (95).
   */
  public static final int desc_title1 = 2131362266;

  public static final int desc_title2 = 2131362267;

  public static final int desc_title3 = 2131362268;

  public static final int desc_title4 = 2131362269;

  public static final int desc_title5 = 2131362270;

  public static final int desc_title6 = 2131362271;

  public static final int design_bottom_sheet = 2131362272;

  public static final int design_menu_item_action_area = 2131362273;

  public static final int design_menu_item_action_area_stub = 2131362274;

  public static final int design_menu_item_text = 2131362275;

  public static final int design_navigation_view = 2131362276;

  public static final int detail_page_ad_container = 2131362277;

  public static final int detail_view = 2131362278;

  public static final int devicesLayout = 2131362279;

  public static final int devicesValue = 2131362280;

  public static final int dial_context_menu_id = 2131362281;

  public static final int dialogDesc = 2131362282;

  public static final int dialogTitle = 2131362283;

  public static final int dialog_button = 2131362284;

  public static final int dialog_close_btn = 2131362285;

  public static final int dialog_message = 2131362286;

  public static final int dialog_rating = 2131362287;

  public static final int dimensions = 2131362288;

  public static final int direct = 2131362289;

  public static final int disableHome = 2131362290;

  public static final int disableIntraAutoTransition = 2131362291;

  public static final int disablePostScroll = 2131362292;

  public static final int disableScroll = 2131362293;

  public static final int disabled = 2131362294;

  public static final int disconnectRemindCard = 2131362295;

  public static final int disjoint = 2131362296;

  public static final int display_always = 2131362297;

  public static final int divider = 2131362298;

  public static final int dividerView = 2131362299;

  public static final int do_clean_up = 2131362300;

  public static final int dont_share_button = 2131362301;

  /**
   * donwload_open_file_management_menu_id, at 2131362302, sits between dont_share_button
   * (2131362301) and down_pic (2131362303). At the fourth character 't' < 'w', and at the third
   * 'n' < 'w', so it sorts ahead of every download name.
   */
  public static final int donwload_open_file_management_menu_id = 2131362302;

  public static final int down_pic = 2131362303;

  public static final int download = 2131362304;

  public static final int downloadList = 2131362305;

  public static final int download_clear_all_menu_id = 2131362306;

  public static final int download_context_menu_id = 2131362307;

  public static final int download_delete_dialog_message = 2131362308;

  public static final int download_dir = 2131362309;

  public static final int download_dir_logo = 2131362310;

  public static final int download_filename_et = 2131362311;

  public static final int download_filter = 2131362312;

  /**
   * The seven download_filter_ menu fields, from all through video, hold 2131362313 to 2131362319.
   * They sit right after download_filter at 2131362312.
   */
  public static final int download_filter_all_menu_id = 2131362313;

  public static final int download_filter_app_menu_id = 2131362314;

  public static final int download_filter_audio_menu_id = 2131362315;

  public static final int download_filter_image_menu_id = 2131362316;

  public static final int download_filter_other_menu_id = 2131362317;

  public static final int download_filter_text_menu_id = 2131362318;

  public static final int download_filter_video_menu_id = 2131362319;

  public static final int download_icon = 2131362320;

  public static final int download_icon_fl = 2131362321;

  public static final int download_item_middle = 2131362322;

  public static final int download_item_middle_stub = 2131362323;

  public static final int download_progress = 2131362324;

  public static final int download_progressbar = 2131362325;

  public static final int download_reddot = 2131362326;

  public static final int download_root = 2131362327;

  public static final int download_status_info_container = 2131362328;

  /**
   * download_tab_icon_0 through download_tab_icon_3 hold 2131362329 to 2131362332. With only
   * single-digit suffixes, icon n is download_tab_icon_0 plus n while this set stays unchanged.
   */
  public static final int download_tab_icon_0 = 2131362329;

  public static final int download_tab_icon_1 = 2131362330;

  public static final int download_tab_icon_2 = 2131362331;

  public static final int download_tab_icon_3 = 2131362332;

  public static final int download_tip = 2131362333;

  public static final int download_title = 2131362334;

  public static final int download_topsite_layout = 2131362335;

  public static final int download_type_logo2 = 2131362336;

  public static final int download_video_cover_img = 2131362337;

  public static final int download_video_triangle = 2131362338;

  /**
   * The eight drag-direction fields run from dragAnticlockwise at 2131362339 to dragUp at
   * 2131362346. drag_handle follows at 2131362347 because capitals after "drag" sort below '_'.
   */
  public static final int dragAnticlockwise = 2131362339;

  public static final int dragClockwise = 2131362340;

  public static final int dragDown = 2131362341;

  public static final int dragEnd = 2131362342;

  public static final int dragLeft = 2131362343;

  public static final int dragRight = 2131362344;

  public static final int dragStart = 2131362345;

  public static final int dragUp = 2131362346;

  public static final int drag_handle = 2131362347;

  public static final int drawerLayout = 2131362348;

  public static final int dropdown_editable = 2131362349;

  public static final int dropdown_menu = 2131362350;

  public static final int dropdown_noneditable = 2131362351;

  public static final int dynamic = 2131362352;

  public static final int easeIn = 2131362353;

  public static final int easeInOut = 2131362354;

  public static final int easeOut = 2131362355;

  public static final int east = 2131362356;

  public static final int easy_layout = 2131362357;

  public static final int edit_action_cancel = 2131362358;

  public static final int edit_action_delete = 2131362359;

  public static final int edit_action_select = 2131362360;

  public static final int edit_action_title = 2131362361;

  public static final int edit_bookmark_menu_id = 2131362362;

  public static final int edit_item_view = 2131362363;

  public static final int edit_mode_bottom = 2131362364;

  public static final int edit_mode_bottom_stub = 2131362365;

  public static final int edit_mode_title = 2131362366;

  public static final int edit_mode_title_stub = 2131362367;

  public static final int edit_phone_number = 2131362368;

  public static final int edit_query = 2131362369;

  /**
   * edittext_dropdown_editable (2131362370) and dropdown_editable (2131362349) share a suffix but
   * are separate constants twenty-one apart, as are their noneditable counterparts.
   */
  public static final int edittext_dropdown_editable = 2131362370;

  public static final int edittext_dropdown_noneditable = 2131362371;

  public static final int elastic = 2131362372;

  public static final int elv_add_quick_link_history = 2131362373;

  public static final int email = 2131362374;

  public static final int email_button = 2131362375;

  public static final int email_context_menu_id = 2131362376;

  public static final int email_footer_tos_and_pp_text = 2131362377;

  public static final int email_layout = 2131362378;

  public static final int email_top_layout = 2131362379;

  public static final int email_tos_and_pp_text = 2131362380;

  public static final int embedded_transport_controls = 2131362381;

  public static final int empty_icon = 2131362382;

  public static final int empty_layout = 2131362383;

  public static final int empty_text = 2131362384;

  public static final int empty_view = 2131362385;

  public static final int end = 2131362386;

  public static final int endToStart = 2131362387;

  public static final int end_padder = 2131362388;

  public static final int enterAlways = 2131362389;

  public static final int enterAlwaysCollapsed = 2131362390;

  public static final int error_page_image_view = 2131362391;

  public static final int error_page_overlap = 2131362392;

  public static final int error_page_reload = 2131362393;

  public static final int error_page_tip = 2131362394;

  public static final int exit = 2131362395;

  public static final int exitUntilCollapsed = 2131362396;

  /**
   * The twenty-two exo_ fields hold 2131362397 to 2131362418. They fall between exitUntilCollapsed
   * and expand_activities_button because 'i' < 'o' < 'p' at the third character.
   */
  public static final int exo_ad_overlay = 2131362397;

  public static final int exo_artwork = 2131362398;

  public static final int exo_buffering = 2131362399;

  public static final int exo_content_frame = 2131362400;

  public static final int exo_controller = 2131362401;

  public static final int exo_controller_placeholder = 2131362402;

  public static final int exo_duration = 2131362403;

  public static final int exo_error_message = 2131362404;

  public static final int exo_ffwd = 2131362405;

  public static final int exo_next = 2131362406;

  public static final int exo_overlay = 2131362407;

  public static final int exo_pause = 2131362408;

  public static final int exo_play = 2131362409;

  public static final int exo_position = 2131362410;

  public static final int exo_prev = 2131362411;

  public static final int exo_progress = 2131362412;

  public static final int exo_repeat_toggle = 2131362413;

  public static final int exo_rew = 2131362414;

  public static final int exo_shuffle = 2131362415;

  public static final int exo_shutter = 2131362416;

  public static final int exo_subtitles = 2131362417;

  public static final int exo_track_selection_view = 2131362418;

  public static final int expand_activities_button = 2131362419;

  public static final int expanded_menu = 2131362420;

  public static final int expiredDate = 2131362421;

  public static final int expiredDayLayout = 2131362422;

  public static final int expiredDayValue = 2131362423;

  public static final int extra_controls = 2131362424;

  public static final int facebookBtn = 2131362425;

  public static final int fade = 2131362426;

  public static final int fast_search_icon = 2131362427;

  public static final int fast_search_layout = 2131362428;

  public static final int fav = 2131362429;

  public static final int favicon = 2131362430;

  public static final int favicon_lock_icon = 2131362431;

  public static final int favoriteAppIcon = 2131362432;

  public static final int fb_login_button = 2131362433;

  public static final int ffwd = 2131362434;

  /**
   * fgCircleIng, fgCircleOff and fgCircleOn hold 2131362435 to 2131362437, each 403 above its bg
   * counterpart.
   */
  public static final int fgCircleIng = 2131362435;

  public static final int fgCircleOff = 2131362436;

  public static final int fgCircleOn = 2131362437;

  public static final int fgelv_tag_changed_visibility = 2131362438;

  public static final int fileDirContainer = 2131362439;

  public static final int fileLengthPart = 2131362440;

  public static final int fileLengthTv = 2131362441;

  public static final int fileNameEt = 2131362442;

  public static final int file_image = 2131362443;

  public static final int file_info_layout = 2131362444;

  public static final int file_list = 2131362445;

  public static final int file_name = 2131362446;

  public static final int fill = 2131362447;

  public static final int fill_horizontal = 2131362448;

  public static final int fill_vertical = 2131362449;

  public static final int filled = 2131362450;

  public static final int find_on_page_cancel = 2131362451;

  public static final int find_on_page_divider = 2131362452;

  public static final int find_on_page_divider_one = 2131362453;

  public static final int find_on_page_divider_two = 2131362454;

  public static final int find_on_page_matches = 2131362455;

  public static final int find_on_page_next = 2131362456;

  public static final int find_on_page_prev = 2131362457;

  /**
   * find_toolbar (2131362458), find_toolbar_stub (2131362459) and find_toolbar_tablet_stub
   * (2131362460) are consecutive. "_stub" precedes "_tablet_stub" because 's' is below 't'.
   */
  public static final int find_toolbar = 2131362458;

  public static final int find_toolbar_stub = 2131362459;

  public static final int find_toolbar_tablet_stub = 2131362460;

  public static final int firstTag = 2131362461;

  public static final int first_path = 2131362462;

  public static final int fit = 2131362463;

  public static final int fitCenter = 2131362464;

  public static final int fitEnd = 2131362465;

  public static final int fitStart = 2131362466;

  public static final int fitToContents = 2131362467;

  public static final int fitXY = 2131362468;

  public static final int fixed = 2131362469;

  public static final int fixed_height = 2131362470;

  public static final int fixed_width = 2131362471;

  /**
   * fl_11, fl_21, fl_21_land, fl_31_41_51 and fl_31_41_land hold 2131362472 to 2131362476.
   * fl_31_41_51 comes before fl_31_41_land because the digit '5' is below 'l'.
   */
  public static final int fl_11 = 2131362472;

  public static final int fl_21 = 2131362473;

  public static final int fl_21_land = 2131362474;

  public static final int fl_31_41_51 = 2131362475;

  public static final int fl_31_41_land = 2131362476;

  public static final int fl_detail_container = 2131362477;

  public static final int fl_img_end = 2131362478;

  public static final int fl_img_end_1 = 2131362479;

  public static final int fl_img_landscape = 2131362480;

  public static final int fl_login_container = 2131362481;

  public static final int fl_root = 2131362482;

  public static final int fl_video_container = 2131362483;

  public static final int fl_video_start = 2131362484;

  public static final int fl_youtube_layout = 2131362485;

  public static final int fl_ytb_container = 2131362486;

  public static final int flip = 2131362487;

  public static final int floating = 2131362488;

  public static final int floatingLayout = 2131362489;

  public static final int focus_url_bar = 2131362490;

  public static final int folder_background = 2131362491;

  public static final int folder_parent = 2131362492;

  public static final int folder_thumb_view = 2131362493;

  public static final int fontsize_seekbar = 2131362494;

  public static final int footer_left_button = 2131362495;

  public static final int footer_right_button = 2131362496;

  public static final int forever = 2131362497;

  public static final int fragment_container_view_tag = 2131362498;

  public static final int fragment_phone = 2131362499;

  public static final int fragment_profile_manage = 2131362500;

  public static final int fragment_proxy_search_result = 2131362501;

  public static final int fragment_register_email = 2131362502;

  public static final int frame_quick_link_icon_parent = 2131362503;

  public static final int freeTrialBtnDesc = 2131362504;

  public static final int freeTrialDesc = 2131362505;

  public static final int freeTrialTitle = 2131362506;

  public static final int frost = 2131362507;

  public static final int full_screen_img = 2131362508;

  public static final int full_screen_progress_bar = 2131362509;

  public static final int full_transport_controls = 2131362510;

  public static final int fullscreen = 2131362511;

  public static final int fullscreen_header = 2131362512;

  public static final int game = 2131362513;

  public static final int miviVelIcon = 2131362514;

  public static final int miviVelLayout = 2131362515;

  public static final int miviVelRecycleView = 2131362516;

  public static final int miviVelTitle = 2131362517;

  public static final int gapView = 2131362518;

  public static final int geo_layout = 2131362519;

  public static final int ghost_view = 2131362520;

  public static final int ghost_view_holder = 2131362521;

  public static final int glide_custom_view_target_tag = 2131362522;

  public static final int gone = 2131362523;

  public static final int google_sign_in_button = 2131362524;

  public static final int got_btn = 2131362525;

  public static final int graph = 2131362526;

  public static final int graph_wrap = 2131362527;

  public static final int group_divider = 2131362528;

  public static final int group_label = 2131362529;

  public static final int group_position = 2131362530;

  public static final int group_spinner = 2131362531;

  public static final int grouping = 2131362532;

  public static final int groups = 2131362533;

  public static final int guideline = 2131362534;

  public static final int gv_card_view = 2131362535;

  public static final int gv_trending_apps = 2131362536;

  public static final int hands_pic = 2131362537;

  public static final int hardware = 2131362538;

  public static final int head_card_ic_weather = 2131362539;

  public static final int head_card_tv_region = 2131362540;

  public static final int head_card_tv_temperature = 2131362541;

  public static final int head_card_tv_weather = 2131362542;

  public static final int header = 2131362543;

  public static final int header_text = 2131362544;

  public static final int header_title = 2131362545;

  public static final int heading = 2131362546;

  public static final int height = 2131362547;

  /**
   * String order puts height_250 (2131362548) and height_280 (2131362549) before height_50
   * (2131362550) and height_90 (2131362551). A larger number in the name therefore does not mean a
   * larger value.
   */
  public static final int height_250 = 2131362548;

  public static final int height_280 = 2131362549;

  public static final int height_50 = 2131362550;

  public static final int height_90 = 2131362551;

  public static final int hideable = 2131362552;

  public static final int highlight_color = 2131362553;

  public static final int highlight_state = 2131362554;

  public static final int history = 2131362555;

  public static final int home = 2131362556;

  public static final int homeAsUp = 2131362557;

  public static final int home_view_pager = 2131362558;

  public static final int home_wrapper = 2131362559;

  public static final int homepage_delete_card_menu_id = 2131362560;

  public static final int homepage_top_card_menu_id = 2131362561;

  public static final int honorRequest = 2131362562;

  public static final int horizontal = 2131362563;

  public static final int horizontal_only = 2131362564;

  /**
   * The six iapItem fields hold 2131362565 to 2131362570, in the order AveragePrice, BestTag,
   * Date, Desc, LocalPrice, OriginalPrice.
   */
  public static final int iapItemAveragePrice = 2131362565;

  public static final int iapItemBestTag = 2131362566;

  public static final int iapItemDate = 2131362567;

  public static final int iapItemDesc = 2131362568;

  public static final int iapItemLocalPrice = 2131362569;

  public static final int iapItemOriginalPrice = 2131362570;

  public static final int ib_close = 2131362571;

  /**
   * icon, at 2131362572, is followed by iconReward, iconRewardAd and iconView. The icon_ names
   * then start with icon_adblock at 2131362576, because capitals sort below '_'.
   */
  public static final int icon = 2131362572;

  public static final int iconReward = 2131362573;

  public static final int iconRewardAd = 2131362574;

  public static final int iconView = 2131362575;

  public static final int icon_adblock = 2131362576;

  public static final int icon_bookmark = 2131362577;

  public static final int icon_frame = 2131362578;

  public static final int icon_group = 2131362579;

  public static final int icon_img_ad = 2131362580;

  public static final int icon_lightning = 2131362581;

  public static final int icon_menu = 2131362582;

  public static final int icon_only = 2131362583;

  public static final int icon_red_dot = 2131362584;

  public static final int icon_search = 2131362585;

  public static final int ifRoom = 2131362586;

  public static final int ignore = 2131362587;

  public static final int ignoreRequest = 2131362588;

  public static final int image = 2131362589;

  public static final int imageDesc = 2131362590;

  public static final int img = 2131362591;

  public static final int imgHead = 2131362592;

  public static final int img_big_layout = 2131362593;

  public static final int img_big_video_start = 2131362594;

  public static final int img_item = 2131362595;

  public static final int img_left = 2131362596;

  public static final int img_left_layout = 2131362597;

  public static final int img_youtube_thumbnail = 2131362598;

  public static final int immediateStop = 2131362599;

  public static final int included = 2131362600;

  public static final int incognito_tabs_button = 2131362601;

  public static final int indicator = 2131362602;

  public static final int info = 2131362603;

  public static final int infoBar = 2131362604;

  public static final int info_flow_loading_image = 2131362605;

  public static final int info_loading_tip = 2131362606;

  public static final int inline = 2131362607;

  public static final int innerBarLayout = 2131362608;

  public static final int innerGuideline = 2131362609;

  public static final int inner_circle = 2131362610;

  public static final int input = 2131362611;

  public static final int inter_ad_info = 2131362612;

  public static final int inter_ad_label = 2131362613;

  public static final int inter_banner_container = 2131362614;

  public static final int inter_btn_close = 2131362615;

  public static final int inter_btn_cta = 2131362616;

  public static final int inter_btn_mute = 2131362617;

  public static final int inter_description = 2131362618;

  public static final int inter_end_page = 2131362619;

  public static final int inter_icon = 2131362620;

  public static final int inter_info_area = 2131362621;

  public static final int inter_main = 2131362622;

  public static final int inter_media = 2131362623;

  public static final int inter_media_container = 2131362624;

  public static final int inter_native_ad_view = 2131362625;

  public static final int inter_options = 2131362626;

  public static final int inter_title = 2131362627;

  public static final int inter_warning = 2131362628;

  public static final int intro = 2131362629;

  public static final int invisible = 2131362630;

  public static final int invisible_frame = 2131362631;

  public static final int inward = 2131362632;

  public static final int is_folder = 2131362633;

  public static final int italic = 2131362634;

  /**
   * item1 through item4 hold 2131362635 to 2131362638. item_animator follows at 2131362639 because
   * the digits sort below '_'.
   */
  public static final int item1 = 2131362635;

  public static final int item2 = 2131362636;

  public static final int item3 = 2131362637;

  public static final int item4 = 2131362638;

  public static final int item_animator = 2131362639;

  public static final int item_empty = 2131362640;

  public static final int item_image = 2131362641;

  public static final int item_right_arrow = 2131362642;

  public static final int item_switch = 2131362643;

  public static final int item_text = 2131362644;

  public static final int item_tips = 2131362645;

  public static final int item_title = 2131362646;

  public static final int item_touch_helper_previous_elevation = 2131362647;

  /**
   * The iv_ names form a run of forty-nine fields, from iv_adchoice_right at 2131362648 to
   * iv_volume_left at 2131362696. They sit between item_touch_helper_previous_elevation and
   * jumpToEnd.
   */
  public static final int iv_adchoice_right = 2131362648;

  public static final int iv_app_icon = 2131362649;

  public static final int iv_app_icon_details = 2131362650;

  public static final int iv_app_icon_end = 2131362651;

  public static final int iv_app_icon_end_landscape = 2131362652;

  public static final int iv_app_icon_land_details = 2131362653;

  public static final int iv_arrow = 2131362654;

  public static final int iv_avatar = 2131362655;

  public static final int iv_back = 2131362656;

  public static final int iv_close = 2131362657;

  public static final int iv_close_left = 2131362658;

  public static final int iv_close_right = 2131362659;

  public static final int iv_default_browser_guide = 2131362660;

  public static final int iv_delete = 2131362661;

  public static final int iv_dislike = 2131362662;

  public static final int iv_download = 2131362663;

  public static final int iv_folder_item_icon = 2131362664;

  public static final int iv_full_screen = 2131362665;

  public static final int iv_header_banner = 2131362666;

  public static final int iv_history_header_arrow = 2131362667;

  public static final int iv_icon = 2131362668;

  public static final int iv_icon_pause = 2131362669;

  public static final int iv_inset = 2131362670;

  public static final int iv_last_frame = 2131362671;

  public static final int iv_learn_more = 2131362672;

  public static final int iv_like = 2131362673;

  public static final int iv_mute = 2131362674;

  public static final int iv_play_pause = 2131362675;

  public static final int iv_progress = 2131362676;

  /**
   * The four suffixes allow, block_all, block_third_party and block_third_party_incognito appear
   * here and under the rl_preference_cookie_ and tv_title_ prefixes. Each set is four consecutive
   * values in the same order: 2131362677, 2131363140 and 2131363762 for allow. rl_ sits 463 above
   * iv_, and tv_ 622 above rl_. These offsets hold only while no field is inserted between the
   * sets.
   */
  public static final int iv_radio_button_allow = 2131362677;

  public static final int iv_radio_button_block_all = 2131362678;

  public static final int iv_radio_button_block_third_party = 2131362679;

  public static final int iv_radio_button_block_third_party_incognito = 2131362680;

  public static final int iv_reddot = 2131362681;

  public static final int iv_replay = 2131362682;

  public static final int iv_search_engine_icon = 2131362683;

  public static final int iv_search_engine_select = 2131362684;

  public static final int iv_share = 2131362685;

  public static final int iv_speed_left = 2131362686;

  public static final int iv_speed_right = 2131362687;

  public static final int iv_subscribe = 2131362688;

  public static final int iv_thumb_left_bottom = 2131362689;

  public static final int iv_thumb_left_top = 2131362690;

  public static final int iv_thumb_right_bottom = 2131362691;

  public static final int iv_thumb_right_top = 2131362692;

  public static final int iv_uploader_avatar = 2131362693;

  public static final int iv_video_img = 2131362694;

  public static final int iv_volume = 2131362695;

  public static final int iv_volume_left = 2131362696;

  public static final int jumpToEnd = 2131362697;

  public static final int jumpToStart = 2131362698;

  public static final int key_in_button = 2131362699;

  public static final int label = 2131362700;

  public static final int label2 = 2131362701;

  public static final int label_wrapper = 2131362702;

  public static final int labeled = 2131362703;

  public static final int language_name = 2131362704;

  public static final int language_select_panel = 2131362705;

  public static final int large = 2131362706;

  public static final int later = 2131362707;

  public static final int layout = 2131362708;

  public static final int layout_end_page = 2131362709;

  public static final int layout_full_screen = 2131362710;

  public static final int layout_news_channel = 2131362711;

  public static final int layout_play_pause = 2131362712;

  public static final int layout_playable_loading = 2131362713;

  public static final int layout_root = 2131362714;

  public static final int left = 2131362715;

  public static final int leftIcon = 2131362716;

  /**
   * leftToRight (2131362717) and left_to_right (2131362718) are separate constants. Further on,
   * rightToLeft (2131363126) and right_to_left (2131363129) are three apart, because right_icon
   * and right_side sort between them.
   */
  public static final int leftToRight = 2131362717;

  public static final int left_to_right = 2131362718;

  public static final int legacy = 2131362719;

  public static final int light = 2131362720;

  public static final int line = 2131362721;

  public static final int line1 = 2131362722;

  public static final int line3 = 2131362723;

  public static final int linear = 2131362724;

  public static final int linear_folder = 2131362725;

  public static final int linear_folder_item_parent = 2131362726;

  public static final int linear_search_engine_parent = 2131362727;

  public static final int list = 2131362728;

  public static final int listMode = 2131362729;

  public static final int list_item = 2131362730;

  public static final int list_item_frame = 2131362731;

  public static final int list_view = 2131362732;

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

  public static final int ll_info = 2131362747;

  public static final int ll_nav = 2131362748;

  public static final int ll_play_controller = 2131362749;

  public static final int ll_root = 2131362750;

  public static final int ll_tiny_bottom = 2131362751;

  public static final int ll_top_time = 2131362752;

  public static final int load_more_load_end_view = 2131362753;

  public static final int load_more_load_fail_view = 2131362754;

  public static final int load_more_loading_view = 2131362755;

  public static final int load_object = 2131362756;

  public static final int loading = 2131362757;

  public static final int loadingView = 2131362758;

  public static final int loading_layout = 2131362759;

  public static final int loading_message = 2131362760;

  public static final int loading_progress = 2131362761;

  public static final int loading_text = 2131362762;

  public static final int loading_view_frame = 2131362763;

  public static final int locale = 2131362764;

  public static final int location_bar = 2131362765;

  public static final int location_bar_icon = 2131362766;

  public static final int lock_pattern_img = 2131362767;

  public static final int lock_pattern_msg = 2131362768;

  public static final int lock_pattern_title = 2131362769;

  public static final int lock_pattern_view = 2131362770;

  public static final int login = 2131362771;

  public static final int loginDesc = 2131362772;

  public static final int loginStateDesc = 2131362773;

  public static final int loginTitle = 2131362774;

  public static final int login_layout = 2131362775;

  public static final int logo = 2131362776;

  public static final int logoIv = 2131362777;

  public static final int logoutBtnLayout = 2131362778;

  public static final int lottie_layer_name = 2131362779;

  public static final int lottie_view = 2131362780;

  public static final int lr_app_desc = 2131362781;

  public static final int lr_bottom = 2131362782;

  public static final int ltr = 2131362783;

  public static final int mainRootLayout = 2131362784;

  public static final int main_content = 2131362785;

  public static final int main_text = 2131362786;

  public static final int main_tos_and_pp = 2131362787;

  public static final int manualOnly = 2131362788;

  public static final int map_context_menu_id = 2131362789;

  public static final int masked = 2131362790;

  public static final int match_constraint = 2131362791;

  public static final int match_parent = 2131362792;

  public static final int match_view = 2131362793;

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
   * mbSupportListMode, mbSupportNormal and mbSupportTabMode take 2131362814 to 2131362816. The
   * capital 'S' sorts below '_', so all three precede the mb_support__ run.
   */
  public static final int mbSupportListMode = 2131362814;

  public static final int mbSupportNormal = 2131362815;

  public static final int mbSupportTabMode = 2131362816;

  /**
   * The thirty-seven mb_support__ fields, with their doubled underscore, hold 2131362817 to
   * 2131362853. media_actions follows at 2131362854 because 'b' is below 'e' at the second
   * character.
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

  public static final int media_controller_compat_view_tag = 2131362855;

  public static final int memory_info = 2131362856;

  public static final int menuIconLeft = 2131362857;

  public static final int menuIconRightOkSpin = 2131362858;

  public static final int menu_cancel = 2131362859;

  public static final int menu_divider_line = 2131362860;

  public static final int menu_divider_line_bottom = 2131362861;

  public static final int menu_grid_container = 2131362862;

  public static final int menu_item_enter_anim_id = 2131362863;

  public static final int menu_list_comtainer = 2131362864;

  public static final int menu_list_sv = 2131362865;

  public static final int menu_ok = 2131362866;

  public static final int message = 2131362867;

  public static final int mic_button = 2131362868;

  public static final int microsoft_signin_button = 2131362869;

  public static final int middle = 2131362870;

  public static final int mini = 2131362871;

  public static final int minimal_fullscreen = 2131362872;

  public static final int minimal_fullscreen_view = 2131362873;

  public static final int minimal_transport_controls = 2131362874;

  public static final int miuisearch_tag = 2131362875;

  public static final int mobile_navigation = 2131362876;

  public static final int modified_time = 2131362877;

  public static final int modify_bookmark = 2131362878;

  public static final int month_grid = 2131362879;

  public static final int month_navigation_bar = 2131362880;

  public static final int month_navigation_fragment_toggle = 2131362881;

  public static final int month_navigation_next = 2131362882;

  public static final int month_navigation_previous = 2131362883;

  public static final int month_title = 2131362884;

  public static final int motion_base = 2131362885;

  public static final int msg = 2131362886;

  /**
   * The twenty-three mtrl_ fields run from mtrl_anchor_parent at 2131362887 to
   * mtrl_view_tag_bottom_padding at 2131362909. They are bounded by msg before and multiply after.
   */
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

  public static final int myPlanText = 2131362911;

  public static final int name = 2131362912;

  public static final int name_layout = 2131362913;

  public static final int nativeAdView = 2131362914;

  public static final int native_ad_container = 2131362915;

  public static final int navBottomBar = 2131362916;

  public static final int navHostFragment = 2131362917;

  public static final int navView = 2131362918;

  /**
   * The twenty-three nav_ fields hold 2131362919 to 2131362941. Before them, navBottomBar,
   * navHostFragment and navView take 2131362916 to 2131362918, again because capitals sort below
   * '_'.
   */
  public static final int nav_account = 2131362919;

  public static final int nav_action_back = 2131362920;

  public static final int nav_action_close_all = 2131362921;

  public static final int nav_action_new_tab = 2131362922;

  public static final int nav_bar_action_switch_incognito = 2131362923;

  public static final int nav_browser = 2131362924;

  public static final int nav_controller_view_tag = 2131362925;

  public static final int nav_host_fragment_container = 2131362926;

  public static final int nav_incognito_msg = 2131362927;

  public static final int nav_incognito_msg2 = 2131362928;

  public static final int nav_lottery_bonus = 2131362929;

  public static final int nav_main = 2131362930;

  public static final int nav_panel = 2131362931;

  public static final int nav_proxy_management = 2131362932;

  public static final int nav_screen = 2131362933;

  public static final int nav_screen_container = 2131362934;

  public static final int nav_screen_incognito = 2131362935;

  public static final int nav_screen_incognito_message = 2131362936;

  public static final int nav_screen_incognito_time = 2131362937;

  public static final int nav_screen_incognito_title = 2131362938;

  public static final int nav_tab_view = 2131362939;

  public static final int nav_top_mask = 2131362940;

  public static final int nav_usage_report = 2131362941;

  /**
   * navigation_bar, at 2131362942, follows the whole nav_ run because '_' (95) is below 'i' (105)
   * at the fourth character. It is a separate constant from bottom_bar, top_bar and the other bar
   * names.
   */
  public static final int navigation_bar = 2131362942;

  public static final int navigation_bar_item_active_indicator_view = 2131362943;

  public static final int navigation_bar_item_icon_container = 2131362944;

  public static final int navigation_bar_item_icon_view = 2131362945;

  public static final int navigation_bar_item_labels_group = 2131362946;

  public static final int navigation_bar_item_large_label_view = 2131362947;

  public static final int navigation_bar_item_small_label_view = 2131362948;

  public static final int navigation_header_container = 2131362949;

  public static final int networkSpinner = 2131362950;

  public static final int never = 2131362951;

  public static final int neverCompleteToEnd = 2131362952;

  public static final int neverCompleteToStart = 2131362953;

  public static final int never_display = 2131362954;

  public static final int news_content_rl = 2131362955;

  public static final int news_guide = 2131362956;

  public static final int news_guide_content = 2131362957;

  public static final int news_guide_icon = 2131362958;

  public static final int next = 2131362959;

  public static final int next_video_title = 2131362960;

  public static final int nightModeMaskContent = 2131362961;

  public static final int noScroll = 2131362962;

  public static final int noState = 2131362963;

  public static final int no_history_record = 2131362964;

  public static final int no_items_tip = 2131362965;

  public static final int nodeCity = 2131362966;

  public static final int nodeCountry = 2131362967;

  public static final int nodeIcon = 2131362968;

  public static final int nodeRoundTripTime = 2131362969;

  public static final int nodeSelectedIcon = 2131362970;

  public static final int nodeSelectionButton = 2131362971;

  public static final int nodeVipIcon = 2131362972;

  public static final int none = 2131362973;

  public static final int normal = 2131362974;

  public static final int north = 2131362975;

  public static final int not_in_info_flow = 2131362976;

  public static final int not_remind_again = 2131362977;

  public static final int notification_background = 2131362978;

  public static final int notification_icon = 2131362979;

  public static final int notification_main_column = 2131362980;

  public static final int notification_main_column_container = 2131362981;

  public static final int off = 2131362982;

  public static final int ok = 2131362983;

  public static final int okBtn = 2131362984;

  public static final int okSpinContainer = 2131362985;

  public static final int okSpinRootLayout = 2131362986;

  public static final int omnibox_results_container = 2131362987;

  public static final int omnibox_results_container_stub = 2131362988;

  /**
   * on (2131362989), onInterceptTouchReturnSwipe (2131362990) and one (2131362991) are
   * consecutive. The capital 'I' is below 'e', so the long name falls between the two short ones.
   */
  public static final int on = 2131362989;

  public static final int onInterceptTouchReturnSwipe = 2131362990;

  public static final int one = 2131362991;

  /**
   * Every field here is a distinct constant expression, so any mix of them, such as the
   * context-menu fields, can appear as case labels in one switch without a duplicate-label error.
   */
  public static final int open_context_menu_id = 2131362992;

  public static final int open_graph = 2131362993;

  public static final int open_in_background_menu_id = 2131362994;

  public static final int open_newtab_background_context_menu_id = 2131362995;

  public static final int open_newtab_context_menu_id = 2131362996;

  public static final int orderBtn = 2131362997;

  public static final int originalPriceTitle = 2131362998;

  public static final int outer_circle = 2131362999;

  public static final int outline = 2131363000;

  public static final int outward = 2131363001;

  public static final int overflow_hide = 2131363002;

  public static final int overflow_show = 2131363003;

  public static final int overshoot = 2131363004;

  public static final int package_name = 2131363005;

  public static final int packed = 2131363006;

  public static final int page = 2131363007;

  public static final int pangle_banner_root_view = 2131363008;

  public static final int parallax = 2131363009;

  public static final int parent = 2131363010;

  public static final int parentPanel = 2131363011;

  public static final int parentRelative = 2131363012;

  public static final int parent_matrix = 2131363013;

  public static final int partner_icon_view = 2131363014;

  public static final int password = 2131363015;

  public static final int password_edit = 2131363016;

  public static final int password_layout = 2131363017;

  public static final int password_toggle = 2131363018;

  public static final int path = 2131363019;

  public static final int pathRelative = 2131363020;

  public static final int path_gallery = 2131363021;

  public static final int path_item = 2131363022;

  public static final int path_name = 2131363023;

  public static final int path_scroll_view = 2131363024;

  public static final int pause = 2131363025;

  public static final int pb = 2131363026;

  public static final int pb_loading = 2131363027;

  public static final int peekHeight = 2131363028;

  public static final int percent = 2131363029;

  public static final int phone_button = 2131363030;

  public static final int phone_layout = 2131363031;

  public static final int phone_number = 2131363032;

  public static final int photo_view = 2131363033;

  public static final int pin = 2131363034;

  public static final int play_next_tips = 2131363035;

  public static final int play_view = 2131363036;

  public static final int player_control_panel = 2131363037;

  public static final int player_end_panel = 2131363038;

  public static final int player_end_view = 2131363039;

  public static final int position = 2131363040;

  public static final int postLayout = 2131363041;

  public static final int powerIcon = 2131363042;

  public static final int pref_stub = 2131363043;

  public static final int preferences_detail = 2131363044;

  public static final int preferences_header = 2131363045;

  public static final int preferences_sliding_pane_layout = 2131363046;

  public static final int premiumPlanLayout = 2131363047;

  public static final int premiumPlanValue = 2131363048;

  public static final int pressScaleGroup = 2131363049;

  public static final int prev = 2131363050;

  public static final int privacy_left = 2131363051;

  public static final int privacy_right = 2131363052;

  public static final int privacy_text = 2131363053;

  public static final int privateDir = 2131363054;

  public static final int productList = 2131363055;

  public static final int profileLayout = 2131363056;

  public static final int profileManageBtn = 2131363057;

  public static final int profileManagerRoot = 2131363058;

  public static final int progress = 2131363059;

  public static final int progress1 = 2131363060;

  public static final int progressLayout = 2131363061;

  public static final int progress_bar = 2131363062;

  public static final int progress_circular = 2131363063;

  public static final int progress_horizontal = 2131363064;

  public static final int promotionCountdownLayout = 2131363065;

  public static final int promotionDiscountDesc = 2131363066;

  public static final int promotionDiscountTitle = 2131363067;

  public static final int promotionDiscountValue = 2131363068;

  public static final int prompt = 2131363069;

  public static final int proxyEnableApp = 2131363070;

  public static final int proxySearchBg = 2131363071;

  public static final int proxySearchIcon = 2131363072;

  public static final int proxySearchInput = 2131363073;

  public static final int proxySearchLayout = 2131363074;

  public static final int proxySubTitle = 2131363075;

  public static final int proxyTitle = 2131363076;

  public static final int publisher_icon_view = 2131363077;

  public static final int pullFromEnd = 2131363078;

  public static final int pullFromStart = 2131363079;

  public static final int pull_down_layout = 2131363080;

  public static final int qr_code = 2131363081;

  public static final int qr_scan = 2131363082;

  public static final int quick_input_view = 2131363083;

  public static final int quick_input_view_stub = 2131363084;

  public static final int quick_link_folder_title = 2131363085;

  public static final int quicklink_linearlayout = 2131363086;

  public static final int quicklinks_folder = 2131363087;

  public static final int radial = 2131363088;

  public static final int radio = 2131363089;

  public static final int ratingBar = 2131363090;

  public static final int ratingDescription = 2131363091;

  public static final int ratingTitle = 2131363092;

  public static final int ratio = 2131363093;

  public static final int ratio_frame_layout = 2131363094;

  public static final int ratio_image_view = 2131363095;

  public static final int rcv_related = 2131363096;

  public static final int reader_button = 2131363097;

  public static final int readmode_bottombar = 2131363098;

  public static final int readmode_content = 2131363099;

  public static final int readmode_title = 2131363100;

  public static final int readmode_title_bar = 2131363101;

  public static final int recognise_qr_code = 2131363102;

  public static final int rectangles = 2131363103;

  /**
   * recycler_view (2131363104) and recyclerview (2131363105) are adjacent but distinct, so the
   * spelling alone picks the number.
   */
  public static final int recycler_view = 2131363104;

  public static final int recyclerview = 2131363105;

  public static final int reddot = 2131363106;

  public static final int reddot_text_view = 2131363107;

  public static final int redeemRootView = 2131363108;

  public static final int refresh_layout = 2131363109;

  public static final int remember = 2131363110;

  public static final int remindDesc = 2131363111;

  public static final int remindTime = 2131363112;

  public static final int rename_folder_menu_id = 2131363113;

  public static final int rename_group_menu_id = 2131363114;

  public static final int resend_barrier = 2131363115;

  public static final int resend_code = 2131363116;

  public static final int restart = 2131363117;

  public static final int retry = 2131363118;

  public static final int retry_btn = 2131363119;

  public static final int reverse = 2131363120;

  public static final int reverseSawtooth = 2131363121;

  public static final int rew = 2131363122;

  public static final int reward_amount_view = 2131363123;

  public static final int right = 2131363124;

  public static final int rightBtn = 2131363125;

  public static final int rightToLeft = 2131363126;

  public static final int right_icon = 2131363127;

  public static final int right_side = 2131363128;

  public static final int right_to_left = 2131363129;

  public static final int rl_click_area = 2131363130;

  public static final int rl_click_area_land_details = 2131363131;

  public static final int rl_close_area = 2131363132;

  public static final int rl_completed = 2131363133;

  public static final int rl_install_details = 2131363134;

  public static final int rl_install_land = 2131363135;

  public static final int rl_install_land_details = 2131363136;

  public static final int rl_install_land_iner = 2131363137;

  public static final int rl_logout = 2131363138;

  public static final int rl_normal_learn_more = 2131363139;

  /**
   * The four rl_preference_cookie_ fields, 2131363140 to 2131363143, follow the same suffix order
   * as the iv_radio_button_ and tv_title_ sets.
   */
  public static final int rl_preference_cookie_allow = 2131363140;

  public static final int rl_preference_cookie_block_all = 2131363141;

  public static final int rl_preference_cookie_block_third_party = 2131363142;

  public static final int rl_preference_cookie_block_third_party_incognito = 2131363143;

  public static final int rl_root = 2131363144;

  public static final int rl_subscribe = 2131363145;

  public static final int rl_tiny_completed = 2131363146;

  public static final int rl_top = 2131363147;

  public static final int rl_video_loading = 2131363148;

  public static final int rl_youtube_thumbnail_layout = 2131363149;

  public static final int root = 2131363150;

  public static final int rootConnectedBarLayout = 2131363151;

  public static final int rootRemindLayout = 2131363152;

  public static final int rootScrollView = 2131363153;

  public static final int rootSwitchButtonSmall = 2131363154;

  public static final int rotate = 2131363155;

  public static final int round = 2131363156;

  public static final int rounded = 2131363157;

  public static final int row_index_key = 2131363158;

  public static final int rtl = 2131363159;

  public static final int rv_folder = 2131363160;

  public static final int rv_most_visited = 2131363161;

  public static final int sad_tab_image = 2131363162;

  public static final int sad_tab_message = 2131363163;

  public static final int sad_tab_reload_button = 2131363164;

  public static final int sad_tab_title = 2131363165;

  public static final int savePrivate = 2131363166;

  public static final int save_non_transition_alpha = 2131363167;

  public static final int save_overlay_view = 2131363168;

  public static final int save_password = 2131363169;

  public static final int sawtooth = 2131363170;

  public static final int sbConstraintRoot = 2131363171;

  public static final int scale = 2131363172;

  /**
   * score1 through score5 hold 2131363173 to 2131363177, one value per step of the suffix digit.
   */
  public static final int score1 = 2131363173;

  public static final int score2 = 2131363174;

  public static final int score3 = 2131363175;

  public static final int score4 = 2131363176;

  public static final int score5 = 2131363177;

  public static final int screen = 2131363178;

  public static final int scroll = 2131363179;

  public static final int scrollIndicatorDown = 2131363180;

  public static final int scrollIndicatorUp = 2131363181;

  public static final int scrollView = 2131363182;

  public static final int scroll_container = 2131363183;

  public static final int scrollable = 2131363184;

  public static final int search = 2131363185;

  public static final int search_badge = 2131363186;

  public static final int search_bar = 2131363187;

  public static final int search_button = 2131363188;

  public static final int search_close_btn = 2131363189;

  public static final int search_container = 2131363190;

  public static final int search_edit_frame = 2131363191;

  public static final int search_engine_label = 2131363192;

  public static final int search_engine_list_view = 2131363193;

  public static final int search_go_btn = 2131363194;

  public static final int search_mag_icon = 2131363195;

  public static final int search_plate = 2131363196;

  public static final int search_src_text = 2131363197;

  public static final int search_voice_btn = 2131363198;

  public static final int secondTag = 2131363199;

  public static final int seekbar = 2131363200;

  public static final int seekbar_value = 2131363201;

  public static final int selectDir = 2131363202;

  public static final int select_dialog_listview = 2131363203;

  public static final int selected = 2131363204;

  public static final int selection_type = 2131363205;

  public static final int send_code = 2131363206;

  /**
   * send_desktop_text (2131363207) precedes senddesktop (2131363210) because '_' is below 'd' at
   * the fifth character. The two are separate constants.
   */
  public static final int send_desktop_text = 2131363207;

  public static final int send_sms_tos = 2131363208;

  public static final int send_startpage_text = 2131363209;

  public static final int senddesktop = 2131363210;

  public static final int senddesktop_layout = 2131363211;

  public static final int sendstartpage = 2131363212;

  public static final int sendstartpage_layout = 2131363213;

  public static final int serverProfileRoot = 2131363214;

  public static final int set_default_browser_btn = 2131363215;

  public static final int set_default_browser_title = 2131363216;

  public static final int set_default_step_1 = 2131363217;

  public static final int set_default_step_2 = 2131363218;

  public static final int set_default_step_3 = 2131363219;

  public static final int set_wallpaper_context_menu_id = 2131363220;

  public static final int settings = 2131363221;

  public static final int share_button = 2131363222;

  public static final int share_image_context_menu_id = 2131363223;

  public static final int share_me = 2131363224;

  public static final int sharedValueSet = 2131363225;

  public static final int sharedValueUnset = 2131363226;

  public static final int shortcut = 2131363227;

  public static final int showCustom = 2131363228;

  public static final int showHome = 2131363229;

  public static final int showTitle = 2131363230;

  public static final int show_menu = 2131363231;

  public static final int show_password = 2131363232;

  public static final int signUpFacebookLayout = 2131363233;

  public static final int sign_in_container = 2131363234;

  public static final int sign_in_email_sent_header_text = 2131363235;

  public static final int sign_in_email_sent_text = 2131363236;

  public static final int sign_in_logo = 2131363237;

  public static final int sign_in_text = 2131363238;

  public static final int sign_out = 2131363239;

  public static final int simple_exo_play_view = 2131363240;

  public static final int simulateNodeGetFailure = 2131363241;

  public static final int sin = 2131363242;

  public static final int size_info = 2131363243;

  public static final int skip = 2131363244;

  public static final int skipCollapsed = 2131363245;

  public static final int skipped = 2131363246;

  public static final int slide = 2131363247;

  public static final int slide_guide_text = 2131363248;

  public static final int slide_text = 2131363249;

  public static final int sliding_pane_detail_container = 2131363250;

  public static final int sliding_pane_layout = 2131363251;

  public static final int slogan_bg = 2131363252;

  public static final int small = 2131363253;

  public static final int snackbar_action = 2131363254;

  public static final int snackbar_text = 2131363255;

  public static final int snap = 2131363256;

  public static final int snapMargins = 2131363257;

  public static final int snap_view = 2131363258;

  public static final int software = 2131363259;

  public static final int south = 2131363260;

  public static final int space = 2131363261;

  public static final int spacer = 2131363262;

  public static final int spacialPriceTitle = 2131363263;

  public static final int spacialPriceValue = 2131363264;

  public static final int special_effects_controller_view_tag = 2131363265;

  public static final int spherical_view = 2131363266;

  public static final int spinner = 2131363267;

  public static final int splashRootView = 2131363268;

  public static final int splash_btn_cta = 2131363269;

  public static final int splash_btn_cta_container = 2131363270;

  public static final int splash_btn_skip = 2131363271;

  public static final int splash_cta_inner = 2131363272;

  public static final int splash_footer_bg = 2131363273;

  public static final int splash_icon = 2131363274;

  public static final int splash_media = 2131363275;

  public static final int splash_options = 2131363276;

  public static final int splash_slide = 2131363277;

  public static final int splash_slogan_icon = 2131363278;

  public static final int splash_title = 2131363279;

  public static final int spline = 2131363280;

  public static final int split_action_bar = 2131363281;

  public static final int spread = 2131363282;

  public static final int spread_inside = 2131363283;

  public static final int spring = 2131363284;

  public static final int square = 2131363285;

  public static final int src_atop = 2131363286;

  public static final int src_in = 2131363287;

  public static final int src_over = 2131363288;

  public static final int standard = 2131363289;

  public static final int standard_tabs_button = 2131363290;

  public static final int star = 2131363291;

  public static final int stars = 2131363292;

  public static final int start = 2131363293;

  public static final int startFreeTrialBtn = 2131363294;

  public static final int startHorizontal = 2131363295;

  public static final int startToEnd = 2131363296;

  public static final int startVertical = 2131363297;

  public static final int staticLayout = 2131363298;

  public static final int staticPostLayout = 2131363299;

  public static final int status_bar = 2131363300;

  public static final int status_bar_back = 2131363301;

  public static final int status_bar_latest_event_content = 2131363302;

  public static final int status_info = 2131363303;

  public static final int step_container = 2131363304;

  public static final int stop = 2131363305;

  public static final int stretch = 2131363306;

  public static final int sub_text = 2131363307;

  public static final int sub_title = 2131363308;

  public static final int submenuarrow = 2131363309;

  public static final int submit_area = 2131363310;

  public static final int subscribeBtn = 2131363311;

  public static final int subscribeDesc = 2131363312;

  public static final int subscribeDesc1 = 2131363313;

  public static final int subscribeDesc2 = 2131363314;

  public static final int subscribeDesc3 = 2131363315;

  public static final int subscribeDesc4 = 2131363316;

  public static final int subscribeHeaderLayout = 2131363317;

  public static final int subscribeTitle = 2131363318;

  public static final int subtitle = 2131363319;

  public static final int success = 2131363320;

  public static final int supportScrollUp = 2131363321;

  /**
   * surfaceView (2131363322) and surface_view (2131363323) are distinct adjacent constants.
   */
  public static final int surfaceView = 2131363322;

  public static final int surface_view = 2131363323;

  public static final int swipe = 2131363324;

  public static final int swiperefresh = 2131363325;

  public static final int switchBtnDesc = 2131363326;

  public static final int switchButtonSmall = 2131363327;

  public static final int switchLayout = 2131363328;

  public static final int switchPowerText = 2131363329;

  public static final int switchWidget = 2131363330;

  public static final int sync_bookmark_menu_id = 2131363331;

  public static final int sync_item1 = 2131363332;

  public static final int sync_item2 = 2131363333;

  public static final int sync_tip = 2131363334;

  public static final int tab = 2131363335;

  public static final int tabMode = 2131363336;

  public static final int tab_choose_title = 2131363337;

  public static final int tab_content_container = 2131363338;

  public static final int tab_content_container_stub = 2131363339;

  public static final int tab_contents = 2131363340;

  public static final int tab_favicon = 2131363341;

  public static final int tab_incognito = 2131363342;

  public static final int tab_layout = 2131363343;

  public static final int tab_layout_item = 2131363344;

  public static final int tab_normal = 2131363345;

  public static final int tab_num = 2131363346;

  public static final int tab_parent = 2131363347;

  public static final int tab_switcher_button = 2131363348;

  public static final int tab_title = 2131363349;

  public static final int tab_view = 2131363350;

  /**
   * The fourteen tag_ fields hold 2131363351 to 2131363364. They follow tab_view because "tab"
   * sorts below "tag" at the third character.
   */
  public static final int tag_accessibility_actions = 2131363351;

  public static final int tag_accessibility_clickable_spans = 2131363352;

  public static final int tag_accessibility_heading = 2131363353;

  public static final int tag_accessibility_pane_title = 2131363354;

  public static final int tag_key_web_view_error = 2131363355;

  public static final int tag_on_apply_window_listener = 2131363356;

  public static final int tag_on_receive_content_listener = 2131363357;

  public static final int tag_on_receive_content_mime_types = 2131363358;

  public static final int tag_screen_reader_focusable = 2131363359;

  public static final int tag_state_description = 2131363360;

  public static final int tag_transition_group = 2131363361;

  public static final int tag_unhandled_key_event_manager = 2131363362;

  public static final int tag_unhandled_key_listeners = 2131363363;

  public static final int tag_window_insets_animation_callback = 2131363364;

  public static final int tap_text = 2131363365;

  public static final int termText = 2131363366;

  public static final int test_checkbox_android_button_tint = 2131363367;

  public static final int test_checkbox_app_button_tint = 2131363368;

  public static final int test_radiobutton_android_button_tint = 2131363369;

  public static final int test_radiobutton_app_button_tint = 2131363370;

  public static final int text = 2131363371;

  public static final int text2 = 2131363372;

  public static final int textEnd = 2131363373;

  public static final int textSpacerNoButtons = 2131363374;

  public static final int textSpacerNoTitle = 2131363375;

  public static final int textStart = 2131363376;

  public static final int textTop = 2131363377;

  public static final int text_countdown = 2131363378;

  public static final int text_divider = 2131363379;

  public static final int text_input_end_icon = 2131363380;

  public static final int text_input_error_icon = 2131363381;

  public static final int text_input_start_icon = 2131363382;

  public static final int textinput_counter = 2131363383;

  public static final int textinput_error = 2131363384;

  public static final int textinput_helper_text = 2131363385;

  public static final int textinput_placeholder = 2131363386;

  public static final int textinput_prefix_text = 2131363387;

  public static final int textinput_suffix_text = 2131363388;

  /**
   * textureView (2131363389) and texture_view (2131363390) are distinct adjacent constants, like
   * the surface pair above.
   */
  public static final int textureView = 2131363389;

  public static final int texture_view = 2131363390;

  public static final int theme_select_content = 2131363391;

  public static final int theme_select_title = 2131363392;

  public static final int ticker = 2131363393;

  public static final int time = 2131363394;

  public static final int time_current = 2131363395;

  public static final int time_end = 2131363396;

  public static final int time_interpunct = 2131363397;

  public static final int tip_sign_in = 2131363398;

  public static final int tip_sign_in_container = 2131363399;

  public static final int tip_view = 2131363400;

  public static final int tips = 2131363401;

  public static final int tips_1 = 2131363402;

  public static final int tips_2 = 2131363403;

  public static final int tips_3 = 2131363404;

  public static final int tips_item = 2131363405;

  public static final int tips_panel = 2131363406;

  public static final int title = 2131363407;

  public static final int titleDividerNoCustom = 2131363408;

  public static final int title_bar = 2131363409;

  public static final int title_bar_energy = 2131363410;

  public static final int title_bar_left = 2131363411;

  public static final int title_bar_right = 2131363412;

  public static final int title_bar_time = 2131363413;

  public static final int title_bar_title = 2131363414;

  public static final int title_icon = 2131363415;

  public static final int title_template = 2131363416;

  public static final int title_text = 2131363417;

  public static final int title_tv = 2131363418;

  public static final int to_sign_in = 2131363419;

  public static final int toastContainer = 2131363420;

  public static final int toastIcon = 2131363421;

  public static final int toastText = 2131363422;

  public static final int toggle = 2131363423;

  public static final int tool_view = 2131363424;

  public static final int toolbar = 2131363425;

  public static final int toolbarTitle = 2131363426;

  public static final int toolbar_container = 2131363427;

  public static final int toolbar_shadow = 2131363428;

  public static final int top = 2131363429;

  public static final int topPanel = 2131363430;

  public static final int top_bar = 2131363431;

  public static final int top_divider = 2131363432;

  public static final int top_level_view = 2131363433;

  public static final int top_panel = 2131363434;

  public static final int top_progress_bar = 2131363435;

  public static final int top_to_bottom = 2131363436;

  public static final int touch_outside = 2131363437;

  public static final int trafficInfo = 2131363438;

  public static final int transitionToEnd = 2131363439;

  public static final int transitionToStart = 2131363440;

  public static final int transition_current_scene = 2131363441;

  public static final int transition_layout_save = 2131363442;

  public static final int transition_position = 2131363443;

  public static final int transition_scene_layoutid_cache = 2131363444;

  public static final int transition_transform = 2131363445;

  /**
   * translate_btn (2131363446) and translate_button (2131363447) are adjacent but separate
   * constants; "btn" sorts before "button" because 't' is below 'u'.
   */
  public static final int translate_btn = 2131363446;

  public static final int translate_button = 2131363447;

  public static final int translate_into = 2131363448;

  public static final int translate_tips = 2131363449;

  public static final int triangle = 2131363450;

  public static final int trouble_signing_in = 2131363451;

  public static final int trouble_signing_in_possible_fixes = 2131363452;

  public static final int tryNowBtn = 2131363453;

  /**
   * The tt_ names form the largest run: 258 fields from tt_ad_closed_page_logo at 2131363454 to
   * tt_video_traffic_tip_tv at 2131363711. tryNowBtn precedes them and tv_ad follows, since 'r' <
   * 't' < 'v' at the second character.
   */
  public static final int tt_ad_closed_page_logo = 2131363454;

  public static final int tt_ad_closed_text = 2131363455;

  public static final int tt_ad_container = 2131363456;

  public static final int tt_ad_endcard_logo = 2131363457;

  public static final int tt_ad_loading_logo = 2131363458;

  public static final int tt_ad_logo = 2131363459;

  public static final int tt_ad_logo_layout = 2131363460;

  public static final int tt_ad_report_app_package_name = 2131363461;

  public static final int tt_ad_report_app_version = 2131363462;

  public static final int tt_ad_report_close_button = 2131363463;

  public static final int tt_ad_report_copy_button = 2131363464;

  public static final int tt_ad_report_creative_info = 2131363465;

  public static final int tt_ad_report_device = 2131363466;

  public static final int tt_ad_report_os = 2131363467;

  public static final int tt_ad_report_sdk_version = 2131363468;

  public static final int tt_ad_website = 2131363469;

  public static final int tt_app_icon = 2131363470;

  public static final int tt_app_name = 2131363471;

  public static final int tt_back_container = 2131363472;

  public static final int tt_back_container_des = 2131363473;

  public static final int tt_back_container_download = 2131363474;

  public static final int tt_back_container_icon = 2131363475;

  public static final int tt_back_container_title = 2131363476;

  public static final int tt_backup_draw_bg = 2131363477;

  public static final int tt_backup_logoLayout = 2131363478;

  public static final int tt_battery_time_layout = 2131363479;

  public static final int tt_bottom_bar = 2131363480;

  public static final int tt_bottom_bar_back = 2131363481;

  public static final int tt_bottom_bar_forward = 2131363482;

  public static final int tt_bottom_bar_go_to_browser = 2131363483;

  public static final int tt_bottom_bar_refresh = 2131363484;

  public static final int tt_browser_download_btn = 2131363485;

  public static final int tt_browser_download_btn_stub = 2131363486;

  public static final int tt_browser_new_bottom_bar_view_stub = 2131363487;

  public static final int tt_browser_new_title_bar_view_stub = 2131363488;

  public static final int tt_browser_progress = 2131363489;

  public static final int tt_browser_titlebar_dark_view_stub = 2131363490;

  public static final int tt_browser_titlebar_view_stub = 2131363491;

  public static final int tt_browser_webview = 2131363492;

  public static final int tt_browser_webview_loading = 2131363493;

  public static final int tt_browser_webview_page_loading = 2131363494;

  public static final int tt_browser_webview_top = 2131363495;

  public static final int tt_bu_close = 2131363496;

  public static final int tt_bu_desc = 2131363497;

  public static final int tt_bu_download = 2131363498;

  public static final int tt_bu_icon = 2131363499;

  public static final int tt_bu_img = 2131363500;

  public static final int tt_bu_name = 2131363501;

  public static final int tt_bu_score = 2131363502;

  public static final int tt_bu_score_bar = 2131363503;

  public static final int tt_bu_title = 2131363504;

  public static final int tt_bu_total_title = 2131363505;

  public static final int tt_bu_video_container = 2131363506;

  public static final int tt_click_lower_non_content_layout = 2131363507;

  public static final int tt_click_upper_non_content_layout = 2131363508;

  public static final int tt_column_line = 2131363509;

  public static final int tt_comment_backup = 2131363510;

  public static final int tt_comment_vertical = 2131363511;

  public static final int tt_dislike_header_back = 2131363512;

  public static final int tt_dislike_header_tv = 2131363513;

  public static final int tt_dislike_line1 = 2131363514;

  public static final int tt_dislike_title_content = 2131363515;

  public static final int tt_filer_words_lv = 2131363516;

  public static final int tt_filer_words_lv_second = 2131363517;

  public static final int tt_full_ad_app_name = 2131363518;

  public static final int tt_full_ad_appname = 2131363519;

  public static final int tt_full_ad_desc = 2131363520;

  public static final int tt_full_ad_download = 2131363521;

  public static final int tt_full_ad_icon = 2131363522;

  public static final int tt_full_comment = 2131363523;

  public static final int tt_full_desc = 2131363524;

  public static final int tt_full_image_full_bar = 2131363525;

  public static final int tt_full_image_reward_bar = 2131363526;

  public static final int tt_full_img = 2131363527;

  public static final int tt_full_rb_score = 2131363528;

  public static final int tt_full_reward_video_landing_loading = 2131363529;

  public static final int tt_full_reward_video_loading = 2131363530;

  public static final int tt_full_reward_video_loading_container = 2131363531;

  public static final int tt_full_root = 2131363532;

  public static final int tt_group_image1 = 2131363533;

  public static final int tt_group_image2 = 2131363534;

  public static final int tt_group_image3 = 2131363535;

  public static final int tt_hand_container = 2131363536;

  /**
   * The eleven tt_id_ fields hold 2131363537 to 2131363547, from tt_id_click_area_type to
   * tt_id_width.
   */
  public static final int tt_id_click_area_type = 2131363537;

  public static final int tt_id_click_begin = 2131363538;

  public static final int tt_id_click_end = 2131363539;

  public static final int tt_id_click_tag = 2131363540;

  public static final int tt_id_direction = 2131363541;

  public static final int tt_id_is_video_picture = 2131363542;

  public static final int tt_id_open_landing_page = 2131363543;

  public static final int tt_id_ripple_bg = 2131363544;

  public static final int tt_id_root_web_view = 2131363545;

  public static final int tt_id_shine_width = 2131363546;

  public static final int tt_id_width = 2131363547;

  public static final int tt_image = 2131363548;

  public static final int tt_image_full_bar = 2131363549;

  public static final int tt_image_layout = 2131363550;

  public static final int tt_image_reward = 2131363551;

  public static final int tt_image_reward_container = 2131363552;

  public static final int tt_info_layout = 2131363553;

  public static final int tt_insert_ad_img = 2131363554;

  public static final int tt_insert_ad_logo = 2131363555;

  public static final int tt_insert_ad_text = 2131363556;

  public static final int tt_insert_dislike_icon_img = 2131363557;

  public static final int tt_insert_express_ad_fl = 2131363558;

  public static final int tt_interact_splash_click_bar_text = 2131363559;

  public static final int tt_interact_splash_progress_img = 2131363560;

  public static final int tt_interact_splash_top_img = 2131363561;

  public static final int tt_interact_splash_top_text = 2131363562;

  public static final int tt_interact_splash_wriggle_layout = 2131363563;

  public static final int tt_item_arrow = 2131363564;

  public static final int tt_item_tv = 2131363565;

  public static final int tt_layout_image_group = 2131363566;

  public static final int tt_loading_appname = 2131363567;

  public static final int tt_loading_container = 2131363568;

  public static final int tt_loading_icon = 2131363569;

  public static final int tt_loading_progress_number = 2131363570;

  public static final int tt_loading_progressbar = 2131363571;

  public static final int tt_loading_progressbar_background = 2131363572;

  public static final int tt_loading_tip = 2131363573;

  public static final int tt_lp_new_style_container = 2131363574;

  public static final int tt_main_image = 2131363575;

  public static final int tt_message = 2131363576;

  public static final int tt_native_video_container = 2131363577;

  public static final int tt_native_video_frame = 2131363578;

  public static final int tt_native_video_img_cover = 2131363579;

  public static final int tt_native_video_img_cover_viewStub = 2131363580;

  public static final int tt_native_video_img_id = 2131363581;

  public static final int tt_native_video_layout = 2131363582;

  public static final int tt_native_video_play = 2131363583;

  public static final int tt_native_video_titlebar = 2131363584;

  public static final int tt_negtive = 2131363585;

  public static final int tt_open_ad_back_image = 2131363586;

  public static final int tt_open_ad_click_button = 2131363587;

  public static final int tt_open_ad_container = 2131363588;

  public static final int tt_open_ad_image = 2131363589;

  public static final int tt_open_ad_video_container = 2131363590;

  public static final int tt_pangle_ad_btn = 2131363591;

  public static final int tt_pangle_ad_close_layout = 2131363592;

  public static final int tt_pangle_ad_content = 2131363593;

  public static final int tt_pangle_ad_content_layout = 2131363594;

  public static final int tt_pangle_ad_icon = 2131363595;

  public static final int tt_pangle_ad_icon_adapter = 2131363596;

  public static final int tt_pangle_ad_image_layout = 2131363597;

  public static final int tt_pangle_ad_logo = 2131363598;

  public static final int tt_pangle_ad_main_img = 2131363599;

  public static final int tt_pangle_ad_root = 2131363600;

  public static final int tt_pangle_ad_score = 2131363601;

  public static final int tt_pangle_ad_score_num = 2131363602;

  public static final int tt_pangle_ad_title = 2131363603;

  public static final int tt_playable_ad_close = 2131363604;

  public static final int tt_playable_ad_close_layout = 2131363605;

  public static final int tt_playable_ad_dislike = 2131363606;

  public static final int tt_playable_ad_mute = 2131363607;

  public static final int tt_playable_loading = 2131363608;

  public static final int tt_playable_pb_view = 2131363609;

  public static final int tt_playable_play = 2131363610;

  public static final int tt_playable_progress_tip = 2131363611;

  public static final int tt_positive = 2131363612;

  public static final int tt_privacy_accept_btn = 2131363613;

  public static final int tt_privacy_back = 2131363614;

  public static final int tt_privacy_back_layout = 2131363615;

  public static final int tt_privacy_introduce_msg = 2131363616;

  public static final int tt_privacy_reject_btn = 2131363617;

  public static final int tt_privacy_webview = 2131363618;

  public static final int tt_ratio_image_view = 2131363619;

  public static final int tt_rb_score = 2131363620;

  public static final int tt_rb_score_backup = 2131363621;

  public static final int tt_reward_ad_appname = 2131363622;

  public static final int tt_reward_ad_appname_backup = 2131363623;

  public static final int tt_reward_ad_description = 2131363624;

  public static final int tt_reward_ad_download = 2131363625;

  public static final int tt_reward_ad_download_backup = 2131363626;

  public static final int tt_reward_ad_download_layout = 2131363627;

  public static final int tt_reward_ad_icon = 2131363628;

  public static final int tt_reward_ad_icon_backup = 2131363629;

  public static final int tt_reward_browser_webview = 2131363630;

  public static final int tt_reward_browser_webview_loading = 2131363631;

  public static final int tt_reward_full_endcard_backup = 2131363632;

  public static final int tt_reward_full_endcard_backup_container = 2131363633;

  public static final int tt_reward_full_endcard_vast = 2131363634;

  public static final int tt_reward_full_endcard_vast_image = 2131363635;

  public static final int tt_reward_full_endcard_vast_web = 2131363636;

  public static final int tt_reward_loading_container = 2131363637;

  public static final int tt_reward_playable_loading = 2131363638;

  public static final int tt_reward_root = 2131363639;

  public static final int tt_rl_download = 2131363640;

  public static final int tt_root_view = 2131363641;

  public static final int tt_splash_rock_img = 2131363642;

  public static final int tt_splash_rock_text = 2131363643;

  public static final int tt_splash_rock_top_text = 2131363644;

  public static final int tt_splash_slide_up_bg = 2131363645;

  public static final int tt_splash_slide_up_circle = 2131363646;

  public static final int tt_splash_slide_up_finger = 2131363647;

  public static final int tt_splash_slide_up_guide_bar = 2131363648;

  public static final int tt_title = 2131363649;

  public static final int tt_title_bar = 2131363650;

  public static final int tt_title_bar_browser_progress = 2131363651;

  public static final int tt_title_bar_close = 2131363652;

  public static final int tt_title_bar_feedback = 2131363653;

  public static final int tt_title_bar_title = 2131363654;

  public static final int tt_titlebar_back = 2131363655;

  public static final int tt_titlebar_browser_progress = 2131363656;

  public static final int tt_titlebar_close = 2131363657;

  public static final int tt_titlebar_debug_info = 2131363658;

  public static final int tt_titlebar_go_to_webview = 2131363659;

  public static final int tt_titlebar_title = 2131363660;

  public static final int tt_top_back = 2131363661;

  public static final int tt_top_countdown = 2131363662;

  public static final int tt_top_dislike = 2131363663;

  public static final int tt_top_layout_proxy = 2131363664;

  public static final int tt_top_mute = 2131363665;

  public static final int tt_top_skip = 2131363666;

  public static final int tt_up_slide = 2131363667;

  public static final int tt_up_slide_image = 2131363668;

  public static final int tt_user_info = 2131363669;

  public static final int tt_video_ad_bottom_layout = 2131363670;

  public static final int tt_video_ad_button = 2131363671;

  public static final int tt_video_ad_button_draw = 2131363672;

  public static final int tt_video_ad_close = 2131363673;

  public static final int tt_video_ad_close_layout = 2131363674;

  public static final int tt_video_ad_cover = 2131363675;

  public static final int tt_video_ad_cover_center_layout = 2131363676;

  public static final int tt_video_ad_cover_center_layout_draw = 2131363677;

  public static final int tt_video_ad_covers = 2131363678;

  public static final int tt_video_ad_finish_cover_image = 2131363679;

  public static final int tt_video_ad_full_screen = 2131363680;

  public static final int tt_video_ad_logo_image = 2131363681;

  public static final int tt_video_ad_name = 2131363682;

  public static final int tt_video_ad_replay = 2131363683;

  public static final int tt_video_back = 2131363684;

  public static final int tt_video_btn_ad_image_tv = 2131363685;

  public static final int tt_video_close = 2131363686;

  public static final int tt_video_container_back = 2131363687;

  public static final int tt_video_container_root = 2131363688;

  public static final int tt_video_current_time = 2131363689;

  public static final int tt_video_draw_layout_viewStub = 2131363690;

  public static final int tt_video_fullscreen_back = 2131363691;

  public static final int tt_video_loading_cover_image = 2131363692;

  public static final int tt_video_loading_progress = 2131363693;

  public static final int tt_video_loading_retry = 2131363694;

  public static final int tt_video_loading_retry_layout = 2131363695;

  public static final int tt_video_play = 2131363696;

  public static final int tt_video_retry = 2131363697;

  public static final int tt_video_retry_des = 2131363698;

  public static final int tt_video_reward_bar = 2131363699;

  public static final int tt_video_reward_container = 2131363700;

  public static final int tt_video_seekbar = 2131363701;

  public static final int tt_video_time_left_time = 2131363702;

  public static final int tt_video_time_play = 2131363703;

  public static final int tt_video_title = 2131363704;

  public static final int tt_video_top_layout = 2131363705;

  public static final int tt_video_top_title = 2131363706;

  public static final int tt_video_traffic_continue_play_btn = 2131363707;

  public static final int tt_video_traffic_continue_play_tv = 2131363708;

  public static final int tt_video_traffic_tip_layout = 2131363709;

  public static final int tt_video_traffic_tip_layout_viewStub = 2131363710;

  public static final int tt_video_traffic_tip_tv = 2131363711;

  /**
   * The tv_ names run fifty-nine fields, from tv_ad at 2131363712 to tv_word at 2131363770.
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

  public static final int tv_content = 2131363726;

  public static final int tv_custom_content = 2131363727;

  public static final int tv_custom_percent = 2131363728;

  public static final int tv_custom_size = 2131363729;

  public static final int tv_custom_speed = 2131363730;

  public static final int tv_custom_time = 2131363731;

  public static final int tv_custom_title = 2131363732;

  public static final int tv_desc = 2131363733;

  public static final int tv_duration = 2131363734;

  public static final int tv_folder_item_title = 2131363735;

  public static final int tv_history = 2131363736;

  public static final int tv_item_desc = 2131363737;

  public static final int tv_item_title = 2131363738;

  public static final int tv_learn = 2131363739;

  public static final int tv_loading = 2131363740;

  public static final int tv_logout = 2131363741;

  public static final int tv_name = 2131363742;

  public static final int tv_normal_learn_more = 2131363743;

  public static final int tv_preference_uuid = 2131363744;

  public static final int tv_preference_uuid_title = 2131363745;

  public static final int tv_prompt = 2131363746;

  public static final int tv_pull_tips = 2131363747;

  public static final int tv_quick_link_no_history = 2131363748;

  public static final int tv_replay = 2131363749;

  public static final int tv_search_engine_title = 2131363750;

  public static final int tv_seconds = 2131363751;

  public static final int tv_seconds_left = 2131363752;

  public static final int tv_subscribe = 2131363753;

  public static final int tv_subscribers = 2131363754;

  public static final int tv_tag_1 = 2131363755;

  public static final int tv_tag_2 = 2131363756;

  public static final int tv_tag_3 = 2131363757;

  public static final int tv_time_remain = 2131363758;

  public static final int tv_time_unit = 2131363759;

  public static final int tv_tip = 2131363760;

  public static final int tv_title = 2131363761;

  /**
   * tv_title_allow through tv_title_block_third_party_incognito hold 2131363762 to 2131363765,
   * matching the suffix order of the iv_radio_button_ set.
   */
  public static final int tv_title_allow = 2131363762;

  public static final int tv_title_block_all = 2131363763;

  public static final int tv_title_block_third_party = 2131363764;

  public static final int tv_title_block_third_party_incognito = 2131363765;

  public static final int tv_up_next = 2131363766;

  public static final int tv_uploader_desc = 2131363767;

  public static final int tv_uploader_name = 2131363768;

  public static final int tv_url = 2131363769;

  public static final int tv_word = 2131363770;

  public static final int type_logo = 2131363771;

  public static final int unchecked = 2131363772;

  public static final int undo_button = 2131363773;

  public static final int undo_contents = 2131363774;

  public static final int uniform = 2131363775;

  public static final int unknown = 2131363776;

  public static final int unlabeled = 2131363777;

  public static final int up = 2131363778;

  public static final int updateBtn = 2131363779;

  public static final int uploader_info = 2131363780;

  public static final int url = 2131363781;

  public static final int url_action_container = 2131363782;

  public static final int url_bar = 2131363783;

  public static final int url_bar_layout = 2131363784;

  public static final int usageContainer = 2131363785;

  public static final int usageDurationLayout = 2131363786;

  public static final int usageDurationValue = 2131363787;

  public static final int usageIpLayout = 2131363788;

  public static final int usageIpValue = 2131363789;

  public static final int usageLocValue = 2131363790;

  public static final int usageServerLocLayout = 2131363791;

  public static final int usageTrafficLayout = 2131363792;

  public static final int usageTrafficValue = 2131363793;

  public static final int useLogo = 2131363794;

  public static final int use_third_party_login_tip = 2131363795;

  public static final int userName = 2131363796;

  /**
   * userName (2131363796) and username (2131363797) differ only by case. 'N' (78) is below 'n'
   * (110), so they are adjacent, and username_edit follows at 2131363798.
   */
  public static final int username = 2131363797;

  public static final int username_edit = 2131363798;

  public static final int v_down = 2131363799;

  public static final int v_up = 2131363800;

  public static final int version = 2131363801;

  public static final int vertical_only = 2131363802;

  public static final int video = 2131363803;

  public static final int video_cover_img = 2131363804;

  public static final int video_layout = 2131363805;

  public static final int video_name = 2131363806;

  public static final int video_size = 2131363807;

  public static final int video_time = 2131363808;

  /**
   * viewPager (2131363809), view_pager (2131363812) and viewpager (2131363820) are three distinct
   * constants spread over eleven values by the names that sort between them.
   */
  public static final int viewPager = 2131363809;

  public static final int view_image_context_menu_id = 2131363810;

  public static final int view_offset_helper = 2131363811;

  public static final int view_pager = 2131363812;

  public static final int view_pager_bar_id = 2131363813;

  public static final int view_pager_id = 2131363814;

  public static final int view_stroke = 2131363815;

  public static final int view_transition = 2131363816;

  public static final int view_tree_lifecycle_owner = 2131363817;

  public static final int view_tree_saved_state_registry_owner = 2131363818;

  public static final int view_tree_view_model_store_owner = 2131363819;

  public static final int viewpager = 2131363820;

  public static final int visible = 2131363821;

  public static final int visible_removing_fragment_view_tag = 2131363822;

  public static final int volume_icon = 2131363823;

  public static final int volume_switch = 2131363824;

  public static final int volumes_list = 2131363825;

  public static final int vp = 2131363826;

  public static final int vp_news = 2131363827;

  public static final int vpnAddTime = 2131363828;

  public static final int vpnDuration = 2131363829;

  public static final int vpnRemainDesc = 2131363830;

  public static final int vpnRemainText = 2131363831;

  public static final int vpnState = 2131363832;

  public static final int vpnStateDrawable = 2131363833;

  public static final int warning = 2131363834;

  /**
   * wave1 through wave5 hold 2131363835 to 2131363839, and wave_container follows at 2131363840
   * because digits sort below '_'.
   */
  public static final int wave1 = 2131363835;

  public static final int wave2 = 2131363836;

  public static final int wave3 = 2131363837;

  public static final int wave4 = 2131363838;

  public static final int wave5 = 2131363839;

  public static final int wave_container = 2131363840;

  public static final int webProgressBar = 2131363841;

  /**
   * webView (2131363842), webViewTitle (2131363843), webview (2131363844) and webview1
   * (2131363845) are consecutive but distinct. The capital 'V' sorts below 'v', so both
   * capitalised names come first.
   */
  public static final int webView = 2131363842;

  public static final int webViewTitle = 2131363843;

  public static final int webview = 2131363844;

  public static final int webview1 = 2131363845;

  public static final int webview_back = 2131363846;

  public static final int webview_close = 2131363847;

  public static final int webview_container = 2131363848;

  public static final int webview_progress_bar = 2131363849;

  public static final int webview_title = 2131363850;

  public static final int welcome_back_email_link_body = 2131363851;

  public static final int welcome_back_idp_button = 2131363852;

  public static final int welcome_back_idp_prompt = 2131363853;

  public static final int welcome_back_password_body = 2131363854;

  public static final int west = 2131363855;

  public static final int when_playing = 2131363856;

  public static final int wide = 2131363857;

  public static final int width = 2131363858;

  public static final int withText = 2131363859;

  public static final int withinBounds = 2131363860;

  public static final int wrap = 2131363861;

  public static final int wrap_content = 2131363862;

  public static final int wrap_content_constrained = 2131363863;

  public static final int wrapper = 2131363864;

  public static final int x_left = 2131363865;

  public static final int x_right = 2131363866;

  public static final int yahoo_signin_button = 2131363867;

  public static final int youtube_avatar = 2131363868;

  public static final int youtube_cover = 2131363869;

  public static final int youtube_cover_container = 2131363870;

  public static final int youtube_detail_view_container = 2131363871;

  public static final int youtube_divider = 2131363872;

  public static final int youtube_download = 2131363873;

  public static final int youtube_duration = 2131363874;

  public static final int youtube_extra = 2131363875;

  public static final int youtube_title = 2131363876;

  public static final int ytb_avatar = 2131363877;

  public static final int ytb_guide_login_view = 2131363878;

  public static final int ytb_logo = 2131363879;

  public static final int ytb_search = 2131363880;

  public static final int ytb_search_view = 2131363881;

  /**
   * The thirteen ytm_ fields hold 2131363882 to 2131363894. They follow the five ytb_ fields
   * (2131363877 to 2131363881) because 'b' is below 'm' at the third character.
   */
  public static final int ytm_hot_word_icon = 2131363882;

  public static final int ytm_hot_word_text = 2131363883;

  public static final int ytm_search_hot_words = 2131363884;

  public static final int ytm_search_input = 2131363885;

  public static final int ytm_search_input_btn = 2131363886;

  public static final int ytm_search_input_edit = 2131363887;

  public static final int ytm_search_input_logo = 2131363888;

  public static final int ytm_search_input_root = 2131363889;

  public static final int ytm_search_result = 2131363890;

  public static final int ytm_search_result_btn = 2131363891;

  public static final int ytm_search_result_login = 2131363892;

  public static final int ytm_search_result_root = 2131363893;

  public static final int ytm_search_result_words = 2131363894;

  public static final int zero_corner_chip = 2131363895;

  /**
   * zoom holds the highest value, 2131363896, which is 2104 above ALT and matches 2105 fields. All
   * values stay positive in an int, 16119751 below Integer.MAX_VALUE.
   */
  public static final int zoom = 2131363896;
}
