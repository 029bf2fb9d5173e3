/*
 * Holds the integer view and tag identifiers for this package, one public static final int per
 * name, for use wherever an id is passed to or compared with one from the platform. Fields come in
 * two kinds. Most are given a hexadecimal literal where they are declared, which makes them
 * constant variables in the Java sense. The other 41 are declared blank and get their values in
 * the static block at the end of the class. Nothing else lives here: there are no methods, and the
 * private constructor means callers only ever read the fields.
 */
package mb.jalteria.homepage;

/**
 * Final, with only a private constructor, so it can neither be subclassed nor instantiated; every
 * member that callers can reach is a static int field. Each field starts with the same high 16
 * bits, 0x7f0a, and differs only in the low 16 bits, so any two ids can be told apart by comparing
 * them as plain ints. All values sit between 0x7f0a0002 and 0x7f0a0838, well below
 * Integer.MAX_VALUE, so every one is a positive int.
 */
public final class R$id {
  /**
   * Because this field is final and initialised with a literal, it is a constant variable. Any
   * other class that names it gets the value 0x7f0a0002, which is 2131361794 in decimal, built in
   * when that class is compiled. Reading it does not make this class initialise, and the same
   * holds for every field below that carries a literal. If a value here is changed, the classes
   * that use it have to be recompiled, or they keep the old number.
   */
  public static final int BOTTOM_END = 0x7f0a0002;

  public static final int BOTTOM_START = 0x7f0a0003;

  /**
   * These four ids are consecutive, running from 0x7f0a0004 to 0x7f0a0007. The next value,
   * NO_DEBUG, jumps to 0x7f0a000e, so the class as a whole is not a dense range and code should
   * never step from one id to another by adding one.
   */
  public static final int BaseQuickAdapter_databinding_support = 0x7f0a0004;

  public static final int BaseQuickAdapter_dragging_support = 0x7f0a0005;

  public static final int BaseQuickAdapter_swiping_support = 0x7f0a0006;

  public static final int BaseQuickAdapter_viewholder_support = 0x7f0a0007;

  /**
   * Between NO_DEBUG at 0x7f0a000e and SHOW_ALL at 0x7f0a0011 the low bits skip two numbers. This
   * is one of many gaps, so checking whether a value falls between two named ids does not prove
   * that it equals a field of this class.
   */
  public static final int NO_DEBUG = 0x7f0a000e;

  /**
   * SHOW_ALL, SHOW_PATH and SHOW_PROGRESS are consecutive (0x11, 0x12, 0x13 in the low bits).
   * After them TOP_END is 0x15, which skips 0x14.
   */
  public static final int SHOW_ALL = 0x7f0a0011;

  public static final int SHOW_PATH = 0x7f0a0012;

  public static final int SHOW_PROGRESS = 0x7f0a0013;

  public static final int TOP_END = 0x7f0a0015;

  public static final int TOP_START = 0x7f0a0016;

  /**
   * Fields are ordered by name with upper case first, so accelerate comes after TOP_START. Its
   * value, 0x7f0a001d, is larger by 7 than TOP_START's 0x7f0a0016. Value order follows this name
   * order, not any meaning behind the names.
   */
  public static final int accelerate = 0x7f0a001d;

  /**
   * This id, 0x7f0a001e, sits just before the run of accessibility_custom_action_ ids that starts
   * at 0x7f0a001f.
   */
  public static final int accessibility_action_clickable_span = 0x7f0a001e;

  /**
   * The 32 ids from accessibility_custom_action_0 to accessibility_custom_action_31 fill
   * 0x7f0a001f to 0x7f0a003e without gaps, but they are numbered in string order of their names,
   * not by their numeric suffix. _0 is 0x1f, _1 is 0x20, and _10 is 0x21. An index n therefore
   * cannot be turned into an id by adding n to the value of _0; code should look the field up by
   * name.
   */
  public static final int accessibility_custom_action_0 = 0x7f0a001f;

  public static final int accessibility_custom_action_1 = 0x7f0a0020;

  public static final int accessibility_custom_action_10 = 0x7f0a0021;

  public static final int accessibility_custom_action_11 = 0x7f0a0022;

  public static final int accessibility_custom_action_12 = 0x7f0a0023;

  public static final int accessibility_custom_action_13 = 0x7f0a0024;

  public static final int accessibility_custom_action_14 = 0x7f0a0025;

  public static final int accessibility_custom_action_15 = 0x7f0a0026;

  public static final int accessibility_custom_action_16 = 0x7f0a0027;

  public static final int accessibility_custom_action_17 = 0x7f0a0028;

  public static final int accessibility_custom_action_18 = 0x7f0a0029;

  public static final int accessibility_custom_action_19 = 0x7f0a002a;

  /**
   * Because of the string ordering, _2 lands here at 0x7f0a002b, after _19 at 0x2a. Adding 2 to
   * the value of _0 (0x1f) would give 0x21, which is the value of _10.
   */
  public static final int accessibility_custom_action_2 = 0x7f0a002b;

  public static final int accessibility_custom_action_20 = 0x7f0a002c;

  public static final int accessibility_custom_action_21 = 0x7f0a002d;

  public static final int accessibility_custom_action_22 = 0x7f0a002e;

  public static final int accessibility_custom_action_23 = 0x7f0a002f;

  public static final int accessibility_custom_action_24 = 0x7f0a0030;

  public static final int accessibility_custom_action_25 = 0x7f0a0031;

  public static final int accessibility_custom_action_26 = 0x7f0a0032;

  public static final int accessibility_custom_action_27 = 0x7f0a0033;

  public static final int accessibility_custom_action_28 = 0x7f0a0034;

  public static final int accessibility_custom_action_29 = 0x7f0a0035;

  /**
   * In the same way, _3 is 0x7f0a0036 and comes after _29 at 0x35. The single-digit suffixes 4 to
   * 9 then take 0x39 to 0x3e.
   */
  public static final int accessibility_custom_action_3 = 0x7f0a0036;

  public static final int accessibility_custom_action_30 = 0x7f0a0037;

  public static final int accessibility_custom_action_31 = 0x7f0a0038;

  public static final int accessibility_custom_action_4 = 0x7f0a0039;

  public static final int accessibility_custom_action_5 = 0x7f0a003a;

  public static final int accessibility_custom_action_6 = 0x7f0a003b;

  public static final int accessibility_custom_action_7 = 0x7f0a003c;

  public static final int accessibility_custom_action_8 = 0x7f0a003d;

  public static final int accessibility_custom_action_9 = 0x7f0a003e;

  /**
   * After the last custom action at 0x3e, the low bits skip to 0x44 here, and the action_ ids that
   * follow climb with gaps, for example from 0x4a to 0x4c. Only neighbours that are shown to be
   * consecutive can be relied on as a run.
   */
  public static final int action0 = 0x7f0a0044;

  public static final int action_bar = 0x7f0a0049;

  public static final int action_bar_activity_content = 0x7f0a004a;

  public static final int action_bar_container = 0x7f0a004c;

  public static final int action_bar_root = 0x7f0a004d;

  public static final int action_bar_spinner = 0x7f0a004e;

  public static final int action_bar_subtitle = 0x7f0a004f;

  public static final int action_bar_title = 0x7f0a0050;

  public static final int action_button2 = 0x7f0a0051;

  public static final int action_cms_back = 0x7f0a0053;

  public static final int action_cms_forward = 0x7f0a0054;

  public static final int action_comment = 0x7f0a0055;

  public static final int action_container = 0x7f0a0056;

  public static final int action_context_bar = 0x7f0a0057;

  public static final int action_divider = 0x7f0a0058;

  public static final int action_download = 0x7f0a0059;

  public static final int action_image = 0x7f0a005d;

  public static final int action_layout = 0x7f0a005e;

  public static final int action_menu_account = 0x7f0a005f;

  public static final int action_menu_bookshelf = 0x7f0a0063;

  public static final int action_menu_collection = 0x7f0a0064;

  public static final int action_menu_divider = 0x7f0a0067;

  public static final int action_menu_fullscreen = 0x7f0a006b;

  public static final int action_menu_news_center = 0x7f0a006f;

  public static final int action_menu_presenter = 0x7f0a0073;

  public static final int action_menu_refresh = 0x7f0a0074;

  public static final int action_menu_snapshot = 0x7f0a0077;

  public static final int action_menu_useful_page = 0x7f0a007e;

  public static final int action_menu_video = 0x7f0a007f;

  public static final int action_mode_bar = 0x7f0a0081;

  public static final int action_mode_bar_stub = 0x7f0a0082;

  public static final int action_mode_close_button = 0x7f0a0083;

  public static final int action_reader = 0x7f0a008d;

  public static final int action_refresh = 0x7f0a0090;

  public static final int action_share = 0x7f0a0091;

  public static final int action_stop_loading = 0x7f0a0092;

  public static final int action_text = 0x7f0a0095;

  public static final int actions = 0x7f0a0099;

  public static final int activity_chooser_view_content = 0x7f0a009b;

  /**
   * Declared without a value; the static block assigns 0x7f0a009f. Since it is not a constant
   * variable, other classes read the field at run time rather than building in the number. That
   * read makes the class initialise first, so the assigned value is in place before any outside
   * code sees it. It also cannot be used as a case label in a switch.
   */
  public static final int adContainer;

  public static final int adRootLayout = 0x7f0a00a5;

  public static final int adVideoStatus = 0x7f0a00a6;

  public static final int ad_jumper_iv_loading_bg = 0x7f0a00ae;

  public static final int ad_jumper_progress_bar = 0x7f0a00af;

  public static final int add = 0x7f0a00b7;

  public static final int alertTitle = 0x7f0a00c4;

  public static final int aligned = 0x7f0a00c5;

  public static final int always = 0x7f0a00ca;

  public static final int animateToEnd = 0x7f0a00cc;

  public static final int animateToStart = 0x7f0a00cd;

  public static final int app_name = 0x7f0a00d8;

  /**
   * Another blank final, set to 0x7f0a00d9 in the static block. That places it between app_name at
   * 0xd8 and arc at 0xdb, matching the name order even though its value is written far below.
   */
  public static final int app_quicklinks_panel;

  public static final int arc = 0x7f0a00db;

  public static final int asConfigured = 0x7f0a00de;

  public static final int async = 0x7f0a00df;

  public static final int auto = 0x7f0a00e0;

  public static final int autoComplete = 0x7f0a00e1;

  public static final int autoCompleteToEnd = 0x7f0a00e2;

  public static final int autoCompleteToStart = 0x7f0a00e3;

  public static final int back_btn = 0x7f0a00e7;

  public static final int back_img = 0x7f0a00e8;

  public static final int barrier = 0x7f0a00e9;

  public static final int baseline = 0x7f0a00ea;

  public static final int big = 0x7f0a00f4;

  public static final int blocking = 0x7f0a00f5;

  public static final int bottom = 0x7f0a0101;

  public static final int bottom_layout = 0x7f0a010a;

  public static final int bottom_line = 0x7f0a010b;

  public static final int bottom_quicklinks_panel = 0x7f0a010d;

  public static final int bottom_to_top = 0x7f0a010e;

  public static final int bounce = 0x7f0a010f;

  public static final int browser_banner_tag = 0x7f0a011d;

  public static final int btn_install = 0x7f0a0131;

  public static final int btn_install_details = 0x7f0a0132;

  public static final int btn_install_end = 0x7f0a0133;

  public static final int btn_install_end_landscape = 0x7f0a0134;

  public static final int btn_install_land_details = 0x7f0a0135;

  public static final int btn_login = 0x7f0a0137;

  public static final int btn_player_close_cancel = 0x7f0a013c;

  public static final int btn_player_close_confirm = 0x7f0a013d;

  public static final int btn_refresh = 0x7f0a013e;

  public static final int btn_switch = 0x7f0a0142;

  public static final int buttonPanel = 0x7f0a0147;

  public static final int cancel = 0x7f0a0157;

  public static final int cancel_action = 0x7f0a015a;

  public static final int cancel_button = 0x7f0a015c;

  /**
   * Blank final set in the static block to 0x7f0a015d. Like the other fields assigned there, it
   * counts as a constant expression for neither switch case labels nor annotation values; if one
   * of those needs it, the value would have to move onto this line.
   */
  public static final int card;

  public static final int center = 0x7f0a015f;

  public static final int centerCrop = 0x7f0a0160;

  public static final int centerInside = 0x7f0a0161;

  public static final int chain = 0x7f0a0167;

  public static final int change = 0x7f0a016a;

  public static final int channel_container = 0x7f0a016b;

  public static final int checkbox = 0x7f0a016d;

  public static final int checked = 0x7f0a0170;

  public static final int child_id = 0x7f0a0171;

  public static final int child_position = 0x7f0a0172;

  public static final int chip = 0x7f0a0173;

  public static final int chip1 = 0x7f0a0174;

  public static final int chip2 = 0x7f0a0175;

  public static final int chip3 = 0x7f0a0176;

  public static final int chip_group = 0x7f0a0177;

  public static final int chronometer = 0x7f0a017a;

  public static final int circle_center = 0x7f0a017b;

  public static final int clear_text = 0x7f0a017f;

  public static final int clockwise = 0x7f0a0186;

  public static final int close_btn = 0x7f0a018b;

  public static final int compress = 0x7f0a0198;

  public static final int confirm_button = 0x7f0a019a;

  /**
   * The neighbouring ids container (0x1a1), content (0x1a2) and contentPanel (0x1a4) show again
   * that alphabetical neighbours can skip values: 0x1a3 is not taken by any field here.
   */
  public static final int container = 0x7f0a01a1;

  public static final int content = 0x7f0a01a2;

  public static final int contentPanel = 0x7f0a01a4;

  public static final int contiguous = 0x7f0a01a7;

  public static final int coordinator = 0x7f0a01ab;

  public static final int cos = 0x7f0a01b3;

  public static final int counterclockwise = 0x7f0a01b7;

  public static final int cover_view = 0x7f0a01b9;

  public static final int custom = 0x7f0a01be;

  public static final int customPanel = 0x7f0a01bf;

  public static final int custom_icon = 0x7f0a01c0;

  public static final int custom_layout_title = 0x7f0a01c1;

  public static final int custom_progressbar = 0x7f0a01c4;

  public static final int cut = 0x7f0a01c5;

  public static final int data_layout = 0x7f0a01c8;

  public static final int date_picker_actions = 0x7f0a01c9;

  public static final int decelerate = 0x7f0a01ca;

  public static final int decelerateAndComplete = 0x7f0a01cb;

  public static final int decor_content_parent = 0x7f0a01cc;

  public static final int default_activity_button = 0x7f0a01cd;

  public static final int delete_download = 0x7f0a01d1;

  public static final int deltaRelative = 0x7f0a01d3;

  public static final int design_bottom_sheet = 0x7f0a01e0;

  public static final int design_menu_item_action_area = 0x7f0a01e1;

  public static final int design_menu_item_action_area_stub = 0x7f0a01e2;

  public static final int design_menu_item_text = 0x7f0a01e3;

  public static final int design_navigation_view = 0x7f0a01e4;

  public static final int detail_page_ad_container = 0x7f0a01e5;

  public static final int detail_view = 0x7f0a01e6;

  public static final int dialog_button = 0x7f0a01ec;

  public static final int disjoint = 0x7f0a01f8;

  public static final int divider = 0x7f0a01fa;

  public static final int do_clean_up = 0x7f0a01fc;

  public static final int donwload_open_file_management_menu_id = 0x7f0a01fe;

  public static final int down_pic = 0x7f0a01ff;

  /**
   * Blank final assigned 0x7f0a0200 in the static block. It is directly followed by downloadList
   * at 0x7f0a0201, which has its value on its own line. Both kinds of field share one ordered
   * numbering, and only how they are initialised differs.
   */
  public static final int download;

  public static final int downloadList = 0x7f0a0201;

  public static final int download_clear_all_menu_id = 0x7f0a0202;

  public static final int download_delete_dialog_message = 0x7f0a0204;

  public static final int download_dir = 0x7f0a0205;

  public static final int download_dir_logo = 0x7f0a0206;

  public static final int download_filename_et = 0x7f0a0207;

  public static final int download_filter = 0x7f0a0208;

  /**
   * The seven download_filter_*_menu_id ids run from 0x7f0a0209 to 0x7f0a020f with no gaps. They
   * sit in alphabetical order: all, app, audio, image, other, text, video.
   */
  public static final int download_filter_all_menu_id = 0x7f0a0209;

  public static final int download_filter_app_menu_id = 0x7f0a020a;

  public static final int download_filter_audio_menu_id = 0x7f0a020b;

  public static final int download_filter_image_menu_id = 0x7f0a020c;

  public static final int download_filter_other_menu_id = 0x7f0a020d;

  public static final int download_filter_text_menu_id = 0x7f0a020e;

  public static final int download_filter_video_menu_id = 0x7f0a020f;

  public static final int download_icon = 0x7f0a0210;

  public static final int download_icon_fl = 0x7f0a0211;

  public static final int download_item_middle = 0x7f0a0212;

  public static final int download_item_middle_stub = 0x7f0a0213;

  public static final int download_progress = 0x7f0a0214;

  public static final int download_progressbar = 0x7f0a0215;

  public static final int download_reddot = 0x7f0a0216;

  public static final int download_root = 0x7f0a0217;

  public static final int download_status_info_container = 0x7f0a0218;

  /**
   * download_tab_icon_0 to download_tab_icon_3 are consecutive, 0x219 to 0x21c. Here the numeric
   * suffix matches string order because all four suffixes are single digits, unlike the
   * accessibility_custom_action_ run.
   */
  public static final int download_tab_icon_0 = 0x7f0a0219;

  public static final int download_tab_icon_1 = 0x7f0a021a;

  public static final int download_tab_icon_2 = 0x7f0a021b;

  public static final int download_tab_icon_3 = 0x7f0a021c;

  public static final int download_title = 0x7f0a021e;

  public static final int download_topsite_layout = 0x7f0a021f;

  public static final int download_type_logo2 = 0x7f0a0220;

  public static final int download_video_cover_img = 0x7f0a0221;

  public static final int download_video_triangle = 0x7f0a0222;

  public static final int dragDown = 0x7f0a0225;

  public static final int dragEnd = 0x7f0a0226;

  public static final int dragLeft = 0x7f0a0227;

  public static final int dragRight = 0x7f0a0228;

  public static final int dragStart = 0x7f0a0229;

  public static final int dragUp = 0x7f0a022a;

  public static final int dropdown_editable = 0x7f0a022d;

  public static final int dropdown_menu = 0x7f0a022e;

  public static final int dropdown_noneditable = 0x7f0a022f;

  public static final int easeIn = 0x7f0a0231;

  public static final int easeInOut = 0x7f0a0232;

  public static final int easeOut = 0x7f0a0233;

  public static final int easy_layout = 0x7f0a0235;

  public static final int edit_action_cancel = 0x7f0a0236;

  public static final int edit_action_delete = 0x7f0a0237;

  public static final int edit_action_select = 0x7f0a0238;

  public static final int edit_action_title = 0x7f0a0239;

  public static final int edit_mode_bottom = 0x7f0a023c;

  public static final int edit_mode_bottom_stub = 0x7f0a023d;

  public static final int edit_mode_title = 0x7f0a023e;

  public static final int edit_mode_title_stub = 0x7f0a023f;

  public static final int edit_query = 0x7f0a0241;

  public static final int edittext_dropdown_editable = 0x7f0a0242;

  public static final int edittext_dropdown_noneditable = 0x7f0a0243;

  public static final int elastic = 0x7f0a0244;

  public static final int empty_icon = 0x7f0a024e;

  public static final int empty_layout = 0x7f0a024f;

  public static final int empty_text = 0x7f0a0250;

  public static final int empty_view = 0x7f0a0251;

  public static final int end = 0x7f0a0252;

  public static final int endToStart = 0x7f0a0253;

  public static final int end_padder = 0x7f0a0254;

  public static final int error_page_image_view = 0x7f0a0257;

  public static final int error_page_reload = 0x7f0a0259;

  public static final int error_page_tip = 0x7f0a025a;

  /**
   * The 22 exo_ ids cover 0x7f0a025d to 0x7f0a0272 without gaps. exo_ad_overlay is the lowest and
   * exo_track_selection_view the highest.
   */
  public static final int exo_ad_overlay = 0x7f0a025d;

  public static final int exo_artwork = 0x7f0a025e;

  public static final int exo_buffering = 0x7f0a025f;

  public static final int exo_content_frame = 0x7f0a0260;

  public static final int exo_controller = 0x7f0a0261;

  public static final int exo_controller_placeholder = 0x7f0a0262;

  public static final int exo_duration = 0x7f0a0263;

  public static final int exo_error_message = 0x7f0a0264;

  public static final int exo_ffwd = 0x7f0a0265;

  public static final int exo_next = 0x7f0a0266;

  public static final int exo_overlay = 0x7f0a0267;

  public static final int exo_pause = 0x7f0a0268;

  public static final int exo_play = 0x7f0a0269;

  public static final int exo_position = 0x7f0a026a;

  public static final int exo_prev = 0x7f0a026b;

  public static final int exo_progress = 0x7f0a026c;

  public static final int exo_repeat_toggle = 0x7f0a026d;

  public static final int exo_rew = 0x7f0a026e;

  public static final int exo_shuffle = 0x7f0a026f;

  public static final int exo_shutter = 0x7f0a0270;

  public static final int exo_subtitles = 0x7f0a0271;

  public static final int exo_track_selection_view = 0x7f0a0272;

  public static final int expand_activities_button = 0x7f0a0273;

  public static final int expanded_menu = 0x7f0a0274;

  public static final int fade = 0x7f0a027a;

  /**
   * Blank final; the static block sets it to 0x7f0a027d, three above fade at 0x27a and below
   * fgelv_tag_changed_visibility at 0x286.
   */
  public static final int fav;

  public static final int fgelv_tag_changed_visibility = 0x7f0a0286;

  public static final int fileDirContainer = 0x7f0a0287;

  public static final int fileLengthPart = 0x7f0a0288;

  public static final int fileLengthTv = 0x7f0a0289;

  public static final int fileNameEt = 0x7f0a028a;

  public static final int fill = 0x7f0a028f;

  public static final int filled = 0x7f0a0292;

  public static final int fit = 0x7f0a029f;

  public static final int fitCenter = 0x7f0a02a0;

  public static final int fitEnd = 0x7f0a02a1;

  public static final int fitStart = 0x7f0a02a2;

  public static final int fitXY = 0x7f0a02a4;

  public static final int fixed = 0x7f0a02a5;

  public static final int fixed_height = 0x7f0a02a6;

  public static final int fixed_width = 0x7f0a02a7;

  /**
   * These fl_ ids are consecutive from 0x2a8 to 0x2b6, with names that mix digits and words. Their
   * order is the character order of the whole name, which puts fl_21_land after fl_21 and before
   * fl_31_41_51.
   */
  public static final int fl_11 = 0x7f0a02a8;

  public static final int fl_21 = 0x7f0a02a9;

  public static final int fl_21_land = 0x7f0a02aa;

  public static final int fl_31_41_51 = 0x7f0a02ab;

  public static final int fl_31_41_land = 0x7f0a02ac;

  public static final int fl_detail_container = 0x7f0a02ad;

  public static final int fl_img_end = 0x7f0a02ae;

  public static final int fl_img_end_1 = 0x7f0a02af;

  public static final int fl_img_landscape = 0x7f0a02b0;

  public static final int fl_login_container = 0x7f0a02b1;

  public static final int fl_root = 0x7f0a02b2;

  public static final int fl_video_container = 0x7f0a02b3;

  public static final int fl_video_start = 0x7f0a02b4;

  public static final int fl_youtube_layout = 0x7f0a02b5;

  public static final int fl_ytb_container = 0x7f0a02b6;

  public static final int flip = 0x7f0a02b7;

  public static final int floating = 0x7f0a02b8;

  /**
   * folder_background, folder_parent and folder_thumb_view are all blank finals. The static block
   * gives them the consecutive values 0x2bb, 0x2bc and 0x2bd.
   */
  public static final int folder_background;

  public static final int folder_parent;

  public static final int folder_thumb_view;

  public static final int footer_left_button = 0x7f0a02bf;

  public static final int footer_right_button = 0x7f0a02c0;

  public static final int forever = 0x7f0a02c1;

  public static final int fragment_container_view_tag = 0x7f0a02c2;

  public static final int frame_quick_link_icon_parent = 0x7f0a02c7;

  public static final int full_screen_img = 0x7f0a02cc;

  public static final int fullscreen_header = 0x7f0a02d0;

  /**
   * Blank final; the static block assigns 0x7f0a02d1, just after fullscreen_header at 0x2d0.
   */
  public static final int game;

  public static final int ghost_view = 0x7f0a02d8;

  public static final int ghost_view_holder = 0x7f0a02d9;

  public static final int glide_custom_view_target_tag = 0x7f0a02da;

  public static final int gone = 0x7f0a02db;

  /**
   * Blank final, assigned 0x7f0a02dd in the static block.
   */
  public static final int got_btn;

  public static final int group_divider = 0x7f0a02e0;

  public static final int group_position = 0x7f0a02e2;

  public static final int guideline = 0x7f0a02e6;

  /**
   * Blank final, assigned 0x7f0a02e7 in the static block, one above guideline at 0x2e6.
   */
  public static final int gv_card_view;

  public static final int hands_pic = 0x7f0a02e9;

  public static final int head_card_ic_weather = 0x7f0a02eb;

  public static final int head_card_tv_region = 0x7f0a02ec;

  public static final int head_card_tv_temperature = 0x7f0a02ed;

  public static final int head_card_tv_weather = 0x7f0a02ee;

  public static final int header_title = 0x7f0a02f1;

  /**
   * home (0x2fc) and home_view_pager (0x2fe) are blank finals, while home_wrapper (0x2ff) right
   * after them has a literal. Changing one of them to the other style changes only how callers
   * read it, not the number.
   */
  public static final int home;

  public static final int home_view_pager;

  public static final int home_wrapper = 0x7f0a02ff;

  public static final int homepage_delete_card_menu_id = 0x7f0a0300;

  public static final int homepage_top_card_menu_id = 0x7f0a0301;

  public static final int honorRequest = 0x7f0a0302;

  /**
   * ib_close gets 0x7f0a030b and icon gets 0x7f0a030c, both in the static block. That makes them
   * adjacent values, even though they are declared as separate blank fields.
   */
  public static final int ib_close;

  public static final int icon;

  public static final int icon_frame = 0x7f0a0312;

  public static final int icon_group = 0x7f0a0313;

  /**
   * Blank final, assigned 0x7f0a0314 in the static block, one above icon_group at 0x313.
   */
  public static final int icon_img_ad;

  public static final int ignore = 0x7f0a031b;

  public static final int ignoreRequest = 0x7f0a031c;

  public static final int image = 0x7f0a031d;

  public static final int img_big_layout = 0x7f0a0321;

  public static final int img_big_video_start = 0x7f0a0322;

  public static final int img_item = 0x7f0a0323;

  public static final int img_left = 0x7f0a0324;

  public static final int img_left_layout = 0x7f0a0325;

  public static final int img_youtube_thumbnail = 0x7f0a0326;

  public static final int info = 0x7f0a032b;

  public static final int info_flow_loading_image = 0x7f0a032d;

  public static final int info_loading_tip = 0x7f0a032e;

  public static final int invisible = 0x7f0a0346;

  public static final int inward = 0x7f0a0348;

  public static final int is_folder = 0x7f0a0349;

  public static final int italic = 0x7f0a034a;

  /**
   * item1 to item4 are consecutive, 0x34b to 0x34e. item_empty follows at 0x350, skipping 0x34f.
   */
  public static final int item1 = 0x7f0a034b;

  public static final int item2 = 0x7f0a034c;

  public static final int item3 = 0x7f0a034d;

  public static final int item4 = 0x7f0a034e;

  public static final int item_empty = 0x7f0a0350;

  public static final int item_title = 0x7f0a0356;

  public static final int item_touch_helper_previous_elevation = 0x7f0a0357;

  public static final int iv_adchoice_right = 0x7f0a0358;

  public static final int iv_app_icon = 0x7f0a0359;

  public static final int iv_app_icon_details = 0x7f0a035a;

  public static final int iv_app_icon_end = 0x7f0a035b;

  public static final int iv_app_icon_end_landscape = 0x7f0a035c;

  public static final int iv_app_icon_land_details = 0x7f0a035d;

  public static final int iv_arrow = 0x7f0a035e;

  public static final int iv_avatar = 0x7f0a035f;

  public static final int iv_back = 0x7f0a0360;

  public static final int iv_close = 0x7f0a0361;

  public static final int iv_close_left = 0x7f0a0362;

  public static final int iv_close_right = 0x7f0a0363;

  /**
   * Blank final, assigned 0x7f0a0365. It falls between iv_close_right at 0x363 and iv_dislike at
   * 0x366.
   */
  public static final int iv_delete;

  public static final int iv_dislike = 0x7f0a0366;

  public static final int iv_download = 0x7f0a0367;

  /**
   * Blank final, assigned 0x7f0a0368 in the static block.
   */
  public static final int iv_folder_item_icon;

  public static final int iv_full_screen = 0x7f0a0369;

  public static final int iv_header_banner = 0x7f0a036a;

  public static final int iv_icon_pause = 0x7f0a036d;

  public static final int iv_inset = 0x7f0a036e;

  public static final int iv_last_frame = 0x7f0a036f;

  public static final int iv_learn_more = 0x7f0a0370;

  public static final int iv_like = 0x7f0a0371;

  public static final int iv_mute = 0x7f0a0372;

  public static final int iv_play_pause = 0x7f0a0373;

  public static final int iv_progress = 0x7f0a0374;

  /**
   * Blank final, assigned 0x7f0a0379 in the static block, just below iv_replay at 0x37a.
   */
  public static final int iv_reddot;

  public static final int iv_replay = 0x7f0a037a;

  public static final int iv_share = 0x7f0a037d;

  public static final int iv_speed_left = 0x7f0a037e;

  public static final int iv_speed_right = 0x7f0a037f;

  public static final int iv_subscribe = 0x7f0a0380;

  /**
   * The four iv_thumb_ fields are blank finals. The static block gives them 0x381 (left_bottom),
   * 0x382 (left_top), 0x383 (right_bottom) and 0x384 (right_top), again in name order and not by
   * screen position.
   */
  public static final int iv_thumb_left_bottom;

  public static final int iv_thumb_left_top;

  public static final int iv_thumb_right_bottom;

  public static final int iv_thumb_right_top;

  public static final int iv_uploader_avatar = 0x7f0a0385;

  public static final int iv_video_img = 0x7f0a0386;

  public static final int iv_volume = 0x7f0a0387;

  public static final int iv_volume_left = 0x7f0a0388;

  public static final int jumpToEnd = 0x7f0a0389;

  public static final int jumpToStart = 0x7f0a038a;

  public static final int labeled = 0x7f0a038f;

  public static final int layout = 0x7f0a0394;

  public static final int layout_full_screen = 0x7f0a0396;

  /**
   * Blank final, assigned 0x7f0a0397, between layout_full_screen at 0x396 and layout_play_pause at
   * 0x398.
   */
  public static final int layout_news_channel;

  public static final int layout_play_pause = 0x7f0a0398;

  public static final int layout_root = 0x7f0a039a;

  public static final int left = 0x7f0a039b;

  public static final int leftToRight = 0x7f0a039d;

  public static final int left_to_right = 0x7f0a039e;

  public static final int line = 0x7f0a03a1;

  public static final int line1 = 0x7f0a03a2;

  public static final int line3 = 0x7f0a03a3;

  public static final int linear = 0x7f0a03a4;

  /**
   * Blank final, assigned 0x7f0a03a5, directly before linear_folder_item_parent at 0x3a6.
   */
  public static final int linear_folder;

  public static final int linear_folder_item_parent = 0x7f0a03a6;

  public static final int list = 0x7f0a03a8;

  public static final int listMode = 0x7f0a03a9;

  public static final int list_item = 0x7f0a03aa;

  public static final int ll_app_title_details = 0x7f0a03ad;

  public static final int ll_app_title_land_details = 0x7f0a03ae;

  public static final int ll_appinfo_12 = 0x7f0a03af;

  public static final int ll_appinfo_22_land = 0x7f0a03b0;

  public static final int ll_appinfo_32_42_52 = 0x7f0a03b1;

  public static final int ll_appinfo_32_42_land = 0x7f0a03b2;

  public static final int ll_content = 0x7f0a03b3;

  public static final int ll_content_end = 0x7f0a03b4;

  public static final int ll_content_end_landscape = 0x7f0a03b5;

  public static final int ll_cta = 0x7f0a03b6;

  public static final int ll_end = 0x7f0a03b7;

  public static final int ll_end_landscape = 0x7f0a03b8;

  public static final int ll_full_screen_mask = 0x7f0a03b9;

  public static final int ll_image = 0x7f0a03ba;

  public static final int ll_info = 0x7f0a03bb;

  public static final int ll_nav = 0x7f0a03bc;

  public static final int ll_play_controller = 0x7f0a03bd;

  public static final int ll_root = 0x7f0a03be;

  public static final int ll_tiny_bottom = 0x7f0a03bf;

  public static final int ll_top_time = 0x7f0a03c0;

  public static final int load_more_load_end_view = 0x7f0a03c1;

  public static final int load_more_load_fail_view = 0x7f0a03c2;

  public static final int load_more_loading_view = 0x7f0a03c3;

  public static final int load_object = 0x7f0a03c4;

  public static final int loading_layout = 0x7f0a03c7;

  public static final int loading_progress = 0x7f0a03c9;

  public static final int loading_text = 0x7f0a03ca;

  public static final int loading_view_frame = 0x7f0a03cb;

  public static final int lock_pattern_img = 0x7f0a03cf;

  public static final int lock_pattern_msg = 0x7f0a03d0;

  public static final int lock_pattern_title = 0x7f0a03d1;

  public static final int lock_pattern_view = 0x7f0a03d2;

  public static final int login = 0x7f0a03d3;

  public static final int login_layout = 0x7f0a03d7;

  /**
   * Blank final, assigned 0x7f0a03d9 in the static block.
   */
  public static final int logoIv;

  public static final int lr_app_desc = 0x7f0a03dd;

  public static final int lr_bottom = 0x7f0a03de;

  public static final int masked = 0x7f0a03e6;

  /**
   * The material_clock_ ids run without gaps from 0x3ea to 0x3ef. They are followed by the
   * material_hour_, material_minute_ and material_timepicker_ ids up to material_value_index at
   * 0x3fc.
   */
  public static final int material_clock_display = 0x7f0a03ea;

  public static final int material_clock_face = 0x7f0a03eb;

  public static final int material_clock_hand = 0x7f0a03ec;

  public static final int material_clock_period_am_button = 0x7f0a03ed;

  public static final int material_clock_period_pm_button = 0x7f0a03ee;

  public static final int material_clock_period_toggle = 0x7f0a03ef;

  public static final int material_hour_text_input = 0x7f0a03f0;

  public static final int material_hour_tv = 0x7f0a03f1;

  public static final int material_label = 0x7f0a03f2;

  public static final int material_minute_text_input = 0x7f0a03f3;

  public static final int material_minute_tv = 0x7f0a03f4;

  public static final int material_textinput_timepicker = 0x7f0a03f5;

  public static final int material_timepicker_cancel_button = 0x7f0a03f6;

  public static final int material_timepicker_container = 0x7f0a03f7;

  public static final int material_timepicker_edit_text = 0x7f0a03f8;

  public static final int material_timepicker_mode_button = 0x7f0a03f9;

  public static final int material_timepicker_ok_button = 0x7f0a03fa;

  public static final int material_timepicker_view = 0x7f0a03fb;

  public static final int material_value_index = 0x7f0a03fc;

  public static final int matrix = 0x7f0a03fd;

  /**
   * The three mbSupport ids are consecutive (0x3fe to 0x400). They use a single capital after the
   * prefix and therefore sort before the mb_support__ ids below.
   */
  public static final int mbSupportListMode = 0x7f0a03fe;

  public static final int mbSupportNormal = 0x7f0a03ff;

  public static final int mbSupportTabMode = 0x7f0a0400;

  /**
   * The 37 mb_support__ ids fill 0x7f0a0401 to 0x7f0a0425 with no gaps. The double underscore is
   * part of each name.
   */
  public static final int mb_support__action_bar = 0x7f0a0401;

  public static final int mb_support__action_bar_activity_content = 0x7f0a0402;

  public static final int mb_support__action_bar_container = 0x7f0a0403;

  public static final int mb_support__action_bar_overlay_layout = 0x7f0a0404;

  public static final int mb_support__action_bar_subtitle = 0x7f0a0405;

  public static final int mb_support__action_bar_title = 0x7f0a0406;

  public static final int mb_support__action_context_bar = 0x7f0a0407;

  public static final int mb_support__action_menu_divider = 0x7f0a0408;

  public static final int mb_support__action_menu_layout = 0x7f0a0409;

  public static final int mb_support__action_menu_presenter = 0x7f0a040a;

  public static final int mb_support__action_mode_bar_stub = 0x7f0a040b;

  public static final int mb_support__action_mode_close_button = 0x7f0a040c;

  public static final int mb_support__action_mode_split_bar_stub = 0x7f0a040d;

  public static final int mb_support__alertTitle = 0x7f0a040e;

  public static final int mb_support__arrow_right = 0x7f0a040f;

  public static final int mb_support__buttonLayout = 0x7f0a0410;

  public static final int mb_support__buttonPanel = 0x7f0a0411;

  public static final int mb_support__checkbox = 0x7f0a0412;

  public static final int mb_support__checkboxPanel = 0x7f0a0413;

  public static final int mb_support__contentPanel = 0x7f0a0414;

  public static final int mb_support__customPanel = 0x7f0a0415;

  public static final int mb_support__expanded_menu = 0x7f0a0416;

  public static final int mb_support__home = 0x7f0a0417;

  public static final int mb_support__icon = 0x7f0a0418;

  public static final int mb_support__message = 0x7f0a0419;

  public static final int mb_support__parentPanel = 0x7f0a041a;

  public static final int mb_support__progress_circular = 0x7f0a041b;

  public static final int mb_support__progress_horizontal = 0x7f0a041c;

  public static final int mb_support__radio = 0x7f0a041d;

  public static final int mb_support__scrollView = 0x7f0a041e;

  public static final int mb_support__select_dialog_listview = 0x7f0a041f;

  public static final int mb_support__shortcut = 0x7f0a0420;

  public static final int mb_support__split_action_bar = 0x7f0a0421;

  public static final int mb_support__summary_no_use = 0x7f0a0422;

  public static final int mb_support__title = 0x7f0a0423;

  public static final int mb_support__topPanel = 0x7f0a0424;

  public static final int mb_support__up = 0x7f0a0425;

  public static final int media_actions = 0x7f0a0426;

  public static final int memory_info = 0x7f0a0428;

  public static final int message = 0x7f0a0433;

  public static final int middle = 0x7f0a0436;

  public static final int mini = 0x7f0a0437;

  public static final int miuisearch_tag = 0x7f0a043b;

  public static final int month_grid = 0x7f0a043f;

  public static final int month_navigation_bar = 0x7f0a0440;

  public static final int month_navigation_fragment_toggle = 0x7f0a0441;

  public static final int month_navigation_next = 0x7f0a0442;

  public static final int month_navigation_previous = 0x7f0a0443;

  public static final int month_title = 0x7f0a0444;

  public static final int motion_base = 0x7f0a0445;

  /**
   * The 23 mtrl_ ids cover 0x7f0a0447 to 0x7f0a045d contiguously, starting with mtrl_anchor_parent
   * and ending with mtrl_view_tag_bottom_padding.
   */
  public static final int mtrl_anchor_parent = 0x7f0a0447;

  public static final int mtrl_calendar_day_selector_frame = 0x7f0a0448;

  public static final int mtrl_calendar_days_of_week = 0x7f0a0449;

  public static final int mtrl_calendar_frame = 0x7f0a044a;

  public static final int mtrl_calendar_main_pane = 0x7f0a044b;

  public static final int mtrl_calendar_months = 0x7f0a044c;

  public static final int mtrl_calendar_selection_frame = 0x7f0a044d;

  public static final int mtrl_calendar_text_input_frame = 0x7f0a044e;

  public static final int mtrl_calendar_year_selector_frame = 0x7f0a044f;

  public static final int mtrl_card_checked_layer_id = 0x7f0a0450;

  public static final int mtrl_child_content_container = 0x7f0a0451;

  public static final int mtrl_internal_children_alpha_tag = 0x7f0a0452;

  public static final int mtrl_motion_snapshot_view = 0x7f0a0453;

  public static final int mtrl_picker_fullscreen = 0x7f0a0454;

  public static final int mtrl_picker_header = 0x7f0a0455;

  public static final int mtrl_picker_header_selection_text = 0x7f0a0456;

  public static final int mtrl_picker_header_title_and_selection = 0x7f0a0457;

  public static final int mtrl_picker_header_toggle = 0x7f0a0458;

  public static final int mtrl_picker_text_input_date = 0x7f0a0459;

  public static final int mtrl_picker_text_input_range_end = 0x7f0a045a;

  public static final int mtrl_picker_text_input_range_start = 0x7f0a045b;

  public static final int mtrl_picker_title_text = 0x7f0a045c;

  public static final int mtrl_view_tag_bottom_padding = 0x7f0a045d;

  public static final int multiply = 0x7f0a045e;

  public static final int nativeAdView = 0x7f0a0462;

  /**
   * The six navigation_bar_item_ ids are consecutive from 0x47f to 0x484, and
   * navigation_header_container follows at 0x485.
   */
  public static final int navigation_bar_item_active_indicator_view = 0x7f0a047f;

  public static final int navigation_bar_item_icon_container = 0x7f0a0480;

  public static final int navigation_bar_item_icon_view = 0x7f0a0481;

  public static final int navigation_bar_item_labels_group = 0x7f0a0482;

  public static final int navigation_bar_item_large_label_view = 0x7f0a0483;

  public static final int navigation_bar_item_small_label_view = 0x7f0a0484;

  public static final int navigation_header_container = 0x7f0a0485;

  public static final int never = 0x7f0a0487;

  /**
   * Blank final, assigned 0x7f0a048b in the static block. news_guide at 0x48c follows directly.
   */
  public static final int news_content_rl;

  public static final int news_guide = 0x7f0a048c;

  public static final int news_guide_content = 0x7f0a048d;

  public static final int news_guide_icon = 0x7f0a048e;

  public static final int next_video_title = 0x7f0a0490;

  public static final int no_items_tip = 0x7f0a0495;

  public static final int none = 0x7f0a049d;

  public static final int normal = 0x7f0a049e;

  public static final int not_in_info_flow = 0x7f0a04a0;

  public static final int notification_background = 0x7f0a04a2;

  public static final int notification_main_column = 0x7f0a04a4;

  public static final int notification_main_column_container = 0x7f0a04a5;

  public static final int off = 0x7f0a04a6;

  public static final int ok = 0x7f0a04a7;

  public static final int on = 0x7f0a04ad;

  public static final int outline = 0x7f0a04b8;

  public static final int outward = 0x7f0a04b9;

  public static final int package_name = 0x7f0a04bd;

  public static final int packed = 0x7f0a04be;

  public static final int parallax = 0x7f0a04c1;

  public static final int parent = 0x7f0a04c2;

  public static final int parentPanel = 0x7f0a04c3;

  public static final int parentRelative = 0x7f0a04c4;

  public static final int parent_matrix = 0x7f0a04c5;

  public static final int password_toggle = 0x7f0a04ca;

  public static final int path = 0x7f0a04cb;

  public static final int pathRelative = 0x7f0a04cc;

  public static final int pb = 0x7f0a04d2;

  public static final int pb_loading = 0x7f0a04d3;

  public static final int percent = 0x7f0a04d5;

  public static final int pin = 0x7f0a04da;

  public static final int play_next_tips = 0x7f0a04db;

  public static final int player_control_panel = 0x7f0a04dd;

  public static final int player_end_panel = 0x7f0a04de;

  public static final int player_end_view = 0x7f0a04df;

  public static final int position = 0x7f0a04e0;

  public static final int postLayout = 0x7f0a04e1;

  public static final int pref_stub = 0x7f0a04e3;

  public static final int privateDir = 0x7f0a04ee;

  public static final int progress = 0x7f0a04f3;

  public static final int progress1 = 0x7f0a04f4;

  public static final int progress_circular = 0x7f0a04f7;

  public static final int progress_horizontal = 0x7f0a04f8;

  public static final int prompt = 0x7f0a04fd;

  public static final int pull_down_layout = 0x7f0a0508;

  /**
   * quick_link_folder_title, quicklink_linearlayout and quicklinks_folder are blank finals with
   * consecutive values 0x50d, 0x50e and 0x50f. quick_link sorts first because '_' (0x5F) comes
   * before 'l' (0x6C).
   */
  public static final int quick_link_folder_title;

  public static final int quicklink_linearlayout;

  public static final int quicklinks_folder;

  public static final int radial = 0x7f0a0510;

  public static final int radio = 0x7f0a0511;

  public static final int rcv_related = 0x7f0a0518;

  public static final int rectangles = 0x7f0a051f;

  public static final int recycler_view = 0x7f0a0520;

  public static final int recyclerview = 0x7f0a0521;

  public static final int reddot = 0x7f0a0522;

  public static final int reddot_text_view = 0x7f0a0523;

  public static final int refresh_layout = 0x7f0a0525;

  public static final int restart = 0x7f0a052d;

  public static final int retry_btn = 0x7f0a052f;

  public static final int reverse = 0x7f0a0530;

  public static final int reverseSawtooth = 0x7f0a0531;

  public static final int right = 0x7f0a0534;

  public static final int rightToLeft = 0x7f0a0536;

  public static final int right_icon = 0x7f0a0537;

  public static final int right_side = 0x7f0a0538;

  public static final int right_to_left = 0x7f0a0539;

  public static final int rl_click_area = 0x7f0a053a;

  public static final int rl_click_area_land_details = 0x7f0a053b;

  public static final int rl_close_area = 0x7f0a053c;

  public static final int rl_completed = 0x7f0a053d;

  public static final int rl_install_details = 0x7f0a053e;

  public static final int rl_install_land = 0x7f0a053f;

  public static final int rl_install_land_details = 0x7f0a0540;

  public static final int rl_install_land_iner = 0x7f0a0541;

  public static final int rl_logout = 0x7f0a0542;

  public static final int rl_normal_learn_more = 0x7f0a0543;

  public static final int rl_root = 0x7f0a0548;

  public static final int rl_subscribe = 0x7f0a0549;

  public static final int rl_tiny_completed = 0x7f0a054a;

  public static final int rl_top = 0x7f0a054b;

  public static final int rl_video_loading = 0x7f0a054c;

  public static final int rl_youtube_thumbnail_layout = 0x7f0a054d;

  public static final int root = 0x7f0a054e;

  public static final int round = 0x7f0a0554;

  public static final int rounded = 0x7f0a0555;

  public static final int row_index_key = 0x7f0a0556;

  /**
   * Blank final, assigned 0x7f0a0558, directly before rv_most_visited at 0x559.
   */
  public static final int rv_folder;

  public static final int rv_most_visited = 0x7f0a0559;

  public static final int savePrivate = 0x7f0a055e;

  public static final int save_non_transition_alpha = 0x7f0a055f;

  public static final int save_overlay_view = 0x7f0a0560;

  public static final int sawtooth = 0x7f0a0562;

  public static final int scale = 0x7f0a0564;

  /**
   * score1 to score5 are consecutive ids from 0x565 to 0x569.
   */
  public static final int score1 = 0x7f0a0565;

  public static final int score2 = 0x7f0a0566;

  public static final int score3 = 0x7f0a0567;

  public static final int score4 = 0x7f0a0568;

  public static final int score5 = 0x7f0a0569;

  public static final int screen = 0x7f0a056a;

  public static final int scrollIndicatorDown = 0x7f0a056c;

  public static final int scrollIndicatorUp = 0x7f0a056d;

  public static final int scrollView = 0x7f0a056e;

  public static final int scrollable = 0x7f0a0570;

  /**
   * Blank final, assigned 0x7f0a0571, just below search_badge at 0x572.
   */
  public static final int search;

  public static final int search_badge = 0x7f0a0572;

  public static final int search_bar = 0x7f0a0573;

  public static final int search_button = 0x7f0a0574;

  public static final int search_close_btn = 0x7f0a0575;

  public static final int search_container = 0x7f0a0576;

  public static final int search_edit_frame = 0x7f0a0577;

  public static final int search_engine_label = 0x7f0a0578;

  public static final int search_go_btn = 0x7f0a057a;

  public static final int search_mag_icon = 0x7f0a057b;

  public static final int search_plate = 0x7f0a057c;

  public static final int search_src_text = 0x7f0a057d;

  public static final int search_voice_btn = 0x7f0a057e;

  public static final int seekbar = 0x7f0a0580;

  public static final int seekbar_value = 0x7f0a0581;

  public static final int selectDir = 0x7f0a0582;

  public static final int select_dialog_listview = 0x7f0a0583;

  public static final int selected = 0x7f0a0584;

  public static final int selection_type = 0x7f0a0585;

  public static final int shortcut = 0x7f0a059b;

  public static final int simple_exo_play_view = 0x7f0a05a8;

  public static final int sin = 0x7f0a05aa;

  public static final int size_info = 0x7f0a05ab;

  public static final int skip = 0x7f0a05ac;

  public static final int slide = 0x7f0a05af;

  public static final int slogan_bg = 0x7f0a05b4;

  public static final int snackbar_action = 0x7f0a05b6;

  public static final int snackbar_text = 0x7f0a05b7;

  public static final int space = 0x7f0a05bd;

  public static final int spacer = 0x7f0a05be;

  public static final int special_effects_controller_view_tag = 0x7f0a05c1;

  public static final int spherical_view = 0x7f0a05c2;

  public static final int spinner = 0x7f0a05c3;

  public static final int splash_slogan_icon = 0x7f0a05ce;

  public static final int spline = 0x7f0a05d0;

  public static final int split_action_bar = 0x7f0a05d1;

  public static final int spread = 0x7f0a05d2;

  public static final int spread_inside = 0x7f0a05d3;

  public static final int square = 0x7f0a05d5;

  public static final int src_atop = 0x7f0a05d6;

  public static final int src_in = 0x7f0a05d7;

  public static final int src_over = 0x7f0a05d8;

  public static final int standard = 0x7f0a05d9;

  public static final int start = 0x7f0a05dd;

  public static final int startHorizontal = 0x7f0a05df;

  public static final int startToEnd = 0x7f0a05e0;

  public static final int startVertical = 0x7f0a05e1;

  public static final int staticLayout = 0x7f0a05e2;

  public static final int staticPostLayout = 0x7f0a05e3;

  public static final int status_bar = 0x7f0a05e4;

  public static final int status_bar_latest_event_content = 0x7f0a05e6;

  public static final int status_info = 0x7f0a05e7;

  public static final int stop = 0x7f0a05e9;

  public static final int stretch = 0x7f0a05ea;

  public static final int submenuarrow = 0x7f0a05ed;

  public static final int submit_area = 0x7f0a05ee;

  public static final int surface_view = 0x7f0a05fb;

  public static final int swipe = 0x7f0a05fc;

  public static final int swiperefresh = 0x7f0a05fd;

  public static final int switchWidget = 0x7f0a0602;

  /**
   * tab (0x607) and tab_num (0x612) are blank finals. tabMode at 0x608, with its literal, sits
   * right after tab, because the upper-case 'M' sorts before '_'.
   */
  public static final int tab;

  public static final int tabMode = 0x7f0a0608;

  public static final int tab_layout = 0x7f0a060f;

  public static final int tab_layout_item = 0x7f0a0610;

  /**
   * Blank final, assigned 0x7f0a0612 in the static block.
   */
  public static final int tab_num;

  public static final int tab_view = 0x7f0a0616;

  /**
   * The 14 tag_ ids take 0x617 to 0x624 with no gaps, from tag_accessibility_actions to
   * tag_window_insets_animation_callback.
   */
  public static final int tag_accessibility_actions = 0x7f0a0617;

  public static final int tag_accessibility_clickable_spans = 0x7f0a0618;

  public static final int tag_accessibility_heading = 0x7f0a0619;

  public static final int tag_accessibility_pane_title = 0x7f0a061a;

  public static final int tag_key_web_view_error = 0x7f0a061b;

  public static final int tag_on_apply_window_listener = 0x7f0a061c;

  public static final int tag_on_receive_content_listener = 0x7f0a061d;

  public static final int tag_on_receive_content_mime_types = 0x7f0a061e;

  public static final int tag_screen_reader_focusable = 0x7f0a061f;

  public static final int tag_state_description = 0x7f0a0620;

  public static final int tag_transition_group = 0x7f0a0621;

  public static final int tag_unhandled_key_event_manager = 0x7f0a0622;

  public static final int tag_unhandled_key_listeners = 0x7f0a0623;

  public static final int tag_window_insets_animation_callback = 0x7f0a0624;

  public static final int test_checkbox_android_button_tint = 0x7f0a0627;

  public static final int test_checkbox_app_button_tint = 0x7f0a0628;

  public static final int test_radiobutton_android_button_tint = 0x7f0a0629;

  public static final int test_radiobutton_app_button_tint = 0x7f0a062a;

  public static final int text = 0x7f0a062b;

  public static final int text2 = 0x7f0a062c;

  public static final int textSpacerNoButtons = 0x7f0a062e;

  public static final int textSpacerNoTitle = 0x7f0a062f;

  public static final int text_input_end_icon = 0x7f0a0634;

  public static final int text_input_error_icon = 0x7f0a0635;

  public static final int text_input_start_icon = 0x7f0a0636;

  public static final int textinput_counter = 0x7f0a0637;

  public static final int textinput_error = 0x7f0a0638;

  public static final int textinput_helper_text = 0x7f0a0639;

  public static final int textinput_placeholder = 0x7f0a063a;

  public static final int textinput_prefix_text = 0x7f0a063b;

  public static final int textinput_suffix_text = 0x7f0a063c;

  public static final int texture_view = 0x7f0a063e;

  public static final int time = 0x7f0a0642;

  /**
   * Blank final, assigned 0x7f0a0648 in the static block. tips_item follows at 0x64d.
   */
  public static final int tip_view;

  public static final int tips_item = 0x7f0a064d;

  /**
   * Blank final, assigned 0x7f0a064f, directly before titleDividerNoCustom at 0x650.
   */
  public static final int title;

  public static final int titleDividerNoCustom = 0x7f0a0650;

  public static final int title_icon = 0x7f0a0657;

  public static final int title_template = 0x7f0a0658;

  public static final int title_tv = 0x7f0a065a;

  public static final int top = 0x7f0a0665;

  public static final int topPanel = 0x7f0a0666;

  public static final int top_bar = 0x7f0a0667;

  public static final int top_divider = 0x7f0a0668;

  public static final int top_to_bottom = 0x7f0a066c;

  public static final int touch_outside = 0x7f0a066d;

  public static final int transition_current_scene = 0x7f0a0671;

  public static final int transition_layout_save = 0x7f0a0672;

  public static final int transition_position = 0x7f0a0673;

  public static final int transition_scene_layoutid_cache = 0x7f0a0674;

  public static final int transition_transform = 0x7f0a0675;

  public static final int triangle = 0x7f0a067a;

  /**
   * The low bits jump here from 0x067a (triangle) to 0x0780. Value order still matches name order
   * across the jump, but the gap of 0x106 is the widest between neighbouring fields in the class.
   */
  public static final int tv_ad = 0x7f0a0780;

  public static final int tv_ad_left = 0x7f0a0781;

  public static final int tv_ad_right = 0x7f0a0782;

  public static final int tv_app_desc = 0x7f0a0783;

  public static final int tv_app_desc_details = 0x7f0a0784;

  public static final int tv_app_desc_land_details = 0x7f0a0785;

  public static final int tv_app_desc_landscape = 0x7f0a0786;

  public static final int tv_app_title = 0x7f0a0787;

  public static final int tv_app_title_details = 0x7f0a0788;

  public static final int tv_app_title_land_details = 0x7f0a0789;

  public static final int tv_app_title_landscape = 0x7f0a078a;

  public static final int tv_appinfo = 0x7f0a078b;

  public static final int tv_appinfo_22 = 0x7f0a078c;

  public static final int tv_completed_center = 0x7f0a078d;

  public static final int tv_custom_content = 0x7f0a078f;

  public static final int tv_custom_percent = 0x7f0a0790;

  public static final int tv_custom_size = 0x7f0a0791;

  public static final int tv_custom_speed = 0x7f0a0792;

  public static final int tv_custom_time = 0x7f0a0793;

  public static final int tv_custom_title = 0x7f0a0794;

  public static final int tv_desc = 0x7f0a0795;

  public static final int tv_duration = 0x7f0a0796;

  /**
   * Blank final, assigned 0x7f0a0797, between tv_duration at 0x796 and tv_item_desc at 0x799.
   */
  public static final int tv_folder_item_title;

  public static final int tv_item_desc = 0x7f0a0799;

  public static final int tv_item_title = 0x7f0a079a;

  public static final int tv_learn = 0x7f0a079b;

  public static final int tv_loading = 0x7f0a079c;

  public static final int tv_logout = 0x7f0a079d;

  public static final int tv_name = 0x7f0a079e;

  public static final int tv_normal_learn_more = 0x7f0a079f;

  public static final int tv_prompt = 0x7f0a07a2;

  public static final int tv_pull_tips = 0x7f0a07a3;

  public static final int tv_replay = 0x7f0a07a5;

  public static final int tv_seconds = 0x7f0a07a7;

  public static final int tv_seconds_left = 0x7f0a07a8;

  public static final int tv_subscribe = 0x7f0a07a9;

  public static final int tv_subscribers = 0x7f0a07aa;

  /**
   * tv_tag_1 to tv_tag_3 are consecutive, 0x7ab to 0x7ad.
   */
  public static final int tv_tag_1 = 0x7f0a07ab;

  public static final int tv_tag_2 = 0x7f0a07ac;

  public static final int tv_tag_3 = 0x7f0a07ad;

  public static final int tv_time_remain = 0x7f0a07ae;

  public static final int tv_time_unit = 0x7f0a07af;

  /**
   * Blank final, assigned 0x7f0a07b0, just before tv_title at 0x7b1.
   */
  public static final int tv_tip;

  public static final int tv_title = 0x7f0a07b1;

  public static final int tv_up_next = 0x7f0a07b6;

  public static final int tv_uploader_desc = 0x7f0a07b7;

  public static final int tv_uploader_name = 0x7f0a07b8;

  public static final int tv_url = 0x7f0a07b9;

  /**
   * Blank final, assigned 0x7f0a07ba in the static block.
   */
  public static final int tv_word;

  public static final int unchecked = 0x7f0a07bc;

  public static final int uniform = 0x7f0a07bf;

  public static final int unlabeled = 0x7f0a07c1;

  public static final int up = 0x7f0a07c2;

  public static final int uploader_info = 0x7f0a07c4;

  public static final int v_down = 0x7f0a07d7;

  public static final int v_up = 0x7f0a07d8;

  /**
   * Blank final, assigned 0x7f0a07db, one below video_cover_img at 0x7dc.
   */
  public static final int video;

  public static final int video_cover_img = 0x7f0a07dc;

  public static final int video_layout = 0x7f0a07dd;

  public static final int video_name = 0x7f0a07de;

  public static final int video_size = 0x7f0a07df;

  public static final int video_time = 0x7f0a07e0;

  public static final int view_offset_helper = 0x7f0a07e3;

  public static final int view_pager_bar_id = 0x7f0a07e5;

  public static final int view_pager_id = 0x7f0a07e6;

  public static final int view_tree_lifecycle_owner = 0x7f0a07e9;

  public static final int view_tree_saved_state_registry_owner = 0x7f0a07ea;

  public static final int view_tree_view_model_store_owner = 0x7f0a07eb;

  public static final int visible = 0x7f0a07ed;

  public static final int visible_removing_fragment_view_tag = 0x7f0a07ee;

  /**
   * Blank final, assigned 0x7f0a07f3. It falls between visible_removing_fragment_view_tag at 0x7ee
   * and webview at 0x804.
   */
  public static final int vp_news;

  public static final int webview = 0x7f0a0804;

  public static final int webview1 = 0x7f0a0805;

  public static final int when_playing = 0x7f0a0810;

  public static final int withinBounds = 0x7f0a0814;

  public static final int wrap = 0x7f0a0815;

  public static final int wrap_content = 0x7f0a0816;

  public static final int youtube_avatar = 0x7f0a081c;

  public static final int youtube_cover = 0x7f0a081d;

  public static final int youtube_cover_container = 0x7f0a081e;

  public static final int youtube_detail_view_container = 0x7f0a081f;

  public static final int youtube_divider = 0x7f0a0820;

  public static final int youtube_download = 0x7f0a0821;

  public static final int youtube_duration = 0x7f0a0822;

  public static final int youtube_extra = 0x7f0a0823;

  public static final int youtube_title = 0x7f0a0824;

  public static final int ytb_avatar = 0x7f0a0825;

  public static final int ytb_guide_login_view = 0x7f0a0826;

  public static final int ytb_logo = 0x7f0a0827;

  public static final int ytb_search = 0x7f0a0828;

  public static final int ytb_search_view = 0x7f0a0829;

  /**
   * The 13 ytm_ ids fill 0x82a to 0x836 without gaps.
   */
  public static final int ytm_hot_word_icon = 0x7f0a082a;

  public static final int ytm_hot_word_text = 0x7f0a082b;

  public static final int ytm_search_hot_words = 0x7f0a082c;

  public static final int ytm_search_input = 0x7f0a082d;

  public static final int ytm_search_input_btn = 0x7f0a082e;

  public static final int ytm_search_input_edit = 0x7f0a082f;

  public static final int ytm_search_input_logo = 0x7f0a0830;

  public static final int ytm_search_input_root = 0x7f0a0831;

  public static final int ytm_search_result = 0x7f0a0832;

  public static final int ytm_search_result_btn = 0x7f0a0833;

  public static final int ytm_search_result_login = 0x7f0a0834;

  public static final int ytm_search_result_root = 0x7f0a0835;

  public static final int ytm_search_result_words = 0x7f0a0836;

  public static final int zero_corner_chip = 0x7f0a0837;

  /**
   * This is the last field declared, with 0x7f0a0838, one above zero_corner_chip.
   */
  public static final int zoom = 0x7f0a0838;

  static {
    // The static initialiser runs once, when the class is first initialised, for example on the
    // first run-time read of one of the blank finals from another class. It holds exactly one
    // assignment for each of the 41 blank final fields declared above, since the language requires
    // every blank static final to be assigned exactly once. Deleting a line, or assigning a field
    // twice, is a compile error, not a silent zero. Nothing in the class reads these fields while
    // they are being set, so their default of 0 is never seen.
    adContainer = 0x7f0a009f;
    app_quicklinks_panel = 0x7f0a00d9;
    card = 0x7f0a015d;
    download = 0x7f0a0200;
    fav = 0x7f0a027d;
    // The three folder_ ids are set here in declaration order to consecutive values, 0x2bb to
    // 0x2bd.
    folder_background = 0x7f0a02bb;
    folder_parent = 0x7f0a02bc;
    folder_thumb_view = 0x7f0a02bd;
    game = 0x7f0a02d1;
    got_btn = 0x7f0a02dd;
    gv_card_view = 0x7f0a02e7;
    // home and home_view_pager differ by two (0x2fc, 0x2fe). The value between them is not held by
    // any field in this class.
    home = 0x7f0a02fc;
    home_view_pager = 0x7f0a02fe;
    ib_close = 0x7f0a030b;
    icon = 0x7f0a030c;
    icon_img_ad = 0x7f0a0314;
    iv_delete = 0x7f0a0365;
    iv_folder_item_icon = 0x7f0a0368;
    iv_reddot = 0x7f0a0379;
    // The four iv_thumb_ ids get 0x381 to 0x384 in name order.
    iv_thumb_left_bottom = 0x7f0a0381;
    iv_thumb_left_top = 0x7f0a0382;
    iv_thumb_right_bottom = 0x7f0a0383;
    iv_thumb_right_top = 0x7f0a0384;
    layout_news_channel = 0x7f0a0397;
    linear_folder = 0x7f0a03a5;
    logoIv = 0x7f0a03d9;
    news_content_rl = 0x7f0a048b;
    // The three quick-link ids receive the consecutive values 0x50d to 0x50f.
    quick_link_folder_title = 0x7f0a050d;
    quicklink_linearlayout = 0x7f0a050e;
    quicklinks_folder = 0x7f0a050f;
    rv_folder = 0x7f0a0558;
    search = 0x7f0a0571;
    tab = 0x7f0a0607;
    tab_num = 0x7f0a0612;
    tip_view = 0x7f0a0648;
    title = 0x7f0a064f;
    tv_folder_item_title = 0x7f0a0797;
    tv_tip = 0x7f0a07b0;
    tv_word = 0x7f0a07ba;
    video = 0x7f0a07db;
    // This is the last assignment. Once the block ends, all 41 blank finals hold their values, and
    // they cannot be reassigned.
    vp_news = 0x7f0a07f3;
  }

  /**
   * Private and empty, so no code outside this class can create an instance. Because the class is
   * also final, the fields can only be reached statically.
   */
  private R$id() {
  }
}
