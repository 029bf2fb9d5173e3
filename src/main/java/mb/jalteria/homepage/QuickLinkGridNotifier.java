package mb.jalteria.homepage;

import core.registry.ListenerBroadcaster;

/**
 * Tells the listeners registered with ListenerBroadcaster under QuickLinkGridNotifier.Listener
 * that the home page's top quick-link grid has been rebuilt.
 */
final class QuickLinkGridNotifier {

    interface Listener {
        void onTopGridReloaded();
    }

    private QuickLinkGridNotifier() {
    }

    static void onTopGridReloaded() {
        ListenerBroadcaster.createBroadcaster(Listener.class).onTopGridReloaded();
    }
}
