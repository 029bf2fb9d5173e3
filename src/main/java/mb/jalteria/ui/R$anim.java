/*
 * Maps each animation resource name to a fixed int identifier, so code can name an animation by
 * constant instead of looking it up by string. Every field is a public static final int. The class
 * holds nothing else, and the final modifier and private constructor keep it from being subclassed
 * or instantiated.
 */
package mb.jalteria.ui;

/**
 * All fields are compile-time constants, so the compiler copies their values into each class that
 * reads them. A changed value only takes effect once those classes are recompiled.
 */
public final class R$anim {
  /**
   * Each identifier packs a package byte, a type byte and a 16-bit entry index. Every constant
   * here therefore shares the 0x7f01 high half, and only the low half tells entries apart.
   */
  public static final int abc_fade_in = 0x7f010000;

  public static final int abc_fade_out = 0x7f010001;

  public static final int abc_grow_fade_in_from_bottom = 0x7f010002;

  public static final int abc_popup_enter = 0x7f010003;

  public static final int abc_popup_exit = 0x7f010004;

  public static final int abc_shrink_fade_out_from_bottom = 0x7f010005;

  public static final int abc_slide_in_bottom = 0x7f010006;

  public static final int abc_slide_in_top = 0x7f010007;

  public static final int abc_slide_out_bottom = 0x7f010008;

  public static final int abc_slide_out_top = 0x7f010009;

  public static final int abc_tooltip_enter = 0x7f01000a;

  public static final int abc_tooltip_exit = 0x7f01000b;

  public static final int activity_close_enter = 0x7f01000c;

  public static final int activity_close_exit = 0x7f01000d;

  public static final int activity_open_enter = 0x7f01000e;

  public static final int activity_open_exit = 0x7f01000f;

  /**
   * Identifiers rise but are not consecutive: 0x7f010010 is followed by 0x7f010012. Code must not
   * reach the next constant by adding one.
   */
  public static final int ad_jumper_progress_roate = 0x7f010010;

  public static final int btn_checkbox_to_checked_box_inner_merged_animation = 0x7f010012;

  public static final int btn_checkbox_to_checked_box_outer_merged_animation = 0x7f010013;

  public static final int btn_checkbox_to_checked_icon_null_animation = 0x7f010014;

  public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 0x7f010015;

  public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 0x7f010016;

  public static final int btn_checkbox_to_unchecked_icon_null_animation = 0x7f010017;

  public static final int btn_radio_to_off_mtrl_dot_group_animation = 0x7f010018;

  public static final int btn_radio_to_off_mtrl_ring_outer_animation = 0x7f010019;

  public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 0x7f01001a;

  public static final int btn_radio_to_on_mtrl_dot_group_animation = 0x7f01001b;

  public static final int btn_radio_to_on_mtrl_ring_outer_animation = 0x7f01001c;

  public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 0x7f01001d;

  public static final int design_bottom_sheet_slide_in = 0x7f010020;

  public static final int design_bottom_sheet_slide_out = 0x7f010021;

  public static final int design_snackbar_in = 0x7f010022;

  public static final int design_snackbar_out = 0x7f010023;

  public static final int dialog_enter = 0x7f010024;

  public static final int dialog_exit = 0x7f010025;

  public static final int fade_in = 0x7f01002a;

  public static final int fade_out = 0x7f01002b;

  /**
   * These prefixed names get identifiers apart from their unprefixed look-alikes, for example
   * 0x7f01002f against 0x7f010000, so each refers to a separate resource.
   */
  public static final int mb_support__abc_fade_in = 0x7f01002f;

  public static final int mb_support__abc_fade_out = 0x7f010030;

  public static final int mb_support__abc_slide_in_bottom = 0x7f010031;

  public static final int mb_support__abc_slide_in_top = 0x7f010032;

  public static final int mb_support__abc_slide_out_bottom = 0x7f010033;

  public static final int mb_support__abc_slide_out_top = 0x7f010034;

  public static final int mb_support__dialog_enter = 0x7f010035;

  public static final int mb_support__dialog_exit = 0x7f010036;

  public static final int mtrl_bottom_sheet_slide_in = 0x7f010037;

  public static final int mtrl_bottom_sheet_slide_out = 0x7f010038;

  public static final int mtrl_card_lowers_interpolator = 0x7f010039;

  /**
   * Being private, this constructor stops any instance from being made, so the class is used only
   * through its static fields.
   */
  private R$anim() {}
}
