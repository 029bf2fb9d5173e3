/*
 * Acts as a trampoline activity: it takes the incoming intent, retargets it at
 * ChromeTabbedActivity in the same package, and finishes itself. onCreate first passes the intent
 * to ChromeIntentDispatcher.checkIntent, then chooses between forwarding to the tabbed activity,
 * re-issuing the intent as a VIEW intent, or just finishing. Because shouldSkipLaunch returns
 * false, launchedFromChrome is false and onCreate takes the launchChromeTab path. onActivityResult
 * repeats the same choice when request 101 returns. As the dispatcher's delegate it also turns
 * web-search requests into ACTION_WEB_SEARCH intents.
 */
package com.mb.org.chromium.chrome.browser.document;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.SearchManager;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.m.jalteria.mini.R;
import com.mb.org.chromium.chrome.browser.ChromeIntentDispatcher;
import com.mb.org.chromium.chrome.browser.ChromeTabbedActivity;
import com.mb.org.chromium.chrome.browser.UrlIntentHandler;

import mb.jalteria.common.util.ConfigUtils;
import mb.jalteria.common.util.ToastUtils;


public class ChromeLauncherActivity extends Activity implements ChromeIntentDispatcher.Delegate {
    /**
     * Set from shouldSkipLaunch in onCreate and read again in onActivityResult to choose between
     * re-issuing the intent as VIEW and forwarding it to the tabbed activity.
     */
    private boolean launchedFromChrome;
    /**
     * Read in onCreate's last branch; while it is false that branch closes the activity.
     */
    private boolean consumed;


    private boolean shouldSkipLaunch() {
        return false;


    }

    /**
     * Copies the launching intent with its extras, switches the action to VIEW, replaces the data
     * with the URL that ChromeIntentDispatcher extracts, and starts it. Callers finish this
     * activity themselves.
     */
    private void launchViewIntent() {
        Intent newIntent = new Intent(getIntent());
        newIntent.setAction(Intent.ACTION_VIEW);
        String url = ChromeIntentDispatcher.getUrlFromIntent(getIntent());
        newIntent.setData(Uri.parse(url));


        this.startActivity(newIntent);

    }

    private boolean isMainAction() {
        Intent intent = getIntent();
        if (intent != null) {
            if (TextUtils.equals(intent.getAction(), Intent.ACTION_MAIN)) {

            }
        }
        return false;
    }

    @SuppressLint("InlinedApi")
    private void launchChromeTab() {
        // The incoming intent object itself is retargeted, not a copy, so getIntent() returns the
        // modified intent afterwards.
        Intent newIntent = getIntent();
        newIntent.setClassName(getApplicationContext().getPackageName(), ChromeTabbedActivity.class.getName());
        // NEW_TASK with CLEAR_TOP clears any activities above an existing tabbed instance instead
        // of stacking another copy. RETAIN_IN_RECENTS exists only from Lollipop, hence the version
        // check.
        newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            newIntent.addFlags(Intent.FLAG_ACTIVITY_RETAIN_IN_RECENTS);
        }
        boolean accessingExternalFile = false;
        Uri data = newIntent.getData();
        if (data != null && ContentResolver.SCHEME_CONTENT.equals(data.getScheme())) {
            newIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            accessingExternalFile = true;
        }
        // Guards against starting this launcher again, which would loop; in that case it only
        // finishes.
        if (newIntent.getComponent() == null || newIntent.getComponent().getClassName().equals(ChromeLauncherActivity.class.getName())) {
            finish();
            return;
        }

        try {
            startActivity(newIntent);
        } catch (SecurityException ex) {
            if (!accessingExternalFile) {
                throw ex;
            }

            ToastUtils.makeText(this, R.string.external_app_restricted_access_error, Toast.LENGTH_LONG).show();
        } finally {
            finish();
        }
    }

    private void checkLaunchSource() {
        Intent intent = getIntent();
        ChromeIntentDispatcher.LaunchSource source = ChromeIntentDispatcher.determineLaunchSource(getPackageName(), intent);
        if (intent.getPackage() == null && source != ChromeIntentDispatcher.LaunchSource.CHROME) {
            intent.getFlags();
        }
    }

    @Override
    public void onLaunchRequest(String url, String referrerUrl, String originalUrl,
                                UrlIntentHandler.OpenMode launchType, String intentReferrer, int createWindowMode,
                                boolean noopener, Intent targetIntent) {
    }

    @Override
    public void startWebSearch(String query, String intentAction) {
        // Only the query is forwarded, under SearchManager.QUERY, to whichever app handles web
        // search.
        Intent intent = new Intent(Intent.ACTION_WEB_SEARCH);
        intent.putExtra(SearchManager.QUERY, query);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 101 is the only one handled. RESULT_OK repeats onCreate's routing, and any
        // other result closes the activity through ConfigUtils.
        if (requestCode == 101) {
            if (resultCode == RESULT_OK) {
                if (launchedFromChrome) {
                    launchViewIntent();
                    finish();
                } else {
                    launchChromeTab();
                    finish();
                }
            } else {
                ConfigUtils.finishActivity(this);

            }
        }
    }


    private void prepareIntent() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dispatcher checks the intent before any routing reads from it.
        ChromeIntentDispatcher.checkIntent(getIntent());
        prepareIntent();
        checkLaunchSource();
        ChromeIntentDispatcher chromeIntentDispatcher = new ChromeIntentDispatcher(this, getPackageName());


        launchedFromChrome = shouldSkipLaunch();
        Intent intent = getIntent();
        String url = ChromeIntentDispatcher.getUrlFromIntent(intent);
        if (!launchedFromChrome) {
            launchChromeTab();
        } else if (TextUtils.equals(getIntent().getAction(),
                "com.google.android.apps.chrome.document.CLOSE_ALL_INCOGNITO")) {
            // The CLOSE_ALL_INCOGNITO action only closes this activity and launches nothing.
            ConfigUtils.finishActivity(this);
        } else if (isMainAction()) {
            return;
        } else {
            if (launchedFromChrome) {
                launchViewIntent();
                finish();
            } else {
                ensureLaunchSetup();
                if (!consumed) {
                    ConfigUtils.finishActivity(this);
                }
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void ensureLaunchSetup() {

    }

    @Override
    public void onPause() {
        super.onPause();
    }

}
