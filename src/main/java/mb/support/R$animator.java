/*
 * Holds the integer ids of animator resources as compile-time constants, which javac inlines into
 * the classes that read them.
 */
package mb.support;

public final class R$animator {
  public static final int design_appbar_state_list_animator=2130837506;

  public static final int design_fab_hide_motion_spec=2130837507;

  public static final int design_fab_show_motion_spec=2130837508;

  /**
   * The values jump here from 2130837508 to 2130837525, so neighbouring ids cannot be found by
   * counting.
   */
  public static final int mtrl_btn_state_list_anim=2130837525;

  public static final int mtrl_btn_unelevated_state_list_anim=2130837526;

  public static final int mtrl_card_state_list_anim=2130837527;

  public static final int mtrl_chip_state_list_anim=2130837528;

  public static final int mtrl_extended_fab_hide_motion_spec=2130837531;

  public static final int mtrl_extended_fab_show_motion_spec=2130837532;

  public static final int mtrl_extended_fab_state_list_animator=2130837533;

  public static final int mtrl_fab_hide_motion_spec=2130837534;

  public static final int mtrl_fab_show_motion_spec=2130837535;

  public static final int mtrl_fab_transformation_sheet_collapse_spec=2130837536;

  public static final int mtrl_fab_transformation_sheet_expand_spec=2130837537;

  /**
   * Private so no instance can be created.
   */
  private R$animator() {}
}
