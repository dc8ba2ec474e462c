/*
 * Implements the scheme DAO on a RoomDatabase. insert maps a Scheme's five fields into an INSERT
 * OR REPLACE, and delete removes the row with a given key. getAll exposes the whole table, newest
 * date_change first, as LiveData that reloads whenever the table changes. load fetches one scheme
 * by key on the calling thread. The rows list lives in a string column and is converted by one
 * SchemeDataConverter that every call shares. getAll and load rebuild each Scheme with the
 * no-argument constructor and setters, finding columns by name.
 */
package com.lorravia.eyelashesconstructor.storage.db.scheme;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lorravia.eyelashesconstructor.constructor.objects.Row;
import com.lorravia.eyelashesconstructor.constructor.objects.Scheme;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class SchemeDao_Impl implements SchemeDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfScheme;

  /**
   * One converter instance serves writes (rows to string) and reads (string to rows).
   */
  private final SchemeDataConverter __schemeDataConverter = new SchemeDataConverter();

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public SchemeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfScheme = new EntityInsertionAdapter<Scheme>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the bind indexes 1 to 5 used below, so adding a column means
        // updating both.
        return "INSERT OR REPLACE INTO `schemes`(`id_str`,`name`,`date_change`,`background`,`rows`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Scheme value) {
        if (value.getId_str() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId_str());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        // date_change is a nullable Long, so a missing timestamp is stored as NULL and read back
        // as null rather than 0.
        if (value.getDateChange() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getDateChange());
        }
        // background is a primitive int, so it is bound unconditionally.
        stmt.bindLong(4, value.getBackground());
        final String _tmp;
        // A null rows list converts to null and is stored as SQL NULL. Any other list is stored as
        // the converter's JSON text.
        _tmp = __schemeDataConverter.fromSchemeList(value.getRows());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM schemes WHERE id_str = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(Scheme scheme) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfScheme.insert(scheme);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(String id_str) {
    // The shared DELETE statement is handed out here and returned in the finally block, even when
    // the delete fails.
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
  public LiveData<List<Scheme>> getAll() {
    final String _sql = "SELECT * FROM schemes ORDER BY date_change DESC";
    // The statement has no arguments and is reused by every recompute of the LiveData, so it is
    // released in finalize rather than after each query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // compute runs on Room's query executor, not the caller's thread, when the LiveData becomes
    // active and again after each invalidation.
    return new ComputableLiveData<List<Scheme>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<Scheme> compute() {
        // The observer is registered on the first compute only. Registering on every recompute
        // would add a duplicate observer each time.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("schemes") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // Any change to the schemes table marks the data stale, so compute reruns and
              // observers receive a fresh list.
              invalidate();
            }
          };
          // A weak observer does not by itself keep this LiveData reachable.
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfIdStr = _cursor.getColumnIndexOrThrow("id_str");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfDateChange = _cursor.getColumnIndexOrThrow("date_change");
          final int _cursorIndexOfBackground = _cursor.getColumnIndexOrThrow("background");
          final int _cursorIndexOfRows = _cursor.getColumnIndexOrThrow("rows");
          // Presized to the row count. An empty table yields an empty list, not null.
          final List<Scheme> _result = new ArrayList<Scheme>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Scheme _item;
            _item = new Scheme();
            final String _tmpId_str;
            _tmpId_str = _cursor.getString(_cursorIndexOfIdStr);
            _item.setId_str(_tmpId_str);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName);
            final Long _tmpDateChange;
            // getLong returns a primitive and cannot express NULL, so the column is checked first
            // to keep a missing date as null.
            if (_cursor.isNull(_cursorIndexOfDateChange)) {
              _tmpDateChange = null;
            } else {
              _tmpDateChange = _cursor.getLong(_cursorIndexOfDateChange);
            }
            _item.setDateChange(_tmpDateChange);
            final int _tmpBackground;
            _tmpBackground = _cursor.getInt(_cursorIndexOfBackground);
            _item.setBackground(_tmpBackground);
            final List<Row> _tmpRows;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfRows);
            // The stored JSON is parsed back into Row objects. A NULL column gives a null rows
            // list.
            _tmpRows = __schemeDataConverter.toSchemeList(_tmp);
            _item.setRows(_tmpRows);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Runs when this object is garbage-collected, since the same statement stays in use for
        // every recompute until then.
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public Scheme load(String id_str) {
    final String _sql = "SELECT * FROM schemes WHERE id_str = ?";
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
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfDateChange = _cursor.getColumnIndexOrThrow("date_change");
      final int _cursorIndexOfBackground = _cursor.getColumnIndexOrThrow("background");
      final int _cursorIndexOfRows = _cursor.getColumnIndexOrThrow("rows");
      final Scheme _result;
      // Only the first matching row is mapped. No match returns null.
      if(_cursor.moveToFirst()) {
        _result = new Scheme();
        final String _tmpId_str;
        _tmpId_str = _cursor.getString(_cursorIndexOfIdStr);
        _result.setId_str(_tmpId_str);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final Long _tmpDateChange;
        if (_cursor.isNull(_cursorIndexOfDateChange)) {
          _tmpDateChange = null;
        } else {
          _tmpDateChange = _cursor.getLong(_cursorIndexOfDateChange);
        }
        _result.setDateChange(_tmpDateChange);
        final int _tmpBackground;
        _tmpBackground = _cursor.getInt(_cursorIndexOfBackground);
        _result.setBackground(_tmpBackground);
        final List<Row> _tmpRows;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfRows);
        _tmpRows = __schemeDataConverter.toSchemeList(_tmp);
        _result.setRows(_tmpRows);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Unlike getAll, the statement is released straight after this one-shot query.
      _statement.release();
    }
  }
}
