/*
 * Header view for a video detail screen: it inflates a layout and shows a bound MediaDetailModel's
 * channel name and content id as title and description, with like, dislike and share buttons and
 * an uploader row with a subscribe control. bindMedia stores the model that onClick and applyTheme
 * later read, and clicks are ignored until a model is bound. The like state lives in the model's
 * sort index (1 like, 2 dislike, 0 neither); a click flips it, retints both icons and sends a
 * local broadcast carrying the new state. The subscribe controls stay hidden and the avatar
 * disabled until bindChannel supplies a ChannelInfo. A subscribe click only forwards the request
 * to the YoutubeSubscriber and WebView given by setSubscribeCallback; the shown state changes only
 * through setSubscribed.
 */
package mb.jalteria.news.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import java.util.HashMap;
import java.util.Map;

import app.analytics.AnalyticsReporter;
import config.AppConfig;
import app.item.Channel;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.jalteria.common.img.ImageLoader;
import mb.jalteria.news.ColorMatrices;
import mb.jalteria.news.R;
import mb.jalteria.news.data.MediaDetailModel;
import services.ConfigProvider;
import core.registry.ServiceRegistry;
import youtube.subscribe.ChannelInfo;
import youtube.subscribe.YoutubeSubscriber;

public class YoutubeDetailHeaderView extends FrameLayout implements View.OnClickListener {
    protected TextView titleView;
    protected TextView descView;
    protected ImageView likeButton;
    protected ImageView dislikeButton;
    protected ImageView downloadButton;
    protected ImageView shareButton;
    protected TextView uploaderNameView;
    protected TextView uploaderDescView;
    protected ImageView subscribeButton;
    protected TextView subscribeTextView;
    protected ImageView avatarView;

    private View uploaderInfoView;
    /**
     * Null until bindMedia is called, which makes onClick return early and makes applyTheme skip
     * the like/dislike recolor.
     */
    private MediaDetailModel mediaModel;

    private String fromSource;
    private String channelId;
    /**
     * Set only in bindChannel, and only while still empty, so the first channel with a non-empty
     * icon fixes the avatar and later channels do not reload it.
     */
    private String avatarUrl;
    private String enterWay;
    private ChannelInfo channelInfo;
    /**
     * Mirrors the shown subscribe label; onClick asks the subscriber for the opposite of this
     * value.
     */
    private boolean subscribed;
    /**
     * When true, like/dislike use one fixed palette whatever the night mode, and the uploader row
     * is hidden.
     */
    private boolean usedInDetail;

    private OnAvatarClickListener avatarClickListener;

    /**
     * Both this and subscribeCallback must be set for a subscribe click to reach the subscriber.
     */
    private WebView webView;
    private YoutubeSubscriber subscribeCallback;

    public YoutubeDetailHeaderView(Context context) {
        this(context, null);
    }

    public YoutubeDetailHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors delegate here, so the layout is inflated exactly once per
     * instance.
     */
    public YoutubeDetailHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private int pickColor(boolean nightMode, int normalRes, int nightRes) {
        return getResources().getColor(nightMode ? nightRes : normalRes);
    }

    private void initView(Context context) {
        // The inflated children are attached to this view, and every findViewById below depends on
        // that.
        FrameLayout.inflate(context, R.layout.layout_youtube_detail_in_flow_header, this);
        titleView = (TextView) findViewById(R.id.tv_title);
        descView = (TextView) findViewById(R.id.tv_desc);
        //like and dislike
        likeButton = (ImageView) findViewById(R.id.iv_like);
        likeButton.setOnClickListener(this);
        dislikeButton = (ImageView) findViewById(R.id.iv_dislike);
        dislikeButton.setOnClickListener(this);
        //download
        downloadButton = (ImageView) findViewById(R.id.iv_download);
        downloadButton.setOnClickListener(this);
        downloadButton.setVisibility(GONE);
        //Share
        shareButton = (ImageView) findViewById(R.id.iv_share);
        shareButton.setOnClickListener(this);
        //uploader info
        uploaderNameView = (TextView) findViewById(R.id.tv_uploader_name);
        uploaderDescView = (TextView) findViewById(R.id.tv_uploader_desc);
        subscribeButton = findViewById(R.id.iv_subscribe);
        subscribeTextView = findViewById(R.id.tv_subscribe);
        subscribeTextView.setOnClickListener(this);
        subscribeButton.setOnClickListener(this);
        uploaderInfoView = findViewById(R.id.uploader_info);
        avatarView = (ImageView) findViewById(R.id.iv_uploader_avatar);
        avatarView.setOnClickListener(this);
        uploaderDescView.setOnClickListener(this);
        uploaderNameView.setOnClickListener(this);
        // Starts unsubscribed with the avatar disabled and the subscribe controls hidden until
        // bindChannel runs.
        subscribed = false;
        setSubscribeEnable(false);
    }

    /**
     * The event name depends on channelId, so setChannelId should be called before the first
     * subscribe click; fromSource goes in as the "page" parameter.
     */
    private void trackSubscribeClick() {
        Map<String, String> params = new HashMap<>();
        params.put("page", fromSource);
        String eventName = Channel.isYoutubeChannel(channelId) ? "video_subscription_add_click" : "subscription_add_click";
        AnalyticsReporter.reportEventWithParams(eventName, params);
    }

    /**
     * Works on a fresh copy from the constant state, and mutate gives it its own state, so the
     * tint does not spread to other views sharing the same drawable resource; an icon without a
     * drawable is left untouched.
     */
    private void tintIcon(ImageView icon, int tintRes) {
        Drawable drawable = icon.getDrawable();
        if (drawable == null) {
            return;
        }
        Drawable.ConstantState state = drawable.getConstantState();
        if (state != null) {
            drawable = state.newDrawable();
        }
        drawable = DrawableCompat.wrap(drawable).mutate();
        DrawableCompat.setTint(drawable, ContextCompat.getColor(getContext(), tintRes));
        icon.setImageDrawable(drawable);

    }

    /**
     * A null model is ignored and the previous model stays bound; an empty name or id hides its
     * text view instead of showing a blank line.
     */
    public void bindMedia(MediaDetailModel model) {
        if (model == null) {
            return;
        }
        mediaModel = model;
        if (TextUtils.isEmpty(model.getChannelName())) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(model.getChannelName());
        }
        if (TextUtils.isEmpty(model.getContentId())) {
            descView.setVisibility(View.GONE);
        } else {
            descView.setVisibility(View.VISIBLE);
            descView.setText(model.getContentId());
        }
        updateLikeType(mediaModel.getSortIndex());
    }

    private void updateLikeType(int likeType) {
        applyLikeType(likeType, false);
    }

    /**
     * Only click handling passes true, so binding or theming never broadcasts. The broadcast reads
     * the sort index from mediaModel, not the likeType argument; on the click path they are equal
     * because the model was just updated.
     */
    private void applyLikeType(int likeType, boolean updateInFlow) {
        boolean nightMode = AppConfig.getInstance().isNightMode();
        updateIconColors(nightMode, likeType);
        if (updateInFlow && mediaModel != null) {
            LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(getContext());
            Intent intent = new Intent("browser.action.newsfeed.update");
            intent.putExtra("browser.extra.newsfeed.result.code", 4);
            Bundle bundle = new Bundle();
            bundle.putString("browser.extra.newsfeed.result.bundle_url", mediaModel.getSubtitle());
            bundle.putInt("browser.extra.newsfeed.result.bundle_liketype", mediaModel.getSortIndex());
            intent.putExtra("browser.extra.newsfeed.result.bundle", bundle);
            broadcastManager.sendBroadcast(intent);
        }
    }

    /**
     * Example: likeType 2 in night mode with usedInDetail false gives like the normal night color
     * and dislike the selected night color. A value other than 1 or 2 leaves both icons
     * unselected.
     */
    private void updateIconColors(boolean nightMode, int likeType) {
        boolean selectLike = likeType == 1;
        int likeIconColor;
        if (usedInDetail) {
            likeIconColor = selectLike ? R.color.youtube_detail_activity_icon_selected : R.color.text_color_white_60alpha;
        } else {
            likeIconColor = nightMode ?
                    (selectLike ? R.color.youtube_detail_icon_selected_night : R.color.youtube_detail_icon_normal_night) :
                    (selectLike ? R.color.youtube_detail_icon_selected : R.color.youtube_detail_icon_normal);
        }

        tintIcon(likeButton, likeIconColor);
        boolean selectDislike = likeType == 2;
        int dislikeIconColor;
        if (usedInDetail) {
            dislikeIconColor = selectDislike ? R.color.youtube_detail_activity_icon_selected : R.color.text_color_white_60alpha;
        } else {
            dislikeIconColor = nightMode ?
                    (selectDislike ? R.color.youtube_detail_icon_selected_night : R.color.youtube_detail_icon_normal_night) :
                    (selectDislike ? R.color.youtube_detail_icon_selected : R.color.youtube_detail_icon_normal);
        }
        tintIcon(dislikeButton, dislikeIconColor);
    }

    /**
     * The avatar is darkened through a color matrix in night mode, and a null filter clears it in
     * day mode. Download and share always take the normal palette, even when usedInDetail is set.
     */
    protected void applyTheme(boolean nightMode) {
        setBackgroundColor(pickColor(nightMode, R.color.news_flow_background, R.color.news_flow_background_night));
        titleView.setTextColor(pickColor(nightMode, R.color.youtube_detail_header_title, R.color.youtube_detail_header_title_night));
        uploaderNameView.setTextColor(pickColor(nightMode, R.color.youtube_detail_header_title, R.color.youtube_detail_header_title_night));
        descView.setTextColor(pickColor(nightMode, R.color.youtube_detail_header_desc, R.color.youtube_detail_header_desc_night));
        uploaderDescView.setTextColor(pickColor(nightMode, R.color.youtube_detail_header_desc, R.color.youtube_detail_header_desc_night));
        ColorFilter colorFilter = nightMode ? new ColorMatrixColorFilter(new ColorMatrix(ColorMatrices.DARKEN_MATRIX)) : null;
        avatarView.setColorFilter(colorFilter);
        subscribeTextView.setAlpha(nightMode ? 0.7f : 1f);
        subscribeButton.setAlpha(nightMode ? 0.5f : 1f);
        TextView upNext = ((TextView) findViewById(R.id.tv_up_next));
        upNext.setTextColor(pickColor(nightMode, R.color.youtube_detail_header_title, R.color.youtube_detail_header_title_night));
        findViewById(R.id.top_divider).setBackgroundColor(pickColor(nightMode, R.color.web_feed_item_divider, R.color.web_feed_extra_text_color_night));
        findViewById(R.id.divider).setBackgroundColor(pickColor(nightMode, R.color.web_feed_item_divider, R.color.web_feed_extra_text_color_night));
        if (mediaModel != null) {
            updateIconColors(nightMode, mediaModel.getSortIndex());
        }
        int tintIconRes = nightMode ? R.color.youtube_detail_icon_normal_night : R.color.youtube_detail_icon_normal;
        tintIcon(downloadButton, tintIconRes);
        tintIcon(shareButton, tintIconRes);
    }

    /**
     * channelInfo must not be null because it is dereferenced at once. The subtitle text is set
     * before setSubscribeEnable runs, because that method shows the description only when its text
     * is non-empty.
     */
    public void bindChannel(ChannelInfo channelInfo) {
        this.channelInfo = channelInfo;
        if (TextUtils.isEmpty(avatarUrl) && !TextUtils.isEmpty(channelInfo.getIcon())) {
            avatarUrl = channelInfo.getIcon();
            ImageLoader.loadWithPlaceholder(avatarUrl, avatarView, R.drawable.slide_video_avatar, R.drawable.slide_video_avatar);
        }
        uploaderNameView.setText(channelInfo.getName());
        String sub = channelInfo.getSubhead();
        uploaderDescView.setText(sub);
        uploaderDescView.setVisibility(TextUtils.isEmpty(sub) ? GONE : VISIBLE);
        setSubscribeEnable(true);
        setSubscribed(this.channelInfo.isSubscribed());
    }

    private void setSubscribeEnable(boolean enable) {
        avatarView.setEnabled(enable);
        // Visibility depends on the text already in the view, so calling this before any text is
        // set hides the description.
        uploaderDescView.setVisibility(enable && !TextUtils.isEmpty(uploaderDescView.getText().toString())? VISIBLE: GONE);
        subscribeTextView.setVisibility(enable? VISIBLE: GONE);
        subscribeButton.setVisibility(enable? VISIBLE: GONE);
    }

    public boolean isSubscribed() {
        return subscribed;
    }

    /**
     * Updates label, text color and icon together, and writes the flag back into the bound
     * ChannelInfo so both agree.
     */
    public void setSubscribed(boolean subscribed) {
        this.subscribed = subscribed;
        subscribeTextView.setText(getResources().getString(subscribed ? R.string.ytb_subscribed : R.string.ytb_subscribe));
        subscribeTextView.setTextColor(getResources().getColor(subscribed ? R.color.youtube_author_videos_subscribers_text_color : R.color.youtube_detail_subscribe_text_color));
        subscribeButton.setImageResource(subscribed ? R.drawable.ic_ytb_subscribed : R.drawable.ic_ytb_subscribe);
        if (channelInfo != null) {
            channelInfo.setSubscribed(subscribed);
        }
    }

    /**
     * After this, subscribe and avatar clicks do nothing until new callbacks are set; like,
     * dislike and share still work.
     */
    public void release() {
        if (avatarClickListener != null ) {
            avatarClickListener = null;
        }
        webView = null;
        subscribeCallback = null;
    }

    @Override
    public void onClick(View v) {
        if (mediaModel == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.iv_like) {
            // Example: sort index 2, then like gives 1; like again gives 0. Dislike toggles
            // between 2 and 0 the same way.
            if (mediaModel.getSortIndex() != 1) {//set like
                mediaModel.setSortIndex(1);
            } else {
                mediaModel.setSortIndex(0);
            }
            applyLikeType(mediaModel.getSortIndex(), true);
            AppBaseDetailFragment.reportDetailClick("like", mediaModel, enterWay);
        } else if (id == R.id.iv_dislike) {
            if (mediaModel.getSortIndex() != 2) {//set dislike
                mediaModel.setSortIndex(2);
            } else {
                mediaModel.setSortIndex(0);
            }
            applyLikeType(mediaModel.getSortIndex(), true);
            AppBaseDetailFragment.reportDetailClick("dislike", mediaModel, enterWay);
        } else if (id == R.id.iv_download) {
            // download clicks are not handled
        } else if (id == R.id.iv_share) {
            Context context = getContext();
            // Sharing needs an Activity context; otherwise nothing is shared and no click is
            // reported.
            if (context instanceof Activity) {
                ConfigProvider configProvider = ServiceRegistry.getService(ConfigProvider.class);
                if (configProvider == null) {
                    return;
                }
                configProvider.share((Activity) context, "", mediaModel.getChannelName(), mediaModel.getSubtitle());
                AppBaseDetailFragment.reportDetailClick("share", mediaModel, enterWay);
            }
        } else if (id == R.id.tv_subscribe || id == R.id.iv_subscribe) {
            // Analytics is reported even when no subscriber or WebView is set.
            trackSubscribeClick();
            if (subscribeCallback != null && webView != null) {
                // Requests the opposite state but does not change the view; the label changes only
                // when setSubscribed is called.
                subscribeCallback.applySubscription(!subscribed, webView);
            }
        } else if (id == R.id.iv_uploader_avatar || id == R.id.tv_uploader_name || id == R.id.tv_uploader_desc) {
            // Requires bindChannel to have run; before that the avatar is disabled, and taps on
            // the name or description are ignored.
            if (avatarClickListener != null && channelInfo != null) {
                avatarClickListener.onAvatarClick(channelInfo);
            }
        }
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setEnterWay(String enterWay) {
        this.enterWay = enterWay;
    }

    public void setFromSource(String fromSource) {
        this.fromSource = fromSource;
    }

    public void setOnAvatarClickListener(OnAvatarClickListener listener) {
        this.avatarClickListener = listener;
    }

    public void setSubscribeCallback(YoutubeSubscriber subscriber, WebView webView) {
        this.subscribeCallback = subscriber;
        this.webView = webView;
    }

    /**
     * The icon palette change shows only at the next recolor through bindMedia, a like/dislike
     * click or applyTheme.
     */
    protected void setUsedInDetail(boolean usedInDetail) {
        this.usedInDetail = usedInDetail;
        uploaderInfoView.setVisibility(usedInDetail? GONE: VISIBLE);
    }

    public interface OnAvatarClickListener {
        void onAvatarClick(ChannelInfo channel);
    }
}
