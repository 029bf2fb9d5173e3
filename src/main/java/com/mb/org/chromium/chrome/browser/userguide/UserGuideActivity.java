/*
 * Runs the first-launch guide: a full-screen pager of three pages with a dot indicator and a skip
 * control, reporting each page shown and each exit action to analytics. onCreate fills pageNames
 * before building the pager, so trackEvent can map the current pager index to a page name. Skip
 * and back both go through finishGuide, which completes the guide once privacy terms are approved
 * and otherwise moves to the last page (index 2), closing the activity on a second press there.
 * completeGuide is also called by the last page's start button in the fragment; it clears the
 * show-guide flag and navigates onward.
 */
package com.mb.org.chromium.chrome.browser.userguide;

import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import androidx.viewpager.widget.ViewPager;

import com.m.jalteria.mini.R;
import com.mb.org.chromium.chrome.browser.BrowserPreferences;
import com.mb.org.chromium.chrome.browser.privacy.ExperienceProgramManager;
import com.mb.org.chromium.chrome.browser.privacy.PrivacyManager;
import com.mb.org.chromium.chrome.browser.privacy.PrivacyNavigator;

import app.analytics.AnalyticsReporter;
import app.compat.BaseDelegateActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import mb.jalteria.common_business.provider.KvPrefs;

public class UserGuideActivity extends BaseDelegateActivity implements View.OnClickListener {
    private View skipView;
    private ViewPager viewPager;
    private GuideIndicator indicator;
    private GuidePagerAdapter adapter;
    /**
     * Analytics page names indexed by pager position; it needs one entry per adapter page.
     */
    private ArrayList<String> pageNames = new ArrayList<>();

    /**
     * Must run after the adapter is set, since the dot count comes from it.
     */
    private void initIndicator() {
        indicator = findViewById(R.id.indicator);
        indicator.setPageCount(adapter.getCount());
        viewPager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed at once so the margin is set on the first layout pass only.
                viewPager.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (viewPager.getChildCount() > 0) {
                    // Puts the dots just below the top panel of the pager's first child by using
                    // that panel's bottom edge as the top margin; with no children yet the margin
                    // keeps its layout value.
                    View topBar = viewPager.getChildAt(0).findViewById(R.id.top_panel);
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) indicator.getLayoutParams();
                    params.topMargin = topBar.getBottom();
                    indicator.setLayoutParams(params);
                }
                // Made visible here whether or not the margin was set.
                indicator.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * The third name depends on approval at creation time: "privacy" before approval, "night_mode"
     * after.
     */
    private void addPages() {
        pageNames.add("video_downloader");
        pageNames.add("adblock");

        boolean approved = PrivacyManager.getInstance().isApproved();
        if (!approved) {
            pageNames.add("privacy");
        } else {
            pageNames.add("night_mode");
        }
    }

    private void initViewPager() {
        viewPager = findViewById(R.id.viewpager);
        adapter = new GuidePagerAdapter(getFragmentManager());
        viewPager.setAdapter(adapter);

        skipView = findViewById(R.id.skip);
        skipView.setOnClickListener(this);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicator.setChildSelected(position);
                // Index 2 is the last page, which carries its own start and exit buttons, so skip
                // is hidden there.
                if (position == 2) {
                    skipView.setVisibility(View.GONE);
                } else {
                    skipView.setVisibility(View.VISIBLE);
                }
                trackEvent("show");
            }
        });
        // Needs viewPager and adapter to be set already.
        initIndicator();
    }

    /**
     * Logged first, so the event names the page showing when skip or back was pressed.
     */
    private void finishGuide(String eventType) {
        trackEvent(eventType);
        if (PrivacyManager.getInstance().isApproved()) {
            completeGuide();
        } else {
            // Without approval the first press jumps to the page holding the privacy text; from
            // there the activity closes without clearing the show-guide flag.
            if (viewPager.getCurrentItem() == 2) {
                finish();
            } else {
                viewPager.setCurrentItem(2);
            }
        }
    }

    /**
     * Public so the fragment's start button can finish the guide.
     */
    public void completeGuide() {
        KvPrefs.setNeedShowGuidePage(false);
        // Goes straight back to main if the experience-program preference is already set,
        // otherwise opens the user-experience screen first.
        if (ExperienceProgramManager.getInstance().isPrefSet()) {
            PrivacyNavigator.returnToMain(this);
        } else {
            PrivacyNavigator.openUserExperience(this);
        }
        BrowserPreferences.getInstance().logCollectDataState();
    }

    public void trackEvent(String op) {
        Map<String, String> params = new HashMap<>();
        params.put("op", op);
        // An index with no name throws IndexOutOfBoundsException, so pageNames must cover every
        // page.
        params.put("page", pageNames.get(viewPager.getCurrentItem()));
        AnalyticsReporter.reportEventWithParams("new_user_guide_op", params);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.skip) {
            finishGuide("click_skip");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // On API 28 and above the window also extends into the short-edge display cutout.
        if (Build.VERSION.SDK_INT >= 28) {
            getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        setContentView(R.layout.userguide_activity);
        // Order matters: names exist before the pager does, and the first "show" event is logged
        // only once the pager can report its current item, 0.
        addPages();
        initViewPager();
        trackEvent("show");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and sent through finishGuide instead of the default close.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishGuide("click_back");
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
