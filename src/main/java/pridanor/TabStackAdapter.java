package pridanor;

import app.pridanor.TabStackHost;

/** A TabStackHost.TabStackObserver whose members do nothing; observers override what they need. */
public class TabStackAdapter implements TabStackHost.TabStackObserver {
    @Override
    public void onShowStateChanged(boolean focused, boolean animate) {
    }

    @Override
    public void onHide() {
    }

    @Override
    public void onFocusChanged(boolean isFocus) {
    }

    @Override
    public void onRefresh() {
    }
}
