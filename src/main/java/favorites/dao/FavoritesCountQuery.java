/*
 * Runs a Room query and returns the first column of its first row as an Integer, or null when no
 * row comes back or that value is SQL NULL.
 */
package favorites.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

public final class FavoritesCountQuery implements Callable<Integer> {
  public final RoomSQLiteQuery statement;

  public final FavoritesDao_Impl dao;

  public FavoritesCountQuery(FavoritesDao_Impl dao, final RoomSQLiteQuery statement) {
    this.dao = dao;
    this.statement = statement;
  }

  @Override
  public final Integer call() {
    // No cursor copy and no cancellation signal; the finally block closes the cursor even when
    // reading throws.
    final Cursor c = DBUtil.query(dao.database, statement, false, null);
    try {
      final Integer _result;
      if (c.moveToFirst()) {
        if (c.isNull(0)) {
          _result = null;
        } else {
          _result = c.getInt(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      c.close();
    }
  }

  @Override
  public final void finalize() {
    statement.release();
  }
}
