/*
 * Creates and versions the SQLite file that holds the feed cache. SQLiteOpenHelper runs onCreate
 * the first time the file is opened, and it runs onUpgrade when DATABASE_VERSION is higher than
 * the stored version; both paths end in the same CREATE statement.
 */
package app.zalsavia;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Database behind ZalsaViaProvider: the cached feed items in table news_flow_item. The columns
 * are the ones ZalsaViaItem.toContentValues writes and fromCursor reads.
 */
public class ZalsaViaDbHelper extends SQLiteOpenHelper {
    static final String DATABASE_NAME = "zalsavia.db";
    /**
     * Raising this number makes onUpgrade discard every cached row and rebuild the table from
     * CREATE_TABLE.
     */
    private static final int DATABASE_VERSION = 1;
    static final String TABLE = "news_flow_item";

    /**
     * The AUTOINCREMENT _id grows with each insert, and ZalsaViaStore's _id ASC order relies on
     * it. The flag columns default to 0, so rows inserted without them hold 0 rather than NULL.
     */
    private static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE + " ("
            + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "channel TEXT, channelId TEXT, channel_link TEXT, "
            + "layout INTEGER, traceId TEXT, type TEXT, title TEXT, "
            + "imgs TEXT, imgCount INTEGER, url TEXT, playUrl TEXT, nativeUrl TEXT, "
            + "cpId TEXT, source TEXT, sourceIcon TEXT, "
            + "playModel INTEGER, playType INTEGER, duration INTEGER, timestamp TEXT, extra TEXT, "
            + "is_visited INTEGER NOT NULL DEFAULT 0, is_exposed INTEGER NOT NULL DEFAULT 0, "
            + "content_id TEXT, rec_id TEXT, img_width INTEGER, img_height INTEGER, "
            + "like_count INTEGER, view_count INTEGER, comment_count INTEGER, "
            + "tag TEXT, share_url TEXT, card_style INTEGER, "
            + "is_liked INTEGER NOT NULL DEFAULT 0, is_hot INTEGER NOT NULL DEFAULT 0, "
            + "common_report_id TEXT, score TEXT, category TEXT, duration_text TEXT, "
            + "metadata TEXT, like_type INTEGER NOT NULL DEFAULT 0, layout_card_style INTEGER"
            + ");";

    public ZalsaViaDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A cache: an older schema is dropped and rebuilt.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        // Rebuilding through onCreate keeps an upgraded schema the same as a fresh install's.
        onCreate(db);
    }
}
