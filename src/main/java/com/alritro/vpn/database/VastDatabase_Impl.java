/*
 * Opens a SQLite database at schema version 2 with two tables, vast_profile and KeyValuePair, and
 * lazily hands out one DAO for each table. createOpenHelper wraps a RoomOpenHelper delegate whose
 * hooks create, drop, validate and announce the tables, then passes that delegate to the
 * configured factory. onOpen stores the live database and starts invalidation tracking before any
 * user callback runs. createInvalidationTracker watches the same two table names. Both DAO getters
 * build their DAO on first use under the instance monitor.
 */
package com.alritro.vpn.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Room database implementation for the vast_profile (VastOVpnProfile) and KeyValuePair tables. The
 * DDL in createAllTables, the expected columns in onValidateSchema and the identity hash all
 * describe one schema, so they must change together.
 */
public final class VastDatabase_Impl extends VastDatabase {
    /**
     * Null until first requested; volatile so the unlocked first check in getProfileDao sees a
     * fully built instance.
     */
    private volatile VastOVpnProfile.ProfileDao profileDao;
    /**
     * Same lazy, volatile scheme as profileDao, served by getSettingsDao.
     */
    private volatile KeyValueDao.KeyValuePairDao keyValuePairDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // 2 is the schema version; the first trailing string is the identity hash and must equal
        // the one inserted into room_master_table in createAllTables.
        RoomOpenHelper helper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // Every column is NOT NULL and remotePort is TEXT, not a number; onValidateSchema
                // expects exactly these nine columns with these types.
                db.execSQL("CREATE TABLE IF NOT EXISTS `vast_profile` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `host` TEXT NOT NULL, `remotePort` TEXT NOT NULL, `credential` TEXT NOT NULL, `userName` TEXT NOT NULL, `password` TEXT NOT NULL, `apiType` TEXT NOT NULL, `individual` TEXT NOT NULL)");
                // key is the primary key, so two rows can't share a key; value is stored as a BLOB
                // next to an integer valueType.
                db.execSQL("CREATE TABLE IF NOT EXISTS `KeyValuePair` (`key` TEXT NOT NULL, `valueType` INTEGER NOT NULL, `value` BLOB NOT NULL, PRIMARY KEY(`key`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE on the fixed id 42 keeps one hash row on reruns.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c964b83cdf2ca9a6ccab8ab20d2f925e')");
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                // Drops any FTS sync triggers before migrating; neither table created here is an
                // FTS table.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Only the two entity tables are dropped; room_master_table is left in place.
                db.execSQL("DROP TABLE IF EXISTS `vast_profile`");
                db.execSQL("DROP TABLE IF EXISTS `KeyValuePair`");
                // A null callback list skips notification; otherwise each callback learns of the
                // destructive migration after both tables are gone.
                if (VastDatabase_Impl.this.mCallbacks != null) {
                    int _size = VastDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((RoomDatabase.Callback) VastDatabase_Impl.this.mCallbacks.get(_i)).onDestructiveMigration(db);
                    }
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase db) {
                // Callbacks run in registration order; the list size is read once, before the
                // loop.
                if (VastDatabase_Impl.this.mCallbacks != null) {
                    int _size = VastDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((RoomDatabase.Callback) VastDatabase_Impl.this.mCallbacks.get(_i)).onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // The database reference and invalidation tracker are set before the callbacks
                // run, so a callback can already query through this instance.
                VastDatabase_Impl.this.mDatabase = db;
                VastDatabase_Impl.this.internalInitInvalidationTracker(db);
                if (VastDatabase_Impl.this.mCallbacks != null) {
                    int _size = VastDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((RoomDatabase.Callback) VastDatabase_Impl.this.mCallbacks.get(_i)).onOpen(db);
                    }
                }
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Each Column gives name, type, not-null flag, position in the primary key (1 for
                // id, 0 for the rest), no default and a final flag.
                HashMap<String, TableInfo.Column> _columnsVastOVpnProfile = new HashMap<>(9);
                _columnsVastOVpnProfile.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsVastOVpnProfile.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
                _columnsVastOVpnProfile.put("host", new TableInfo.Column("host", "TEXT", true, 0, null, 1));
                _columnsVastOVpnProfile.put("remotePort", new TableInfo.Column("remotePort", "TEXT", true, 0, null, 1));
                _columnsVastOVpnProfile.put("credential", new TableInfo.Column("credential", "TEXT", true, 0, null, 1));
                _columnsVastOVpnProfile.put("userName", new TableInfo.Column("userName", "TEXT", true, 0, null, 1));
                _columnsVastOVpnProfile.put("password", new TableInfo.Column("password", "TEXT", true, 0, null, 1));
                _columnsVastOVpnProfile.put("apiType", new TableInfo.Column("apiType", "TEXT", true, 0, null, 1));
                _columnsVastOVpnProfile.put("individual", new TableInfo.Column("individual", "TEXT", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysVastOVpnProfile = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesVastOVpnProfile = new HashSet<>(0);
                TableInfo _infoVastOVpnProfile = new TableInfo("vast_profile", _columnsVastOVpnProfile, _foreignKeysVastOVpnProfile, _indicesVastOVpnProfile);
                TableInfo _existingVastOVpnProfile = TableInfo.read(db, "vast_profile");
                // TableInfo.equals compares columns, foreign keys and indices, so any drift, such
                // as a tenth column or remotePort stored as INTEGER, fails with both descriptions.
                if (!_infoVastOVpnProfile.equals(_existingVastOVpnProfile)) {
                    return new RoomOpenHelper.ValidationResult(false, "vast_profile(com.alritro.vpn.database.VastOVpnProfile).\n Expected:\n" + _infoVastOVpnProfile + "\n Found:\n" + _existingVastOVpnProfile);
                }
                HashMap<String, TableInfo.Column> _columnsKeyValuePair = new HashMap<>(3);
                _columnsKeyValuePair.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, 1));
                _columnsKeyValuePair.put("valueType", new TableInfo.Column("valueType", "INTEGER", true, 0, null, 1));
                _columnsKeyValuePair.put("value", new TableInfo.Column("value", "BLOB", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysKeyValuePair = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesKeyValuePair = new HashSet<>(0);
                TableInfo _infoKeyValuePair = new TableInfo("KeyValuePair", _columnsKeyValuePair, _foreignKeysKeyValuePair, _indicesKeyValuePair);
                TableInfo _existingKeyValuePair = TableInfo.read(db, "KeyValuePair");
                if (!_infoKeyValuePair.equals(_existingKeyValuePair)) {
                    return new RoomOpenHelper.ValidationResult(false, "KeyValuePair(com.alritro.vpn.database.KeyValuePair).\n Expected:\n" + _infoKeyValuePair + "\n Found:\n" + _existingKeyValuePair);
                }
                // Reached only when both tables match what is expected.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "c964b83cdf2ca9a6ccab8ab20d2f925e", "ac560e9b951136304f03e01eaad1d785");
        // The helper is installed as the SQLite callback, so its hooks run when the factory opens
        // the database named config.name.
        SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(helper).build();
        return config.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Empty maps mean no FTS shadow tables and no views; only the two named tables are
        // watched.
        HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "vast_profile", "KeyValuePair");
    }

    @Override
    public VastOVpnProfile.ProfileDao getProfileDao() {
        // The fast path skips the lock once the DAO exists; the second check under the lock stops
        // two threads from each building one.
        if (this.profileDao != null) {
            return this.profileDao;
        }
        synchronized (this) {
            if (this.profileDao == null) {
                this.profileDao = new ProfileDaoImpl(this);
            }
            return this.profileDao;
        }
    }

    @Override
    public KeyValueDao.KeyValuePairDao getSettingsDao() {
        // Same double-checked scheme as getProfileDao on the same monitor, so building one DAO
        // briefly blocks building the other.
        if (this.keyValuePairDao != null) {
            return this.keyValuePairDao;
        }
        synchronized (this) {
            if (this.keyValuePairDao == null) {
                this.keyValuePairDao = new KeyValuePairDaoImpl(this);
            }
            return this.keyValuePairDao;
        }
    }
}
