package app.compat;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import mb.jalteria.ui.R;

/**
 * The action bar of an activity as the screens drive it: title and background. The title is a
 * custom view with id mb_support__action_bar_title, so screens can restyle it. Calls are dropped
 * when the window has no action bar.
 */
public class ActionBarHelper {
    protected final Activity activity;

    public ActionBarHelper(Activity activity) {
        this.activity = activity;
    }

    public ActionBar getAppActionBar() {
        return activity.getActionBar();
    }

    public void setTitle(int resId) {
        setTitle(activity.getText(resId));
    }

    public void setTitle(CharSequence text) {
        ActionBar actionBar = getAppActionBar();
        if (actionBar != null) {
            TextView title = (TextView) actionBar.getCustomView();
            if (title == null) {
                title = new TextView(activity);
                title.setId(R.id.mb_support__action_bar_title);
                actionBar.setCustomView(title);
                actionBar.setDisplayShowCustomEnabled(true);
                actionBar.setDisplayShowTitleEnabled(false);
            }
            title.setText(text);
        }
    }

    public void setBackgroundDrawable(Drawable drawable) {
        ActionBar actionBar = getAppActionBar();
        if (actionBar != null) {
            actionBar.setBackgroundDrawable(drawable);
        }
    }
}
