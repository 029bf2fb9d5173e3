package youtube.subscribe;

import org.json.JSONArray;

import script.JsonModel;

/**
 * Script configuration used for subscribing to a channel
 */
public class SubscribeScriptInfo extends JsonModel {

  String jsFunctionName;

  /**
   * constructor
   */
  public SubscribeScriptInfo() {
    // nothing
  }

  @Override
  public void parse(JSONArray array) {
    super.parse(array);
    // Reads the entry at the inherited index after the base parse. A missing "js_function" key
    // yields an empty string, not null.
    jsFunctionName = array.optJSONObject(index).optString("js_function");
  }

}
