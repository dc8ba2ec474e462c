/*
 * Implements the image cache DAO over a RoomDatabase. insert binds an entity into an INSERT OR
 * REPLACE statement, and delete binds a key into a shared prepared DELETE. load runs a SELECT and
 * maps only the first row back to an entity. Both writes run inside a transaction that commits
 * only when setTransactionSuccessful is reached, so an exception rolls the write back. The insert
 * and delete statements are built once in the constructor and reused on every call.
 */
package com.lorravia.eyelashesconstructor.storage.db.image_cache;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings("unchecked")
public final class ImageCacheDao_Impl implements ImageCacheDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfImageCache;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public ImageCacheDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfImageCache = new EntityInsertionAdapter<ImageCache>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `image_cache`(`id_str`,`actual`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ImageCache value) {
        // A null key is bound as SQL NULL instead of being passed to bindString.
        if (value.getId_str() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId_str());
        }
        final int _tmp;
        // SQLite has no boolean type, so the flag is written as 1 or 0.
        _tmp = value.isActual() ? 1 : 0;
        stmt.bindLong(2, _tmp);
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM image_cache WHERE id_str = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(ImageCache scheme) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfImageCache.insert(scheme);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(String id_str) {
    // The prepared DELETE is shared. acquire hands one out for this call, and the release in the
    // finally block returns it even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    __db.beginTransaction();
    try {
      if (id_str == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, id_str);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public ImageCache load(String id_str) {
    final String _sql = "SELECT * FROM image_cache WHERE id_str = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id_str == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id_str);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfIdStr = _cursor.getColumnIndexOrThrow("id_str");
      final int _cursorIndexOfActual = _cursor.getColumnIndexOrThrow("actual");
      final ImageCache _result;
      // Only the first row is mapped. An empty result returns null instead of throwing.
      if(_cursor.moveToFirst()) {
        final String _tmpId_str;
        _tmpId_str = _cursor.getString(_cursorIndexOfIdStr);
        final boolean _tmpActual;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfActual);
        // Any nonzero stored value reads as true: 1 gives true, 0 gives false.
        _tmpActual = _tmp != 0;
        _result = new ImageCache(_tmpId_str,_tmpActual);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Returns the query object to Room's pool, after the cursor that used it is closed.
      _statement.release();
    }
  }
}
