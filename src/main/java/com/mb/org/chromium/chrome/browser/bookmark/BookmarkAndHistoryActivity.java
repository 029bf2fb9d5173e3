/*
 * Hosts the bookmark and history pages in a two-page swipeable pager whose positions match the
 * action-bar tabs, so picking a tab moves the pager and swiping a page selects the tab and reports
 * an analytics event. The bookmark fragment calls back through
 * BookmarkActionListener.openUrlInNewTab, which starts ChromeTabbedActivity and closes this
 * screen. The "force_touch" intent flag is read once in onCreate and pushed into both fragments,
 * and pushed again whenever the pager hands back a fragment instance. Back press asks the bookmark
 * fragment to leave a folder first, else finishes.
 */
package com.mb.org.chromium.chrome.browser.bookmark;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.m.jalteria.mini.R;
import com.mb.org.chromium.chrome.browser.ChromeTabbedActivity;
import com.mb.org.chromium.chrome.browser.UrlIntentHandler;

import app.analytics.AnalyticsReporter;
import base.BaseActivity;
import app.compat.ActionBarHelper;
import mb.jalteria.ui.widget.CustomViewPager;
import pager.FragmentTabAdapter;

public class BookmarkAndHistoryActivity extends BaseActivity implements
        BookmarkActionListener{

    /**
     * Both fields start as the instances made in onCreate and are repointed by
     * BookmarkPagerAdapter.instantiateItem to whatever instance the pager actually shows, so
     * onBackPressed acts on the visible fragment.
     */
    private BrowserBookmarkFragment bookmarkFragment;
    private BrowserHistoryFragment historyFragment;
    private CustomViewPager viewPager;
    private Handler handler;

    /**
     * Index order is the page order: 0 is bookmarks, 1 is history, matching getItem and the
     * "imp_bookmark"/"imp_history" choice in onPageSelected.
     */
    private int []tabTitles={R.string.bookmark,R.string.history};
    private boolean forceTouch=false;

    /**
     * Only selection does anything; the tab position is used directly as the pager index, which
     * holds because setupTabs adds tabs in tabTitles order.
     */
    private  ActionBarHelper.TabListener tabListener=new ActionBarHelper.TabListener(){
        @Override
        public void onTabUnselected(ActionBarHelper.Tab tab, FragmentTransaction ft) {

        }

        @Override
        public void onTabReselected(ActionBarHelper.Tab tab, FragmentTransaction ft) {

        }

        @Override
        public void onTabSelected(ActionBarHelper.Tab tab, FragmentTransaction ft) {
            // 当tab被选中时，viewPager设置到对应的item
            viewPager.setCurrentItem(tab.getPosition());
        }
    };

    /**
     * Adds one tab per entry of tabTitles, in order, so tab position equals page index; if no
     * action-bar helper exists, no tabs are made and only swiping changes pages.
     */
    private void setupTabs(){
        ActionBarHelper actionBar = getActionBarHelper();
        if (actionBar != null) {
            actionBar.setDisplayHomeEnabled(false);
            actionBar.setNavigationMode(2);
            actionBar.setDisplayTitleEnabled(false);
            for (int i = 0; i < tabTitles.length; i++) {
                ActionBarHelper.Tab tab = actionBar.newTab();
                tab.setText(tabTitles[i]);
                tab.setTabListener(tabListener);
                actionBar.addTab(tab);
            }
        }

    }

    /**
     * The argument is inverted: true turns swiping off. BrowserBookmarkFragment passes true on
     * entering edit mode and false on leaving it.
     */
    public void setViewPagerScrollable(boolean disable){
        viewPager.setCanScroll(!disable);
    }

    /**
     * Sends the URL as a VIEW intent limited to this app's package, marked with a trusted token
     * and extras asking to reuse a matching tab or else open a new one, then finishes so the user
     * lands on the browser.
     */
    @Override
    public void openUrlInNewTab(String webUrl) {
        // 点击打开新的页面
        Intent intent = new Intent(this, ChromeTabbedActivity.class);
        intent.setPackage(getPackageName());
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(webUrl));
        intent.putExtra("com.android.browser.application_id", "app_id_create_new_tab");
        intent.putExtra("REUSE_URL_MATCHING_TAB_ELSE_NEW_TAB", true);
        UrlIntentHandler.addTrustedToken(this, intent);
        startActivity(intent);
        this.finish();
    }

    /**
     * Does nothing; BrowserBookmarkFragment calls it just before opening a URL.
     */
    public void setFolderOpened(boolean isOpened){
    }


    @Override
    public void onBackPressed() {
        if(bookmarkFragment.isInFolder()){
            // 表示当前在文件夹内部,点击返回按钮的时候,就退到上一级目录
            bookmarkFragment.exitFolder();
        }else {
            this.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 写入内容
        setContentView(R.layout.bookmark_history_layout);
        // Made up front so getItem can return them and setForceTouch can be applied before the
        // pager attaches them.
        bookmarkFragment = new BrowserBookmarkFragment();
        historyFragment = new BrowserHistoryFragment();

        viewPager = (CustomViewPager) findViewById(R.id.content_viewpager);
        BookmarkPagerAdapter pagerAdapter = new BookmarkPagerAdapter(getFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // 如何支持viewPager与tabBar关联
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                // 滑动的时候tabBar关联点击,滑动到1的时候,tabLayout选择1
                ActionBarHelper actionBar = getActionBarHelper();
                if (actionBar != null) {
                    actionBar.setSelectedNavigationItem(i);
                }
                // 使用页面进行统计
                AnalyticsReporter.reportEvent(i == 0 ? "imp_bookmark" : "imp_history");
            }
        });
        setupTabs();
        Intent intent = getIntent();
        // A missing intent or missing extra both leave forceTouch false.
        if (intent != null && intent.getBooleanExtra("force_touch", false)) {
            forceTouch=true;
        } else {
            forceTouch=false;
        }

        // Applied here to the first instances; instantiateItem reapplies it to any instance the
        // pager supplies later.
        bookmarkFragment.setForceTouch(forceTouch);
        historyFragment.setForceTouch(forceTouch);

        if (savedInstanceState != null) {
            savedInstanceState.getBoolean("create_restore", false);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeMessages(1);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Marks the bundle so a recreated activity can tell it is restoring.
        outState.putBoolean("create_restore", true);

    }

    private class BookmarkPagerAdapter extends FragmentTabAdapter {

        public BookmarkPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Whatever the base class returns, if it is one of the two fragment types the activity
         * field is repointed to it and forceTouch reapplied, keeping the activity's references and
         * the shown pages in step.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object item = super.instantiateItem(container, position);
            if (item instanceof BrowserBookmarkFragment) {
                bookmarkFragment = (BrowserBookmarkFragment) item;
                bookmarkFragment.setForceTouch(forceTouch);
            } else if (item instanceof BrowserHistoryFragment) {
                historyFragment = (BrowserHistoryFragment) item;
                historyFragment.setForceTouch(forceTouch);
            }
            return item;
        }

        @Override
        public Fragment getItem(int position) {
            // Positions 0 and 1 return the eagerly built fragments; any other position returns
            // null.
            switch (position) {
                case 0:
                    return bookmarkFragment;
                case 1:
                    return historyFragment;
                default:
                    break;
            }
            return null;
        }

        @Override
        public int getCount() {
            return 2;
        }
    }

}
