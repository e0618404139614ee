package app.selvitro;

import app.inappmessaging.RoomSQLiteQuery;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;

import app.entity.PictureEntity;

import c4.CursorUtil;
import c4.DBUtil;

import f4.SupportSQLiteStatement;

import aj.Continuation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import xi.Unit;

public final class SelviTroDaoImpl implements SessionDetailDao {
  public final RoomDatabase __db;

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
    return CoroutinesRoom.b(__db, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.c();
        try {
          final SupportSQLiteStatement _stmt = __insertionAdapterOfPictureEntity.a();
          final long _result;
          try {
            __insertionAdapterOfPictureEntity.bind(_stmt, sessionDetail);
            _result = _stmt.T0();
          } finally {
            __insertionAdapterOfPictureEntity.release(_stmt);
          }
          __db.n();
          return _result;
        } finally {
          __db.j();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteSessionDetail(final long localSessionId,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.b(__db, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteLocalSession.a();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, localSessionId);
        __db.c();
        try {
          _stmt.v();
          __db.n();
          return Unit.INSTANCE;
        } finally {
          __db.j();
          __preparedStmtOfDeleteLocalSession.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object updateSessionDetailTimes(final long sessionId, final long localSessionId,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.b(__db, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSessionId.a();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, sessionId);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, localSessionId);
        __db.c();
        try {
          _stmt.v();
          __db.n();
          return Unit.INSTANCE;
        } finally {
          __db.j();
          __preparedStmtOfUpdateSessionId.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object getSessionDetails(final long localSessionId,
      final Continuation<? super List<PictureEntity>> $completion) {
    final String _sql = "SELECT * FROM SelviTroEntity WHERE localSessionId == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.h(1, _sql);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, localSessionId);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<List<PictureEntity>>() {
      @Override
      public List<PictureEntity> call() throws Exception {
        __db.c();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false);
          try {
            final int _cursorIndexOfUid = CursorUtil.b(_cursor, "uid");
            final int _cursorIndexOfLocalSessionId = CursorUtil.b(_cursor, "localSessionId");
            final int _cursorIndexOfSessionId = CursorUtil.b(_cursor, "sessionId");
            final int _cursorIndexOfLatitude = CursorUtil.b(_cursor, "latitude");
            final int _cursorIndexOfLongitude = CursorUtil.b(_cursor, "longitude");
            final int _cursorIndexOfAltitude = CursorUtil.b(_cursor, "altitude");
            final int _cursorIndexOfImage = CursorUtil.b(_cursor, "image");
            final int _cursorIndexOfIsSent = CursorUtil.b(_cursor, "isSent");
            final List<PictureEntity> _result = new ArrayList<PictureEntity>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final PictureEntity _item;
              final int _tmpUid;
              _tmpUid = _cursor.getInt(_cursorIndexOfUid);
              final long _tmpLocalSessionId;
              _tmpLocalSessionId = _cursor.getLong(_cursorIndexOfLocalSessionId);
              final Long _tmpSessionId;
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
              _tmp = _cursor.getInt(_cursorIndexOfIsSent);
              _tmpIsSent = _tmp != 0;
              _item = new PictureEntity(_tmpUid,_tmpLocalSessionId,_tmpSessionId,_tmpLatitude,_tmpLongitude,_tmpAltitude,_tmpImage,_tmpIsSent);
              _result.add(_item);
            }
            __db.n();
            return _result;
          } finally {
            _cursor.close();
            _statement.i();
          }
        } finally {
          __db.j();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteSessionDetailsByType(final int type,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.b(__db, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByUid.a();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, type);
        __db.c();
        try {
          _stmt.v();
          __db.n();
          return Unit.INSTANCE;
        } finally {
          __db.j();
          __preparedStmtOfDeleteByUid.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object getAllSessionDetails(
      final Continuation<? super List<PictureEntity>> $completion) {
    final String _sql = "SELECT `SelviTroEntity`.`uid` AS `uid`, `SelviTroEntity`.`localSessionId` AS `localSessionId`, `SelviTroEntity`.`sessionId` AS `sessionId`, `SelviTroEntity`.`latitude` AS `latitude`, `SelviTroEntity`.`longitude` AS `longitude`, `SelviTroEntity`.`altitude` AS `altitude`, `SelviTroEntity`.`image` AS `image`, `SelviTroEntity`.`isSent` AS `isSent` FROM SelviTroEntity WHERE isSent == 0 AND sessionId IS NOT NULL";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.h(0, _sql);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<List<PictureEntity>>() {
      @Override
      public List<PictureEntity> call() throws Exception {
        __db.c();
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
            __db.n();
            return _result;
          } finally {
            _cursor.close();
            _statement.i();
          }
        } finally {
          __db.j();
        }
      }
    }, $completion);
  }
}
