/*
 * Names the columns of the quick link table and the integer codes stored in some of them, plus
 * fixed grid layout sizes and the provider URI. The string constants are the column names that
 * QuickLinksNewDatabaseHelper uses to build the homepage_quick table, so renaming one changes the
 * schema. The int constants are the values compared against from_type, link_type and grid_type,
 * and QuickLinksDataProvider branches on the from_type codes.
 */
package mb.jalteria.homepage.provider;

import android.net.Uri;

import browser.endpoints.QuickLinksProvider;

public final class QuickLinks {

    /**
     * _ID is the autoincrement primary key of homepage_quick, and the strings that follow are the
     * other column names in the same table.
     */
    public static final String _ID = "_id";
    public static final String SITE_ID = "site_id";
    public static final String FROM_TYPE = "from_type";
    public static final String NAME = "name";
    public static final String PKG_NAME = "pkg_name";
    public static final String LINK_URL = "link_url";
    public static final String ICON_URL = "icon_url";
    public static final String LOCAL_POSITION = "local_position";
    public static final String APP_POSITION = "app_position";
    public static final String RED_POINT = "red_point";
    public static final String RECOMMEND_APP = "recommend_app";
    public static final String USER_POSITION = "user_position";
    public static final String IS_DELETED = "is_deleted";
    public static final String ALLOW_DELETE = "allow_delete";
    public static final String MODIFIED = "modified";
    /**
     * These two column names are camelCase, unlike the rest, so queries must spell them exactly
     * this way.
     */
    public static final String SOURCE_ID = "sourceId";
    public static final String SOURCE_TAG = "sourceTag";
    public static final String VERSION = "version";
    public static final String LINK_TYPE = "link_type";
    public static final String GRID_TYPE = "grid_type";
    public static final String SITE_TYPE = "site_type";
    public static final String FOLDER_ID = "folder_id";
    public static final String FOLDER_NAME = "folder_name";
    public static final String FOLDER_SITE_POSITION = "folder_site_position";
    public static final String FOLDER_SITE_RED_POINT = "folder_site_red_point";
    public static final String IMP_TRACKING_URL = "imp_tracking_url";
    public static final String CLICK_TRACKING_URL = "click_tracking_url";

    /**
     * from type server,user
     */
    public static final int TYPE_SERVER = 0;
    /**
     * QuickLinksDataProvider filters deleted entries only for TYPE_SERVER, lists TYPE_USER entries
     * unfiltered, and loads their icons by a different route.
     */
    public static final int TYPE_USER = 1;

    /**
     * Values for the link_type column.
     */
    public static final int LINK_WEB = 1;
    public static final int LINK_DEEPLINK = 2;

    /**
     * grid type default or folder
     */
    public static final int GRID_TYPE_DEFAULT = 1;
    /**
     * The codes are not contiguous (1 and 4), so range checks on grid_type cannot replace equality
     * tests.
     */
    public static final int GRID_TYPE_FOLDER = 4;

    /**
     * portrait landscape item num per row
     */
    public static final int ITEM_NUMS_PER_ROW_PORTRAIT_PAD = 4;
    public static final int ITEM_NUMS_PER_ROW_LANDSCAPE_PAD = 6;
    public static final int ITEM_NUMS_PER_ROW_PORTRAIT = 4;
    public static final int ITEM_NUMS_PER_ROW_LANDSCAPE = 7;

    public static final String AUTHORITY = "mb.jalteria.homepage.provider.quicklinks.vast";
    /**
     * Taken from QuickLinksProvider rather than built from AUTHORITY, so editing the AUTHORITY
     * string does not change this URI.
     */
    public static final Uri AUTHORITY_URI = QuickLinksProvider.QUICKLINKS_URI;

    /**
     * Private so the holder of constants cannot be instantiated.
     */
    private QuickLinks() {
    }

}
