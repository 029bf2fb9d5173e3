/*
 * Holds the integer ids of animation resources as public static final int constants, one per name,
 * for code that needs an animation resource id. Nothing here runs logic or changes state; the
 * class only groups the values.
 */
package mb.support;

public final class R$anim {
  /**
   * Each value is a compile-time constant, so javac copies it into every class that reads it.
   * After a number here changes, its users must be recompiled or they keep the old value.
   */
  public static final int abc_fade_in=2130771968;

  public static final int abc_fade_out=2130771969;

  public static final int abc_grow_fade_in_from_bottom=2130771970;

  public static final int abc_popup_enter=2130771971;

  public static final int abc_popup_exit=2130771972;

  public static final int abc_shrink_fade_out_from_bottom=2130771973;

  public static final int abc_slide_in_bottom=2130771974;

  public static final int abc_slide_in_top=2130771975;

  public static final int abc_slide_out_bottom=2130771976;

  public static final int abc_slide_out_top=2130771977;

  public static final int abc_tooltip_enter=2130771978;

  public static final int abc_tooltip_exit=2130771979;

  public static final int activity_close_enter=2130771980;

  public static final int activity_close_exit=2130771981;

  public static final int activity_open_enter=2130771982;

  public static final int activity_open_exit=2130771983;

  /**
   * Values rise in step with the sorted names but are not contiguous: the next value is
   * 2130771986, not 2130771985. One id must never be computed from another by adding an offset.
   */
  public static final int ad_jumper_progress_roate=2130771984;

  public static final int btn_checkbox_to_checked_box_inner_merged_animation=2130771986;

  public static final int btn_checkbox_to_checked_box_outer_merged_animation=2130771987;

  public static final int btn_checkbox_to_checked_icon_null_animation=2130771988;

  public static final int btn_checkbox_to_unchecked_box_inner_merged_animation=2130771989;

  public static final int btn_checkbox_to_unchecked_check_path_merged_animation=2130771990;

  public static final int btn_checkbox_to_unchecked_icon_null_animation=2130771991;

  public static final int btn_radio_to_off_mtrl_dot_group_animation=2130771992;

  public static final int btn_radio_to_off_mtrl_ring_outer_animation=2130771993;

  public static final int btn_radio_to_off_mtrl_ring_outer_path_animation=2130771994;

  public static final int btn_radio_to_on_mtrl_dot_group_animation=2130771995;

  public static final int btn_radio_to_on_mtrl_ring_outer_animation=2130771996;

  public static final int btn_radio_to_on_mtrl_ring_outer_path_animation=2130771997;

  public static final int design_bottom_sheet_slide_in=2130772000;

  public static final int design_bottom_sheet_slide_out=2130772001;

  public static final int design_snackbar_in=2130772002;

  public static final int design_snackbar_out=2130772003;

  /**
   * Prefixed names are separate ids from their unprefixed twins. For example, abc_fade_in is
   * 2130771968 and mb_support__abc_fade_in is 2130772015, so swapping one for the other selects a
   * different resource.
   */
  public static final int mb_support__abc_fade_in = 2130772015;

  public static final int mb_support__abc_fade_out = 2130772016;

  public static final int mb_support__abc_slide_in_bottom = 2130772017;

  public static final int mb_support__abc_slide_in_top = 2130772018;

  public static final int mb_support__abc_slide_out_bottom = 2130772019;

  public static final int mb_support__abc_slide_out_top = 2130772020;

  public static final int mb_support__dialog_enter=2130772021;

  public static final int mb_support__dialog_exit=2130772022;

  public static final int mtrl_bottom_sheet_slide_in=2130772023;

  public static final int mtrl_bottom_sheet_slide_out=2130772024;

  public static final int mtrl_card_lowers_interpolator=2130772025;

  /**
   * A private constructor blocks instantiation; only the static fields are used.
   */
  private R$anim() {}
}
