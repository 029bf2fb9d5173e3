/*
 * Finds a Dailymotion video's mp4 streams. It takes the ID from the URL, fetches the video page,
 * cuts a player-config JSON out of it and reads its metadata, fetching the metadata separately
 * when the config lacks it. Each mp4 entry under the metadata's qualities becomes a FormatInfo
 * with title, duration and poster. The middle entry after sorting is returned, and a config that
 * can't be parsed gives null.
 */
package app.video.extract;

import android.text.TextUtils;

import com.mb.org.chromium.chrome.browser.jsdownloader.JSDownloaderInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import browser.video.ExtractorUtils;
import browser.video.FormatInfo;

import network2.ApiRequest;
import network2.RetrofitHelper;

import org.json.JSONArray;
import org.json.JSONObject;

public class DailymotionExtractor
        extends BaseExtractor
{
    @Override
    protected String getPattern()
    {
        // The groups are the host prefix and then a doubled pair around the ID, so extractId's
        // second-to-last group, group 2, is the ID.
        return "(?i)https?://(?:(www|touch)\\.)?dailymotion\\.[a-z]{2,3}/(?:(?:(?:embed|swf|#)/)?video|swf)/(([^/?_]+))";
    }

    @Override
    protected JSDownloaderInfo extractInfo(String url)
            throws Exception
    {
        String id = extractId(url);
        String embedUrl = String.format("https://www.dailymotion.com/video/%s", id);
        ApiRequest request = new ApiRequest.Builder(embedUrl).build();
        String webPage = RetrofitHelper.fetchStringWithFlag(request, true);
        // The match includes the surrounding text such as "buildPlayer(" and ");", so the next
        // lines keep only the span from the first "{" to the last "}"; "var config = {"a":1};"
        // becomes {"a":1}.
        String playerConfig = findFirstMatch(playerConfigPatterns, webPage, "player v5");
        if (!TextUtils.isEmpty(playerConfig))
        {
            int beg = playerConfig.indexOf('{');
            int end = playerConfig.lastIndexOf("}");
            playerConfig = playerConfig.substring(beg < 0 ? 0 : beg, (end < 0 ? playerConfig.length() : end) + 1);
        }
        // An empty or malformed config parses to null, and the method then returns null.
        JSONObject obj = parseJsonObject(playerConfig);
        if (obj != null)
        {
            JSONObject metadata = obj.optJSONObject("metadata");
            if (metadata == null)
            {
                JSONObject context = obj.optJSONObject("context");
                String metaUrl = null;
                if (context != null)
                {
                    // optString yields an empty string when the key is missing, which falls
                    // through to the URL built below.
                    metaUrl = context.optString("metadata_template_url1");
                }
                if (!TextUtils.isEmpty(metaUrl))
                {
                    // Fills the template's ":videoId" placeholder with the extracted ID.
                    metaUrl = metaUrl.replace(":videoId", id);
                } else
                {
                    metaUrl = String.format("https://www.dailymotion.com/player/metadata/video/%s", id);
                    HashMap<String, String> params = new HashMap<>();
                    params.put("embedder", url);
                    params.put("integration", "inline");
                    params.put("GK_PV5_NEON", "1");
                    metaUrl = ExtractorUtils.appendQueryParams(metaUrl, params);
                }

                request = new ApiRequest.Builder(metaUrl).build();
                String metaWebpage = RetrofitHelper.fetchStringWithFlag(request, true);
                // Unlike parseJsonObject, this throws on bad JSON, and extract then returns null.
                metadata = new JSONObject(metaWebpage);
            }
            JSONObject qualities = metadata.optJSONObject("qualities");
            Iterator<String> it0 = qualities.keys();
            // Four groups, two around each number: cnt-2 is the width and cnt-1 the height, so a
            // URL containing "H264-1280x720" gives 1280 and 720. Without that text the size stays
            // unset.
            Pattern hwPattern = Pattern.compile("H264-((\\d+))x((\\d+))");
            ArrayList<FormatInfo> formats = new ArrayList<>();
            String title = metadata.optString("title");
            String duration = metadata.optString("duration");
            String posterUrl = metadata.optString("poster_url");
            while (it0.hasNext())
            {
                String key = it0.next();
                JSONArray urlArry = qualities.optJSONArray(key);
                for (int i = 0;i < urlArry.length();i++)
                {
                    JSONObject fobj = urlArry.optJSONObject(i);
                    String fUrl = fobj.optString("url");
                    if (!TextUtils.isEmpty(fUrl))
                    {
                        String ftype = fobj.optString("type");
                        // Manifest entries are skipped, and only video/mp4 entries become formats.
                        if (!("application/vnd.lumberjack.manifest".equals(ftype)))
                        {
                            if ("video/mp4".equals(ftype))
                            {
                                FormatInfo format = new FormatInfo();
                                format.setUrl(fUrl);
                                // The format ID carries the quality key, so key "720" gives
                                // "http-720".
                                format.setFormatId("http-" + key);
                                Matcher matcher = hwPattern.matcher(fUrl);
                                if (matcher.find())
                                {
                                    int sz = matcher.groupCount();
                                    String w = matcher.group(sz - 2);
                                    String h = matcher.group(sz - 1);
                                    format.setWidth(Integer.parseInt(w));
                                    format.setHeight(Integer.parseInt(h));
                                }
                                format.setName(title + ".mp4");
                                format.setDuration(duration);
                                format.setCoverUrl(posterUrl);
                                format.setDomain("www.dailymotion.com");
                                format.setTypeName("mp4");
                                format.setFileType(1);
                                formats.add(format);
                            }
                        }
                    }
                }
            }
            return pickMiddleStream(formats);
        }
        return null;
    }

    /**
     * findFirstMatch tries these in order, so the newline-terminated buildPlayer form comes before
     * the looser one. The lazy ".+?" without DOTALL keeps each match on one line.
     */
    private static final String[] playerConfigPatterns = new String[]{
            "buildPlayer\\((\\{.+?\\})\\);\\n",
            "playerV5\\s*=\\s*dmp\\.create\\([^,]+?,\\s*(\\{.+?\\})\\);",
            "buildPlayer\\((\\{.+?\\})\\);",
            "var\\s+config\\s*=\\s*(\\{.+?\\});",
            "__PLAYER_CONFIG__\\s*=\\s*(\\{.+?\\});"};
}
