/*
 * Checks YtmSuggestionParser.apply on a suggestion reply and on a body that holds no array.
 */
package app.youtube2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class YtmSuggestionParserTest {

    @Test
    public void suggestionCallbackBecomesQueryAndWords() throws Exception {
        // The suggestion endpoint answers with a JSONP call around [query, [[word, ...], ...]].
        String body = "window.google.ac.h([\"cat\",[[\"cat videos\",0],[\"cat song\",0]],{\"k\":1}])";
        // The query is the array's first element, and each suggestion is the first element of an
        // inner pair. The trailing object is not used.
        YtmSuggestionParser.SuggestionResult result = new YtmSuggestionParser().apply(body);
        assertEquals("cat", result.getQuery());
        assertEquals(Arrays.asList("cat videos", "cat song"), result.getSuggestions());
    }

    @Test
    public void bodyWithoutAnArrayGivesNoSuggestions() throws Exception {
        // Without an array a result is still returned, with a null query and an empty list.
        YtmSuggestionParser.SuggestionResult result = new YtmSuggestionParser().apply("no results");
        assertNull(result.getQuery());
        assertTrue(result.getSuggestions().isEmpty());
    }
}
