/*
 * Video tab of the home pager: a channel strip sits over a swipeable pager of feed pages built
 * from two fixed YouTube channels. The tab keeps the current page's loading, pausing and timing in
 * step with the fragment lifecycle and tab visibility. setupChannels installs a new
 * FeedPagerAdapter and wires the strip's listener, which resets the newly selected page and
 * refreshes the one left. onResume defers itself through resumePending until the host reports the
 * video tab selected, and onVisible replays it. Visible time runs from onVisible to onInvisible
 * and is reported as a duration.
 */
package mb.jalteria.homepage;

import app.util.KeyboardUtils;
import app.util.MainThread;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import mb.jalteria.common_business.fragment.BaseFragment;
import mb.jalteria.news.FeedPagerAdapter;
import mb.jalteria.news.FeedView;
import mb.jalteria.news.RefreshReason;
import mb.jalteria.news.view.BaseNewsChannelLayout;
import mb.jalteria.news.view.CloudControlNewsChannelLayout;
import mb.jalteria.news.view.YoutubeWebFeedView;
import mb.jalteria.ui.widget.InterceptScrollViewPager;

import app.item.Channel;
import app.item.ContentItem;

import abtest.AbTestFlags;

import app.analytics.AnalyticsReporter;

import resolver.ImageUrlResolver;

import app.network.NetworkStateListener;

import core.registry.ListenerBroadcaster;

import youtube.subscribe.YoutubeSubscriber;

public class HomeVideoFragment extends BaseFragment implements FeedView.OnItemClickListener, FeedView.OnPullListener, NetworkStateListener {
    private View rootView;
    private Context context;
    private FeedPagerAdapter channelAdapter;
    private InterceptScrollViewPager viewPager;
    private CloudControlNewsChannelLayout channelLayout;
    /**
     * Start of the open visible span; meaningful only while isTimingVisible is true.
     */
    private long visibleStartTime;
    private boolean isTimingVisible = false;
    private boolean needsRefresh = true;
    /**
     * Set by onPause and cleared by onResume; together with userVisible it decides whether a
     * resume restamps the page's record time.
     */
    private boolean paused = false;
    private boolean userVisible = false;
    private boolean shouldRecordTime = false;
    /**
     * Set when onResume runs while another home tab is selected; onVisible then calls onResume
     * again and clears it.
     */
    private boolean resumePending = false;
    private RelativeLayout contentLayout;
    private ContentItem channelInfo;
    /**
     * Index of the feed page last selected through the strip's listener; page lookups for reload
     * and record time use it rather than the pager's current item.
     */
    private int currentIndex;
    private HomeContainerImpl homeHost;


    /**
     * Registered in setupChannels after any previous listener on the strip is removed.
     */
    private final BaseNewsChannelLayout.TabChangeListener channelTabListener = new BaseNewsChannelLayout.TabChangeListener() {
        @Override // mb.jalteria.news.view.BaseNewsChannelLayout.TabChangeListener
        public void onPageSelected(int position) {
            FeedView page = getChannelAt(position);
            if (page != null) {
                page.setRecordTime(System.currentTimeMillis());
                page.stop();
                page.reset();
            }
            if (page instanceof YoutubeWebFeedView) {
                YoutubeWebFeedView ytView = (YoutubeWebFeedView) page;
                // A YouTube page keeps its search header only while the strip is translated out of
                // place and the user is logged in; otherwise the header is hidden.
                if (isChannelTabHidden() && AbTestFlags.isLoggedIn()) {
                    ytView.resetSearchHead();
                } else {
                    ytView.hideSearchHead();
                }
            }
            // Example: moving from page 0 to 1 looks up page 0 here, so page 0 is released and
            // refreshed and currentIndex becomes 1.
            FeedView channel = getChannelAt(currentIndex);
            if (channel == null) {
                currentIndex = 0;
                channel = getChannelAt(currentIndex);
            }
            if (channel != null) {
                channel.setActive(true);
                channel.release();
            }
            if (!needsRefresh) {
                needsRefresh = true;
            }
            if (currentIndex != position && channel != null) {
                channel.refresh();
            }
            currentIndex = position;
            KeyboardUtils.showOrHideKeyboard(getActivity(), false, null);
        }

        @Override // mb.jalteria.news.view.BaseNewsChannelLayout.TabChangeListener
        public void onTabSelected(int position) {
            if (currentIndex == position) {
                notifyChannelClick(position, RefreshReason.CLICK_CURRENT_TAB);
            }
            viewPager.setCurrentItem(position, true);
        }

        @Override // mb.jalteria.news.view.BaseNewsChannelLayout.TabChangeListener
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override // mb.jalteria.news.view.BaseNewsChannelLayout.TabChangeListener
        public void onPageScrollStateChanged(int state) {
        }
    };

    @Override
    public boolean handleBackPress() {
        FeedView current = getCurrentChannel();
        if (current != null) {
            return current.isLoading();
        }
        return false;
    }

    @Override
    public Context getContext() {
        if (context == null) {
            return getActivity();
        }
        return context;
    }

    /**
     * Both channels are kind 3 with priority 1 and the same mobile YouTube label. Only the second
     * takes a localized name, so getString needs the fragment attached.
     */
    private List<Channel> createDefaultChannels() {
        List<Channel> result = new ArrayList<>();
        Channel random = new Channel();
        random.channelId = "video-youtube-web";
        random.channelName = "YouTube";
        random.kind = 3;
        random.priority = 1;
        random.label = "https://m.youtube.com";
        result.add(random);
        Channel subscribe = new Channel();
        subscribe.channelId = "video-youtube-subscribed";
        subscribe.channelName = getString(R.string.ytb_subscribe_channel);
        subscribe.kind = 3;
        subscribe.priority = 1;
        subscribe.label = "https://m.youtube.com";
        result.add(subscribe);
        return result;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        refreshLayout(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (channelAdapter != null) {
            channelAdapter.destroyAll();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ListenerBroadcaster.removeListener(NetworkStateListener.class, this);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_layout_video, null);
        viewPager = rootView.findViewById(R.id.vp_news);
        viewPager.setAvailableScrollX(true);
        contentLayout = rootView.findViewById(R.id.news_content_rl);
        refreshLayout(true);
        channelLayout = rootView.findViewById(R.id.layout_news_channel);
        ListenerBroadcaster.addListener(NetworkStateListener.class, this);
        List<Channel> channels = createDefaultChannels();
        if (channels != null && !channels.isEmpty()) {
            setupChannels(0, channels);
        }
        return rootView;
    }

    @Override
    public void onNightModeChanged(boolean isNightMode) {
        if (contentLayout != null) {
            contentLayout.setBackgroundColor(appResources().getColor(isNightMode ? R.color.news_flow_background_night : R.color.news_flow_background));
        }
    }

    /**
     * The new adapter goes on the pager before the old one is destroyed. Selection resets to page
     * 0 whatever selectedIndex is.
     */
    public void setupChannels(int selectedIndex, List<Channel> channels) {
        viewPager.setVisibility(View.VISIBLE);
        FeedPagerAdapter newAdapter = new FeedPagerAdapter.Builder()
                .context(getContext())
                .channels(channels)
                .itemClickListener(this)
                .pullListener(this)
                .build();
        viewPager.setAdapter(newAdapter);
        if (channelAdapter != null) {
            channelAdapter.destroyAll();
        }
        channelAdapter = newAdapter;
        // No listener is set on the strip while it is rebound to the new adapter; the tab listener
        // is attached only afterwards.
        if (channelLayout.getTabChangeListener() != null) {
            channelLayout.setTabChangeListener(null);
        }
        viewPager.setCurrentItem(0);
        channelLayout.setViewPager(viewPager, channelAdapter, 0);
        channelLayout.setTabChangeListener(channelTabListener);
        // Enables pull on every page and rebuilds the strip's tabs.
        clearChannelAdapter();
        // Posted to the main thread so it runs after this setup returns: page 0 is stopped, reset
        // and loaded with DIRECT_ENTRY_INFO_FLOW.
        MainThread.post(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                FeedView channelPage = getChannelAt(0);
                if (channelPage != null) {
                    channelPage.stop();
                    channelPage.reset();
                }
                notifyChannelEntry(RefreshReason.DIRECT_ENTRY_INFO_FLOW, 0);
            }
        });
        if (shouldRecordTime) {
            setChannelRecordTime(getChannelAt(currentIndex), System.currentTimeMillis());
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        refreshLayout(true);
    }

    @Override
    protected void onInvisible() {
        userVisible = false;
        if (isTimingVisible) {
            AnalyticsReporter.reportVideoDuration(System.currentTimeMillis() - visibleStartTime);
            isTimingVisible = false;
        }
    }

    public void setHomeHost(HomeContainerImpl homeHost) {
        this.homeHost = homeHost;
    }

    private boolean isHomeVideoSelected() {
        HomeContainerImpl h = homeHost;
        return h != null && h.isVideoTabSelected();
    }

    @Override
    protected void onVisible() {
        userVisible = true;
        if (resumePending) {
            onResume();
            resumePending = false;
        }
        if (!isTimingVisible && isVisible()) {
            visibleStartTime = System.currentTimeMillis();
            isTimingVisible = true;
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        paused = true;
        pauseCurrentChannel();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHomeVideoSelected()) {
            resumePending = true;
            return;
        }
        if (userVisible && paused) {
            setChannelRecordTime(getChannelAt(this.currentIndex), System.currentTimeMillis());
        }
        this.paused = false;
        resumeCurrentChannel();
        reloadCurrentChannel();
        if (YoutubeSubscriber.isPending()) {
            notifyChannelEntry(RefreshReason.BACK_TO_FRONT_DESK, 1);
            YoutubeSubscriber.clearPending();
        }
    }

    @Override
    public void onNetworkStateChanged(boolean isWifi) {
    }

    /**
     * A feed page was pulled to refresh; the page reloads itself, and the tab keeps no state that
     * a pull changes.
     */
    @Override
    public void onPull(boolean pull) {
    }


    /**
     * Any vertical translation of the channel strip counts as hidden.
     */
    public boolean isChannelTabHidden() {
        return channelLayout != null && channelLayout.getTranslationY() != 0.0f;
    }

    private void refreshLayout(boolean excludeStatusBar) {
    }

    private void pauseCurrentChannel() {
        FeedView page = getCurrentChannel();
        if (page != null) {
            page.onPause();
        }
    }

    private void resumeCurrentChannel() {
        FeedView page = getCurrentChannel();
        if (page != null) {
            page.onResume();
        }
    }

    /**
     * channelId is used as a page index; a missing page is skipped.
     */
    private void notifyChannelClick(int channelId, RefreshReason reason) {
        FeedView page = getChannelAt(channelId);
        if (page != null) {
            page.loadFeed(reason, false);
        }
    }

    private void notifyChannelEntry(RefreshReason reason, int pageIndex) {
        FeedView page = getChannelAt(pageIndex);
        if (page != null) {
            page.loadFeed(reason, false);
        }
    }

    /**
     * Uses the pager's current item, not currentIndex; null before the view exists.
     */
    private FeedView getCurrentChannel() {
        if (viewPager != null) {
            return getChannelAt(viewPager.getCurrentItem());
        }
        return null;
    }

    /**
     * Null until setupChannels installs an adapter.
     */
    private FeedView getChannelAt(int pageIndex) {
        if (channelAdapter == null) {
            return null;
        }
        return channelAdapter.getPage(pageIndex);
    }

    /**
     * Opens channelInfo only while attached, passing the current page's channel when there is one
     * and "listpage" as the source label.
     */
    private void showCurrentChannelInfo() {
        if (channelInfo != null && getActivity() != null) {
            Channel channel = null;
            FeedView channelPage = getCurrentChannel();
            if (channelPage != null) {
                channel = channelPage.getChannel();
            }
            ImageUrlResolver.openContent(getActivity(), channelInfo, true, channel, "listpage");
        }
    }

    private void reloadCurrentChannel() {
        FeedView page = getChannelAt(currentIndex);
        if (page != null) {
            page.reload();
        }
    }

    private void clearChannelAdapter() {
        if (channelAdapter != null) {
            channelAdapter.setPullEnabledAll(true);
            channelLayout.populateTabs();
        }
    }

    private void setChannelRecordTime(FeedView channelPage, long time) {
        if (channelPage != null) {
            channelPage.setRecordTime(time);
        }
    }


    /**
     * Stores and opens the item only when its summary is non-empty; a null item or blank summary
     * leaves the previous item in place.
     */
    @Override
    public void addTabListener(ContentItem channelInfo) {
        if (channelInfo != null && !TextUtils.isEmpty(channelInfo.summary)) {
            this.channelInfo = channelInfo;
            showCurrentChannelInfo();
        }
    }
}
