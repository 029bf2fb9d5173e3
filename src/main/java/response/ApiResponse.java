/*
 * Turns a JSON body shaped as {"head":{"code":…,"msg":…},"data":…} into a response holding the
 * code, the message and the data as raw text. isSuccess treats only code 200 as success.
 */
package response;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiResponse {

    private int    code;
    private String msg;
    private String data;

    public static ApiResponse parse(String body) throws JSONException {
        try {
            ApiResponse response = new ApiResponse();
            JSONObject jsonObject = new JSONObject(body);
            // A missing "head" makes get throw JSONException, and a "head" that is not an object
            // fails the cast with ClassCastException, which the catch below does not handle.
            JSONObject jsonHead = (JSONObject) jsonObject.get("head");
            // A missing code reads as 0, so such a response never counts as success.
            int code = jsonHead.optInt("code");
            String msg = jsonHead.optString("msg");
            // data stays text: a nested object or array becomes its JSON string, and a missing key
            // gives "".
            String data = jsonObject.optString("data");
            response.setCode(code);
            response.setMsg(msg);
            response.setData(data);
            return response;
        }catch (JSONException e){
            throw e;
        }

    }

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isSuccess(){
        return code == 200;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
