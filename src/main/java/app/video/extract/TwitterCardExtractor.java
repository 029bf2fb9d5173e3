/*
 * Resolves a Twitter card or video URL to one stream. It activates a guest token, requests the
 * tweet's video config with that token and reads the track's playback URL. An m3u8 URL goes
 * through loadPlaylist to its middle variant, and any other URL becomes an mp4 format. The result
 * is named after the URL's last path segment and given the poster image.
 */
package app.video.extract;

import app.util.Logger;

import android.net.Uri;

import com.mb.org.chromium.chrome.browser.jsdownloader.JSDownloaderInfo;

import java.util.HashMap;
import java.util.regex.Matcher;

import browser.video.ExtractorUtils;
import browser.video.FormatInfo;

import network2.ApiRequest;
import network2.RetrofitHelper;

import org.json.JSONObject;

public class TwitterCardExtractor
        extends BaseExtractor
{
    @Override
    protected String getPattern()
    {
        // There are four groups: cnt-2 is the inner path type, such as "videos/tweet", and cnt-1
        // is the outer group around the numeric ID.
        return "https?://(?:www\\.)?twitter\\.com/i/((cards/tfw/v1|videos(?:/tweet)?))/((\\d+))";
    }

    @Override
    protected JSDownloaderInfo extractInfo(String url)
            throws Exception
    {
        Matcher matcher = urlPattern.matcher(url);
        matcher.find();
        int cnt = matcher.groupCount();
        String video_id = matcher.group(cnt - 1);
        Logger.info("TwitterCardIE", video_id + " " + matcher.group(cnt - 2));
        // The same header map is used for both requests, so the guest token added after activation
        // is sent with the config request.
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer YOUR_BEARER_TOKEN");
        headers.put("Referer", url);
        String bearerToken = String.format("%s/guest/activate.json", api_base_url);
        HashMap<String, Object> bodyParams = new HashMap<>();
        // POST with an empty body; the reply's guest_token is read below.
        String bearerReply = RetrofitHelper.post(new ApiRequest.Builder(bearerToken)
                .setBodyParams(bodyParams)
                .setHeaders(headers)
                .build());
        Logger.info("TwitterCardIE", "activate json received");
        JSONObject token = new JSONObject(bearerReply);
        headers.put("X-Guest-Token", token.optString("guest_token"));
        String videoInfo = String.format("%s/videos/tweet/config/%s.json", api_base_url, video_id);
        bearerReply = RetrofitHelper.fetchStringWithFlag(new ApiRequest.Builder(videoInfo).setHeaders(headers).build(), true);
        JSONObject videoObj = new JSONObject(bearerReply);
        // getJSONObject throws when "track" is absent, which extract turns into null.
        JSONObject trackJObj = videoObj.getJSONObject("track");
        Logger.info("TwitterCardIE", "trackJObj " + trackJObj);
        String playUrl = trackJObj.optString("playbackUrl");
        JSDownloaderInfo format;
        if ("m3u8".equals(ExtractorUtils.getExtension(playUrl)))
        {
            format = loadPlaylist(playUrl);
        } else
        {
            format = new FormatInfo();
            format.setUrl(playUrl);
            format.setTypeName("mp4");
            format.setFileType(1);
        }
        format.setName(Uri.parse(format.getUrl()).getLastPathSegment());
        format.setCoverUrl(videoObj.optString("posterImage"));
        return format;
    }

    private static final String api_base_url = "https://api.twitter.com/1.1";
}
