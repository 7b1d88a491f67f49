/*
 * Carries out each StationDao method on a RoomDatabase. Insertion adapters bind entity fields by
 * position into INSERT OR REPLACE statements, and shared statements are acquired and released
 * around each delete and the move-to-top upsert. The station readers run their query, gather every
 * station id in a first cursor pass, load the linked genres and favorite rows for those ids in
 * batches, rewind, and build StationWithGenres objects in a second pass. LiveData readers rerun
 * whenever the invalidation tracker reports a write to one of their listed tables, while suspend
 * methods go through CoroutinesRoom.execute.
 */
package station.dao

import android.database.Cursor
import android.os.CancellationSignal
import androidx.collection.ArrayMap
import androidx.collection.LongSparseArray
import androidx.lifecycle.LiveData
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getColumnIndex
import androidx.room.util.query
import androidx.room.util.appendPlaceholders
import androidx.sqlite.db.SupportSQLiteStatement
import su.lornero.favs.Favorite
import su.lornero.record.data.entity.Genre
import su.lornero.record.data.entity.Station
import su.lornero.record.data.entity.StationGenreCrossRef
import su.lornero.record.data.entity.StationWithGenres
import su.lornero.record.data.entity.StationsOrder
import su.lornero.record.network.response.StationsResponse
import java.util.concurrent.Callable

/**
 * Implementation of [StationDao] on top of a [RoomDatabase].
 */
internal class StationDaoImpl(__db: RoomDatabase) : StationDao() {
  /**
   * Every adapter, shared statement and query below runs on this database. Its transactions nest,
   * so writes called from replaceAllFromResponse join that outer transaction.
   */
  val __db: RoomDatabase

  /**
   * Bind positions 1 to 11 in bind follow the column list in createQuery, so a new column must be
   * added to both at the same position.
   */
  val __insertionAdapterOfStation: EntityInsertionAdapter<Station>

  /**
   * Serves genres and tags alike; only the type column tells them apart.
   */
  val __insertionAdapterOfGenre: EntityInsertionAdapter<Genre>

  /**
   * Writes one row per station and genre pair, which __fetchRelationshipGenre later joins back to
   * Genre by stationId.
   */
  val __insertionAdapterOfStationGenreCrossRef: EntityInsertionAdapter<StationGenreCrossRef>

  /**
   * Used only by updateStationsOrder.
   */
  val __insertionAdapterOfStationsOrder: EntityInsertionAdapter<StationsOrder>

  /**
   * Each shared statement compiles its SQL once and reuses it when no other caller holds it;
   * callers release it in a finally block so it can be handed out again.
   */
  val __preparedStmtOfDeleteAllStations: SharedSQLiteStatement

  val __preparedStmtOfDeleteAllGenres: SharedSQLiteStatement

  val __preparedStmtOfDeleteAllCrossRefs: SharedSQLiteStatement

  /**
   * Backs moveStationToTop. Its only placeholder is the station id, and the subquery computes the
   * weight when the statement runs.
   */
  val __preparedStmtOfUpsertStationOrder: SharedSQLiteStatement

  init {
    this.__db = __db
    this.__insertionAdapterOfStation = object : EntityInsertionAdapter<Station>(__db) {
      // OR REPLACE matches OnConflictStrategy.REPLACE on the DAO: a stored row that breaks a
      // uniqueness constraint is deleted before the new one is inserted.
      override fun createQuery(): String =
          "INSERT OR REPLACE INTO `Station` (`id`,`prefix`,`title`,`tooltip`,`sort`,`is_new`,`icon_fill_white`,`stream_64`,`stream_128`,`stream_320`,`stream_hls`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"

      override fun bind(statement: SupportSQLiteStatement, entity: Station) {
        // Integer fields are bound as longs, and each nullable text field binds NULL when absent
        // instead of a string.
        statement.bindLong(1, entity.id.toLong())
        if (entity.prefix == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, entity.prefix)
        }
        if (entity.title == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, entity.title)
        }
        if (entity.tooltip == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, entity.tooltip)
        }
        statement.bindLong(5, entity.sort.toLong())
        // is_new is stored as 1 or 0; the readers turn it back into a Boolean by testing for
        // nonzero.
        val _tmp: Int = if (entity.is_new) 1 else 0
        statement.bindLong(6, _tmp.toLong())
        if (entity.icon_fill_white == null) {
          statement.bindNull(7)
        } else {
          statement.bindString(7, entity.icon_fill_white)
        }
        if (entity.stream_64 == null) {
          statement.bindNull(8)
        } else {
          statement.bindString(8, entity.stream_64)
        }
        if (entity.stream_128 == null) {
          statement.bindNull(9)
        } else {
          statement.bindString(9, entity.stream_128)
        }
        if (entity.stream_320 == null) {
          statement.bindNull(10)
        } else {
          statement.bindString(10, entity.stream_320)
        }
        if (entity.stream_hls == null) {
          statement.bindNull(11)
        } else {
          statement.bindString(11, entity.stream_hls)
        }
      }
    }
    this.__insertionAdapterOfGenre = object : EntityInsertionAdapter<Genre>(__db) {
      override fun createQuery(): String =
          "INSERT OR REPLACE INTO `Genre` (`id`,`name`,`svg`,`type`) VALUES (?,?,?,?)"

      override fun bind(statement: SupportSQLiteStatement, entity: Genre) {
        statement.bindLong(1, entity.id.toLong())
        if (entity.name == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, entity.name)
        }
        if (entity.svg == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, entity.svg)
        }
        if (entity.type == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, entity.type)
        }
      }
    }
    this.__insertionAdapterOfStationGenreCrossRef = object :
        EntityInsertionAdapter<StationGenreCrossRef>(__db) {
      override fun createQuery(): String =
          "INSERT OR REPLACE INTO `StationGenreCrossRef` (`stationId`,`genreId`) VALUES (?,?)"

      override fun bind(statement: SupportSQLiteStatement, entity: StationGenreCrossRef) {
        statement.bindLong(1, entity.stationId.toLong())
        statement.bindLong(2, entity.genreId.toLong())
      }
    }
    this.__insertionAdapterOfStationsOrder = object : EntityInsertionAdapter<StationsOrder>(__db) {
      override fun createQuery(): String =
          "INSERT OR REPLACE INTO `StationsOrder` (`id`,`weight`) VALUES (?,?)"

      // id is bound as text, or as NULL when absent. weight is the value observeAllStations uses
      // in place of a station's sort.
      override fun bind(statement: SupportSQLiteStatement, entity: StationsOrder) {
        if (entity.id == null) {
          statement.bindNull(1)
        } else {
          statement.bindString(1, entity.id)
        }
        statement.bindLong(2, entity.weight.toLong())
      }
    }
    this.__preparedStmtOfDeleteAllStations = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        val _query: String = "DELETE FROM Station"
        return _query
      }
    }
    this.__preparedStmtOfDeleteAllGenres = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        val _query: String = "DELETE FROM Genre"
        return _query
      }
    }
    this.__preparedStmtOfDeleteAllCrossRefs = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        val _query: String = "DELETE FROM StationGenreCrossRef"
        return _query
      }
    }
    this.__preparedStmtOfUpsertStationOrder = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        val _query: String =
            "REPLACE INTO stationsorder (weight, id) VALUES ((SELECT MIN(sort)-1 FROM (SELECT weight as sort FROM stationsorder UNION  SELECT sort FROM station)), ?)"
        return _query
      }
    }
  }

  /**
   * Fails on the main thread unless the database allows main-thread queries. The delete runs in
   * its own transaction, which nests inside the outer one when called from replaceAllFromResponse.
   * The statement is released even if the delete throws.
   */
  public override fun deleteAllStations() {
    __db.assertNotMainThread()
    val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteAllStations.acquire()
    try {
      __db.beginTransaction()
      try {
        // A DELETE with no WHERE removes every row; the returned count is ignored.
        _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    } finally {
      __preparedStmtOfDeleteAllStations.release(_stmt)
    }
  }

  /**
   * Removes genres and tags alike, since both live in the Genre table.
   */
  public override fun deleteAllGenres() {
    __db.assertNotMainThread()
    val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteAllGenres.acquire()
    try {
      __db.beginTransaction()
      try {
        _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    } finally {
      __preparedStmtOfDeleteAllGenres.release(_stmt)
    }
  }

  /**
   * Removes only the links; the station and genre rows are left as they are.
   */
  public override fun deleteAllCrossRefs() {
    __db.assertNotMainThread()
    val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteAllCrossRefs.acquire()
    try {
      __db.beginTransaction()
      try {
        _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    } finally {
      __preparedStmtOfDeleteAllCrossRefs.release(_stmt)
    }
  }

  /**
   * Emits every station ordered by its effective sort, with its genres and favorite state
   * attached.
   */
  public override fun observeAllStations(): LiveData<List<StationWithGenres>> {
    val _sql: String =
        "SELECT IFNULL(weight, station.sort) as sort, station.is_new, station.id, station.prefix, station.title, station.tooltip, station.icon_fill_white, station.stream_64, station.stream_128, station.stream_320, station.stream_hls FROM station LEFT JOIN stationsorder ON station.id = stationsorder.id ORDER BY sort"
    // Takes no arguments. It stays acquired for the life of the LiveData and goes back to Room's
    // pool only through finalize below.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    // Room reruns call whenever any listed table is written, stationsorder included, so
    // moveStationToTop and updateStationsOrder reorder the emitted list. StationsFavorite is
    // listed because favorites are loaded too. Passing true runs call on Room's transaction
    // executor.
    return __db.invalidationTracker.createLiveData(arrayOf("StationGenreCrossRef",
        "Genre", "StationsFavorite", "station", "stationsorder"), true, object :
        Callable<List<StationWithGenres>?> {
      public override fun call(): List<StationWithGenres>? {
        __db.beginTransaction()
        try {
        val _cursor: Cursor = query(__db, _statement, true, null)
        try {
          // Looked up by name, each index throws IllegalArgumentException if its column is
          // missing; "sort" resolves to the IFNULL alias, not the stored column.
          val _cursorIndexOfSort: Int = _cursor.getColumnIndexOrThrow("sort")
          val _cursorIndexOfIsNew: Int = _cursor.getColumnIndexOrThrow("is_new")
          val _cursorIndexOfId: Int = _cursor.getColumnIndexOrThrow("id")
          val _cursorIndexOfPrefix: Int = _cursor.getColumnIndexOrThrow("prefix")
          val _cursorIndexOfTitle: Int = _cursor.getColumnIndexOrThrow("title")
          val _cursorIndexOfTooltip: Int = _cursor.getColumnIndexOrThrow("tooltip")
          val _cursorIndexOfIconFillWhite: Int = _cursor.getColumnIndexOrThrow(
              "icon_fill_white")
          val _cursorIndexOfStream64: Int = _cursor.getColumnIndexOrThrow("stream_64")
          val _cursorIndexOfStream128: Int = _cursor.getColumnIndexOrThrow("stream_128")
          val _cursorIndexOfStream320: Int = _cursor.getColumnIndexOrThrow("stream_320")
          val _cursorIndexOfStreamHls: Int = _cursor.getColumnIndexOrThrow("stream_hls")
          // Genre lists are keyed by the numeric id, and favorites by the same id read as text;
          // the fetch helpers fill both before any station is built.
          val _collectionGenres: LongSparseArray<ArrayList<Genre>> = LongSparseArray<ArrayList<Genre>>()
          val _collectionFavorites: ArrayMap<String, Favorite?> = ArrayMap<String, Favorite?>()
          while (_cursor.moveToNext()) {
            val _tmpKey: Long = _cursor.getLong(_cursorIndexOfId)
            // A station id seen twice keeps the one list made for it first.
            if (!_collectionGenres.containsKey(_tmpKey)) {
              _collectionGenres.put(_tmpKey, ArrayList<Genre>())
            }
            // With a NULL id no favorites key is added, so that station later gets a null
            // favorite.
            val _tmpKey_1: String? = if (_cursor.isNull(_cursorIndexOfId)) null else _cursor.getString(_cursorIndexOfId)
            if (_tmpKey_1 != null) {
              _collectionFavorites.put(_tmpKey_1, null)
            }
          }
          _cursor.moveToPosition(-1)
          // Fills the existing lists in place, whereas the favorites helper replaces the null
          // values in its map.
          __fetchRelationshipGenre(_collectionGenres)
          __fetchRelationshipStationsFavorite(_collectionFavorites)
          // Sized to the row count, one result per station row.
          val _result: MutableList<StationWithGenres> = ArrayList<StationWithGenres>(_cursor.getCount())
          // The second pass follows the cursor's order, so the ORDER BY sort carries over into the
          // emitted list.
          while (_cursor.moveToNext()) {
            val _item: StationWithGenres
            val _tmpId: Int = _cursor.getInt(_cursorIndexOfId)
            val _tmpPrefix: String?
            if (_cursor.isNull(_cursorIndexOfPrefix)) {
              _tmpPrefix = null
            } else {
              _tmpPrefix = _cursor.getString(_cursorIndexOfPrefix)
            }
            val _tmpTitle: String?
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle)
            }
            val _tmpTooltip: String?
            if (_cursor.isNull(_cursorIndexOfTooltip)) {
              _tmpTooltip = null
            } else {
              _tmpTooltip = _cursor.getString(_cursorIndexOfTooltip)
            }
            // Holds the IFNULL result, so the Station carries its effective order rather than its
            // stored sort.
            val _tmpSort: Int = _cursor.getInt(_cursorIndexOfSort)
            val _tmpIs_new: Boolean
            val _tmp: Int = _cursor.getInt(_cursorIndexOfIsNew)
            _tmpIs_new = _tmp != 0
            val _tmpIcon_fill_white: String?
            if (_cursor.isNull(_cursorIndexOfIconFillWhite)) {
              _tmpIcon_fill_white = null
            } else {
              _tmpIcon_fill_white = _cursor.getString(_cursorIndexOfIconFillWhite)
            }
            val _tmpStream_64: String?
            if (_cursor.isNull(_cursorIndexOfStream64)) {
              _tmpStream_64 = null
            } else {
              _tmpStream_64 = _cursor.getString(_cursorIndexOfStream64)
            }
            val _tmpStream_128: String?
            if (_cursor.isNull(_cursorIndexOfStream128)) {
              _tmpStream_128 = null
            } else {
              _tmpStream_128 = _cursor.getString(_cursorIndexOfStream128)
            }
            val _tmpStream_320: String?
            if (_cursor.isNull(_cursorIndexOfStream320)) {
              _tmpStream_320 = null
            } else {
              _tmpStream_320 = _cursor.getString(_cursorIndexOfStream320)
            }
            val _tmpStream_hls: String?
            if (_cursor.isNull(_cursorIndexOfStreamHls)) {
              _tmpStream_hls = null
            } else {
              _tmpStream_hls = _cursor.getString(_cursorIndexOfStreamHls)
            }
            // prefix, title, tooltip, icon_fill_white and every stream column must be non-null. A
            // NULL in any of them, in any one row, makes !! throw NullPointerException and fails
            // this whole refresh, not just that row.
            val _tmpStation = Station(_tmpId, _tmpPrefix!!, _tmpTitle!!, _tmpTooltip!!, _tmpSort, _tmpIs_new,
                _tmpIcon_fill_white!!, _tmpStream_64!!, _tmpStream_128!!, _tmpStream_320!!,
                _tmpStream_hls!!)
            val _tmpKey_3: String? = if (_cursor.isNull(_cursorIndexOfId)) null else _cursor.getString(_cursorIndexOfId)
            // The genre lookup is never null, because the first pass made a list for every id. The
            // favorite is null when no StationsFavorite row matched.
            _item = StationWithGenres(_tmpStation, _collectionGenres.get(_cursor.getLong(_cursorIndexOfId))!!,
                if (_tmpKey_3 != null) _collectionFavorites.get(_tmpKey_3) else null)
            _result.add(_item)
          }
          __db.setTransactionSuccessful()
          return _result
        } finally {
          _cursor.close()
        }
        } finally {
          __db.endTransaction()
        }
      }

      // Returns the pooled query once this callable is garbage-collected, since each refresh
      // reruns it.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Reads once what observeAllStations emits, with the same query and order.
   */
  public override suspend fun getStationsWithGenres(): List<StationWithGenres> {
    val _sql: String =
        "SELECT IFNULL(weight, station.sort) as sort, station.is_new, station.id, station.prefix, station.title, station.tooltip, station.icon_fill_white, station.stream_64, station.stream_128, station.stream_320, station.stream_hls FROM station LEFT JOIN stationsorder ON station.id = stationsorder.id ORDER BY sort"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    // Passing true runs the callable in Room's transaction context; the signal is cancelled when
    // the calling coroutine is cancelled.
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, object : Callable<List<StationWithGenres>> {
      override fun call(): List<StationWithGenres> {
        // One transaction covers the query and both relation loads, as in observeAllStations.
        __db.beginTransaction()
        try {
        // These fixed positions follow the SELECT list: sort, is_new, id, prefix, title, tooltip,
        // icon_fill_white, then the four streams. Changing that list means renumbering these.
        val _cursorIndexOfSort: Int = 0
        val _cursorIndexOfIsNew: Int = 1
        val _cursorIndexOfId: Int = 2
        val _cursorIndexOfPrefix: Int = 3
        val _cursorIndexOfTitle: Int = 4
        val _cursorIndexOfTooltip: Int = 5
        val _cursorIndexOfIconFillWhite: Int = 6
        val _cursorIndexOfStream64: Int = 7
        val _cursorIndexOfStream128: Int = 8
        val _cursorIndexOfStream320: Int = 9
        val _cursorIndexOfStreamHls: Int = 10
        val _result: MutableList<StationWithGenres>
        val __cursor: Cursor = query(__db, _statement, true, null)
        try {
          val _collectionGenres: LongSparseArray<ArrayList<Genre>> = LongSparseArray<ArrayList<Genre>>()
          val _collectionFavorites: ArrayMap<String, Favorite?> =
              ArrayMap<String, Favorite?>()
          while (__cursor.moveToNext()) {
            val _tmpKey: Long = __cursor.getLong(_cursorIndexOfId)
            if (!_collectionGenres.containsKey(_tmpKey)) {
              _collectionGenres.put(_tmpKey, ArrayList<Genre>())
            }
            val _tmpKey_1: String?
            if (__cursor.isNull(_cursorIndexOfId)) {
              _tmpKey_1 = null
            } else {
              _tmpKey_1 = __cursor.getString(_cursorIndexOfId)
            }
            if (_tmpKey_1 != null) {
              _collectionFavorites.put(_tmpKey_1, null)
            }
          }
          __cursor.moveToPosition(-1)
          __fetchRelationshipGenre(_collectionGenres)
          __fetchRelationshipStationsFavorite(_collectionFavorites)
          _result = ArrayList<StationWithGenres>(__cursor.getCount())
          while (__cursor.moveToNext()) {
            val _item: StationWithGenres
            val _tmpStation: Station
            // Position 0 is the IFNULL result, so a weight replaces the stored sort here too.
            val _tmpSort: Int = __cursor.getInt(_cursorIndexOfSort)
            val _tmpIs_new: Boolean
            val _tmp: Int = __cursor.getInt(_cursorIndexOfIsNew)
            _tmpIs_new = _tmp != 0
            val _tmpId: Int = __cursor.getInt(_cursorIndexOfId)
            val _tmpPrefix: String?
            if (__cursor.isNull(_cursorIndexOfPrefix)) {
              _tmpPrefix = null
            } else {
              _tmpPrefix = __cursor.getString(_cursorIndexOfPrefix)
            }
            val _tmpTitle: String?
            if (__cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null
            } else {
              _tmpTitle = __cursor.getString(_cursorIndexOfTitle)
            }
            val _tmpTooltip: String?
            if (__cursor.isNull(_cursorIndexOfTooltip)) {
              _tmpTooltip = null
            } else {
              _tmpTooltip = __cursor.getString(_cursorIndexOfTooltip)
            }
            val _tmpIcon_fill_white: String?
            if (__cursor.isNull(_cursorIndexOfIconFillWhite)) {
              _tmpIcon_fill_white = null
            } else {
              _tmpIcon_fill_white = __cursor.getString(_cursorIndexOfIconFillWhite)
            }
            val _tmpStream_64: String?
            if (__cursor.isNull(_cursorIndexOfStream64)) {
              _tmpStream_64 = null
            } else {
              _tmpStream_64 = __cursor.getString(_cursorIndexOfStream64)
            }
            val _tmpStream_128: String?
            if (__cursor.isNull(_cursorIndexOfStream128)) {
              _tmpStream_128 = null
            } else {
              _tmpStream_128 = __cursor.getString(_cursorIndexOfStream128)
            }
            val _tmpStream_320: String?
            if (__cursor.isNull(_cursorIndexOfStream320)) {
              _tmpStream_320 = null
            } else {
              _tmpStream_320 = __cursor.getString(_cursorIndexOfStream320)
            }
            val _tmpStream_hls: String?
            if (__cursor.isNull(_cursorIndexOfStreamHls)) {
              _tmpStream_hls = null
            } else {
              _tmpStream_hls = __cursor.getString(_cursorIndexOfStreamHls)
            }
            // Same precondition as in observeAllStations: any NULL text column makes !! throw.
            _tmpStation = Station(_tmpId, _tmpPrefix!!, _tmpTitle!!, _tmpTooltip!!,
                _tmpSort, _tmpIs_new, _tmpIcon_fill_white!!,
                _tmpStream_64!!, _tmpStream_128!!, _tmpStream_320!!, _tmpStream_hls!!)
            val _tmpGenresCollection: ArrayList<Genre>?
            val _tmpKey_2: Long = __cursor.getLong(_cursorIndexOfId)
            // The id is read as a long here to match the key type of the genre map.
            _tmpGenresCollection = _collectionGenres.get(_tmpKey_2)
            val _tmpFavoriteCollection: Favorite?
            val _tmpKey_3: String?
            if (__cursor.isNull(_cursorIndexOfId)) {
              _tmpKey_3 = null
            } else {
              _tmpKey_3 = __cursor.getString(_cursorIndexOfId)
            }
            // The id read as text finds the favorite; with no StationsFavorite row, the null
            // stored in the first pass comes back.
            if (_tmpKey_3 != null) {
              _tmpFavoriteCollection = _collectionFavorites.get(_tmpKey_3)
            } else {
              _tmpFavoriteCollection = null
            }
            _item =
                StationWithGenres(_tmpStation, _tmpGenresCollection!!, _tmpFavoriteCollection)
            _result.add(_item)
          }
        } finally {
          __cursor.close()
          // Unlike the LiveData readers, this one-shot read releases its statement as soon as the
          // cursor is closed.
          _statement.release()
        }
        // Sits after the cursor's finally block, so the cursor is closed and the statement
        // released before the transaction is marked successful.
        __db.setTransactionSuccessful()
        return _result
        } finally {
          __db.endTransaction()
        }
      }
    })
  }

  /**
   * Emits the station with the given id, or null when there is none.
   */
  public override fun observeStationById(id: Int): LiveData<StationWithGenres> {
    val _sql: String = "SELECT * FROM station WHERE id=?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    // The id is bound once here and reused on every refresh.
    _statement.bindLong(_argIndex, id.toLong())
    // stationsorder is not in this list and the query is SELECT *, so sort is the stored station
    // sort. Weight changes neither apply here nor trigger a refresh.
    return __db.invalidationTracker.createLiveData(arrayOf("StationGenreCrossRef", "Genre",
        "StationsFavorite", "station"), true, object : Callable<StationWithGenres?> {
      public override fun call(): StationWithGenres? {
        // Keeps the station row and the genre and favorite lookups on one snapshot; a throw skips
        // setTransactionSuccessful, so it rolls back.
        __db.beginTransaction()
        try {
        val __cursor: Cursor = query(__db, _statement, true, null)
        try {
          // Indexes are resolved by name: columns added by migrations sit at the end of a migrated
          // table, so SELECT * does not give one fixed order.
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(__cursor, "id")
          val _cursorIndexOfPrefix: Int = getColumnIndexOrThrow(__cursor, "prefix")
          val _cursorIndexOfTitle: Int = getColumnIndexOrThrow(__cursor, "title")
          val _cursorIndexOfTooltip: Int = getColumnIndexOrThrow(__cursor, "tooltip")
          val _cursorIndexOfSort: Int = getColumnIndexOrThrow(__cursor, "sort")
          val _cursorIndexOfIsNew: Int = getColumnIndexOrThrow(__cursor, "is_new")
          val _cursorIndexOfIconFillWhite: Int = getColumnIndexOrThrow(__cursor, "icon_fill_white")
          val _cursorIndexOfStream64: Int = getColumnIndexOrThrow(__cursor, "stream_64")
          val _cursorIndexOfStream128: Int = getColumnIndexOrThrow(__cursor, "stream_128")
          val _cursorIndexOfStream320: Int = getColumnIndexOrThrow(__cursor, "stream_320")
          val _cursorIndexOfStreamHls: Int = getColumnIndexOrThrow(__cursor, "stream_hls")
          val _collectionGenres: LongSparseArray<ArrayList<Genre>> = LongSparseArray<ArrayList<Genre>>()
          val _collectionFavorites: ArrayMap<String, Favorite?> = ArrayMap<String, Favorite?>()
          // Collects keys from every matching row, though only the first row is built below.
          while (__cursor.moveToNext()) {
            val _tmpKey: Long = __cursor.getLong(_cursorIndexOfId)
            if (!_collectionGenres.containsKey(_tmpKey)) {
              _collectionGenres.put(_tmpKey, ArrayList<Genre>())
            }
            val _tmpKey_1: String? = if (__cursor.isNull(_cursorIndexOfId)) null else __cursor.getString(_cursorIndexOfId)
            if (_tmpKey_1 != null) {
              _collectionFavorites.put(_tmpKey_1, null)
            }
          }
          __cursor.moveToPosition(-1)
          __fetchRelationshipGenre(_collectionGenres)
          __fetchRelationshipStationsFavorite(_collectionFavorites)
          val _result: StationWithGenres?
          if (__cursor.moveToFirst()) {
            val _tmpSort: Int = __cursor.getInt(_cursorIndexOfSort)
            val _tmpIs_new: Boolean
            val _tmp: Int = __cursor.getInt(_cursorIndexOfIsNew)
            _tmpIs_new = _tmp != 0
            val _tmpId: Int = __cursor.getInt(_cursorIndexOfId)
            val _tmpPrefix: String?
            if (__cursor.isNull(_cursorIndexOfPrefix)) {
              _tmpPrefix = null
            } else {
              _tmpPrefix = __cursor.getString(_cursorIndexOfPrefix)
            }
            val _tmpTitle: String?
            if (__cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null
            } else {
              _tmpTitle = __cursor.getString(_cursorIndexOfTitle)
            }
            val _tmpTooltip: String?
            if (__cursor.isNull(_cursorIndexOfTooltip)) {
              _tmpTooltip = null
            } else {
              _tmpTooltip = __cursor.getString(_cursorIndexOfTooltip)
            }
            val _tmpIcon_fill_white: String?
            if (__cursor.isNull(_cursorIndexOfIconFillWhite)) {
              _tmpIcon_fill_white = null
            } else {
              _tmpIcon_fill_white = __cursor.getString(_cursorIndexOfIconFillWhite)
            }
            val _tmpStream_64: String?
            if (__cursor.isNull(_cursorIndexOfStream64)) {
              _tmpStream_64 = null
            } else {
              _tmpStream_64 = __cursor.getString(_cursorIndexOfStream64)
            }
            val _tmpStream_128: String?
            if (__cursor.isNull(_cursorIndexOfStream128)) {
              _tmpStream_128 = null
            } else {
              _tmpStream_128 = __cursor.getString(_cursorIndexOfStream128)
            }
            val _tmpStream_320: String?
            if (__cursor.isNull(_cursorIndexOfStream320)) {
              _tmpStream_320 = null
            } else {
              _tmpStream_320 = __cursor.getString(_cursorIndexOfStream320)
            }
            val _tmpStream_hls: String?
            if (__cursor.isNull(_cursorIndexOfStreamHls)) {
              _tmpStream_hls = null
            } else {
              _tmpStream_hls = __cursor.getString(_cursorIndexOfStreamHls)
            }
            // Same non-null requirement as the list readers.
            val _tmpStation = Station(_tmpId, _tmpPrefix!!, _tmpTitle!!, _tmpTooltip!!, _tmpSort,
                _tmpIs_new, _tmpIcon_fill_white!!, _tmpStream_64!!, _tmpStream_128!!, _tmpStream_320!!,
                _tmpStream_hls!!)
            val _tmpKey_3: String? = if (__cursor.isNull(_cursorIndexOfId)) null else __cursor.getString(_cursorIndexOfId)
            _result = StationWithGenres(_tmpStation, _collectionGenres.get(__cursor.getLong(_cursorIndexOfId))!!,
                if (_tmpKey_3 != null) _collectionFavorites.get(_tmpKey_3) else null)
          } else {
            _result = null
          }
          __db.setTransactionSuccessful()
          return _result
        } finally {
          __cursor.close()
        }
        } finally {
          __db.endTransaction()
        }
      }

      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Emits all genres and tags, with the genre whose id is 290 first.
   */
  public override fun observeGenres(): LiveData<List<Genre>> {
    val _sql: String = "SELECT * FROM genre order by (`id` = 290) desc"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    // Only the genre table is watched. Passing false uses Room's ordinary query executor, because
    // a single query reading one table needs no transaction.
    return __db.invalidationTracker.createLiveData(arrayOf("genre"), false, object :
        Callable<List<Genre>?> {
      public override fun call(): List<Genre>? {
        // Queried outside any transaction; one statement gives a consistent result on its own.
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfId: Int = _cursor.getColumnIndexOrThrow("id")
          val _cursorIndexOfName: Int = _cursor.getColumnIndexOrThrow("name")
          val _cursorIndexOfSvg: Int = _cursor.getColumnIndexOrThrow("svg")
          val _cursorIndexOfType: Int = _cursor.getColumnIndexOrThrow("type")
          val _result: MutableList<Genre> = ArrayList<Genre>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: Genre
            val _tmpId: Int = _cursor.getInt(_cursorIndexOfId)
            val _tmpName: String?
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName)
            }
            val _tmpSvg: String?
            if (_cursor.isNull(_cursorIndexOfSvg)) {
              _tmpSvg = null
            } else {
              _tmpSvg = _cursor.getString(_cursorIndexOfSvg)
            }
            val _tmpType: String?
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType)
            }
            // name must be non-null or !! throws NullPointerException; svg and type may stay null.
            _item = Genre(_tmpId, _tmpName!!, _tmpSvg, _tmpType)
            _result.add(_item)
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

  /**
   * insert binds and executes once per element. An empty list writes nothing, and the transaction
   * still commits. A row with a clashing key replaces the stored one.
   */
  public override fun insertStations(stations: ArrayList<Station>) {
    __db.assertNotMainThread()
    __db.beginTransaction()
    try {
      __insertionAdapterOfStation.insert(stations)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Called twice by replaceAllFromResponse, first for genres and then for tags, each call in its
   * own nested transaction.
   */
  public override fun insertGenres(genres: ArrayList<Genre>) {
    __db.assertNotMainThread()
    __db.beginTransaction()
    try {
      __insertionAdapterOfGenre.insert(genres)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Writes the links exactly as given; nothing in this method checks that the station or genre
   * rows exist.
   */
  public override fun insertCrossRefs(crossRefs: ArrayList<StationGenreCrossRef>) {
    __db.assertNotMainThread()
    __db.beginTransaction()
    try {
      __insertionAdapterOfStationGenreCrossRef.insert(crossRefs)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Runs on Room's transaction executor; each row replaces any stored row with a clashing key.
   */
  public override suspend fun updateStationsOrder(stations: List<StationsOrder>) {
    return CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
      // CoroutinesRoom.execute already supplies a transaction context, and the begin here nests
      // inside it.
      public override fun call() {
        __db.beginTransaction()
        try {
          __insertionAdapterOfStationsOrder.insert(stations)
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      }
    })
  }

  /**
   * Lifts one station above all others in observeAllStations by giving it the lowest weight. For
   * example, with stored sorts 1 to 5 and no weights, a first call writes weight 0. A second call
   * for another station writes -1, so the station moved last is listed first.
   */
  public override suspend fun moveStationToTop(id: Int): Unit {
    return CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
      public override fun call() {
        val _stmt: SupportSQLiteStatement = __preparedStmtOfUpsertStationOrder.acquire()
        var _argIndex: Int = 1
        // The id is bound before the transaction opens. The weight subquery runs only at
        // executeInsert, so it sees every weight already stored.
        _stmt.bindLong(_argIndex, id.toLong())
        try {
          __db.beginTransaction()
          try {
            // The returned row id is not used. If both station and stationsorder are empty, MIN is
            // NULL, and so is the weight written.
            _stmt.executeInsert()
            __db.setTransactionSuccessful()
          } finally {
            __db.endTransaction()
          }
        } finally {
          __preparedStmtOfUpsertStationOrder.release(_stmt)
        }
      }
    })
  }

  /**
   * The super body's delete and insert calls each begin a transaction of their own, and these nest
   * inside this one. An exception anywhere skips setTransactionSuccessful, and the whole
   * replacement rolls back.
   */
  public override fun replaceAllFromResponse(response: StationsResponse) {
    __db.beginTransaction()
    try {
      super.replaceAllFromResponse(response)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  public override fun searchStations(text: String?): LiveData<List<StationWithGenres>> {
    val _sql: String = "SELECT * FROM station WHERE title LIKE '%' || ? || '%'"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    // A null text makes the LIKE pattern NULL, so the search returns an empty list.
    if (text == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, text)
    }
    // As in observeStationById, stationsorder is not watched.
    return __db.invalidationTracker.createLiveData(arrayOf("StationGenreCrossRef", "Genre",
        "StationsFavorite", "station"), true, object : Callable<List<StationWithGenres>?> {
      public override fun call(): List<StationWithGenres>? {
        // Keeps the station rows and the genre and favorite lookups on one snapshot; a throw skips
        // setTransactionSuccessful, so it rolls back.
        __db.beginTransaction()
        try {
        val __cursor: Cursor = query(__db, _statement, true, null)
        try {
          // Resolved by name, as in observeStationById. Here too the raw sort is returned, without
          // any weight.
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(__cursor, "id")
          val _cursorIndexOfPrefix: Int = getColumnIndexOrThrow(__cursor, "prefix")
          val _cursorIndexOfTitle: Int = getColumnIndexOrThrow(__cursor, "title")
          val _cursorIndexOfTooltip: Int = getColumnIndexOrThrow(__cursor, "tooltip")
          val _cursorIndexOfSort: Int = getColumnIndexOrThrow(__cursor, "sort")
          val _cursorIndexOfIsNew: Int = getColumnIndexOrThrow(__cursor, "is_new")
          val _cursorIndexOfIconFillWhite: Int = getColumnIndexOrThrow(__cursor, "icon_fill_white")
          val _cursorIndexOfStream64: Int = getColumnIndexOrThrow(__cursor, "stream_64")
          val _cursorIndexOfStream128: Int = getColumnIndexOrThrow(__cursor, "stream_128")
          val _cursorIndexOfStream320: Int = getColumnIndexOrThrow(__cursor, "stream_320")
          val _cursorIndexOfStreamHls: Int = getColumnIndexOrThrow(__cursor, "stream_hls")
          val _collectionGenres: LongSparseArray<ArrayList<Genre>> = LongSparseArray<ArrayList<Genre>>()
          val _collectionFavorites: ArrayMap<String, Favorite?> = ArrayMap<String, Favorite?>()
          while (__cursor.moveToNext()) {
            val _tmpKey: Long = __cursor.getLong(_cursorIndexOfId)
            if (!_collectionGenres.containsKey(_tmpKey)) {
              _collectionGenres.put(_tmpKey, ArrayList<Genre>())
            }
            val _tmpKey_1: String? = if (__cursor.isNull(_cursorIndexOfId)) null else __cursor.getString(_cursorIndexOfId)
            if (_tmpKey_1 != null) {
              _collectionFavorites.put(_tmpKey_1, null)
            }
          }
          // The collecting loop left the cursor past the last row, and the build loop starts with
          // moveToNext.
          __cursor.moveToPosition(-1)
          // Genres and favorites are loaded only for the matched ids, not for the whole table.
          __fetchRelationshipGenre(_collectionGenres)
          __fetchRelationshipStationsFavorite(_collectionFavorites)
          val _result: MutableList<StationWithGenres> = ArrayList<StationWithGenres>(__cursor.getCount())
          while (__cursor.moveToNext()) {
            val _item: StationWithGenres
            val _tmpStation: Station
            val _tmpSort: Int = __cursor.getInt(_cursorIndexOfSort)
            val _tmpIs_new: Boolean
            val _tmp: Int = __cursor.getInt(_cursorIndexOfIsNew)
            _tmpIs_new = _tmp != 0
            val _tmpId: Int = __cursor.getInt(_cursorIndexOfId)
            val _tmpPrefix: String?
            if (__cursor.isNull(_cursorIndexOfPrefix)) {
              _tmpPrefix = null
            } else {
              _tmpPrefix = __cursor.getString(_cursorIndexOfPrefix)
            }
            val _tmpTitle: String?
            if (__cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null
            } else {
              _tmpTitle = __cursor.getString(_cursorIndexOfTitle)
            }
            val _tmpTooltip: String?
            if (__cursor.isNull(_cursorIndexOfTooltip)) {
              _tmpTooltip = null
            } else {
              _tmpTooltip = __cursor.getString(_cursorIndexOfTooltip)
            }
            val _tmpIcon_fill_white: String?
            if (__cursor.isNull(_cursorIndexOfIconFillWhite)) {
              _tmpIcon_fill_white = null
            } else {
              _tmpIcon_fill_white = __cursor.getString(_cursorIndexOfIconFillWhite)
            }
            val _tmpStream_64: String?
            if (__cursor.isNull(_cursorIndexOfStream64)) {
              _tmpStream_64 = null
            } else {
              _tmpStream_64 = __cursor.getString(_cursorIndexOfStream64)
            }
            val _tmpStream_128: String?
            if (__cursor.isNull(_cursorIndexOfStream128)) {
              _tmpStream_128 = null
            } else {
              _tmpStream_128 = __cursor.getString(_cursorIndexOfStream128)
            }
            val _tmpStream_320: String?
            if (__cursor.isNull(_cursorIndexOfStream320)) {
              _tmpStream_320 = null
            } else {
              _tmpStream_320 = __cursor.getString(_cursorIndexOfStream320)
            }
            val _tmpStream_hls: String?
            if (__cursor.isNull(_cursorIndexOfStreamHls)) {
              _tmpStream_hls = null
            } else {
              _tmpStream_hls = __cursor.getString(_cursorIndexOfStreamHls)
            }
            // Any NULL text column makes !! throw here as well, failing this refresh.
            _tmpStation = Station(_tmpId, _tmpPrefix!!, _tmpTitle!!, _tmpTooltip!!, _tmpSort,
                _tmpIs_new, _tmpIcon_fill_white!!, _tmpStream_64!!, _tmpStream_128!!, _tmpStream_320!!,
                _tmpStream_hls!!)
            val _tmpKey_3: String? = if (__cursor.isNull(_cursorIndexOfId)) null else __cursor.getString(_cursorIndexOfId)
            _item = StationWithGenres(_tmpStation, _collectionGenres.get(__cursor.getLong(_cursorIndexOfId))!!,
                if (_tmpKey_3 != null) _collectionFavorites.get(_tmpKey_3) else null)
            _result.add(_item)
          }
          __db.setTransactionSuccessful()
          return _result
        } finally {
          __cursor.close()
        }
        } finally {
          __db.endTransaction()
        }
      }

      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Fills each list in _map, keyed by station id, with the genres linked to that station; an empty
   * map returns at once.
   */
  fun __fetchRelationshipGenre(_map: LongSparseArray<ArrayList<Genre>>) {
    if (_map.isEmpty()) {
      return
    }
    // Keys are queried in batches of at most 999
    if (_map.size() > 999) {
      // The batch map shares the caller's lists, so genres added during a batch land in _map and
      // nothing has to be copied back. With 2100 keys, the batches hold 999, 999 and 102.
      val _tmpInnerMap: LongSparseArray<ArrayList<Genre>> = LongSparseArray<ArrayList<Genre>>(999)
      var _tmpIndex: Int = 0
      var _mapIndex: Int = 0
      // Keys are copied in ascending order, the order LongSparseArray keeps them in.
      val _limit: Int = _map.size()
      while (_mapIndex < _limit) {
        val _item: Long = _map.keyAt(_mapIndex)
        val _tmpValue: ArrayList<Genre> = _map.valueAt(_mapIndex)
        _tmpInnerMap.put(_item, _tmpValue)
        _tmpIndex++
        _mapIndex++
        if (_tmpIndex == 999) {
          __fetchRelationshipGenre(_tmpInnerMap)
          _tmpInnerMap.clear()
          _tmpIndex = 0
        }
      }
      // Sends the last partial batch. When the key count is a multiple of 999 it is already empty
      // and is skipped.
      if (_tmpIndex > 0) {
        __fetchRelationshipGenre(_tmpInnerMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    // One placeholder per key, bound below in the map's ascending key order.
    appendPlaceholders(_stringBuilder, _map.size())
    val _sql: String =
        "SELECT `Genre`.`id` AS `id`,`Genre`.`name` AS `name`,`Genre`.`svg` AS `svg`,`Genre`.`type` AS `type`,_junction.`stationId` FROM `StationGenreCrossRef` AS _junction INNER JOIN `Genre` ON (_junction.`genreId` = `Genre`.`id`) WHERE _junction.`stationId` IN (" + _stringBuilder + ")"
    // The argument count equals the key count, at most 999 after the split above.
    val _stmt: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _map.size())
    var _argIndex: Int = 1
    for (i: Int in 0 until _map.size()) {
      val _item_1: Long = _map.keyAt(i)
      _stmt.bindLong(_argIndex, _item_1)
      _argIndex++
    }
    val _cursor: Cursor = query(__db, _stmt, false, null)
    try {
      // _junction.stationId;
      val _itemKeyIndex: Int = 4
      // Positions 0 to 3 are the aliased Genre columns, in SELECT order.
      val _cursorIndexOfId: Int = 0
      val _cursorIndexOfName: Int = 1
      val _cursorIndexOfSvg: Int = 2
      val _cursorIndexOfType: Int = 3
      while (_cursor.moveToNext()) {
        val _tmpKey: Long = _cursor.getLong(_itemKeyIndex)
        // A genre linked to several requested stations comes back once per station and is added as
        // a separate Genre object to each list. Stations without links keep their empty list.
        // Order within a list is whatever the query returns, since it has no ORDER BY.
        val _tmpRelation: ArrayList<Genre>? = _map.get(_tmpKey)
        if (_tmpRelation != null) {
          val _item_2: Genre
          val _tmpId: Int = _cursor.getInt(_cursorIndexOfId)
          val _tmpName: String?
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName)
          }
          val _tmpSvg: String?
          if (_cursor.isNull(_cursorIndexOfSvg)) {
            _tmpSvg = null
          } else {
            _tmpSvg = _cursor.getString(_cursorIndexOfSvg)
          }
          val _tmpType: String?
          if (_cursor.isNull(_cursorIndexOfType)) {
            _tmpType = null
          } else {
            _tmpType = _cursor.getString(_cursorIndexOfType)
          }
          // name must be non-null here too, or !! throws.
          _item_2 = Genre(_tmpId, _tmpName!!, _tmpSvg, _tmpType)
          _tmpRelation.add(_item_2)
        }
      }
    } finally {
      _cursor.close()
    }
  }

  /**
   * Replaces each null value in _map, keyed by station id as text, with a Favorite built from the
   * matching StationsFavorite row; ids without a row stay null.
   */
  fun __fetchRelationshipStationsFavorite(_map: ArrayMap<String, Favorite?>) {
    val __mapKeySet: Set<String?> = _map.keys
    // An empty key set means there were no station rows, so no query is made.
    if (__mapKeySet.isEmpty()) {
      return
    }
    // Keys are queried in batches of at most 999
    if (_map.size > 999) {
      // Unlike the genre helper, results here are new values rather than filled lists, so each
      // batch is copied back into _map with putAll. With 1500 keys, the batches hold 999 and 501.
      val _tmpInnerMap: ArrayMap<String, Favorite?> = ArrayMap<String, Favorite?>(999)
      var _tmpIndex: Int = 0
      var _mapIndex: Int = 0
      val _limit: Int = _map.size
      while (_mapIndex < _limit) {
        // Only keys are copied into the batch; their values start null and are set by the
        // recursive call.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null)
        _tmpIndex++
        _mapIndex++
        if (_tmpIndex == 999) {
          __fetchRelationshipStationsFavorite(_tmpInnerMap)
          _map.putAll(_tmpInnerMap as Map<String, Favorite?>)
          _tmpInnerMap.clear()
          _tmpIndex = 0
        }
      }
      // The final partial batch is fetched and copied back the same way.
      if (_tmpIndex > 0) {
        __fetchRelationshipStationsFavorite(_tmpInnerMap)
        _map.putAll(_tmpInnerMap as Map<String, Favorite?>)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    // One placeholder per key, bound in the order of the map's key set.
    appendPlaceholders(_stringBuilder, __mapKeySet.size)
    val _sql: String =
        "SELECT `id`,`favorite` FROM `StationsFavorite` WHERE `id` IN (" + _stringBuilder + ")"
    val _stmt: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, __mapKeySet.size)
    var _argIndex: Int = 1
    for (_item: String? in __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindString(_argIndex, _item)
      }
      _argIndex++
    }
    // Read once and closed in finally, including on the early return below.
    val _cursor: Cursor = query(__db, _stmt, false, null)
    try {
      // The SELECT names id, so this lookup finds it; a -1 would return with every value left
      // null.
      val _itemKeyIndex: Int = getColumnIndex(_cursor, "id")
      if (_itemKeyIndex == -1) {
        return
      }
      val _cursorIndexOfId: Int = 0
      val _cursorIndexOfFavorite: Int = 1
      while (_cursor.moveToNext()) {
        val _tmpKey: String?
        if (_cursor.isNull(_itemKeyIndex)) {
          _tmpKey = null
        } else {
          _tmpKey = _cursor.getString(_itemKeyIndex)
        }
        if (!(_tmpKey == null)) {
          // Rows whose id was not requested are skipped.
          if (_map.containsKey(_tmpKey)) {
            val _item_1: Favorite?
            val _tmpId: String?
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId)
            }
            val _tmpFavorite: Boolean
            val _tmp: Int = _cursor.getInt(_cursorIndexOfFavorite)
            // favorite is stored as an integer; any nonzero value reads as true.
            _tmpFavorite = _tmp != 0
            // _tmpId comes from the same column as the key, which was checked non-null above, so
            // the !! holds.
            _item_1 = Favorite(_tmpId!!, _tmpFavorite)
            _map.put(_tmpKey, _item_1)
          }
        }
      }
    } finally {
      _cursor.close()
    }
  }
}
