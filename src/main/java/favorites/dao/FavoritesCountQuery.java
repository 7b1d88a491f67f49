package favorites.dao;

import android.database.Cursor;

import f4.r;

import java.util.concurrent.Callable;

public final class FavoritesCountQuery implements Callable {
  public final r statement;

  public final FavoritesDatabase2 dao;

  public FavoritesCountQuery(FavoritesDatabase2 dao, final r statement) {
    this.dao = dao;
    this.statement = statement;
  }

  @Override
  public final Object call() {
    final Cursor c = h4.b_2.b(dao.database, statement, false);
    try {
      final Integer _result;
      // Both "no row" and a NULL in the first column give null, never 0.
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
      // The cursor is closed on every path, including when a read throws.
      c.close();
    }
  }

  /**
   * The statement is released only when this object is collected, so call() may run more than
   * once.
   */
  @Override
  public final void finalize() {
    statement.d();
  }
}
