/*
 * Checks how UrlUtils turns typed text into an address or a search and tells queries from hosts.
 * The search branch goes through the delegate installed with Common.setCommonDelegate. tearDown
 * destroys that delegate so it does not outlive the test.
 */
package app.util4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import mb.jalteria.common_business.app.Common;

/** What the URL bar does with typed text: load it as an address, or search it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UrlUtilsTest {

    /**
     * Only composeSearchUrl matters here. It appends the query unencoded, so the expected URL
     * keeps the space in "cheap flights".
     */
    private final Common.CommonDelegate search = new Common.CommonDelegate() {
        @Override public String getUrl() { return ""; }
        @Override public String getTitle() { return ""; }
        @Override public boolean getIncognitoMode() { return false; }
        @Override public String composeSearchUrl(String query) { return "http://127.0.0.1/search?q=" + query; }
        @Override public boolean isTabletMode() { return false; }
    };

    @After
    public void tearDown() {
        Common.destroyDelegate(search);
    }

    @Test
    public void typedTextBecomesAnAddressOrASearch() {
        Common.setCommonDelegate(search);
        assertEquals("http://example.com", UrlUtils.toFixedUrl("example.com"));
        assertEquals("http://192.168.1.1:8080/a", UrlUtils.toFixedUrl(" 192.168.1.1:8080/a "));
        // localhost with a port counts as an address though it has no dot.
        assertEquals("http://localhost:3000", UrlUtils.toFixedUrl("localhost:3000"));
        // only the scheme is lower-cased
        assertEquals("https://Example.com/Path", UrlUtils.toFixedUrl("HTTPS://Example.com/Path"));
        assertEquals("http://127.0.0.1/search?q=cheap flights", UrlUtils.toFixedUrl("cheap flights"));
        // without a search fallback, text that is no address gives null
        assertNull(UrlUtils.normalizeUrl("cheap flights", false));
    }

    @Test
    public void searchQueriesAndHostsAreToldApart() {
        assertTrue(UrlUtils.isSearchQuery("weather tomorrow"));
        // A single word with no dot counts as a query.
        assertTrue(UrlUtils.isSearchQuery("hello"));
        assertFalse(UrlUtils.isSearchQuery("news.example.org/today"));
        // about:blank is taken as an address, not a search.
        assertFalse(UrlUtils.isSearchQuery("about:blank"));
        assertEquals("example.com", UrlUtils.getHostOrEmpty("https://example.com:8443/x"));
        // Text with no host gives an empty string, not null.
        assertEquals("", UrlUtils.getHostOrEmpty("cheap flights"));
    }
}
