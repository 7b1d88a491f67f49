/*
 * Runs the favorites data access against Room's database. Writes go through CoroutinesRoom.execute
 * inside explicit transactions: one inserts or replaces a whole row, the other deletes rows by
 * artist and title. Reads either return LiveData that Room's invalidation tracker re-runs whenever
 * the FavoriteTrack table changes, or a one-shot suspending count. The count query with its bound
 * arguments is built by countStatement and is shared by the observing read and the one-shot count.
 */
package favorites.dao

import androidx.lifecycle.LiveData
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.createCancellationSignal
import androidx.sqlite.db.SupportSQLiteStatement
import su.lornero.mediabricks.favorites.FavoriteTrack
import java.util.concurrent.Callable

/**
 * Room's implementation of [FavoritesDao] over the FavoriteTrack table;
 * the queries' cursor reading is in [FavoritesQuery] and [FavoritesCountQuery].
 */
class FavoritesDao_Impl(@JvmField val database: RoomDatabase) : FavoritesDao {

  private val insertionAdapterOfFavoriteTrack: EntityInsertionAdapter<FavoriteTrack> =
      object : EntityInsertionAdapter<FavoriteTrack>(database) {
    // OR REPLACE deletes any row that conflicts on a unique constraint and then inserts the new
    // one. nullif turns an id of 0 into NULL while, say, id 7 stays 7. For an INTEGER PRIMARY KEY
    // column, that NULL makes SQLite assign a fresh key.
    override fun createQuery(): String =
        "INSERT OR REPLACE INTO `FavoriteTrack` (`artist`,`title`,`coverUrl`,`url`,`additionalInfo`,`id`) VALUES (?,?,?,?,?,nullif(?, 0))"

    // Indexes 1–6 follow the column order in the INSERT text. The nullable fields go through
    // bindNull when they are null instead of bindString.
    override fun bind(statement: SupportSQLiteStatement, entity: FavoriteTrack) {
      statement.bindString(1, entity.artist)
      statement.bindString(2, entity.title)
      val _tmpCoverUrl: String? = entity.coverUrl
      if (_tmpCoverUrl == null) statement.bindNull(3) else statement.bindString(3, _tmpCoverUrl)
      val _tmpUrl: String? = entity.url
      if (_tmpUrl == null) statement.bindNull(4) else statement.bindString(4, _tmpUrl)
      val _tmpAdditionalInfo: String? = entity.additionalInfo
      if (_tmpAdditionalInfo == null) statement.bindNull(5) else statement.bindString(5, _tmpAdditionalInfo)
      statement.bindLong(6, entity.id.toLong())
    }
  }

  /**
   * A SharedSQLiteStatement reuses one compiled DELETE across calls; every acquire must be paired
   * with a release.
   */
  private val preparedStmtOfRemoveFavorite: SharedSQLiteStatement = object : SharedSQLiteStatement(database) {
    override fun createQuery(): String = "DELETE FROM FavoriteTrack WHERE artist = ? AND title = ?"
  }

  override suspend fun addFavorite(favorite: FavoriteTrack) {
    // true runs the block as a transaction write. Committing only after insert returns means a
    // thrown insert leaves the table unchanged.
    CoroutinesRoom.execute(database, true, Callable {
      database.beginTransaction()
      try {
        insertionAdapterOfFavoriteTrack.insert(favorite)
        database.setTransactionSuccessful()
      } finally {
        database.endTransaction()
      }
    })
  }

  override suspend fun removeFavorite(artist: String, title: String) {
    CoroutinesRoom.execute(database, true, Callable {
      // Arguments are bound before the transaction starts. The outer finally returns the statement
      // even if the delete throws. All rows matching both artist and title are removed, and zero
      // matches is not an error.
      val _stmt: SupportSQLiteStatement = preparedStmtOfRemoveFavorite.acquire()
      _stmt.bindString(1, artist)
      _stmt.bindString(2, title)
      try {
        database.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          database.setTransactionSuccessful()
        } finally {
          database.endTransaction()
        }
      } finally {
        preparedStmtOfRemoveFavorite.release(_stmt)
      }
    })
  }

  /**
   * false marks the query as not transactional. The same bound statement is re-run on every
   * invalidation, so the LiveData emits a new count after each write to FavoriteTrack.
   */
  override fun observeFavorite(artist: String, title: String): LiveData<Int> =
      database.invalidationTracker.createLiveData(arrayOf("FavoriteTrack"), false,
          FavoritesCountQuery(this, countStatement(artist, title)))

  override fun getAll(): LiveData<List<FavoriteTrack>> =
      database.invalidationTracker.createLiveData(arrayOf("FavoriteTrack"), false,
          FavoritesQuery(this, RoomSQLiteQuery.acquire("SELECT * FROM FavoriteTrack", 0)))

  /**
   * A one-shot read with no transaction. The cancellation signal lets cancelling the calling
   * coroutine cancel the running query.
   */
  override suspend fun countFavorites(artist: String, title: String): Int =
      CoroutinesRoom.execute(database, false, createCancellationSignal(),
          FavoritesCountQuery(this, countStatement(artist, title)))

  /**
   * Builds the COUNT query for one artist and title pair. Binding indexes start at 1, and 2 is the
   * number of arguments, so two matching rows yield 2.
   */
  private fun countStatement(artist: String, title: String): RoomSQLiteQuery {
    val _statement: RoomSQLiteQuery =
        RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM FavoriteTrack WHERE artist = ? AND title = ?", 2)
    _statement.bindString(1, artist)
    _statement.bindString(2, title)
    return _statement
  }
}
