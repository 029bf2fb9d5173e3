/*
 * Holds the URLs and scripts for one search source, read from the JSON object at the inherited
 * index after the base parse; missing keys become empty strings.
 */
package app.youtube2;

import org.json.JSONArray;
import org.json.JSONObject;

import script.JsonModel;

public class SearchConfig extends JsonModel {
    String getDataJs;
    String searchUrl;
    String resultUrl;
    String loadMoreJs;

    @Override
    public void parse(JSONArray data) {
        super.parse(data);
        JSONObject obj = data.optJSONObject(index);
        getDataJs = obj.optString("get_data_js");
        searchUrl = obj.optString("search_url");
        resultUrl = obj.optString("result_url");
        loadMoreJs = obj.optString("load_more_js");
        obj.optString("has_more_js");
    }
}
