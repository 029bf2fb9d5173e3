/*
 * Holds three constant integer identifiers as static fields, read without creating an instance.
 */
package androidx.fragment;

public final class R$id {

    public static final int fragment_container_view_tag = 2131362498;
    public static final int special_effects_controller_view_tag = 2131363265;
    public static final int visible_removing_fragment_view_tag = 2131363822;

    /**
     * Private, so no code outside this class can create an instance.
     */
    private R$id() {
    }
}
