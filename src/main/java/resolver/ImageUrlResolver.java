package resolver;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import app.item.Channel;
import app.item.ContentItem;
import app.item.ZalsaViaItem;
import mb.jalteria.news.data.MediaDetailModel;
import mb.jalteria.news.detail.YtbRecommendDetailActivity;

import org.json.JSONArray;

/**
 * YouTube helpers of the feed and detail screens: the value of a WebView script result, the
 * video id of a watch URL, and the fallback cover of a video whose cover failed to load.
 */
public class ImageUrlResolver {
    private static final String THUMB_FALLBACK = "https://i.ytimg.com/vi/%s/hqdefault.jpg";

    /**
     * evaluateJavascript hands results JSON-encoded ("\"text\"", "null"); this gives the plain
     * text, or the value unchanged when it is not a JSON string.
     */
    public static String normalizeResult(String value) {
        if (value == null) {
            return null;
        }
        String trimmed = value.trim();
        if (trimmed.length() >= 2 && trimmed.startsWith("\"") && trimmed.endsWith("\"")) {
            try {
                return new JSONArray("[" + trimmed + "]").optString(0);
            } catch (Exception e) {
                return trimmed.substring(1, trimmed.length() - 1);
            }
        }
        return trimmed;
    }

    /** A script result naming an image (the account avatar): plain text, "//host" made https. */
    public static String resolve(String value) {
        String url = normalizeResult(value);
        if (url != null && url.startsWith("//")) {
            url = "https:" + url;
        }
        return url;
    }

    /**
     * Fallback cover for a video (playUrl is its id or watch URL): the standard thumbnail, or null
     * when there is no id or the failed cover already was that thumbnail (no retry loop).
     */
    public static String resolve(String playUrl, String failedCover) {
        String id = getVideoId(playUrl);
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        String fallback = String.format(THUMB_FALLBACK, id);
        return TextUtils.equals(fallback, failedCover) ? null : fallback;
    }

    public static String resolveUrl(String playUrl, String failedCover) {
        return resolve(playUrl, failedCover);
    }

    /** The v parameter of a watch URL, the last segment of youtu.be / embed / shorts URLs, or the value itself. */
    public static String getVideoId(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (!url.contains("/") && !url.contains("?")) {
            return url;
        }
        try {
            Uri uri = Uri.parse(url.startsWith("/") ? "https://m.youtube.com" + url : url);
            String v = uri.getQueryParameter("v");
            if (!TextUtils.isEmpty(v)) {
                return v;
            }
            String last = uri.getLastPathSegment();
            return TextUtils.isEmpty(last) || "watch".equals(last) ? null : last;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Opens a feed or search-result video in the detail screen: with playVideo the video plays,
     * otherwise its author's page shows. Only ZalsaViaItems carry what the screen needs; other
     * items are ignored.
     */
    public static void openContent(Activity activity, ContentItem item, boolean playVideo, Channel channel,
                                   String fromSource) {
        if (activity == null || !(item instanceof ZalsaViaItem)) {
            return;
        }
        ZalsaViaItem video = (ZalsaViaItem) item;
        Intent intent = new Intent(activity, YtbRecommendDetailActivity.class);
        intent.putExtra("media_key", MediaDetailModel.copyFrom(video));
        intent.putExtra("play_video", playVideo);
        intent.putExtra("link_url", video.getChannelLink());
        intent.putExtra("avatar_url", video.getSourceIcon());
        intent.putExtra("from_source", fromSource);
        if (channel != null) {
            intent.putExtra("base_url", channel.label);
            intent.putExtra("channel_id", channel.channelId);
            intent.putExtra("search_logo", channel.tag);
        }
        activity.startActivity(intent);
    }
}
