/*
 * Room database implementation for the OVpnProfile and KeyValuePair tables at schema version 3. It
 * hands out one lazily created DAO of each kind, builds the open helper whose delegate creates,
 * drops, validates and opens the schema, and registers both tables with the invalidation tracker.
 * On open the delegate stores the database and starts the tracker before running user callbacks,
 * and validation compares each table's on-disk columns with the expected ones, reporting the first
 * mismatch.
 */
package com.app.lib.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class CommDatabase_Impl extends CommDatabase {
    /**
     * Volatile so the unlocked first read in the getters sees a DAO fully built by another thread.
     */
    private volatile OVpnProfile.ProfileDao profileDao;
    private volatile KeyValueStore.KeyValueDao keyValueDao;

    @Override
    public KeyValueStore.KeyValueDao getKeyValueDao() {
        // Double-checked locking: the fast path skips the lock once the field is set, and the
        // second check under the lock keeps two threads from each creating a DAO.
        if (this.keyValueDao != null) {
            return this.keyValueDao;
        } else {
            synchronized (this) {
                if (this.keyValueDao == null) {
                    this.keyValueDao = new KeyValueDaoImpl(this);
                }
                return this.keyValueDao;
            }
        }
    }

    @Override
    public OVpnProfile.ProfileDao getProfileDao() {

        if (this.profileDao != null) {
            return this.profileDao;
        } else {
            synchronized (this) {
                if (this.profileDao == null) {
                    this.profileDao = new ProfileDaoImpl(this);
                }

                return this.profileDao;
            }
        }
    }

    @Override
    public void clearAllTables() {
        // Calls from the main thread are refused; both deletes run in one transaction so either
        // both tables are emptied or neither is.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // Rows are removed with DELETE rather than by dropping tables, so the schema and the
            // master table stay in place.
            _db.execSQL("DELETE FROM `OVpnProfile`");
            _db.execSQL("DELETE FROM `KeyValuePair`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // After the transaction ends, a full WAL checkpoint writes the changes into the main
            // file, and VACUUM runs only when no outer transaction is still open, since SQLite
            // refuses VACUUM inside a transaction.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // With no shadow tables or views, only changes to the two named tables notify observers.
        HashMap<String, String> _shadowTablesMap = new HashMap(0);
        HashMap<String, Set<String>> _viewTables = new HashMap(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "OVpnProfile", "KeyValuePair");
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Delegate version 3 is the schema version Room compares with the stored database version
        // to decide whether a migration is needed.
        RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Every column is NOT NULL and id is an autoincrementing primary key; KeyValuePair
                // is keyed by its text key.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `OVpnProfile` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `host` TEXT NOT NULL, `remotePort` TEXT NOT NULL, `credential` TEXT NOT NULL, `userName` TEXT NOT NULL, `password` TEXT NOT NULL, `apiType` TEXT NOT NULL, `individual` TEXT NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `KeyValuePair` (`key` TEXT NOT NULL, `valueType` INTEGER NOT NULL, `value` BLOB NOT NULL, PRIMARY KEY(`key`))");
                // The identity hash written under id 42 must match the first hash passed to
                // RoomOpenHelper below, which Room checks on open.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '406444c96d38af8a146ba84b073b4ba7')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `OVpnProfile`");
                _db.execSQL("DROP TABLE IF EXISTS `KeyValuePair`");
                // Callbacks hear of the destructive migration only after both tables have been
                // dropped.
                if (CommDatabase_Impl.this.mCallbacks != null) {
                    int _size = CommDatabase_Impl.this.mCallbacks.size();

                    for(int _i = 0; _i < _size; ++_i) {
                        CommDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }

            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                // Forwards creation to each registered callback in list order; a null list means
                // none are registered.
                if (CommDatabase_Impl.this.mCallbacks != null) {
                    int _size = CommDatabase_Impl.this.mCallbacks.size();

                    for(int _i = 0; _i < _size; ++_i) {
                        CommDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
                    }
                }

            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The database is stored and the tracker initialized before onOpen callbacks run,
                // so callbacks see an open database with invalidation tracking set up.
                CommDatabase_Impl.this.mDatabase = _db;
                CommDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (CommDatabase_Impl.this.mCallbacks != null) {
                    int _size = CommDatabase_Impl.this.mCallbacks.size();

                    for(int _i = 0; _i < _size; ++_i) {
                        CommDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
                    }
                }

            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Removes full-text-search sync triggers before a migration alters tables.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Each Column gives name, type, NOT NULL, position in the primary key with 0
                // meaning none, and default value; id is the only key column here.
                HashMap<String, TableInfo.Column> _columnsOVpnProfile = new HashMap(9);
                _columnsOVpnProfile.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsOVpnProfile.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
                _columnsOVpnProfile.put("host", new TableInfo.Column("host", "TEXT", true, 0, null, 1));
                _columnsOVpnProfile.put("remotePort", new TableInfo.Column("remotePort", "TEXT", true, 0, null, 1));
                _columnsOVpnProfile.put("credential", new TableInfo.Column("credential", "TEXT", true, 0, null, 1));
                _columnsOVpnProfile.put("userName", new TableInfo.Column("userName", "TEXT", true, 0, null, 1));
                _columnsOVpnProfile.put("password", new TableInfo.Column("password", "TEXT", true, 0, null, 1));
                _columnsOVpnProfile.put("apiType", new TableInfo.Column("apiType", "TEXT", true, 0, null, 1));
                _columnsOVpnProfile.put("individual", new TableInfo.Column("individual", "TEXT", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysOVpnProfile = new HashSet(0);
                HashSet<TableInfo.Index> _indicesOVpnProfile = new HashSet(0);
                TableInfo _infoOVpnProfile = new TableInfo("OVpnProfile", _columnsOVpnProfile, _foreignKeysOVpnProfile, _indicesOVpnProfile);
                TableInfo _existingOVpnProfile = TableInfo.read(_db, "OVpnProfile");
                // Tables are checked in order and the first mismatch returns a failing result
                // whose message lists the expected and found table info, so KeyValuePair is read
                // only when OVpnProfile matches.
                if (!_infoOVpnProfile.equals(_existingOVpnProfile)) {
                    return new RoomOpenHelper.ValidationResult(false, "OVpnProfile(com.app.lib.database.OVpnProfile).\n Expected:\n" + _infoOVpnProfile + "\n Found:\n" + _existingOVpnProfile);
                } else {
                    HashMap<String, TableInfo.Column> _columnsKeyValuePair = new HashMap(3);
                    _columnsKeyValuePair.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, 1));
                    _columnsKeyValuePair.put("valueType", new TableInfo.Column("valueType", "INTEGER", true, 0, null, 1));
                    _columnsKeyValuePair.put("value", new TableInfo.Column("value", "BLOB", true, 0, null, 1));
                    HashSet<TableInfo.ForeignKey> _foreignKeysKeyValuePair = new HashSet(0);
                    HashSet<TableInfo.Index> _indicesKeyValuePair = new HashSet(0);
                    TableInfo _infoKeyValuePair = new TableInfo("KeyValuePair", _columnsKeyValuePair, _foreignKeysKeyValuePair, _indicesKeyValuePair);
                    TableInfo _existingKeyValuePair = TableInfo.read(_db, "KeyValuePair");
                    if (!_infoKeyValuePair.equals(_existingKeyValuePair)) {
                        return new RoomOpenHelper.ValidationResult(false, "KeyValuePair(com.app.lib.database.KeyValuePair).\n Expected:\n" + _infoKeyValuePair + "\n Found:\n" + _existingKeyValuePair);
                    } else {
                        return new RoomOpenHelper.ValidationResult(true, null);
                    }
                }
            }
        }, "406444c96d38af8a146ba84b073b4ba7", "0bb250dac2b0d81f9f2937f5038bd6bd");
        // The helper is built through the configured factory with the database name and this
        // callback, so creation, migration and validation all go through the delegate above.
        SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // No auto migrations and no auto-migration specs are declared.
        return Arrays.asList(new Migration[0]);
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet();
        return _autoMigrationSpecsSet;
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Maps each DAO interface to the type converter classes its implementation needs;
        // ProfileDaoImpl reports none.
        HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap();
        _typeConvertersMap.put(OVpnProfile.ProfileDao.class, ProfileDaoImpl.dependencies());
        _typeConvertersMap.put(KeyValueStore.KeyValueDao.class, KeyValueDaoImpl.dependencies());
        return _typeConvertersMap;
    }
}
