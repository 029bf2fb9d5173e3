/*
 * Holds integer constants, one per named string, that Android code passes wherever it needs the
 * identifier of a string resource. The class only groups these fields and has no behaviour or
 * mutable state.
 */
package androidx.appcompat;

public final class R$string {
    /**
     * Each field is a static final int with a constant initializer, so the Java compiler copies
     * its value into every class that reads it. A changed value reaches those classes only once
     * they are recompiled.
     */
    public static final int abc_action_bar_home_description = 2131951651;
    public static final int abc_action_bar_up_description = 2131951652;
    public static final int abc_action_menu_overflow_description = 2131951653;
    public static final int abc_action_mode_done = 2131951654;
    public static final int abc_activity_chooser_view_see_all = 2131951655;
    public static final int abc_activitychooserview_choose_application = 2131951656;
    public static final int abc_capital_off = 2131951657;
    public static final int abc_capital_on = 2131951658;
    public static final int abc_menu_alt_shortcut_label = 2131951659;
    public static final int abc_menu_ctrl_shortcut_label = 2131951660;
    public static final int abc_menu_delete_shortcut_label = 2131951661;
    public static final int abc_menu_enter_shortcut_label = 2131951662;
    public static final int abc_menu_function_shortcut_label = 2131951663;
    public static final int abc_menu_meta_shortcut_label = 2131951664;
    public static final int abc_menu_shift_shortcut_label = 2131951665;
    public static final int abc_menu_space_shortcut_label = 2131951666;
    public static final int abc_menu_sym_shortcut_label = 2131951667;
    public static final int abc_prepend_shortcut_label = 2131951668;
    public static final int abc_search_hint = 2131951669;
    public static final int abc_searchview_description_clear = 2131951670;
    public static final int abc_searchview_description_query = 2131951671;
    public static final int abc_searchview_description_search = 2131951672;
    public static final int abc_searchview_description_submit = 2131951673;
    public static final int abc_searchview_description_voice = 2131951674;
    public static final int abc_shareactionprovider_share_with = 2131951675;
    public static final int abc_shareactionprovider_share_with_application = 2131951676;
    public static final int abc_toolbar_collapse_description = 2131951677;
    /**
     * This name lacks the abc_ prefix, and its value sits apart from the consecutive run above;
     * nothing in this class relies on the values being consecutive.
     */
    public static final int search_menu_title = 2131953313;

    /**
     * The private constructor and the final class together allow no instances or subclasses, so
     * the fields are read only through the class name.
     */
    private R$string() {
    }
}
