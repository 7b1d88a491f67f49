/*
 * Room database implementation for five tables of stations, station order, genres, station-genre
 * links and favorites at schema version 8. createOpenHelper wires a RoomOpenHelper delegate that
 * creates, drops and validates these tables, and hands it to the configured SQLite helper factory;
 * onOpen then registers the opened database and starts the invalidation tracker, which is built
 * over the same five table names. The two DAOs are created lazily on first request and reused.
 * clearAllTables empties every table in one transaction and then compacts the file.
 */
package su.lornero.record.data

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.station.Migration5To6
import station.dao.StationDao
import station.dao.StationDaoImpl
import su.lornero.favs.FavoriteDao
import su.lornero.favs.FavoriteDao_Impl
import java.util.Collections

class AppDatabase_Impl : AppDatabase() {
  /**
   * Built on the first stationDao() call and then reused; Kotlin's lazy is synchronized by
   * default, so concurrent first calls still yield one instance.
   */
  private val _stationDao: Lazy<StationDao> = lazy {
    StationDaoImpl(this)
  }

  private val _favoriteDao: Lazy<FavoriteDao> = lazy {
    FavoriteDao_Impl(this)
  }

  /**
   * The two empty maps mean no shadow tables and no views; observers are notified only for changes
   * to the five named tables.
   */
  override fun createInvalidationTracker(): InvalidationTracker = InvalidationTracker(this,
      mapOf(),
      mapOf(), "Station", "StationsOrder", "Genre", "StationGenreCrossRef", "StationsFavorite")

  override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // 8 is the schema version the delegate reports; the hash arguments below are the identity
    // hashes Room compares with the one stored in room_master_table to detect a schema mismatch.
    val opener: RoomOpenHelper = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(8) {
      override fun createAllTables(db: SupportSQLiteDatabase) {
        // Each statement uses IF NOT EXISTS, so rerunning on a database that already has a table
        // leaves it untouched. The column types, nullability and the is_new default here must
        // match the descriptors in onValidateSchema, or validation fails on open.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Station` (`id` INTEGER NOT NULL, `prefix` TEXT NOT NULL, `title` TEXT NOT NULL, `tooltip` TEXT NOT NULL, `sort` INTEGER NOT NULL, `is_new` INTEGER NOT NULL DEFAULT 0, `icon_fill_white` TEXT NOT NULL, `stream_64` TEXT NOT NULL, `stream_128` TEXT NOT NULL, `stream_320` TEXT NOT NULL, `stream_hls` TEXT NOT NULL, PRIMARY KEY(`id`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `StationsOrder` (`id` TEXT NOT NULL, `weight` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `Genre` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `svg` TEXT, `type` TEXT, PRIMARY KEY(`id`))")
        // Composite key: a station can link to many genres and a genre to many stations, but each
        // pair appears once.
        db.execSQL("CREATE TABLE IF NOT EXISTS `StationGenreCrossRef` (`stationId` INTEGER NOT NULL, `genreId` INTEGER NOT NULL, PRIMARY KEY(`stationId`, `genreId`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `StationsFavorite` (`id` TEXT NOT NULL, `favorite` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // Writes the same identity hash passed to the delegate below, so a later open sees a
        // matching schema.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7ab7307a22caa27325e36a6e670a7ae9')")
      }

      // Drops all five tables with IF EXISTS, so a table that is already missing causes no error.
      override fun dropAllTables(db: SupportSQLiteDatabase) {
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

      // Runs only when the database file is first created, after createAllTables, forwarding to
      // each registered callback in list order.
      override fun onCreate(db: SupportSQLiteDatabase) {
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_callback: RoomDatabase.Callback in _callbacks) {
            _callback.onCreate(db)
          }
        }
      }

      override fun onOpen(db: SupportSQLiteDatabase) {
        // The database reference and invalidation tracker are set before the callbacks run, so
        // both are ready by the time any callback sees the open database.
        mDatabase = db
        internalInitInvalidationTracker(db)
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_callback: RoomDatabase.Callback in _callbacks) {
            _callback.onOpen(db)
          }
        }
      }

      override fun onPostMigrate(db: SupportSQLiteDatabase) {
      }

      override fun onPreMigrate(db: SupportSQLiteDatabase) {
        // Drops Room's full-text-search sync triggers before any migration step runs.
        dropFtsSyncTriggers(db)
      }

      // Checks the five tables in a fixed order against the expected layout and returns at the
      // first mismatch, so a report names only one table even if several differ. Example: if
      // Genre.svg were NOT NULL on disk, the Genre check would fail with its Expected and Found
      // descriptions, and the last two tables would not be inspected.
      override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        val _columnsStation: MutableMap<String, TableInfo.Column> = HashMap(11)
        // The fourth argument is the column's position in the primary key, 0 meaning not part of
        // it.
        _columnsStation.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsStation.put("prefix", TableInfo.Column("prefix", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsStation.put("title", TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsStation.put("tooltip", TableInfo.Column("tooltip", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsStation.put("sort", TableInfo.Column("sort", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // The default "0" mirrors DEFAULT 0 in the CREATE statement; dropping either side makes
        // the comparison fail.
        _columnsStation.put("is_new", TableInfo.Column("is_new", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsStation.put("icon_fill_white", TableInfo.Column("icon_fill_white", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsStation.put("stream_64", TableInfo.Column("stream_64", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsStation.put("stream_128", TableInfo.Column("stream_128", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsStation.put("stream_320", TableInfo.Column("stream_320", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsStation.put("stream_hls", TableInfo.Column("stream_hls", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysStation: MutableSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesStation: MutableSet<TableInfo.Index> = HashSet(0)
        val _infoStation: TableInfo = TableInfo("Station", _columnsStation, _foreignKeysStation,
            _indicesStation)
        // Reads the table as it actually exists in the opened file.
        val _existingStation: TableInfo = TableInfo.read(db, "Station")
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
        val _columnsStationsOrder: MutableMap<String, TableInfo.Column> = HashMap(2)
        _columnsStationsOrder.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsStationsOrder.put("weight", TableInfo.Column("weight", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysStationsOrder: MutableSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesStationsOrder: MutableSet<TableInfo.Index> = HashSet(0)
        val _infoStationsOrder: TableInfo = TableInfo("StationsOrder", _columnsStationsOrder,
            _foreignKeysStationsOrder, _indicesStationsOrder)
        val _existingStationsOrder: TableInfo = TableInfo.read(db, "StationsOrder")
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
        val _columnsGenre: MutableMap<String, TableInfo.Column> = HashMap(4)
        _columnsGenre.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGenre.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGenre.put("svg", TableInfo.Column("svg", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGenre.put("type", TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysGenre: MutableSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesGenre: MutableSet<TableInfo.Index> = HashSet(0)
        val _infoGenre: TableInfo = TableInfo("Genre", _columnsGenre, _foreignKeysGenre,
            _indicesGenre)
        val _existingGenre: TableInfo = TableInfo.read(db, "Genre")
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
        val _columnsStationGenreCrossRef: MutableMap<String, TableInfo.Column> = HashMap(2)
        // Key positions 1 and 2 fix stationId before genreId in the composite primary key.
        _columnsStationGenreCrossRef.put("stationId", TableInfo.Column("stationId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsStationGenreCrossRef.put("genreId", TableInfo.Column("genreId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysStationGenreCrossRef: MutableSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesStationGenreCrossRef: MutableSet<TableInfo.Index> = HashSet(0)
        val _infoStationGenreCrossRef: TableInfo = TableInfo("StationGenreCrossRef",
            _columnsStationGenreCrossRef, _foreignKeysStationGenreCrossRef,
            _indicesStationGenreCrossRef)
        val _existingStationGenreCrossRef: TableInfo = TableInfo.read(db,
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
        val _columnsStationsFavorite: MutableMap<String, TableInfo.Column> = HashMap(2)
        _columnsStationsFavorite.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsStationsFavorite.put("favorite", TableInfo.Column("favorite", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysStationsFavorite: MutableSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesStationsFavorite: MutableSet<TableInfo.Index> = HashSet(0)
        val _infoStationsFavorite: TableInfo = TableInfo("StationsFavorite", _columnsStationsFavorite,
            _foreignKeysStationsFavorite, _indicesStationsFavorite)
        val _existingStationsFavorite: TableInfo = TableInfo.read(db, "StationsFavorite")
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
        // Reached only when all five tables match.
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "7ab7307a22caa27325e36a6e670a7ae9", "6619f63f7aa585535cea3e32c46a2f82")
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration =
        SupportSQLiteOpenHelper.Configuration(config.context, config.name, opener, false)
    val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
    return _helper
  }

  override fun clearAllTables() {
    // Must not be called on the main thread; the assertion rejects it before any write.
    super.assertNotMainThread()
    val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
    try {
      // The five deletes run inside one transaction, so either all tables end up empty or, on
      // failure, none changes.
      super.beginTransaction()
      _db.execSQL("DELETE FROM `Station`")
      _db.execSQL("DELETE FROM `StationsOrder`")
      _db.execSQL("DELETE FROM `Genre`")
      _db.execSQL("DELETE FROM `StationGenreCrossRef`")
      _db.execSQL("DELETE FROM `StationsFavorite`")
      super.setTransactionSuccessful()
    } finally {
      super.endTransaction()
      // Sitting in finally, the checkpoint runs even when the deletes failed; it flushes the
      // write-ahead log into the main file before compacting.
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      // SQLite refuses VACUUM inside a transaction, so it is skipped if an outer transaction is
      // still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  /**
   * Returns the same single Migration5To6 step regardless of the specs passed in.
   */
  override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val migrations: MutableList<Migration> = mutableListOf()
    migrations.add(Migration5To6())
    return migrations
  }

  /**
   * Empty, so Room needs no auto-migration spec instances from the builder.
   */
  override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> = HashSet()

  override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: MutableMap<Class<*>, List<Class<*>>> = HashMap()
    // Both DAOs map to empty lists, so neither requires a type converter.
    _typeConvertersMap.put(StationDao::class.java, Collections.emptyList())
    _typeConvertersMap.put(FavoriteDao::class.java, Collections.emptyList())
    return _typeConvertersMap
  }

  /**
   * Both accessors return the lazily built instance, so every call gets the same DAO.
   */
  override fun favoritableDao(): FavoriteDao = _favoriteDao.value

  override fun stationDao(): StationDao = _stationDao.value
}
