/*
 * Base fragment for one detail page: subclasses supply the layout and views, and it handles
 * visibility and analytics. onCreateView inflates the layout, runs the subclass's initViews,
 * applies the cover overlay and reports an impression. setUserVisibleHint and onStart/onStop track
 * when the page becomes visible, dim or clear the cover, post a delayed task, and report how long
 * the page stayed visible. visibleStartTime is shared by the visibility and lifecycle paths, and
 * reportDuration clears it so only one of them reports each visible period.
 */
package mb.jalteria.news.detail;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

import mb.jalteria.news.R;
import mb.jalteria.news.data.MediaDetailModel;

import app.item.Channel;
import app.item.ContentItem;

import app.analytics.AnalyticsReporter;

import config.AppConfig;

import resolver.ImageUrlResolver;

public abstract class AppBaseDetailFragment extends Fragment {
    private View coverView;
    private Runnable delayedTask;
    protected Activity activity;
    protected View rootView;
    protected MediaDetailModel mediaModel;
    protected MediaDetailModel relatedMediaModel;
    /**
     * Set true in onResume and false in onPause. Subclasses read it to decide whether a visibility
     * change should touch playback.
     */
    protected boolean resumed;
    protected String enterDetailWay;
    /**
     * Mirrors the last value passed to setUserVisibleHint and drives the cover alpha.
     */
    protected boolean userVisible;
    /**
     * Timestamp in milliseconds when the page last became visible. A value of -1 (or any value at
     * or below zero) means no period is being timed.
     */
    private long visibleStartTime = -1;

    private void initCoverView() {
        coverView = findView(R.id.cover_view);
        // setUserVisibleHint may run before the view exists, when coverView is still null, so the
        // current visibility is applied here once the cover is found.
        updateCoverAlpha();
    }

    /**
     * 上报点击事件
     */
    public static void reportDetailClick(String op, MediaDetailModel content, String enterDetailWay) {

        // Banners and a missing model produce no click event.
        if (content == null || content.isBanner())
            return;

        Map<String, String> map = new HashMap<>();
        map.put("op", op);

        if (content.isImageCard()) {
            map.put("play_type", ContentItem.ItemTypes.typeName(content.getDisplayStyle()));
        }
        // The channel value joins the locale code and the model's video URL with "_", so locale
        // "en" and URL "v" give "en_v".
        map.put("channel", AppConfig.getInstance().getLocaleCode() + "_" + content.getVideoUrl());
        map.put("content_type", content.getImageUrl());
        String channelKey = content.getChannelKey();
        // Prefers the channel key as provider. Otherwise it uses the host parsed from the
        // subtitle, and if both are empty it leaves the key out.
        if (!TextUtils.isEmpty(channelKey)) {
            map.put("content_provider", channelKey);
        } else if (!TextUtils.isEmpty(content.getSubtitle())) {
            map.put("content_provider", Uri.parse(content.getSubtitle()).getHost());
        }
        map.put("content_publisher", content.getContentId());
        map.put("enter_detail_way", enterDetailWay);
        map.put("stock_id", content.getTag());
        map.put("newsfeed_type", content.getPool());
        // videoid is added only when the resolver extracts a non-empty id from the subtitle.
        String videoId = ImageUrlResolver.getVideoId(content.getSubtitle());
        if (!TextUtils.isEmpty(videoId)) {
            map.put("videoid", videoId);
        }
        AnalyticsReporter.reportEventWithParams(Channel.isYoutubeChannel(content.getVideoUrl()) ? "video_click_detail_page" : "click_detail_page", map);
    }

    /**
     * Delay before the task posted by scheduleTask runs. Subclasses override it; the video
     * fragment uses 5000.
     */
    protected long getDelayMillis() {
        return 3000L;
    }

    private void reportDuration() {
        if (mediaModel == null || mediaModel.isHidden())
            return;
        // Converts to seconds: a 2500 ms stay gives 2.5.
        long stayMillis = System.currentTimeMillis() - visibleStartTime;
        double stayTime = stayMillis / 1000.0;
        // Stays under 0.1 s are dropped. The check on visibleStartTime also catches the -1
        // sentinel, for which stayMillis would equal the whole clock value.
        if (stayTime < 0.1 || visibleStartTime <= 0)
            return;
        // Clears the start time so a second caller, such as onStop after the page was hidden, does
        // not report the same period again.
        visibleStartTime = -1;

        Map<String, String> map = new HashMap<>();
        map.put("duration_time", String.valueOf(stayTime));
        map.put("source", mediaModel.getVideoUrl());
        map.put("content_type", mediaModel.getImageUrl());
        map.put("channel", AppConfig.getInstance().getLocaleCode() + "_" + mediaModel.getVideoUrl());
        map.put("newsfeed_type", mediaModel.getPool());
        String event = Channel.isYoutubeChannel(mediaModel.getVideoUrl()) ? "video_duration_detail_page" : "duration_detail_page";
        if ("video_duration_detail_page".equals(event)) {
            // On the YouTube-channel branch the video id comes from the publisher field, not from
            // the subtitle.
            map.put("videoid", mediaModel.getPublisher());
        }
        AnalyticsReporter.reportEventWithParams(event, map);
    }

    private void updateCoverAlpha() {
        // A fully opaque cover hides the page while it is not visible to the user.
        setCoverAlpha(userVisible ? 0.0f : 1.0f);
    }

    protected abstract void initViews();

    public void setMediaModel(MediaDetailModel mediaModel) {
        this.mediaModel = mediaModel;
    }

    public void setRelatedMediaModel(MediaDetailModel relatedMediaModel) {
        this.relatedMediaModel = relatedMediaModel;
    }

    /**
     * Does nothing before onCreateView sets rootView. The single Runnable is reused so that
     * cancelTask can remove it. Each call posts it again, so repeated calls queue repeated runs
     * until cancelled.
     */
    protected final void scheduleTask() {
        if (rootView == null) {
            return;
        }
        if (delayedTask == null) {
            delayedTask = new Runnable() {
                @Override
                public void run() {
                    onDelayedTask();
                }
            };
        }
        rootView.postDelayed(delayedTask, getDelayMillis());
    }

    public abstract int getLayoutId();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The saved model is used only when setMediaModel has not already provided one.
        if (savedInstanceState != null && mediaModel == null) {
            mediaModel = savedInstanceState.get("media_key") != null
                    ? (MediaDetailModel) savedInstanceState.get("media_key")
                    : null;
        }

        rootView = inflater.inflate(getLayoutId(), null);
        // initViews runs before initCoverView, so the subclass layout must already be inflated
        // into rootView, which holds the cover view.
        initViews();
        initCoverView();

        // The impression uses activity, set in onAttach, and enterDetailWay, so setEnterDetailWay
        // must be called before the view is created to be included.
        reportImpression();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        cancelTask();
    }

    @Override
    public void onPause() {
        super.onPause();
        this.resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        this.resumed = true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // putParcelable requires MediaDetailModel to be Parcelable. onCreateView reads it back
        // under the same key.
        outState.putParcelable("media_key", mediaModel);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Restarts timing when the fragment returns to the foreground while it is the visible
        // page.
        if (getUserVisibleHint()) {
            visibleStartTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Duration is reported on stop only for the visible page and never for banners;
        // reportDuration also skips hidden models.
        if (mediaModel == null || !getUserVisibleHint() || mediaModel.isBanner()) {
            return;
        }
        reportDuration();
    }

    /**
     * The cast is unchecked, so a wrong target type fails where the result is used. Calling it
     * before onCreateView throws, because rootView is null.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        return (T) rootView.findViewById(id);
    }

    protected final void cancelTask() {
        // Nothing to remove if no view exists or nothing was ever scheduled.
        if (rootView == null || delayedTask == null) {
            return;
        }
        rootView.removeCallbacks(delayedTask);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.userVisible = isVisibleToUser;
        // Only image-card or normal models that are not hidden take part in timing and the delayed
        // task. The cover alpha is updated for every model.
        if (mediaModel != null && !mediaModel.isHidden()
                && (mediaModel.isImageCard() || mediaModel.isNormal())) {
            if (isVisibleToUser) {
                // If the view does not exist yet, scheduleTask returns without posting, but the
                // start time is still recorded.
                scheduleTask();
                visibleStartTime = System.currentTimeMillis();
            } else {
                reportDuration();
                cancelTask();
            }
        }
        updateCoverAlpha();
    }

    protected final void onDelayedTask() {
        if (mediaModel != null) {
            mediaModel.isHidden();
        }
    }

    public void reportImpression() {
        // Video models, hidden models, or a fragment not yet attached produce no impression.
        if (activity == null || mediaModel == null || mediaModel.isHidden() || mediaModel.isVideo()) {
            return;
        }

        Map<String, String> map = new HashMap<>();
        if (mediaModel.isImageCard()) {
            map.put("play_type", ContentItem.ItemTypes.typeName(mediaModel.getDisplayStyle()));
        }
        map.put("channel", AppConfig.getInstance().getLocaleCode() + "_" + mediaModel.getVideoUrl());
        map.put("content_type", mediaModel.getImageUrl());
        String channelKey = mediaModel.getChannelKey();
        if (!TextUtils.isEmpty(channelKey)) {
            map.put("content_provider", channelKey);
        } else if (!TextUtils.isEmpty(mediaModel.getSubtitle())) {
            map.put("content_provider", Uri.parse(mediaModel.getSubtitle()).getHost());
        }
        map.put("content_publisher", mediaModel.getContentId());
        map.put("enter_detail_way", enterDetailWay);
        map.put("stock_id", mediaModel.getTag());
        map.put("newsfeed_type", mediaModel.getPool());
        String event = Channel.isYoutubeChannel(mediaModel.getVideoUrl()) ? "video_imp_detail_page" : "imp_detail_page";
        if ("video_imp_detail_page".equals(event)) {
            map.put("videoid", mediaModel.getPublisher());
        }
        AnalyticsReporter.reportEventWithParams(event, map);
    }

    public void setCoverAlpha(float alpha) {
        // Safe to call before initCoverView; it simply does nothing until the cover view is found.
        if (coverView == null) return;
        coverView.setAlpha(alpha);
    }

    public void setEnterDetailWay(String wayOfEntry) {
        enterDetailWay = wayOfEntry;
    }
}
