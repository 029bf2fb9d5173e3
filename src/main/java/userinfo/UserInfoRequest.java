package userinfo;

import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.mb.org.chromium.chrome.browser.signin.facebook.entity.User;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Reads the signed-in Facebook user's id, name and picture from the Graph API with the current
 * access token; the callback gets the user, or null on any failure, on the main thread.
 */
public class UserInfoRequest {

    public interface Callback {
        void onResult(User user);
    }

    private static final String ME_URL = "https://graph.facebook.com/me?fields=id,name,picture&access_token=";

    private final Callback callback;

    public UserInfoRequest(Callback callback) {
        this.callback = callback;
    }

    public Runnable build() {
        return new Runnable() {
            @Override
            public void run() {
                final User user = load();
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
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(ME_URL + URLEncoder.encode(token.getToken(), "UTF-8"))
                    .openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            JSONObject json = new JSONObject(out.toString("UTF-8"));
            User user = new User();
            user.id = json.optString("id");
            user.name = json.optString("name");
            JSONObject picture = json.optJSONObject("picture");
            JSONObject data = picture != null ? picture.optJSONObject("data") : null;
            user.pictureUrl = data != null ? data.optString("url", null) : null;
            return user;
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
