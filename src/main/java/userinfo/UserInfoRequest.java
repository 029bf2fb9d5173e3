/*
 * Builds a task that fetches the current Facebook user and hands the parsed User to a Callback on
 * the main looper. build() wraps load(), which makes a blocking Graph call, then posts the outcome
 * back, so the caller chooses the thread that runs the task.
 */
package userinfo;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.mb.org.chromium.chrome.browser.signin.facebook.entity.User;

import org.json.JSONObject;

/**
 * Reads the signed-in Facebook user's id, name and picture with the SDK's Graph "me" request for the
 * current access token; the callback gets the user, or null on any failure, on the main thread.
 */
public class UserInfoRequest {

    public interface Callback {
        void onResult(User user);
    }

    private final Callback callback;

    public UserInfoRequest(Callback callback) {
        this.callback = callback;
    }

    /**
     * The returned Runnable blocks inside load() until the Graph call answers, so it belongs on a
     * background thread. Nothing is requested until the caller runs it.
     */
    public Runnable build() {
        return new Runnable() {
            @Override
            public void run() {
                final User user = load();
                // The user is captured as final so that the posted task delivers exactly what
                // load() returned, null included.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(user);
                    }
                });
            }
        };
    }

    private User load() {
        AccessToken token = AccessToken.getCurrentAccessToken();
        if (token == null) {
            return null;
        }
        GraphRequest request = GraphRequest.newMeRequest(token, null);
        Bundle parameters = new Bundle();
        // Only these three fields are asked for. The picture comes back nested as
        // picture.data.url.
        parameters.putString("fields", "id,name,picture");
        request.setParameters(parameters);
        JSONObject json = request.executeAndWait().getJSONObject();
        if (json == null) {
            return null;
        }
        User user = new User();
        // optString gives an empty string, not null, when id or name is absent. A missing picture
        // object, data object or url leaves pictureUrl null.
        user.id = json.optString("id");
        user.name = json.optString("name");
        JSONObject picture = json.optJSONObject("picture");
        JSONObject data = picture != null ? picture.optJSONObject("data") : null;
        user.pictureUrl = data != null ? data.optString("url", null) : null;
        return user;
    }
}
