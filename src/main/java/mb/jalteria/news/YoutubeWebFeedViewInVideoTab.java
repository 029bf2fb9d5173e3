/*
 * A YouTube web feed page for the video tab; it differs from its parent only in the layout
 * resource that getLayoutResId returns.
 */
package mb.jalteria.news;

import android.content.Context;

import mb.jalteria.news.view.YoutubeWebFeedView;

public class YoutubeWebFeedViewInVideoTab extends YoutubeWebFeedView {
    public YoutubeWebFeedViewInVideoTab(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_ytb_in_video_web_feed;
    }
}
