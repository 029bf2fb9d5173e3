/*
 * Supplies one feed page per channel to a ViewPager, creating each page lazily through
 * WebFeedView.WebFeedFactory and caching it by channel id, so a page keeps its state after the
 * pager takes it out of the container. The Builder collects the context, channel list and
 * listeners, and build passes them to the private setters before any page exists. createPage then
 * gives these listeners, the info-flow layout and the pull flag to each new page.
 * setPullEnabledAll and destroyAll both walk the cache; destroyAll empties it and notifies the
 * pager so that every page is built again.
 */
package mb.jalteria.news;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.item.Channel;
import mb.jalteria.news.infoflow.NewInfoFlowLayout;
import mb.jalteria.news.view.CloudControlNewsChannelLayout;
import mb.jalteria.news.view.WebFeedView;

public class FeedPagerAdapter extends PagerAdapter implements CloudControlNewsChannelLayout.TabDataSource {
    private Context context;

    /**
     * Copy of the builder's list made in the constructor; its size is the page count and its order
     * maps pager positions to channels.
     */
    private List<Channel> channels;

    /**
     * One-shot flag, read and cleared in getItemPosition.
     */
    private boolean needsRefresh = false;

    /**
     * Cache of created pages keyed by channelId, so channels with the same id share one view;
     * entries outlive destroyItem and are removed only by destroyAll.
     */
    private Map<String, FeedView> pages;


    private Channel currentChannel;


    private FeedView.OnPullListener pullListener;

    private FeedView.OnItemClickListener itemClickListener;

    /**
     * Last value given to setPullEnabledAll; createPage applies it to pages created afterwards.
     */
    private boolean pullEnabled;

    private NewInfoFlowLayout infoFlowLayout;


    private FeedPagerAdapter(Context context, List<Channel> channels) {
        this.context = context;
        this.channels = new ArrayList<>(channels);
        this.pages = new HashMap<>();
    }

    private void setCallback(FeedView.Callback2 callback) {
    }

    private void setInfoFlowLayout(NewInfoFlowLayout layout) {
        infoFlowLayout = layout;
    }

    private void setItemClickListener(FeedView.OnItemClickListener listener) {
        itemClickListener = listener;
    }

    private void setPullListener(FeedView.OnPullListener listener) {
        pullListener = listener;
    }

    @Override
    public int getCount() {
        return channels.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // The current channel's page can be kept only while needsRefresh is set, and the flag is
        // cleared on the first check, so later calls in the same pass return POSITION_NONE. With
        // the flag clear, every page reports POSITION_NONE, so notifyDataSetChanged makes the
        // pager remove and re-instantiate each visible page, which instantiateItem then serves
        // from the cache.
        if (needsRefresh && object instanceof FeedView) {
            needsRefresh = false;
            FeedView page = (FeedView) object;
            FeedView curr = pages.get(currentChannel.channelId);
            if (curr != null) {
                if (page == curr) {
                    return POSITION_UNCHANGED;
                }
            }
        }
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // An out-of-range position or a null channel yields an empty title instead of throwing.
        String s = "";
        if (position >= 0 && position < channels.size()) {
            Channel channel = channels.get(position);
            if (channel != null) {
                s = channel.channelName;
            }
        }
        return s;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        String channelId = channels.get(position).channelId;
        // Reuses the cached page for this channel id, and builds and caches one on first use.
        FeedView feedView = pages.get(channelId);
        if (feedView == null) {
            feedView = createPage(channels.get(position));
            pages.put(channelId, feedView);
        }
        View v = (View) feedView;
        // A cached view may still have a parent; it is removed from container first because
        // addView rejects a child that already has one.
        if (v.getParent() != null) {
            container.removeView(v);
        }
        container.addView(v);
        // The view itself is the key object, which is why isViewFromObject compares by identity.
        return v;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the view; the page stays in pages with its content, ready for the next
        // instantiateItem of that channel.
        container.removeView((View) object);
    }

    public void setPullEnabledAll(boolean enabled) {
        // Saved so that pages created later start with the same setting.
        pullEnabled = enabled;
        for (Map.Entry<String, FeedView> entry : pages.entrySet()) {
            FeedView value = entry.getValue();
            value.setPullEnabled(enabled);
        }
    }

    public FeedView getPage(int position) {
        // Returns null for an out-of-range position, a null channel, or a channel whose page has
        // not been created yet.
        if (position >= 0 && position < channels.size()) {
            Channel channel = channels.get(position);
            if (channel != null) {
                return pages.get(channel.channelId);
            }
        }
        return null;
    }


    public void destroyAll() {
        for (Map.Entry<String, FeedView> entry : pages.entrySet()) {
            FeedView value = entry.getValue();
            // Each page's onDestroy runs before the cache is cleared; notifyDataSetChanged then
            // makes the pager drop all pages, and any page shown again is created anew by
            // createPage.
            value.onDestroy();
        }
        pages.clear();
        notifyDataSetChanged();
    }


    private FeedView createPage(Channel channel) {
        // The factory picks the page implementation from the channel id; the remaining calls copy
        // the adapter's stored settings onto the new page, so a page gets the values that are
        // current when it is created.
        FeedView feedView = WebFeedView.WebFeedFactory.create(channel.channelId, context);
        feedView.setNewInfoFlowLayout(infoFlowLayout);
        feedView.setChannel(channel);
        feedView.setOnItemClickListener(itemClickListener);
        feedView.setPullListener(pullListener);
        feedView.setPullEnabled(pullEnabled);
        return feedView;
    }

    /**
     * Collects the constructor arguments and listeners; listeners that are never set stay null and
     * are passed on as null.
     */
    public static class Builder {
        private Context context;
        private List<Channel> channels;
        private FeedView.Callback2 callback;
        private FeedView.OnPullListener pullListener;
        private FeedView.OnItemClickListener itemClickListener;
        private NewInfoFlowLayout infoFlowLayout;

        public FeedPagerAdapter build() {
            // Context and channels are required; if either is missing, build throws
            // IllegalArgumentException before any adapter exists.
            if (context == null || channels == null) {
                throw new IllegalArgumentException("Parameter must be set a nonnull value");
            }
            FeedPagerAdapter adapter = new FeedPagerAdapter(context, channels);
            adapter.setInfoFlowLayout(infoFlowLayout);
            adapter.setItemClickListener(itemClickListener);
            adapter.setPullListener(pullListener);
            adapter.setCallback(callback);
            return adapter;
        }


        public Builder channels(List<Channel> channels) {
            this.channels = channels;
            return this;
        }

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public Builder itemClickListener(FeedView.OnItemClickListener listener) {
            this.itemClickListener = listener;
            return this;
        }

        public Builder pullListener(FeedView.OnPullListener listener) {
            this.pullListener = listener;
            return this;
        }
    }


    /**
     * The tab data source answers with fixed values: no colors, no red dot, no channel code and id
     * 0, and markAsRead does nothing.
     */
    @Override
    public String getDayTextColor(int position) {
        return null;
    }

    @Override
    public String getNightTextColor(int position) {
        return null;
    }

    @Override
    public boolean hasRedDot(int position) {
        return false;
    }

    @Override
    public void markAsRead(int position) {

    }

    @Override
    public String getChannelCode(int position) {
        return null;
    }

    @Override
    public int getChannelId(int position) {
        return 0;
    }
}
