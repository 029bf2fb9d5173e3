/*
 * Content observer that, on each change, rereads the upload-log setting and passes the new value
 * with its context to the controller.
 */
package app.privacy;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;

class SettingsObserver extends ContentObserver {
    final Context context;
    final PrivacyController target;

    /**
     * Callbacks arrive on the given handler's thread.
     */
    SettingsObserver(PrivacyController target, Handler handler, Context context) {
        super(handler);
        this.target = target;
        this.context = context;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        target.onUploadLogChanged(context, RomUtils.isUploadLogEnabled(context));
    }
}
