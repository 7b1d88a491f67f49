/*
 * Runs a Room query and maps every row into a FavoriteTrack, returning them as a list in cursor
 * order. Column positions are resolved by name once, before the row loop, and each row is then
 * read through them. The cursor is closed in finally, and the statement is released when this
 * object is finalized.
 */
package favorites.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import su.lornero.mediabricks.favorites.FavoriteTrack;

public final class FavoritesQuery implements Callable<List<FavoriteTrack>> {
  public final RoomSQLiteQuery statement;

  public final FavoritesDao_Impl dao;

  public FavoritesQuery(FavoritesDao_Impl dao, final RoomSQLiteQuery statement) {
    this.dao = dao;
    this.statement = statement;
  }

  @Override
  public final List<FavoriteTrack> call() {
    final Cursor c = DBUtil.query(dao.database, statement, false, null);
    try {
      // Each lookup throws if the result lacks that column, so the query must select artist,
      // title, coverUrl, url, additionalInfo and id.
      final int _cursorIndexOfArtist = CursorUtil.getColumnIndexOrThrow(c, "artist");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(c, "title");
      final int _cursorIndexOfCoverUrl = CursorUtil.getColumnIndexOrThrow(c, "coverUrl");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(c, "url");
      final int _cursorIndexOfAdditionalInfo = CursorUtil.getColumnIndexOrThrow(c, "additionalInfo");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(c, "id");
      // Presized from the row count; an empty result yields an empty list, not null.
      final List<FavoriteTrack> _result = new ArrayList<FavoriteTrack>(c.getCount());
      while (c.moveToNext()) {
        final FavoriteTrack _item;
        final String _tmpArtist;
        // The five text columns are checked with isNull, so SQL NULL becomes a null String field.
        if (c.isNull(_cursorIndexOfArtist)) {
          _tmpArtist = null;
        } else {
          _tmpArtist = c.getString(_cursorIndexOfArtist);
        }
        final String _tmpTitle;
        if (c.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = c.getString(_cursorIndexOfTitle);
        }
        final String _tmpCoverUrl;
        if (c.isNull(_cursorIndexOfCoverUrl)) {
          _tmpCoverUrl = null;
        } else {
          _tmpCoverUrl = c.getString(_cursorIndexOfCoverUrl);
        }
        final String _tmpUrl;
        if (c.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = c.getString(_cursorIndexOfUrl);
        }
        final String _tmpAdditionalInfo;
        if (c.isNull(_cursorIndexOfAdditionalInfo)) {
          _tmpAdditionalInfo = null;
        } else {
          _tmpAdditionalInfo = c.getString(_cursorIndexOfAdditionalInfo);
        }
        final int _tmpId;
        // id has no null check and is read as a plain int.
        _tmpId = c.getInt(_cursorIndexOfId);
        // Constructor arguments follow the column order artist, title, coverUrl, url,
        // additionalInfo, id.
        _item = new FavoriteTrack(_tmpArtist,_tmpTitle,_tmpCoverUrl,_tmpUrl,_tmpAdditionalInfo,_tmpId);
        _result.add(_item);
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
