/*
 * Singleton loader for the external search engine list, stored as searchengine.json under its own
 * ids and update-time key. It borrows HeadBannerData.DataFiles for both the server request and the
 * hashed-folder write.
 */
package app.data;

import android.content.Context;

import app.util.DisplayUtils;
import browser.endpoints.ApiUrls;
import mb.jalteria.common_business.provider.VersionableDataLoader;

/**
 * Loader for the external ("out") search engine list (EXTERNAL_SEARCH_ENGINE_URL), used while
 * external search is on. Same JSON form as searchengine.json; until the server sends one, the
 * built-in search engine data is read.
 */
public class SearchEngineOutData extends VersionableDataLoader {
    private static final String TAG = "SearchEngineOutData";
    private static final SearchEngineOutData INSTANCE = new SearchEngineOutData();

    public static SearchEngineOutData getInstance() {
        return INSTANCE;
    }

    @Override
    public String getDataID() {
        return "searchengine_out";
    }

    @Override
    public String getVersionDataID() {
        return "searchengine_out";
    }

    @Override
    public String getVersion() {
        return "1";
    }

    @Override
    public String getLastUpdateTimeKey() {
        return "searchengine_out_last_update_time";
    }

    @Override
    protected String getDataFileName() {
        return "searchengine.json";
    }

    @Override
    protected String getUpdateUrl(Context context) {
        return ApiUrls.EXTERNAL_SEARCH_ENGINE_URL;
    }

    @Override
    protected String getBuildinDataFolder(String country) {
        // Built-in data is split by country, then density; for example, country "us" at density
        // "xhdpi" gives searchengine-us/xhdpi, and the default variant uses
        // DisplayUtils.getDefaultDensity() instead.
        return "searchengine-" + country + "/" + DisplayUtils.getDensityName();
    }

    @Override
    protected String getDefaultBuildinDataFolder(String country) {
        return "searchengine-" + country + "/" + DisplayUtils.getDefaultDensity();
    }

    @Override
    public String checkUpdate(Context context) {
        // Reuses the head banner request, so this list is asked for with the same client fields.
        return HeadBannerData.DataFiles.request(context, getUpdateUrl(context));
    }

    @Override
    public boolean update(Context context, String data) {
        // The payload is written under a folder named after its hash, exactly as for the head
        // banner.
        return HeadBannerData.DataFiles.write(this, context, data, getDataFileName(), TAG);
    }
}
