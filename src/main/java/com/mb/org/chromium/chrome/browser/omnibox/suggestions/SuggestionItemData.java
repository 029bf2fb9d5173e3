/*
 * Holds one site and title pair from the autocomplete JSON and reads it with Gson's streaming
 * JsonReader. The nested adapter exposes deserialize through JsonUtils.ElementReader's read
 * method.
 */
package com.mb.org.chromium.chrome.browser.omnibox.suggestions;

import com.google.gson.stream.JsonReader;

import java.io.IOException;

import mb.jalteria.common.util.JsonUtils;

/** One site of the server autocomplete answer ({"sites":[{"site":..,"title":..}]}). */
public class SuggestionItemData {
    private String site;
    private String title;

    public String getSite() {
        return site;
    }

    public String getTitle() {
        return title;
    }

    /** Reads one object; unknown keys are skipped, missing ones stay null. */
    public static SuggestionItemData deserialize(JsonReader reader) throws IOException {
        SuggestionItemData data = new SuggestionItemData();
        // The reader must sit at the start of an object; any other token makes beginObject throw.
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("site")) {
                // A key that is present with a JSON null value makes nextString throw instead of
                // leaving the field null.
                data.site = reader.nextString();
            } else if (name.equals("title")) {
                data.title = reader.nextString();
            } else {
                // Skips the whole value of an unknown key, nested objects and arrays included.
                reader.skipValue();
            }
        }
        // Consumes the closing brace so the reader is left at the next element.
        reader.endObject();
        return data;
    }

    public static class SuggestionItemAdapter extends JsonUtils.ElementReader<SuggestionItemData> {
        @Override
        public SuggestionItemData read(JsonReader in) throws IOException {
            return deserialize(in);
        }
    }
}
