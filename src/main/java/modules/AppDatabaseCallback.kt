package modules

import android.content.Context
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import app.stations.StationsLoader
import java.util.concurrent.Executors

/**
 * Seeds the stations database from assets/stations.json when its file is first created. The
 * loader writes through the DAO, so it runs off the opening thread, after the open finishes.
 */
class AppDatabaseCallback(val context: Context) : RoomDatabase.Callback() {
    override fun onCreate(db: SupportSQLiteDatabase) {
        val executor = Executors.newSingleThreadExecutor()
        executor.execute(StationsLoader(context))
        executor.shutdown()
    }
}
