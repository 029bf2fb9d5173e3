/*
 * Supplies the guide pages to a ViewPager by creating a UserGuideFragment for each index from 0 to
 * 2.
 */
package com.mb.org.chromium.chrome.browser.userguide;

import android.app.Fragment;
import android.app.FragmentManager;

import pager.FragmentTabAdapter;

public class GuidePagerAdapter extends FragmentTabAdapter {

    public GuidePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return UserGuideFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        // Fixed at three; the activity's pageNames list and its position-2 checks rely on this
        // count.
        return 3;
    }
}
