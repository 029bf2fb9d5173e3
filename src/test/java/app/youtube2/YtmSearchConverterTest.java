/*
 * Feeds YtmSearchConverter.parseHtml2 the JSON array the page script returns and checks the items
 * built from it. The converter keeps state across calls, dropping videos it already returned from
 * later pages. setUp therefore builds a fresh one before each test.
 */
package app.youtube2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.webkit.WebView;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import app.item.ContentItem;
import app.item.ZalsaViaItem;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class YtmSearchConverterTest {

    // What the page's get_data_js hands to the JS bridge: one entry per video card.
    private static final String PAGE = "["
            + "{\"videoId\":\"abc\",\"url\":\"/watch?v=abc\",\"title\":\"First video\","
            + "\"image\":\"https://i.example/abc.jpg\",\"duration\":\"3:05\","
            + "\"provider\":\"Some channel\",\"views\":\"1K views\",\"time\":\"1 day ago\"},"
            + "{\"url\":\"/playlist?list=x\",\"title\":\"no video id\"},"
            + "{\"videoId\":\"def\",\"url\":\"/watch?v=def\",\"title\":\"Second video\"}"
            + "]";

    /**
     * Rebuilt per test because it remembers video ids between calls.
     */
    private YtmSearchConverter converter;

    @Before
    public void setUp() {
        // The converter is constructed around a WebView made on the Robolectric application
        // context.
        converter = new YtmSearchConverter(new WebView(ApplicationProvider.getApplicationContext()));
    }

    @Test
    public void searchPageBecomesVideoItems() {
        // The middle entry has no videoId and is skipped, so three entries give two items.
        List<ContentItem> items = converter.parseHtml2(PAGE);

        assertEquals(2, items.size());
        ZalsaViaItem first = (ZalsaViaItem) items.get(0);
        assertEquals("abc", first.getPlayUrl());
        assertEquals("/watch?v=abc", first.summary);
        assertEquals("First video", first.coverUrl);
        assertEquals("3:05", first.getDurationText());
        assertEquals("https://i.example/abc.jpg", first.getImgs());
        // Provider is followed by a newline, while views and time run together with no separator.
        assertEquals("Some channel\n1K views1 day ago", first.getMetadata());
        assertEquals("def", ((ZalsaViaItem) items.get(1)).getPlayUrl());
    }

    @Test
    public void videosSeenOnAnEarlierPageAreDropped() {
        converter.parseHtml2(PAGE);
        // The second call with the same page finds both ids already seen.
        List<ContentItem> again = converter.parseHtml2(PAGE);
        // Only duplicates: an empty page, not a failed parse.
        assertNotNull(again);
        assertTrue(again.isEmpty());
    }

    @Test
    public void pageWithoutVideosOrNotJsonGivesNull() {
        // A page whose entries all lack videoId gives null, as does text that is not JSON. This
        // differs from the empty list returned for duplicates.
        assertNull(converter.parseHtml2("[{\"url\":\"/feed\"}]"));
        assertNull(converter.parseHtml2("<html>not json</html>"));
    }
}
