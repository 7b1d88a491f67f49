package su.lornero.record.data

import android.database.sqlite.SQLiteDatabase
import android.os.Looper
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import su.lornero.record.MainHarness
import su.lornero.record.data.entity.Genre
import su.lornero.record.data.entity.StationWithGenres

@RunWith(RobolectricTestRunner::class)
class StationsDatabaseTest {

    private val app = RuntimeEnvironment.getApplication()

    /** The app's start, which each test begins once the file it needs is on disk. */
    private val host by lazy { MainHarness() }

    @After
    fun stop() = host.close()

    /** The stations database of the app's AppComponent (the seed's callback, the migrations). */
    private fun appDatabase(): AppDatabase = host.component.appDatabaseProvider.get()

    private fun stations(db: AppDatabase): List<StationWithGenres> =
        runBlocking { db.stationDao().getStationsWithGenres() }

    /** The app's database once the first open's callback has seeded it. */
    private fun seeded(db: AppDatabase): List<StationWithGenres> {
        db.openHelper.writableDatabase // first open: Room creates the file and runs the callback
        var seeded = stations(db)
        val deadline = System.currentTimeMillis() + 10_000
        while (seeded.size < 5 && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            seeded = stations(db)
        }
        return seeded
    }

    @Test
    fun firstOpenSeedsTheStationsFromTheAsset() {
        // Nothing asks the radio server: the seed comes from the asset.
        val db = appDatabase()
        val seeded = seeded(db)

        assertEquals(listOf("Radio Record", "Deep", "Chill-Out", "Rock", "Beach Party"), seeded.map { it.station.title })
        val record = seeded.first()
        assertEquals(listOf(1, 11, 13), record.originalGenres().map { it.id }.sorted())
        assertEquals(listOf("GENRE", "TAG", "TAG"), record.originalGenres().sortedBy { it.id }.map { it.type })
        assertTrue(record.getGenres().contains(Genre.DEFAULT))
        assertFalse(record.isFavorite)
        db.close()
    }

    @Test
    fun versionOneFileMigratesToEightKeepingItsRows() {
        // The file an old version left, found by the app's next start (written before the start: the
        // started app's own work would reopen a file the test closed and deleted)
        val file = app.getDatabasePath("stations").apply { parentFile!!.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(file, null).apply {
            execSQL("CREATE TABLE `Station` (`id` INTEGER NOT NULL, `prefix` TEXT NOT NULL, `title` TEXT NOT NULL, `tooltip` TEXT NOT NULL, `sort` INTEGER NOT NULL, `icon_fill_white` TEXT NOT NULL, `stream_64` TEXT NOT NULL, `stream_128` TEXT NOT NULL, `stream_320` TEXT NOT NULL, PRIMARY KEY(`id`))")
            execSQL("CREATE TABLE `StationsOrder` (`id` TEXT NOT NULL, `weight` INTEGER NOT NULL, PRIMARY KEY(`id`))")
            execSQL("INSERT INTO Station VALUES (7, 'old', 'Old Station', 'Kept', 3, 'icon.png', 's64', 's128', 's320')")
            execSQL("INSERT INTO StationsOrder VALUES ('7', -4)")
            version = 1
            close()
        }

        val db = appDatabase()
        val migrated = stations(db) // opening migrates 1 -> 8 and validates the schema

        assertEquals(8, db.openHelper.readableDatabase.version)
        assertEquals(1, migrated.size)
        val old = migrated.single().station
        assertEquals(listOf("Old Station", "Kept", "icon.png", "s64", "s128", "s320", ""),
            listOf(old.title, old.tooltip, old.icon_fill_white, old.stream_64, old.stream_128, old.stream_320, old.stream_hls))
        assertEquals(-4, old.sort) // the StationsOrder weight orders it
        assertFalse(old.is_new)
        // Read by column name: the migrated table has stream_hls and is_new at its end.
        val byId = db.stationDao().observeStationById(7)
        var value: StationWithGenres? = null
        byId.observeForever { value = it }
        val deadline = System.currentTimeMillis() + 10_000
        while (value == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(listOf("old", "icon.png", "", "3"), value!!.station.let { listOf(it.prefix, it.icon_fill_white, it.stream_hls, it.sort.toString()) })
        assertFalse(value!!.station.is_new)
        db.close()
    }
}
