/*
 * Makes no request: it maps a tweet status URL to a "url_transparent" result for the tweet's video
 * page, tagged with ie_key TwitterCard.
 */
package app.video.extract;

import com.mb.org.chromium.chrome.browser.jsdownloader.JSDownloaderInfo;

public class TwitterStatusExtractor
        extends BaseExtractor
{
    @Override
    protected String getPattern()
    {
        // The ID is group 2, so ".../user/status/123" gives "123", and the page built from it
        // matches TwitterCardExtractor's "videos/tweet" form.
        return "https?://(?:www\\.|m\\.|mobile\\.)?twitter\\.com/(?:i/web|([^/]+))/status/((\\d+))";
    }

    @Override
    protected JSDownloaderInfo extractInfo(String url)
            throws Exception
    {
        String id = extractId(url);
        String webpageUrl = String.format("https://twitter.com/i/videos/tweet/%s", id);
        JSDownloaderInfo webpage = new JSDownloaderInfo();
        webpage.setType("url_transparent");
        webpage.setUrl(webpageUrl);
        webpage.addExtra("process", "true");
        webpage.addExtra("ie_key", "TwitterCard");
        return webpage;
    }
}
