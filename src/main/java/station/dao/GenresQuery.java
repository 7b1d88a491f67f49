/*
 * Reads every row of a genre query into a list of Genre objects, without an explicit transaction.
 * The cursor is closed even when reading fails. An empty result gives an empty list, not null.
 */
package station.dao;

import android.database.Cursor;

import dbutil.CursorColumns;
import dbutil.CursorQueries;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import sqlquery.SqlQuery;

import su.lornero.record.data.entity.Genre;

public final class GenresQuery implements Callable {
    public final SqlQuery query;

    public final StationDaoImpl dao;

    public GenresQuery(StationDaoImpl stationDaoImpl, SqlQuery sQLiteStatement) {
        this.query = sQLiteStatement;
        this.dao = stationDaoImpl;
    }

    @Override
    public final Object call() {
        Cursor cursor = CursorQueries.query(this.dao.database, this.query, false);
        try {
            // Column positions are looked up by name once, before the loop, so reading rows does
            // not depend on the order in which the query selects its columns.
            int i = CursorColumns.getIndexOrThrow(cursor, "id");
            int i2 = CursorColumns.getIndexOrThrow(cursor, "name");
            int i3 = CursorColumns.getIndexOrThrow(cursor, "svg");
            int i4 = CursorColumns.getIndexOrThrow(cursor, "type");
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                // Null text columns become null fields. The id is read as an int with no null
                // check.
                arrayList.add(new Genre(cursor.getInt(i), cursor.isNull(i2) ? null : cursor.getString(i2), cursor.isNull(i3) ? null : cursor.getString(i3), cursor.isNull(i4) ? null : cursor.getString(i4)));
            }
            return arrayList;
        } finally {
            cursor.close();
        }
    }

    @Override
    public final void finalize() {
        // Releasing the query only on finalization keeps it usable for repeated call()
        // invocations.
        this.query.release();
    }
}
