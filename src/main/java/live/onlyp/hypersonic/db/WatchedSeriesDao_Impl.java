/*
 * Room DAO implementation for the watched_series table, whose rows hold series_id, a watched flag
 * and selected_season. Insert, update and delete each run a prepared statement from one of three
 * adapters inside their own transaction. getOne reads one row by series_id, and getAll joins the
 * watched rows to the series table to build full Series objects. Both queries close the cursor and
 * release the statement in finally, even when a column lookup throws.
 */
package live.onlyp.hypersonic.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class WatchedSeriesDao_Impl extends WatchedSeriesDao {
  private final RoomDatabase __db;

  /**
   * Each adapter builds its SQL from createQuery and binds a given entity's values into it through
   * bind.
   */
  private final EntityInsertionAdapter __insertionAdapterOfWatchedSeries;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfWatchedSeries;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfWatchedSeries;

  public WatchedSeriesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWatchedSeries = new EntityInsertionAdapter<WatchedSeries>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE means inserting an existing series_id replaces the whole row.
        // Inserting series 7 twice leaves one row holding the second call's values.
        return "INSERT OR REPLACE INTO `watched_series`(`series_id`,`watched`,`selected_season`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, WatchedSeries value) {
        statement.bindLong(1, value.getSeriesId());
        // SQLite has no boolean type, so true is written as 1 and false as 0, which matches the
        // watched = 1 filter in getAll.
        final int _tmp = value.isWatched() ? 1 : 0;
        statement.bindLong(2, _tmp);
        statement.bindLong(3, value.getSelectedSeason());
      }
    };
    this.__deletionAdapterOfWatchedSeries = new EntityDeletionOrUpdateAdapter<WatchedSeries>(__db) {
      @Override
      public String createQuery() {
        // Deletes by series_id; a series_id with no row changes nothing.
        return "DELETE FROM `watched_series` WHERE `series_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, WatchedSeries value) {
        statement.bindLong(1, value.getSeriesId());
      }
    };
    this.__updateAdapterOfWatchedSeries = new EntityDeletionOrUpdateAdapter<WatchedSeries>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT stops the statement and rolls back its changes if it hits a constraint
        // conflict.
        return "UPDATE OR ABORT `watched_series` SET `series_id` = ?,`watched` = ?,`selected_season` = ? WHERE `series_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, WatchedSeries value) {
        statement.bindLong(1, value.getSeriesId());
        final int _tmp = value.isWatched() ? 1 : 0;
        statement.bindLong(2, _tmp);
        statement.bindLong(3, value.getSelectedSeason());
        // The WHERE key is the same getSeriesId bound in SET, so update can change watched and
        // selected_season but cannot move a row to a new series_id.
        statement.bindLong(4, value.getSeriesId());
      }
    };
  }

  @Override
  public void insert(final WatchedSeries entity) {
    // setTransactionSuccessful is reached only if the adapter call returns, so an exception lets
    // endTransaction roll back instead of committing.
    __db.beginTransaction();
    try {
      __insertionAdapterOfWatchedSeries.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final WatchedSeries series) {
    __db.beginTransaction();
    try {
      // A series_id with no row updates nothing and raises no error.
      __updateAdapterOfWatchedSeries.handle(series);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final WatchedSeries series) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfWatchedSeries.handle(series);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Series> getAll() {
    // A JOIN with its condition in WHERE acts as an inner join, so only series that have a
    // watched_series row with watched = 1 come back. There is no ORDER BY, so SQLite decides the
    // row order.
    final String _sql = "SELECT * FROM series JOIN watched_series WHERE watched_series.watched = 1 AND watched_series.series_id = series.series_id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("");
      final int _cursorIndexOfNum = _cursor.getColumnIndexOrThrow("num");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfSeriesId = _cursor.getColumnIndexOrThrow("series_id");
      final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("category_id");
      final int _cursorIndexOfCover = _cursor.getColumnIndexOrThrow("cover");
      final int _cursorIndexOfPlot = _cursor.getColumnIndexOrThrow("plot");
      final int _cursorIndexOfCast = _cursor.getColumnIndexOrThrow("cast");
      final int _cursorIndexOfDirector = _cursor.getColumnIndexOrThrow("director");
      final int _cursorIndexOfGenre = _cursor.getColumnIndexOrThrow("genre");
      final int _cursorIndexOfReleaseDate = _cursor.getColumnIndexOrThrow("release_date");
      final int _cursorIndexOfLastModified = _cursor.getColumnIndexOrThrow("last_modified");
      final int _cursorIndexOfRating = _cursor.getColumnIndexOrThrow("rating");
      final int _cursorIndexOfBackdrop = _cursor.getColumnIndexOrThrow("backdrop");
      final int _cursorIndexOfTrailer = _cursor.getColumnIndexOrThrow("trailer");
      final int _cursorIndexOfSeriesId_1 = _cursor.getColumnIndexOrThrow("series_id");
      // The list is sized from the cursor's row count. An empty result gives an empty list, not
      // null.
      final List<Series> _result = new ArrayList<Series>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Series _item;
        _item = new Series();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpNum;
        _tmpNum = _cursor.getInt(_cursorIndexOfNum);
        _item.setNum(_tmpNum);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final int _tmpSeriesId;
        _tmpSeriesId = _cursor.getInt(_cursorIndexOfSeriesId);
        _item.setSeriesId(_tmpSeriesId);
        final int _tmpCategoryId;
        _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
        _item.setCategoryId(_tmpCategoryId);
        final String _tmpCover;
        _tmpCover = _cursor.getString(_cursorIndexOfCover);
        _item.setCover(_tmpCover);
        final String _tmpPlot;
        _tmpPlot = _cursor.getString(_cursorIndexOfPlot);
        _item.setPlot(_tmpPlot);
        final String _tmpCast;
        _tmpCast = _cursor.getString(_cursorIndexOfCast);
        _item.setCast(_tmpCast);
        final String _tmpDirector;
        _tmpDirector = _cursor.getString(_cursorIndexOfDirector);
        _item.setDirector(_tmpDirector);
        final String _tmpGenre;
        _tmpGenre = _cursor.getString(_cursorIndexOfGenre);
        _item.setGenre(_tmpGenre);
        final String _tmpReleaseDate;
        _tmpReleaseDate = _cursor.getString(_cursorIndexOfReleaseDate);
        _item.setReleaseDate(_tmpReleaseDate);
        final Date _tmpLastModified;
        final Long _tmp;
        // A NULL last_modified is passed to Converters.fromTimestamp as null instead of becoming
        // 0, which is what getLong would return.
        if (_cursor.isNull(_cursorIndexOfLastModified)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfLastModified);
        }
        _tmpLastModified = Converters.fromTimestamp(_tmp);
        _item.setLastModified(_tmpLastModified);
        final float _tmpRating;
        _tmpRating = _cursor.getFloat(_cursorIndexOfRating);
        _item.setRating(_tmpRating);
        final String _tmpBackdrop;
        _tmpBackdrop = _cursor.getString(_cursorIndexOfBackdrop);
        _item.setBackdrop(_tmpBackdrop);
        final String _tmpTrailer;
        _tmpTrailer = _cursor.getString(_cursorIndexOfTrailer);
        _item.setTrailer(_tmpTrailer);
        final int _tmpSeriesId_1;
        _tmpSeriesId_1 = _cursor.getInt(_cursorIndexOfSeriesId_1);
        // This reads the same series_id column again, so seriesId keeps the value set above.
        _item.setSeriesId(_tmpSeriesId_1);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public WatchedSeries getOne(final int seriesId) {
    // series_id is the key used for update and delete, and LIMIT 1 caps the result at one row.
    final String _sql = "SELECT * FROM watched_series WHERE series_id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, seriesId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfSeriesId = _cursor.getColumnIndexOrThrow("series_id");
      final int _cursorIndexOfWatched = _cursor.getColumnIndexOrThrow("watched");
      final int _cursorIndexOfSelectedSeason = _cursor.getColumnIndexOrThrow("selected_season");
      final WatchedSeries _result;
      if(_cursor.moveToFirst()) {
        _result = new WatchedSeries();
        final int _tmpSeriesId;
        _tmpSeriesId = _cursor.getInt(_cursorIndexOfSeriesId);
        _result.setSeriesId(_tmpSeriesId);
        final boolean _tmpWatched;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfWatched);
        // Any nonzero stored value reads as watched; a stored 2 gives true.
        _tmpWatched = _tmp != 0;
        _result.setWatched(_tmpWatched);
        final int _tmpSelectedSeason;
        _tmpSelectedSeason = _cursor.getInt(_cursorIndexOfSelectedSeason);
        _result.setSelectedSeason(_tmpSelectedSeason);
      } else {
        // With no row for the id the method returns null, so callers must check before using the
        // result.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
