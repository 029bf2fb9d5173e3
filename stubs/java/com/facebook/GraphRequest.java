// Stand-in for the Facebook SDK's Graph API request (not served): the "me" request only, answered from the one
// local account (signin.LocalAccount: id and name, no picture) for its access token; another token gets no object.
package com.facebook;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import signin.LocalAccount;

public class GraphRequest {
    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    /** The fields asked for: the local account has only its id and name, which is what it answers. */
    public void setParameters(Bundle parameters) {
    }

    public GraphResponse executeAndWait() {
        JSONObject me = null;
        if (accessToken != null && LocalAccount.FACEBOOK_ACCESS_TOKEN.equals(accessToken.getToken())) {
            try {
                me = new JSONObject().put("id", LocalAccount.FACEBOOK_ID).put("name", LocalAccount.NAME);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        GraphResponse response = new GraphResponse(me);
        if (callback != null) {
            callback.onCompleted(me, response);
        }
        return response;
    }
}
