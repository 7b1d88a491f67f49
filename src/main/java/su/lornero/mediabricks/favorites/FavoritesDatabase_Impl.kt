/*
 * Implements the Room database that holds a single FavoriteTrack table. It builds the open helper
 * whose delegate creates the tables, checks the stored layout against the expected one and stores
 * the handle on open. It also sets up invalidation tracking for that table and lazily supplies the
 * DAO. The schema is version 1, with no migrations or auto-migrations declared. clearAllTables
 * empties the table inside a transaction, then checkpoints and vacuums the file.
 */
package su.lornero.mediabricks.favorites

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
import favorites.dao.FavoritesDao
import favorites.dao.FavoritesDao_Impl

@Suppress("UNCHECKED_CAST")
class FavoritesDatabase_Impl : FavoritesDatabase() {
  /**
   * Lazy, so the DAO is built once, on the first favoritesDao call, and shared afterwards; it
   * receives this database as its owner.
   */
  private val _favoritesDao: Lazy<FavoritesDao> = lazy {
    FavoritesDao_Impl(this)
  }

  override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // The 1 passed to Delegate is the schema version. The two strings after the delegate are the
    // identity hashes the helper compares with what room_master_table stores.
    val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(1) {
      // Creates the tables and records the schema hash
      override fun createAllTables(db: SupportSQLiteDatabase) {
        // Column types and nullability here must match the expected table in onValidateSchema, or that comparison
        // fails on open.
        db.execSQL("CREATE TABLE IF NOT EXISTS `FavoriteTrack` (`artist` TEXT NOT NULL, `title` TEXT NOT NULL, `coverUrl` TEXT, `url` TEXT, `additionalInfo` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
        // Backs the unique artist and title pair declared on FavoriteTrack. Its name and columns
        // must equal the index checked in onValidateSchema.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_FavoriteTrack_artist_title` ON `FavoriteTrack` (`artist`, `title`)")
        // Holds the identity hash row that the helper reads to detect a schema that differs from
        // this code.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // This literal equals the first hash passed to RoomOpenHelper below, so the two must change together.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b7285e053dc29f24af9405a6a63bdd31')")
      }

      // Drops all tables
      override fun dropAllTables(db: SupportSQLiteDatabase) {
        // room_master_table is not dropped here, and the INSERT OR REPLACE in createAllTables
        // replaces its row rather than duplicating it.
        db.execSQL("DROP TABLE IF EXISTS `FavoriteTrack`")
      }

      // Forwards creation to each registered RoomDatabase callback in list order; a null list is
      // skipped.
      override fun onCreate(db: SupportSQLiteDatabase) {
        val _callbacks: List<RoomDatabase.Callback>? = this@FavoritesDatabase_Impl.mCallbacks
        if (_callbacks != null) {
          for (_callback: RoomDatabase.Callback in _callbacks) {
            _callback.onCreate(db)
          }
        }
      }

      // Keeps the opened database and notifies the callbacks
      override fun onOpen(db: SupportSQLiteDatabase) {
        // mDatabase is assigned before the tracker init and the callbacks run, and that order should be kept when adding
        // steps.
        this@FavoritesDatabase_Impl.mDatabase = db
        // Lets the tracker watch FavoriteTrack on this connection, so observed queries over it are
        // refreshed after writes.
        this@FavoritesDatabase_Impl.internalInitInvalidationTracker(db)
        val _callbacks: List<RoomDatabase.Callback>? = this@FavoritesDatabase_Impl.mCallbacks
        if (_callbacks != null) {
          for (_callback: RoomDatabase.Callback in _callbacks) {
            _callback.onOpen(db)
          }
        }
      }

      override fun onPreMigrate(db: SupportSQLiteDatabase) {
      }

      override fun onPostMigrate(db: SupportSQLiteDatabase) {
        // Clears any full-text-search sync triggers left behind once migrations have run.
        dropFtsSyncTriggers(db)
      }

      // Compares the expected table layout with the one found in the database
      override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        // This mirrors the CREATE statements in createAllTables, so a field added to FavoriteTrack must change
        // both places.
        val _columnsFavoriteTrack: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(6)
        // Arguments are name, type, not-null flag, primary key position (0 for none), default
        // value and the source of the definition. artist and title are not-null to match their NOT
        // NULL columns.
        _columnsFavoriteTrack.put("artist", TableInfo.Column("artist", "TEXT", true, 0, null, 1))
        _columnsFavoriteTrack.put("title", TableInfo.Column("title", "TEXT", true, 0, null, 1))
        _columnsFavoriteTrack.put("coverUrl", TableInfo.Column("coverUrl", "TEXT", false, 0, null, 1))
        _columnsFavoriteTrack.put("url", TableInfo.Column("url", "TEXT", false, 0, null, 1))
        _columnsFavoriteTrack.put("additionalInfo", TableInfo.Column("additionalInfo", "TEXT", false, 0, null, 1))
        // Position 1 marks id as the only primary key column. INTEGER with not-null true matches
        // INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL.
        _columnsFavoriteTrack.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        val _foreignKeysFavoriteTrack: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesFavoriteTrack: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(1)
        // The unique flag and the two ASC orders must match the CREATE UNIQUE INDEX statement, or
        // the equality check below fails.
        _indicesFavoriteTrack.add(TableInfo.Index("index_FavoriteTrack_artist_title", true, listOf("artist", "title"), listOf("ASC", "ASC")))
        val _infoFavoriteTrack: TableInfo = TableInfo("FavoriteTrack", _columnsFavoriteTrack, _foreignKeysFavoriteTrack, _indicesFavoriteTrack)
        // Reads the actual layout from SQLite, which TableInfo equality then compares column by
        // column, including the foreign keys and indices.
        val _existingFavoriteTrack: TableInfo = TableInfo.read(db, "FavoriteTrack")
        if (!_infoFavoriteTrack.equals(_existingFavoriteTrack)) {
          // A false result carries both the expected and the found layouts in its message, so a
          // mismatch can be diagnosed from the error alone.
          return RoomOpenHelper.ValidationResult(false, """
              |FavoriteTrack(su.lornero.mediabricks.favorites.FavoriteTrack).
              | Expected:
              |""".trimMargin() + _infoFavoriteTrack + """
              |
              | Found:
              |""".trimMargin() + _existingFavoriteTrack)
        }
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "b7285e053dc29f24af9405a6a63bdd31", "20b853870a0a639c5408258e48fedebb")
    // Opens the file named in config through the factory config supplies; a null name gives an
    // in-memory database.
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build()
    val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
    return _helper
  }

  override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>(0)
    // The shadow-table and view maps are empty because only the plain FavoriteTrack table exists.
    // Listing it here is what lets observers of that table be invalidated.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "FavoriteTrack")
  }

  override fun clearAllTables() {
    // Rejects main-thread calls unless the database allows them, since the delete and VACUUM below
    // run synchronously.
    super.assertNotMainThread()
    val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
    // endTransaction in finally rolls the delete back if setTransactionSuccessful was not reached.
    try {
      super.beginTransaction()
      _db.execSQL("DELETE FROM `FavoriteTrack`")
      super.setTransactionSuccessful()
    } finally {
      super.endTransaction()
      // Checkpoints the write-ahead log first. VACUUM then runs only when no transaction is open,
      // because SQLite refuses it inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  /**
   * Returns an empty set because this schema declares no auto-migration specs.
   */
  override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _result: HashSet<Class<out AutoMigrationSpec>> = HashSet<Class<out AutoMigrationSpec>>()
    return _result
  }

  override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _result: HashMap<Class<*>, List<Class<*>>> = HashMap<Class<*>, List<Class<*>>>()
    // FavoritesDao is listed with an empty list because it needs no type converters.
    _result.put(FavoritesDao::class.java, emptyList())
    return _result
  }

  /**
   * Returns an empty list because no automatic migrations exist for schema version 1.
   */
  override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: ArrayList<Migration> = ArrayList<Migration>()
    return _autoMigrations
  }

  /**
   * Every call returns the same lazily created DAO instance.
   */
  override fun favoritesDao(): FavoritesDao = _favoritesDao.value
}
