package app.tokencache;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

import app.analytics.upload.UploaderEngine;

import config2.ProjectConfigManager;

import project.ProjectEntity;

import crypto.AesCipher;

import executors.ThreadPoolHolder;

import http.HttpClient2;

import common.ConfigStore;
import common.Logger;
import common.UploadBlocker;

/**
 * Per-project tokens, looked up first in memory, then in encrypted preferences, then from the
 * server.
 */
public class TokenManager {
    private static volatile TokenManager instance = null;

    private static final String TAG = "b";

    /**
     * While set, a further fetchToken call returns null at once instead of waiting.
     */
    private volatile boolean refreshing = false;

    private ConcurrentHashMap<String, TokenEntity> tokenCache = new ConcurrentHashMap<>();

    // Private constructor for singleton
    private TokenManager() {
    }

    public static TokenManager getInstance() {
        if (instance == null) {
            synchronized (TokenManager.class) {
                if (instance == null) {
                    instance = new TokenManager();
                }
            }
        }
        return instance;
    }

    /**
     * Get the token for the given projectId.
     * First, check the cache. If it does not exist or is invalid, try loading from preferences.
     * If no valid token is found, fetch a new one.
     *
     * @param projectId The ID of the project.
     * @return The valid token or an empty string if none is found.
     */
    public String getToken(String projectId) {
        // Check if the token exists in the cache and is valid
        TokenEntity cachedToken = tokenCache.get(projectId);
        // An expired entity stays in the map and is simply bypassed.
        if (isTokenValid(cachedToken)) {
            return cachedToken.token;
        }

        // Token not in cache or is invalid, load from preferences
        TokenEntity entity = loadTokenFromPrefs(projectId);
        if (isTokenValid(entity)) {
            tokenCache.put(projectId, entity);
            return entity.token;
        }

        // No valid token found, fetch from server
        entity = fetchToken(projectId);
        // Only a freshly fetched token is written back to preferences. One loaded from preferences
        // is not rewritten.
        if (isTokenValid(entity)) {
            tokenCache.put(projectId, entity);
            saveTokenToPrefs(projectId, entity.cacheValue);
            disableAutoRefresh(entity);
            return entity.token;
        }

        // Returns an empty string, never null, when every tier fails or a fetch is already
        // running.
        return "";
    }

    /**
     * Fetch the token from the server.
     *
     * @param projectId The ID of the project.
     * @return The token entity, or null if none could be fetched.
     */
    private TokenEntity fetchToken(String projectId) {
        TokenEntity entity = null;
        synchronized (this) {
            // Also returns null when uploads are blocked for TAG, so getToken falls through to "".
            if (refreshing || UploadBlocker.isBlocked(TAG)) {
                return null;
            }

            refreshing = true;
        }
        try {

            // Retrieve project-specific information
            ProjectEntity projectEntity = ProjectConfigManager.getInstance().getProject(projectId);
            if (projectEntity == null) {
                return null;
            }

            // Get required parameters for the request
            String appId = projectEntity.getAppId();

            // Prepare the request parameters
            Map<String, String> params = new HashMap<>();
            // Only a timestamp is sent as a parameter. appId is passed separately.
            params.put("timestamp", String.valueOf(System.currentTimeMillis()));

            // Fetch the token from the server
            entity = TokenEntity.parse(HttpClient2.fetch(appId, ThreadPoolHolder.getInstance().getExecutor(), params));
        } catch (Exception e) {
            // ignored; whatever was parsed so far is returned
        } finally {
            // Runs on every exit path, including the early return above, so a failed fetch does
            // not leave refreshing set.
            refreshing = false;
        }
        return entity;
    }

    /**
     * Load the token from preferences.
     *
     * @param projectId The ID of the project.
     * @return The token entity from preferences, or null if not available.
     */
    private TokenEntity loadTokenFromPrefs(String projectId) {
        // All projects share one encrypted JSON object keyed by projectId. Any decrypt or parse
        // error yields null.
        try {
            String prefValue = ConfigStore.getStoredTokens();
            if (TextUtils.isEmpty(prefValue)) return null;

            // Decrypt the token data from preferences
            String jsonStr = AesCipher.decrypt(prefValue, AesCipher.key);
            JSONObject jsonObject = new JSONObject(jsonStr);

            // A projectId that is absent gives "" to TokenEntity.parse.
            String item = jsonObject.optString(projectId);

            return TokenEntity.parse(item);

        } catch (Exception ignored) {
        }
        return null;
    }


    /**
     * Check if the token is valid.
     *
     * @param e The token entity to check.
     * @return True if the token is valid, false otherwise.
     */
    public boolean isTokenValid(TokenEntity e) {
        if (e == null) return false;
        try {
            if (TextUtils.isEmpty(e.token)) return false;
            long currentTime = System.currentTimeMillis();
            // An issuedAt later than now, e.g. after a clock change, counts as invalid.
            if (currentTime < e.issuedAt) return false;
            long interval = (currentTime - e.issuedAt) / 1000;
            // Adds a 180-second margin. With expiresIn 3600, a token issued 3420 s ago gives 3420
            // + 180 = 3600 and is already rejected.
            interval += 60 * 3;
            if (interval >= e.expiresIn) {
                Logger.error(TAG, "interval:" + interval + "_expires:" + e.expiresIn + "_isValid:" + false);
                return false;
            }
        } catch (Exception ignored) {
        }
        return true;
    }


    /**
     * Save the token to preferences.
     *
     * @param projectId  The ID of the project.
     * @param cacheValue The token entity cache value to save.
     */
    private void saveTokenToPrefs(String projectId, String cacheValue) {
        // Read-modify-write of the shared object, so other projects' tokens are kept. If nothing
        // is stored, or it decrypts to empty text, it is replaced by an object holding only this
        // project.
        try {
            String prefValue = ConfigStore.getStoredTokens();
            if (!TextUtils.isEmpty(prefValue)) {
                String jsonStr = AesCipher.decrypt(prefValue, AesCipher.key);
                if (!TextUtils.isEmpty(jsonStr)) {
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    jsonObject.put(projectId, cacheValue);
                    String value = jsonObject.toString();
                    value = AesCipher.encrypt(value, AesCipher.key);
                    ConfigStore.saveStoredTokens(value);
                    return;
                }
            }

            JSONObject object = new JSONObject();
            object.put(projectId, cacheValue);
            String result = object.toString();
            result = AesCipher.encrypt(result, AesCipher.key);
            ConfigStore.saveStoredTokens(result);
        } catch (Exception e) {
            Logger.error(TAG, "putProjectIdTokenBySP Exception:" + e.getMessage());
        }
    }

    /**
     * Called after a newly fetched token has been stored.
     *
     * @param entity The token entity.
     */
    private void disableAutoRefresh(TokenEntity entity) {
        UploaderEngine.getInstance().scheduleUpload(false);
    }

    /**
     * Clear the stored tokens and fetch a new token for the project.
     */
    public void forceRefreshToken(String projectId) {
        try {
            TokenEntity entity = new TokenEntity();
            tokenCache.put(projectId, entity);
            // Clears the stored tokens of every project, not only this one.
            ConfigStore.saveStoredTokens("");
            TokenEntity tmp = fetchToken(projectId);
            // If the fetch fails, the blank entity stays cached and nothing is written to
            // preferences.
            if (isTokenValid(tmp)) {
                tokenCache.put(projectId, tmp);
                saveTokenToPrefs(projectId, tmp.cacheValue);
                disableAutoRefresh(tmp);
            }
        } catch (Exception e) {
            Logger.verbose(TAG, "forceRefreshToken Exception：" + e.getMessage());
        }
    }
}
