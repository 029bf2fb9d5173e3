package mb.support.internal.view.menu;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.IBinder;
import android.view.MenuItem;
import android.view.WindowManager;

import androidx.appcompat.view.menu.MenuBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a menu as a list dialog: its header title on top, one row per visible item. A picked
 * item runs through the menu (its listener, intent or the menu's callback); the menu is closed
 * when the dialog goes away.
 */
public class MenuDialogHelper implements DialogInterface.OnClickListener, DialogInterface.OnDismissListener {
    private final MenuBuilder menu;
    private final List<MenuItem> items = new ArrayList<>();
    private AlertDialog dialog;

    public MenuDialogHelper(MenuBuilder menu) {
        this.menu = menu;
    }

    /** Shows the dialog attached to the window of the given token (may be null). */
    public void show(IBinder windowToken) {
        items.clear();
        items.addAll(menu.getVisibleItems());
        CharSequence[] titles = new CharSequence[items.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = items.get(i).getTitle();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(menu.getContext())
                .setItems(titles, this);
        if (menu.getHeaderView() != null) {
            builder.setCustomTitle(menu.getHeaderView());
        } else {
            builder.setTitle(menu.getHeaderTitle()).setIcon(menu.getHeaderIcon());
        }
        dialog = builder.create();
        dialog.setOnDismissListener(this);
        if (windowToken != null) {
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
            lp.token = windowToken;
        }
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        if (which >= 0 && which < items.size()) {
            menu.performItemAction(items.get(which), 0);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        menu.close(true);
    }
}
