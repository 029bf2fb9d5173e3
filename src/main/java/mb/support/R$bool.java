/*
 * Each int is the id of a boolean resource, not the true or false value itself. Like the other
 * constant classes, the values are inlined into callers when they compile.
 */
package mb.support;

public final class R$bool {
  public static final int abc_action_bar_embed_tabs=2131034112;

  public static final int abc_config_actionMenuItemAllCaps=2131034113;

  public static final int config_materialPreferenceIconSpaceReserved=2131034114;

  /**
   * The values jump here from 2131034114 to 2131034120, so ids are not consecutive.
   */
  public static final int mb_support__abc_action_bar_embed_tabs_pre_jb = 2131034120;

  public static final int mb_support__abc_action_bar_expanded_action_views_exclusive = 2131034121;

  public static final int mb_support__abc_config_actionMenuItemAllCaps=2131034122;

  public static final int mb_support__abc_config_allowActionMenuItemTextWithIcon = 2131034123;

  public static final int mb_support__abc_config_showMenuShortcutsWhenKeyboardPresent = 2131034124;

  public static final int mb_support__abc_split_action_bar_is_narrow = 2131034125;

  public static final int mtrl_btn_textappearance_all_caps=2131034126;

  /**
   * Private so no instance can be created.
   */
  private R$bool() {}
}
