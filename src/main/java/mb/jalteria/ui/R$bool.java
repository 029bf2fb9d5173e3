/*
 * Holds int identifiers for boolean resources, all under the 0x7f05 high half. Each value names a
 * flag rather than holding it, so the true or false setting must be fetched through the resource
 * system.
 */
package mb.jalteria.ui;

public final class R$bool {
  public static final int abc_action_bar_embed_tabs = 0x7f050000;

  public static final int abc_config_actionMenuItemAllCaps = 0x7f050001;

  public static final int config_materialPreferenceIconSpaceReserved = 0x7f050002;

  public static final int mb_support__abc_action_bar_embed_tabs_pre_jb = 0x7f050008;

  public static final int mb_support__abc_action_bar_expanded_action_views_exclusive = 0x7f050009;

  /**
   * This prefixed name repeats an earlier entry, yet 0x7f05000a differs from 0x7f050001, so the
   * two are separate flags.
   */
  public static final int mb_support__abc_config_actionMenuItemAllCaps = 0x7f05000a;

  public static final int mb_support__abc_config_allowActionMenuItemTextWithIcon = 0x7f05000b;

  public static final int mb_support__abc_config_showMenuShortcutsWhenKeyboardPresent = 0x7f05000c;

  public static final int mb_support__abc_split_action_bar_is_narrow = 0x7f05000d;

  public static final int mtrl_btn_textappearance_all_caps = 0x7f05000e;

  private R$bool() {}
}
