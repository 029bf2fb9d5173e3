package script;

import org.json.JSONArray;

/**
 * A script set read from one section of the YouTube instructions (an array of entries).
 * Subclasses read their keys from the entry at index.
 */
public abstract class JsonModel {
    /** The entry of the section in use: the first. */
    protected int index;

    public void load(JSONArray section) {
        parse(section);
    }

    public void parse(JSONArray section) {
        index = 0;
    }
}
