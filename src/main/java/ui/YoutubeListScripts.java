/*
 * After the base parse, reads from its own entry of the JSON array the get-data and load-more
 * JavaScript that YoutubeListPresenter runs in its WebView.
 */
package ui;

import org.json.JSONArray;
import org.json.JSONObject;

import script.JsonModel;

public class YoutubeListScripts extends JsonModel {
    String loadMoreJs;
    String getDataJs;

    @Override
    public void parse(JSONArray json) {
        super.parse(json);
        JSONObject temp = json.optJSONObject(index);
        getDataJs = temp.optString("get_data_js");
        loadMoreJs = temp.optString("load_more_js");
        String hasMoreJs = temp.optString("has_more_js");
    }
}
