/*
 * Runs the `KeyValuePair` table's three queries for KeyValueStore rows: lookup by key,
 * insert-or-replace, and delete by key. Writes run inside a transaction that is committed only
 * after setTransactionSuccessful; reads and writes both assert that no suspending transaction is
 * active. Query objects are released in finally blocks, so they return to reuse even when a query
 * throws.
 */
package com.app.lib.database;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

/** DAO of the `KeyValuePair` table, in the form of ProfileDaoImpl. */
public final class KeyValueDaoImpl implements KeyValueStore.KeyValueDao {
    private final RoomDatabase database;

    private final EntityInsertionAdapter<KeyValueStore> insertionAdapter;

    private final SharedSQLiteStatement deleteStatement;

    public KeyValueDaoImpl(final RoomDatabase __db) {
        this.database = __db;
        this.insertionAdapter = new EntityInsertionAdapter<KeyValueStore>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE makes a row with an existing key overwrite it. The three placeholders
                // are bound in column order by bind below.
                return "INSERT OR REPLACE INTO `KeyValuePair` (`key`,`valueType`,`value`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, KeyValueStore entity) {
                statement.bindString(1, entity.getKey());
                statement.bindLong(2, entity.getValueType());
                statement.bindBlob(3, entity.getValue());
            }
        };
        this.deleteStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `KeyValuePair` WHERE `key` = ?";
            }
        };
    }

    @Override
    public KeyValueStore get(final String key) {
        // A pooled query holding one argument, released in the finally block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM `KeyValuePair` WHERE `key` = ?", 1);
        _statement.bindString(1, key);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // No matching row returns null; otherwise only the first row is read.
            if (!_cursor.moveToFirst()) return null;
            return new KeyValueStore(
                    _cursor.getString(_cursor.getColumnIndexOrThrow("key")),
                    _cursor.getInt(_cursor.getColumnIndexOrThrow("valueType")),
                    _cursor.getBlob(_cursor.getColumnIndexOrThrow("value")));
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public long insert(final KeyValueStore value) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Returns the row id of the inserted or replacing row.
            long _result = insertionAdapter.insertAndReturnId(value);
            // Without this mark, endTransaction rolls the insert back.
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public int delete(final String key) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = deleteStatement.acquire();
        _stmt.bindString(1, key);
        database.beginTransaction();
        try {
            // Number of rows removed: 0 when the key is absent.
            final int _result = _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
            // Returns the shared statement for the next delete; it is released after the
            // transaction ends.
            deleteStatement.release(_stmt);
        }
    }

    public static List<Class<?>> dependencies() {
        return Collections.emptyList();
    }
}
