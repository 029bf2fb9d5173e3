package com.mb.org.chromium.chrome.browser.omnibox;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.speech.RecognizerIntent;

/** Voice input for the URL bar through the system's speech recognizer. */
final class VoiceSearchHelper {
    static final int REQUEST_CODE = 0x3e8;

    private VoiceSearchHelper() {
    }

    private static Intent createIntent() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH);
        return intent;
    }

    /** True when some installed app answers the speech recognition intent. */
    static boolean isAvailable(Activity activity) {
        PackageManager pm = activity.getPackageManager();
        return !pm.queryIntentActivities(createIntent(), PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }

    static void start(Activity activity) {
        try {
            activity.startActivityForResult(createIntent(), REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            // no recognizer after all: the button stays a plain go button
        }
    }
}
