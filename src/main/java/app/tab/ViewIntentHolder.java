/*
 * Keeps a reduced copy of an incoming ACTION_VIEW intent. captureViewIntent clears the previous
 * state first, then, given a context and a VIEW intent, builds a new intent holding only the
 * action, data URI and categories; any other intent leaves the holder empty. reset clears both the
 * saved intent and the set of component names.
 */
package app.tab;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.HashSet;

import app.util4.IntentExtras;

public class ViewIntentHolder {
    private final HashSet<ComponentName> componentNames = new HashSet();
    private final Context context;
    private Intent viewIntent;

    public ViewIntentHolder(Context context) {
        this.context = context;
    }

    private void clearState() {
        this.viewIntent = null;
        this.componentNames.clear();
    }

    public void reset() {
        clearState();
    }

    /**
     * Extras, package, component and flags of the source intent are not copied, only action, data
     * and categories. A null intent or a non-VIEW action leaves viewIntent null after the reset.
     */
    public void captureViewIntent(Intent intent) {
        reset();
        if (this.context != null && intent != null && Intent.ACTION_VIEW.equals(intent.getAction())) {
            String packageName = this.context.getPackageName();
            if (!TextUtils.equals(packageName, intent.getPackage())) {
                TextUtils.equals(packageName, IntentExtras.getStringExtra(intent, "com.android.browser.application_id"));
            }
            this.viewIntent = new Intent(Intent.ACTION_VIEW);
            this.viewIntent.setData(intent.getData());
            if (intent.getCategories() != null) {
                for (String category : intent.getCategories()) {
                    this.viewIntent.addCategory(category);
                }
            }
        }
    }
}
