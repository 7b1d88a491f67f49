package su.lornero.record.data

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase
import genre.GenreDao
import genre.GenreDaoImpl
import h4.c_2
import app.station.Migration5To6
import station.dao.StationDao
import station.dao.StationDaoImpl
import java.util.Collections

/**
 * Database at schema version 8 with five tables; each DAO is built on first access and reused
 * after.
 */
class AppDatabase_Impl : AppDatabase() {
  private val _stationDao: Lazy<StationDao> = lazy {
    StationDaoImpl(this)
  }

  private val _genreDao: Lazy<GenreDao> = lazy {
    GenreDaoImpl(this)
  }

  /**
   * Only tables named here notify observers of changes, so a new table must be added to this list
   * too.
   */
  override fun createInvalidationTracker(): InvalidationTracker = InvalidationTracker(this,
      mapOf(),
      mapOf(), "Station", "StationsOrder", "Genre", "StationGenreCrossRef", "StationsFavorite")

  override fun createOpenHelper(config: DatabaseConfiguration): k4.c_2 {
    val opener: RoomOpenHelper = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(8) {
      override fun createAllTables(db: FrameworkSQLiteDatabase) {
        // is_new defaults to 0, so rows inserted without it get 0; validation below expects that
        // "0" default.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Station` (`id` INTEGER NOT NULL, `prefix` TEXT NOT NULL, `title` TEXT NOT NULL, `tooltip` TEXT NOT NULL, `sort` INTEGER NOT NULL, `is_new` INTEGER NOT NULL DEFAULT 0, `icon_fill_white` TEXT NOT NULL, `stream_64` TEXT NOT NULL, `stream_128` TEXT NOT NULL, `stream_320` TEXT NOT NULL, `stream_hls` TEXT NOT NULL, PRIMARY KEY(`id`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `StationsOrder` (`id` TEXT NOT NULL, `weight` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `Genre` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `svg` TEXT, `type` TEXT, PRIMARY KEY(`id`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `StationGenreCrossRef` (`stationId` INTEGER NOT NULL, `genreId` INTEGER NOT NULL, PRIMARY KEY(`stationId`, `genreId`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `StationsFavorite` (`id` TEXT NOT NULL, `favorite` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // room_master_table holds a single row, id 42, with the schema identity hash.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // This hash must equal the first hash passed after the delegate; on open a mismatch means
        // the schema changed without a version change.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7ab7307a22caa27325e36a6e670a7ae9')")
      }

      override fun dropAllTables(db: FrameworkSQLiteDatabase) {
        // Only the five entity tables are dropped; room_master_table is left in place.
        db.execSQL("DROP TABLE IF EXISTS `Station`")
        db.execSQL("DROP TABLE IF EXISTS `StationsOrder`")
        db.execSQL("DROP TABLE IF EXISTS `Genre`")
        db.execSQL("DROP TABLE IF EXISTS `StationGenreCrossRef`")
        db.execSQL("DROP TABLE IF EXISTS `StationsFavorite`")
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_callback: RoomDatabase.Callback in _callbacks) {
          }
        }
      }

      // Runs only when the database file is first created, after createAllTables.
      override fun onCreate(db: FrameworkSQLiteDatabase) {
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_callback: RoomDatabase.Callback in _callbacks) {
            _callback.onCreate(db)
          }
        }
      }

      override fun onOpen(db: FrameworkSQLiteDatabase) {
        // mDatabase is set before the invalidation tracker and callbacks run, so both can use it.
        mDatabase = db
        internalInitInvalidationTracker(db)
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_callback: RoomDatabase.Callback in _callbacks) {
            _callback.onOpen(db)
          }
        }
      }

      override fun onPostMigrate() {
      }

      override fun onPreMigrate(db: FrameworkSQLiteDatabase) {
        h4.b_2.a(db)
      }

      // Tables are checked in this order and the first mismatch returns false with an
      // expected/found message; later tables are not checked.
      override fun onValidateSchema(db: FrameworkSQLiteDatabase): RoomOpenHelper.ValidationResult {
        val _columnsStation: MutableMap<String, c_2.a_2> = HashMap(11)
        // Entries must stay in step with the CREATE TABLE statement above; a column changed in one
        // place only fails validation.
        _columnsStation.put("id", c_2.a_2(1, "id", "INTEGER", null, true, 1))
        _columnsStation.put("prefix", c_2.a_2(0, "prefix", "TEXT", null, true, 1))
        _columnsStation.put("title", c_2.a_2(0, "title", "TEXT", null, true, 1))
        _columnsStation.put("tooltip", c_2.a_2(0, "tooltip", "TEXT", null, true, 1))
        _columnsStation.put("sort", c_2.a_2(0, "sort", "INTEGER", null, true, 1))
        _columnsStation.put("is_new", c_2.a_2(0, "is_new", "INTEGER", "0", true, 1))
        _columnsStation.put("icon_fill_white", c_2.a_2(0, "icon_fill_white", "TEXT",
            null, true, 1))
        _columnsStation.put("stream_64", c_2.a_2(0, "stream_64", "TEXT", null, true, 1))
        _columnsStation.put("stream_128", c_2.a_2(0, "stream_128", "TEXT", null, true,
            1))
        _columnsStation.put("stream_320", c_2.a_2(0, "stream_320", "TEXT", null, true,
            1))
        _columnsStation.put("stream_hls", c_2.a_2(0, "stream_hls", "TEXT", null, true,
            1))
        // No foreign keys or indices are declared for any table, so these sets are empty.
        val _foreignKeysStation: MutableSet<Nothing> = HashSet(0)
        val _indicesStation: MutableSet<Nothing> = HashSet(0)
        val _infoStation: c_2 = c_2("Station", _columnsStation, _foreignKeysStation,
            _indicesStation)
        val _existingStation: c_2 = c_2.a(db, "Station")
        if (!_infoStation.equals(_existingStation)) {
          return RoomOpenHelper.ValidationResult(false,
              """
              |Station(su.lornero.record.data.entity.Station).
              | Expected:
              |""".trimMargin() + _infoStation + """
              |
              | Found:
              |""".trimMargin() + _existingStation)
        }
        val _columnsStationsOrder: MutableMap<String, c_2.a_2> = HashMap(2)
        _columnsStationsOrder.put("id", c_2.a_2(1, "id", "TEXT", null, true, 1))
        _columnsStationsOrder.put("weight", c_2.a_2(0, "weight", "INTEGER", null, true,
            1))
        val _foreignKeysStationsOrder: MutableSet<Nothing> = HashSet(0)
        val _indicesStationsOrder: MutableSet<Nothing> = HashSet(0)
        val _infoStationsOrder: c_2 = c_2("StationsOrder", _columnsStationsOrder,
            _foreignKeysStationsOrder, _indicesStationsOrder)
        val _existingStationsOrder: c_2 = c_2.a(db, "StationsOrder")
        if (!_infoStationsOrder.equals(_existingStationsOrder)) {
          return RoomOpenHelper.ValidationResult(false,
              """
              |StationsOrder(su.lornero.record.data.entity.StationsOrder).
              | Expected:
              |""".trimMargin() + _infoStationsOrder + """
              |
              | Found:
              |""".trimMargin() + _existingStationsOrder)
        }
        val _columnsGenre: MutableMap<String, c_2.a_2> = HashMap(4)
        _columnsGenre.put("id", c_2.a_2(1, "id", "INTEGER", null, true, 1))
        _columnsGenre.put("name", c_2.a_2(0, "name", "TEXT", null, true, 1))
        // svg and type are the only columns created without NOT NULL, and the only ones passed
        // false here.
        _columnsGenre.put("svg", c_2.a_2(0, "svg", "TEXT", null, false, 1))
        _columnsGenre.put("type", c_2.a_2(0, "type", "TEXT", null, false, 1))
        val _foreignKeysGenre: MutableSet<Nothing> = HashSet(0)
        val _indicesGenre: MutableSet<Nothing> = HashSet(0)
        val _infoGenre: c_2 = c_2("Genre", _columnsGenre, _foreignKeysGenre,
            _indicesGenre)
        val _existingGenre: c_2 = c_2.a(db, "Genre")
        if (!_infoGenre.equals(_existingGenre)) {
          return RoomOpenHelper.ValidationResult(false,
              """
              |Genre(su.lornero.record.data.entity.Genre).
              | Expected:
              |""".trimMargin() + _infoGenre + """
              |
              | Found:
              |""".trimMargin() + _existingGenre)
        }
        val _columnsStationGenreCrossRef: MutableMap<String, c_2.a_2> = HashMap(2)
        _columnsStationGenreCrossRef.put("stationId", c_2.a_2(1, "stationId", "INTEGER",
            null, true, 1))
        _columnsStationGenreCrossRef.put("genreId", c_2.a_2(2, "genreId", "INTEGER",
            null, true, 1))
        val _foreignKeysStationGenreCrossRef: MutableSet<Nothing> = HashSet(0)
        val _indicesStationGenreCrossRef: MutableSet<Nothing> = HashSet(0)
        val _infoStationGenreCrossRef: c_2 = c_2("StationGenreCrossRef",
            _columnsStationGenreCrossRef, _foreignKeysStationGenreCrossRef,
            _indicesStationGenreCrossRef)
        val _existingStationGenreCrossRef: c_2 = c_2.a(db,
            "StationGenreCrossRef")
        if (!_infoStationGenreCrossRef.equals(_existingStationGenreCrossRef)) {
          return RoomOpenHelper.ValidationResult(false,
              """
              |StationGenreCrossRef(su.lornero.record.data.entity.StationGenreCrossRef).
              | Expected:
              |""".trimMargin() + _infoStationGenreCrossRef + """
              |
              | Found:
              |""".trimMargin() + _existingStationGenreCrossRef)
        }
        val _columnsStationsFavorite: MutableMap<String, c_2.a_2> = HashMap(2)
        _columnsStationsFavorite.put("id", c_2.a_2(1, "id", "TEXT", null, true, 1))
        _columnsStationsFavorite.put("favorite", c_2.a_2(0, "favorite", "INTEGER", null,
            true, 1))
        val _foreignKeysStationsFavorite: MutableSet<Nothing> = HashSet(0)
        val _indicesStationsFavorite: MutableSet<Nothing> = HashSet(0)
        val _infoStationsFavorite: c_2 = c_2("StationsFavorite", _columnsStationsFavorite,
            _foreignKeysStationsFavorite, _indicesStationsFavorite)
        val _existingStationsFavorite: c_2 = c_2.a(db, "StationsFavorite")
        if (!_infoStationsFavorite.equals(_existingStationsFavorite)) {
          return RoomOpenHelper.ValidationResult(false,
              """
              |StationsFavorite(su.lornero.favs.Favorite).
              | Expected:
              |""".trimMargin() + _infoStationsFavorite + """
              |
              | Found:
              |""".trimMargin() + _existingStationsFavorite)
        }
        // All five tables matched.
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "7ab7307a22caa27325e36a6e670a7ae9", "6619f63f7aa585535cea3e32c46a2f82")
    val _sqliteConfig: k4.c_2.b_2 = k4.c_2.b_2(config.context, config.name, opener, false)
    val _helper: k4.c_2 = config.sqliteOpenHelperFactory.a(_sqliteConfig)
    return _helper
  }

  /**
   * Always returns one Migration5To6; the specs map is not read.
   */
  override fun getAutoMigrations(autoMigrationSpecs: LinkedHashMap<*, *>): List<Migration5To6> {
    val migrations: MutableList<Migration5To6> = mutableListOf()
    migrations.add(Migration5To6())
    return migrations
  }

  /**
   * No auto-migration specs are required, so the set is empty.
   */
  override fun getRequiredAutoMigrationSpecs(): Set<Class<Any>> = HashSet<Class<Any>>()

  /**
   * Neither DAO needs a type converter; each maps to an empty list.
   */
  override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: MutableMap<Class<*>, List<Class<*>>> = HashMap()
    _typeConvertersMap.put(StationDao::class.java, Collections.emptyList())
    _typeConvertersMap.put(GenreDao::class.java, Collections.emptyList())
    return _typeConvertersMap
  }

  /**
   * The default lazy mode is synchronised, so concurrent first calls still share one instance.
   */
  override fun getGenreDao(): GenreDao = _genreDao.value

  override fun getStationDao(): StationDao = _stationDao.value
}
