/*
 * Turns a page or media URL into downloader info by asking each registered site extractor whether
 * it matches and using the first that does. An extractor result whose process extra is "true" and
 * whose type is url_transparent is resolved again, through the extractor named by its ie_key or
 * else by URL matching, and the second result replaces the first. A URL that no extractor claims
 * falls back to an HLS check that builds the info directly; anything else yields null.
 */
package browser.video;

import android.net.Uri;

import com.mb.org.chromium.chrome.browser.jsdownloader.JSDownloaderInfo;

import app.download.util.FileTypeUtils;

import app.video.extract.BaseExtractor;
import app.video.extract.DailymotionExtractor;
import app.video.extract.TwitterCardExtractor;
import app.video.extract.TwitterStatusExtractor;

import java.util.HashMap;

public class VideoInfoResolver {
    private JSDownloaderInfo extractWithExtractor(String url, BaseExtractor extractor) {
        JSDownloaderInfo videoInfo = extractor.extract(url);
        if (videoInfo != null && "true".equals(videoInfo.getExtra("process"))) {
            videoInfo = resolveUrlTransparent(videoInfo);
        }
        return videoInfo;
    }

    private JSDownloaderInfo resolveUrlTransparent(JSDownloaderInfo videoInfo) {
        JSDownloaderInfo newVideoInfo = null;
        if ("url_transparent".equals(videoInfo.getType())) {
            String ieKey = videoInfo.getExtra("ie_key");
            BaseExtractor ext = EXTRACTORS.get(ieKey);
            if (ext != null) {
                // The nested call may flag its own result for processing again, so chains of
                // url_transparent results are followed until one is not flagged.
                newVideoInfo = extractWithExtractor(videoInfo.getUrl(), ext);
            } else {
                // No extractor registered for the key: fall back to matching by URL.
                newVideoInfo = extract(videoInfo.getUrl());
            }
        }
        return newVideoInfo;
    }

    public JSDownloaderInfo extract(String url) {
        // HashMap iteration order is unspecified, so if two extractors match the same URL, which
        // one is used is not fixed.
        for (BaseExtractor extractor : EXTRACTORS.values()) {
            if (extractor.matches(url)) {
                return extractWithExtractor(url, extractor);
            }
        }
        // An HLS playlist address (what the page script reports as fileType 3) needs no page
        // extractor: the HLS downloader reads it and saves its segments as one MPEG-TS file.
        Uri uri = Uri.parse(url);
        if (FileTypeUtils.isHlsUri(uri)) {
            JSDownloaderInfo info = new JSDownloaderInfo();
            info.setUrl(url);
            info.setFileType(3);
            info.setTypeName("m3u8");
            // For ".../master.M3U8" the name becomes "master.ts": the regex ignores case and
            // replaces only a trailing extension.
            info.setName(uri.getLastPathSegment().replaceAll("(?i)\\.m3u8$", ".ts"));
            return info;
        }
        return null;
    }

    /**
     * Keys double as the ie_key values looked up when resolving url_transparent results.
     */
    private static HashMap<String, BaseExtractor> EXTRACTORS = new HashMap<>();

    static {
        // Register available extractors
        EXTRACTORS.put("Dailymotion", new DailymotionExtractor());
        EXTRACTORS.put("Twitter", new TwitterStatusExtractor());
        EXTRACTORS.put("TwitterCard", new TwitterCardExtractor());
    }
}
