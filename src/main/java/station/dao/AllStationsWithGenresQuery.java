/*
 * Loads stations with their genres and favorite entries inside one database transaction, reading
 * the cursor twice. The first pass records each station id in two lookup maps. The dao then fills
 * those maps with related rows. The second pass builds one StationWithGenres per row from them.
 * Because everything runs in one transaction, the station rows and the related lookups come from
 * the same database state.
 */
package station.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import containers.CompactMap;
import containers.LongKeyMap;

import dbutil.CursorQueries;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import sqlquery.SqlQuery;

import su.lornero.favs.Favorite;

import su.lornero.record.data.entity.Genre;
import su.lornero.record.data.entity.Station;
import su.lornero.record.data.entity.StationWithGenres;

public final class AllStationsWithGenresQuery implements Callable {
    public final SqlQuery query;

    public final StationDaoImpl dao;

    public AllStationsWithGenresQuery(StationDaoImpl stationDaoImpl, SqlQuery sQLiteStatement) {
        this.query = sQLiteStatement;
        this.dao = stationDaoImpl;
    }

    @Override
    public final Object call() {
        RoomDatabase database = this.dao.database;
        database.beginTransaction();
        try {
            Cursor cursor = CursorQueries.query(database, this.query, true);
            try {
                LongKeyMap<ArrayList<Genre>> genresMap = new LongKeyMap<>();
                CompactMap<String, Favorite> _map = new CompactMap<>();
                while (cursor.moveToNext()) {
                    // Columns are read by fixed position, not by name, so the query must select
                    // them in this order. Position 2 is the station id, positions 0 and 1 supply
                    // sort and the is_new flag, and positions 3 to 10 supply the text fields.
                    long j = cursor.getLong(2);
                    // The check keeps a single list per id, so rows with ids 5, 7, 5 leave two
                    // keys, and both rows for 5 share one list.
                    if (!genresMap.containsKey(j)) {
                        genresMap.put(new ArrayList<>(), j);
                    }
                    // The same id column is read as text to key the favorites map. A null id adds
                    // no entry, and each value starts as null until the dao fills it.
                    String string = cursor.isNull(2) ? null : cursor.getString(2);
                    if (string != null) {
                        _map.put(string, null);
                    }
                }
                // Rewinding to -1 lets the second loop's first moveToNext land on row 0 again.
                // Without it, that loop would find no rows.
                cursor.moveToPosition(-1);
                // Both dao calls must finish before the second pass, because the lists and
                // favorites attached there are read from these maps.
                this.dao.loadGenresForStations(genresMap);
                this.dao.loadFavoritesForStations(_map);
                ArrayList arrayList = new ArrayList(cursor.getCount());
                while (cursor.moveToNext()) {
                    Station station = new Station(cursor.getInt(2), cursor.isNull(3) ? null : cursor.getString(3), cursor.isNull(4) ? null : cursor.getString(4), cursor.isNull(5) ? null : cursor.getString(5), cursor.getInt(0), cursor.getInt(1) != 0, cursor.isNull(6) ? null : cursor.getString(6), cursor.isNull(7) ? null : cursor.getString(7), cursor.isNull(8) ? null : cursor.getString(8), cursor.isNull(9) ? null : cursor.getString(9), cursor.isNull(10) ? null : cursor.getString(10));
                    // The lookup uses the same long id that keyed the map in the first pass.
                    ArrayList<Genre> list = genresMap.get(cursor.getLong(2));
                    String stationId = cursor.isNull(2) ? null : cursor.getString(2);
                    Favorite stationDetails = stationId != null ? _map.get(stationId) : null;
                    arrayList.add(new StationWithGenres(station, list, stationDetails));
                }
                // This line is reached only if nothing above threw. Otherwise endTransaction ends
                // the transaction without committing it.
                database.setTransactionSuccessful();
                return arrayList;
            } finally {
                cursor.close();
            }
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public final void finalize() {
        // The query is released only when this object is finalized, so call() can run again until
        // then.
        this.query.release();
    }
}
