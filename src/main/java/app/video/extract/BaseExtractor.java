/*
 * Base for site video extractors. Each subclass supplies a URL regex and an extractInfo step; this
 * class compiles the regex once, tests URLs against it and pulls IDs out of it. extract wraps
 * extractInfo so that any exception becomes a null result. Helpers fetch and parse HLS playlists,
 * picking the middle entry of the sorted variant list, and search page text with a list of
 * patterns.
 */
package app.video.extract;

import android.text.TextUtils;

import com.mb.org.chromium.chrome.browser.jsdownloader.JSDownloaderInfo;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import browser.video.ExtractorUtils;
import browser.video.FormatInfo;

import network2.ApiRequest;
import network2.RetrofitHelper;

import org.json.JSONObject;

public abstract class BaseExtractor
{
    /**
     * Compiled in the constructor from the subclass's getPattern, which therefore runs before
     * subclass fields are initialised; the patterns shown return string literals.
     */
    protected Pattern urlPattern;

    public BaseExtractor()
    {
        urlPattern = Pattern.compile(getPattern());
    }
    public JSDownloaderInfo extract(String url)
    {
        try
        {
            return extractInfo(url);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }
    protected abstract String getPattern();
    protected abstract JSDownloaderInfo extractInfo(String url)
            throws Exception;

    protected FormatInfo loadPlaylist(String url)
            throws IOException
    {
        ApiRequest apiRequest = new ApiRequest.Builder(url).build();
        String cont = RetrofitHelper.fetchStringWithFlag(apiRequest, true);
        return parsePlaylist(cont, url);
    }
    /**
     * Sorts the caller's list in place by FormatInfo's own ordering and returns the element at
     * len/2, so both four and five entries give index 2. Null or empty input gives null.
     */
    protected FormatInfo pickMiddleStream(List<FormatInfo> formatInfoList)
    {
        if (formatInfoList == null)
        {
            return null;
        }
        int len = formatInfoList.size();
        if (len > 0)
        {
            Collections.sort(formatInfoList);
            return formatInfoList.get(len / 2);
        }
        return null;
    }

    /**
     * Takes the second-to-last capture group, which in the subclass patterns is the outer group of
     * a doubled pair around the ID. If find fails, group throws IllegalStateException, which
     * extract turns into null.
     */
    protected String extractId(String url)
    {
        Matcher matcher = urlPattern.matcher(url);
        matcher.find();
        return matcher.group(matcher.groupCount() - 1);
    }
    public boolean matches(String path)
    {
        Matcher matcher = urlPattern.matcher(path);
        return matcher.find();
    }
    protected JSONObject parseJsonObject(String json)
    {
        try
        {
            return new JSONObject(json);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }
    protected FormatInfo parsePlaylist(String playlist, String url)
    {
        // Playlists carrying this tag are not parsed and yield null.
        if (playlist.contains("#EXT-X-FAXS-CM:"))
        {
            return null;
        }
        // A media playlist: the given URL is the stream itself
        if (playlist.contains("#EXT-X-TARGETDURATION"))
        {
            FormatInfo format = new FormatInfo();
            format.setUrl(url);
            format.setFormatId("hls");
            format.setTypeName("m3u8");
            format.setFileType(3);
            return format;
        }
        String[] lines = playlist.split("\\r?\\n");
        // Attributes from the latest stream-info tag apply to the URI lines after it. A URI that
        // comes before any tag sees the empty map and gets no size.
        Map<String, String> stream_info = new HashMap<>();
        ArrayList<FormatInfo> formats = new ArrayList<>();
        for (String line : lines)
        {
            if (line.startsWith("#EXT-X-STREAM-INF:"))
            {
                stream_info = ExtractorUtils.parseAttributes(line);
            } else if (!line.trim().isEmpty() && !line.startsWith("#"))
            {
                FormatInfo it = new FormatInfo();
                it.setFormatId("hls");
                try
                {
                    URI uri = new URI(url);
                    // Relative variant paths are resolved against the playlist URL, so
                    // "hi/index.m3u8" under ".../master.m3u8" becomes ".../hi/index.m3u8".
                    it.setUrl(uri.resolve(line).toString());
                    String resolution = stream_info.get("RESOLUTION");
                    if (!TextUtils.isEmpty(resolution))
                    {
                        Pattern pattern = Pattern.compile("((\\d+))[xX]((\\d+))");
                        Matcher matcher = pattern.matcher(resolution);
                        if (matcher.find())
                        {
                            int cnt = matcher.groupCount();
                            // The regex has four groups, two around each number, so cnt-2 is group
                            // 2 and cnt-1 is group 3: "1280x720" gives width 1280 and height 720.
                            String w = matcher.group(cnt - 2);
                            String h = matcher.group(cnt - 1);
                            it.setWidth(Integer.parseInt(w));
                            it.setHeight(Integer.parseInt(h));
                        }
                    }
                } catch (URISyntaxException e)
                {
                    e.printStackTrace();
                }
                it.setTypeName("m3u8");
                it.setFileType(3);
                // Only variants with a non-empty URL are kept for the middle pick.
                if (!TextUtils.isEmpty(it.getUrl()))
                {
                    formats.add(it);
                }
            }
        }
        return pickMiddleStream(formats);
    }
    /**
     * Tries each pattern in order and returns the whole first match (group 0, not a capture
     * group), or "" when none match.
     */
    protected String findFirstMatch(String[] patterns, String string, String field)
    {
        for (String pat : patterns)
        {
            Pattern pptr = Pattern.compile(pat);
            Matcher matcher = pptr.matcher(string);
            if (matcher.find())
            {
                return matcher.group(0);
            }
        }
        return "";
    }
}
