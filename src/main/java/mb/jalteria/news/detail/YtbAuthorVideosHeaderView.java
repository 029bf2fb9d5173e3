/*
 * Draws a channel's banner, avatar, name, subscriber line and subscribe button, and turns button
 * clicks into subscription requests on the YoutubeSubscriber and web view handed in through
 * bindWebController. The subscribe controls stay hidden until setSubscribeEnable(true) and remain
 * enabled after that. A click made while the OnPersonalOpListener reports loading is parked behind
 * a spinner and replayed by performPendingClick. The shown state changes only when the owner calls
 * setSubscribed, which also copies it into the bound ChannelInfo.
 */
package mb.jalteria.news.detail;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.jalteria.common.img.ImageLoader;
import mb.jalteria.news.ColorMatrices;
import mb.jalteria.news.R;

import youtube.subscribe.ChannelInfo;
import youtube.subscribe.YoutubeSubscriber;

public class YtbAuthorVideosHeaderView extends RelativeLayout implements View.OnClickListener {

    private ImageView bannerView;
    private ImageView avatarView;
    private TextView titleView;
    private TextView subscriberCountView;
    private ImageView subscribeIcon;
    private TextView subscribeText;
    private boolean subscribed;
    private ProgressBar progressBar;
    private OnPersonalOpListener personalOpListener;
    private boolean pendingSubscribe;
    private YoutubeSubscriber subscribeController;
    private WebView webView;
    private ChannelInfo channelInfo;
    private String bannerUrl;
    private String avatarUrl;

    /**
     * One-way latch: once true, setSubscribeEnable ignores every later call, including
     * setSubscribeEnable(false).
     */
    boolean subscribeEnabled = false;

    public YtbAuthorVideosHeaderView(Context context) {
        this(context, null);
    }

    public YtbAuthorVideosHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YtbAuthorVideosHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Inflates the layout as children of this RelativeLayout, then starts unsubscribed with icon,
     * text and subscriber line hidden; the setSubscribeEnable(false) call takes effect because the
     * latch is still false here.
     */
    private void initView(Context context) {
        inflate(context, R.layout.ytb_author_videos_head_view, this);
        bannerView = (ImageView) findViewById(R.id.iv_header_banner);
        avatarView = (ImageView) findViewById(R.id.iv_avatar);
        titleView = (TextView) findViewById(R.id.tv_title);
        subscriberCountView = (TextView) findViewById(R.id.tv_subscribers);
        subscribeIcon = (ImageView) findViewById(R.id.iv_subscribe);
        subscribeText = (TextView) findViewById(R.id.tv_subscribe);
        progressBar = (ProgressBar) findViewById(R.id.iv_progress);
        subscribeText.setOnClickListener(this);
        subscribeIcon.setOnClickListener(this);
        subscribed = false;
        setSubscribeEnable(false);
    }

    /**
     * After release, clicks do nothing: with no listener and no controller, both the report and
     * the request are skipped.
     */
    public void release() {
        this.personalOpListener = null;
        this.webView = null;
        this.subscribeController = null;
    }

    public boolean isSubscribed() {
        return subscribed;
    }

    /**
     * Replays a click deferred in onClick. The flag is cleared first, so if isLoading() still
     * returns true the replay defers itself again instead of being lost.
     */
    public void performPendingClick() {
        if (pendingSubscribe) {
            pendingSubscribe = false;
            subscribeText.performClick();
        }
    }

    public void bindWebController(YoutubeSubscriber controller, WebView webView) {
        subscribeController = controller;
        this.webView = webView;
    }

    /**
     * Night mode darkens both images with the shared darken matrix and dims the icon and texts;
     * day mode clears the filters and restores full opacity.
     */
    public void applyTheme(boolean nightMode) {
        avatarView.setColorFilter(nightMode ? new ColorMatrixColorFilter(new ColorMatrix(ColorMatrices.DARKEN_MATRIX)) : null);
        bannerView.setColorFilter(nightMode ? new ColorMatrixColorFilter(new ColorMatrix(ColorMatrices.DARKEN_MATRIX)) : null);
        subscribeIcon.setAlpha(nightMode ? .5f : 1);
        subscribeText.setAlpha(nightMode ? .7f : 1);
        titleView.setTextColor(getResources().getColor(nightMode ? R.color.youtube_detail_header_title_night : R.color.youtube_detail_header_title));
        subscriberCountView.setAlpha(nightMode ? .7f : 1);
    }

    /**
     * channelInfo must be non-null. Avatar and banner load only for the first non-empty URL seen,
     * so a later info with other images does not reload them, while name, subscriber line and
     * subscribed state are rewritten on every call.
     */
    public void bindChannelInfo(ChannelInfo channelInfo) {
        this.channelInfo = channelInfo;
        if (TextUtils.isEmpty(avatarUrl) && !TextUtils.isEmpty(channelInfo.getIcon())) {
            avatarUrl = channelInfo.getIcon();
            ImageLoader.loadWithPlaceholder(avatarUrl, avatarView, R.drawable.slide_video_avatar, R.drawable.slide_video_avatar);
        }
        if (TextUtils.isEmpty(bannerUrl) && !TextUtils.isEmpty(channelInfo.getHeaderImg())) {
            bannerUrl = channelInfo.getHeaderImg();
            ImageLoader.loadWithoutFade(bannerUrl, bannerView, -1, -1);
        }
        titleView.setText(channelInfo.getName());
        subscriberCountView.setText(channelInfo.getSubhead());
        setSubscribed(channelInfo.isSubscribed());
    }

    /**
     * The subscriber line shows only when the controls are enabled and the channel is not
     * subscribed: enabled and unsubscribed gives VISIBLE, subscribed gives GONE. The spinner is
     * hidden only when the new state is subscribed.
     */
    public void setSubscribed(boolean subscribed) {
        this.subscribed = subscribed;
        if (subscribed) {
            setProgressBarShow(false);
        }
        subscribeText.setText(getResources().getString(subscribed ? R.string.ytb_subscribed : R.string.ytb_subscribe));
        subscribeText.setTextColor(getResources().getColor(subscribed ? R.color.youtube_author_videos_subscribers_text_color : R.color.youtube_detail_subscribe_text_color));
        subscribeIcon.setImageResource(subscribed ? R.drawable.ic_ytb_subscribed : R.drawable.ic_ytb_subscribe);
        if (channelInfo != null) {
            channelInfo.setSubscribed(subscribed);
        }
        subscriberCountView.setVisibility(!subscribeEnabled || subscribed ? GONE : VISIBLE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_subscribe || id == R.id.iv_subscribe) {
            if (personalOpListener != null) {
                personalOpListener.reportPersonalOp("click_subscription");
                // While isLoading() returns true, the click is parked as pending behind a
                // spinner, and performPendingClick replays it.
                if (personalOpListener.isLoading()) {
                    setProgressBarShow(true);
                    pendingSubscribe = true;
                    return;
                }
            }

            // Requests the opposite of the shown state; the label does not change here, only when
            // the owner later passes the result to setSubscribed. Without a listener, a click is
            // never deferred.
            if (subscribeController != null && webView != null) {
                subscribeController.applySubscription(!subscribed, webView);
            }
        }
    }

    public void setOnPersonalOpListener(OnPersonalOpListener onPersonalOpListener) {
        personalOpListener = onPersonalOpListener;
    }

    /**
     * INVISIBLE rather than GONE keeps the icon's space while the spinner is shown.
     */
    public void setProgressBarShow(boolean show) {
        progressBar.setVisibility(show ? VISIBLE : GONE);
        subscribeIcon.setVisibility(show ? INVISIBLE : VISIBLE);
    }

    /**
     * For example, setSubscribeEnable(true) followed by setSubscribeEnable(false) leaves the
     * controls shown, because the second call returns at the latch check.
     */
    public void setSubscribeEnable(boolean enable) {
        if (subscribeEnabled) {
            return;
        }

        subscribeEnabled = enable;
        avatarView.setEnabled(subscribeEnabled);
        subscribeIcon.setVisibility(enable ? VISIBLE : GONE);
        subscribeText.setVisibility(enable ? VISIBLE : GONE);
        subscriberCountView.setVisibility(!subscribeEnabled || subscribed ? GONE : VISIBLE);
    }

    /**
     * A true isLoading() defers subscribe clicks until performPendingClick.
     */
    public interface OnPersonalOpListener {
        boolean isLoading();

        void reportPersonalOp(String action);
    }
}
