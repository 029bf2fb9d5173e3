package script;

import org.json.JSONArray;

/**
 * A script set read from one section of the YouTube instructions: an array of alternative
 * entries. Subclasses read their keys from the entry at index; when a page fails to parse with
 * one entry, retry moves to the next.
 */
public abstract class JsonModel {
    /** The entry of the section in use. */
    protected int index;
    private JSONArray section;

    public void load(JSONArray section) {
        this.section = section;
        this.index = 0;
        parse(section);
    }

    public void parse(JSONArray section) {
    }

    /** True while the section has an entry after the one in use. */
    public boolean canRetry() {
        return section != null && index + 1 < section.length();
    }

    /** Switches to the next entry and reads it. */
    public void retry() {
        index++;
        parse(section);
    }
}
