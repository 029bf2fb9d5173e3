/*
 * Shows a dialog with editable title and URL fields and three target rows (home page, desktop,
 * bookmark), and hands the entered values to a ShortcutCallback. The chosen target is held nowhere
 * but in the selected flag of each row's icon and text views: ShortcutTypeClickListener moves the
 * flag between rows, and SaveClickListener later reads the icons to pick which callback method to
 * call. The button handlers are attached in DialogShowListener when the dialog is shown.
 * setCallback must be called before Save is pressed, because the callback is called without a null
 * check.
 */
package com.mb.org.chromium.chrome.browser.bookmark;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.m.jalteria.mini.R;

import app.compat.AppAlertDialog;

@SuppressLint("ValidFragment")
public class AddShortcutDialogFragment extends DialogFragment {
    /**
     * Copied into the title field in onCreateDialog; stays null when the no-argument constructor
     * is used.
     */
    private String initialTitle;

    private String initialUrl;

    /**
     * One instance is shared by all three rows and tells them apart by comparing the clicked
     * view's identity.
     */
    private ShortcutTypeClickListener clickListener;

    /**
     * Package-private so SaveClickListener can call it directly.
     */
    ShortcutCallback callback;

    /**
     * These three icons are package-private because their selected flag is the selection state
     * that SaveClickListener reads.
     */
    ImageView homepageIcon;

    ImageView desktopIcon;

    ImageView bookmarkIcon;

    private TextView homepageText;

    private TextView desktopText;

    private TextView bookmarkText;

    private LinearLayout homepageLayout;

    private LinearLayout desktopLayout;

    private LinearLayout bookmarkLayout;

    /**
     * Kept so CancelClickListener can get a window token for hiding the keyboard.
     */
    View dialogView;

    public interface ShortcutCallback {
        /**
         * Create a shortcut on the home-page.
         */
        void addHomepageShortcut(String title, String url);

        /**
         * Create a shortcut on the desktop.
         */
        void addDesktopShortcut(String title, String url);

        /**
         * Create a bookmark
         */
        void addBookmarkShortcut(String title, String url);
    }

    /**
     * Makes the tapped row the only selected one by clearing the icon and text of the other two
     * rows and setting its own. A click from any other view changes nothing.
     */
    class ShortcutTypeClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (v == homepageLayout) {
                desktopText.setSelected(false);
                desktopIcon.setSelected(false);
                bookmarkIcon.setSelected(false);
                bookmarkText.setSelected(false);
                homepageText.setSelected(true);
                homepageIcon.setSelected(true);
            } else if (v == desktopLayout) {
                homepageText.setSelected(false);
                homepageIcon.setSelected(false);
                bookmarkIcon.setSelected(false);
                bookmarkText.setSelected(false);
                desktopText.setSelected(true);
                desktopIcon.setSelected(true);
            } else if (v == bookmarkLayout) {
                homepageText.setSelected(false);
                homepageIcon.setSelected(false);
                desktopText.setSelected(false);
                desktopIcon.setSelected(false);
                bookmarkIcon.setSelected(true);
                bookmarkText.setSelected(true);
            }
        }

    }

    public void setCallback(ShortcutCallback callback) {
        this.callback = callback;
    }

    public AddShortcutDialogFragment(String initialTitle, String initialUrl) {
        this.initialTitle = initialTitle;
        this.initialUrl = initialUrl;
        clickListener = new ShortcutTypeClickListener();
    }

    public AddShortcutDialogFragment() {
        clickListener = new ShortcutTypeClickListener();
    }

    /**
     * A dialog the system re-creates from saved state has no callback to save to, so it is
     * dropped.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Turning the dialog off first keeps the fragment from showing an empty dialog before
            // the dismissal takes effect.
            setShowsDialog(false);
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Icon images are only replaced here, so until the first configuration change they are
        // whatever the inflated layout gives them.
        if(newConfig.orientation== Configuration.ORIENTATION_LANDSCAPE){
            homepageIcon.setImageResource(R.drawable.ic_send_homepage_landscape);
            desktopIcon.setImageResource(R.drawable.ic_send_desktop_landscape);
            bookmarkIcon.setImageResource(R.drawable.ic_add_bookmarks_landscape);
        }else{
            homepageIcon.setImageResource(R.drawable.ic_send_homepage);
            desktopIcon.setImageResource(R.drawable.ic_send_desktop);
            bookmarkIcon.setImageResource(R.drawable.ic_add_bookmarks);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // No parent is passed because the builder's setView attaches the view to the dialog.
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        dialogView = inflater.inflate(R.layout.inner_add_quicklink_dialog, null);
        bookmarkLayout = (LinearLayout) dialogView.findViewById(R.id.bookmark_layout);
        bookmarkIcon = (ImageView) dialogView.findViewById(R.id.bookmark_img);
        bookmarkLayout.setOnClickListener(clickListener);
        // Bookmark starts as the selected target, so pressing Save without touching a row adds a
        // bookmark. The desktop icon and text are not touched and keep the View default of
        // unselected.
        bookmarkIcon.setSelected(true);
        bookmarkText = (TextView) dialogView.findViewById(R.id.bookmark_text);
        bookmarkText.setSelected(true);

        homepageLayout = (LinearLayout) dialogView.findViewById(R.id.sendstartpage_layout);
        homepageIcon = (ImageView) dialogView.findViewById(R.id.sendstartpage);
        homepageLayout.setOnClickListener(clickListener);
        homepageIcon.setSelected(false);
        desktopLayout = (LinearLayout) dialogView.findViewById(R.id.senddesktop_layout);
        desktopIcon = (ImageView) dialogView.findViewById(R.id.senddesktop);
        desktopLayout.setOnClickListener(clickListener);
        homepageText = (TextView) dialogView.findViewById(R.id.send_startpage_text);
        homepageText.setSelected(false);
        desktopText = (TextView) dialogView.findViewById(R.id.send_desktop_text);

        final EditText titleEdit = (EditText) dialogView.findViewById(R.id.title);
        titleEdit.setText(initialTitle);

        final EditText urlEdit = (EditText) dialogView.findViewById(R.id.url);
        urlEdit.setText(initialUrl);

        // Both buttons get null listeners here; their real click handlers are attached in
        // DialogShowListener once the dialog is shown.
        AppAlertDialog d = new AppAlertDialog.AppAlertDialogBuilder(getActivity(), R.style.mbSupportTheme_Light_Dialog_Alert)
                .setView(dialogView).setNegativeButtonResId(R.string.common_cancel, null)
                .setPositiveButtonResId(R.string.common_ok, null).create();
        d.setOnShowListener(new DialogShowListener(this, d, titleEdit, urlEdit));
        return d;

    }

    /**
     * Commits with state loss allowed, so showing the dialog after the activity has saved its
     * state does not throw. The transaction is not saved in that case.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

}
