package app.privacy;

import android.content.Context;

/** Told by SettingsObserver when the system's "upload_log_pref" switch (RomUtils) changes. */
interface PrivacyController {
    void onUploadLogChanged(Context context, boolean enabled);
}
