/*
 * Each FavoriteDao method is carried out here: upsert and delete run through
 * CoroutinesRoom.execute inside a transaction, count runs a pooled one-argument query that can be
 * cancelled, and observeAll gives Room's invalidation tracker a query to rerun whenever
 * StationsFavorite changes. The insertion adapter and the shared delete statement are built once
 * in init and reused by every call.
 */
package su.lornero.favs

import android.database.Cursor
import android.os.CancellationSignal
import androidx.lifecycle.LiveData
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import java.util.concurrent.Callable

/**
 * Implementation of [FavoriteDao] on top of a [RoomDatabase], in the form of StationDaoImpl.
 */
class FavoriteDao_Impl(__db: RoomDatabase) : FavoriteDao {
  val __db: RoomDatabase

  val __insertionAdapterOfFavorite: EntityInsertionAdapter<Favorite>

  val __preparedStmtOfDelete: SharedSQLiteStatement

  init {
    this.__db = __db
    // INSERT OR REPLACE makes upsert overwrite the row with the same id instead of failing on the
    // primary key.
    this.__insertionAdapterOfFavorite = object : EntityInsertionAdapter<Favorite>(__db) {
      override fun createQuery(): String =
          "INSERT OR REPLACE INTO `StationsFavorite` (`id`,`favorite`) VALUES (?,?)"

      override fun bind(statement: SupportSQLiteStatement, entity: Favorite) {
        statement.bindString(1, entity.tag)
        // The Boolean is stored as 1 or 0, and observeAll reads any nonzero value back as true.
        val _tmp: Int = if (entity.isMarked) 1 else 0
        statement.bindLong(2, _tmp.toLong())
      }
    }
    this.__preparedStmtOfDelete = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        val _query: String = "DELETE FROM StationsFavorite WHERE id = ?"
        return _query
      }
    }
  }

  public override suspend fun upsert(favorite: Favorite) {
    // The true inTransaction argument makes Room run the callable on its transaction dispatcher;
    // the transaction below commits only if insert returns without throwing.
    CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
      public override fun call() {
        __db.beginTransaction()
        try {
          __insertionAdapterOfFavorite.insert(favorite)
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      }
    })
  }

  public override suspend fun delete(tag: String) {
    CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
      public override fun call() {
        // The shared statement is acquired per call and released in the outer finally, even when
        // the delete throws, so later calls can reuse it.
        val _stmt: SupportSQLiteStatement = __preparedStmtOfDelete.acquire()
        _stmt.bindString(1, tag)
        try {
          __db.beginTransaction()
          try {
            _stmt.executeUpdateDelete()
            __db.setTransactionSuccessful()
          } finally {
            __db.endTransaction()
          }
        } finally {
          __preparedStmtOfDelete.release(_stmt)
        }
      }
    })
  }

  public override suspend fun count(tag: String): Int {
    val _sql: String = "SELECT COUNT(*) FROM StationsFavorite WHERE id = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    _statement.bindString(1, tag)
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    // The cancellation signal lets a cancelled coroutine stop the query; the pooled query is
    // released only after the cursor closes.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<Int> {
      public override fun call(): Int {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          // An empty cursor yields 0, though COUNT(*) returns one row.
          val _result: Int = if (_cursor.moveToFirst()) _cursor.getInt(0) else 0
          return _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  public override fun observeAll(): LiveData<List<Favorite>> {
    val _sql: String = "SELECT * FROM StationsFavorite"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    // The query object must live as long as the LiveData, since Room reruns call() on each change
    // to StationsFavorite while the LiveData is observed; it is released only in finalize.
    return __db.invalidationTracker.createLiveData(arrayOf("StationsFavorite"), false, object :
        Callable<List<Favorite>?> {
      public override fun call(): List<Favorite>? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfFavorite: Int = getColumnIndexOrThrow(_cursor, "favorite")
          val _result: MutableList<Favorite> = ArrayList<Favorite>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            _result.add(Favorite(_cursor.getString(_cursorIndexOfId),
                _cursor.getInt(_cursorIndexOfFavorite) != 0))
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      protected fun finalize() {
        _statement.release()
      }
    })
  }
}
