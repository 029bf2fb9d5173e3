/*
 * Holds 1446 int constants, one per style name, for use wherever a style or theme resource id is
 * expected; there are no methods and no state besides these constants. Every value has the upper
 * half 0x7f14. The lower half runs from 0x0000 at AddBookShelfPopupNightTextStyle to 0x05a5 at
 * website_nav_text_style, so the last offset is 0x5a5, or 1445. Fields are grouped by name, but
 * their ids do not rise in declaration order, so a neighbour's value does not reliably give a
 * field's own value. Each field is a static final int with a constant initializer, so Java copies
 * the number into every class compiled against it, and a changed value only reaches callers once
 * they are recompiled.
 */
package com.t.p;

/** Style resource ids. */
public final class R$style {

  /**
   * The lowest id in the table: 0x7f140000 minus the shared base 0x7f140000 leaves offset 0. The
   * offsets then rise by one through the following names, so AddBookShelfPopupTextStyle is
   * 0x7f140001 and AddQuickLinkOrBookmarkActivityTheme is 0x7f140002.
   */
  public static final int AddBookShelfPopupNightTextStyle = 0x7f140000;

  public static final int AddBookShelfPopupTextStyle = 0x7f140001;

  public static final int AddQuickLinkOrBookmarkActivityTheme = 0x7f140002;

  /**
   * AlertDialog_AppCompat continues the same run at offset 3, directly after
   * AddQuickLinkOrBookmarkActivityTheme at offset 2. The light variant that follows takes offset
   * 4.
   */
  public static final int AlertDialog_AppCompat = 0x7f140003;

  public static final int AlertDialog_AppCompat_Light = 0x7f140004;

  public static final int AndroidThemeColorAccentYellow = 0x7f140005;

  /**
   * The three Animation_AppCompat_ names below take offsets 7, 8 and 9, one each, directly after
   * the bare Animation entry at offset 6.
   */
  public static final int Animation = 0x7f140006;

  public static final int Animation_AppCompat_Dialog = 0x7f140007;

  public static final int Animation_AppCompat_DropDownUp = 0x7f140008;

  public static final int Animation_AppCompat_Tooltip = 0x7f140009;

  public static final int Animation_Design_BottomSheetDialog = 0x7f14000a;

  public static final int Animation_Dialog = 0x7f14000b;

  public static final int Animation_MaterialComponents_BottomSheetDialog = 0x7f14000c;

  public static final int AppCompatTheme = 0x7f14000d;

  /**
   * AppTheme closes the first unbroken run at offset 0x0e. The next field declared,
   * BaseAppCompatTheme, leaps to 0x114, while Base_AlertDialog_AppCompat resumes this run at 0x0f.
   */
  public static final int AppTheme = 0x7f14000e;

  /**
   * Declared here because 'A' (0x41) sorts before '_' (0x5F). Its id 0x7f140114, however, sits
   * right after the last Base_ field, Base_Widget_MaterialComponents_TextView at 0x7f140113, so it
   * does not continue from AppTheme at 0x7f14000e.
   */
  public static final int BaseAppCompatTheme = 0x7f140114;

  /**
   * Takes 0x115, one past BaseAppCompatTheme. The next id upward, 0x116, is not the field that
   * follows; it belongs to the first field after the whole Base_ block.
   */
  public static final int BasePreferenceThemeOverlay = 0x7f140115;

  /**
   * Picks up the run that AppTheme left at 0x0e: 0x0e + 1 = 0x0f. The Base_ block from here up to
   * Base_Widget_MaterialComponents_TextView covers offsets 0x0f through 0x113 with a few
   * reorderings inside it.
   */
  public static final int Base_AlertDialog_AppCompat = 0x7f14000f;

  public static final int Base_AlertDialog_AppCompat_Light = 0x7f140010;

  public static final int Base_Animation_AppCompat_Dialog = 0x7f140011;

  public static final int Base_Animation_AppCompat_DropDownUp = 0x7f140012;

  public static final int Base_Animation_AppCompat_Tooltip = 0x7f140013;

  public static final int Base_CardView = 0x7f140014;

  /**
   * Declared before Base_DialogWindowTitle_AppCompat, yet its id 0x16 is one higher than that
   * field's 0x15. Declaration order and id order swap at this pair.
   */
  public static final int Base_DialogWindowTitleBackground_AppCompat = 0x7f140016;

  /**
   * Holds 0x15 although declared after the 0x16 entry above. The run then continues at 0x17 with
   * Base_MaterialAlertDialog_MaterialComponents_Title_Icon.
   */
  public static final int Base_DialogWindowTitle_AppCompat = 0x7f140015;

  public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Icon = 0x7f140017;

  public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Panel = 0x7f140018;

  public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Text = 0x7f140019;

  /**
   * Starts a block of 52 text-appearance ids, 0x1a through 0x4d. Check: 0x4d - 0x1a + 1 = 52,
   * which matches the 52 Base_TextAppearance_ fields declared from here down.
   */
  public static final int Base_TextAppearance_AppCompat = 0x7f14001a;

  public static final int Base_TextAppearance_AppCompat_Body1 = 0x7f14001b;

  public static final int Base_TextAppearance_AppCompat_Body2 = 0x7f14001c;

  public static final int Base_TextAppearance_AppCompat_Button = 0x7f14001d;

  public static final int Base_TextAppearance_AppCompat_Caption = 0x7f14001e;

  public static final int Base_TextAppearance_AppCompat_Display1 = 0x7f14001f;

  public static final int Base_TextAppearance_AppCompat_Display2 = 0x7f140020;

  public static final int Base_TextAppearance_AppCompat_Display3 = 0x7f140021;

  public static final int Base_TextAppearance_AppCompat_Display4 = 0x7f140022;

  public static final int Base_TextAppearance_AppCompat_Headline = 0x7f140023;

  public static final int Base_TextAppearance_AppCompat_Inverse = 0x7f140024;

  public static final int Base_TextAppearance_AppCompat_Large = 0x7f140025;

  public static final int Base_TextAppearance_AppCompat_Large_Inverse = 0x7f140026;

  public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 0x7f140027;

  public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 0x7f140028;

  public static final int Base_TextAppearance_AppCompat_Medium = 0x7f140029;

  public static final int Base_TextAppearance_AppCompat_Medium_Inverse = 0x7f14002a;

  public static final int Base_TextAppearance_AppCompat_Menu = 0x7f14002b;

  public static final int Base_TextAppearance_AppCompat_SearchResult = 0x7f14002c;

  public static final int Base_TextAppearance_AppCompat_SearchResult_Subtitle = 0x7f14002d;

  public static final int Base_TextAppearance_AppCompat_SearchResult_Title = 0x7f14002e;

  public static final int Base_TextAppearance_AppCompat_Small = 0x7f14002f;

  public static final int Base_TextAppearance_AppCompat_Small_Inverse = 0x7f140030;

  public static final int Base_TextAppearance_AppCompat_Subhead = 0x7f140031;

  public static final int Base_TextAppearance_AppCompat_Subhead_Inverse = 0x7f140032;

  public static final int Base_TextAppearance_AppCompat_Title = 0x7f140033;

  public static final int Base_TextAppearance_AppCompat_Title_Inverse = 0x7f140034;

  public static final int Base_TextAppearance_AppCompat_Tooltip = 0x7f140035;

  public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Menu = 0x7f140036;

  public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 0x7f140037;

  public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 0x7f140038;

  public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title = 0x7f140039;

  public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 0x7f14003a;

  public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 0x7f14003b;

  public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Title = 0x7f14003c;

  public static final int Base_TextAppearance_AppCompat_Widget_Button = 0x7f14003d;

  public static final int Base_TextAppearance_AppCompat_Widget_Button_Borderless_Colored = 0x7f14003e;

  public static final int Base_TextAppearance_AppCompat_Widget_Button_Colored = 0x7f14003f;

  public static final int Base_TextAppearance_AppCompat_Widget_Button_Inverse = 0x7f140040;

  public static final int Base_TextAppearance_AppCompat_Widget_DropDownItem = 0x7f140041;

  public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Header = 0x7f140042;

  public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Large = 0x7f140043;

  public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Small = 0x7f140044;

  public static final int Base_TextAppearance_AppCompat_Widget_Switch = 0x7f140045;

  public static final int Base_TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 0x7f140046;

  public static final int Base_TextAppearance_MaterialComponents_Badge = 0x7f140047;

  public static final int Base_TextAppearance_MaterialComponents_Button = 0x7f140048;

  public static final int Base_TextAppearance_MaterialComponents_Headline6 = 0x7f140049;

  public static final int Base_TextAppearance_MaterialComponents_Subtitle2 = 0x7f14004a;

  public static final int Base_TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 0x7f14004b;

  public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 0x7f14004c;

  /**
   * Last of the Base_TextAppearance_ block at 0x4d. The next id, 0x4e, is not the next field
   * declared; it belongs to Base_Theme_AppCompat further down.
   */
  public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Title = 0x7f14004d;

  /**
   * The Base_ThemeOverlay_ group is declared before the Base_Theme_ group, but its ids 0x75
   * through 0x84 come after that group's 0x4e through 0x74. That makes 16 entries: 0x84 - 0x75 +
   * 1.
   */
  public static final int Base_ThemeOverlay_AppCompat = 0x7f140075;

  public static final int Base_ThemeOverlay_AppCompat_ActionBar = 0x7f140076;

  public static final int Base_ThemeOverlay_AppCompat_Dark = 0x7f140077;

  public static final int Base_ThemeOverlay_AppCompat_Dark_ActionBar = 0x7f140078;

  public static final int Base_ThemeOverlay_AppCompat_Dialog = 0x7f140079;

  public static final int Base_ThemeOverlay_AppCompat_Dialog_Alert = 0x7f14007a;

  public static final int Base_ThemeOverlay_AppCompat_Light = 0x7f14007b;

  public static final int Base_ThemeOverlay_Material3_AutoCompleteTextView = 0x7f14007c;

  public static final int Base_ThemeOverlay_Material3_BottomSheetDialog = 0x7f14007d;

  public static final int Base_ThemeOverlay_Material3_Dialog = 0x7f14007e;

  public static final int Base_ThemeOverlay_Material3_TextInputEditText = 0x7f14007f;

  public static final int Base_ThemeOverlay_MaterialComponents_Dialog = 0x7f140080;

  public static final int Base_ThemeOverlay_MaterialComponents_Dialog_Alert = 0x7f140081;

  public static final int Base_ThemeOverlay_MaterialComponents_Dialog_Alert_Framework = 0x7f140082;

  public static final int Base_ThemeOverlay_MaterialComponents_Light_Dialog_Alert_Framework = 0x7f140083;

  /**
   * Ends the overlay group at 0x84. The following id 0x85 belongs to
   * Base_V14_Theme_Material3_Dark, not to Base_Theme_AppCompat, which is declared next.
   */
  public static final int Base_ThemeOverlay_MaterialComponents_MaterialAlertDialog = 0x7f140084;

  /**
   * Its id 0x4e follows Base_TextAppearance_Widget_AppCompat_Toolbar_Title at 0x4d, even though a
   * block of overlay fields is declared in between.
   */
  public static final int Base_Theme_AppCompat = 0x7f14004e;

  public static final int Base_Theme_AppCompat_CompactMenu = 0x7f14004f;

  public static final int Base_Theme_AppCompat_Dialog = 0x7f140050;

  /**
   * DialogWhenLarge is declared before the three Dialog_ variants but gets 0x54, after
   * Dialog_Alert 0x51, Dialog_FixedSize 0x52 and Dialog_MinWidth 0x53.
   */
  public static final int Base_Theme_AppCompat_DialogWhenLarge = 0x7f140054;

  /**
   * Gets 0x51, one past Base_Theme_AppCompat_Dialog at 0x50, although DialogWhenLarge (0x54) is
   * declared between them.
   */
  public static final int Base_Theme_AppCompat_Dialog_Alert = 0x7f140051;

  public static final int Base_Theme_AppCompat_Dialog_FixedSize = 0x7f140052;

  public static final int Base_Theme_AppCompat_Dialog_MinWidth = 0x7f140053;

  /**
   * Resumes at 0x55, one past Base_Theme_AppCompat_DialogWhenLarge at 0x54. The Light family then
   * repeats the same swap at its own DialogWhenLarge.
   */
  public static final int Base_Theme_AppCompat_Light = 0x7f140055;

  public static final int Base_Theme_AppCompat_Light_DarkActionBar = 0x7f140056;

  public static final int Base_Theme_AppCompat_Light_Dialog = 0x7f140057;

  /**
   * As with the non-Light family, DialogWhenLarge gets 0x5b, after Light_Dialog_Alert 0x58,
   * Light_Dialog_FixedSize 0x59 and Light_Dialog_MinWidth 0x5a, though it is declared before them.
   */
  public static final int Base_Theme_AppCompat_Light_DialogWhenLarge = 0x7f14005b;

  public static final int Base_Theme_AppCompat_Light_Dialog_Alert = 0x7f140058;

  public static final int Base_Theme_AppCompat_Light_Dialog_FixedSize = 0x7f140059;

  public static final int Base_Theme_AppCompat_Light_Dialog_MinWidth = 0x7f14005a;

  /**
   * Starts the Base_Theme_Material3_ group at 0x5c, one past
   * Base_Theme_AppCompat_Light_DialogWhenLarge at 0x5b. The six Material3 entries span 0x5c to
   * 0x61.
   */
  public static final int Base_Theme_Material3_Dark = 0x7f14005c;

  public static final int Base_Theme_Material3_Dark_BottomSheetDialog = 0x7f14005d;

  public static final int Base_Theme_Material3_Dark_Dialog = 0x7f14005e;

  public static final int Base_Theme_Material3_Light = 0x7f14005f;

  public static final int Base_Theme_Material3_Light_BottomSheetDialog = 0x7f140060;

  public static final int Base_Theme_Material3_Light_Dialog = 0x7f140061;

  /**
   * Base_Theme_MaterialComponents starts at 0x62, right after Base_Theme_Material3_Light_Dialog at
   * 0x61.
   */
  public static final int Base_Theme_MaterialComponents = 0x7f140062;

  public static final int Base_Theme_MaterialComponents_Bridge = 0x7f140063;

  public static final int Base_Theme_MaterialComponents_CompactMenu = 0x7f140064;

  public static final int Base_Theme_MaterialComponents_Dialog = 0x7f140065;

  /**
   * Declared before the Dialog_ variants but numbered 0x6a, after Dialog_Alert 0x66, Dialog_Bridge
   * 0x67, Dialog_FixedSize 0x68 and Dialog_MinWidth 0x69.
   */
  public static final int Base_Theme_MaterialComponents_DialogWhenLarge = 0x7f14006a;

  public static final int Base_Theme_MaterialComponents_Dialog_Alert = 0x7f140066;

  public static final int Base_Theme_MaterialComponents_Dialog_Bridge = 0x7f140067;

  public static final int Base_Theme_MaterialComponents_Dialog_FixedSize = 0x7f140068;

  public static final int Base_Theme_MaterialComponents_Dialog_MinWidth = 0x7f140069;

  /**
   * Resumes at 0x6b, one past Base_Theme_MaterialComponents_DialogWhenLarge at 0x6a.
   */
  public static final int Base_Theme_MaterialComponents_Light = 0x7f14006b;

  public static final int Base_Theme_MaterialComponents_Light_Bridge = 0x7f14006c;

  public static final int Base_Theme_MaterialComponents_Light_DarkActionBar = 0x7f14006d;

  public static final int Base_Theme_MaterialComponents_Light_DarkActionBar_Bridge = 0x7f14006e;

  public static final int Base_Theme_MaterialComponents_Light_Dialog = 0x7f14006f;

  /**
   * At 0x74 this is the highest Base_Theme_ id. The next id, 0x75, is Base_ThemeOverlay_AppCompat,
   * declared well above, so the overlay group sits numerically after the theme group.
   */
  public static final int Base_Theme_MaterialComponents_Light_DialogWhenLarge = 0x7f140074;

  /**
   * Gets 0x70, one past Base_Theme_MaterialComponents_Light_Dialog at 0x6f. The four Light_Dialog_
   * variants take 0x70 to 0x73, and Light_DialogWhenLarge above takes 0x74.
   */
  public static final int Base_Theme_MaterialComponents_Light_Dialog_Alert = 0x7f140070;

  public static final int Base_Theme_MaterialComponents_Light_Dialog_Bridge = 0x7f140071;

  public static final int Base_Theme_MaterialComponents_Light_Dialog_FixedSize = 0x7f140072;

  public static final int Base_Theme_MaterialComponents_Light_Dialog_MinWidth = 0x7f140073;

  /**
   * The V14 overlay group is declared before the V14 theme group, yet it holds 0x94 through 0x98,
   * above the theme group's 0x85 through 0x93.
   */
  public static final int Base_V14_ThemeOverlay_Material3_BottomSheetDialog = 0x7f140094;

  public static final int Base_V14_ThemeOverlay_MaterialComponents_BottomSheetDialog = 0x7f140095;

  public static final int Base_V14_ThemeOverlay_MaterialComponents_Dialog = 0x7f140096;

  public static final int Base_V14_ThemeOverlay_MaterialComponents_Dialog_Alert = 0x7f140097;

  public static final int Base_V14_ThemeOverlay_MaterialComponents_MaterialAlertDialog = 0x7f140098;

  /**
   * Takes 0x85, one past Base_ThemeOverlay_MaterialComponents_MaterialAlertDialog at 0x84. The V14
   * theme group runs to 0x93, which is 15 entries (0x93 - 0x85 + 1).
   */
  public static final int Base_V14_Theme_Material3_Dark = 0x7f140085;

  public static final int Base_V14_Theme_Material3_Dark_BottomSheetDialog = 0x7f140086;

  public static final int Base_V14_Theme_Material3_Dark_Dialog = 0x7f140087;

  public static final int Base_V14_Theme_Material3_Light = 0x7f140088;

  public static final int Base_V14_Theme_Material3_Light_BottomSheetDialog = 0x7f140089;

  public static final int Base_V14_Theme_Material3_Light_Dialog = 0x7f14008a;

  public static final int Base_V14_Theme_MaterialComponents = 0x7f14008b;

  public static final int Base_V14_Theme_MaterialComponents_Bridge = 0x7f14008c;

  public static final int Base_V14_Theme_MaterialComponents_Dialog = 0x7f14008d;

  public static final int Base_V14_Theme_MaterialComponents_Dialog_Bridge = 0x7f14008e;

  public static final int Base_V14_Theme_MaterialComponents_Light = 0x7f14008f;

  public static final int Base_V14_Theme_MaterialComponents_Light_Bridge = 0x7f140090;

  public static final int Base_V14_Theme_MaterialComponents_Light_DarkActionBar_Bridge = 0x7f140091;

  public static final int Base_V14_Theme_MaterialComponents_Light_Dialog = 0x7f140092;

  /**
   * Ends the V14 theme group at 0x93. The next id, 0x94, goes to the first V14 overlay field,
   * declared before this group.
   */
  public static final int Base_V14_Theme_MaterialComponents_Light_Dialog_Bridge = 0x7f140093;

  /**
   * The V21 overlay fields are declared first but hold 0xa1 to 0xa3, above the V21 theme fields at
   * 0x99 to 0xa0, the same pattern as the V14 groups.
   */
  public static final int Base_V21_ThemeOverlay_AppCompat_Dialog = 0x7f1400a1;

  public static final int Base_V21_ThemeOverlay_Material3_BottomSheetDialog = 0x7f1400a2;

  public static final int Base_V21_ThemeOverlay_MaterialComponents_BottomSheetDialog = 0x7f1400a3;

  /**
   * Takes 0x99, one past Base_V14_ThemeOverlay_MaterialComponents_MaterialAlertDialog at 0x98.
   */
  public static final int Base_V21_Theme_AppCompat = 0x7f140099;

  public static final int Base_V21_Theme_AppCompat_Dialog = 0x7f14009a;

  public static final int Base_V21_Theme_AppCompat_Light = 0x7f14009b;

  public static final int Base_V21_Theme_AppCompat_Light_Dialog = 0x7f14009c;

  public static final int Base_V21_Theme_MaterialComponents = 0x7f14009d;

  public static final int Base_V21_Theme_MaterialComponents_Dialog = 0x7f14009e;

  public static final int Base_V21_Theme_MaterialComponents_Light = 0x7f14009f;

  public static final int Base_V21_Theme_MaterialComponents_Light_Dialog = 0x7f1400a0;

  /**
   * Takes 0xa4, directly after the last V21 overlay at 0xa3. From here V22, V23, V24, V26 and V28
   * entries rise without gaps to 0xb0.
   */
  public static final int Base_V22_Theme_AppCompat = 0x7f1400a4;

  public static final int Base_V22_Theme_AppCompat_Light = 0x7f1400a5;

  public static final int Base_V23_Theme_AppCompat = 0x7f1400a6;

  public static final int Base_V23_Theme_AppCompat_Light = 0x7f1400a7;

  public static final int Base_V24_Theme_Material3_Dark = 0x7f1400a8;

  public static final int Base_V24_Theme_Material3_Dark_Dialog = 0x7f1400a9;

  public static final int Base_V24_Theme_Material3_Light = 0x7f1400aa;

  public static final int Base_V24_Theme_Material3_Light_Dialog = 0x7f1400ab;

  public static final int Base_V26_Theme_AppCompat = 0x7f1400ac;

  public static final int Base_V26_Theme_AppCompat_Light = 0x7f1400ad;

  public static final int Base_V26_Widget_AppCompat_Toolbar = 0x7f1400ae;

  public static final int Base_V28_Theme_AppCompat = 0x7f1400af;

  public static final int Base_V28_Theme_AppCompat_Light = 0x7f1400b0;

  /**
   * Declared before the Base_V7_Theme_ fields but numbered 0xb5, after
   * Base_V7_Theme_AppCompat_Light_Dialog at 0xb4. The V7 entries as a whole come after V28 (0xaf,
   * 0xb0) both in declaration and in id.
   */
  public static final int Base_V7_ThemeOverlay_AppCompat_Dialog = 0x7f1400b5;

  /**
   * Takes 0xb1, one past Base_V28_Theme_AppCompat_Light at 0xb0, not one past the 0xb5 overlay
   * declared just above.
   */
  public static final int Base_V7_Theme_AppCompat = 0x7f1400b1;

  public static final int Base_V7_Theme_AppCompat_Dialog = 0x7f1400b2;

  public static final int Base_V7_Theme_AppCompat_Light = 0x7f1400b3;

  public static final int Base_V7_Theme_AppCompat_Light_Dialog = 0x7f1400b4;

  /**
   * Takes 0xb6, continuing from the V7 overlay at 0xb5. The three Base_V7_Widget_ ids run 0xb6 to
   * 0xb8.
   */
  public static final int Base_V7_Widget_AppCompat_AutoCompleteTextView = 0x7f1400b6;

  public static final int Base_V7_Widget_AppCompat_EditText = 0x7f1400b7;

  public static final int Base_V7_Widget_AppCompat_Toolbar = 0x7f1400b8;

  /**
   * Starts the Base_Widget_AppCompat_ block at 0xb9, one past Base_V7_Widget_AppCompat_Toolbar at
   * 0xb8.
   */
  public static final int Base_Widget_AppCompat_ActionBar = 0x7f1400b9;

  public static final int Base_Widget_AppCompat_ActionBar_Solid = 0x7f1400ba;

  public static final int Base_Widget_AppCompat_ActionBar_TabBar = 0x7f1400bb;

  public static final int Base_Widget_AppCompat_ActionBar_TabText = 0x7f1400bc;

  public static final int Base_Widget_AppCompat_ActionBar_TabView = 0x7f1400bd;

  public static final int Base_Widget_AppCompat_ActionButton = 0x7f1400be;

  public static final int Base_Widget_AppCompat_ActionButton_CloseMode = 0x7f1400bf;

  public static final int Base_Widget_AppCompat_ActionButton_Overflow = 0x7f1400c0;

  public static final int Base_Widget_AppCompat_ActionMode = 0x7f1400c1;

  public static final int Base_Widget_AppCompat_ActivityChooserView = 0x7f1400c2;

  public static final int Base_Widget_AppCompat_AutoCompleteTextView = 0x7f1400c3;

  public static final int Base_Widget_AppCompat_Button = 0x7f1400c4;

  /**
   * ButtonBar and ButtonBar_AlertDialog are declared before the Button_ variants but hold 0xca and
   * 0xcb. Those come after Button_Borderless 0xc5 through Button_Small 0xc9.
   */
  public static final int Base_Widget_AppCompat_ButtonBar = 0x7f1400ca;

  public static final int Base_Widget_AppCompat_ButtonBar_AlertDialog = 0x7f1400cb;

  /**
   * Gets 0xc5, one past Base_Widget_AppCompat_Button at 0xc4, although two ButtonBar fields are
   * declared in between.
   */
  public static final int Base_Widget_AppCompat_Button_Borderless = 0x7f1400c5;

  public static final int Base_Widget_AppCompat_Button_Borderless_Colored = 0x7f1400c6;

  public static final int Base_Widget_AppCompat_Button_ButtonBar_AlertDialog = 0x7f1400c7;

  public static final int Base_Widget_AppCompat_Button_Colored = 0x7f1400c8;

  public static final int Base_Widget_AppCompat_Button_Small = 0x7f1400c9;

  /**
   * Resumes at 0xcc, one past Base_Widget_AppCompat_ButtonBar_AlertDialog at 0xcb.
   */
  public static final int Base_Widget_AppCompat_CompoundButton_CheckBox = 0x7f1400cc;

  public static final int Base_Widget_AppCompat_CompoundButton_RadioButton = 0x7f1400cd;

  public static final int Base_Widget_AppCompat_CompoundButton_Switch = 0x7f1400ce;

  public static final int Base_Widget_AppCompat_DrawerArrowToggle = 0x7f1400cf;

  public static final int Base_Widget_AppCompat_DrawerArrowToggle_Common = 0x7f1400d0;

  public static final int Base_Widget_AppCompat_DropDownItem_Spinner = 0x7f1400d1;

  public static final int Base_Widget_AppCompat_EditText = 0x7f1400d2;

  public static final int Base_Widget_AppCompat_ImageButton = 0x7f1400d3;

  public static final int Base_Widget_AppCompat_Light_ActionBar = 0x7f1400d4;

  public static final int Base_Widget_AppCompat_Light_ActionBar_Solid = 0x7f1400d5;

  public static final int Base_Widget_AppCompat_Light_ActionBar_TabBar = 0x7f1400d6;

  public static final int Base_Widget_AppCompat_Light_ActionBar_TabText = 0x7f1400d7;

  public static final int Base_Widget_AppCompat_Light_ActionBar_TabText_Inverse = 0x7f1400d8;

  public static final int Base_Widget_AppCompat_Light_ActionBar_TabView = 0x7f1400d9;

  public static final int Base_Widget_AppCompat_Light_PopupMenu = 0x7f1400da;

  public static final int Base_Widget_AppCompat_Light_PopupMenu_Overflow = 0x7f1400db;

  public static final int Base_Widget_AppCompat_ListMenuView = 0x7f1400dc;

  public static final int Base_Widget_AppCompat_ListPopupWindow = 0x7f1400dd;

  public static final int Base_Widget_AppCompat_ListView = 0x7f1400de;

  public static final int Base_Widget_AppCompat_ListView_DropDown = 0x7f1400df;

  public static final int Base_Widget_AppCompat_ListView_Menu = 0x7f1400e0;

  public static final int Base_Widget_AppCompat_PopupMenu = 0x7f1400e1;

  public static final int Base_Widget_AppCompat_PopupMenu_Overflow = 0x7f1400e2;

  public static final int Base_Widget_AppCompat_PopupWindow = 0x7f1400e3;

  public static final int Base_Widget_AppCompat_ProgressBar = 0x7f1400e4;

  public static final int Base_Widget_AppCompat_ProgressBar_Horizontal = 0x7f1400e5;

  public static final int Base_Widget_AppCompat_RatingBar = 0x7f1400e6;

  public static final int Base_Widget_AppCompat_RatingBar_Indicator = 0x7f1400e7;

  public static final int Base_Widget_AppCompat_RatingBar_Small = 0x7f1400e8;

  public static final int Base_Widget_AppCompat_SearchView = 0x7f1400e9;

  public static final int Base_Widget_AppCompat_SearchView_ActionBar = 0x7f1400ea;

  public static final int Base_Widget_AppCompat_SeekBar = 0x7f1400eb;

  public static final int Base_Widget_AppCompat_SeekBar_Discrete = 0x7f1400ec;

  public static final int Base_Widget_AppCompat_Spinner = 0x7f1400ed;

  public static final int Base_Widget_AppCompat_Spinner_Underlined = 0x7f1400ee;

  public static final int Base_Widget_AppCompat_TextView = 0x7f1400ef;

  public static final int Base_Widget_AppCompat_TextView_SpinnerItem = 0x7f1400f0;

  public static final int Base_Widget_AppCompat_Toolbar = 0x7f1400f1;

  public static final int Base_Widget_AppCompat_Toolbar_Button_Navigation = 0x7f1400f2;

  public static final int Base_Widget_Design_TabLayout = 0x7f1400f3;

  /**
   * The Base_Widget_Material3_ group starts at 0xf4, one past Base_Widget_Design_TabLayout at
   * 0xf3, and runs to 0x105.
   */
  public static final int Base_Widget_Material3_ActionBar_Solid = 0x7f1400f4;

  public static final int Base_Widget_Material3_ActionMode = 0x7f1400f5;

  public static final int Base_Widget_Material3_CardView = 0x7f1400f6;

  public static final int Base_Widget_Material3_Chip = 0x7f1400f7;

  public static final int Base_Widget_Material3_CollapsingToolbar = 0x7f1400f8;

  public static final int Base_Widget_Material3_CompoundButton_CheckBox = 0x7f1400f9;

  public static final int Base_Widget_Material3_CompoundButton_RadioButton = 0x7f1400fa;

  public static final int Base_Widget_Material3_CompoundButton_Switch = 0x7f1400fb;

  public static final int Base_Widget_Material3_ExtendedFloatingActionButton = 0x7f1400fc;

  public static final int Base_Widget_Material3_ExtendedFloatingActionButton_Icon = 0x7f1400fd;

  public static final int Base_Widget_Material3_FloatingActionButton = 0x7f1400fe;

  public static final int Base_Widget_Material3_FloatingActionButton_Large = 0x7f1400ff;

  public static final int Base_Widget_Material3_Light_ActionBar_Solid = 0x7f140100;

  public static final int Base_Widget_Material3_MaterialCalendar_NavigationButton = 0x7f140101;

  public static final int Base_Widget_Material3_Snackbar = 0x7f140102;

  public static final int Base_Widget_Material3_TabLayout = 0x7f140103;

  public static final int Base_Widget_Material3_TabLayout_OnSurface = 0x7f140104;

  public static final int Base_Widget_Material3_TabLayout_Secondary = 0x7f140105;

  /**
   * The Base_Widget_MaterialComponents_ group starts at 0x106, after
   * Base_Widget_Material3_TabLayout_Secondary at 0x105.
   */
  public static final int Base_Widget_MaterialComponents_AutoCompleteTextView = 0x7f140106;

  public static final int Base_Widget_MaterialComponents_CheckedTextView = 0x7f140107;

  public static final int Base_Widget_MaterialComponents_Chip = 0x7f140108;

  public static final int Base_Widget_MaterialComponents_MaterialCalendar_HeaderToggleButton = 0x7f140109;

  public static final int Base_Widget_MaterialComponents_MaterialCalendar_NavigationButton = 0x7f14010a;

  public static final int Base_Widget_MaterialComponents_PopupMenu = 0x7f14010b;

  public static final int Base_Widget_MaterialComponents_PopupMenu_ContextMenu = 0x7f14010c;

  public static final int Base_Widget_MaterialComponents_PopupMenu_ListPopupWindow = 0x7f14010d;

  public static final int Base_Widget_MaterialComponents_PopupMenu_Overflow = 0x7f14010e;

  public static final int Base_Widget_MaterialComponents_Slider = 0x7f14010f;

  public static final int Base_Widget_MaterialComponents_Snackbar = 0x7f140110;

  public static final int Base_Widget_MaterialComponents_TextInputEditText = 0x7f140111;

  public static final int Base_Widget_MaterialComponents_TextInputLayout = 0x7f140112;

  /**
   * The highest Base_ id at 0x113. The next two ids, 0x114 and 0x115, go to BaseAppCompatTheme and
   * BasePreferenceThemeOverlay, which are declared near the top of the class.
   */
  public static final int Base_Widget_MaterialComponents_TextView = 0x7f140113;

  /**
   * Its id 0x7f140116 continues from BasePreferenceThemeOverlay at 0x7f140115, not from
   * Base_Widget_MaterialComponents_TextView at 0x7f140113 declared just above.
   */
  public static final int BigoAd_Dialog_Fullscreen = 0x7f140116;

  public static final int BlackTheme = 0x7f140117;

  public static final int BookmarkAndHistoryTheme = 0x7f140118;

  public static final int BookmarkItemStyle = 0x7f140119;

  public static final int BookmarkLabelTextStyle = 0x7f14011a;

  public static final int BookmarkPathItemTextStyle = 0x7f14011b;

  public static final int BookmarkUrlTextStyle = 0x7f14011c;

  public static final int BottomNavigationView = 0x7f14011d;

  public static final int BrowserPreferencesPageTheme = 0x7f14011e;

  public static final int ButtonCompat = 0x7f14011f;

  public static final int ButtonCompatBase = 0x7f140120;

  public static final int ButtonCompatBorderless = 0x7f140121;

  public static final int ButtonCompatBorderlessOverlay = 0x7f140122;

  public static final int ButtonCompatOverlay = 0x7f140123;

  /**
   * CardView at 0x124 is followed by CardView_Dark 0x125 and CardView_Light 0x126. Here
   * declaration and id order agree, because nothing else shares the prefix.
   */
  public static final int CardView = 0x7f140124;

  public static final int CardView_Dark = 0x7f140125;

  public static final int CardView_Light = 0x7f140126;

  public static final int ClearEditeText = 0x7f140127;

  public static final int CustomProgressBar = 0x7f140128;

  public static final int CustomeDialogStyle = 0x7f140129;

  public static final int DefaultBrowserActivityStyle = 0x7f14012a;

  public static final int DefaultBrowserSettingStyle = 0x7f14012b;

  public static final int DefaultBrowserTipsStyle = 0x7f14012c;

  public static final int DetailActivityTheme = 0x7f14012d;

  public static final int DialogEditText = 0x7f14012e;

  public static final int DownloadActivityTheme = 0x7f14012f;

  public static final int EditTextStyle = 0x7f140130;

  public static final int EmptyTheme = 0x7f140131;

  /**
   * Starts eight consecutive ids, 0x132 through 0x139, one for the bare ExoMediaButton name and
   * one for each of its seven suffixed variants.
   */
  public static final int ExoMediaButton = 0x7f140132;

  public static final int ExoMediaButton_FastForward = 0x7f140133;

  public static final int ExoMediaButton_Next = 0x7f140134;

  public static final int ExoMediaButton_Pause = 0x7f140135;

  public static final int ExoMediaButton_Play = 0x7f140136;

  public static final int ExoMediaButton_Previous = 0x7f140137;

  public static final int ExoMediaButton_Rewind = 0x7f140138;

  public static final int ExoMediaButton_Shuffle = 0x7f140139;

  public static final int FetchWebpageVideoProgress = 0x7f14013a;

  public static final int FileListItemStyle = 0x7f14013b;

  public static final int FilePickerTheme = 0x7f14013c;

  /**
   * The FirebaseUI names span 0x13d to 0x16d, but inside that span declaration order and id order
   * differ, as the TextInputEditText and Text_ entries show.
   */
  public static final int FirebaseUI = 0x7f14013d;

  public static final int FirebaseUI_AuthMethodPicker = 0x7f14013e;

  public static final int FirebaseUI_AuthMethodPicker_ButtonHolder = 0x7f14013f;

  public static final int FirebaseUI_AuthMethodPicker_Logo = 0x7f140140;

  public static final int FirebaseUI_Button = 0x7f140141;

  public static final int FirebaseUI_Button_AccountChooser = 0x7f140142;

  public static final int FirebaseUI_Button_AccountChooser_AnonymousButton = 0x7f140143;

  public static final int FirebaseUI_Button_AccountChooser_AppleButton = 0x7f140144;

  public static final int FirebaseUI_Button_AccountChooser_EmailButton = 0x7f140145;

  public static final int FirebaseUI_Button_AccountChooser_FacebookButton = 0x7f140146;

  public static final int FirebaseUI_Button_AccountChooser_GitHubButton = 0x7f140147;

  public static final int FirebaseUI_Button_AccountChooser_GoogleButton = 0x7f140148;

  public static final int FirebaseUI_Button_AccountChooser_MicrosoftButton = 0x7f140149;

  public static final int FirebaseUI_Button_AccountChooser_PhoneButton = 0x7f14014a;

  public static final int FirebaseUI_Button_AccountChooser_TwitterButton = 0x7f14014b;

  public static final int FirebaseUI_Button_AccountChooser_YahooButton = 0x7f14014c;

  public static final int FirebaseUI_CountrySpinner = 0x7f14014d;

  public static final int FirebaseUI_PrivacyFooter = 0x7f14014e;

  /**
   * FirebaseUI_Text takes 0x14f. The next id, 0x150, goes to FirebaseUI_Text_BodyText, declared
   * after the TextInput fields.
   */
  public static final int FirebaseUI_Text = 0x7f14014f;

  /**
   * Declared before the FirebaseUI_Text_ fields, yet numbered 0x15f, after FirebaseUI_Text_T13 at
   * 0x15e. The TextInputEditText and TextInputLayout entries then fill 0x15f through 0x169.
   */
  public static final int FirebaseUI_TextInputEditText = 0x7f14015f;

  public static final int FirebaseUI_TextInputEditText_EmailField = 0x7f140160;

  public static final int FirebaseUI_TextInputEditText_NameField = 0x7f140161;

  public static final int FirebaseUI_TextInputEditText_PasswordField = 0x7f140162;

  public static final int FirebaseUI_TextInputEditText_PhoneField = 0x7f140163;

  public static final int FirebaseUI_TextInputLayout = 0x7f140164;

  public static final int FirebaseUI_TextInputLayout_EmailField = 0x7f140165;

  public static final int FirebaseUI_TextInputLayout_NameField = 0x7f140166;

  public static final int FirebaseUI_TextInputLayout_NewPasswordField = 0x7f140167;

  public static final int FirebaseUI_TextInputLayout_PasswordField = 0x7f140168;

  public static final int FirebaseUI_TextInputLayout_PhoneField = 0x7f140169;

  /**
   * Gets 0x150, right after FirebaseUI_Text at 0x14f, although ten TextInput fields are declared
   * between them.
   */
  public static final int FirebaseUI_Text_BodyText = 0x7f140150;

  public static final int FirebaseUI_Text_Heading = 0x7f140151;

  public static final int FirebaseUI_Text_Link = 0x7f140152;

  /**
   * FirebaseUI_Text_T01 through T09 take 0x153 to 0x15b. T11 follows directly at 0x15c, so the
   * digits in these names do not give an id by offset.
   */
  public static final int FirebaseUI_Text_T01 = 0x7f140153;

  public static final int FirebaseUI_Text_T02 = 0x7f140154;

  public static final int FirebaseUI_Text_T03 = 0x7f140155;

  public static final int FirebaseUI_Text_T04 = 0x7f140156;

  public static final int FirebaseUI_Text_T05 = 0x7f140157;

  public static final int FirebaseUI_Text_T06 = 0x7f140158;

  public static final int FirebaseUI_Text_T07 = 0x7f140159;

  public static final int FirebaseUI_Text_T08 = 0x7f14015a;

  public static final int FirebaseUI_Text_T09 = 0x7f14015b;

  /**
   * Gets 0x15c, one more than T09 at 0x15b. Nothing with an id of its own lies between these two
   * names.
   */
  public static final int FirebaseUI_Text_T11 = 0x7f14015c;

  public static final int FirebaseUI_Text_T12 = 0x7f14015d;

  public static final int FirebaseUI_Text_T13 = 0x7f14015e;

  /**
   * Gets 0x16a, one past FirebaseUI_TextInputLayout_PhoneField at 0x169, and the run continues to
   * FirebaseUI_WrapperStyle at 0x16d.
   */
  public static final int FirebaseUI_TopProgressBar = 0x7f14016a;

  public static final int FirebaseUI_Transparent = 0x7f14016b;

  public static final int FirebaseUI_VerifyPhoneButton = 0x7f14016c;

  public static final int FirebaseUI_WrapperStyle = 0x7f14016d;

  public static final int ListViewItemStyle = 0x7f14016e;

  public static final int LocationBarActionButton = 0x7f14016f;

  public static final int LocationBarButton = 0x7f140170;

  public static final int LocationBarMenuButton = 0x7f140171;

  public static final int MainTheme = 0x7f140172;

  /**
   * The Material3 dialog entries take 0x173 to 0x17b. The MaterialComponents dialog entries follow
   * at 0x17c to 0x185, for 9 and 10 entries respectively.
   */
  public static final int MaterialAlertDialog_Material3 = 0x7f140173;

  public static final int MaterialAlertDialog_Material3_Body_Text = 0x7f140174;

  public static final int MaterialAlertDialog_Material3_Body_Text_CenterStacked = 0x7f140175;

  public static final int MaterialAlertDialog_Material3_Title_Icon = 0x7f140176;

  public static final int MaterialAlertDialog_Material3_Title_Icon_CenterStacked = 0x7f140177;

  public static final int MaterialAlertDialog_Material3_Title_Panel = 0x7f140178;

  public static final int MaterialAlertDialog_Material3_Title_Panel_CenterStacked = 0x7f140179;

  public static final int MaterialAlertDialog_Material3_Title_Text = 0x7f14017a;

  public static final int MaterialAlertDialog_Material3_Title_Text_CenterStacked = 0x7f14017b;

  public static final int MaterialAlertDialog_MaterialComponents = 0x7f14017c;

  public static final int MaterialAlertDialog_MaterialComponents_Body_Text = 0x7f14017d;

  public static final int MaterialAlertDialog_MaterialComponents_Picker_Date_Calendar = 0x7f14017e;

  public static final int MaterialAlertDialog_MaterialComponents_Picker_Date_Spinner = 0x7f14017f;

  public static final int MaterialAlertDialog_MaterialComponents_Title_Icon = 0x7f140180;

  public static final int MaterialAlertDialog_MaterialComponents_Title_Icon_CenterStacked = 0x7f140181;

  public static final int MaterialAlertDialog_MaterialComponents_Title_Panel = 0x7f140182;

  public static final int MaterialAlertDialog_MaterialComponents_Title_Panel_CenterStacked = 0x7f140183;

  public static final int MaterialAlertDialog_MaterialComponents_Title_Text = 0x7f140184;

  public static final int MaterialAlertDialog_MaterialComponents_Title_Text_CenterStacked = 0x7f140185;

  /**
   * Starts a run of 26 ids, 0x186 to 0x19f; 0x19f - 0x186 + 1 = 26, which matches the
   * Media2_Widget_ fields declared from here down.
   */
  public static final int Media2_Widget_BottomBarButton = 0x7f140186;

  public static final int Media2_Widget_BottomBarButton_CC = 0x7f140187;

  public static final int Media2_Widget_BottomBarButton_FullScreen = 0x7f140188;

  public static final int Media2_Widget_BottomBarButton_OverflowHide = 0x7f140189;

  public static final int Media2_Widget_BottomBarButton_OverflowShow = 0x7f14018a;

  public static final int Media2_Widget_BottomBarButton_Settings = 0x7f14018b;

  public static final int Media2_Widget_EmbeddedTransportControlsButton = 0x7f14018c;

  public static final int Media2_Widget_EmbeddedTransportControlsButton_Ffwd = 0x7f14018d;

  public static final int Media2_Widget_EmbeddedTransportControlsButton_Next = 0x7f14018e;

  public static final int Media2_Widget_EmbeddedTransportControlsButton_Pause = 0x7f14018f;

  public static final int Media2_Widget_EmbeddedTransportControlsButton_Previous = 0x7f140190;

  public static final int Media2_Widget_EmbeddedTransportControlsButton_Rew = 0x7f140191;

  public static final int Media2_Widget_FullTransportControlsButton = 0x7f140192;

  public static final int Media2_Widget_FullTransportControlsButton_Ffwd = 0x7f140193;

  public static final int Media2_Widget_FullTransportControlsButton_Next = 0x7f140194;

  public static final int Media2_Widget_FullTransportControlsButton_Pause = 0x7f140195;

  public static final int Media2_Widget_FullTransportControlsButton_Previous = 0x7f140196;

  public static final int Media2_Widget_FullTransportControlsButton_Rew = 0x7f140197;

  public static final int Media2_Widget_MinimalTransportControlsButton = 0x7f140198;

  public static final int Media2_Widget_TimeText = 0x7f140199;

  public static final int Media2_Widget_TimeText_Current = 0x7f14019a;

  public static final int Media2_Widget_TimeText_End = 0x7f14019b;

  public static final int Media2_Widget_TimeText_Interpunct = 0x7f14019c;

  public static final int Media2_Widget_TitleBar = 0x7f14019d;

  public static final int Media2_Widget_TitleBarButton = 0x7f14019e;

  public static final int Media2_Widget_TitleBarButton_Launch = 0x7f14019f;

  public static final int MoPubFullscreenTheme = 0x7f1401a0;

  public static final int NavTitleTextStyle = 0x7f1401a1;

  public static final int PathItemTextStyle = 0x7f1401a2;

  /**
   * The Platform_ block spans 0x1a3 to 0x1b0, 14 entries, beginning one past the field at 0x1a2.
   */
  public static final int Platform_AppCompat = 0x7f1401a3;

  public static final int Platform_AppCompat_Light = 0x7f1401a4;

  public static final int Platform_MaterialComponents = 0x7f1401a5;

  public static final int Platform_MaterialComponents_Dialog = 0x7f1401a6;

  public static final int Platform_MaterialComponents_Light = 0x7f1401a7;

  public static final int Platform_MaterialComponents_Light_Dialog = 0x7f1401a8;

  public static final int Platform_ThemeOverlay_AppCompat = 0x7f1401a9;

  public static final int Platform_ThemeOverlay_AppCompat_Dark = 0x7f1401aa;

  public static final int Platform_ThemeOverlay_AppCompat_Light = 0x7f1401ab;

  public static final int Platform_V21_AppCompat = 0x7f1401ac;

  public static final int Platform_V21_AppCompat_Light = 0x7f1401ad;

  public static final int Platform_V25_AppCompat = 0x7f1401ae;

  public static final int Platform_V25_AppCompat_Light = 0x7f1401af;

  public static final int Platform_Widget_AppCompat_Spinner = 0x7f1401b0;

  /**
   * The bare Preference name takes 0x1b1. The next id, 0x1b2, is Preference_Category, declared
   * further down after the other Preference names.
   */
  public static final int Preference = 0x7f1401b1;

  /**
   * Declared right after Preference but numbered 0x1c7. That is after every Preference_ field,
   * whose ids end at 0x1c6 with Preference_SwitchPreferenceCompat_Material.
   */
  public static final int PreferenceCategoryTitleTextStyle = 0x7f1401c7;

  /**
   * PreferenceFragment is 0x1c8 and PreferenceFragment_Material is 0x1c9. PreferenceFragmentList
   * and its _Material variant, declared between those two, take 0x1ca and 0x1cb.
   */
  public static final int PreferenceFragment = 0x7f1401c8;

  public static final int PreferenceFragmentList = 0x7f1401ca;

  public static final int PreferenceFragmentList_Material = 0x7f1401cb;

  /**
   * Holds 0x1c9, one past PreferenceFragment at 0x1c8, though both PreferenceFragmentList fields
   * (0x1ca, 0x1cb) are declared between them.
   */
  public static final int PreferenceFragment_Material = 0x7f1401c9;

  public static final int PreferenceSummaryTextStyle = 0x7f1401cc;

  public static final int PreferenceTheme = 0x7f1401cd;

  public static final int PreferenceThemeOverlay = 0x7f1401ce;

  /**
   * The lowercase v14 variant takes 0x1cf and its Material form takes 0x1d0. That is the top of
   * the Preference-related span, since the next id, 0x1d1, goes to PrivacyActivityTheme.
   */
  public static final int PreferenceThemeOverlay_v14 = 0x7f1401cf;

  public static final int PreferenceThemeOverlay_v14_Material = 0x7f1401d0;

  /**
   * Gets 0x1b2, one past the bare Preference at 0x1b1, even though several Preference-prefixed
   * names without an underscore are declared in between.
   */
  public static final int Preference_Category = 0x7f1401b2;

  public static final int Preference_Category_Material = 0x7f1401b3;

  public static final int Preference_CheckBoxPreference = 0x7f1401b4;

  public static final int Preference_CheckBoxPreference_Material = 0x7f1401b5;

  public static final int Preference_DialogPreference = 0x7f1401b6;

  public static final int Preference_DialogPreference_EditTextPreference = 0x7f1401b7;

  public static final int Preference_DialogPreference_EditTextPreference_Material = 0x7f1401b8;

  public static final int Preference_DialogPreference_Material = 0x7f1401b9;

  public static final int Preference_DropDown = 0x7f1401ba;

  public static final int Preference_DropDown_Material = 0x7f1401bb;

  public static final int Preference_Information = 0x7f1401bc;

  public static final int Preference_Information_Material = 0x7f1401bd;

  public static final int Preference_Material = 0x7f1401be;

  public static final int Preference_PreferenceScreen = 0x7f1401bf;

  public static final int Preference_PreferenceScreen_Material = 0x7f1401c0;

  public static final int Preference_SeekBarPreference = 0x7f1401c1;

  public static final int Preference_SeekBarPreference_Material = 0x7f1401c2;

  public static final int Preference_SwitchPreference = 0x7f1401c3;

  /**
   * SwitchPreferenceCompat and its _Material form are declared before
   * Preference_SwitchPreference_Material, yet they hold 0x1c5 and 0x1c6, after that field's 0x1c4.
   */
  public static final int Preference_SwitchPreferenceCompat = 0x7f1401c5;

  public static final int Preference_SwitchPreferenceCompat_Material = 0x7f1401c6;

  /**
   * Holds 0x1c4, one past Preference_SwitchPreference at 0x1c3, despite being declared after the
   * two SwitchPreferenceCompat entries.
   */
  public static final int Preference_SwitchPreference_Material = 0x7f1401c4;

  public static final int PrivacyActivityTheme = 0x7f1401d1;

  public static final int QuickLinkViewTitleStyle = 0x7f1401d2;

  public static final int Quicklink_Bookmark_Add_Item = 0x7f1401d3;

  public static final int Quicklink_Bookmark_Add_To = 0x7f1401d4;

  public static final int ReadModeActivityTheme = 0x7f1401d5;

  public static final int ReadmodeContentTextView = 0x7f1401d6;

  public static final int ReadmodeTitleTextView = 0x7f1401d7;

  /**
   * The RtlOverlay_ names span 0x1d8 to 0x1e6. RtlUnderlay_ continues at 0x1e7 and 0x1e8.
   */
  public static final int RtlOverlay_DialogWindowTitle_AppCompat = 0x7f1401d8;

  public static final int RtlOverlay_Widget_AppCompat_ActionBar_TitleItem = 0x7f1401d9;

  public static final int RtlOverlay_Widget_AppCompat_DialogTitle_Icon = 0x7f1401da;

  public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem = 0x7f1401db;

  public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_InternalGroup = 0x7f1401dc;

  public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Shortcut = 0x7f1401dd;

  public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_SubmenuArrow = 0x7f1401de;

  public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Text = 0x7f1401df;

  public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Title = 0x7f1401e0;

  /**
   * Declared before the Search_DropDown entries but numbered 0x1e6, after Search_DropDown_Text at
   * 0x1e5. The five Search_DropDown ids run 0x1e1 to 0x1e5.
   */
  public static final int RtlOverlay_Widget_AppCompat_SearchView_MagIcon = 0x7f1401e6;

  /**
   * Gets 0x1e1, one past RtlOverlay_Widget_AppCompat_PopupMenuItem_Title at 0x1e0, though
   * SearchView_MagIcon is declared in between.
   */
  public static final int RtlOverlay_Widget_AppCompat_Search_DropDown = 0x7f1401e1;

  public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon1 = 0x7f1401e2;

  public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon2 = 0x7f1401e3;

  public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Query = 0x7f1401e4;

  public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Text = 0x7f1401e5;

  public static final int RtlUnderlay_Widget_AppCompat_ActionButton = 0x7f1401e7;

  public static final int RtlUnderlay_Widget_AppCompat_ActionButton_Overflow = 0x7f1401e8;

  public static final int SafeToastTextStyle = 0x7f1401e9;

  public static final int SearchListItemTextStyle = 0x7f1401ea;

  public static final int SecurityLockPatternView = 0x7f1401eb;

  /**
   * The ShapeAppearanceOverlay group is declared before the ShapeAppearance_ group but holds 0x209
   * to 0x21d. That sits above the ShapeAppearance_ ids 0x1ec to 0x208.
   */
  public static final int ShapeAppearanceOverlay = 0x7f140209;

  public static final int ShapeAppearanceOverlay_BottomLeftDifferentCornerSize = 0x7f14020a;

  public static final int ShapeAppearanceOverlay_BottomRightCut = 0x7f14020b;

  public static final int ShapeAppearanceOverlay_Cut = 0x7f14020c;

  public static final int ShapeAppearanceOverlay_DifferentCornerSize = 0x7f14020d;

  public static final int ShapeAppearanceOverlay_Material3_Button = 0x7f14020e;

  public static final int ShapeAppearanceOverlay_Material3_Chip = 0x7f14020f;

  public static final int ShapeAppearanceOverlay_Material3_FloatingActionButton = 0x7f140210;

  public static final int ShapeAppearanceOverlay_Material3_NavigationView_Item = 0x7f140211;

  public static final int ShapeAppearanceOverlay_Material3_TextField_Filled = 0x7f140212;

  public static final int ShapeAppearanceOverlay_MaterialAlertDialog_Material3 = 0x7f140213;

  public static final int ShapeAppearanceOverlay_MaterialComponents_BottomSheet = 0x7f140214;

  public static final int ShapeAppearanceOverlay_MaterialComponents_Chip = 0x7f140215;

  public static final int ShapeAppearanceOverlay_MaterialComponents_ExtendedFloatingActionButton = 0x7f140216;

  public static final int ShapeAppearanceOverlay_MaterialComponents_FloatingActionButton = 0x7f140217;

  public static final int ShapeAppearanceOverlay_MaterialComponents_MaterialCalendar_Day = 0x7f140218;

  public static final int ShapeAppearanceOverlay_MaterialComponents_MaterialCalendar_Window_Fullscreen = 0x7f140219;

  public static final int ShapeAppearanceOverlay_MaterialComponents_MaterialCalendar_Year = 0x7f14021a;

  public static final int ShapeAppearanceOverlay_MaterialComponents_TextInputLayout_FilledBox = 0x7f14021b;

  public static final int ShapeAppearanceOverlay_TopLeftCut = 0x7f14021c;

  /**
   * The top overlay id 0x21d. The next id, 0x21e, goes to Splash, not to
   * ShapeAppearance_M3_Sys_Shape_Corner_ExtraLarge, which is declared next.
   */
  public static final int ShapeAppearanceOverlay_TopRightDifferentCornerSize = 0x7f14021d;

  /**
   * Gets 0x1ec, one past SecurityLockPatternView at 0x1eb. It does not follow the overlay entry
   * declared just above.
   */
  public static final int ShapeAppearance_M3_Sys_Shape_Corner_ExtraLarge = 0x7f1401ec;

  public static final int ShapeAppearance_M3_Sys_Shape_Corner_ExtraLarge_Top = 0x7f1401ed;

  public static final int ShapeAppearance_M3_Sys_Shape_Corner_ExtraSmall = 0x7f1401ee;

  public static final int ShapeAppearance_M3_Sys_Shape_Corner_ExtraSmall_Top = 0x7f1401ef;

  public static final int ShapeAppearance_M3_Sys_Shape_Corner_Full = 0x7f1401f0;

  public static final int ShapeAppearance_M3_Sys_Shape_Corner_Large = 0x7f1401f1;

  public static final int ShapeAppearance_M3_Sys_Shape_Corner_Large_End = 0x7f1401f2;

  public static final int ShapeAppearance_M3_Sys_Shape_Corner_Large_Top = 0x7f1401f3;

  public static final int ShapeAppearance_M3_Sys_Shape_Corner_Medium = 0x7f1401f4;

  public static final int ShapeAppearance_M3_Sys_Shape_Corner_None = 0x7f1401f5;

  public static final int ShapeAppearance_M3_Sys_Shape_Corner_Small = 0x7f1401f6;

  public static final int ShapeAppearance_Material3_Corner_ExtraLarge = 0x7f1401f7;

  public static final int ShapeAppearance_Material3_Corner_ExtraSmall = 0x7f1401f8;

  public static final int ShapeAppearance_Material3_Corner_Full = 0x7f1401f9;

  public static final int ShapeAppearance_Material3_Corner_Large = 0x7f1401fa;

  public static final int ShapeAppearance_Material3_Corner_Medium = 0x7f1401fb;

  public static final int ShapeAppearance_Material3_Corner_None = 0x7f1401fc;

  public static final int ShapeAppearance_Material3_Corner_Small = 0x7f1401fd;

  public static final int ShapeAppearance_Material3_LargeComponent = 0x7f1401fe;

  public static final int ShapeAppearance_Material3_MediumComponent = 0x7f1401ff;

  public static final int ShapeAppearance_Material3_NavigationBarView_ActiveIndicator = 0x7f140200;

  public static final int ShapeAppearance_Material3_SmallComponent = 0x7f140201;

  public static final int ShapeAppearance_Material3_Tooltip = 0x7f140202;

  public static final int ShapeAppearance_MaterialComponents = 0x7f140203;

  public static final int ShapeAppearance_MaterialComponents_LargeComponent = 0x7f140204;

  public static final int ShapeAppearance_MaterialComponents_MediumComponent = 0x7f140205;

  public static final int ShapeAppearance_MaterialComponents_SmallComponent = 0x7f140206;

  public static final int ShapeAppearance_MaterialComponents_Test = 0x7f140207;

  /**
   * At 0x208 this ends the ShapeAppearance_ group. The next id, 0x209, is the bare
   * ShapeAppearanceOverlay declared earlier.
   */
  public static final int ShapeAppearance_MaterialComponents_Tooltip = 0x7f140208;

  public static final int Splash = 0x7f14021e;

  public static final int TabLayoutTextStyle = 0x7f14021f;

  /**
   * The Test_ entries are declared before the TestStyle and TestTheme entries and also hold lower
   * ids, 0x220 to 0x224 against 0x225 and up. Here declaration order matches id order, unlike the
   * BaseAppCompatTheme case.
   */
  public static final int Test_ShapeAppearanceOverlay_MaterialComponents_MaterialCalendar_Day = 0x7f140220;

  public static final int Test_Theme_MaterialComponents_MaterialCalendar = 0x7f140221;

  public static final int Test_Widget_MaterialComponents_MaterialCalendar = 0x7f140222;

  public static final int Test_Widget_MaterialComponents_MaterialCalendar_Day = 0x7f140223;

  public static final int Test_Widget_MaterialComponents_MaterialCalendar_Day_Selected = 0x7f140224;

  public static final int TestStyleWithLineHeight = 0x7f140225;

  public static final int TestStyleWithLineHeightAppearance = 0x7f140226;

  public static final int TestStyleWithThemeLineHeightAttribute = 0x7f140227;

  public static final int TestStyleWithoutLineHeight = 0x7f140228;

  public static final int TestThemeWithLineHeight = 0x7f140229;

  public static final int TestThemeWithLineHeightDisabled = 0x7f14022a;

  /**
   * TextAppearance opens at 0x22b. The TextAppearance_ block then climbs to 0x2a8 with
   * TextAppearance_Widget_AppCompat_Toolbar_Title.
   */
  public static final int TextAppearance = 0x7f14022b;

  public static final int TextAppearance_AppCompat = 0x7f14022c;

  public static final int TextAppearance_AppCompat_Body1 = 0x7f14022d;

  public static final int TextAppearance_AppCompat_Body2 = 0x7f14022e;

  public static final int TextAppearance_AppCompat_Button = 0x7f14022f;

  public static final int TextAppearance_AppCompat_Caption = 0x7f140230;

  public static final int TextAppearance_AppCompat_Display1 = 0x7f140231;

  public static final int TextAppearance_AppCompat_Display2 = 0x7f140232;

  public static final int TextAppearance_AppCompat_Display3 = 0x7f140233;

  public static final int TextAppearance_AppCompat_Display4 = 0x7f140234;

  public static final int TextAppearance_AppCompat_Headline = 0x7f140235;

  public static final int TextAppearance_AppCompat_Inverse = 0x7f140236;

  public static final int TextAppearance_AppCompat_Large = 0x7f140237;

  public static final int TextAppearance_AppCompat_Large_Inverse = 0x7f140238;

  public static final int TextAppearance_AppCompat_Light_SearchResult_Subtitle = 0x7f140239;

  public static final int TextAppearance_AppCompat_Light_SearchResult_Title = 0x7f14023a;

  public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 0x7f14023b;

  public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 0x7f14023c;

  public static final int TextAppearance_AppCompat_Medium = 0x7f14023d;

  public static final int TextAppearance_AppCompat_Medium_Inverse = 0x7f14023e;

  public static final int TextAppearance_AppCompat_Menu = 0x7f14023f;

  public static final int TextAppearance_AppCompat_SearchResult_Subtitle = 0x7f140240;

  public static final int TextAppearance_AppCompat_SearchResult_Title = 0x7f140241;

  public static final int TextAppearance_AppCompat_Small = 0x7f140242;

  public static final int TextAppearance_AppCompat_Small_Inverse = 0x7f140243;

  public static final int TextAppearance_AppCompat_Subhead = 0x7f140244;

  public static final int TextAppearance_AppCompat_Subhead_Inverse = 0x7f140245;

  public static final int TextAppearance_AppCompat_Title = 0x7f140246;

  public static final int TextAppearance_AppCompat_Title_Inverse = 0x7f140247;

  public static final int TextAppearance_AppCompat_Tooltip = 0x7f140248;

  public static final int TextAppearance_AppCompat_Widget_ActionBar_Menu = 0x7f140249;

  public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 0x7f14024a;

  public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 0x7f14024b;

  public static final int TextAppearance_AppCompat_Widget_ActionBar_Title = 0x7f14024c;

  public static final int TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 0x7f14024d;

  public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 0x7f14024e;

  public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle_Inverse = 0x7f14024f;

  public static final int TextAppearance_AppCompat_Widget_ActionMode_Title = 0x7f140250;

  public static final int TextAppearance_AppCompat_Widget_ActionMode_Title_Inverse = 0x7f140251;

  public static final int TextAppearance_AppCompat_Widget_Button = 0x7f140252;

  public static final int TextAppearance_AppCompat_Widget_Button_Borderless_Colored = 0x7f140253;

  public static final int TextAppearance_AppCompat_Widget_Button_Colored = 0x7f140254;

  public static final int TextAppearance_AppCompat_Widget_Button_Inverse = 0x7f140255;

  public static final int TextAppearance_AppCompat_Widget_DropDownItem = 0x7f140256;

  public static final int TextAppearance_AppCompat_Widget_PopupMenu_Header = 0x7f140257;

  public static final int TextAppearance_AppCompat_Widget_PopupMenu_Large = 0x7f140258;

  public static final int TextAppearance_AppCompat_Widget_PopupMenu_Small = 0x7f140259;

  public static final int TextAppearance_AppCompat_Widget_Switch = 0x7f14025a;

  public static final int TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 0x7f14025b;

  /**
   * The Compat_Notification entries span 0x25c to 0x265, ten ids, one for each name down to
   * Compat_Notification_Title_Media.
   */
  public static final int TextAppearance_Compat_Notification = 0x7f14025c;

  public static final int TextAppearance_Compat_Notification_Info = 0x7f14025d;

  public static final int TextAppearance_Compat_Notification_Info_Media = 0x7f14025e;

  public static final int TextAppearance_Compat_Notification_Line2 = 0x7f14025f;

  public static final int TextAppearance_Compat_Notification_Line2_Media = 0x7f140260;

  public static final int TextAppearance_Compat_Notification_Media = 0x7f140261;

  public static final int TextAppearance_Compat_Notification_Time = 0x7f140262;

  public static final int TextAppearance_Compat_Notification_Time_Media = 0x7f140263;

  public static final int TextAppearance_Compat_Notification_Title = 0x7f140264;

  public static final int TextAppearance_Compat_Notification_Title_Media = 0x7f140265;

  public static final int TextAppearance_Design_CollapsingToolbar_Expanded = 0x7f140266;

  public static final int TextAppearance_Design_Counter = 0x7f140267;

  public static final int TextAppearance_Design_Counter_Overflow = 0x7f140268;

  public static final int TextAppearance_Design_Error = 0x7f140269;

  public static final int TextAppearance_Design_HelperText = 0x7f14026a;

  public static final int TextAppearance_Design_Hint = 0x7f14026b;

  public static final int TextAppearance_Design_Placeholder = 0x7f14026c;

  public static final int TextAppearance_Design_Prefix = 0x7f14026d;

  public static final int TextAppearance_Design_Snackbar_Message = 0x7f14026e;

  public static final int TextAppearance_Design_Suffix = 0x7f14026f;

  public static final int TextAppearance_Design_Tab = 0x7f140270;

  /**
   * Fifteen M3 type-scale ids run from 0x271 to 0x27f: Body, Display, Headline, Label and Title,
   * each in Large, Medium and Small.
   */
  public static final int TextAppearance_M3_Sys_Typescale_BodyLarge = 0x7f140271;

  public static final int TextAppearance_M3_Sys_Typescale_BodyMedium = 0x7f140272;

  public static final int TextAppearance_M3_Sys_Typescale_BodySmall = 0x7f140273;

  public static final int TextAppearance_M3_Sys_Typescale_DisplayLarge = 0x7f140274;

  public static final int TextAppearance_M3_Sys_Typescale_DisplayMedium = 0x7f140275;

  public static final int TextAppearance_M3_Sys_Typescale_DisplaySmall = 0x7f140276;

  public static final int TextAppearance_M3_Sys_Typescale_HeadlineLarge = 0x7f140277;

  public static final int TextAppearance_M3_Sys_Typescale_HeadlineMedium = 0x7f140278;

  public static final int TextAppearance_M3_Sys_Typescale_HeadlineSmall = 0x7f140279;

  public static final int TextAppearance_M3_Sys_Typescale_LabelLarge = 0x7f14027a;

  public static final int TextAppearance_M3_Sys_Typescale_LabelMedium = 0x7f14027b;

  public static final int TextAppearance_M3_Sys_Typescale_LabelSmall = 0x7f14027c;

  public static final int TextAppearance_M3_Sys_Typescale_TitleLarge = 0x7f14027d;

  public static final int TextAppearance_M3_Sys_Typescale_TitleMedium = 0x7f14027e;

  public static final int TextAppearance_M3_Sys_Typescale_TitleSmall = 0x7f14027f;

  public static final int TextAppearance_Material3_ActionBar_Subtitle = 0x7f140280;

  public static final int TextAppearance_Material3_ActionBar_Title = 0x7f140281;

  public static final int TextAppearance_Material3_BodyLarge = 0x7f140282;

  public static final int TextAppearance_Material3_BodyMedium = 0x7f140283;

  public static final int TextAppearance_Material3_BodySmall = 0x7f140284;

  public static final int TextAppearance_Material3_DisplayLarge = 0x7f140285;

  public static final int TextAppearance_Material3_DisplayMedium = 0x7f140286;

  public static final int TextAppearance_Material3_DisplaySmall = 0x7f140287;

  public static final int TextAppearance_Material3_HeadlineLarge = 0x7f140288;

  public static final int TextAppearance_Material3_HeadlineMedium = 0x7f140289;

  public static final int TextAppearance_Material3_HeadlineSmall = 0x7f14028a;

  public static final int TextAppearance_Material3_LabelLarge = 0x7f14028b;

  public static final int TextAppearance_Material3_LabelMedium = 0x7f14028c;

  public static final int TextAppearance_Material3_LabelSmall = 0x7f14028d;

  public static final int TextAppearance_Material3_MaterialTimePicker_Title = 0x7f14028e;

  public static final int TextAppearance_Material3_TitleLarge = 0x7f14028f;

  public static final int TextAppearance_Material3_TitleMedium = 0x7f140290;

  public static final int TextAppearance_Material3_TitleSmall = 0x7f140291;

  public static final int TextAppearance_MaterialComponents_Badge = 0x7f140292;

  public static final int TextAppearance_MaterialComponents_Body1 = 0x7f140293;

  public static final int TextAppearance_MaterialComponents_Body2 = 0x7f140294;

  public static final int TextAppearance_MaterialComponents_Button = 0x7f140295;

  public static final int TextAppearance_MaterialComponents_Caption = 0x7f140296;

  public static final int TextAppearance_MaterialComponents_Chip = 0x7f140297;

  public static final int TextAppearance_MaterialComponents_Headline1 = 0x7f140298;

  public static final int TextAppearance_MaterialComponents_Headline2 = 0x7f140299;

  public static final int TextAppearance_MaterialComponents_Headline3 = 0x7f14029a;

  public static final int TextAppearance_MaterialComponents_Headline4 = 0x7f14029b;

  public static final int TextAppearance_MaterialComponents_Headline5 = 0x7f14029c;

  public static final int TextAppearance_MaterialComponents_Headline6 = 0x7f14029d;

  public static final int TextAppearance_MaterialComponents_Overline = 0x7f14029e;

  public static final int TextAppearance_MaterialComponents_Subtitle1 = 0x7f14029f;

  public static final int TextAppearance_MaterialComponents_Subtitle2 = 0x7f1402a0;

  public static final int TextAppearance_MaterialComponents_TimePicker_Title = 0x7f1402a1;

  public static final int TextAppearance_MaterialComponents_Tooltip = 0x7f1402a2;

  public static final int TextAppearance_Test_NoTextSize = 0x7f1402a3;

  public static final int TextAppearance_Test_UsesDp = 0x7f1402a4;

  public static final int TextAppearance_Test_UsesSP = 0x7f1402a5;

  public static final int TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 0x7f1402a6;

  public static final int TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 0x7f1402a7;

  public static final int TextAppearance_Widget_AppCompat_Toolbar_Title = 0x7f1402a8;

  /**
   * Declared before the ThemeOverlay_ fields but numbered 0x37b. That is one past
   * ThemeOverlay_MaterialComponents_Toolbar_Surface at 0x37a, the highest ThemeOverlay_ id.
   */
  public static final int ThemeOverlayColorAccentRed = 0x7f14037b;

  /**
   * Gets 0x318, directly after the last Theme_ field at 0x317. The ThemeOverlay_ block therefore
   * sits numerically after the Theme_ block, although it is declared before it.
   */
  public static final int ThemeOverlay_AppCompat = 0x7f140318;

  public static final int ThemeOverlay_AppCompat_ActionBar = 0x7f140319;

  public static final int ThemeOverlay_AppCompat_Dark = 0x7f14031a;

  public static final int ThemeOverlay_AppCompat_Dark_ActionBar = 0x7f14031b;

  public static final int ThemeOverlay_AppCompat_DayNight = 0x7f14031c;

  public static final int ThemeOverlay_AppCompat_DayNight_ActionBar = 0x7f14031d;

  public static final int ThemeOverlay_AppCompat_Dialog = 0x7f14031e;

  public static final int ThemeOverlay_AppCompat_Dialog_Alert = 0x7f14031f;

  public static final int ThemeOverlay_AppCompat_Light = 0x7f140320;

  public static final int ThemeOverlay_Design_TextInputEditText = 0x7f140321;

  public static final int ThemeOverlay_Material3 = 0x7f140322;

  public static final int ThemeOverlay_Material3_ActionBar = 0x7f140323;

  public static final int ThemeOverlay_Material3_AutoCompleteTextView = 0x7f140324;

  public static final int ThemeOverlay_Material3_AutoCompleteTextView_FilledBox = 0x7f140325;

  public static final int ThemeOverlay_Material3_AutoCompleteTextView_FilledBox_Dense = 0x7f140326;

  public static final int ThemeOverlay_Material3_AutoCompleteTextView_OutlinedBox = 0x7f140327;

  public static final int ThemeOverlay_Material3_AutoCompleteTextView_OutlinedBox_Dense = 0x7f140328;

  public static final int ThemeOverlay_Material3_BottomAppBar = 0x7f140329;

  public static final int ThemeOverlay_Material3_BottomSheetDialog = 0x7f14032a;

  public static final int ThemeOverlay_Material3_Button = 0x7f14032b;

  public static final int ThemeOverlay_Material3_Button_ElevatedButton = 0x7f14032c;

  public static final int ThemeOverlay_Material3_Button_TextButton = 0x7f14032d;

  public static final int ThemeOverlay_Material3_Button_TextButton_Snackbar = 0x7f14032e;

  public static final int ThemeOverlay_Material3_Button_TonalButton = 0x7f14032f;

  public static final int ThemeOverlay_Material3_Chip = 0x7f140330;

  public static final int ThemeOverlay_Material3_Chip_Assist = 0x7f140331;

  public static final int ThemeOverlay_Material3_Dark = 0x7f140332;

  public static final int ThemeOverlay_Material3_Dark_ActionBar = 0x7f140333;

  public static final int ThemeOverlay_Material3_DayNight_BottomSheetDialog = 0x7f140334;

  public static final int ThemeOverlay_Material3_Dialog = 0x7f140335;

  public static final int ThemeOverlay_Material3_Dialog_Alert = 0x7f140336;

  public static final int ThemeOverlay_Material3_Dialog_Alert_Framework = 0x7f140337;

  public static final int ThemeOverlay_Material3_DynamicColors_Dark = 0x7f140338;

  public static final int ThemeOverlay_Material3_DynamicColors_DayNight = 0x7f140339;

  public static final int ThemeOverlay_Material3_DynamicColors_Light = 0x7f14033a;

  public static final int ThemeOverlay_Material3_FloatingActionButton_Primary = 0x7f14033b;

  public static final int ThemeOverlay_Material3_FloatingActionButton_Secondary = 0x7f14033c;

  public static final int ThemeOverlay_Material3_FloatingActionButton_Surface = 0x7f14033d;

  public static final int ThemeOverlay_Material3_FloatingActionButton_Tertiary = 0x7f14033e;

  public static final int ThemeOverlay_Material3_HarmonizedColors = 0x7f14033f;

  public static final int ThemeOverlay_Material3_HarmonizedColors_Empty = 0x7f140340;

  public static final int ThemeOverlay_Material3_Light = 0x7f140341;

  public static final int ThemeOverlay_Material3_Light_Dialog_Alert_Framework = 0x7f140342;

  public static final int ThemeOverlay_Material3_MaterialAlertDialog = 0x7f140343;

  public static final int ThemeOverlay_Material3_MaterialAlertDialog_Centered = 0x7f140344;

  public static final int ThemeOverlay_Material3_MaterialCalendar = 0x7f140345;

  public static final int ThemeOverlay_Material3_MaterialCalendar_Fullscreen = 0x7f140346;

  public static final int ThemeOverlay_Material3_MaterialCalendar_HeaderCancelButton = 0x7f140347;

  public static final int ThemeOverlay_Material3_MaterialTimePicker = 0x7f140348;

  public static final int ThemeOverlay_Material3_MaterialTimePicker_Display_TextInputEditText = 0x7f140349;

  public static final int ThemeOverlay_Material3_NavigationView = 0x7f14034a;

  public static final int ThemeOverlay_Material3_Snackbar = 0x7f14034b;

  public static final int ThemeOverlay_Material3_TextInputEditText = 0x7f14034c;

  public static final int ThemeOverlay_Material3_TextInputEditText_FilledBox = 0x7f14034d;

  public static final int ThemeOverlay_Material3_TextInputEditText_FilledBox_Dense = 0x7f14034e;

  public static final int ThemeOverlay_Material3_TextInputEditText_OutlinedBox = 0x7f14034f;

  public static final int ThemeOverlay_Material3_TextInputEditText_OutlinedBox_Dense = 0x7f140350;

  public static final int ThemeOverlay_Material3_Toolbar_Surface = 0x7f140351;

  public static final int ThemeOverlay_MaterialAlertDialog_Material3_Title_Icon = 0x7f140352;

  public static final int ThemeOverlay_MaterialComponents = 0x7f140353;

  public static final int ThemeOverlay_MaterialComponents_ActionBar = 0x7f140354;

  public static final int ThemeOverlay_MaterialComponents_ActionBar_Primary = 0x7f140355;

  public static final int ThemeOverlay_MaterialComponents_ActionBar_Surface = 0x7f140356;

  public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView = 0x7f140357;

  public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView_FilledBox = 0x7f140358;

  public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView_FilledBox_Dense = 0x7f140359;

  public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView_OutlinedBox = 0x7f14035a;

  public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView_OutlinedBox_Dense = 0x7f14035b;

  public static final int ThemeOverlay_MaterialComponents_BottomAppBar_Primary = 0x7f14035c;

  public static final int ThemeOverlay_MaterialComponents_BottomAppBar_Surface = 0x7f14035d;

  public static final int ThemeOverlay_MaterialComponents_BottomSheetDialog = 0x7f14035e;

  public static final int ThemeOverlay_MaterialComponents_Dark = 0x7f14035f;

  public static final int ThemeOverlay_MaterialComponents_Dark_ActionBar = 0x7f140360;

  public static final int ThemeOverlay_MaterialComponents_DayNight_BottomSheetDialog = 0x7f140361;

  public static final int ThemeOverlay_MaterialComponents_Dialog = 0x7f140362;

  public static final int ThemeOverlay_MaterialComponents_Dialog_Alert = 0x7f140363;

  public static final int ThemeOverlay_MaterialComponents_Dialog_Alert_Framework = 0x7f140364;

  public static final int ThemeOverlay_MaterialComponents_Light = 0x7f140365;

  public static final int ThemeOverlay_MaterialComponents_Light_Dialog_Alert_Framework = 0x7f140366;

  public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog = 0x7f140367;

  public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Centered = 0x7f140368;

  public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date = 0x7f140369;

  public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date_Calendar = 0x7f14036a;

  public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date_Header_Text = 0x7f14036b;

  public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date_Header_Text_Day = 0x7f14036c;

  public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date_Spinner = 0x7f14036d;

  public static final int ThemeOverlay_MaterialComponents_MaterialCalendar = 0x7f14036e;

  public static final int ThemeOverlay_MaterialComponents_MaterialCalendar_Fullscreen = 0x7f14036f;

  public static final int ThemeOverlay_MaterialComponents_TextInputEditText = 0x7f140370;

  public static final int ThemeOverlay_MaterialComponents_TextInputEditText_FilledBox = 0x7f140371;

  public static final int ThemeOverlay_MaterialComponents_TextInputEditText_FilledBox_Dense = 0x7f140372;

  public static final int ThemeOverlay_MaterialComponents_TextInputEditText_OutlinedBox = 0x7f140373;

  public static final int ThemeOverlay_MaterialComponents_TextInputEditText_OutlinedBox_Dense = 0x7f140374;

  public static final int ThemeOverlay_MaterialComponents_TimePicker = 0x7f140375;

  public static final int ThemeOverlay_MaterialComponents_TimePicker_Display = 0x7f140376;

  public static final int ThemeOverlay_MaterialComponents_TimePicker_Display_TextInputEditText = 0x7f140377;

  public static final int ThemeOverlay_MaterialComponents_Toolbar_Popup_Primary = 0x7f140378;

  public static final int ThemeOverlay_MaterialComponents_Toolbar_Primary = 0x7f140379;

  public static final int ThemeOverlay_MaterialComponents_Toolbar_Surface = 0x7f14037a;

  /**
   * ThemeSelectItemTextView and ThemeSelectItemView are declared before every Theme_ field, yet
   * they hold 0x37c and 0x37d, right after ThemeOverlayColorAccentRed at 0x37b.
   */
  public static final int ThemeSelectItemTextView = 0x7f14037c;

  public static final int ThemeSelectItemView = 0x7f14037d;

  /**
   * Gets 0x2a9, one past TextAppearance_Widget_AppCompat_Toolbar_Title at 0x2a8. All the
   * ThemeOverlay fields declared in between hold higher ids.
   */
  public static final int Theme_AppCompat = 0x7f1402a9;

  public static final int Theme_AppCompat_CompactMenu = 0x7f1402aa;

  public static final int Theme_AppCompat_DayNight = 0x7f1402ab;

  public static final int Theme_AppCompat_DayNight_DarkActionBar = 0x7f1402ac;

  public static final int Theme_AppCompat_DayNight_Dialog = 0x7f1402ad;

  /**
   * DayNight_DialogWhenLarge is declared before the DayNight_Dialog_ variants but takes 0x2b0,
   * after Dialog_Alert 0x2ae and Dialog_MinWidth 0x2af.
   */
  public static final int Theme_AppCompat_DayNight_DialogWhenLarge = 0x7f1402b0;

  public static final int Theme_AppCompat_DayNight_Dialog_Alert = 0x7f1402ae;

  public static final int Theme_AppCompat_DayNight_Dialog_MinWidth = 0x7f1402af;

  public static final int Theme_AppCompat_DayNight_NoActionBar = 0x7f1402b1;

  public static final int Theme_AppCompat_Dialog = 0x7f1402b2;

  /**
   * Same swap for the plain family: DialogWhenLarge is 0x2b5, after Dialog_Alert 0x2b3 and
   * Dialog_MinWidth 0x2b4.
   */
  public static final int Theme_AppCompat_DialogWhenLarge = 0x7f1402b5;

  public static final int Theme_AppCompat_Dialog_Alert = 0x7f1402b3;

  public static final int Theme_AppCompat_Dialog_MinWidth = 0x7f1402b4;

  public static final int Theme_AppCompat_Empty = 0x7f1402b6;

  public static final int Theme_AppCompat_Light = 0x7f1402b7;

  public static final int Theme_AppCompat_Light_DarkActionBar = 0x7f1402b8;

  public static final int Theme_AppCompat_Light_Dialog = 0x7f1402b9;

  /**
   * Light_DialogWhenLarge is 0x2bc, after Light_Dialog_Alert 0x2ba and Light_Dialog_MinWidth
   * 0x2bb, though it is declared before them.
   */
  public static final int Theme_AppCompat_Light_DialogWhenLarge = 0x7f1402bc;

  public static final int Theme_AppCompat_Light_Dialog_Alert = 0x7f1402ba;

  public static final int Theme_AppCompat_Light_Dialog_MinWidth = 0x7f1402bb;

  public static final int Theme_AppCompat_Light_NoActionBar = 0x7f1402bd;

  public static final int Theme_AppCompat_Light_NoActionBar_FullScreen = 0x7f1402be;

  public static final int Theme_AppCompat_NoActionBar = 0x7f1402bf;

  public static final int Theme_Design = 0x7f1402c0;

  public static final int Theme_Design_BottomSheetDialog = 0x7f1402c1;

  public static final int Theme_Design_Light = 0x7f1402c2;

  public static final int Theme_Design_Light_BottomSheetDialog = 0x7f1402c3;

  public static final int Theme_Design_Light_NoActionBar = 0x7f1402c4;

  public static final int Theme_Design_NoActionBar = 0x7f1402c5;

  public static final int Theme_Dialog_AppLoadingDialog = 0x7f1402c6;

  public static final int Theme_Dialog_TTDownload = 0x7f1402c7;

  public static final int Theme_Dialog_TTDownloadOld = 0x7f1402c8;

  public static final int Theme_IAPTheme = 0x7f1402c9;

  public static final int Theme_Material3_Dark = 0x7f1402ca;

  public static final int Theme_Material3_Dark_BottomSheetDialog = 0x7f1402cb;

  public static final int Theme_Material3_Dark_Dialog = 0x7f1402cc;

  /**
   * Material3 Dark follows the same pattern: DialogWhenLarge 0x2cf comes after Dialog_Alert 0x2cd
   * and Dialog_MinWidth 0x2ce.
   */
  public static final int Theme_Material3_Dark_DialogWhenLarge = 0x7f1402cf;

  public static final int Theme_Material3_Dark_Dialog_Alert = 0x7f1402cd;

  public static final int Theme_Material3_Dark_Dialog_MinWidth = 0x7f1402ce;

  public static final int Theme_Material3_Dark_NoActionBar = 0x7f1402d0;

  public static final int Theme_Material3_DayNight = 0x7f1402d1;

  public static final int Theme_Material3_DayNight_BottomSheetDialog = 0x7f1402d2;

  public static final int Theme_Material3_DayNight_Dialog = 0x7f1402d3;

  public static final int Theme_Material3_DayNight_DialogWhenLarge = 0x7f1402d6;

  public static final int Theme_Material3_DayNight_Dialog_Alert = 0x7f1402d4;

  public static final int Theme_Material3_DayNight_Dialog_MinWidth = 0x7f1402d5;

  public static final int Theme_Material3_DayNight_NoActionBar = 0x7f1402d7;

  public static final int Theme_Material3_DynamicColors_Dark = 0x7f1402d8;

  public static final int Theme_Material3_DynamicColors_DayNight = 0x7f1402d9;

  public static final int Theme_Material3_DynamicColors_Light = 0x7f1402da;

  public static final int Theme_Material3_Light = 0x7f1402db;

  public static final int Theme_Material3_Light_BottomSheetDialog = 0x7f1402dc;

  public static final int Theme_Material3_Light_Dialog = 0x7f1402dd;

  public static final int Theme_Material3_Light_DialogWhenLarge = 0x7f1402e0;

  public static final int Theme_Material3_Light_Dialog_Alert = 0x7f1402de;

  public static final int Theme_Material3_Light_Dialog_MinWidth = 0x7f1402df;

  public static final int Theme_Material3_Light_NoActionBar = 0x7f1402e1;

  public static final int Theme_MaterialComponents = 0x7f1402e2;

  public static final int Theme_MaterialComponents_BottomSheetDialog = 0x7f1402e3;

  public static final int Theme_MaterialComponents_Bridge = 0x7f1402e4;

  public static final int Theme_MaterialComponents_CompactMenu = 0x7f1402e5;

  public static final int Theme_MaterialComponents_DayNight = 0x7f1402e6;

  public static final int Theme_MaterialComponents_DayNight_BottomSheetDialog = 0x7f1402e7;

  public static final int Theme_MaterialComponents_DayNight_Bridge = 0x7f1402e8;

  public static final int Theme_MaterialComponents_DayNight_DarkActionBar = 0x7f1402e9;

  public static final int Theme_MaterialComponents_DayNight_DarkActionBar_Bridge = 0x7f1402ea;

  public static final int Theme_MaterialComponents_DayNight_Dialog = 0x7f1402eb;

  /**
   * Declared before eight DayNight_Dialog_ variants (0x2eb through 0x2f2) and numbered 0x2f3,
   * right after the last of them.
   */
  public static final int Theme_MaterialComponents_DayNight_DialogWhenLarge = 0x7f1402f3;

  public static final int Theme_MaterialComponents_DayNight_Dialog_Alert = 0x7f1402ec;

  public static final int Theme_MaterialComponents_DayNight_Dialog_Alert_Bridge = 0x7f1402ed;

  public static final int Theme_MaterialComponents_DayNight_Dialog_Bridge = 0x7f1402ee;

  public static final int Theme_MaterialComponents_DayNight_Dialog_FixedSize = 0x7f1402ef;

  public static final int Theme_MaterialComponents_DayNight_Dialog_FixedSize_Bridge = 0x7f1402f0;

  public static final int Theme_MaterialComponents_DayNight_Dialog_MinWidth = 0x7f1402f1;

  public static final int Theme_MaterialComponents_DayNight_Dialog_MinWidth_Bridge = 0x7f1402f2;

  public static final int Theme_MaterialComponents_DayNight_NoActionBar = 0x7f1402f4;

  public static final int Theme_MaterialComponents_DayNight_NoActionBar_Bridge = 0x7f1402f5;

  public static final int Theme_MaterialComponents_Dialog = 0x7f1402f6;

  /**
   * Takes 0x2fe, after the eight Dialog_ variants 0x2f6 through 0x2fd, though it is declared
   * before all but the bare Dialog entry.
   */
  public static final int Theme_MaterialComponents_DialogWhenLarge = 0x7f1402fe;

  public static final int Theme_MaterialComponents_Dialog_Alert = 0x7f1402f7;

  public static final int Theme_MaterialComponents_Dialog_Alert_Bridge = 0x7f1402f8;

  public static final int Theme_MaterialComponents_Dialog_Bridge = 0x7f1402f9;

  public static final int Theme_MaterialComponents_Dialog_FixedSize = 0x7f1402fa;

  public static final int Theme_MaterialComponents_Dialog_FixedSize_Bridge = 0x7f1402fb;

  public static final int Theme_MaterialComponents_Dialog_MinWidth = 0x7f1402fc;

  public static final int Theme_MaterialComponents_Dialog_MinWidth_Bridge = 0x7f1402fd;

  public static final int Theme_MaterialComponents_Light = 0x7f1402ff;

  public static final int Theme_MaterialComponents_Light_BarSize = 0x7f140300;

  public static final int Theme_MaterialComponents_Light_BottomSheetDialog = 0x7f140301;

  public static final int Theme_MaterialComponents_Light_Bridge = 0x7f140302;

  public static final int Theme_MaterialComponents_Light_DarkActionBar = 0x7f140303;

  public static final int Theme_MaterialComponents_Light_DarkActionBar_Bridge = 0x7f140304;

  public static final int Theme_MaterialComponents_Light_Dialog = 0x7f140305;

  /**
   * Takes 0x30d, after Light_Dialog_ 0x305 through 0x30c, following the same DialogWhenLarge
   * ordering as the other families.
   */
  public static final int Theme_MaterialComponents_Light_DialogWhenLarge = 0x7f14030d;

  public static final int Theme_MaterialComponents_Light_Dialog_Alert = 0x7f140306;

  public static final int Theme_MaterialComponents_Light_Dialog_Alert_Bridge = 0x7f140307;

  public static final int Theme_MaterialComponents_Light_Dialog_Bridge = 0x7f140308;

  public static final int Theme_MaterialComponents_Light_Dialog_FixedSize = 0x7f140309;

  public static final int Theme_MaterialComponents_Light_Dialog_FixedSize_Bridge = 0x7f14030a;

  public static final int Theme_MaterialComponents_Light_Dialog_MinWidth = 0x7f14030b;

  public static final int Theme_MaterialComponents_Light_Dialog_MinWidth_Bridge = 0x7f14030c;

  public static final int Theme_MaterialComponents_Light_LargeTouch = 0x7f14030e;

  public static final int Theme_MaterialComponents_Light_NoActionBar = 0x7f14030f;

  public static final int Theme_MaterialComponents_Light_NoActionBar_Bridge = 0x7f140310;

  public static final int Theme_MaterialComponents_NoActionBar = 0x7f140311;

  public static final int Theme_MaterialComponents_NoActionBar_Bridge = 0x7f140312;

  public static final int Theme_PlayCore_Transparent = 0x7f140313;

  public static final int Theme_VAST_vpn = 0x7f140314;

  public static final int Theme_WOW_vpn_AppBarOverlay = 0x7f140315;

  public static final int Theme_WOW_vpn_NoActionBar = 0x7f140316;

  public static final int Theme_WOW_vpn_PopupOverlay = 0x7f140317;

  /**
   * Gets 0x37e, one past ThemeSelectItemView at 0x37d. Everything from Theme_AppCompat to the last
   * Theme_ field is numbered lower despite being declared after ThemeSelectItemView.
   */
  public static final int ToolbarButton = 0x7f14037e;

  public static final int ToolbarMenuButtonPhone = 0x7f14037f;

  public static final int V6InputItemContentStyle = 0x7f140380;

  public static final int VideoRecommendDetailActivityTheme = 0x7f140381;

  public static final int WhiteTheme = 0x7f140382;

  /**
   * The Widget_AppCompat_ block starts at 0x383, directly after WhiteTheme at 0x382.
   */
  public static final int Widget_AppCompat_ActionBar = 0x7f140383;

  public static final int Widget_AppCompat_ActionBar_Solid = 0x7f140384;

  public static final int Widget_AppCompat_ActionBar_TabBar = 0x7f140385;

  public static final int Widget_AppCompat_ActionBar_TabText = 0x7f140386;

  public static final int Widget_AppCompat_ActionBar_TabView = 0x7f140387;

  public static final int Widget_AppCompat_ActionButton = 0x7f140388;

  public static final int Widget_AppCompat_ActionButton_CloseMode = 0x7f140389;

  public static final int Widget_AppCompat_ActionButton_Overflow = 0x7f14038a;

  public static final int Widget_AppCompat_ActionMode = 0x7f14038b;

  public static final int Widget_AppCompat_ActivityChooserView = 0x7f14038c;

  public static final int Widget_AppCompat_AutoCompleteTextView = 0x7f14038d;

  public static final int Widget_AppCompat_Button = 0x7f14038e;

  /**
   * ButtonBar and ButtonBar_AlertDialog hold 0x394 and 0x395, after the five Button_ variants
   * 0x38f through 0x393 that are declared below them.
   */
  public static final int Widget_AppCompat_ButtonBar = 0x7f140394;

  public static final int Widget_AppCompat_ButtonBar_AlertDialog = 0x7f140395;

  /**
   * Gets 0x38f, one past Widget_AppCompat_Button at 0x38e, with both ButtonBar fields declared in
   * between.
   */
  public static final int Widget_AppCompat_Button_Borderless = 0x7f14038f;

  public static final int Widget_AppCompat_Button_Borderless_Colored = 0x7f140390;

  public static final int Widget_AppCompat_Button_ButtonBar_AlertDialog = 0x7f140391;

  public static final int Widget_AppCompat_Button_Colored = 0x7f140392;

  public static final int Widget_AppCompat_Button_Small = 0x7f140393;

  /**
   * Resumes at 0x396, one past Widget_AppCompat_ButtonBar_AlertDialog at 0x395.
   */
  public static final int Widget_AppCompat_CompoundButton_CheckBox = 0x7f140396;

  public static final int Widget_AppCompat_CompoundButton_RadioButton = 0x7f140397;

  public static final int Widget_AppCompat_CompoundButton_Switch = 0x7f140398;

  public static final int Widget_AppCompat_DrawerArrowToggle = 0x7f140399;

  public static final int Widget_AppCompat_DropDownItem_Spinner = 0x7f14039a;

  public static final int Widget_AppCompat_EditText = 0x7f14039b;

  public static final int Widget_AppCompat_ImageButton = 0x7f14039c;

  public static final int Widget_AppCompat_Light_ActionBar = 0x7f14039d;

  public static final int Widget_AppCompat_Light_ActionBar_Solid = 0x7f14039e;

  public static final int Widget_AppCompat_Light_ActionBar_Solid_Inverse = 0x7f14039f;

  public static final int Widget_AppCompat_Light_ActionBar_TabBar = 0x7f1403a0;

  public static final int Widget_AppCompat_Light_ActionBar_TabBar_Inverse = 0x7f1403a1;

  public static final int Widget_AppCompat_Light_ActionBar_TabText = 0x7f1403a2;

  public static final int Widget_AppCompat_Light_ActionBar_TabText_Inverse = 0x7f1403a3;

  public static final int Widget_AppCompat_Light_ActionBar_TabView = 0x7f1403a4;

  public static final int Widget_AppCompat_Light_ActionBar_TabView_Inverse = 0x7f1403a5;

  public static final int Widget_AppCompat_Light_ActionButton = 0x7f1403a6;

  public static final int Widget_AppCompat_Light_ActionButton_CloseMode = 0x7f1403a7;

  public static final int Widget_AppCompat_Light_ActionButton_Overflow = 0x7f1403a8;

  public static final int Widget_AppCompat_Light_ActionMode_Inverse = 0x7f1403a9;

  public static final int Widget_AppCompat_Light_ActivityChooserView = 0x7f1403aa;

  public static final int Widget_AppCompat_Light_AutoCompleteTextView = 0x7f1403ab;

  public static final int Widget_AppCompat_Light_DropDownItem_Spinner = 0x7f1403ac;

  public static final int Widget_AppCompat_Light_ListPopupWindow = 0x7f1403ad;

  public static final int Widget_AppCompat_Light_ListView_DropDown = 0x7f1403ae;

  public static final int Widget_AppCompat_Light_PopupMenu = 0x7f1403af;

  public static final int Widget_AppCompat_Light_PopupMenu_Overflow = 0x7f1403b0;

  public static final int Widget_AppCompat_Light_SearchView = 0x7f1403b1;

  public static final int Widget_AppCompat_Light_Spinner_DropDown_ActionBar = 0x7f1403b2;

  public static final int Widget_AppCompat_ListMenuView = 0x7f1403b3;

  public static final int Widget_AppCompat_ListPopupWindow = 0x7f1403b4;

  public static final int Widget_AppCompat_ListView = 0x7f1403b5;

  public static final int Widget_AppCompat_ListView_DropDown = 0x7f1403b6;

  public static final int Widget_AppCompat_ListView_Menu = 0x7f1403b7;

  public static final int Widget_AppCompat_PopupMenu = 0x7f1403b8;

  public static final int Widget_AppCompat_PopupMenu_Overflow = 0x7f1403b9;

  public static final int Widget_AppCompat_PopupWindow = 0x7f1403ba;

  public static final int Widget_AppCompat_ProgressBar = 0x7f1403bb;

  public static final int Widget_AppCompat_ProgressBar_Horizontal = 0x7f1403bc;

  public static final int Widget_AppCompat_RatingBar = 0x7f1403bd;

  public static final int Widget_AppCompat_RatingBar_Indicator = 0x7f1403be;

  public static final int Widget_AppCompat_RatingBar_Small = 0x7f1403bf;

  public static final int Widget_AppCompat_SearchView = 0x7f1403c0;

  public static final int Widget_AppCompat_SearchView_ActionBar = 0x7f1403c1;

  public static final int Widget_AppCompat_SeekBar = 0x7f1403c2;

  public static final int Widget_AppCompat_SeekBar_Discrete = 0x7f1403c3;

  public static final int Widget_AppCompat_Spinner = 0x7f1403c4;

  public static final int Widget_AppCompat_Spinner_DropDown = 0x7f1403c5;

  public static final int Widget_AppCompat_Spinner_DropDown_ActionBar = 0x7f1403c6;

  public static final int Widget_AppCompat_Spinner_Underlined = 0x7f1403c7;

  public static final int Widget_AppCompat_TextView = 0x7f1403c8;

  public static final int Widget_AppCompat_TextView_SpinnerItem = 0x7f1403c9;

  public static final int Widget_AppCompat_Toolbar = 0x7f1403ca;

  public static final int Widget_AppCompat_Toolbar_Button_Navigation = 0x7f1403cb;

  public static final int Widget_Compat_NotificationActionContainer = 0x7f1403cc;

  public static final int Widget_Compat_NotificationActionText = 0x7f1403cd;

  public static final int Widget_Design_AppBarLayout = 0x7f1403ce;

  public static final int Widget_Design_BottomNavigationView = 0x7f1403cf;

  public static final int Widget_Design_BottomSheet_Modal = 0x7f1403d0;

  public static final int Widget_Design_CollapsingToolbar = 0x7f1403d1;

  public static final int Widget_Design_FloatingActionButton = 0x7f1403d2;

  public static final int Widget_Design_NavigationView = 0x7f1403d3;

  public static final int Widget_Design_ScrimInsetsFrameLayout = 0x7f1403d4;

  public static final int Widget_Design_Snackbar = 0x7f1403d5;

  public static final int Widget_Design_TabLayout = 0x7f1403d6;

  public static final int Widget_Design_TextInputEditText = 0x7f1403d7;

  public static final int Widget_Design_TextInputLayout = 0x7f1403d8;

  /**
   * The Widget_Material3_ block starts at 0x3d9, one past Widget_Design_TextInputLayout at 0x3d8.
   */
  public static final int Widget_Material3_ActionBar_Solid = 0x7f1403d9;

  public static final int Widget_Material3_ActionMode = 0x7f1403da;

  public static final int Widget_Material3_AppBarLayout = 0x7f1403db;

  public static final int Widget_Material3_AutoCompleteTextView_FilledBox = 0x7f1403dc;

  public static final int Widget_Material3_AutoCompleteTextView_FilledBox_Dense = 0x7f1403dd;

  public static final int Widget_Material3_AutoCompleteTextView_OutlinedBox = 0x7f1403de;

  public static final int Widget_Material3_AutoCompleteTextView_OutlinedBox_Dense = 0x7f1403df;

  public static final int Widget_Material3_Badge = 0x7f1403e0;

  public static final int Widget_Material3_BottomAppBar = 0x7f1403e1;

  public static final int Widget_Material3_BottomNavigationView = 0x7f1403e2;

  public static final int Widget_Material3_BottomNavigationView_ActiveIndicator = 0x7f1403e3;

  public static final int Widget_Material3_BottomSheet = 0x7f1403e4;

  public static final int Widget_Material3_BottomSheet_Modal = 0x7f1403e5;

  public static final int Widget_Material3_Button = 0x7f1403e6;

  public static final int Widget_Material3_Button_ElevatedButton = 0x7f1403e7;

  public static final int Widget_Material3_Button_ElevatedButton_Icon = 0x7f1403e8;

  public static final int Widget_Material3_Button_Icon = 0x7f1403e9;

  public static final int Widget_Material3_Button_IconButton = 0x7f1403ea;

  public static final int Widget_Material3_Button_OutlinedButton = 0x7f1403eb;

  public static final int Widget_Material3_Button_OutlinedButton_Icon = 0x7f1403ec;

  public static final int Widget_Material3_Button_TextButton = 0x7f1403ed;

  public static final int Widget_Material3_Button_TextButton_Dialog = 0x7f1403ee;

  public static final int Widget_Material3_Button_TextButton_Dialog_Flush = 0x7f1403ef;

  public static final int Widget_Material3_Button_TextButton_Dialog_Icon = 0x7f1403f0;

  public static final int Widget_Material3_Button_TextButton_Icon = 0x7f1403f1;

  public static final int Widget_Material3_Button_TextButton_Snackbar = 0x7f1403f2;

  public static final int Widget_Material3_Button_TonalButton = 0x7f1403f3;

  public static final int Widget_Material3_Button_TonalButton_Icon = 0x7f1403f4;

  public static final int Widget_Material3_Button_UnelevatedButton = 0x7f1403f5;

  public static final int Widget_Material3_CardView_Elevated = 0x7f1403f6;

  public static final int Widget_Material3_CardView_Filled = 0x7f1403f7;

  public static final int Widget_Material3_CardView_Outlined = 0x7f1403f8;

  public static final int Widget_Material3_CheckedTextView = 0x7f1403f9;

  /**
   * Declared before the ten Chip_ variants but numbered 0x404, after Chip_Suggestion_Elevated at
   * 0x403. The variants occupy 0x3fa through 0x403.
   */
  public static final int Widget_Material3_ChipGroup = 0x7f140404;

  /**
   * Gets 0x3fa, one past Widget_Material3_CheckedTextView at 0x3f9, though ChipGroup is declared
   * in between.
   */
  public static final int Widget_Material3_Chip_Assist = 0x7f1403fa;

  public static final int Widget_Material3_Chip_Assist_Elevated = 0x7f1403fb;

  public static final int Widget_Material3_Chip_Filter = 0x7f1403fc;

  public static final int Widget_Material3_Chip_Filter_Elevated = 0x7f1403fd;

  public static final int Widget_Material3_Chip_Input = 0x7f1403fe;

  public static final int Widget_Material3_Chip_Input_Elevated = 0x7f1403ff;

  public static final int Widget_Material3_Chip_Input_Icon = 0x7f140400;

  public static final int Widget_Material3_Chip_Input_Icon_Elevated = 0x7f140401;

  public static final int Widget_Material3_Chip_Suggestion = 0x7f140402;

  public static final int Widget_Material3_Chip_Suggestion_Elevated = 0x7f140403;

  /**
   * Resumes at 0x405, one past ChipGroup at 0x404.
   */
  public static final int Widget_Material3_CircularProgressIndicator = 0x7f140405;

  public static final int Widget_Material3_CircularProgressIndicator_ExtraSmall = 0x7f140406;

  public static final int Widget_Material3_CircularProgressIndicator_Medium = 0x7f140407;

  public static final int Widget_Material3_CircularProgressIndicator_Small = 0x7f140408;

  public static final int Widget_Material3_CollapsingToolbar = 0x7f140409;

  public static final int Widget_Material3_CollapsingToolbar_Large = 0x7f14040a;

  public static final int Widget_Material3_CollapsingToolbar_Medium = 0x7f14040b;

  public static final int Widget_Material3_CompoundButton_CheckBox = 0x7f14040c;

  public static final int Widget_Material3_CompoundButton_RadioButton = 0x7f14040d;

  public static final int Widget_Material3_CompoundButton_Switch = 0x7f14040e;

  public static final int Widget_Material3_DrawerLayout = 0x7f14040f;

  public static final int Widget_Material3_ExtendedFloatingActionButton_Icon_Primary = 0x7f140410;

  public static final int Widget_Material3_ExtendedFloatingActionButton_Icon_Secondary = 0x7f140411;

  public static final int Widget_Material3_ExtendedFloatingActionButton_Icon_Surface = 0x7f140412;

  public static final int Widget_Material3_ExtendedFloatingActionButton_Icon_Tertiary = 0x7f140413;

  public static final int Widget_Material3_ExtendedFloatingActionButton_Primary = 0x7f140414;

  public static final int Widget_Material3_ExtendedFloatingActionButton_Secondary = 0x7f140415;

  public static final int Widget_Material3_ExtendedFloatingActionButton_Surface = 0x7f140416;

  public static final int Widget_Material3_ExtendedFloatingActionButton_Tertiary = 0x7f140417;

  public static final int Widget_Material3_FloatingActionButton_Large_Primary = 0x7f140418;

  public static final int Widget_Material3_FloatingActionButton_Large_Secondary = 0x7f140419;

  public static final int Widget_Material3_FloatingActionButton_Large_Surface = 0x7f14041a;

  public static final int Widget_Material3_FloatingActionButton_Large_Tertiary = 0x7f14041b;

  public static final int Widget_Material3_FloatingActionButton_Primary = 0x7f14041c;

  public static final int Widget_Material3_FloatingActionButton_Secondary = 0x7f14041d;

  public static final int Widget_Material3_FloatingActionButton_Surface = 0x7f14041e;

  public static final int Widget_Material3_FloatingActionButton_Tertiary = 0x7f14041f;

  public static final int Widget_Material3_Light_ActionBar_Solid = 0x7f140420;

  public static final int Widget_Material3_LinearProgressIndicator = 0x7f140421;

  public static final int Widget_Material3_MaterialCalendar = 0x7f140422;

  public static final int Widget_Material3_MaterialCalendar_Day = 0x7f140423;

  /**
   * DayOfWeekLabel (0x427) and DayTextView (0x428) are declared before the Day_ variants, which
   * hold 0x424 to 0x426.
   */
  public static final int Widget_Material3_MaterialCalendar_DayOfWeekLabel = 0x7f140427;

  public static final int Widget_Material3_MaterialCalendar_DayTextView = 0x7f140428;

  /**
   * Gets 0x424, one past Widget_Material3_MaterialCalendar_Day at 0x423.
   */
  public static final int Widget_Material3_MaterialCalendar_Day_Invalid = 0x7f140424;

  public static final int Widget_Material3_MaterialCalendar_Day_Selected = 0x7f140425;

  public static final int Widget_Material3_MaterialCalendar_Day_Today = 0x7f140426;

  public static final int Widget_Material3_MaterialCalendar_Fullscreen = 0x7f140429;

  public static final int Widget_Material3_MaterialCalendar_HeaderCancelButton = 0x7f14042a;

  public static final int Widget_Material3_MaterialCalendar_HeaderDivider = 0x7f14042b;

  public static final int Widget_Material3_MaterialCalendar_HeaderLayout = 0x7f14042c;

  public static final int Widget_Material3_MaterialCalendar_HeaderSelection = 0x7f14042d;

  public static final int Widget_Material3_MaterialCalendar_HeaderSelection_Fullscreen = 0x7f14042e;

  public static final int Widget_Material3_MaterialCalendar_HeaderTitle = 0x7f14042f;

  public static final int Widget_Material3_MaterialCalendar_HeaderToggleButton = 0x7f140430;

  public static final int Widget_Material3_MaterialCalendar_Item = 0x7f140431;

  public static final int Widget_Material3_MaterialCalendar_MonthNavigationButton = 0x7f140432;

  public static final int Widget_Material3_MaterialCalendar_MonthTextView = 0x7f140433;

  public static final int Widget_Material3_MaterialCalendar_Year = 0x7f140434;

  /**
   * Declared before Year_Selected and Year_Today but numbered 0x437, after them at 0x435 and
   * 0x436.
   */
  public static final int Widget_Material3_MaterialCalendar_YearNavigationButton = 0x7f140437;

  public static final int Widget_Material3_MaterialCalendar_Year_Selected = 0x7f140435;

  public static final int Widget_Material3_MaterialCalendar_Year_Today = 0x7f140436;

  public static final int Widget_Material3_MaterialDivider = 0x7f140438;

  public static final int Widget_Material3_MaterialDivider_Heavy = 0x7f140439;

  public static final int Widget_Material3_MaterialTimePicker = 0x7f14043a;

  public static final int Widget_Material3_MaterialTimePicker_Button = 0x7f14043b;

  public static final int Widget_Material3_MaterialTimePicker_Clock = 0x7f14043c;

  public static final int Widget_Material3_MaterialTimePicker_Display = 0x7f14043d;

  public static final int Widget_Material3_MaterialTimePicker_Display_Divider = 0x7f14043e;

  public static final int Widget_Material3_MaterialTimePicker_Display_HelperText = 0x7f14043f;

  public static final int Widget_Material3_MaterialTimePicker_Display_TextInputEditText = 0x7f140440;

  public static final int Widget_Material3_MaterialTimePicker_Display_TextInputLayout = 0x7f140441;

  public static final int Widget_Material3_MaterialTimePicker_ImageButton = 0x7f140442;

  public static final int Widget_Material3_NavigationRailView = 0x7f140443;

  public static final int Widget_Material3_NavigationRailView_ActiveIndicator = 0x7f140444;

  public static final int Widget_Material3_NavigationView = 0x7f140445;

  public static final int Widget_Material3_PopupMenu = 0x7f140446;

  public static final int Widget_Material3_PopupMenu_ContextMenu = 0x7f140447;

  public static final int Widget_Material3_PopupMenu_ListPopupWindow = 0x7f140448;

  public static final int Widget_Material3_PopupMenu_Overflow = 0x7f140449;

  public static final int Widget_Material3_Slider = 0x7f14044a;

  public static final int Widget_Material3_Snackbar = 0x7f14044b;

  public static final int Widget_Material3_Snackbar_FullWidth = 0x7f14044c;

  public static final int Widget_Material3_Snackbar_TextView = 0x7f14044d;

  public static final int Widget_Material3_TabLayout = 0x7f14044e;

  public static final int Widget_Material3_TabLayout_OnSurface = 0x7f14044f;

  public static final int Widget_Material3_TabLayout_Secondary = 0x7f140450;

  public static final int Widget_Material3_TextInputEditText_FilledBox = 0x7f140451;

  public static final int Widget_Material3_TextInputEditText_FilledBox_Dense = 0x7f140452;

  public static final int Widget_Material3_TextInputEditText_OutlinedBox = 0x7f140453;

  public static final int Widget_Material3_TextInputEditText_OutlinedBox_Dense = 0x7f140454;

  public static final int Widget_Material3_TextInputLayout_FilledBox = 0x7f140455;

  public static final int Widget_Material3_TextInputLayout_FilledBox_Dense = 0x7f140456;

  public static final int Widget_Material3_TextInputLayout_FilledBox_Dense_ExposedDropdownMenu = 0x7f140457;

  public static final int Widget_Material3_TextInputLayout_FilledBox_ExposedDropdownMenu = 0x7f140458;

  public static final int Widget_Material3_TextInputLayout_OutlinedBox = 0x7f140459;

  public static final int Widget_Material3_TextInputLayout_OutlinedBox_Dense = 0x7f14045a;

  public static final int Widget_Material3_TextInputLayout_OutlinedBox_Dense_ExposedDropdownMenu = 0x7f14045b;

  public static final int Widget_Material3_TextInputLayout_OutlinedBox_ExposedDropdownMenu = 0x7f14045c;

  public static final int Widget_Material3_Toolbar = 0x7f14045d;

  public static final int Widget_Material3_Toolbar_OnSurface = 0x7f14045e;

  public static final int Widget_Material3_Toolbar_Surface = 0x7f14045f;

  public static final int Widget_Material3_Tooltip = 0x7f140460;

  /**
   * The Widget_MaterialComponents_ block starts at 0x461, one past Widget_Material3_Tooltip at
   * 0x460.
   */
  public static final int Widget_MaterialComponents_ActionBar_Primary = 0x7f140461;

  public static final int Widget_MaterialComponents_ActionBar_PrimarySurface = 0x7f140462;

  public static final int Widget_MaterialComponents_ActionBar_Solid = 0x7f140463;

  public static final int Widget_MaterialComponents_ActionBar_Surface = 0x7f140464;

  public static final int Widget_MaterialComponents_ActionMode = 0x7f140465;

  public static final int Widget_MaterialComponents_AppBarLayout_Primary = 0x7f140466;

  public static final int Widget_MaterialComponents_AppBarLayout_PrimarySurface = 0x7f140467;

  public static final int Widget_MaterialComponents_AppBarLayout_Surface = 0x7f140468;

  public static final int Widget_MaterialComponents_AutoCompleteTextView_FilledBox = 0x7f140469;

  public static final int Widget_MaterialComponents_AutoCompleteTextView_FilledBox_Dense = 0x7f14046a;

  public static final int Widget_MaterialComponents_AutoCompleteTextView_OutlinedBox = 0x7f14046b;

  public static final int Widget_MaterialComponents_AutoCompleteTextView_OutlinedBox_Dense = 0x7f14046c;

  public static final int Widget_MaterialComponents_Badge = 0x7f14046d;

  public static final int Widget_MaterialComponents_BottomAppBar = 0x7f14046e;

  public static final int Widget_MaterialComponents_BottomAppBar_Colored = 0x7f14046f;

  public static final int Widget_MaterialComponents_BottomAppBar_PrimarySurface = 0x7f140470;

  public static final int Widget_MaterialComponents_BottomNavigationView = 0x7f140471;

  public static final int Widget_MaterialComponents_BottomNavigationView_Colored = 0x7f140472;

  public static final int Widget_MaterialComponents_BottomNavigationView_PrimarySurface = 0x7f140473;

  public static final int Widget_MaterialComponents_BottomSheet = 0x7f140474;

  public static final int Widget_MaterialComponents_BottomSheet_Modal = 0x7f140475;

  public static final int Widget_MaterialComponents_Button = 0x7f140476;

  public static final int Widget_MaterialComponents_Button_Icon = 0x7f140477;

  public static final int Widget_MaterialComponents_Button_OutlinedButton = 0x7f140478;

  public static final int Widget_MaterialComponents_Button_OutlinedButton_Icon = 0x7f140479;

  public static final int Widget_MaterialComponents_Button_TextButton = 0x7f14047a;

  public static final int Widget_MaterialComponents_Button_TextButton_Dialog = 0x7f14047b;

  public static final int Widget_MaterialComponents_Button_TextButton_Dialog_Flush = 0x7f14047c;

  public static final int Widget_MaterialComponents_Button_TextButton_Dialog_Icon = 0x7f14047d;

  public static final int Widget_MaterialComponents_Button_TextButton_Icon = 0x7f14047e;

  public static final int Widget_MaterialComponents_Button_TextButton_Snackbar = 0x7f14047f;

  public static final int Widget_MaterialComponents_Button_UnelevatedButton = 0x7f140480;

  public static final int Widget_MaterialComponents_Button_UnelevatedButton_Icon = 0x7f140481;

  public static final int Widget_MaterialComponents_CardView = 0x7f140482;

  public static final int Widget_MaterialComponents_CheckedTextView = 0x7f140483;

  /**
   * Declared before the four Chip_ variants but numbered 0x488, after Chip_Filter at 0x487.
   * Chip_Action through Chip_Filter take 0x484 to 0x487.
   */
  public static final int Widget_MaterialComponents_ChipGroup = 0x7f140488;

  public static final int Widget_MaterialComponents_Chip_Action = 0x7f140484;

  public static final int Widget_MaterialComponents_Chip_Choice = 0x7f140485;

  public static final int Widget_MaterialComponents_Chip_Entry = 0x7f140486;

  public static final int Widget_MaterialComponents_Chip_Filter = 0x7f140487;

  public static final int Widget_MaterialComponents_CircularProgressIndicator = 0x7f140489;

  public static final int Widget_MaterialComponents_CircularProgressIndicator_ExtraSmall = 0x7f14048a;

  public static final int Widget_MaterialComponents_CircularProgressIndicator_Medium = 0x7f14048b;

  public static final int Widget_MaterialComponents_CircularProgressIndicator_Small = 0x7f14048c;

  public static final int Widget_MaterialComponents_CollapsingToolbar = 0x7f14048d;

  public static final int Widget_MaterialComponents_CompoundButton_CheckBox = 0x7f14048e;

  public static final int Widget_MaterialComponents_CompoundButton_RadioButton = 0x7f14048f;

  public static final int Widget_MaterialComponents_CompoundButton_Switch = 0x7f140490;

  public static final int Widget_MaterialComponents_ExtendedFloatingActionButton = 0x7f140491;

  public static final int Widget_MaterialComponents_ExtendedFloatingActionButton_Icon = 0x7f140492;

  public static final int Widget_MaterialComponents_FloatingActionButton = 0x7f140493;

  public static final int Widget_MaterialComponents_Light_ActionBar_Solid = 0x7f140494;

  public static final int Widget_MaterialComponents_LinearProgressIndicator = 0x7f140495;

  public static final int Widget_MaterialComponents_MaterialButtonToggleGroup = 0x7f140496;

  public static final int Widget_MaterialComponents_MaterialCalendar = 0x7f140497;

  public static final int Widget_MaterialComponents_MaterialCalendar_Day = 0x7f140498;

  /**
   * DayOfWeekLabel takes 0x49c and DayTextView 0x49d, after Day_Invalid 0x499, Day_Selected 0x49a
   * and Day_Today 0x49b, though both are declared before those three.
   */
  public static final int Widget_MaterialComponents_MaterialCalendar_DayOfWeekLabel = 0x7f14049c;

  public static final int Widget_MaterialComponents_MaterialCalendar_DayTextView = 0x7f14049d;

  public static final int Widget_MaterialComponents_MaterialCalendar_Day_Invalid = 0x7f140499;

  public static final int Widget_MaterialComponents_MaterialCalendar_Day_Selected = 0x7f14049a;

  public static final int Widget_MaterialComponents_MaterialCalendar_Day_Today = 0x7f14049b;

  public static final int Widget_MaterialComponents_MaterialCalendar_Fullscreen = 0x7f14049e;

  public static final int Widget_MaterialComponents_MaterialCalendar_HeaderCancelButton = 0x7f14049f;

  public static final int Widget_MaterialComponents_MaterialCalendar_HeaderConfirmButton = 0x7f1404a0;

  public static final int Widget_MaterialComponents_MaterialCalendar_HeaderDivider = 0x7f1404a1;

  public static final int Widget_MaterialComponents_MaterialCalendar_HeaderLayout = 0x7f1404a2;

  public static final int Widget_MaterialComponents_MaterialCalendar_HeaderSelection = 0x7f1404a3;

  public static final int Widget_MaterialComponents_MaterialCalendar_HeaderSelection_Fullscreen = 0x7f1404a4;

  public static final int Widget_MaterialComponents_MaterialCalendar_HeaderTitle = 0x7f1404a5;

  public static final int Widget_MaterialComponents_MaterialCalendar_HeaderToggleButton = 0x7f1404a6;

  public static final int Widget_MaterialComponents_MaterialCalendar_Item = 0x7f1404a7;

  public static final int Widget_MaterialComponents_MaterialCalendar_MonthNavigationButton = 0x7f1404a8;

  public static final int Widget_MaterialComponents_MaterialCalendar_MonthTextView = 0x7f1404a9;

  public static final int Widget_MaterialComponents_MaterialCalendar_Year = 0x7f1404aa;

  /**
   * YearNavigationButton takes 0x4ad, after Year_Selected 0x4ab and Year_Today 0x4ac, matching the
   * Material3 calendar's ordering.
   */
  public static final int Widget_MaterialComponents_MaterialCalendar_YearNavigationButton = 0x7f1404ad;

  public static final int Widget_MaterialComponents_MaterialCalendar_Year_Selected = 0x7f1404ab;

  public static final int Widget_MaterialComponents_MaterialCalendar_Year_Today = 0x7f1404ac;

  public static final int Widget_MaterialComponents_MaterialDivider = 0x7f1404ae;

  public static final int Widget_MaterialComponents_NavigationRailView = 0x7f1404af;

  public static final int Widget_MaterialComponents_NavigationRailView_Colored = 0x7f1404b0;

  public static final int Widget_MaterialComponents_NavigationRailView_Colored_Compact = 0x7f1404b1;

  public static final int Widget_MaterialComponents_NavigationRailView_Compact = 0x7f1404b2;

  public static final int Widget_MaterialComponents_NavigationRailView_PrimarySurface = 0x7f1404b3;

  public static final int Widget_MaterialComponents_NavigationView = 0x7f1404b4;

  public static final int Widget_MaterialComponents_PopupMenu = 0x7f1404b5;

  public static final int Widget_MaterialComponents_PopupMenu_ContextMenu = 0x7f1404b6;

  public static final int Widget_MaterialComponents_PopupMenu_ListPopupWindow = 0x7f1404b7;

  public static final int Widget_MaterialComponents_PopupMenu_Overflow = 0x7f1404b8;

  public static final int Widget_MaterialComponents_ProgressIndicator = 0x7f1404b9;

  public static final int Widget_MaterialComponents_ShapeableImageView = 0x7f1404ba;

  public static final int Widget_MaterialComponents_Slider = 0x7f1404bb;

  public static final int Widget_MaterialComponents_Snackbar = 0x7f1404bc;

  public static final int Widget_MaterialComponents_Snackbar_FullWidth = 0x7f1404bd;

  public static final int Widget_MaterialComponents_Snackbar_TextView = 0x7f1404be;

  public static final int Widget_MaterialComponents_TabLayout = 0x7f1404bf;

  public static final int Widget_MaterialComponents_TabLayout_Colored = 0x7f1404c0;

  public static final int Widget_MaterialComponents_TabLayout_PrimarySurface = 0x7f1404c1;

  public static final int Widget_MaterialComponents_TextInputEditText_FilledBox = 0x7f1404c2;

  public static final int Widget_MaterialComponents_TextInputEditText_FilledBox_Dense = 0x7f1404c3;

  public static final int Widget_MaterialComponents_TextInputEditText_OutlinedBox = 0x7f1404c4;

  public static final int Widget_MaterialComponents_TextInputEditText_OutlinedBox_Dense = 0x7f1404c5;

  public static final int Widget_MaterialComponents_TextInputLayout_FilledBox = 0x7f1404c6;

  public static final int Widget_MaterialComponents_TextInputLayout_FilledBox_Dense = 0x7f1404c7;

  public static final int Widget_MaterialComponents_TextInputLayout_FilledBox_Dense_ExposedDropdownMenu = 0x7f1404c8;

  public static final int Widget_MaterialComponents_TextInputLayout_FilledBox_ExposedDropdownMenu = 0x7f1404c9;

  public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox = 0x7f1404ca;

  public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox_Dense = 0x7f1404cb;

  public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox_Dense_ExposedDropdownMenu = 0x7f1404cc;

  public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox_ExposedDropdownMenu = 0x7f1404cd;

  public static final int Widget_MaterialComponents_TextView = 0x7f1404ce;

  public static final int Widget_MaterialComponents_TimePicker = 0x7f1404cf;

  public static final int Widget_MaterialComponents_TimePicker_Button = 0x7f1404d0;

  public static final int Widget_MaterialComponents_TimePicker_Clock = 0x7f1404d1;

  public static final int Widget_MaterialComponents_TimePicker_Display = 0x7f1404d2;

  public static final int Widget_MaterialComponents_TimePicker_Display_Divider = 0x7f1404d3;

  public static final int Widget_MaterialComponents_TimePicker_Display_HelperText = 0x7f1404d4;

  public static final int Widget_MaterialComponents_TimePicker_Display_TextInputEditText = 0x7f1404d5;

  public static final int Widget_MaterialComponents_TimePicker_Display_TextInputLayout = 0x7f1404d6;

  public static final int Widget_MaterialComponents_TimePicker_ImageButton = 0x7f1404d7;

  public static final int Widget_MaterialComponents_TimePicker_ImageButton_ShapeAppearance = 0x7f1404d8;

  public static final int Widget_MaterialComponents_Toolbar = 0x7f1404d9;

  public static final int Widget_MaterialComponents_Toolbar_Primary = 0x7f1404da;

  public static final int Widget_MaterialComponents_Toolbar_PrimarySurface = 0x7f1404db;

  public static final int Widget_MaterialComponents_Toolbar_Surface = 0x7f1404dc;

  public static final int Widget_MaterialComponents_Tooltip = 0x7f1404dd;

  /**
   * The eight Widget_MaterialProgressBar_ entries span 0x4de to 0x4e5, each one higher than the
   * one declared before it.
   */
  public static final int Widget_MaterialProgressBar_ProgressBar = 0x7f1404de;

  public static final int Widget_MaterialProgressBar_ProgressBar_Horizontal = 0x7f1404df;

  public static final int Widget_MaterialProgressBar_ProgressBar_Horizontal_NoPadding = 0x7f1404e0;

  public static final int Widget_MaterialProgressBar_ProgressBar_Large = 0x7f1404e1;

  public static final int Widget_MaterialProgressBar_ProgressBar_Large_NoPadding = 0x7f1404e2;

  public static final int Widget_MaterialProgressBar_ProgressBar_NoPadding = 0x7f1404e3;

  public static final int Widget_MaterialProgressBar_ProgressBar_Small = 0x7f1404e4;

  public static final int Widget_MaterialProgressBar_ProgressBar_Small_NoPadding = 0x7f1404e5;

  /**
   * At 0x4e6 this is the last capitalized name. Every field from here down starts with a lowercase
   * letter and continues upward from 0x4e7.
   */
  public static final int Widget_Support_CoordinatorLayout = 0x7f1404e6;

  /**
   * Gets 0x4e7, one past Widget_Support_CoordinatorLayout. Among lowercase names, declaration and
   * id order agree apart from a few reorderings inside the mbSupport entries.
   */
  public static final int blinkt = 0x7f1404e7;

  public static final int blinkt_baseTheme = 0x7f1404e8;

  public static final int blinkt_dialog = 0x7f1404e9;

  public static final int buttonStyle = 0x7f1404ea;

  public static final int buttonStyleNoShadow = 0x7f1404eb;

  public static final int buttonStyleRect = 0x7f1404ec;

  public static final int buttonStyleRemain = 0x7f1404ed;

  public static final int buttonStyleStroke = 0x7f1404ee;

  public static final int buttonStyleWhite = 0x7f1404ef;

  public static final int columbus_player_reward_dialog = 0x7f1404f0;

  public static final int com_facebook_activity_theme = 0x7f1404f1;

  public static final int com_facebook_auth_dialog = 0x7f1404f2;

  public static final int com_facebook_auth_dialog_instructions_textview = 0x7f1404f3;

  public static final int com_facebook_button = 0x7f1404f4;

  public static final int com_facebook_button_like = 0x7f1404f5;

  public static final int com_facebook_loginview_default_style = 0x7f1404f6;

  public static final int common_business_score_dialog = 0x7f1404f7;

  public static final int dialogAnimFromBottom = 0x7f1404f8;

  public static final int dialogFullScreen = 0x7f1404f9;

  public static final int downloadActionModeCancel = 0x7f1404fa;

  public static final int downloadActionModeSelect = 0x7f1404fb;

  public static final int download_progressbar = 0x7f1404fc;

  public static final int drawMenuItemText = 0x7f1404fd;

  public static final int imgRoundedCorner = 0x7f1404fe;

  public static final int location_bar_start_small_icon_style1 = 0x7f1404ff;

  public static final int mbSupportAlertDialog = 0x7f140500;

  public static final int mbSupportAnimation = 0x7f140501;

  public static final int mbSupportAnimation_Dialog = 0x7f140502;

  public static final int mbSupportAnimation_Dialog_Pad = 0x7f140503;

  public static final int mbSupportBase_Theme = 0x7f140504;

  public static final int mbSupportBase_Theme_Light = 0x7f140505;

  public static final int mbSupportBase_Theme_Light_Dialog = 0x7f140506;

  public static final int mbSupportMb_Theme_AppCompat = 0x7f140507;

  public static final int mbSupportMb_Theme_Light = 0x7f140508;

  public static final int mbSupportPreference = 0x7f140509;

  /**
   * Declared before the mbSupportPreference_ variants but numbered 0x50f, after
   * mbSupportPreference_PreferenceScreen at 0x50e. mbSupportPreferenceFragmentList follows at
   * 0x510.
   */
  public static final int mbSupportPreferenceFragment = 0x7f14050f;

  public static final int mbSupportPreferenceFragmentList = 0x7f140510;

  /**
   * Gets 0x50a, one past mbSupportPreference at 0x509, although two Fragment fields are declared
   * between them.
   */
  public static final int mbSupportPreference_Category = 0x7f14050a;

  public static final int mbSupportPreference_CheckBoxPreference = 0x7f14050b;

  public static final int mbSupportPreference_DialogPreference = 0x7f14050c;

  public static final int mbSupportPreference_DialogPreference_YesNoPreference = 0x7f14050d;

  public static final int mbSupportPreference_PreferenceScreen = 0x7f14050e;

  /**
   * Resumes at 0x511, one past mbSupportPreferenceFragmentList at 0x510.
   */
  public static final int mbSupportRequiresActionButton = 0x7f140511;

  public static final int mbSupportTextAppearance = 0x7f140512;

  public static final int mbSupportTextAppearance_AlertDialogListItem = 0x7f140513;

  public static final int mbSupportTextAppearance_AlertDialogListItem_SingleChoice = 0x7f140514;

  public static final int mbSupportTextAppearance_CompactMenu_Dialog = 0x7f140515;

  public static final int mbSupportTextAppearance_DialogTitle = 0x7f140516;

  public static final int mbSupportTextAppearance_Inverse = 0x7f140517;

  public static final int mbSupportTextAppearance_Large = 0x7f140518;

  public static final int mbSupportTextAppearance_Large_Inverse = 0x7f140519;

  public static final int mbSupportTextAppearance_Light_SearchResult = 0x7f14051a;

  public static final int mbSupportTextAppearance_Light_SearchResult_Subtitle = 0x7f14051b;

  public static final int mbSupportTextAppearance_Light_SearchResult_Title = 0x7f14051c;

  public static final int mbSupportTextAppearance_Light_Widget_PopupMenu_Large = 0x7f14051d;

  public static final int mbSupportTextAppearance_Light_Widget_PopupMenu_Small = 0x7f14051e;

  public static final int mbSupportTextAppearance_List = 0x7f14051f;

  public static final int mbSupportTextAppearance_List_Primary = 0x7f140520;

  public static final int mbSupportTextAppearance_List_Secondary = 0x7f140521;

  public static final int mbSupportTextAppearance_List_Secondary_Preference = 0x7f140522;

  public static final int mbSupportTextAppearance_Medium = 0x7f140523;

  public static final int mbSupportTextAppearance_Medium_Dialog = 0x7f140524;

  public static final int mbSupportTextAppearance_Medium_Dialog_CheckBox = 0x7f140525;

  public static final int mbSupportTextAppearance_Medium_Dialog_Light = 0x7f140526;

  public static final int mbSupportTextAppearance_Medium_Inverse = 0x7f140527;

  public static final int mbSupportTextAppearance_PreferenceList = 0x7f140528;

  public static final int mbSupportTextAppearance_SearchResult = 0x7f140529;

  public static final int mbSupportTextAppearance_SearchResult_Subtitle = 0x7f14052a;

  public static final int mbSupportTextAppearance_SearchResult_Title = 0x7f14052b;

  public static final int mbSupportTextAppearance_Small = 0x7f14052c;

  public static final int mbSupportTextAppearance_Small_Inverse = 0x7f14052d;

  public static final int mbSupportTextAppearance_Widget = 0x7f14052e;

  public static final int mbSupportTextAppearance_Widget_ActionBar_Menu = 0x7f14052f;

  public static final int mbSupportTextAppearance_Widget_ActionBar_Subtitle = 0x7f140530;

  public static final int mbSupportTextAppearance_Widget_ActionBar_Subtitle_Inverse = 0x7f140531;

  public static final int mbSupportTextAppearance_Widget_ActionBar_Title = 0x7f140532;

  public static final int mbSupportTextAppearance_Widget_ActionBar_Title_Inverse = 0x7f140533;

  public static final int mbSupportTextAppearance_Widget_ActionMode = 0x7f140534;

  public static final int mbSupportTextAppearance_Widget_ActionMode_Subtitle = 0x7f140535;

  public static final int mbSupportTextAppearance_Widget_ActionMode_Subtitle_Inverse = 0x7f140536;

  public static final int mbSupportTextAppearance_Widget_ActionMode_Title = 0x7f140537;

  public static final int mbSupportTextAppearance_Widget_ActionMode_Title_Inverse = 0x7f140538;

  public static final int mbSupportTextAppearance_Widget_Button = 0x7f140539;

  public static final int mbSupportTextAppearance_Widget_DropDownItem = 0x7f14053a;

  public static final int mbSupportTextAppearance_Widget_EditText = 0x7f14053b;

  public static final int mbSupportTextAppearance_Widget_ExpandedMenu_Item = 0x7f14053c;

  public static final int mbSupportTextAppearance_Widget_PopupMenu_Large = 0x7f14053d;

  public static final int mbSupportTextAppearance_Widget_PopupMenu_Small = 0x7f14053e;

  public static final int mbSupportTextAppearance_WindowTitle = 0x7f14053f;

  public static final int mbSupportTheme_CompactMenu = 0x7f140540;

  public static final int mbSupportTheme_CompactMenu_Dialog = 0x7f140541;

  public static final int mbSupportTheme_Light_Dialog = 0x7f140542;

  public static final int mbSupportTheme_Light_Dialog_Alert = 0x7f140543;

  public static final int mbSupportTheme_Light_Dialog_Alert_BtnNormal = 0x7f140544;

  public static final int mbSupportTheme_Light_Dialog_ListDialog = 0x7f140545;

  public static final int mbSupportWidget = 0x7f140546;

  public static final int mbSupportWidget_ActionBar_TabBar = 0x7f140547;

  public static final int mbSupportWidget_ActionBar_TabText = 0x7f140548;

  public static final int mbSupportWidget_ActionBar_TabView = 0x7f140549;

  public static final int mbSupportWidget_ActionButton = 0x7f14054a;

  public static final int mbSupportWidget_ActionButton_CloseMode = 0x7f14054b;

  public static final int mbSupportWidget_ActionMode = 0x7f14054c;

  public static final int mbSupportWidget_ActionMode_Button = 0x7f14054d;

  public static final int mbSupportWidget_ActionMode_Button_Default = 0x7f14054e;

  public static final int mbSupportWidget_ActionMode_Title = 0x7f14054f;

  public static final int mbSupportWidget_Button = 0x7f140550;

  /**
   * Declared before the two Button_Dialog entries but numbered 0x553, after
   * mbSupportWidget_Button_Dialog_Default at 0x552.
   */
  public static final int mbSupportWidget_ButtonBar = 0x7f140553;

  /**
   * Gets 0x551, one past mbSupportWidget_Button at 0x550, with ButtonBar declared in between.
   */
  public static final int mbSupportWidget_Button_Dialog = 0x7f140551;

  public static final int mbSupportWidget_Button_Dialog_Default = 0x7f140552;

  /**
   * Resumes at 0x554, one past mbSupportWidget_ButtonBar at 0x553.
   */
  public static final int mbSupportWidget_CompoundButton = 0x7f140554;

  public static final int mbSupportWidget_CompoundButton_CheckBox = 0x7f140555;

  public static final int mbSupportWidget_DialogTitle = 0x7f140556;

  public static final int mbSupportWidget_DropDownItem = 0x7f140557;

  public static final int mbSupportWidget_DropDownItem_Spinner = 0x7f140558;

  public static final int mbSupportWidget_EditText = 0x7f140559;

  public static final int mbSupportWidget_Light_ActionBar = 0x7f14055a;

  public static final int mbSupportWidget_Light_ActionBar_TabBar = 0x7f14055b;

  public static final int mbSupportWidget_Light_ActionBar_TabBar_Inverse = 0x7f14055c;

  public static final int mbSupportWidget_Light_ActionBar_TabText = 0x7f14055d;

  public static final int mbSupportWidget_Light_ActionBar_TabText_Inverse = 0x7f14055e;

  public static final int mbSupportWidget_Light_ActionBar_TabView = 0x7f14055f;

  public static final int mbSupportWidget_Light_ActionBar_TabView_Inverse = 0x7f140560;

  public static final int mbSupportWidget_Light_ActionButton = 0x7f140561;

  public static final int mbSupportWidget_Light_ActionButton_CloseMode = 0x7f140562;

  public static final int mbSupportWidget_Light_ActionButton_Overflow = 0x7f140563;

  public static final int mbSupportWidget_Light_ActionMode_Inverse = 0x7f140564;

  public static final int mbSupportWidget_Light_AutoCompleteTextView = 0x7f140565;

  public static final int mbSupportWidget_Light_ListPopupWindow = 0x7f140566;

  public static final int mbSupportWidget_Light_ListView_DropDown = 0x7f140567;

  public static final int mbSupportWidget_Light_PopupMenu = 0x7f140568;

  public static final int mbSupportWidget_ListView = 0x7f140569;

  public static final int mbSupportWidget_ListView_DropDown = 0x7f14056a;

  public static final int mbSupportWidget_ListView_ListDialog = 0x7f14056b;

  public static final int mbSupportWidget_ListView_Menu = 0x7f14056c;

  public static final int mbSupportWidget_PreferenceIcon = 0x7f14056d;

  public static final int mbSupportWidget_PreferenceItem = 0x7f14056e;

  public static final int mbSupportWidget_ProgressBar = 0x7f14056f;

  public static final int mbSupportWidget_ProgressBar_Horizontal = 0x7f140570;

  public static final int mbSupportWidget_ProgressBar_Small = 0x7f140571;

  public static final int mbSupportWidget_RatingBar = 0x7f140572;

  public static final int mbSupportWidget_RatingBar_Indicator = 0x7f140573;

  public static final int mbSupportWidget_RatingBar_Small = 0x7f140574;

  public static final int mbSupportWidget_SeekBar = 0x7f140575;

  public static final int mbSupportWidget_SlidingButton = 0x7f140576;

  public static final int mbSupportWidget_Spinner = 0x7f140577;

  public static final int mbSupportWidget_Spinner_DropDown = 0x7f140578;

  public static final int mbSupportWidget_TextView_ListSeparator = 0x7f140579;

  public static final int mbSupportWidget_TextView_SpinnerItem = 0x7f14057a;

  public static final int news_flow_item_img_bg_style = 0x7f14057b;

  public static final int news_flow_item_img_style = 0x7f14057c;

  public static final int news_flow_item_img_style_no_bg = 0x7f14057d;

  public static final int notifyRemoteViewTextBold = 0x7f14057e;

  public static final int notifyRemoteViewTextNormal = 0x7f14057f;

  public static final int offical_activity_text_style = 0x7f140580;

  public static final int offical_sub_section_text_style = 0x7f140581;

  public static final int portrait_cunstom_menu_text_style = 0x7f140582;

  public static final int quick_input_text_style = 0x7f140583;

  public static final int quick_option_dialog = 0x7f140584;

  public static final int rewardButtonStyle = 0x7f140585;

  public static final int search_suggestion_bar_title_text_style = 0x7f140586;

  public static final int showAction = 0x7f140587;

  public static final int suggestion_auxiliaryurl_style = 0x7f140588;

  public static final int suggestion_button_style = 0x7f140589;

  public static final int suggestion_label_text_style = 0x7f14058a;

  public static final int suggestion_title_style = 0x7f14058b;

  public static final int suggestion_title_text_style_nav = 0x7f14058c;

  public static final int suggestion_url_style = 0x7f14058d;

  public static final int textBold = 0x7f14058e;

  public static final int textNormal = 0x7f14058f;

  public static final int textStyle_getappsinfo = 0x7f140590;

  public static final int textStyle_tag = 0x7f140591;

  public static final int tooltip_bubble_text = 0x7f140592;

  public static final int tt_Widget_ProgressBar_Horizontal = 0x7f140593;

  public static final int tt_animation = 0x7f140594;

  public static final int tt_app_open_ad_no_animation = 0x7f140595;

  public static final int tt_back_view = 0x7f140596;

  public static final int tt_custom_dialog = 0x7f140597;

  public static final int tt_dislikeDialog = 0x7f140598;

  public static final int tt_dislikeDialogAnimation = 0x7f140599;

  public static final int tt_dislikeDialog_new = 0x7f14059a;

  public static final int tt_full_screen = 0x7f14059b;

  public static final int tt_full_screen_interaction = 0x7f14059c;

  public static final int tt_full_screen_new = 0x7f14059d;

  public static final int tt_landing_page = 0x7f14059e;

  public static final int tt_privacy_dialogTheme = 0x7f14059f;

  public static final int tt_privacy_dialog_theme_ad_report = 0x7f1405a0;

  public static final int tt_privacy_landing_page = 0x7f1405a1;

  public static final int tt_ss_popup_toast_anim = 0x7f1405a2;

  public static final int tt_wg_insert_dialog = 0x7f1405a3;

  public static final int tt_widget_gifView = 0x7f1405a4;

  /**
   * The highest id: 0x7f1405a5 - 0x7f140000 = 0x5a5 = 1445. That is one less than the 1446 fields
   * declared, so offsets 0 through 1445 are exactly as many as the fields.
   */
  public static final int website_nav_text_style = 0x7f1405a5;

  /**
   * The class has only static constants, so the private constructor stops any instance from being
   * created outside it, and final stops subclassing.
   */
  private R$style() {}
}
