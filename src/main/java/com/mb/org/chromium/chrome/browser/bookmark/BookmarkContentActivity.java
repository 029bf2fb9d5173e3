package com.mb.org.chromium.chrome.browser.bookmark;

import android.os.Bundle;

import com.m.jalteria.mini.R;

import base.BaseActivity;

/**
 * One bookmark folder's page (BookmarkFolderContentFragment), opened from the bookmark list with
 * the folder's name and uri; a picked bookmark comes back to the list as the "url_list" result.
 */
public class BookmarkContentActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bookmark_content_activity);
        if (savedInstanceState == null) {
            BookmarkFolderContentFragment fragment = new BookmarkFolderContentFragment();
            fragment.setArguments(getIntent().getExtras());
            getFragmentManager().beginTransaction()
                    .replace(R.id.bookmark_content, fragment)
                    .commit();
        }
    }
}
