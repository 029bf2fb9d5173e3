package com.mb.org.chromium.chrome.browser.readmode;

import android.app.Activity;
import android.os.Bundle;

/**
 * Target of the home-screen shortcut that read mode's "add to desktop" makes (action
 * com.android.browser.READMODE, extras TITLE, BOOKNAME, ORIGIN_URL): opens read mode on that page.
 */
public class ReadModeDispatchActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("TITLE");
        String bookName = getIntent().getStringExtra("BOOKNAME");
        String originUrl = getIntent().getStringExtra("ORIGIN_URL");
        if (originUrl != null) {
            // No article text yet: read mode loads the page itself and extracts it.
            ReadModeActivity.start(this, bookName, title, null, null, originUrl);
        }
        finish();
    }
}
