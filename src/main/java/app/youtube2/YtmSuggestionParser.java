/*
 * Converts a suggestion response into the query and its suggestion strings, cutting out the text
 * between the first '[' and the last ']' so any surrounding wrapper text is ignored. Element 0 is
 * read as the query and element 1 as a list of arrays whose first entries are the suggestions,
 * e.g. cb(["ab",[["abc",0]]]) gives "ab" and ["abc"]; empty input or no bracket pair returns the
 * shared EMPTY result.
 */
package app.youtube2;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;

import io.reactivex.functions.Function;

public class YtmSuggestionParser implements Function<String, YtmSuggestionParser.SuggestionResult> {
    /**
     * Shared result with a null query and an immutable empty list.
     */
    private final static SuggestionResult EMPTY = new SuggestionResult(null, Collections.<String>emptyList());

    public static class SuggestionResult {
        private String query;
        private List<String> suggestions;

        SuggestionResult(String query, List<String> suggestions) {
            this.query = query;
            this.suggestions = suggestions;
        }

        public String getQuery() {
            return query;
        }

        public List<String> getSuggestions() {
            return suggestions;
        }
    }

    @Override
    public SuggestionResult apply(String input) throws Exception {
        if (TextUtils.isEmpty(input))
            return EMPTY;
        int startIdx = input.indexOf('[');
        int endIdx = input.lastIndexOf(']');
        if (startIdx == -1 || endIdx == -1 || startIdx >= endIdx)
            return EMPTY;
        String json = input.substring(startIdx, endIdx + 1);
        Log.d("YTMSearchFunction", "json=" + json);
        JSONArray array = new JSONArray(json);
        String query = array.optString(0);
        JSONArray suggestionsJsonArray = array.optJSONArray(1);
        List<String> suggestions = new ArrayList<>();
        for (int i = 0; i < suggestionsJsonArray.length(); ++i) {
            suggestions.add(suggestionsJsonArray.optJSONArray(i).optString(0));
        }
        return new SuggestionResult(query, suggestions);
    }
}
