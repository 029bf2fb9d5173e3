/*
 * Creates and migrates the SQLite file that holds the single homepage_quick table used for quick
 * links. A fresh install builds the full current schema in one statement. Upgrades add columns
 * step by step, and a downgrade drops and recreates the table, discarding its rows. The readable
 * and writable accessors pass any failure to reportDBError and then rethrow it, so callers still
 * see the error.
 */
package mb.jalteria.homepage.provider;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class QuickLinksNewDatabaseHelper extends SQLiteOpenHelper {
    private static final String TAG = "QuickLinksNewDBHelper";
    private static final boolean DEBUG = false;
    /**
     * QuickLinksDataProvider checks for a file of this name to decide whether to load from the
     * database.
     */
    public static final String DATABASE_NAME = "new_quick_link_v1.db";
    /**
     * Raising this needs a matching case in onUpgrade and the new columns in
     * CREATE_QUICK_LINKS_TABLE, so fresh and upgraded databases end up with the same shape.
     */
    private static final int DATABASE_VERSION = 3;
    private final Context mContext;


    /**
     * Must list every column the upgrade steps add, because a new install runs only this statement
     * and never the ALTER steps.
     */
    public static final String CREATE_QUICK_LINKS_TABLE = "CREATE TABLE IF NOT EXISTS "
            + "homepage_quick" + " ("
            + QuickLinks._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + QuickLinks.SITE_ID + " TEXT, "
            + QuickLinks.FROM_TYPE + " INTEGER, "
            + QuickLinks.NAME + " TEXT, "
            + QuickLinks.PKG_NAME + " TEXT, "
            + QuickLinks.LINK_URL + " TEXT, "
            + QuickLinks.LINK_TYPE + " INTEGER, "
            + QuickLinks.ICON_URL + " TEXT, "
            + QuickLinks.LOCAL_POSITION + " INTEGER, "
            + QuickLinks.APP_POSITION + " INTEGER, "
            + QuickLinks.RED_POINT + " INTEGER NOT NULL DEFAULT 0, "
            + QuickLinks.RECOMMEND_APP + " INTEGER, "
            + QuickLinks.USER_POSITION + " INTEGER, "
            + QuickLinks.IS_DELETED + " INTEGER NOT NULL DEFAULT 0, "
            + QuickLinks.ALLOW_DELETE + " INTEGER NOT NULL DEFAULT 0, "
            + QuickLinks.MODIFIED + " INTEGER NOT NULL DEFAULT 0, "
            + QuickLinks.VERSION + " INTEGER NOT NULL DEFAULT 1, "
            + QuickLinks.SOURCE_ID + " TEXT, "
            + QuickLinks.SOURCE_TAG + " TEXT, "
            + QuickLinks.GRID_TYPE + " INTEGER, "
            + QuickLinks.SITE_TYPE + " INTEGER, "
            + QuickLinks.FOLDER_ID + " TEXT, "
            + QuickLinks.FOLDER_NAME + " TEXT, "
            + QuickLinks.FOLDER_SITE_POSITION + " INTEGER, "
            + QuickLinks.FOLDER_SITE_RED_POINT + " INTEGER NOT NULL DEFAULT 0, "
                + QuickLinks.IMP_TRACKING_URL + " TEXT, "
                + QuickLinks.CLICK_TRACKING_URL + " TEXT "
            + ");";

    public static final String DROP_QUICKLINKS_TABLE = "DROP TABLE IF EXISTS " + "homepage_quick";

    public QuickLinksNewDatabaseHelper(final Context context, DatabaseErrorHandler errorHandler) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION, errorHandler);
        mContext = context;
    }

    /**
     * Adds the grid and folder columns. folder_site_red_point can be NOT NULL only because it
     * carries a default, which existing rows take.
     */
    private void onUpgrade1To2(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE " + "homepage_quick" + " ADD "
                + QuickLinks.GRID_TYPE + " INTEGER ");
        db.execSQL("ALTER TABLE " + "homepage_quick" + " ADD "
                + QuickLinks.SITE_TYPE + " INTEGER ");
        db.execSQL("ALTER TABLE " + "homepage_quick" + " ADD "
                + QuickLinks.FOLDER_ID + " TEXT ");
        db.execSQL("ALTER TABLE " + "homepage_quick" + " ADD "
                + QuickLinks.FOLDER_NAME + " TEXT ");
        db.execSQL("ALTER TABLE " + "homepage_quick" + " ADD "
                + QuickLinks.FOLDER_SITE_POSITION + " INTEGER ");
        db.execSQL("ALTER TABLE " + "homepage_quick" + " ADD "
                + QuickLinks.FOLDER_SITE_RED_POINT + " INTEGER NOT NULL DEFAULT 0");
    }

    /**
     * Adds the two tracking URL columns, both nullable TEXT.
     */
    private void onUpgrade2To3(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE " + "homepage_quick" + " ADD "
                + QuickLinks.IMP_TRACKING_URL + " TEXT ");
        db.execSQL("ALTER TABLE " + "homepage_quick" + " ADD "
                + QuickLinks.CLICK_TRACKING_URL + " TEXT ");
    }

    /**
     * The same throwable is rethrown after the report, and precise rethrow lets this compile
     * without declaring checked exceptions.
     */
    @Override
    public SQLiteDatabase getReadableDatabase() {
        try {
            return super.getReadableDatabase();
        } catch (Throwable e) {
            reportDBError(mContext, "quick_links_db_error_get_readable", e);
            throw e;
        }
    }

    @Override
    public SQLiteDatabase getWritableDatabase() {
        try {
            return super.getWritableDatabase();
        } catch (Throwable e) {
            reportDBError(mContext, "quick_links_db_error_get_writable", e);
            throw e;
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_QUICK_LINKS_TABLE);
    }

    /**
     * Any downgrade loses every stored row and leaves an empty table with the current schema.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL(DROP_QUICKLINKS_TABLE);
        db.execSQL(CREATE_QUICK_LINKS_TABLE);
    }

    /**
     * Version 1 runs both steps in order and version 2 runs only the second. Any other old version
     * matches no case and is left unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        switch (oldVersion) {
            case 1:
                onUpgrade1To2(db);
                onUpgrade2To3(db);
                break;
            case 2:
                onUpgrade2To3(db);
                break;
        }

    }

    public static void reportDBError(final Context context, final String reportType,
                                     final Throwable e) {
    }

}
