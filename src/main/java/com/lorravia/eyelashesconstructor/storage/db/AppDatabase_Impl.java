/*
 * Implements AppDatabase by supplying the SQLite open helper, the invalidation tracker and the two
 * DAOs. The open helper's delegate creates the schemes and image_cache tables on first open, drops
 * them on a destructive reset, and checks after a migration that both tables match the expected
 * columns. On each open it records the database and starts change tracking for LiveData queries.
 * Each DAO is built on first request and reused after that.
 */
package com.lorravia.eyelashesconstructor.storage.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.lorravia.eyelashesconstructor.storage.db.image_cache.ImageCacheDao;
import com.lorravia.eyelashesconstructor.storage.db.image_cache.ImageCacheDao_Impl;
import com.lorravia.eyelashesconstructor.storage.db.scheme.SchemeDao;
import com.lorravia.eyelashesconstructor.storage.db.scheme.SchemeDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Volatile, so the unlocked null check in schemeDao sees a fully built DAO published by another
  // thread.
  private volatile SchemeDao _schemeDao;

  private volatile ImageCacheDao _imageCacheDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Schema version is 1. The first string is the identity hash that createAllTables also writes
    // into room_master_table, which RoomOpenHelper checks on open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Only id_str and background are NOT NULL, and name, date_change and rows may be null. IF
        // NOT EXISTS makes a repeated run harmless.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `schemes` (`id_str` TEXT NOT NULL, `name` TEXT, `date_change` INTEGER, `background` INTEGER NOT NULL, `rows` TEXT, PRIMARY KEY(`id_str`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `image_cache` (`id_str` TEXT NOT NULL, `actual` INTEGER NOT NULL, PRIMARY KEY(`id_str`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id with INSERT OR REPLACE keeps a single identity row, overwritten each time
        // the tables are created.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"c4d751e3465ceab27da10065d68bdc2e\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops only the two app tables; room_master_table stays and is overwritten by the next
        // createAllTables.
        _db.execSQL("DROP TABLE IF EXISTS `schemes`");
        _db.execSQL("DROP TABLE IF EXISTS `image_cache`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database is stored before the tracker is initialised and before callbacks run, so
        // both find it already open.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Each Column is (name, type, notNull, primary-key position): id_str is key column 1 and
        // the rest are 0. If the table read from disk differs in any column, opening fails with an
        // error showing both forms.
        final HashMap<String, TableInfo.Column> _columnsSchemes = new HashMap<String, TableInfo.Column>(5);
        _columnsSchemes.put("id_str", new TableInfo.Column("id_str", "TEXT", true, 1));
        _columnsSchemes.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsSchemes.put("date_change", new TableInfo.Column("date_change", "INTEGER", false, 0));
        _columnsSchemes.put("background", new TableInfo.Column("background", "INTEGER", true, 0));
        _columnsSchemes.put("rows", new TableInfo.Column("rows", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSchemes = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSchemes = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSchemes = new TableInfo("schemes", _columnsSchemes, _foreignKeysSchemes, _indicesSchemes);
        final TableInfo _existingSchemes = TableInfo.read(_db, "schemes");
        if (! _infoSchemes.equals(_existingSchemes)) {
          throw new IllegalStateException("Migration didn't properly handle schemes(com.lorravia.eyelashesconstructor.constructor.objects.Scheme).\n"
                  + " Expected:\n" + _infoSchemes + "\n"
                  + " Found:\n" + _existingSchemes);
        }
        final HashMap<String, TableInfo.Column> _columnsImageCache = new HashMap<String, TableInfo.Column>(2);
        _columnsImageCache.put("id_str", new TableInfo.Column("id_str", "TEXT", true, 1));
        _columnsImageCache.put("actual", new TableInfo.Column("actual", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysImageCache = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesImageCache = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoImageCache = new TableInfo("image_cache", _columnsImageCache, _foreignKeysImageCache, _indicesImageCache);
        final TableInfo _existingImageCache = TableInfo.read(_db, "image_cache");
        if (! _infoImageCache.equals(_existingImageCache)) {
          throw new IllegalStateException("Migration didn't properly handle image_cache(com.lorravia.eyelashesconstructor.storage.db.image_cache.ImageCache).\n"
                  + " Expected:\n" + _infoImageCache + "\n"
                  + " Found:\n" + _existingImageCache);
        }
      }
    }, "c4d751e3465ceab27da10065d68bdc2e", "2699421ee4d8894fac07a9e33cee3b8a");
    // Builds the helper from the configured factory with the name passed to Room.databaseBuilder
    // and the callback above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Tracking both tables lets observers, such as the LiveData list from Repository.getAllScheme,
    // be notified when their rows change.
    return new InvalidationTracker(this, "schemes","image_cache");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both DELETEs share one transaction, so a failure rolls back and leaves both tables intact.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `schemes`");
      _db.execSQL("DELETE FROM `image_cache`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // A full WAL checkpoint and then VACUUM reclaim file space, and VACUUM is skipped while an
      // outer transaction is still open because SQLite rejects it inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public SchemeDao schemeDao() {
    // Double-checked locking: once the DAO exists the lock is skipped, and the recheck under the
    // lock stops two threads from each building one.
    if (_schemeDao != null) {
      return _schemeDao;
    } else {
      synchronized(this) {
        if(_schemeDao == null) {
          _schemeDao = new SchemeDao_Impl(this);
        }
        return _schemeDao;
      }
    }
  }

  @Override
  public ImageCacheDao imageCacheDao() {
    // Uses the same once-only construction as schemeDao, locking on the same database object.
    if (_imageCacheDao != null) {
      return _imageCacheDao;
    } else {
      synchronized(this) {
        if(_imageCacheDao == null) {
          _imageCacheDao = new ImageCacheDao_Impl(this);
        }
        return _imageCacheDao;
      }
    }
  }
}
