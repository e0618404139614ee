/*
 * Implements SessionDetailDao over Room for SelviTroEntity rows, with each method handing a
 * Callable to CoroutinesRoom.execute, which resumes the continuation with its result. Writes
 * borrow one of the four shared statements built in the constructor, bind arguments, run inside a
 * transaction and release the statement. Reads acquire a RoomSQLiteQuery, map each cursor row into
 * a PictureEntity and release the query. A transaction commits only when setTransactionSuccessful
 * is reached, so an exception rolls the change back.
 */
package app.selvitro;

import androidx.room.RoomSQLiteQuery;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;

import app.entity.PictureEntity;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;

public final class SelviTroDaoImpl implements SessionDetailDao {
  /**
   * Used by every statement and query, and owns the transactions each method opens.
   */
  public final RoomDatabase __db;

  /**
   * Shared statements: each acquire must be paired with a release so the same compiled statement
   * can be handed out again.
   */
  public final InsertAdapter __insertionAdapterOfPictureEntity;

  public final DeleteLocalSessionStatement __preparedStmtOfDeleteLocalSession;

  public final UpdateSessionIdStatement __preparedStmtOfUpdateSessionId;

  public final DeleteByUidStatement __preparedStmtOfDeleteByUid;

  public SelviTroDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPictureEntity = new InsertAdapter(__db);
    this.__preparedStmtOfDeleteLocalSession = new DeleteLocalSessionStatement(__db);
    new AtomicBoolean(false);
    this.__preparedStmtOfUpdateSessionId = new UpdateSessionIdStatement(__db);
    this.__preparedStmtOfDeleteByUid = new DeleteByUidStatement(__db);
  }

  @Override
  public Object insertSessionDetail(final PictureEntity sessionDetail,
      final Continuation<? super Long> $completion) {
    // The true argument marks the call as transactional, so Room runs the callable in its
    // transaction context.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // Acquired before binding and released in the inner finally, so the statement goes back
          // to the adapter even when bind or insert throws.
          final SupportSQLiteStatement _stmt = __insertionAdapterOfPictureEntity.acquire();
          final long _result;
          try {
            __insertionAdapterOfPictureEntity.bind(_stmt, sessionDetail);
            // executeInsert returns the row id of the inserted row, which becomes the Long result
            // of the suspended call.
            _result = _stmt.executeInsert();
          } finally {
            __insertionAdapterOfPictureEntity.release(_stmt);
          }
          // Reached only after the insert succeeded; otherwise endTransaction rolls back.
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteSessionDetail(final long localSessionId,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Bound before the transaction opens and released only after it ends, in the same finally
        // block.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteLocalSession.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, localSessionId);
        __db.beginTransaction();
        try {
          // A localSessionId with no rows deletes nothing and still commits.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteLocalSession.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object updateSessionDetailTimes(final long sessionId, final long localSessionId,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Placeholder 1 is the new sessionId and placeholder 2 the localSessionId filter, matching
        // the order in UpdateSessionIdStatement's SQL.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSessionId.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, sessionId);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, localSessionId);
        __db.beginTransaction();
        try {
          // Every row of the local session gets the same value, e.g. sessionId 42 with
          // localSessionId 7 sets 42 on all rows whose localSessionId is 7.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfUpdateSessionId.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object getSessionDetails(final long localSessionId,
      final Continuation<? super List<PictureEntity>> $completion) {
    // The query is acquired and bound outside the callable but released inside it, so the callable
    // has to run exactly once.
    final String _sql = "SELECT * FROM SelviTroEntity WHERE localSessionId == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, localSessionId);
    // Lets coroutine cancellation abort the running query.
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<List<PictureEntity>>() {
      @Override
      public List<PictureEntity> call() throws Exception {
        // Reading inside a transaction keeps all returned rows consistent with one state of the
        // table.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false);
          try {
            // Columns are found by name; a missing column throws IllegalArgumentException before
            // any row is read.
            final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
            final int _cursorIndexOfLocalSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "localSessionId");
            final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
            final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
            final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
            final int _cursorIndexOfAltitude = CursorUtil.getColumnIndexOrThrow(_cursor, "altitude");
            final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
            final int _cursorIndexOfIsSent = CursorUtil.getColumnIndexOrThrow(_cursor, "isSent");
            // Sized to the row count; no matching rows gives an empty list, not null.
            final List<PictureEntity> _result = new ArrayList<PictureEntity>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final PictureEntity _item;
              final int _tmpUid;
              _tmpUid = _cursor.getInt(_cursorIndexOfUid);
              final long _tmpLocalSessionId;
              _tmpLocalSessionId = _cursor.getLong(_cursorIndexOfLocalSessionId);
              final Long _tmpSessionId;
              // Nullable columns are checked with isNull first, so SQL NULL becomes a null field
              // instead of a number.
              if (_cursor.isNull(_cursorIndexOfSessionId)) {
                _tmpSessionId = null;
              } else {
                _tmpSessionId = _cursor.getLong(_cursorIndexOfSessionId);
              }
              final Double _tmpLatitude;
              if (_cursor.isNull(_cursorIndexOfLatitude)) {
                _tmpLatitude = null;
              } else {
                _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
              }
              final Double _tmpLongitude;
              if (_cursor.isNull(_cursorIndexOfLongitude)) {
                _tmpLongitude = null;
              } else {
                _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
              }
              final Double _tmpAltitude;
              if (_cursor.isNull(_cursorIndexOfAltitude)) {
                _tmpAltitude = null;
              } else {
                _tmpAltitude = _cursor.getDouble(_cursorIndexOfAltitude);
              }
              final String _tmpImage;
              if (_cursor.isNull(_cursorIndexOfImage)) {
                _tmpImage = null;
              } else {
                _tmpImage = _cursor.getString(_cursorIndexOfImage);
              }
              final boolean _tmpIsSent;
              final int _tmp;
              // isSent is stored as an integer: any nonzero value reads as true, e.g. 1 becomes
              // true and 0 false.
              _tmp = _cursor.getInt(_cursorIndexOfIsSent);
              _tmpIsSent = _tmp != 0;
              // Arguments follow the constructor order: uid, localSessionId, sessionId, latitude,
              // longitude, altitude, image, isSent.
              _item = new PictureEntity(_tmpUid,_tmpLocalSessionId,_tmpSessionId,_tmpLatitude,_tmpLongitude,_tmpAltitude,_tmpImage,_tmpIsSent);
              _result.add(_item);
            }
            // Nothing was written, so committing just ends the transaction without a rollback.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // The cursor is closed and the query returned to Room's pool even if mapping a row
            // throws.
            _cursor.close();
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteSessionDetailsByType(final int type,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The type argument is bound as the uid value, so this removes the rows whose uid equals
        // it.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByUid.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, type);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteByUid.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object getAllSessionDetails(
      final Continuation<? super List<PictureEntity>> $completion) {
    // The column aliases fix the result order, so the loop reads by position 0 to 7 instead of
    // looking names up.
    final String _sql = "SELECT `SelviTroEntity`.`uid` AS `uid`, `SelviTroEntity`.`localSessionId` AS `localSessionId`, `SelviTroEntity`.`sessionId` AS `sessionId`, `SelviTroEntity`.`latitude` AS `latitude`, `SelviTroEntity`.`longitude` AS `longitude`, `SelviTroEntity`.`altitude` AS `altitude`, `SelviTroEntity`.`image` AS `image`, `SelviTroEntity`.`isSent` AS `isSent` FROM SelviTroEntity WHERE isSent == 0 AND sessionId IS NOT NULL";
    // No placeholders, so nothing is bound; the filter keeps only unsent rows that already have a
    // sessionId, e.g. a row with isSent 1 or a NULL sessionId is skipped.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<List<PictureEntity>>() {
      @Override
      public List<PictureEntity> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false);
          try {
            final List<PictureEntity> _result = new ArrayList<PictureEntity>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final PictureEntity _item;
              final int _tmpUid;
              _tmpUid = _cursor.getInt(0);
              final long _tmpLocalSessionId;
              _tmpLocalSessionId = _cursor.getLong(1);
              final Long _tmpSessionId;
              // Under the WHERE clause column 2 is never NULL, yet the mapping keeps the same null
              // check as getSessionDetails.
              if (_cursor.isNull(2)) {
                _tmpSessionId = null;
              } else {
                _tmpSessionId = _cursor.getLong(2);
              }
              final Double _tmpLatitude;
              if (_cursor.isNull(3)) {
                _tmpLatitude = null;
              } else {
                _tmpLatitude = _cursor.getDouble(3);
              }
              final Double _tmpLongitude;
              if (_cursor.isNull(4)) {
                _tmpLongitude = null;
              } else {
                _tmpLongitude = _cursor.getDouble(4);
              }
              final Double _tmpAltitude;
              if (_cursor.isNull(5)) {
                _tmpAltitude = null;
              } else {
                _tmpAltitude = _cursor.getDouble(5);
              }
              final String _tmpImage;
              if (_cursor.isNull(6)) {
                _tmpImage = null;
              } else {
                _tmpImage = _cursor.getString(6);
              }
              final boolean _tmpIsSent;
              final int _tmp;
              _tmp = _cursor.getInt(7);
              _tmpIsSent = _tmp != 0;
              _item = new PictureEntity(_tmpUid,_tmpLocalSessionId,_tmpSessionId,_tmpLatitude,_tmpLongitude,_tmpAltitude,_tmpImage,_tmpIsSent);
              _result.add(_item);
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // Same cleanup as getSessionDetails: the cursor is closed and the query released
            // whatever happens.
            _cursor.close();
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }
}
