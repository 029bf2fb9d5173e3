/*
 * Maps style and theme names to fixed int identifiers, one public static final field per name, and
 * stores or computes nothing else. Callers read a field directly, for example Theme_AppCompat to
 * get 2132017833, and pass the number on; no method runs and no state changes after class
 * initialisation. Every initializer is a constant expression, so the Java compiler copies each
 * value into the code that reads it, and editing a number here only reaches callers that are
 * recompiled. The fields are listed in character-code order of their names, not by value, and not
 * every number between the smallest and largest value is used.
 */
package mb.support;

/**
 * Declared final, and paired with the private constructor at the end, so the type can be neither
 * subclassed nor instantiated; its static fields are the only way to use it.
 */
public final class R$style {
    /**
     * Holds 2132017155, the smallest value in the class; the largest, 2132018577, is on the last
     * field, a span of 1422 that stays well below Integer.MAX_VALUE (2147483647), so every value
     * here is a positive int.
     */
    public static final int AlertDialog_AppCompat = 2132017155;
    public static final int AlertDialog_AppCompat_Light = 2132017156;
    /**
     * The numbering skips 2132017158 between this field and the next (2132017159), so an id cannot
     * be worked out by adding one to a neighbour's value; always read the field by name.
     */
    public static final int AndroidThemeColorAccentYellow = 2132017157;
    public static final int Animation_AppCompat_Dialog = 2132017159;
    public static final int Animation_AppCompat_DropDownUp = 2132017160;
    public static final int Animation_AppCompat_Tooltip = 2132017161;
    public static final int Animation_Design_BottomSheetDialog = 2132017162;
    public static final int Animation_MaterialComponents_BottomSheetDialog = 2132017164;
    /**
     * Jumps from 2132017164 on the line above to 2132017167, so no field holds 2132017165 or
     * 2132017166.
     */
    public static final int Base_AlertDialog_AppCompat = 2132017167;
    public static final int Base_AlertDialog_AppCompat_Light = 2132017168;
    public static final int Base_Animation_AppCompat_Dialog = 2132017169;
    public static final int Base_Animation_AppCompat_DropDownUp = 2132017170;
    public static final int Base_Animation_AppCompat_Tooltip = 2132017171;
    public static final int Base_CardView = 2132017172;
    /**
     * Listed ahead of Base_DialogWindowTitle_AppCompat although its value, 2132017174, is one
     * higher: the names are compared character by character, and where they first differ 'B' (66)
     * sorts before '_' (95).
     */
    public static final int Base_DialogWindowTitleBackground_AppCompat = 2132017174;
    public static final int Base_DialogWindowTitle_AppCompat = 2132017173;
    public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Icon = 2132017175;
    public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Panel = 2132017176;
    public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Text = 2132017177;
    /**
     * From this field through Base_TextAppearance_Widget_AppCompat_Toolbar_Title, the 52 fields
     * hold the unbroken run 2132017178 to 2132017229, so in this stretch name order and value
     * order agree.
     */
    public static final int Base_TextAppearance_AppCompat = 2132017178;
    public static final int Base_TextAppearance_AppCompat_Body1 = 2132017179;
    public static final int Base_TextAppearance_AppCompat_Body2 = 2132017180;
    public static final int Base_TextAppearance_AppCompat_Button = 2132017181;
    public static final int Base_TextAppearance_AppCompat_Caption = 2132017182;
    public static final int Base_TextAppearance_AppCompat_Display1 = 2132017183;
    public static final int Base_TextAppearance_AppCompat_Display2 = 2132017184;
    public static final int Base_TextAppearance_AppCompat_Display3 = 2132017185;
    public static final int Base_TextAppearance_AppCompat_Display4 = 2132017186;
    public static final int Base_TextAppearance_AppCompat_Headline = 2132017187;
    public static final int Base_TextAppearance_AppCompat_Inverse = 2132017188;
    public static final int Base_TextAppearance_AppCompat_Large = 2132017189;
    public static final int Base_TextAppearance_AppCompat_Large_Inverse = 2132017190;
    public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 2132017191;
    public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 2132017192;
    public static final int Base_TextAppearance_AppCompat_Medium = 2132017193;
    public static final int Base_TextAppearance_AppCompat_Medium_Inverse = 2132017194;
    public static final int Base_TextAppearance_AppCompat_Menu = 2132017195;
    public static final int Base_TextAppearance_AppCompat_SearchResult = 2132017196;
    public static final int Base_TextAppearance_AppCompat_SearchResult_Subtitle = 2132017197;
    public static final int Base_TextAppearance_AppCompat_SearchResult_Title = 2132017198;
    public static final int Base_TextAppearance_AppCompat_Small = 2132017199;
    public static final int Base_TextAppearance_AppCompat_Small_Inverse = 2132017200;
    public static final int Base_TextAppearance_AppCompat_Subhead = 2132017201;
    public static final int Base_TextAppearance_AppCompat_Subhead_Inverse = 2132017202;
    public static final int Base_TextAppearance_AppCompat_Title = 2132017203;
    public static final int Base_TextAppearance_AppCompat_Title_Inverse = 2132017204;
    public static final int Base_TextAppearance_AppCompat_Tooltip = 2132017205;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Menu = 2132017206;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 2132017207;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 2132017208;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title = 2132017209;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 2132017210;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 2132017211;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Title = 2132017212;
    public static final int Base_TextAppearance_AppCompat_Widget_Button = 2132017213;
    public static final int Base_TextAppearance_AppCompat_Widget_Button_Borderless_Colored = 2132017214;
    public static final int Base_TextAppearance_AppCompat_Widget_Button_Colored = 2132017215;
    public static final int Base_TextAppearance_AppCompat_Widget_Button_Inverse = 2132017216;
    public static final int Base_TextAppearance_AppCompat_Widget_DropDownItem = 2132017217;
    public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Header = 2132017218;
    public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Large = 2132017219;
    public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Small = 2132017220;
    public static final int Base_TextAppearance_AppCompat_Widget_Switch = 2132017221;
    public static final int Base_TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 2132017222;
    public static final int Base_TextAppearance_MaterialComponents_Badge = 2132017223;
    public static final int Base_TextAppearance_MaterialComponents_Button = 2132017224;
    public static final int Base_TextAppearance_MaterialComponents_Headline6 = 2132017225;
    public static final int Base_TextAppearance_MaterialComponents_Subtitle2 = 2132017226;
    public static final int Base_TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 2132017227;
    public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 2132017228;
    public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Title = 2132017229;
    /**
     * Comes before the Base_Theme_ fields even though its value, 2132017269, is above theirs
     * (2132017230 upward), because 'O' (79) sorts before '_' (95) when the names are compared.
     */
    public static final int Base_ThemeOverlay_AppCompat = 2132017269;
    public static final int Base_ThemeOverlay_AppCompat_ActionBar = 2132017270;
    public static final int Base_ThemeOverlay_AppCompat_Dark = 2132017271;
    public static final int Base_ThemeOverlay_AppCompat_Dark_ActionBar = 2132017272;
    public static final int Base_ThemeOverlay_AppCompat_Dialog = 2132017273;
    public static final int Base_ThemeOverlay_AppCompat_Dialog_Alert = 2132017274;
    public static final int Base_ThemeOverlay_AppCompat_Light = 2132017275;
    /**
     * The overlay values jump here from 2132017275 to 2132017280; no field holds 2132017276 to
     * 2132017279.
     */
    public static final int Base_ThemeOverlay_MaterialComponents_Dialog = 2132017280;
    public static final int Base_ThemeOverlay_MaterialComponents_Dialog_Alert = 2132017281;
    public static final int Base_ThemeOverlay_MaterialComponents_Dialog_Alert_Framework = 2132017282;
    public static final int Base_ThemeOverlay_MaterialComponents_Light_Dialog_Alert_Framework = 2132017283;
    public static final int Base_ThemeOverlay_MaterialComponents_MaterialAlertDialog = 2132017284;
    /**
     * Picks up the value order right after 2132017229, the last Base_TextAppearance value, so the
     * theme run 2132017230 to 2132017268 sits numerically between the text appearances and the
     * overlays listed above it.
     */
    public static final int Base_Theme_AppCompat = 2132017230;
    public static final int Base_Theme_AppCompat_CompactMenu = 2132017231;
    public static final int Base_Theme_AppCompat_Dialog = 2132017232;
    /**
     * Holds 2132017236 but sorts before the Dialog_ fields holding 2132017233 to 2132017235,
     * because 'W' (87) comes before '_' (95); the same inversion recurs for each DialogWhenLarge
     * name below.
     */
    public static final int Base_Theme_AppCompat_DialogWhenLarge = 2132017236;
    public static final int Base_Theme_AppCompat_Dialog_Alert = 2132017233;
    public static final int Base_Theme_AppCompat_Dialog_FixedSize = 2132017234;
    public static final int Base_Theme_AppCompat_Dialog_MinWidth = 2132017235;
    public static final int Base_Theme_AppCompat_Light = 2132017237;
    public static final int Base_Theme_AppCompat_Light_DarkActionBar = 2132017238;
    public static final int Base_Theme_AppCompat_Light_Dialog = 2132017239;
    /**
     * 2132017243 here against 2132017240 to 2132017242 on the three Light_Dialog_ fields after it,
     * the DialogWhenLarge inversion again.
     */
    public static final int Base_Theme_AppCompat_Light_DialogWhenLarge = 2132017243;
    public static final int Base_Theme_AppCompat_Light_Dialog_Alert = 2132017240;
    public static final int Base_Theme_AppCompat_Light_Dialog_FixedSize = 2132017241;
    public static final int Base_Theme_AppCompat_Light_Dialog_MinWidth = 2132017242;
    /**
     * Starts at 2132017250 after the AppCompat_Light dialog values, which end at 2132017243, so no
     * field holds 2132017244 to 2132017249.
     */
    public static final int Base_Theme_MaterialComponents = 2132017250;
    public static final int Base_Theme_MaterialComponents_Bridge = 2132017251;
    public static final int Base_Theme_MaterialComponents_CompactMenu = 2132017252;
    public static final int Base_Theme_MaterialComponents_Dialog = 2132017253;
    /**
     * Its 2132017258 precedes Dialog_Alert's 2132017254 for the same 'W' before '_' reason; the
     * Dialog_ values then continue 2132017254 to 2132017257.
     */
    public static final int Base_Theme_MaterialComponents_DialogWhenLarge = 2132017258;
    public static final int Base_Theme_MaterialComponents_Dialog_Alert = 2132017254;
    public static final int Base_Theme_MaterialComponents_Dialog_Bridge = 2132017255;
    public static final int Base_Theme_MaterialComponents_Dialog_FixedSize = 2132017256;
    public static final int Base_Theme_MaterialComponents_Dialog_MinWidth = 2132017257;
    public static final int Base_Theme_MaterialComponents_Light = 2132017259;
    public static final int Base_Theme_MaterialComponents_Light_Bridge = 2132017260;
    public static final int Base_Theme_MaterialComponents_Light_DarkActionBar = 2132017261;
    public static final int Base_Theme_MaterialComponents_Light_DarkActionBar_Bridge = 2132017262;
    public static final int Base_Theme_MaterialComponents_Light_Dialog = 2132017263;
    /**
     * Holds 2132017268, the top of the Base_Theme_ run, although the four Light_Dialog_ fields
     * listed after it hold 2132017264 to 2132017267.
     */
    public static final int Base_Theme_MaterialComponents_Light_DialogWhenLarge = 2132017268;
    public static final int Base_Theme_MaterialComponents_Light_Dialog_Alert = 2132017264;
    public static final int Base_Theme_MaterialComponents_Light_Dialog_Bridge = 2132017265;
    public static final int Base_Theme_MaterialComponents_Light_Dialog_FixedSize = 2132017266;
    public static final int Base_Theme_MaterialComponents_Light_Dialog_MinWidth = 2132017267;
    /**
     * The Base_V14 overlays (2132017302 to 2132017304) are listed before the Base_V14 themes
     * (2132017291 to 2132017299) for the 'O' before '_' reason; the themes end at 2132017299, so
     * no field holds 2132017300 or 2132017301.
     */
    public static final int Base_V14_ThemeOverlay_MaterialComponents_Dialog = 2132017302;
    public static final int Base_V14_ThemeOverlay_MaterialComponents_Dialog_Alert = 2132017303;
    public static final int Base_V14_ThemeOverlay_MaterialComponents_MaterialAlertDialog = 2132017304;
    /**
     * Holds 2132017291, seven above 2132017284 on
     * Base_ThemeOverlay_MaterialComponents_MaterialAlertDialog, so no field holds 2132017285 to
     * 2132017290.
     */
    public static final int Base_V14_Theme_MaterialComponents = 2132017291;
    public static final int Base_V14_Theme_MaterialComponents_Bridge = 2132017292;
    public static final int Base_V14_Theme_MaterialComponents_Dialog = 2132017293;
    public static final int Base_V14_Theme_MaterialComponents_Dialog_Bridge = 2132017294;
    public static final int Base_V14_Theme_MaterialComponents_Light = 2132017295;
    public static final int Base_V14_Theme_MaterialComponents_Light_Bridge = 2132017296;
    public static final int Base_V14_Theme_MaterialComponents_Light_DarkActionBar_Bridge = 2132017297;
    public static final int Base_V14_Theme_MaterialComponents_Light_Dialog = 2132017298;
    public static final int Base_V14_Theme_MaterialComponents_Light_Dialog_Bridge = 2132017299;
    /**
     * At 2132017313 it is the highest Base_V21 value but is listed first; the Base_V21_Theme_
     * fields below fill 2132017305 to 2132017312.
     */
    public static final int Base_V21_ThemeOverlay_AppCompat_Dialog = 2132017313;
    public static final int Base_V21_Theme_AppCompat = 2132017305;
    public static final int Base_V21_Theme_AppCompat_Dialog = 2132017306;
    public static final int Base_V21_Theme_AppCompat_Light = 2132017307;
    public static final int Base_V21_Theme_AppCompat_Light_Dialog = 2132017308;
    public static final int Base_V21_Theme_MaterialComponents = 2132017309;
    public static final int Base_V21_Theme_MaterialComponents_Dialog = 2132017310;
    public static final int Base_V21_Theme_MaterialComponents_Light = 2132017311;
    public static final int Base_V21_Theme_MaterialComponents_Light_Dialog = 2132017312;
    /**
     * Holds 2132017316 after 2132017313 on the V21 overlay, so 2132017314 and 2132017315 are
     * unused; the V22 and V23 fields then run 2132017316 to 2132017319 with no gap.
     */
    public static final int Base_V22_Theme_AppCompat = 2132017316;
    public static final int Base_V22_Theme_AppCompat_Light = 2132017317;
    public static final int Base_V23_Theme_AppCompat = 2132017318;
    public static final int Base_V23_Theme_AppCompat_Light = 2132017319;
    /**
     * Skips from 2132017319 on Base_V23_Theme_AppCompat_Light to 2132017324; the V26 and V28
     * fields then run 2132017324 to 2132017328 without a break.
     */
    public static final int Base_V26_Theme_AppCompat = 2132017324;
    public static final int Base_V26_Theme_AppCompat_Light = 2132017325;
    public static final int Base_V26_Widget_AppCompat_Toolbar = 2132017326;
    public static final int Base_V28_Theme_AppCompat = 2132017327;
    public static final int Base_V28_Theme_AppCompat_Light = 2132017328;
    /**
     * Base_V7_ sorts after Base_V28_ because the names are compared by character, not by number,
     * and '7' (55) comes after '2' (50); its value 2132017333 also precedes the Base_V7_Theme_
     * fields at 2132017329 to 2132017332 for the 'O' before '_' reason.
     */
    public static final int Base_V7_ThemeOverlay_AppCompat_Dialog = 2132017333;
    public static final int Base_V7_Theme_AppCompat = 2132017329;
    public static final int Base_V7_Theme_AppCompat_Dialog = 2132017330;
    public static final int Base_V7_Theme_AppCompat_Light = 2132017331;
    public static final int Base_V7_Theme_AppCompat_Light_Dialog = 2132017332;
    /**
     * Base_V7_Widget_ fields hold 2132017334 to 2132017336, and Base_Widget_AppCompat_ActionBar on
     * the following line continues at 2132017337.
     */
    public static final int Base_V7_Widget_AppCompat_AutoCompleteTextView = 2132017334;
    public static final int Base_V7_Widget_AppCompat_EditText = 2132017335;
    public static final int Base_V7_Widget_AppCompat_Toolbar = 2132017336;
    /**
     * From here to Base_Widget_Design_TabLayout the 59 fields fill every value from 2132017337 to
     * 2132017395, though not in listing order, as the ButtonBar pair shows.
     */
    public static final int Base_Widget_AppCompat_ActionBar = 2132017337;
    public static final int Base_Widget_AppCompat_ActionBar_Solid = 2132017338;
    public static final int Base_Widget_AppCompat_ActionBar_TabBar = 2132017339;
    public static final int Base_Widget_AppCompat_ActionBar_TabText = 2132017340;
    public static final int Base_Widget_AppCompat_ActionBar_TabView = 2132017341;
    public static final int Base_Widget_AppCompat_ActionButton = 2132017342;
    public static final int Base_Widget_AppCompat_ActionButton_CloseMode = 2132017343;
    public static final int Base_Widget_AppCompat_ActionButton_Overflow = 2132017344;
    public static final int Base_Widget_AppCompat_ActionMode = 2132017345;
    public static final int Base_Widget_AppCompat_ActivityChooserView = 2132017346;
    public static final int Base_Widget_AppCompat_AutoCompleteTextView = 2132017347;
    public static final int Base_Widget_AppCompat_Button = 2132017348;
    /**
     * Holds 2132017354 yet sits before Button_Borderless at 2132017349: 'B' (66) in ButtonBar
     * sorts before the '_' (95) in Button_, so both ButtonBar fields come ahead of the five
     * Button_ fields at 2132017349 to 2132017353.
     */
    public static final int Base_Widget_AppCompat_ButtonBar = 2132017354;
    public static final int Base_Widget_AppCompat_ButtonBar_AlertDialog = 2132017355;
    public static final int Base_Widget_AppCompat_Button_Borderless = 2132017349;
    public static final int Base_Widget_AppCompat_Button_Borderless_Colored = 2132017350;
    public static final int Base_Widget_AppCompat_Button_ButtonBar_AlertDialog = 2132017351;
    public static final int Base_Widget_AppCompat_Button_Colored = 2132017352;
    public static final int Base_Widget_AppCompat_Button_Small = 2132017353;
    public static final int Base_Widget_AppCompat_CompoundButton_CheckBox = 2132017356;
    public static final int Base_Widget_AppCompat_CompoundButton_RadioButton = 2132017357;
    public static final int Base_Widget_AppCompat_CompoundButton_Switch = 2132017358;
    public static final int Base_Widget_AppCompat_DrawerArrowToggle = 2132017359;
    public static final int Base_Widget_AppCompat_DrawerArrowToggle_Common = 2132017360;
    public static final int Base_Widget_AppCompat_DropDownItem_Spinner = 2132017361;
    public static final int Base_Widget_AppCompat_EditText = 2132017362;
    public static final int Base_Widget_AppCompat_ImageButton = 2132017363;
    public static final int Base_Widget_AppCompat_Light_ActionBar = 2132017364;
    public static final int Base_Widget_AppCompat_Light_ActionBar_Solid = 2132017365;
    public static final int Base_Widget_AppCompat_Light_ActionBar_TabBar = 2132017366;
    public static final int Base_Widget_AppCompat_Light_ActionBar_TabText = 2132017367;
    public static final int Base_Widget_AppCompat_Light_ActionBar_TabText_Inverse = 2132017368;
    public static final int Base_Widget_AppCompat_Light_ActionBar_TabView = 2132017369;
    public static final int Base_Widget_AppCompat_Light_PopupMenu = 2132017370;
    public static final int Base_Widget_AppCompat_Light_PopupMenu_Overflow = 2132017371;
    public static final int Base_Widget_AppCompat_ListMenuView = 2132017372;
    public static final int Base_Widget_AppCompat_ListPopupWindow = 2132017373;
    public static final int Base_Widget_AppCompat_ListView = 2132017374;
    public static final int Base_Widget_AppCompat_ListView_DropDown = 2132017375;
    public static final int Base_Widget_AppCompat_ListView_Menu = 2132017376;
    public static final int Base_Widget_AppCompat_PopupMenu = 2132017377;
    public static final int Base_Widget_AppCompat_PopupMenu_Overflow = 2132017378;
    public static final int Base_Widget_AppCompat_PopupWindow = 2132017379;
    public static final int Base_Widget_AppCompat_ProgressBar = 2132017380;
    public static final int Base_Widget_AppCompat_ProgressBar_Horizontal = 2132017381;
    public static final int Base_Widget_AppCompat_RatingBar = 2132017382;
    public static final int Base_Widget_AppCompat_RatingBar_Indicator = 2132017383;
    public static final int Base_Widget_AppCompat_RatingBar_Small = 2132017384;
    public static final int Base_Widget_AppCompat_SearchView = 2132017385;
    public static final int Base_Widget_AppCompat_SearchView_ActionBar = 2132017386;
    public static final int Base_Widget_AppCompat_SeekBar = 2132017387;
    public static final int Base_Widget_AppCompat_SeekBar_Discrete = 2132017388;
    public static final int Base_Widget_AppCompat_Spinner = 2132017389;
    public static final int Base_Widget_AppCompat_Spinner_Underlined = 2132017390;
    public static final int Base_Widget_AppCompat_TextView = 2132017391;
    public static final int Base_Widget_AppCompat_TextView_SpinnerItem = 2132017392;
    public static final int Base_Widget_AppCompat_Toolbar = 2132017393;
    public static final int Base_Widget_AppCompat_Toolbar_Button_Navigation = 2132017394;
    public static final int Base_Widget_Design_TabLayout = 2132017395;
    /**
     * Jumps from 2132017395 on the line above to 2132017414, so none of the 18 values 2132017396
     * to 2132017413 is used.
     */
    public static final int Base_Widget_MaterialComponents_AutoCompleteTextView = 2132017414;
    public static final int Base_Widget_MaterialComponents_CheckedTextView = 2132017415;
    public static final int Base_Widget_MaterialComponents_Chip = 2132017416;
    /**
     * Holds 2132017419 after Chip's 2132017416, leaving 2132017417 and 2132017418 unused; the
     * PopupMenu group then runs to 2132017423 on Slider.
     */
    public static final int Base_Widget_MaterialComponents_PopupMenu = 2132017419;
    public static final int Base_Widget_MaterialComponents_PopupMenu_ContextMenu = 2132017420;
    public static final int Base_Widget_MaterialComponents_PopupMenu_ListPopupWindow = 2132017421;
    public static final int Base_Widget_MaterialComponents_PopupMenu_Overflow = 2132017422;
    public static final int Base_Widget_MaterialComponents_Slider = 2132017423;
    /**
     * Skips 2132017424; this field and the next two hold 2132017425 to 2132017427.
     */
    public static final int Base_Widget_MaterialComponents_TextInputEditText = 2132017425;
    public static final int Base_Widget_MaterialComponents_TextInputLayout = 2132017426;
    public static final int Base_Widget_MaterialComponents_TextView = 2132017427;
    /**
     * A name sorts ahead of every longer name it prefixes, so CardView (2132017444) comes before
     * CardView_Dark (2132017445) and CardView_Light (2132017446); here the values happen to follow
     * the same order. No field holds 2132017428 to 2132017443.
     */
    public static final int CardView = 2132017444;
    public static final int CardView_Dark = 2132017445;
    public static final int CardView_Light = 2132017446;
    public static final int EmptyTheme = 2132017457;
    /**
     * These ten fields hold the unbroken run 2132017532 to 2132017541, in the same order as their
     * names.
     */
    public static final int MaterialAlertDialog_MaterialComponents = 2132017532;
    public static final int MaterialAlertDialog_MaterialComponents_Body_Text = 2132017533;
    public static final int MaterialAlertDialog_MaterialComponents_Picker_Date_Calendar = 2132017534;
    public static final int MaterialAlertDialog_MaterialComponents_Picker_Date_Spinner = 2132017535;
    public static final int MaterialAlertDialog_MaterialComponents_Title_Icon = 2132017536;
    public static final int MaterialAlertDialog_MaterialComponents_Title_Icon_CenterStacked = 2132017537;
    public static final int MaterialAlertDialog_MaterialComponents_Title_Panel = 2132017538;
    public static final int MaterialAlertDialog_MaterialComponents_Title_Panel_CenterStacked = 2132017539;
    public static final int MaterialAlertDialog_MaterialComponents_Title_Text = 2132017540;
    public static final int MaterialAlertDialog_MaterialComponents_Title_Text_CenterStacked = 2132017541;
    /**
     * The fourteen Platform_ fields hold 2132017571 to 2132017584 in step, one per line.
     */
    public static final int Platform_AppCompat = 2132017571;
    public static final int Platform_AppCompat_Light = 2132017572;
    public static final int Platform_MaterialComponents = 2132017573;
    public static final int Platform_MaterialComponents_Dialog = 2132017574;
    public static final int Platform_MaterialComponents_Light = 2132017575;
    public static final int Platform_MaterialComponents_Light_Dialog = 2132017576;
    public static final int Platform_ThemeOverlay_AppCompat = 2132017577;
    public static final int Platform_ThemeOverlay_AppCompat_Dark = 2132017578;
    public static final int Platform_ThemeOverlay_AppCompat_Light = 2132017579;
    public static final int Platform_V21_AppCompat = 2132017580;
    public static final int Platform_V21_AppCompat_Light = 2132017581;
    public static final int Platform_V25_AppCompat = 2132017582;
    public static final int Platform_V25_AppCompat_Light = 2132017583;
    public static final int Platform_Widget_AppCompat_Spinner = 2132017584;
    /**
     * Holds 2132017585, while its underscored children Preference_Category onward fill 2132017586
     * to 2132017606; the PreferenceFragment and PreferenceTheme names are listed in between
     * because 'F' (70) and 'T' (84) both sort before '_' (95).
     */
    public static final int Preference = 2132017585;
    public static final int PreferenceFragment = 2132017608;
    public static final int PreferenceFragmentList = 2132017610;
    public static final int PreferenceFragmentList_Material = 2132017611;
    /**
     * Holds 2132017609 but follows PreferenceFragmentList_Material (2132017611), because 'L' (76)
     * sorts before '_' (95).
     */
    public static final int PreferenceFragment_Material = 2132017609;
    /**
     * Holds 2132017613 after 2132017611 on PreferenceFragmentList_Material, so 2132017612 is
     * unused; the theme fields then run to 2132017616.
     */
    public static final int PreferenceTheme = 2132017613;
    public static final int PreferenceThemeOverlay = 2132017614;
    public static final int PreferenceThemeOverlay_v14 = 2132017615;
    public static final int PreferenceThemeOverlay_v14_Material = 2132017616;
    public static final int Preference_Category = 2132017586;
    public static final int Preference_Category_Material = 2132017587;
    public static final int Preference_CheckBoxPreference = 2132017588;
    public static final int Preference_CheckBoxPreference_Material = 2132017589;
    public static final int Preference_DialogPreference = 2132017590;
    public static final int Preference_DialogPreference_EditTextPreference = 2132017591;
    public static final int Preference_DialogPreference_EditTextPreference_Material = 2132017592;
    public static final int Preference_DialogPreference_Material = 2132017593;
    public static final int Preference_DropDown = 2132017594;
    public static final int Preference_DropDown_Material = 2132017595;
    public static final int Preference_Information = 2132017596;
    public static final int Preference_Information_Material = 2132017597;
    public static final int Preference_Material = 2132017598;
    public static final int Preference_PreferenceScreen = 2132017599;
    public static final int Preference_PreferenceScreen_Material = 2132017600;
    public static final int Preference_SeekBarPreference = 2132017601;
    public static final int Preference_SeekBarPreference_Material = 2132017602;
    public static final int Preference_SwitchPreference = 2132017603;
    /**
     * The Compat fields (2132017605, 2132017606) sort before SwitchPreference_Material
     * (2132017604) because 'C' (67) comes before '_' (95).
     */
    public static final int Preference_SwitchPreferenceCompat = 2132017605;
    public static final int Preference_SwitchPreferenceCompat_Material = 2132017606;
    public static final int Preference_SwitchPreference_Material = 2132017604;
    /**
     * Starts at 2132017624, so no field holds 2132017617 to 2132017623; the right-to-left fields
     * from here through RtlUnderlay_Widget_AppCompat_ActionButton_Overflow cover 2132017624 to
     * 2132017640, 17 values over 17 lines.
     */
    public static final int RtlOverlay_DialogWindowTitle_AppCompat = 2132017624;
    public static final int RtlOverlay_Widget_AppCompat_ActionBar_TitleItem = 2132017625;
    public static final int RtlOverlay_Widget_AppCompat_DialogTitle_Icon = 2132017626;
    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem = 2132017627;
    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_InternalGroup = 2132017628;
    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Shortcut = 2132017629;
    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_SubmenuArrow = 2132017630;
    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Text = 2132017631;
    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Title = 2132017632;
    /**
     * Holds 2132017638 yet is listed before the Search_DropDown fields at 2132017633 to
     * 2132017637, since 'V' (86) in SearchView sorts before the '_' (95) in Search_.
     */
    public static final int RtlOverlay_Widget_AppCompat_SearchView_MagIcon = 2132017638;
    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown = 2132017633;
    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon1 = 2132017634;
    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon2 = 2132017635;
    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Query = 2132017636;
    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Text = 2132017637;
    public static final int RtlUnderlay_Widget_AppCompat_ActionButton = 2132017639;
    public static final int RtlUnderlay_Widget_AppCompat_ActionButton_Overflow = 2132017640;
    /**
     * Holds 2132017641; the next value used is 2132017667 on ShapeAppearance_MaterialComponents
     * further down, so 2132017642 to 2132017666 are unused.
     */
    public static final int SafeToastTextStyle = 2132017641;
    /**
     * The ShapeAppearanceOverlay fields (2132017673 upward) are listed before the ShapeAppearance_
     * fields (2132017667 to 2132017672), because 'O' (79) comes before '_' (95).
     */
    public static final int ShapeAppearanceOverlay = 2132017673;
    public static final int ShapeAppearanceOverlay_BottomLeftDifferentCornerSize = 2132017674;
    public static final int ShapeAppearanceOverlay_BottomRightCut = 2132017675;
    public static final int ShapeAppearanceOverlay_Cut = 2132017676;
    public static final int ShapeAppearanceOverlay_DifferentCornerSize = 2132017677;
    /**
     * Jumps from 2132017677 to 2132017684, leaving six values unused; the overlay run ends at
     * 2132017693 on TopRightDifferentCornerSize.
     */
    public static final int ShapeAppearanceOverlay_MaterialComponents_BottomSheet = 2132017684;
    public static final int ShapeAppearanceOverlay_MaterialComponents_Chip = 2132017685;
    public static final int ShapeAppearanceOverlay_MaterialComponents_ExtendedFloatingActionButton = 2132017686;
    public static final int ShapeAppearanceOverlay_MaterialComponents_FloatingActionButton = 2132017687;
    public static final int ShapeAppearanceOverlay_MaterialComponents_MaterialCalendar_Day = 2132017688;
    public static final int ShapeAppearanceOverlay_MaterialComponents_MaterialCalendar_Window_Fullscreen = 2132017689;
    public static final int ShapeAppearanceOverlay_MaterialComponents_MaterialCalendar_Year = 2132017690;
    public static final int ShapeAppearanceOverlay_MaterialComponents_TextInputLayout_FilledBox = 2132017691;
    public static final int ShapeAppearanceOverlay_TopLeftCut = 2132017692;
    public static final int ShapeAppearanceOverlay_TopRightDifferentCornerSize = 2132017693;
    public static final int ShapeAppearance_MaterialComponents = 2132017667;
    public static final int ShapeAppearance_MaterialComponents_LargeComponent = 2132017668;
    public static final int ShapeAppearance_MaterialComponents_MediumComponent = 2132017669;
    public static final int ShapeAppearance_MaterialComponents_SmallComponent = 2132017670;
    public static final int ShapeAppearance_MaterialComponents_Test = 2132017671;
    public static final int ShapeAppearance_MaterialComponents_Tooltip = 2132017672;
    /**
     * The TestStyle and TestTheme fields (2132017701 to 2132017706) precede the Test_ fields
     * (2132017696 to 2132017700), since 'S' (83) and 'T' (84) both sort before '_' (95); no field
     * holds 2132017694 or 2132017695.
     */
    public static final int TestStyleWithLineHeight = 2132017701;
    public static final int TestStyleWithLineHeightAppearance = 2132017702;
    public static final int TestStyleWithThemeLineHeightAttribute = 2132017703;
    /**
     * Lowercase 'o' (111) sorts after uppercase 'T' (84), so WithoutLineHeight follows
     * WithThemeLineHeightAttribute even though "Without" is the shorter prefix.
     */
    public static final int TestStyleWithoutLineHeight = 2132017704;
    public static final int TestThemeWithLineHeight = 2132017705;
    public static final int TestThemeWithLineHeightDisabled = 2132017706;
    public static final int Test_ShapeAppearanceOverlay_MaterialComponents_MaterialCalendar_Day = 2132017696;
    public static final int Test_Theme_MaterialComponents_MaterialCalendar = 2132017697;
    public static final int Test_Widget_MaterialComponents_MaterialCalendar = 2132017698;
    public static final int Test_Widget_MaterialComponents_MaterialCalendar_Day = 2132017699;
    public static final int Test_Widget_MaterialComponents_MaterialCalendar_Day_Selected = 2132017700;
    /**
     * Starts at 2132017708, so 2132017707 is unused; from here through TextAppearance_Design_Tab
     * the 69 fields fill 2132017708 to 2132017776 one per line.
     */
    public static final int TextAppearance_AppCompat = 2132017708;
    public static final int TextAppearance_AppCompat_Body1 = 2132017709;
    public static final int TextAppearance_AppCompat_Body2 = 2132017710;
    public static final int TextAppearance_AppCompat_Button = 2132017711;
    public static final int TextAppearance_AppCompat_Caption = 2132017712;
    public static final int TextAppearance_AppCompat_Display1 = 2132017713;
    public static final int TextAppearance_AppCompat_Display2 = 2132017714;
    public static final int TextAppearance_AppCompat_Display3 = 2132017715;
    public static final int TextAppearance_AppCompat_Display4 = 2132017716;
    public static final int TextAppearance_AppCompat_Headline = 2132017717;
    public static final int TextAppearance_AppCompat_Inverse = 2132017718;
    public static final int TextAppearance_AppCompat_Large = 2132017719;
    public static final int TextAppearance_AppCompat_Large_Inverse = 2132017720;
    public static final int TextAppearance_AppCompat_Light_SearchResult_Subtitle = 2132017721;
    public static final int TextAppearance_AppCompat_Light_SearchResult_Title = 2132017722;
    public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 2132017723;
    public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 2132017724;
    public static final int TextAppearance_AppCompat_Medium = 2132017725;
    public static final int TextAppearance_AppCompat_Medium_Inverse = 2132017726;
    public static final int TextAppearance_AppCompat_Menu = 2132017727;
    public static final int TextAppearance_AppCompat_SearchResult_Subtitle = 2132017728;
    public static final int TextAppearance_AppCompat_SearchResult_Title = 2132017729;
    public static final int TextAppearance_AppCompat_Small = 2132017730;
    public static final int TextAppearance_AppCompat_Small_Inverse = 2132017731;
    public static final int TextAppearance_AppCompat_Subhead = 2132017732;
    public static final int TextAppearance_AppCompat_Subhead_Inverse = 2132017733;
    public static final int TextAppearance_AppCompat_Title = 2132017734;
    public static final int TextAppearance_AppCompat_Title_Inverse = 2132017735;
    public static final int TextAppearance_AppCompat_Tooltip = 2132017736;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Menu = 2132017737;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 2132017738;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 2132017739;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Title = 2132017740;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 2132017741;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 2132017742;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle_Inverse = 2132017743;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Title = 2132017744;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Title_Inverse = 2132017745;
    public static final int TextAppearance_AppCompat_Widget_Button = 2132017746;
    public static final int TextAppearance_AppCompat_Widget_Button_Borderless_Colored = 2132017747;
    public static final int TextAppearance_AppCompat_Widget_Button_Colored = 2132017748;
    public static final int TextAppearance_AppCompat_Widget_Button_Inverse = 2132017749;
    public static final int TextAppearance_AppCompat_Widget_DropDownItem = 2132017750;
    public static final int TextAppearance_AppCompat_Widget_PopupMenu_Header = 2132017751;
    public static final int TextAppearance_AppCompat_Widget_PopupMenu_Large = 2132017752;
    public static final int TextAppearance_AppCompat_Widget_PopupMenu_Small = 2132017753;
    public static final int TextAppearance_AppCompat_Widget_Switch = 2132017754;
    public static final int TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 2132017755;
    public static final int TextAppearance_Compat_Notification = 2132017756;
    public static final int TextAppearance_Compat_Notification_Info = 2132017757;
    public static final int TextAppearance_Compat_Notification_Info_Media = 2132017758;
    public static final int TextAppearance_Compat_Notification_Line2 = 2132017759;
    public static final int TextAppearance_Compat_Notification_Line2_Media = 2132017760;
    public static final int TextAppearance_Compat_Notification_Media = 2132017761;
    public static final int TextAppearance_Compat_Notification_Time = 2132017762;
    public static final int TextAppearance_Compat_Notification_Time_Media = 2132017763;
    public static final int TextAppearance_Compat_Notification_Title = 2132017764;
    public static final int TextAppearance_Compat_Notification_Title_Media = 2132017765;
    public static final int TextAppearance_Design_CollapsingToolbar_Expanded = 2132017766;
    public static final int TextAppearance_Design_Counter = 2132017767;
    public static final int TextAppearance_Design_Counter_Overflow = 2132017768;
    public static final int TextAppearance_Design_Error = 2132017769;
    public static final int TextAppearance_Design_HelperText = 2132017770;
    public static final int TextAppearance_Design_Hint = 2132017771;
    public static final int TextAppearance_Design_Placeholder = 2132017772;
    public static final int TextAppearance_Design_Prefix = 2132017773;
    public static final int TextAppearance_Design_Snackbar_Message = 2132017774;
    public static final int TextAppearance_Design_Suffix = 2132017775;
    public static final int TextAppearance_Design_Tab = 2132017776;
    /**
     * Jumps from 2132017776 on the line above to 2132017810, so none of the 33 values from
     * 2132017777 to 2132017809 is used.
     */
    public static final int TextAppearance_MaterialComponents_Badge = 2132017810;
    public static final int TextAppearance_MaterialComponents_Body1 = 2132017811;
    public static final int TextAppearance_MaterialComponents_Body2 = 2132017812;
    public static final int TextAppearance_MaterialComponents_Button = 2132017813;
    public static final int TextAppearance_MaterialComponents_Caption = 2132017814;
    public static final int TextAppearance_MaterialComponents_Chip = 2132017815;
    public static final int TextAppearance_MaterialComponents_Headline1 = 2132017816;
    public static final int TextAppearance_MaterialComponents_Headline2 = 2132017817;
    public static final int TextAppearance_MaterialComponents_Headline3 = 2132017818;
    public static final int TextAppearance_MaterialComponents_Headline4 = 2132017819;
    public static final int TextAppearance_MaterialComponents_Headline5 = 2132017820;
    public static final int TextAppearance_MaterialComponents_Headline6 = 2132017821;
    public static final int TextAppearance_MaterialComponents_Overline = 2132017822;
    public static final int TextAppearance_MaterialComponents_Subtitle1 = 2132017823;
    public static final int TextAppearance_MaterialComponents_Subtitle2 = 2132017824;
    /**
     * Holds 2132017826, leaving 2132017825 unused between it and Subtitle2.
     */
    public static final int TextAppearance_MaterialComponents_Tooltip = 2132017826;
    /**
     * Resumes at 2132017830 after the tooltip's 2132017826; these three fields end at 2132017832,
     * and Theme_AppCompat further down continues at 2132017833.
     */
    public static final int TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 2132017830;
    public static final int TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 2132017831;
    public static final int TextAppearance_Widget_AppCompat_Toolbar_Title = 2132017832;
    /**
     * Holds 2132018043, one above ThemeOverlay_MaterialComponents_Toolbar_Surface (2132018042),
     * but sorts before every ThemeOverlay_ field because 'C' (67) comes before '_' (95).
     */
    public static final int ThemeOverlayColorAccentRed = 2132018043;
    /**
     * These ten AppCompat overlays fill 2132017944 to 2132017953; the next overlay value,
     * 2132018003, is 50 higher, so the 49 values between are unused.
     */
    public static final int ThemeOverlay_AppCompat = 2132017944;
    public static final int ThemeOverlay_AppCompat_ActionBar = 2132017945;
    public static final int ThemeOverlay_AppCompat_Dark = 2132017946;
    public static final int ThemeOverlay_AppCompat_Dark_ActionBar = 2132017947;
    public static final int ThemeOverlay_AppCompat_DayNight = 2132017948;
    public static final int ThemeOverlay_AppCompat_DayNight_ActionBar = 2132017949;
    public static final int ThemeOverlay_AppCompat_Dialog = 2132017950;
    public static final int ThemeOverlay_AppCompat_Dialog_Alert = 2132017951;
    public static final int ThemeOverlay_AppCompat_Light = 2132017952;
    public static final int ThemeOverlay_Design_TextInputEditText = 2132017953;
    /**
     * From here through TextInputEditText_OutlinedBox_Dense the 34 fields fill 2132018003 to
     * 2132018036 one per line.
     */
    public static final int ThemeOverlay_MaterialComponents = 2132018003;
    public static final int ThemeOverlay_MaterialComponents_ActionBar = 2132018004;
    public static final int ThemeOverlay_MaterialComponents_ActionBar_Primary = 2132018005;
    public static final int ThemeOverlay_MaterialComponents_ActionBar_Surface = 2132018006;
    public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView = 2132018007;
    public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView_FilledBox = 2132018008;
    public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView_FilledBox_Dense = 2132018009;
    public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView_OutlinedBox = 2132018010;
    public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView_OutlinedBox_Dense = 2132018011;
    public static final int ThemeOverlay_MaterialComponents_BottomAppBar_Primary = 2132018012;
    public static final int ThemeOverlay_MaterialComponents_BottomAppBar_Surface = 2132018013;
    public static final int ThemeOverlay_MaterialComponents_BottomSheetDialog = 2132018014;
    public static final int ThemeOverlay_MaterialComponents_Dark = 2132018015;
    public static final int ThemeOverlay_MaterialComponents_Dark_ActionBar = 2132018016;
    public static final int ThemeOverlay_MaterialComponents_DayNight_BottomSheetDialog = 2132018017;
    public static final int ThemeOverlay_MaterialComponents_Dialog = 2132018018;
    public static final int ThemeOverlay_MaterialComponents_Dialog_Alert = 2132018019;
    public static final int ThemeOverlay_MaterialComponents_Dialog_Alert_Framework = 2132018020;
    public static final int ThemeOverlay_MaterialComponents_Light = 2132018021;
    public static final int ThemeOverlay_MaterialComponents_Light_Dialog_Alert_Framework = 2132018022;
    public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog = 2132018023;
    public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Centered = 2132018024;
    public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date = 2132018025;
    public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date_Calendar = 2132018026;
    public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date_Header_Text = 2132018027;
    public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date_Header_Text_Day = 2132018028;
    public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date_Spinner = 2132018029;
    public static final int ThemeOverlay_MaterialComponents_MaterialCalendar = 2132018030;
    public static final int ThemeOverlay_MaterialComponents_MaterialCalendar_Fullscreen = 2132018031;
    public static final int ThemeOverlay_MaterialComponents_TextInputEditText = 2132018032;
    public static final int ThemeOverlay_MaterialComponents_TextInputEditText_FilledBox = 2132018033;
    public static final int ThemeOverlay_MaterialComponents_TextInputEditText_FilledBox_Dense = 2132018034;
    public static final int ThemeOverlay_MaterialComponents_TextInputEditText_OutlinedBox = 2132018035;
    public static final int ThemeOverlay_MaterialComponents_TextInputEditText_OutlinedBox_Dense = 2132018036;
    /**
     * Jumps from 2132018036 on the line above to 2132018041, so 2132018037 to 2132018040 are
     * unused.
     */
    public static final int ThemeOverlay_MaterialComponents_Toolbar_Primary = 2132018041;
    public static final int ThemeOverlay_MaterialComponents_Toolbar_Surface = 2132018042;
    /**
     * Numerically continues just after TextAppearance_Widget_AppCompat_Toolbar_Title (2132017832),
     * yet the ThemeOverlay fields, whose values start at 2132017944, are listed before it because
     * 'O' (79) sorts before '_' (95).
     */
    public static final int Theme_AppCompat = 2132017833;
    public static final int Theme_AppCompat_CompactMenu = 2132017834;
    public static final int Theme_AppCompat_DayNight = 2132017835;
    public static final int Theme_AppCompat_DayNight_DarkActionBar = 2132017836;
    public static final int Theme_AppCompat_DayNight_Dialog = 2132017837;
    /**
     * Holds 2132017840, while the Dialog_Alert and Dialog_MinWidth fields after it hold 2132017838
     * and 2132017839, the 'W' before '_' inversion again.
     */
    public static final int Theme_AppCompat_DayNight_DialogWhenLarge = 2132017840;
    public static final int Theme_AppCompat_DayNight_Dialog_Alert = 2132017838;
    public static final int Theme_AppCompat_DayNight_Dialog_MinWidth = 2132017839;
    public static final int Theme_AppCompat_DayNight_NoActionBar = 2132017841;
    public static final int Theme_AppCompat_Dialog = 2132017842;
    public static final int Theme_AppCompat_DialogWhenLarge = 2132017845;
    public static final int Theme_AppCompat_Dialog_Alert = 2132017843;
    public static final int Theme_AppCompat_Dialog_MinWidth = 2132017844;
    public static final int Theme_AppCompat_Empty = 2132017846;
    public static final int Theme_AppCompat_Light = 2132017847;
    public static final int Theme_AppCompat_Light_DarkActionBar = 2132017848;
    public static final int Theme_AppCompat_Light_Dialog = 2132017849;
    public static final int Theme_AppCompat_Light_DialogWhenLarge = 2132017852;
    public static final int Theme_AppCompat_Light_Dialog_Alert = 2132017850;
    public static final int Theme_AppCompat_Light_Dialog_MinWidth = 2132017851;
    public static final int Theme_AppCompat_Light_NoActionBar = 2132017853;
    /**
     * Holds 2132017855 after Light_NoActionBar's 2132017853, so 2132017854 is unused; the six
     * Theme_Design fields then fill 2132017856 to 2132017861.
     */
    public static final int Theme_AppCompat_NoActionBar = 2132017855;
    public static final int Theme_Design = 2132017856;
    public static final int Theme_Design_BottomSheetDialog = 2132017857;
    public static final int Theme_Design_Light = 2132017858;
    public static final int Theme_Design_Light_BottomSheetDialog = 2132017859;
    public static final int Theme_Design_Light_NoActionBar = 2132017860;
    public static final int Theme_Design_NoActionBar = 2132017861;
    /**
     * Jumps from 2132017861 to 2132017890, leaving the 28 values 2132017862 to 2132017889 unused;
     * from here through NoActionBar_Bridge the 49 fields fill 2132017890 to 2132017938 in a
     * shuffled order.
     */
    public static final int Theme_MaterialComponents = 2132017890;
    public static final int Theme_MaterialComponents_BottomSheetDialog = 2132017891;
    public static final int Theme_MaterialComponents_Bridge = 2132017892;
    public static final int Theme_MaterialComponents_CompactMenu = 2132017893;
    public static final int Theme_MaterialComponents_DayNight = 2132017894;
    public static final int Theme_MaterialComponents_DayNight_BottomSheetDialog = 2132017895;
    public static final int Theme_MaterialComponents_DayNight_Bridge = 2132017896;
    public static final int Theme_MaterialComponents_DayNight_DarkActionBar = 2132017897;
    public static final int Theme_MaterialComponents_DayNight_DarkActionBar_Bridge = 2132017898;
    public static final int Theme_MaterialComponents_DayNight_Dialog = 2132017899;
    /**
     * Holds 2132017907, the top of the DayNight dialog block, though the eight DayNight Dialog_
     * fields after it hold 2132017900 to 2132017906.
     */
    public static final int Theme_MaterialComponents_DayNight_DialogWhenLarge = 2132017907;
    public static final int Theme_MaterialComponents_DayNight_Dialog_Alert = 2132017900;
    public static final int Theme_MaterialComponents_DayNight_Dialog_Alert_Bridge = 2132017901;
    public static final int Theme_MaterialComponents_DayNight_Dialog_Bridge = 2132017902;
    public static final int Theme_MaterialComponents_DayNight_Dialog_FixedSize = 2132017903;
    public static final int Theme_MaterialComponents_DayNight_Dialog_FixedSize_Bridge = 2132017904;
    public static final int Theme_MaterialComponents_DayNight_Dialog_MinWidth = 2132017905;
    public static final int Theme_MaterialComponents_DayNight_Dialog_MinWidth_Bridge = 2132017906;
    public static final int Theme_MaterialComponents_DayNight_NoActionBar = 2132017908;
    public static final int Theme_MaterialComponents_DayNight_NoActionBar_Bridge = 2132017909;
    public static final int Theme_MaterialComponents_Dialog = 2132017910;
    /**
     * Holds 2132017918, while the Dialog_ fields listed after it hold 2132017911 to 2132017917;
     * the 'W' before '_' rule reorders this block too.
     */
    public static final int Theme_MaterialComponents_DialogWhenLarge = 2132017918;
    public static final int Theme_MaterialComponents_Dialog_Alert = 2132017911;
    public static final int Theme_MaterialComponents_Dialog_Alert_Bridge = 2132017912;
    public static final int Theme_MaterialComponents_Dialog_Bridge = 2132017913;
    public static final int Theme_MaterialComponents_Dialog_FixedSize = 2132017914;
    public static final int Theme_MaterialComponents_Dialog_FixedSize_Bridge = 2132017915;
    public static final int Theme_MaterialComponents_Dialog_MinWidth = 2132017916;
    public static final int Theme_MaterialComponents_Dialog_MinWidth_Bridge = 2132017917;
    public static final int Theme_MaterialComponents_Light = 2132017919;
    public static final int Theme_MaterialComponents_Light_BarSize = 2132017920;
    public static final int Theme_MaterialComponents_Light_BottomSheetDialog = 2132017921;
    public static final int Theme_MaterialComponents_Light_Bridge = 2132017922;
    public static final int Theme_MaterialComponents_Light_DarkActionBar = 2132017923;
    public static final int Theme_MaterialComponents_Light_DarkActionBar_Bridge = 2132017924;
    public static final int Theme_MaterialComponents_Light_Dialog = 2132017925;
    /**
     * Holds 2132017933, above the Light_Dialog_ fields after it at 2132017926 to 2132017932.
     */
    public static final int Theme_MaterialComponents_Light_DialogWhenLarge = 2132017933;
    public static final int Theme_MaterialComponents_Light_Dialog_Alert = 2132017926;
    public static final int Theme_MaterialComponents_Light_Dialog_Alert_Bridge = 2132017927;
    public static final int Theme_MaterialComponents_Light_Dialog_Bridge = 2132017928;
    public static final int Theme_MaterialComponents_Light_Dialog_FixedSize = 2132017929;
    public static final int Theme_MaterialComponents_Light_Dialog_FixedSize_Bridge = 2132017930;
    public static final int Theme_MaterialComponents_Light_Dialog_MinWidth = 2132017931;
    public static final int Theme_MaterialComponents_Light_Dialog_MinWidth_Bridge = 2132017932;
    public static final int Theme_MaterialComponents_Light_LargeTouch = 2132017934;
    public static final int Theme_MaterialComponents_Light_NoActionBar = 2132017935;
    public static final int Theme_MaterialComponents_Light_NoActionBar_Bridge = 2132017936;
    public static final int Theme_MaterialComponents_NoActionBar = 2132017937;
    public static final int Theme_MaterialComponents_NoActionBar_Bridge = 2132017938;
    /**
     * Holds 2132018051, so 2132018044 to 2132018050 are unused after ThemeOverlayColorAccentRed;
     * from here through Widget_Design_TextInputLayout the 86 fields fill 2132018051 to 2132018136.
     */
    public static final int Widget_AppCompat_ActionBar = 2132018051;
    public static final int Widget_AppCompat_ActionBar_Solid = 2132018052;
    public static final int Widget_AppCompat_ActionBar_TabBar = 2132018053;
    public static final int Widget_AppCompat_ActionBar_TabText = 2132018054;
    public static final int Widget_AppCompat_ActionBar_TabView = 2132018055;
    public static final int Widget_AppCompat_ActionButton = 2132018056;
    public static final int Widget_AppCompat_ActionButton_CloseMode = 2132018057;
    public static final int Widget_AppCompat_ActionButton_Overflow = 2132018058;
    public static final int Widget_AppCompat_ActionMode = 2132018059;
    public static final int Widget_AppCompat_ActivityChooserView = 2132018060;
    public static final int Widget_AppCompat_AutoCompleteTextView = 2132018061;
    public static final int Widget_AppCompat_Button = 2132018062;
    /**
     * Holds 2132018068 and precedes Button_Borderless at 2132018063, since 'B' (66) in ButtonBar
     * sorts before the '_' (95) in Button_.
     */
    public static final int Widget_AppCompat_ButtonBar = 2132018068;
    public static final int Widget_AppCompat_ButtonBar_AlertDialog = 2132018069;
    public static final int Widget_AppCompat_Button_Borderless = 2132018063;
    public static final int Widget_AppCompat_Button_Borderless_Colored = 2132018064;
    public static final int Widget_AppCompat_Button_ButtonBar_AlertDialog = 2132018065;
    public static final int Widget_AppCompat_Button_Colored = 2132018066;
    public static final int Widget_AppCompat_Button_Small = 2132018067;
    public static final int Widget_AppCompat_CompoundButton_CheckBox = 2132018070;
    public static final int Widget_AppCompat_CompoundButton_RadioButton = 2132018071;
    public static final int Widget_AppCompat_CompoundButton_Switch = 2132018072;
    public static final int Widget_AppCompat_DrawerArrowToggle = 2132018073;
    public static final int Widget_AppCompat_DropDownItem_Spinner = 2132018074;
    public static final int Widget_AppCompat_EditText = 2132018075;
    public static final int Widget_AppCompat_ImageButton = 2132018076;
    public static final int Widget_AppCompat_Light_ActionBar = 2132018077;
    public static final int Widget_AppCompat_Light_ActionBar_Solid = 2132018078;
    public static final int Widget_AppCompat_Light_ActionBar_Solid_Inverse = 2132018079;
    public static final int Widget_AppCompat_Light_ActionBar_TabBar = 2132018080;
    public static final int Widget_AppCompat_Light_ActionBar_TabBar_Inverse = 2132018081;
    public static final int Widget_AppCompat_Light_ActionBar_TabText = 2132018082;
    public static final int Widget_AppCompat_Light_ActionBar_TabText_Inverse = 2132018083;
    public static final int Widget_AppCompat_Light_ActionBar_TabView = 2132018084;
    public static final int Widget_AppCompat_Light_ActionBar_TabView_Inverse = 2132018085;
    public static final int Widget_AppCompat_Light_ActionButton = 2132018086;
    public static final int Widget_AppCompat_Light_ActionButton_CloseMode = 2132018087;
    public static final int Widget_AppCompat_Light_ActionButton_Overflow = 2132018088;
    public static final int Widget_AppCompat_Light_ActionMode_Inverse = 2132018089;
    public static final int Widget_AppCompat_Light_ActivityChooserView = 2132018090;
    public static final int Widget_AppCompat_Light_AutoCompleteTextView = 2132018091;
    public static final int Widget_AppCompat_Light_DropDownItem_Spinner = 2132018092;
    public static final int Widget_AppCompat_Light_ListPopupWindow = 2132018093;
    public static final int Widget_AppCompat_Light_ListView_DropDown = 2132018094;
    public static final int Widget_AppCompat_Light_PopupMenu = 2132018095;
    public static final int Widget_AppCompat_Light_PopupMenu_Overflow = 2132018096;
    public static final int Widget_AppCompat_Light_SearchView = 2132018097;
    public static final int Widget_AppCompat_Light_Spinner_DropDown_ActionBar = 2132018098;
    public static final int Widget_AppCompat_ListMenuView = 2132018099;
    public static final int Widget_AppCompat_ListPopupWindow = 2132018100;
    public static final int Widget_AppCompat_ListView = 2132018101;
    public static final int Widget_AppCompat_ListView_DropDown = 2132018102;
    public static final int Widget_AppCompat_ListView_Menu = 2132018103;
    public static final int Widget_AppCompat_PopupMenu = 2132018104;
    public static final int Widget_AppCompat_PopupMenu_Overflow = 2132018105;
    public static final int Widget_AppCompat_PopupWindow = 2132018106;
    public static final int Widget_AppCompat_ProgressBar = 2132018107;
    public static final int Widget_AppCompat_ProgressBar_Horizontal = 2132018108;
    public static final int Widget_AppCompat_RatingBar = 2132018109;
    public static final int Widget_AppCompat_RatingBar_Indicator = 2132018110;
    public static final int Widget_AppCompat_RatingBar_Small = 2132018111;
    public static final int Widget_AppCompat_SearchView = 2132018112;
    public static final int Widget_AppCompat_SearchView_ActionBar = 2132018113;
    public static final int Widget_AppCompat_SeekBar = 2132018114;
    public static final int Widget_AppCompat_SeekBar_Discrete = 2132018115;
    public static final int Widget_AppCompat_Spinner = 2132018116;
    public static final int Widget_AppCompat_Spinner_DropDown = 2132018117;
    public static final int Widget_AppCompat_Spinner_DropDown_ActionBar = 2132018118;
    public static final int Widget_AppCompat_Spinner_Underlined = 2132018119;
    public static final int Widget_AppCompat_TextView = 2132018120;
    public static final int Widget_AppCompat_TextView_SpinnerItem = 2132018121;
    public static final int Widget_AppCompat_Toolbar = 2132018122;
    public static final int Widget_AppCompat_Toolbar_Button_Navigation = 2132018123;
    public static final int Widget_Compat_NotificationActionContainer = 2132018124;
    public static final int Widget_Compat_NotificationActionText = 2132018125;
    public static final int Widget_Design_AppBarLayout = 2132018126;
    public static final int Widget_Design_BottomNavigationView = 2132018127;
    public static final int Widget_Design_BottomSheet_Modal = 2132018128;
    public static final int Widget_Design_CollapsingToolbar = 2132018129;
    public static final int Widget_Design_FloatingActionButton = 2132018130;
    public static final int Widget_Design_NavigationView = 2132018131;
    public static final int Widget_Design_ScrimInsetsFrameLayout = 2132018132;
    public static final int Widget_Design_Snackbar = 2132018133;
    public static final int Widget_Design_TabLayout = 2132018134;
    public static final int Widget_Design_TextInputEditText = 2132018135;
    public static final int Widget_Design_TextInputLayout = 2132018136;
    /**
     * Jumps from 2132018136 on the line above to 2132018273, so none of the 136 values from
     * 2132018137 to 2132018272 is used.
     */
    public static final int Widget_MaterialComponents_ActionBar_Primary = 2132018273;
    public static final int Widget_MaterialComponents_ActionBar_PrimarySurface = 2132018274;
    public static final int Widget_MaterialComponents_ActionBar_Solid = 2132018275;
    public static final int Widget_MaterialComponents_ActionBar_Surface = 2132018276;
    /**
     * Holds 2132018278, leaving 2132018277 unused after ActionBar_Surface.
     */
    public static final int Widget_MaterialComponents_AppBarLayout_Primary = 2132018278;
    public static final int Widget_MaterialComponents_AppBarLayout_PrimarySurface = 2132018279;
    public static final int Widget_MaterialComponents_AppBarLayout_Surface = 2132018280;
    public static final int Widget_MaterialComponents_AutoCompleteTextView_FilledBox = 2132018281;
    public static final int Widget_MaterialComponents_AutoCompleteTextView_FilledBox_Dense = 2132018282;
    public static final int Widget_MaterialComponents_AutoCompleteTextView_OutlinedBox = 2132018283;
    public static final int Widget_MaterialComponents_AutoCompleteTextView_OutlinedBox_Dense = 2132018284;
    public static final int Widget_MaterialComponents_Badge = 2132018285;
    public static final int Widget_MaterialComponents_BottomAppBar = 2132018286;
    public static final int Widget_MaterialComponents_BottomAppBar_Colored = 2132018287;
    public static final int Widget_MaterialComponents_BottomAppBar_PrimarySurface = 2132018288;
    public static final int Widget_MaterialComponents_BottomNavigationView = 2132018289;
    public static final int Widget_MaterialComponents_BottomNavigationView_Colored = 2132018290;
    public static final int Widget_MaterialComponents_BottomNavigationView_PrimarySurface = 2132018291;
    public static final int Widget_MaterialComponents_BottomSheet = 2132018292;
    public static final int Widget_MaterialComponents_BottomSheet_Modal = 2132018293;
    public static final int Widget_MaterialComponents_Button = 2132018294;
    public static final int Widget_MaterialComponents_Button_Icon = 2132018295;
    public static final int Widget_MaterialComponents_Button_OutlinedButton = 2132018296;
    public static final int Widget_MaterialComponents_Button_OutlinedButton_Icon = 2132018297;
    public static final int Widget_MaterialComponents_Button_TextButton = 2132018298;
    public static final int Widget_MaterialComponents_Button_TextButton_Dialog = 2132018299;
    public static final int Widget_MaterialComponents_Button_TextButton_Dialog_Flush = 2132018300;
    public static final int Widget_MaterialComponents_Button_TextButton_Dialog_Icon = 2132018301;
    public static final int Widget_MaterialComponents_Button_TextButton_Icon = 2132018302;
    public static final int Widget_MaterialComponents_Button_TextButton_Snackbar = 2132018303;
    public static final int Widget_MaterialComponents_Button_UnelevatedButton = 2132018304;
    public static final int Widget_MaterialComponents_Button_UnelevatedButton_Icon = 2132018305;
    public static final int Widget_MaterialComponents_CardView = 2132018306;
    public static final int Widget_MaterialComponents_CheckedTextView = 2132018307;
    /**
     * Holds 2132018312 but precedes the Chip_ fields at 2132018308 to 2132018311, because 'G' (71)
     * in ChipGroup sorts before '_' (95).
     */
    public static final int Widget_MaterialComponents_ChipGroup = 2132018312;
    public static final int Widget_MaterialComponents_Chip_Action = 2132018308;
    public static final int Widget_MaterialComponents_Chip_Choice = 2132018309;
    public static final int Widget_MaterialComponents_Chip_Entry = 2132018310;
    public static final int Widget_MaterialComponents_Chip_Filter = 2132018311;
    /**
     * Jumps from 2132018312 to 2132018318, so 2132018313 to 2132018317 are unused.
     */
    public static final int Widget_MaterialComponents_CompoundButton_CheckBox = 2132018318;
    public static final int Widget_MaterialComponents_CompoundButton_RadioButton = 2132018319;
    public static final int Widget_MaterialComponents_CompoundButton_Switch = 2132018320;
    public static final int Widget_MaterialComponents_ExtendedFloatingActionButton = 2132018321;
    public static final int Widget_MaterialComponents_ExtendedFloatingActionButton_Icon = 2132018322;
    public static final int Widget_MaterialComponents_FloatingActionButton = 2132018323;
    public static final int Widget_MaterialComponents_Light_ActionBar_Solid = 2132018324;
    /**
     * Holds 2132018326, leaving 2132018325 unused after Light_ActionBar_Solid's 2132018324.
     */
    public static final int Widget_MaterialComponents_MaterialButtonToggleGroup = 2132018326;
    public static final int Widget_MaterialComponents_MaterialCalendar = 2132018327;
    public static final int Widget_MaterialComponents_MaterialCalendar_Day = 2132018328;
    /**
     * Holds 2132018333, above the Day_ fields after it at 2132018329 to 2132018331, since 'T' (84)
     * sorts before '_' (95); 2132018332 is unused.
     */
    public static final int Widget_MaterialComponents_MaterialCalendar_DayTextView = 2132018333;
    public static final int Widget_MaterialComponents_MaterialCalendar_Day_Invalid = 2132018329;
    public static final int Widget_MaterialComponents_MaterialCalendar_Day_Selected = 2132018330;
    public static final int Widget_MaterialComponents_MaterialCalendar_Day_Today = 2132018331;
    /**
     * Holds 2132018334, and the header fields after it start at 2132018336, so 2132018335 is
     * unused.
     */
    public static final int Widget_MaterialComponents_MaterialCalendar_Fullscreen = 2132018334;
    public static final int Widget_MaterialComponents_MaterialCalendar_HeaderConfirmButton = 2132018336;
    public static final int Widget_MaterialComponents_MaterialCalendar_HeaderDivider = 2132018337;
    public static final int Widget_MaterialComponents_MaterialCalendar_HeaderLayout = 2132018338;
    public static final int Widget_MaterialComponents_MaterialCalendar_HeaderSelection = 2132018339;
    public static final int Widget_MaterialComponents_MaterialCalendar_HeaderSelection_Fullscreen = 2132018340;
    public static final int Widget_MaterialComponents_MaterialCalendar_HeaderTitle = 2132018341;
    public static final int Widget_MaterialComponents_MaterialCalendar_HeaderToggleButton = 2132018342;
    public static final int Widget_MaterialComponents_MaterialCalendar_Item = 2132018343;
    /**
     * Holds 2132018346 after Item's 2132018343, leaving 2132018344 and 2132018345 unused; the
     * three Year fields end at 2132018348.
     */
    public static final int Widget_MaterialComponents_MaterialCalendar_Year = 2132018346;
    public static final int Widget_MaterialComponents_MaterialCalendar_Year_Selected = 2132018347;
    public static final int Widget_MaterialComponents_MaterialCalendar_Year_Today = 2132018348;
    /**
     * Jumps from 2132018348 to 2132018356, so 2132018349 to 2132018355 are unused; the PopupMenu
     * fields after it fill 2132018357 to 2132018360.
     */
    public static final int Widget_MaterialComponents_NavigationView = 2132018356;
    public static final int Widget_MaterialComponents_PopupMenu = 2132018357;
    public static final int Widget_MaterialComponents_PopupMenu_ContextMenu = 2132018358;
    public static final int Widget_MaterialComponents_PopupMenu_ListPopupWindow = 2132018359;
    public static final int Widget_MaterialComponents_PopupMenu_Overflow = 2132018360;
    /**
     * Holds 2132018362, leaving 2132018361 unused; from here through
     * Widget_MaterialComponents_TextView the 21 fields fill 2132018362 to 2132018382.
     */
    public static final int Widget_MaterialComponents_ShapeableImageView = 2132018362;
    public static final int Widget_MaterialComponents_Slider = 2132018363;
    public static final int Widget_MaterialComponents_Snackbar = 2132018364;
    public static final int Widget_MaterialComponents_Snackbar_FullWidth = 2132018365;
    public static final int Widget_MaterialComponents_Snackbar_TextView = 2132018366;
    public static final int Widget_MaterialComponents_TabLayout = 2132018367;
    public static final int Widget_MaterialComponents_TabLayout_Colored = 2132018368;
    public static final int Widget_MaterialComponents_TabLayout_PrimarySurface = 2132018369;
    public static final int Widget_MaterialComponents_TextInputEditText_FilledBox = 2132018370;
    public static final int Widget_MaterialComponents_TextInputEditText_FilledBox_Dense = 2132018371;
    public static final int Widget_MaterialComponents_TextInputEditText_OutlinedBox = 2132018372;
    public static final int Widget_MaterialComponents_TextInputEditText_OutlinedBox_Dense = 2132018373;
    public static final int Widget_MaterialComponents_TextInputLayout_FilledBox = 2132018374;
    public static final int Widget_MaterialComponents_TextInputLayout_FilledBox_Dense = 2132018375;
    public static final int Widget_MaterialComponents_TextInputLayout_FilledBox_Dense_ExposedDropdownMenu = 2132018376;
    public static final int Widget_MaterialComponents_TextInputLayout_FilledBox_ExposedDropdownMenu = 2132018377;
    public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox = 2132018378;
    public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox_Dense = 2132018379;
    public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox_Dense_ExposedDropdownMenu = 2132018380;
    public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox_ExposedDropdownMenu = 2132018381;
    public static final int Widget_MaterialComponents_TextView = 2132018382;
    /**
     * Jumps from 2132018382 to 2132018393, so the ten values between are unused; the toolbar and
     * tooltip fields then run to 2132018397.
     */
    public static final int Widget_MaterialComponents_Toolbar = 2132018393;
    public static final int Widget_MaterialComponents_Toolbar_Primary = 2132018394;
    public static final int Widget_MaterialComponents_Toolbar_PrimarySurface = 2132018395;
    public static final int Widget_MaterialComponents_Toolbar_Surface = 2132018396;
    public static final int Widget_MaterialComponents_Tooltip = 2132018397;
    /**
     * Holds 2132018406, so 2132018398 to 2132018405 are unused; it is the last name starting with
     * an uppercase letter.
     */
    public static final int Widget_Support_CoordinatorLayout = 2132018406;
    /**
     * Names starting with a lowercase letter follow all uppercase ones, since 'c' (99) is above
     * every uppercase code (65 to 90); this holds 2132018416, leaving 2132018407 to 2132018415
     * unused.
     */
    public static final int columbus_player_reward_dialog = 2132018416;
    /**
     * Holds 2132018432, so 2132018417 to 2132018431 are unused; the mbSupport fields from here
     * through mbSupportWidget_TextView_SpinnerItem fill 2132018432 to 2132018554.
     */
    public static final int mbSupportAlertDialog = 2132018432;
    public static final int mbSupportAnimation = 2132018433;
    public static final int mbSupportAnimation_Dialog = 2132018434;
    public static final int mbSupportAnimation_Dialog_Pad = 2132018435;
    public static final int mbSupportBase_Theme = 2132018436;
    public static final int mbSupportBase_Theme_Light = 2132018437;
    public static final int mbSupportBase_Theme_Light_Dialog = 2132018438;
    public static final int mbSupportMb_Theme_AppCompat = 2132018439;
    public static final int mbSupportMb_Theme_Light = 2132018440;
    public static final int mbSupportPreference = 2132018441;
    /**
     * Holds 2132018447 but precedes mbSupportPreference_Category at 2132018442, because 'F' (70)
     * sorts before '_' (95); the five underscored preference fields fill 2132018442 to 2132018446.
     */
    public static final int mbSupportPreferenceFragment = 2132018447;
    public static final int mbSupportPreferenceFragmentList = 2132018448;
    public static final int mbSupportPreference_Category = 2132018442;
    public static final int mbSupportPreference_CheckBoxPreference = 2132018443;
    public static final int mbSupportPreference_DialogPreference = 2132018444;
    public static final int mbSupportPreference_DialogPreference_YesNoPreference = 2132018445;
    public static final int mbSupportPreference_PreferenceScreen = 2132018446;
    public static final int mbSupportRequiresActionButton = 2132018449;
    public static final int mbSupportTextAppearance = 2132018450;
    public static final int mbSupportTextAppearance_AlertDialogListItem = 2132018451;
    public static final int mbSupportTextAppearance_AlertDialogListItem_SingleChoice = 2132018452;
    public static final int mbSupportTextAppearance_CompactMenu_Dialog = 2132018453;
    public static final int mbSupportTextAppearance_DialogTitle = 2132018454;
    public static final int mbSupportTextAppearance_Inverse = 2132018455;
    public static final int mbSupportTextAppearance_Large = 2132018456;
    public static final int mbSupportTextAppearance_Large_Inverse = 2132018457;
    public static final int mbSupportTextAppearance_Light_SearchResult = 2132018458;
    public static final int mbSupportTextAppearance_Light_SearchResult_Subtitle = 2132018459;
    public static final int mbSupportTextAppearance_Light_SearchResult_Title = 2132018460;
    public static final int mbSupportTextAppearance_Light_Widget_PopupMenu_Large = 2132018461;
    public static final int mbSupportTextAppearance_Light_Widget_PopupMenu_Small = 2132018462;
    public static final int mbSupportTextAppearance_List = 2132018463;
    public static final int mbSupportTextAppearance_List_Primary = 2132018464;
    public static final int mbSupportTextAppearance_List_Secondary = 2132018465;
    public static final int mbSupportTextAppearance_List_Secondary_Preference = 2132018466;
    public static final int mbSupportTextAppearance_Medium = 2132018467;
    public static final int mbSupportTextAppearance_Medium_Dialog = 2132018468;
    public static final int mbSupportTextAppearance_Medium_Dialog_CheckBox = 2132018469;
    public static final int mbSupportTextAppearance_Medium_Dialog_Light = 2132018470;
    public static final int mbSupportTextAppearance_Medium_Inverse = 2132018471;
    public static final int mbSupportTextAppearance_PreferenceList = 2132018472;
    public static final int mbSupportTextAppearance_SearchResult = 2132018473;
    public static final int mbSupportTextAppearance_SearchResult_Subtitle = 2132018474;
    public static final int mbSupportTextAppearance_SearchResult_Title = 2132018475;
    public static final int mbSupportTextAppearance_Small = 2132018476;
    public static final int mbSupportTextAppearance_Small_Inverse = 2132018477;
    public static final int mbSupportTextAppearance_Widget = 2132018478;
    public static final int mbSupportTextAppearance_Widget_ActionBar_Menu = 2132018479;
    public static final int mbSupportTextAppearance_Widget_ActionBar_Subtitle = 2132018480;
    public static final int mbSupportTextAppearance_Widget_ActionBar_Subtitle_Inverse = 2132018481;
    public static final int mbSupportTextAppearance_Widget_ActionBar_Title = 2132018482;
    public static final int mbSupportTextAppearance_Widget_ActionBar_Title_Inverse = 2132018483;
    public static final int mbSupportTextAppearance_Widget_ActionMode = 2132018484;
    public static final int mbSupportTextAppearance_Widget_ActionMode_Subtitle = 2132018485;
    public static final int mbSupportTextAppearance_Widget_ActionMode_Subtitle_Inverse = 2132018486;
    public static final int mbSupportTextAppearance_Widget_ActionMode_Title = 2132018487;
    public static final int mbSupportTextAppearance_Widget_ActionMode_Title_Inverse = 2132018488;
    public static final int mbSupportTextAppearance_Widget_Button = 2132018489;
    public static final int mbSupportTextAppearance_Widget_DropDownItem = 2132018490;
    public static final int mbSupportTextAppearance_Widget_EditText = 2132018491;
    public static final int mbSupportTextAppearance_Widget_ExpandedMenu_Item = 2132018492;
    public static final int mbSupportTextAppearance_Widget_PopupMenu_Large = 2132018493;
    public static final int mbSupportTextAppearance_Widget_PopupMenu_Small = 2132018494;
    public static final int mbSupportTextAppearance_WindowTitle = 2132018495;
    public static final int mbSupportTheme_CompactMenu = 2132018496;
    public static final int mbSupportTheme_CompactMenu_Dialog = 2132018497;
    public static final int mbSupportTheme_Light_Dialog = 2132018498;
    public static final int mbSupportTheme_Light_Dialog_Alert = 2132018499;
    public static final int mbSupportTheme_Light_Dialog_Alert_BtnNormal = 2132018500;
    public static final int mbSupportTheme_Light_Dialog_ListDialog = 2132018501;
    public static final int mbSupportWidget = 2132018502;
    public static final int mbSupportWidget_ActionBar_TabBar = 2132018503;
    public static final int mbSupportWidget_ActionBar_TabText = 2132018504;
    public static final int mbSupportWidget_ActionBar_TabView = 2132018505;
    public static final int mbSupportWidget_ActionButton = 2132018506;
    public static final int mbSupportWidget_ActionButton_CloseMode = 2132018507;
    public static final int mbSupportWidget_ActionMode = 2132018508;
    public static final int mbSupportWidget_ActionMode_Button = 2132018509;
    public static final int mbSupportWidget_ActionMode_Button_Default = 2132018510;
    public static final int mbSupportWidget_ActionMode_Title = 2132018511;
    public static final int mbSupportWidget_Button = 2132018512;
    /**
     * Holds 2132018515 and precedes mbSupportWidget_Button_Dialog at 2132018513, the 'B' before
     * '_' rule once more.
     */
    public static final int mbSupportWidget_ButtonBar = 2132018515;
    public static final int mbSupportWidget_Button_Dialog = 2132018513;
    public static final int mbSupportWidget_Button_Dialog_Default = 2132018514;
    public static final int mbSupportWidget_CompoundButton = 2132018516;
    public static final int mbSupportWidget_CompoundButton_CheckBox = 2132018517;
    public static final int mbSupportWidget_DialogTitle = 2132018518;
    public static final int mbSupportWidget_DropDownItem = 2132018519;
    public static final int mbSupportWidget_DropDownItem_Spinner = 2132018520;
    public static final int mbSupportWidget_EditText = 2132018521;
    public static final int mbSupportWidget_Light_ActionBar = 2132018522;
    public static final int mbSupportWidget_Light_ActionBar_TabBar = 2132018523;
    public static final int mbSupportWidget_Light_ActionBar_TabBar_Inverse = 2132018524;
    public static final int mbSupportWidget_Light_ActionBar_TabText = 2132018525;
    public static final int mbSupportWidget_Light_ActionBar_TabText_Inverse = 2132018526;
    public static final int mbSupportWidget_Light_ActionBar_TabView = 2132018527;
    public static final int mbSupportWidget_Light_ActionBar_TabView_Inverse = 2132018528;
    public static final int mbSupportWidget_Light_ActionButton = 2132018529;
    public static final int mbSupportWidget_Light_ActionButton_CloseMode = 2132018530;
    public static final int mbSupportWidget_Light_ActionButton_Overflow = 2132018531;
    public static final int mbSupportWidget_Light_ActionMode_Inverse = 2132018532;
    public static final int mbSupportWidget_Light_AutoCompleteTextView = 2132018533;
    public static final int mbSupportWidget_Light_ListPopupWindow = 2132018534;
    public static final int mbSupportWidget_Light_ListView_DropDown = 2132018535;
    public static final int mbSupportWidget_Light_PopupMenu = 2132018536;
    public static final int mbSupportWidget_ListView = 2132018537;
    public static final int mbSupportWidget_ListView_DropDown = 2132018538;
    public static final int mbSupportWidget_ListView_ListDialog = 2132018539;
    public static final int mbSupportWidget_ListView_Menu = 2132018540;
    public static final int mbSupportWidget_PreferenceIcon = 2132018541;
    public static final int mbSupportWidget_PreferenceItem = 2132018542;
    public static final int mbSupportWidget_ProgressBar = 2132018543;
    public static final int mbSupportWidget_ProgressBar_Horizontal = 2132018544;
    public static final int mbSupportWidget_ProgressBar_Small = 2132018545;
    public static final int mbSupportWidget_RatingBar = 2132018546;
    public static final int mbSupportWidget_RatingBar_Indicator = 2132018547;
    public static final int mbSupportWidget_RatingBar_Small = 2132018548;
    public static final int mbSupportWidget_SeekBar = 2132018549;
    public static final int mbSupportWidget_SlidingButton = 2132018550;
    public static final int mbSupportWidget_Spinner = 2132018551;
    public static final int mbSupportWidget_Spinner_DropDown = 2132018552;
    public static final int mbSupportWidget_TextView_ListSeparator = 2132018553;
    public static final int mbSupportWidget_TextView_SpinnerItem = 2132018554;
    /**
     * Jumps from 2132018554 on the last mbSupport field to 2132018576, so 2132018555 to 2132018575
     * are unused; 't' (116) sorts after 'm' (109), which places these last.
     */
    public static final int textStyle_getappsinfo = 2132018576;
    /**
     * Holds 2132018577, the largest value in the class.
     */
    public static final int textStyle_tag = 2132018577;

    /**
     * Private and empty, so no code outside this class can create an instance; there is no
     * instance state, and every field is read statically.
     */
    private R$style() {
    }
}
