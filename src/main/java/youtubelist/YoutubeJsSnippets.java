/*
 * Holds the JavaScript snippets that drive the YouTube list page, read from the JSON object at
 * position index of the given array. Any key that is missing becomes an empty string, and the
 * loader skips an empty avatar snippet.
 */
package youtubelist;

import org.json.JSONArray;
import org.json.JSONObject;

import script.JsonModel;

public class YoutubeJsSnippets extends JsonModel {
    public String avatarJs;
    public String nameJs;
    String dataJs;
    String loadMoreJs;
    String hasSubscribeJs;

    @Override
    public void parse(JSONArray ja) {
        super.parse(ja);
        // index comes from JsonModel, so this entry is the one that model is bound to.
        JSONObject jo = ja.optJSONObject(index);
        dataJs = jo.optString("get_data_js");
        loadMoreJs = jo.optString("load_more_js");
        hasSubscribeJs = jo.optString("has_subscribe_js");
        jo.optString("has_more_js");
        avatarJs = jo.optString("get_avatar_js");
        nameJs = jo.optString("get_name_js");
    }

}
