package searchengine;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/** One search engine: its name and its search URI template, which holds {searchTerms}. */
public class SearchEngine {
    private final String name;
    private final String label;
    private final String searchUri;
    private final String encoding;

    public SearchEngine(String name, String label, String searchUri, String encoding) {
        this.name = name;
        this.label = label;
        this.searchUri = searchUri;
        this.encoding = TextUtils.isEmpty(encoding) ? "UTF-8" : encoding;
    }

    public String getName() {
        return name;
    }

    public String getLabel() {
        return label;
    }

    /** The engine's results page for keyword, or null when the engine has no search URI. */
    public String buildSearchUrl(String keyword) {
        if (TextUtils.isEmpty(searchUri)) {
            return null;
        }
        String terms;
        try {
            terms = URLEncoder.encode(keyword == null ? "" : keyword, encoding);
        } catch (UnsupportedEncodingException e) {
            terms = android.net.Uri.encode(keyword);
        }
        return searchUri.replace("{searchTerms}", terms);
    }
}
