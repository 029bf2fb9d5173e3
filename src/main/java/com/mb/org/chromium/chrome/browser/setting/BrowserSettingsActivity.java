/*
 * Builds one preference screen per activity instance, so nested screens stack as separate
 * activities and leaving a level means finishing this one. onCreate resolves the fragment by class
 * name through the fragment factory and hands it the key extra in its arguments;
 * onPreferenceStartFragment produces those extras for the next level.
 */
package com.mb.org.chromium.chrome.browser.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.m.jalteria.mini.R;

import mb.support.preference.PreferenceFragment;

/**
 * The browser's settings screen. It shows the fragment named by the extra
 * "browser_preference_show_fragment" (its title in "..._title"), or else the main settings
 * (search engine, privacy and security, cookies, version). A preference with a fragment opens it
 * in a new BrowserSettingsActivity. Values go to the default shared preferences, which
 * BrowserPreferences listens to and pushes to the open tabs.
 */
public class BrowserSettingsActivity extends AppCompatActivity
        implements PreferenceFragmentCompat.OnPreferenceStartFragmentCallback {

    public static final String EXTRA_SHOW_FRAGMENT = "browser_preference_show_fragment";
    public static final String EXTRA_SHOW_FRAGMENT_TITLE = "browser_preference_show_fragment_title";
    /**
     * Passed on in the fragment's arguments under this same name, so the fragment reads it with
     * the same constant.
     */
    public static final String EXTRA_SHOW_FRAGMENT_KEY = "browser_preference_show_fragment_key";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.browser_settings_activity);
        Intent intent = getIntent();
        String title = intent.getStringExtra(EXTRA_SHOW_FRAGMENT_TITLE);
        // An empty or missing title keeps the activity's own label.
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // On recreation the fragment manager restores the existing fragment, so adding another
        // here would put a duplicate on top.
        if (savedInstanceState == null) {
            String fragmentName = intent.getStringExtra(EXTRA_SHOW_FRAGMENT);
            Fragment fragment = TextUtils.isEmpty(fragmentName) ? new MainPreferencesFragment()
                    : getSupportFragmentManager().getFragmentFactory().instantiate(getClassLoader(), fragmentName);
            Bundle args = new Bundle();
            // Always put, even when the extra is absent, in which case the argument is null.
            args.putString(EXTRA_SHOW_FRAGMENT_KEY, intent.getStringExtra(EXTRA_SHOW_FRAGMENT_KEY));
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.settings_content, fragment)
                    .commit();
        }
    }

    @Override
    public boolean onPreferenceStartFragment(PreferenceFragmentCompat caller, Preference pref) {
        Intent intent = new Intent(this, BrowserSettingsActivity.class);
        intent.putExtra(EXTRA_SHOW_FRAGMENT, pref.getFragment());
        // The title may be null; the new activity then keeps its default title.
        intent.putExtra(EXTRA_SHOW_FRAGMENT_TITLE, pref.getTitle() != null ? pref.getTitle().toString() : null);
        intent.putExtra(EXTRA_SHOW_FRAGMENT_KEY, pref.getKey());
        startActivity(intent);
        // Returning true tells the preference library the tap is handled, so it does not switch
        // fragments itself.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The home arrow finishes this level, which returns to the screen that started it.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** The main settings list (res/xml/browser_preferences). */
    public static class MainPreferencesFragment extends PreferenceFragment {
        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            setPreferencesFromResource(R.xml.browser_preferences, rootKey);
        }
    }
}
