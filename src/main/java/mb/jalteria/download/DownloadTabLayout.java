/*
 * Draws four tab icons and keeps their selection in step with a four-page ViewPager in both
 * directions. A tap moves the pager, and a swipe reselects the icon without moving the pager
 * again. Each selection change, from either side, is reported to the listener.
 */
package mb.jalteria.download;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

public class DownloadTabLayout extends LinearLayout {

    interface OnTabSelectListener {
        void onTabSelected(int where);
    }

    /**
     * -1 means no tab is selected yet, so the first selectTab call with a valid index always goes
     * through.
     */
    private int selectedIndex = -1;
    private ImageView[] tabIcons;
    private OnTabSelectListener listener;
    private ViewPager viewPager;

    public DownloadTabLayout(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public DownloadTabLayout(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        initViews();
    }

    private void initViews() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.download_tab_layout, this, true);
        tabIcons = new ImageView[4];
        tabIcons[0] = (ImageView) view.findViewById(R.id.download_tab_icon_0);
        tabIcons[0].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(0, false);
            }
        });
        tabIcons[1] = (ImageView) view.findViewById(R.id.download_tab_icon_1);
        tabIcons[1].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(1, false);
            }
        });
        tabIcons[2] = (ImageView) view.findViewById(R.id.download_tab_icon_2);
        tabIcons[2].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(2, false);
            }
        });
        tabIcons[3] = (ImageView) view.findViewById(R.id.download_tab_icon_3);
        tabIcons[3].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(3, false);
            }
        });
    }

    /**
     * force is true when the change comes from the pager, so setCurrentItem is skipped. Tapping
     * icon 1 calls selectTab(1, false), which sets selectedIndex to 1 and moves the pager. The
     * pager's onPageSelected(1) then matches selectedIndex and does nothing more.
     */
    private void selectTab(int index, boolean force) {
        if (index < 0 || index > 3) {
            return;
        }
        if (selectedIndex == index) {
            return;
        }
        selectedIndex = index;
        for (int i = 0; i < tabIcons.length; i++) {
            tabIcons[i].setSelected(i == index);
        }
        // Before setupWithViewPager, a tap only updates the icons and notifies the listener.
        if (viewPager != null && !force) {
            viewPager.setCurrentItem(index);
        }
        if (listener != null) {
            listener.onTabSelected(index);
        }
    }

    public void setupWithViewPager(ViewPager vp, int selectIndex) {
        // Setup is skipped unless the adapter is already set and has exactly four pages, one per
        // icon. Otherwise the tab at selectIndex is selected and the pager moved to it.
        if (vp == null || vp.getAdapter() == null || vp.getAdapter().getCount() != 4) {
            return;
        }
        viewPager = vp;
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position != selectedIndex) {
                    selectTab(position, true);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
        });
        selectTab(selectIndex, false);
    }

    public void setTabIcons(int icon0, int icon1, int icon2, int icon3) {
        tabIcons[0].setImageResource(icon0);
        tabIcons[1].setImageResource(icon1);
        tabIcons[2].setImageResource(icon2);
        tabIcons[3].setImageResource(icon3);
    }

    public void setTabLabels(int label0, int label1, int label2, int label3) {
        ((TextView) findViewById(R.id.download_tab_label_0)).setText(label0);
        ((TextView) findViewById(R.id.download_tab_label_1)).setText(label1);
        ((TextView) findViewById(R.id.download_tab_label_2)).setText(label2);
        ((TextView) findViewById(R.id.download_tab_label_3)).setText(label3);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }
}
