/*
 * Loads all stations the query matches, with their genres and favorite entries, inside one
 * database transaction. It produces one StationWithGenres per cursor row, in cursor order. A first
 * pass collects station ids into a genre-list map and a favorites map. The dao fills both maps,
 * and a second pass assembles the results from them. An empty cursor gives an empty list.
 */
package station.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import containers.CompactMap;
import containers.LongKeyMap;

import dbutil.CursorColumns;
import dbutil.CursorQueries;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import sqlquery.SqlQuery;

import su.lornero.favs.Favorite;

import su.lornero.record.data.entity.Genre;
import su.lornero.record.data.entity.Station;
import su.lornero.record.data.entity.StationWithGenres;

public final class StationsWithGenresQuery implements Callable {
    public final SqlQuery query;

    public final StationDaoImpl dao;

    public StationsWithGenresQuery(StationDaoImpl stationDaoImpl, SqlQuery statement) {
        this.query = statement;
        this.dao = stationDaoImpl;
    }

    @Override
    public final Object call() {
        ArrayList arrayList;
        RoomDatabase database = this.dao.database;
        database.beginTransaction();
        try {
            Cursor cursor = CursorQueries.query(database, this.query, true);
            try {
                // Column positions are looked up by name once, so the query's select order can
                // change without affecting how each field is read.
                int columnIndexOrThrow = CursorColumns.getIndexOrThrow(cursor, "id");
                int columnIndexOrThrow2 = CursorColumns.getIndexOrThrow(cursor, "prefix");
                int columnIndexOrThrow3 = CursorColumns.getIndexOrThrow(cursor, "title");
                int columnIndexOrThrow4 = CursorColumns.getIndexOrThrow(cursor, "tooltip");
                int columnIndexOrThrow5 = CursorColumns.getIndexOrThrow(cursor, "sort");
                int columnIndexOrThrow6 = CursorColumns.getIndexOrThrow(cursor, "is_new");
                int columnIndexOrThrow7 = CursorColumns.getIndexOrThrow(cursor, "icon_fill_white");
                int columnIndexOrThrow8 = CursorColumns.getIndexOrThrow(cursor, "stream_64");
                int columnIndexOrThrow9 = CursorColumns.getIndexOrThrow(cursor, "stream_128");
                int columnIndexOrThrow10 = CursorColumns.getIndexOrThrow(cursor, "stream_320");
                int columnIndexOrThrow11 = CursorColumns.getIndexOrThrow(cursor, "stream_hls");
                LongKeyMap<ArrayList<Genre>> genresMap = new LongKeyMap<>();
                CompactMap<String, Favorite> _map = new CompactMap<>();
                // The first pass only registers keys; no Station is built yet.
                while (cursor.moveToNext()) {
                    long j = cursor.getLong(columnIndexOrThrow);
                    // For rows with ids 4, 9, 4, the map ends with keys 4 and 9, each holding one
                    // empty list, and both rows for 4 later share that list.
                    if (!genresMap.containsKey(j)) {
                        genresMap.put(new ArrayList<>(), j);
                    }
                    // The id is read as text to key the favorites map. A null id adds no entry.
                    String string = cursor.isNull(columnIndexOrThrow) ? null : cursor.getString(columnIndexOrThrow);
                    if (string != null) {
                        _map.put(string, null);
                    }
                }
                // Rewinding to -1 makes the second loop's first moveToNext return row 0. Without
                // it, the loop would see no rows.
                cursor.moveToPosition(-1);
                // Both dao calls must finish before the second pass, because the lists and
                // favorites it attaches are read from these maps.
                this.dao.loadGenresForStations(genresMap);
                this.dao.loadFavoritesForStations(_map);
                // The list is sized to the row count because the second pass adds exactly one
                // result per row.
                arrayList = new ArrayList(cursor.getCount());
                while (cursor.moveToNext()) {
                    Station station = new Station(cursor.getInt(columnIndexOrThrow), cursor.isNull(columnIndexOrThrow2) ? null : cursor.getString(columnIndexOrThrow2), cursor.isNull(columnIndexOrThrow3) ? null : cursor.getString(columnIndexOrThrow3), cursor.isNull(columnIndexOrThrow4) ? null : cursor.getString(columnIndexOrThrow4), cursor.getInt(columnIndexOrThrow5), cursor.getInt(columnIndexOrThrow6) != 0, cursor.isNull(columnIndexOrThrow7) ? null : cursor.getString(columnIndexOrThrow7), cursor.isNull(columnIndexOrThrow8) ? null : cursor.getString(columnIndexOrThrow8), cursor.isNull(columnIndexOrThrow9) ? null : cursor.getString(columnIndexOrThrow9), cursor.isNull(columnIndexOrThrow10) ? null : cursor.getString(columnIndexOrThrow10), cursor.isNull(columnIndexOrThrow11) ? null : cursor.getString(columnIndexOrThrow11));
                    ArrayList<Genre> _tmpList1 = genresMap.get(cursor.getLong(columnIndexOrThrow));
                    String string2 = cursor.isNull(columnIndexOrThrow) ? null : cursor.getString(columnIndexOrThrow);
                    // The favorite is null when the id column is null or the dao left that entry
                    // empty.
                    Favorite stationDetails = string2 != null ? _map.get(string2) : null;
                    arrayList.add(new StationWithGenres(station, _tmpList1, stationDetails));
                }
                // This line is reached only if nothing above threw. The cursor closes in the inner
                // finally before the transaction ends.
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
        // The query is released only on finalization, so call() can run again until then.
        this.query.release();
    }
}
