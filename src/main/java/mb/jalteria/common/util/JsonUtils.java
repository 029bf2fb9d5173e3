/*
 * Helpers that walk gson's JsonReader token by token. readArray and readMap consume a whole array
 * or object, calling the caller's reader once per element or value, and readStringArray is
 * readArray with a string element reader. Each one consumes a top-level JSON null and returns
 * null.
 */
package mb.jalteria.common.util;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.HashMap;

/** Streaming readers for gson's JsonReader. A JSON null reads as null. */
public class JsonUtils {
    /** Reads one element of an array. */
    public abstract static class ElementReader<T> {
        /**
         * Must consume exactly one value, including a null. Otherwise the caller's next hasNext or
         * end call sees the wrong token.
         */
        public abstract T read(JsonReader in) throws IOException;
    }

    /** Reads one value of an object map. */
    public abstract static class ObjectReader<T> extends ElementReader<T> {
    }

    @SuppressWarnings("unchecked")
    public static <T> T[] readArray(JsonReader reader, ElementReader<T> elementReader, Class<T> type) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }
        ArrayList<T> list = new ArrayList<>();
        reader.beginArray();
        while (reader.hasNext()) {
            list.add(elementReader.read(reader));
        }
        reader.endArray();
        // Class type gives the array its real element type rather than Object[]. An empty JSON
        // array yields a zero-length array, not null.
        return list.toArray((T[]) Array.newInstance(type, list.size()));
    }

    public static String[] readStringArray(JsonReader reader) throws IOException {
        return readArray(reader, new ElementReader<String>() {
            @Override
            public String read(JsonReader in) throws IOException {
                if (in.peek() == JsonToken.NULL) {
                    in.nextNull();
                    return null;
                }
                return in.nextString();
            }
        }, String.class);
    }

    public static <T> HashMap<String, T> readMap(JsonReader reader, ObjectReader<T> valueReader) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }
        HashMap<String, T> map = new HashMap<>();
        reader.beginObject();
        while (reader.hasNext()) {
            String key = reader.nextName();
            // A repeated key keeps its last value, because HashMap.put overwrites the earlier one.
            map.put(key, valueReader.read(reader));
        }
        reader.endObject();
        return map;
    }
}
