/*
 * Data access for OVpnProfile rows: inserting, updating, checking whether any row exists, and
 * loading one row by id. Each wrapped field of the entity passes through a converter on its way in
 * and out: the converter's decrypt yields the String bound to the column, and on reading the
 * column String goes to encrypt to rebuild the wrapped field, while individual is stored as a
 * plain String. Writes run inside a database transaction, and reads acquire a pooled query that is
 * released together with its cursor in a finally block.
 */
package com.app.lib.database;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.app.lib.common.type.EncInteger;
import com.app.lib.common.type.EncString;

import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class ProfileDaoImpl implements OVpnProfile.ProfileDao {
    private final RoomDatabase database;

    /**
     * One converter instance per DAO, shared by every bind and read; the EncInteger converter
     * stores its values as TEXT.
     */
    private final EncString.Crypto encStringConverter = new EncString.Crypto();

    private final EncInteger.Crypto encIntegerConverter = new EncInteger.Crypto();

    /**
     * The adapters compile their statement once and reuse it across calls.
     */
    private final EntityInsertionAdapter<OVpnProfile> insertionAdapter;

    private final EntityDeletionOrUpdateAdapter<OVpnProfile> updateAdapter;

    /**
     * Builds the insert and update adapters against the given database; each adapter pairs a fixed
     * SQL string with a bind method.
     */
    public ProfileDaoImpl(
            final RoomDatabase __db
    ) {
        this.database = __db;
        this.insertionAdapter = new EntityInsertionAdapter<OVpnProfile>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL so AUTOINCREMENT assigns a fresh id; a
                // nonzero id is inserted as given, and one that already exists aborts the
                // statement with a constraint error.
                return "INSERT OR ABORT INTO `OVpnProfile` (`id`,`title`,`host`,`remotePort`,`credential`,`userName`,`password`,`apiType`,`individual`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, OVpnProfile entity) {
                // Parameters are bound by position in the column order of the query: id is 1
                // through individual at 9.
                statement.bindLong(1, entity.getProfileId());
                String _tmp = encStringConverter.decrypt(entity.getTitle());
                // The table declares this column NOT NULL, so a null bound here makes SQLite
                // reject the row and abort the statement.
                if (_tmp == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, _tmp);
                }
                // Host, credential, userName, password and apiType take the same path as title;
                // remotePort alone goes through the integer converter.
                final String _tmp_1 = encStringConverter.decrypt(entity.getHost());
                if (_tmp_1 == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, _tmp_1);
                }
                final String _tmp_2 = encIntegerConverter.decrypt(entity.getRemotePort());
                if (_tmp_2 == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, _tmp_2);
                }
                final String _tmp_3 = encStringConverter.decrypt(entity.getCredential());
                if (_tmp_3 == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, _tmp_3);
                }
                final String _tmp_4 = encStringConverter.decrypt(entity.getUserName());
                if (_tmp_4 == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, _tmp_4);
                }
                final String _tmp_5 = encStringConverter.decrypt(entity.getPassword());
                if (_tmp_5 == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, _tmp_5);
                }
                final String _tmp_6 = encStringConverter.decrypt(entity.getApiType());
                if (_tmp_6 == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, _tmp_6);
                }
                // individual is bound as its own String, with no converter.
                if (entity.getIndividual() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getIndividual());
                }
            }
        };
        // UPDATE OR ABORT means a constraint error on any column cancels the whole statement.
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<OVpnProfile>(__db) {
            @Override
            public String createQuery() {
                // The WHERE id is bound separately as parameter 10 from the same profile id, so
                // the row is matched by its current id and SET id leaves it unchanged.
                return "UPDATE OR ABORT `OVpnProfile` SET `id` = ?,`title` = ?,`host` = ?,`remotePort` = ?,`credential` = ?,`userName` = ?,`password` = ?,`apiType` = ?,`individual` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, OVpnProfile entity) {
                statement.bindLong(1, entity.getProfileId());
                final String _tmp = encStringConverter.decrypt(entity.getTitle());
                if (_tmp == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, _tmp);
                }
                final String _tmp_1 = encStringConverter.decrypt(entity.getHost());
                if (_tmp_1 == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, _tmp_1);
                }
                final String _tmp_2 = encIntegerConverter.decrypt(entity.getRemotePort());
                if (_tmp_2 == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, _tmp_2);
                }
                final String _tmp_3 = encStringConverter.decrypt(entity.getCredential());
                if (_tmp_3 == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, _tmp_3);
                }
                final String _tmp_4 = encStringConverter.decrypt(entity.getUserName());
                if (_tmp_4 == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, _tmp_4);
                }
                final String _tmp_5 = encStringConverter.decrypt(entity.getPassword());
                if (_tmp_5 == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, _tmp_5);
                }
                final String _tmp_6 = encStringConverter.decrypt(entity.getApiType());
                if (_tmp_6 == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, _tmp_6);
                }
                if (entity.getIndividual() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getIndividual());
                }
                statement.bindLong(10, entity.getProfileId());
            }
        };
        new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM OVpnProfile WHERE `id` = ?";
            }
        };
        new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM OVpnProfile";
            }
        };
    }

    /**
     * This DAO requires no type converter classes, so the database registers an empty list for it.
     */
    public static List<Class<?>> dependencies() {
        return Collections.emptyList();
    }

    @Override
    public long insert(final OVpnProfile profile) {
        // Fails if called inside a suspending transaction; the insert runs in its own transaction,
        // and if insertAndReturnId throws, setTransactionSuccessful is skipped so endTransaction
        // rolls back.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        long _result;
        try {
            // Returns the row id, for example the id AUTOINCREMENT assigned when the profile's id
            // was 0.
            _result = insertionAdapter.insertAndReturnId(profile);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
        return _result;
    }

    @Override
    public int update(final OVpnProfile profile) {
        this.database.assertNotSuspendingTransaction();
        // Same transaction rule as insert: a failure in handle skips setTransactionSuccessful and
        // the update is rolled back.
        this.database.beginTransaction();
        int _total = 0;
        try {
            // handle returns the number of rows changed: 1 when a row with that id exists, 0 when
            // none does, in which case nothing is written.
            _total += updateAdapter.handle(profile);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
        return _total;
    }

    @Override
    public boolean hasProfiles() {
        // LIMIT 1 stops at the first row and its single column is the constant 1, so any row
        // yields true and an empty table yields false.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT 1 FROM OVpnProfile LIMIT 1", 0);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final boolean _result;
            if (_cursor.moveToFirst()) {
                final int _tmp;
                _tmp = _cursor.getInt(0);
                _result = _tmp != 0;
            } else {
                _result = false;
            }
            return _result;
        } finally {
            // Closing the cursor and releasing the statement in finally returns the query to
            // Room's pool even when reading throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public OVpnProfile findById(final long profileId) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM OVpnProfile WHERE `id` = ?", 1);
        int _argIndex = 1;
        // The id is the only argument; acquire reserved one slot, and binding indices start at 1.
        _statement.bindLong(_argIndex, profileId);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Column indices are looked up by name, so the column order of SELECT * does not
            // matter; a missing column throws IllegalArgumentException.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfHost = CursorUtil.getColumnIndexOrThrow(_cursor, "host");
            final int _cursorIndexOfRemotePort =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "remotePort");
            final int _cursorIndexOfCredential = CursorUtil.getColumnIndexOrThrow(_cursor, "credential");
            final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
            final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
            final int _cursorIndexOfApiType =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "apiType");
            final int _cursorIndexOfIndividual =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "individual");
            final OVpnProfile _result;
            // Only the first row is read; since id is the primary key there is at most one, and
            // null is returned when none matches.
            if (_cursor.moveToFirst()) {
                final long _tmpProfileId;
                _tmpProfileId = _cursor.getLong(_cursorIndexOfId);
                final EncString _tmpTitle;
                final String _tmp;
                // Each column read gives null or its String, which encrypt then turns back into
                // the wrapped field type.
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfTitle);
                }
                _tmpTitle = encStringConverter.encrypt(_tmp);
                final EncString _tmpHost;
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfHost)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfHost);
                }
                _tmpHost = encStringConverter.encrypt(_tmp_1);
                final EncInteger _tmpRemotePort;
                final String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfRemotePort)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfRemotePort);
                }
                // remotePort is stored as TEXT and rebuilt as an EncInteger through its own
                // converter.
                _tmpRemotePort = encIntegerConverter.encrypt(_tmp_2);
                final EncString _tmpCredential;
                final String _tmp_3;
                if (_cursor.isNull(_cursorIndexOfCredential)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _cursor.getString(_cursorIndexOfCredential);
                }
                _tmpCredential = encStringConverter.encrypt(_tmp_3);
                final EncString _tmpUserName;
                final String _tmp_4;
                if (_cursor.isNull(_cursorIndexOfUserName)) {
                    _tmp_4 = null;
                } else {
                    _tmp_4 = _cursor.getString(_cursorIndexOfUserName);
                }
                _tmpUserName = encStringConverter.encrypt(_tmp_4);
                final EncString _tmpPassword;
                final String _tmp_5;
                if (_cursor.isNull(_cursorIndexOfPassword)) {
                    _tmp_5 = null;
                } else {
                    _tmp_5 = _cursor.getString(_cursorIndexOfPassword);
                }
                _tmpPassword = encStringConverter.encrypt(_tmp_5);
                final EncString _tmpApiType;
                final String _tmp_6;
                if (_cursor.isNull(_cursorIndexOfApiType)) {
                    _tmp_6 = null;
                } else {
                    _tmp_6 = _cursor.getString(_cursorIndexOfApiType);
                }
                _tmpApiType = encStringConverter.encrypt(_tmp_6);
                final String _tmpIndividual;
                // individual is read as a plain String without a converter, matching how it is
                // bound.
                if (_cursor.isNull(_cursorIndexOfIndividual)) {
                    _tmpIndividual = null;
                } else {
                    _tmpIndividual = _cursor.getString(_cursorIndexOfIndividual);
                }
                // The constructor takes the fields in table column order, id first and individual
                // last.
                _result =
                        new OVpnProfile(_tmpProfileId, _tmpTitle, _tmpHost, _tmpRemotePort,
                                _tmpCredential, _tmpUserName, _tmpPassword, _tmpApiType, _tmpIndividual);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
