package contextmenu;

import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;

import downloadextra.ExtraData;

/**
 * A web view's long-press menu: asks the listener whether and what to show for the view's hit
 * test result, and hands the chosen entry back to it.
 */
public class ContextMenuHost implements View.OnCreateContextMenuListener, MenuItem.OnMenuItemClickListener {
    private final ContextMenuListener listener;
    private ContextMenuInfo currentInfo;

    public ContextMenuHost(ContextMenuListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        if (!(v instanceof WebView)) {
            return;
        }
        WebView webView = (WebView) v;
        WebView.HitTestResult result = webView.getHitTestResult();
        if (result == null) {
            return;
        }
        // the page the target was pressed on is the referrer of what the entries open
        ContextMenuInfo info = new ContextMenuInfo(result, new ExtraData(webView.getUrl(), 0));
        if (!listener.shouldShowContextMenu(info)) {
            return;
        }
        currentInfo = info;
        listener.populateContextMenu(menu, v.getContext(), info);
        for (int i = 0; i < menu.size(); i++) {
            menu.getItem(i).setOnMenuItemClickListener(this);
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (currentInfo == null) {
            return false;
        }
        return listener.onContextMenuItemSelected(this, currentInfo, item.getItemId());
    }
}
