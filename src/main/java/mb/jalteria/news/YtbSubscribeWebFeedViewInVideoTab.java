/*
 * A subscription web feed page for the video tab; it differs from its parent only in the layout
 * resource that getLayoutResId returns.
 */
package mb.jalteria.news;

import android.content.Context;

import mb.jalteria.news.view.YtbSubscribeWebFeedView;

public class YtbSubscribeWebFeedViewInVideoTab extends YtbSubscribeWebFeedView {
    public YtbSubscribeWebFeedViewInVideoTab(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_subscribe_in_video_web_feed;
    }
}
