package su.lornero.mediabricks.favorites

import androidx.room.RoomDatabase
import androidx.room.e_2
import androidx.room.i_2
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase
import favorites.dao.FavoritesDao
import favorites.dao.FavoritesDatabase2

@Suppress("UNCHECKED_CAST")
class FavoritesDatabase_Impl : FavoritesDatabase() {
  /**
   * The DAO is built once, on the first getFavoritesDao call. Kotlin lazy synchronizes that first
   * access by default.
   */
  private val _favoritesDao: Lazy<FavoritesDao> = lazy {
    FavoritesDatabase2(this)
  }

  override fun e(config: androidx.room.b_2): k4.c_2 {
    val _openCallback: i_2 = i_2(config, object : i_2.a_2(1) {
      // Creates the tables and records the schema hash
      override fun a(db: FrameworkSQLiteDatabase) {
        // Column types and nullability here must match the expected table in g, or that comparison
        // fails on open.
        db.f("CREATE TABLE IF NOT EXISTS `FavoriteTrack` (`artist` TEXT NOT NULL, `title` TEXT NOT NULL, `coverUrl` TEXT, `url` TEXT, `additionalInfo` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
        db.f("CREATE UNIQUE INDEX IF NOT EXISTS `index_FavoriteTrack_artist_title` ON `FavoriteTrack` (`artist`, `title`)")
        db.f("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // This literal equals the first hash passed to i_2 below, so the two must change together.
        db.f("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b7285e053dc29f24af9405a6a63bdd31')")
      }

      // Drops all tables
      override fun b(db: FrameworkSQLiteDatabase) {
        db.f("DROP TABLE IF EXISTS `FavoriteTrack`")
      }

      override fun c(db: FrameworkSQLiteDatabase) {
        // A null callback list means no callbacks run.
        val _callbacks: List<RoomDatabase.b_2>? = this@FavoritesDatabase_Impl.g
        if (_callbacks != null) {
          for (_callback: RoomDatabase.b_2 in _callbacks) {
            _callback.a(db)
          }
        }
      }

      // Keeps the opened database and notifies the callbacks
      override fun d(db: FrameworkSQLiteDatabase) {
        // a is assigned before l and the callbacks run, and that order should be kept when adding
        // steps.
        this@FavoritesDatabase_Impl.a = db
        this@FavoritesDatabase_Impl.l(db)
        val _callbacks: List<RoomDatabase.b_2>? = this@FavoritesDatabase_Impl.g
        if (_callbacks != null) {
          for (_callback: RoomDatabase.b_2 in _callbacks) {
            _callback.b(db)
          }
        }
      }

      override fun e() {
      }

      override fun f(db: FrameworkSQLiteDatabase) {
        h4.b_2.a(db)
      }

      // Compares the expected table layout with the one found in the database
      override fun g(db: FrameworkSQLiteDatabase): i_2.b_2 {
        // This mirrors the CREATE statements in a, so a field added to FavoriteTrack must change
        // both places.
        val _columnsFavoriteTrack: HashMap<String, h4.c_2.a_2> = HashMap<String, h4.c_2.a_2>(6)
        _columnsFavoriteTrack.put("artist", h4.c_2.a_2(0, "artist", "TEXT", null, true, 1))
        _columnsFavoriteTrack.put("title", h4.c_2.a_2(0, "title", "TEXT", null, true, 1))
        _columnsFavoriteTrack.put("coverUrl", h4.c_2.a_2(0, "coverUrl", "TEXT", null, false, 1))
        _columnsFavoriteTrack.put("url", h4.c_2.a_2(0, "url", "TEXT", null, false, 1))
        _columnsFavoriteTrack.put("additionalInfo", h4.c_2.a_2(0, "additionalInfo", "TEXT", null, false, 1))
        _columnsFavoriteTrack.put("id", h4.c_2.a_2(1, "id", "INTEGER", null, true, 1))
        val _foreignKeysFavoriteTrack: HashSet<h4.c_2.b_2> = HashSet<h4.c_2.b_2>(0)
        val _indicesFavoriteTrack: HashSet<h4.c_2.d_2> = HashSet<h4.c_2.d_2>(1)
        _indicesFavoriteTrack.add(h4.c_2.d_2("index_FavoriteTrack_artist_title", true, listOf("artist", "title"), listOf("ASC", "ASC")))
        val _infoFavoriteTrack: h4.c_2 = h4.c_2("FavoriteTrack", _columnsFavoriteTrack, _foreignKeysFavoriteTrack, _indicesFavoriteTrack)
        val _existingFavoriteTrack: h4.c_2 = h4.c_2.a(db, "FavoriteTrack")
        // On a mismatch the message shows the expected and the found table, so the differing
        // column or index can be read off.
        if (!_infoFavoriteTrack.equals(_existingFavoriteTrack)) {
          return i_2.b_2(false, """
              |FavoriteTrack(su.lornero.mediabricks.favorites.FavoriteTrack).
              | Expected:
              |""".trimMargin() + _infoFavoriteTrack + """
              |
              | Found:
              |""".trimMargin() + _existingFavoriteTrack)
        }
        return i_2.b_2(true, null)
      }
    }, "b7285e053dc29f24af9405a6a63bdd31", "20b853870a0a639c5408258e48fedebb")
    val _sqliteConfig: k4.c_2.b_2 = k4.c_2.b_2(config.a, config.b, _openCallback, false)
    val _helper: k4.c_2 = config.c.a(_sqliteConfig)
    return _helper
  }

  override fun d(): e_2 {
    val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>(0)
    // Only FavoriteTrack is tracked, with no shadow or view tables.
    return e_2(this, _shadowTablesMap, _viewTables, "FavoriteTrack")
  }

  override fun h(): Set<Class<Any>> {
    val _result: HashSet<Class<Any>> = HashSet<Class<Any>>()
    return _result
  }

  override fun i(): Map<Class<*>, List<Class<*>>> {
    val _result: HashMap<Class<*>, List<Class<*>>> = HashMap<Class<*>, List<Class<*>>>()
    _result.put(FavoritesDao::class.java, emptyList())
    return _result
  }

  /**
   * No automatic migrations are returned, whatever specs are passed in.
   */
  override fun f(autoMigrationSpecs: LinkedHashMap<Class<*>, Any>): List<Any> {
    val _autoMigrations: ArrayList<Any> = ArrayList<Any>()
    return _autoMigrations
  }

  override fun getFavoritesDao(): FavoritesDao = _favoritesDao.value
}
