/*
 * Subscription feed that loads only while logged in. Otherwise it shows a login guide in a
 * container over the feed. Loading, pull refresh, load more and activation each check login first,
 * and loadFeed and onPullRefresh add or remove the guide to match. The loader is created with
 * subscription checking on. An empty-result error during a refresh clears the list before the base
 * error handling runs.
 */
package mb.jalteria.news.view;

import mb.jalteria.news.R;

import android.content.Context;
import android.widget.FrameLayout;

import app.item.Channel;
import mb.jalteria.common.retrofit.error.ResponseThrowable;
import mb.jalteria.news.RefreshReason;

import abtest.AbTestFlags;
import response.ErrorCode;
import youtubelist.YoutubeListLoader;

public class YtbSubscribeWebFeedView extends YoutubeWebFeedView {
    private NFYtbGuideLoginView guideLoginView;
    private FrameLayout loginContainer;
    public YtbSubscribeWebFeedView(Context context) {
        super(context);
    }

    /**
     * The guide is looked up by its id, so it is added at most once, and adding it first clears
     * anything else from the container.
     */
    private void updateLoginGuide(boolean showLoginGuide) {
        if (showLoginGuide) {
            if (loginContainer.findViewById(R.id.ytb_guide_login_view) == null) {
                loginContainer.removeAllViews();
                FrameLayout.LayoutParams llp =
                        new FrameLayout.LayoutParams(MarginLayoutParams.MATCH_PARENT, MarginLayoutParams.MATCH_PARENT);
                loginContainer.addView(guideLoginView, llp);
            }
        } else {
            if (loginContainer.findViewById(R.id.ytb_guide_login_view) != null) {
                loginContainer.removeView(guideLoginView);
            }
        }
    }

    @Override protected boolean isLoggedIn() {
        return AbTestFlags.isLoggedIn();
    }

    /**
     * Reactivates the view, which takes effect only if now logged in, then runs the base handling.
     */
    @Override protected void onLoginStatusChanged() {
        setActive(true);
        super.onLoginStatusChanged();
    }

    @Override public void onLoadMoreRequested() {
        if (!isLoggedIn()) {
            return;
        }
        super.onLoadMoreRequested();
    }

    @Override protected YoutubeListLoader createFeedLoader() {
        YoutubeListLoader youtubeListLoader = super.createFeedLoader();
        youtubeListLoader.setSubscriptionCheckEnabled(true);
        return youtubeListLoader;
    }

    /**
     * Passes the same flag on to the guide's background.
     */
    @Override public void onNightModeChanged(boolean isLoading) {
        super.onNightModeChanged(isLoading);
        guideLoginView.applyNightBackground(isLoading);
    }

    @Override public void onSearchClick() {
        openSearchActivity("subscription_list");
    }

    @Override protected int getLayoutResId() {
        return R.layout.layout_subscribe_web_feed;
    }

    @Override protected String getUrl() {
        return getChannel().label + "/feed/subscriptions?persist_app=1&app=m";
    }

    /**
     * A logged-out view is always set inactive, whatever is asked.
     */
    @Override public void setActive(boolean loading) {
        if (isLoggedIn()) {
            super.setActive(loading);
        } else {
            super.setActive(false);
        }
    }

    @Override public void setChannel(Channel channel) {
        super.setChannel(channel);
        // Uses guideLoginView, which exists only after initRecyclerView has run; setPullEnabled
        // and onNightModeChanged depend on it the same way.
        guideLoginView.setChannelId(channel.channelId);
    }

    @Override public void loadFeed(RefreshReason refreshReason, boolean append) {
        if (!isLoggedIn()) {
            updateLoginGuide(true);
            return;
        } else {
            updateLoginGuide(false);
        }
        super.loadFeed(refreshReason, append);
    }

    @Override public void setPullEnabled(boolean pullEnabled) {
        super.setPullEnabled(pullEnabled);
        guideLoginView.setLoading(pullEnabled);
    }

    @Override public void onError(ResponseThrowable error) {
        if (!isLoggedIn()) {
            updateLoginGuide(true);
        } else {
            // On an empty-result error during a refresh, the old items are removed from the
            // adapter data before the base handler runs.
            if (error.code == ErrorCode.EMPTY_ERROR) {
                if (refreshing) {
                    newsAdapter.getData().clear();
                }
            }
        }
        super.onError(error);
    }

    @Override public void onPullRefresh() {
        if (!isLoggedIn()) {
            updateLoginGuide(true);
            return;
        }
        updateLoginGuide(false);
        super.onPullRefresh();
    }

    @Override protected BaseEmptyView createEmptyView() {
        return new NFYtbEmptySubscribeView(getContext());
    }

    /**
     * The guide is built here and given the id that updateLoginGuide looks for. It is added up
     * front only when logged out, and the view starts inactive.
     */
    @Override protected void initRecyclerView() {
        super.initRecyclerView();
        guideLoginView = new NFYtbGuideLoginView(getContext());
        guideLoginView.setLayoutChangedListener(this);
        guideLoginView.setId(R.id.ytb_guide_login_view);
        loginContainer = findViewById(R.id.fl_login_container);
        if (!isLoggedIn()) {
            loginContainer.addView(guideLoginView, new FrameLayout.LayoutParams(MarginLayoutParams.MATCH_PARENT,
                    MarginLayoutParams.MATCH_PARENT));
        }
        setActive(false);
    }
}
