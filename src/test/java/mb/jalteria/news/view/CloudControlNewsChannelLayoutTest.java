/*
 * Checks the channel strip that sits above a two-page ViewPager. Setup builds the pager with a
 * stub adapter and gives the strip a tab listener that records taps and moves the pager. It then
 * binds strip, pager and a fake data source, starting at page 0. The data source reports a red dot
 * only for position 1, and only until markAsRead has added 1 to the read list. The dot's
 * visibility after a tap therefore shows whether the strip marked the tab read and redrew it.
 */
package mb.jalteria.news.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import mb.jalteria.news.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The video tab's channel strip: one tab per feed page, red dots from the data source, taps reported. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CloudControlNewsChannelLayoutTest {

    private Context context;
    private ViewPager pager;
    private CloudControlNewsChannelLayout strip;
    /**
     * Positions passed to markAsRead, in call order; hasRedDot consults this list.
     */
    private final List<Integer> read = new ArrayList<>();
    /**
     * Positions reported through onTabSelected, in call order.
     */
    private final List<Integer> tapped = new ArrayList<>();

    private final CloudControlNewsChannelLayout.TabDataSource source = new CloudControlNewsChannelLayout.TabDataSource() {
        // Only tab 1 has a dot, and only while unread; after markAsRead(1) this returns false for
        // every position.
        @Override public boolean hasRedDot(int position) { return position == 1 && !read.contains(1); }
        @Override public int getChannelId(int position) { return position; }
        @Override public String getChannelCode(int position) { return "c" + position; }
        @Override public String getDayTextColor(int position) { return null; }
        @Override public String getNightTextColor(int position) { return null; }
        @Override public void markAsRead(int position) { read.add(position); }
    };

    @Before
    public void setUp() {
        context = ApplicationProvider.getApplicationContext();
        pager = new ViewPager(context);
        // The adapter supplies the page count and titles for the tabs; instantiateItem adds a bare
        // view so the pager can hold its pages.
        pager.setAdapter(new PagerAdapter() {
            final String[] titles = {"YouTube", "Subscriptions"};
            @Override public int getCount() { return titles.length; }
            @Override public CharSequence getPageTitle(int position) { return titles[position]; }
            @Override public boolean isViewFromObject(View view, Object object) { return view == object; }
            @Override public Object instantiateItem(ViewGroup container, int position) {
                View v = new View(container.getContext());
                container.addView(v);
                return v;
            }
            @Override public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        strip = new CloudControlNewsChannelLayout(context, null);
        strip.setTabChangeListener(new BaseNewsChannelLayout.TabChangeListener() {
            @Override public void onPageSelected(int position) { }
            // Records the tap and sets the pager page, so a test can check both the report and the
            // resulting current item.
            @Override public void onTabSelected(int position) { tapped.add(position); pager.setCurrentItem(position); }
            @Override public void onPageScrolled(int position, float offset, int offsetPixels) { }
            @Override public void onPageScrollStateChanged(int state) { }
        });
        // Called after the adapter and listener are in place; the 0 selects the first page at
        // start.
        strip.setViewPager(pager, source, 0);
    }

    /**
     * Tabs sit inside the strip's first child, in page order, and the cast expects each to be a
     * RedDotTab.
     */
    private RedDotTab tab(int i) {
        return (RedDotTab) ((ViewGroup) strip.getChildAt(0)).getChildAt(i);
    }

    @Test
    public void oneTabPerPageWithTitleAndRedDot() {
        // The adapter's two titles give exactly two tabs.
        assertEquals(2, ((ViewGroup) strip.getChildAt(0)).getChildCount());
        assertEquals("Subscriptions", tab(1).getTextView().getText().toString());
        assertEquals(View.GONE, tab(0).findViewById(R.id.reddot).getVisibility());
        assertEquals(View.VISIBLE, tab(1).findViewById(R.id.reddot).getVisibility());
    }

    @Test
    public void tappingATabReportsItAndClearsItsRedDot() {
        // As HomeVideoFragment does, the host moves the pager to the tapped tab.
        tab(1).performClick();

        // After one tap on tab 1, tapped is [1], read holds 1, the pager is on page 1, and
        // hasRedDot(1) is now false, so the dot is gone.
        assertEquals(1, (int) tapped.get(0));
        assertTrue(read.contains(1));
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.GONE, tab(1).findViewById(R.id.reddot).getVisibility());
    }
}
