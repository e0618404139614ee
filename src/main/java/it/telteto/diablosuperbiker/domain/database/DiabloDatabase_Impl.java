package it.telteto.diablosuperbiker.domain.database;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.RoomOpenHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ug.GenericMeasureConverter;
import ug.SimpleWeatherConverter;
import ug.SpeedModelConverter;
import ug.TravelledDistanceConverter;
import ug.WidthModelConverter;

import app.selvitro.SessionDao;
import app.selvitro.SessionDaoImpl;
import app.selvitro.SessionDetailDao;
import app.selvitro.SessionDetailDaoImpl;
import app.selvitro.SelviTroDao;
import app.selvitro.SelviTroDaoImpl;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DiabloDatabase_Impl extends DiabloDatabase {
  public volatile SessionDaoImpl _sessionDaoImpl;

  public volatile SessionDetailDaoImpl _sessionDetailDaoImpl;

  public volatile SelviTroDaoImpl _selviTroDaoImpl;

  @Override
  public final f4.b_2 e(DatabaseConfiguration configuration) {
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public final void a(g4.a_2 _db) {
        _db.s("CREATE TABLE IF NOT EXISTS `LocationEntity` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sessionId` INTEGER NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `accuracyInMeter` REAL NOT NULL, `altitude` REAL NOT NULL, `bearing` REAL NOT NULL, `speed` INTEGER NOT NULL, `accelX` REAL NOT NULL, `accelY` REAL NOT NULL, `accelZ` REAL NOT NULL, `timestamp` TEXT NOT NULL)");
        _db.s("CREATE TABLE IF NOT EXISTS `SessionEntity` (`sessionLocalId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `startedAt` TEXT NOT NULL, `stoppedAt` TEXT, `serverSessionId` INTEGER, `motorbikeId` INTEGER NOT NULL, `type` TEXT, `trackId` INTEGER, `usageType` TEXT, `isSent` INTEGER NOT NULL, `retryCount` INTEGER NOT NULL)");
        _db.s("CREATE TABLE IF NOT EXISTS `LocationDetailEntity` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sessionId` INTEGER NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `altitude` REAL NOT NULL, `speed` INTEGER NOT NULL, `accelX` REAL NOT NULL, `accelY` REAL NOT NULL, `accelZ` REAL NOT NULL, `timestamp` TEXT NOT NULL, `lean` REAL NOT NULL, `travelledDistance` REAL NOT NULL, `lapNumber` INTEGER, `splitPoint` TEXT, FOREIGN KEY(`sessionId`) REFERENCES `SessionDetailEntity`(`sessionId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.s("CREATE INDEX IF NOT EXISTS `index_LocationDetailEntity_sessionId` ON `LocationDetailEntity` (`sessionId`)");
        _db.s("CREATE TABLE IF NOT EXISTS `SessionDetailEntity` (`sessionId` INTEGER NOT NULL, `name` TEXT NOT NULL, `motorbikeId` INTEGER NOT NULL, `motorbikeBrand` TEXT NOT NULL DEFAULT '', `motorbikeModel` TEXT NOT NULL DEFAULT '', `startedAt` TEXT NOT NULL, `stoppedAt` TEXT NOT NULL, `status` TEXT NOT NULL, `legacy` INTEGER NOT NULL, `maxLeftLeanDeg` TEXT, `maxRightLeanDeg` TEXT, `maxSpeed` TEXT NOT NULL, `maxXAcceleration` TEXT, `maxYAcceleration` TEXT, `maxZAcceleration` TEXT, `notes` TEXT, `rating` TEXT, `weather` TEXT, `type` TEXT NOT NULL, `travelledDistance` TEXT, `measurementSystem` TEXT, `maxAltitude` TEXT, PRIMARY KEY(`sessionId`))");
        _db.s("CREATE TABLE IF NOT EXISTS `BikeEntity` (`bikeId` INTEGER NOT NULL, `favorite` INTEGER NOT NULL, `motorbikeImgUrl` TEXT NOT NULL, `nickname` TEXT NOT NULL, `brand` TEXT NOT NULL, `model` TEXT NOT NULL, PRIMARY KEY(`bikeId`))");
        _db.s("CREATE TABLE IF NOT EXISTS `LapEntity` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sessionId` INTEGER, `isBestLap` INTEGER, `lapNumber` INTEGER, `maxLeftLeanDeg` TEXT, `maxRightLeanDeg` TEXT, `maxSpeed` TEXT, `maxXAcceleration` TEXT, `maxYAcceleration` TEXT, `maxZAcceleration` TEXT, `timeMs` INTEGER, FOREIGN KEY(`sessionId`) REFERENCES `SessionDetailEntity`(`sessionId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.s("CREATE INDEX IF NOT EXISTS `index_LapEntity_sessionId` ON `LapEntity` (`sessionId`)");
        _db.s("CREATE TABLE IF NOT EXISTS `SelviTroEntity` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `localSessionId` INTEGER NOT NULL, `sessionId` INTEGER, `latitude` REAL, `longitude` REAL, `altitude` REAL, `image` TEXT NOT NULL, `isSent` INTEGER NOT NULL)");
        _db.s("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.s("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9d8fc674083414adab309e411de871f4')");
      }

      @Override
      public final void b(g4.a_2 _db) {
        _db.s("DROP TABLE IF EXISTS `LocationEntity`");
        _db.s("DROP TABLE IF EXISTS `SessionEntity`");
        _db.s("DROP TABLE IF EXISTS `LocationDetailEntity`");
        _db.s("DROP TABLE IF EXISTS `SessionDetailEntity`");
        _db.s("DROP TABLE IF EXISTS `BikeEntity`");
        _db.s("DROP TABLE IF EXISTS `LapEntity`");
        _db.s("DROP TABLE IF EXISTS `SelviTroEntity`");
        if (DiabloDatabase_Impl.this.g != null) {
          for (int _i = 0, _size = DiabloDatabase_Impl.this.g.size(); _i < _size; _i++) {
            // only requires each registered callback to be non-null
            DiabloDatabase_Impl.this.g.get(_i).getClass();
          }
        }
      }

      @Override
      public final void c() {
        if (DiabloDatabase_Impl.this.g != null) {
          for (int _i = 0, _size = DiabloDatabase_Impl.this.g.size(); _i < _size; _i++) {
            // only requires each registered callback to be non-null
            DiabloDatabase_Impl.this.g.get(_i).getClass();
          }
        }
      }

      @Override
      public final void d(g4.a_2 _db) {
        DiabloDatabase_Impl.this.a = _db;
        _db.s("PRAGMA foreign_keys = ON");
        DiabloDatabase_Impl.this.k(_db);
        if (DiabloDatabase_Impl.this.g != null) {
          for (int _i = 0, _size = DiabloDatabase_Impl.this.g.size(); _i < _size; _i++) {
            DiabloDatabase_Impl.this.g.get(_i).a(_db);
          }
        }
      }

      @Override
      public final void e() {
      }

      @Override
      public final void f(g4.a_2 _db) {
        c4.c_2.a(_db);
      }

      @Override
      public final RoomOpenHelper.ValidationResult g(g4.a_2 _db) {
        final HashMap<String, c4.d_2.a_2> _columnsLocationEntity = new HashMap<String, c4.d_2.a_2>(12);
        _columnsLocationEntity.put("uid", new c4.d_2.a_2("uid", "INTEGER", true, 1, null, 1));
        _columnsLocationEntity.put("sessionId", new c4.d_2.a_2("sessionId", "INTEGER", true, 0, null, 1));
        _columnsLocationEntity.put("latitude", new c4.d_2.a_2("latitude", "REAL", true, 0, null, 1));
        _columnsLocationEntity.put("longitude", new c4.d_2.a_2("longitude", "REAL", true, 0, null, 1));
        _columnsLocationEntity.put("accuracyInMeter", new c4.d_2.a_2("accuracyInMeter", "REAL", true, 0, null, 1));
        _columnsLocationEntity.put("altitude", new c4.d_2.a_2("altitude", "REAL", true, 0, null, 1));
        _columnsLocationEntity.put("bearing", new c4.d_2.a_2("bearing", "REAL", true, 0, null, 1));
        _columnsLocationEntity.put("speed", new c4.d_2.a_2("speed", "INTEGER", true, 0, null, 1));
        _columnsLocationEntity.put("accelX", new c4.d_2.a_2("accelX", "REAL", true, 0, null, 1));
        _columnsLocationEntity.put("accelY", new c4.d_2.a_2("accelY", "REAL", true, 0, null, 1));
        _columnsLocationEntity.put("accelZ", new c4.d_2.a_2("accelZ", "REAL", true, 0, null, 1));
        _columnsLocationEntity.put("timestamp", new c4.d_2.a_2("timestamp", "TEXT", true, 0, null, 1));
        final HashSet<c4.d_2.b_2> _foreignKeysLocationEntity = new HashSet<c4.d_2.b_2>(0);
        final HashSet<c4.d_2.d_3> _indicesLocationEntity = new HashSet<c4.d_2.d_3>(0);
        final c4.d_2 _infoLocationEntity = new c4.d_2("LocationEntity", _columnsLocationEntity, _foreignKeysLocationEntity, _indicesLocationEntity);
        final c4.d_2 _existingLocationEntity = c4.d_2.a(_db, "LocationEntity");
        if (!_infoLocationEntity.equals(_existingLocationEntity)) {
          return new RoomOpenHelper.ValidationResult("LocationEntity(it.telteto.diablosuperbiker.domain.database.entity.LocationEntity).\n"
                  + " Expected:\n" + _infoLocationEntity + "\n"
                  + " Found:\n" + _existingLocationEntity, false);
        }
        final HashMap<String, c4.d_2.a_2> _columnsSessionEntity = new HashMap<String, c4.d_2.a_2>(10);
        _columnsSessionEntity.put("sessionLocalId", new c4.d_2.a_2("sessionLocalId", "INTEGER", true, 1, null, 1));
        _columnsSessionEntity.put("startedAt", new c4.d_2.a_2("startedAt", "TEXT", true, 0, null, 1));
        _columnsSessionEntity.put("stoppedAt", new c4.d_2.a_2("stoppedAt", "TEXT", false, 0, null, 1));
        _columnsSessionEntity.put("serverSessionId", new c4.d_2.a_2("serverSessionId", "INTEGER", false, 0, null, 1));
        _columnsSessionEntity.put("motorbikeId", new c4.d_2.a_2("motorbikeId", "INTEGER", true, 0, null, 1));
        _columnsSessionEntity.put("type", new c4.d_2.a_2("type", "TEXT", false, 0, null, 1));
        _columnsSessionEntity.put("trackId", new c4.d_2.a_2("trackId", "INTEGER", false, 0, null, 1));
        _columnsSessionEntity.put("usageType", new c4.d_2.a_2("usageType", "TEXT", false, 0, null, 1));
        _columnsSessionEntity.put("isSent", new c4.d_2.a_2("isSent", "INTEGER", true, 0, null, 1));
        _columnsSessionEntity.put("retryCount", new c4.d_2.a_2("retryCount", "INTEGER", true, 0, null, 1));
        final HashSet<c4.d_2.b_2> _foreignKeysSessionEntity = new HashSet<c4.d_2.b_2>(0);
        final HashSet<c4.d_2.d_3> _indicesSessionEntity = new HashSet<c4.d_2.d_3>(0);
        final c4.d_2 _infoSessionEntity = new c4.d_2("SessionEntity", _columnsSessionEntity, _foreignKeysSessionEntity, _indicesSessionEntity);
        final c4.d_2 _existingSessionEntity = c4.d_2.a(_db, "SessionEntity");
        if (!_infoSessionEntity.equals(_existingSessionEntity)) {
          return new RoomOpenHelper.ValidationResult("SessionEntity(it.telteto.diablosuperbiker.domain.database.entity.SessionEntity).\n"
                  + " Expected:\n" + _infoSessionEntity + "\n"
                  + " Found:\n" + _existingSessionEntity, false);
        }
        final HashMap<String, c4.d_2.a_2> _columnsLocationDetailEntity = new HashMap<String, c4.d_2.a_2>(14);
        _columnsLocationDetailEntity.put("uid", new c4.d_2.a_2("uid", "INTEGER", true, 1, null, 1));
        _columnsLocationDetailEntity.put("sessionId", new c4.d_2.a_2("sessionId", "INTEGER", true, 0, null, 1));
        _columnsLocationDetailEntity.put("latitude", new c4.d_2.a_2("latitude", "REAL", true, 0, null, 1));
        _columnsLocationDetailEntity.put("longitude", new c4.d_2.a_2("longitude", "REAL", true, 0, null, 1));
        _columnsLocationDetailEntity.put("altitude", new c4.d_2.a_2("altitude", "REAL", true, 0, null, 1));
        _columnsLocationDetailEntity.put("speed", new c4.d_2.a_2("speed", "INTEGER", true, 0, null, 1));
        _columnsLocationDetailEntity.put("accelX", new c4.d_2.a_2("accelX", "REAL", true, 0, null, 1));
        _columnsLocationDetailEntity.put("accelY", new c4.d_2.a_2("accelY", "REAL", true, 0, null, 1));
        _columnsLocationDetailEntity.put("accelZ", new c4.d_2.a_2("accelZ", "REAL", true, 0, null, 1));
        _columnsLocationDetailEntity.put("timestamp", new c4.d_2.a_2("timestamp", "TEXT", true, 0, null, 1));
        _columnsLocationDetailEntity.put("lean", new c4.d_2.a_2("lean", "REAL", true, 0, null, 1));
        _columnsLocationDetailEntity.put("travelledDistance", new c4.d_2.a_2("travelledDistance", "REAL", true, 0, null, 1));
        _columnsLocationDetailEntity.put("lapNumber", new c4.d_2.a_2("lapNumber", "INTEGER", false, 0, null, 1));
        _columnsLocationDetailEntity.put("splitPoint", new c4.d_2.a_2("splitPoint", "TEXT", false, 0, null, 1));
        final HashSet<c4.d_2.b_2> _foreignKeysLocationDetailEntity = new HashSet<c4.d_2.b_2>(1);
        _foreignKeysLocationDetailEntity.add(new c4.d_2.b_2("SessionDetailEntity", "CASCADE", "NO ACTION", Arrays.asList("sessionId"), Arrays.asList("sessionId")));
        final HashSet<c4.d_2.d_3> _indicesLocationDetailEntity = new HashSet<c4.d_2.d_3>(1);
        _indicesLocationDetailEntity.add(new c4.d_2.d_3("index_LocationDetailEntity_sessionId", false, Arrays.asList("sessionId"), Arrays.asList("ASC")));
        final c4.d_2 _infoLocationDetailEntity = new c4.d_2("LocationDetailEntity", _columnsLocationDetailEntity, _foreignKeysLocationDetailEntity, _indicesLocationDetailEntity);
        final c4.d_2 _existingLocationDetailEntity = c4.d_2.a(_db, "LocationDetailEntity");
        if (!_infoLocationDetailEntity.equals(_existingLocationDetailEntity)) {
          return new RoomOpenHelper.ValidationResult("LocationDetailEntity(it.telteto.diablosuperbiker.domain.database.entity.LocationDetailEntity).\n"
                  + " Expected:\n" + _infoLocationDetailEntity + "\n"
                  + " Found:\n" + _existingLocationDetailEntity, false);
        }
        final HashMap<String, c4.d_2.a_2> _columnsSessionDetailEntity = new HashMap<String, c4.d_2.a_2>(22);
        _columnsSessionDetailEntity.put("sessionId", new c4.d_2.a_2("sessionId", "INTEGER", true, 1, null, 1));
        _columnsSessionDetailEntity.put("name", new c4.d_2.a_2("name", "TEXT", true, 0, null, 1));
        _columnsSessionDetailEntity.put("motorbikeId", new c4.d_2.a_2("motorbikeId", "INTEGER", true, 0, null, 1));
        _columnsSessionDetailEntity.put("motorbikeBrand", new c4.d_2.a_2("motorbikeBrand", "TEXT", true, 0, "''", 1));
        _columnsSessionDetailEntity.put("motorbikeModel", new c4.d_2.a_2("motorbikeModel", "TEXT", true, 0, "''", 1));
        _columnsSessionDetailEntity.put("startedAt", new c4.d_2.a_2("startedAt", "TEXT", true, 0, null, 1));
        _columnsSessionDetailEntity.put("stoppedAt", new c4.d_2.a_2("stoppedAt", "TEXT", true, 0, null, 1));
        _columnsSessionDetailEntity.put("status", new c4.d_2.a_2("status", "TEXT", true, 0, null, 1));
        _columnsSessionDetailEntity.put("legacy", new c4.d_2.a_2("legacy", "INTEGER", true, 0, null, 1));
        _columnsSessionDetailEntity.put("maxLeftLeanDeg", new c4.d_2.a_2("maxLeftLeanDeg", "TEXT", false, 0, null, 1));
        _columnsSessionDetailEntity.put("maxRightLeanDeg", new c4.d_2.a_2("maxRightLeanDeg", "TEXT", false, 0, null, 1));
        _columnsSessionDetailEntity.put("maxSpeed", new c4.d_2.a_2("maxSpeed", "TEXT", true, 0, null, 1));
        _columnsSessionDetailEntity.put("maxXAcceleration", new c4.d_2.a_2("maxXAcceleration", "TEXT", false, 0, null, 1));
        _columnsSessionDetailEntity.put("maxYAcceleration", new c4.d_2.a_2("maxYAcceleration", "TEXT", false, 0, null, 1));
        _columnsSessionDetailEntity.put("maxZAcceleration", new c4.d_2.a_2("maxZAcceleration", "TEXT", false, 0, null, 1));
        _columnsSessionDetailEntity.put("notes", new c4.d_2.a_2("notes", "TEXT", false, 0, null, 1));
        _columnsSessionDetailEntity.put("rating", new c4.d_2.a_2("rating", "TEXT", false, 0, null, 1));
        _columnsSessionDetailEntity.put("weather", new c4.d_2.a_2("weather", "TEXT", false, 0, null, 1));
        _columnsSessionDetailEntity.put("type", new c4.d_2.a_2("type", "TEXT", true, 0, null, 1));
        _columnsSessionDetailEntity.put("travelledDistance", new c4.d_2.a_2("travelledDistance", "TEXT", false, 0, null, 1));
        _columnsSessionDetailEntity.put("measurementSystem", new c4.d_2.a_2("measurementSystem", "TEXT", false, 0, null, 1));
        _columnsSessionDetailEntity.put("maxAltitude", new c4.d_2.a_2("maxAltitude", "TEXT", false, 0, null, 1));
        final HashSet<c4.d_2.b_2> _foreignKeysSessionDetailEntity = new HashSet<c4.d_2.b_2>(0);
        final HashSet<c4.d_2.d_3> _indicesSessionDetailEntity = new HashSet<c4.d_2.d_3>(0);
        final c4.d_2 _infoSessionDetailEntity = new c4.d_2("SessionDetailEntity", _columnsSessionDetailEntity, _foreignKeysSessionDetailEntity, _indicesSessionDetailEntity);
        final c4.d_2 _existingSessionDetailEntity = c4.d_2.a(_db, "SessionDetailEntity");
        if (!_infoSessionDetailEntity.equals(_existingSessionDetailEntity)) {
          return new RoomOpenHelper.ValidationResult("SessionDetailEntity(it.telteto.diablosuperbiker.domain.database.entity.SessionDetailEntity).\n"
                  + " Expected:\n" + _infoSessionDetailEntity + "\n"
                  + " Found:\n" + _existingSessionDetailEntity, false);
        }
        final HashMap<String, c4.d_2.a_2> _columnsBikeEntity = new HashMap<String, c4.d_2.a_2>(6);
        _columnsBikeEntity.put("bikeId", new c4.d_2.a_2("bikeId", "INTEGER", true, 1, null, 1));
        _columnsBikeEntity.put("favorite", new c4.d_2.a_2("favorite", "INTEGER", true, 0, null, 1));
        _columnsBikeEntity.put("motorbikeImgUrl", new c4.d_2.a_2("motorbikeImgUrl", "TEXT", true, 0, null, 1));
        _columnsBikeEntity.put("nickname", new c4.d_2.a_2("nickname", "TEXT", true, 0, null, 1));
        _columnsBikeEntity.put("brand", new c4.d_2.a_2("brand", "TEXT", true, 0, null, 1));
        _columnsBikeEntity.put("model", new c4.d_2.a_2("model", "TEXT", true, 0, null, 1));
        final HashSet<c4.d_2.b_2> _foreignKeysBikeEntity = new HashSet<c4.d_2.b_2>(0);
        final HashSet<c4.d_2.d_3> _indicesBikeEntity = new HashSet<c4.d_2.d_3>(0);
        final c4.d_2 _infoBikeEntity = new c4.d_2("BikeEntity", _columnsBikeEntity, _foreignKeysBikeEntity, _indicesBikeEntity);
        final c4.d_2 _existingBikeEntity = c4.d_2.a(_db, "BikeEntity");
        if (!_infoBikeEntity.equals(_existingBikeEntity)) {
          return new RoomOpenHelper.ValidationResult("BikeEntity(it.telteto.diablosuperbiker.domain.database.entity.BikeEntity).\n"
                  + " Expected:\n" + _infoBikeEntity + "\n"
                  + " Found:\n" + _existingBikeEntity, false);
        }
        final HashMap<String, c4.d_2.a_2> _columnsLapEntity = new HashMap<String, c4.d_2.a_2>(11);
        _columnsLapEntity.put("uid", new c4.d_2.a_2("uid", "INTEGER", true, 1, null, 1));
        _columnsLapEntity.put("sessionId", new c4.d_2.a_2("sessionId", "INTEGER", false, 0, null, 1));
        _columnsLapEntity.put("isBestLap", new c4.d_2.a_2("isBestLap", "INTEGER", false, 0, null, 1));
        _columnsLapEntity.put("lapNumber", new c4.d_2.a_2("lapNumber", "INTEGER", false, 0, null, 1));
        _columnsLapEntity.put("maxLeftLeanDeg", new c4.d_2.a_2("maxLeftLeanDeg", "TEXT", false, 0, null, 1));
        _columnsLapEntity.put("maxRightLeanDeg", new c4.d_2.a_2("maxRightLeanDeg", "TEXT", false, 0, null, 1));
        _columnsLapEntity.put("maxSpeed", new c4.d_2.a_2("maxSpeed", "TEXT", false, 0, null, 1));
        _columnsLapEntity.put("maxXAcceleration", new c4.d_2.a_2("maxXAcceleration", "TEXT", false, 0, null, 1));
        _columnsLapEntity.put("maxYAcceleration", new c4.d_2.a_2("maxYAcceleration", "TEXT", false, 0, null, 1));
        _columnsLapEntity.put("maxZAcceleration", new c4.d_2.a_2("maxZAcceleration", "TEXT", false, 0, null, 1));
        _columnsLapEntity.put("timeMs", new c4.d_2.a_2("timeMs", "INTEGER", false, 0, null, 1));
        final HashSet<c4.d_2.b_2> _foreignKeysLapEntity = new HashSet<c4.d_2.b_2>(1);
        _foreignKeysLapEntity.add(new c4.d_2.b_2("SessionDetailEntity", "CASCADE", "NO ACTION", Arrays.asList("sessionId"), Arrays.asList("sessionId")));
        final HashSet<c4.d_2.d_3> _indicesLapEntity = new HashSet<c4.d_2.d_3>(1);
        _indicesLapEntity.add(new c4.d_2.d_3("index_LapEntity_sessionId", false, Arrays.asList("sessionId"), Arrays.asList("ASC")));
        final c4.d_2 _infoLapEntity = new c4.d_2("LapEntity", _columnsLapEntity, _foreignKeysLapEntity, _indicesLapEntity);
        final c4.d_2 _existingLapEntity = c4.d_2.a(_db, "LapEntity");
        if (!_infoLapEntity.equals(_existingLapEntity)) {
          return new RoomOpenHelper.ValidationResult("LapEntity(it.telteto.diablosuperbiker.domain.database.entity.LapEntity).\n"
                  + " Expected:\n" + _infoLapEntity + "\n"
                  + " Found:\n" + _existingLapEntity, false);
        }
        final HashMap<String, c4.d_2.a_2> _columnsSelviTroEntity = new HashMap<String, c4.d_2.a_2>(8);
        _columnsSelviTroEntity.put("uid", new c4.d_2.a_2("uid", "INTEGER", true, 1, null, 1));
        _columnsSelviTroEntity.put("localSessionId", new c4.d_2.a_2("localSessionId", "INTEGER", true, 0, null, 1));
        _columnsSelviTroEntity.put("sessionId", new c4.d_2.a_2("sessionId", "INTEGER", false, 0, null, 1));
        _columnsSelviTroEntity.put("latitude", new c4.d_2.a_2("latitude", "REAL", false, 0, null, 1));
        _columnsSelviTroEntity.put("longitude", new c4.d_2.a_2("longitude", "REAL", false, 0, null, 1));
        _columnsSelviTroEntity.put("altitude", new c4.d_2.a_2("altitude", "REAL", false, 0, null, 1));
        _columnsSelviTroEntity.put("image", new c4.d_2.a_2("image", "TEXT", true, 0, null, 1));
        _columnsSelviTroEntity.put("isSent", new c4.d_2.a_2("isSent", "INTEGER", true, 0, null, 1));
        final HashSet<c4.d_2.b_2> _foreignKeysSelviTroEntity = new HashSet<c4.d_2.b_2>(0);
        final HashSet<c4.d_2.d_3> _indicesSelviTroEntity = new HashSet<c4.d_2.d_3>(0);
        final c4.d_2 _infoSelviTroEntity = new c4.d_2("SelviTroEntity", _columnsSelviTroEntity, _foreignKeysSelviTroEntity, _indicesSelviTroEntity);
        final c4.d_2 _existingSelviTroEntity = c4.d_2.a(_db, "SelviTroEntity");
        if (!_infoSelviTroEntity.equals(_existingSelviTroEntity)) {
          return new RoomOpenHelper.ValidationResult("SelviTroEntity(it.telteto.diablosuperbiker.domain.database.entity.SelviTroEntity).\n"
                  + " Expected:\n" + _infoSelviTroEntity + "\n"
                  + " Found:\n" + _existingSelviTroEntity, false);
        }
        return new RoomOpenHelper.ValidationResult(null, true);
      }
    }, "9d8fc674083414adab309e411de871f4", "43f15dde3d40de7f8cec56294ad22d43");
    final Context _context = configuration.b;
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final f4.b_2.b_3 _sqliteConfig = new f4.b_2.b_3(_context, configuration.c, _openCallback, false);
    final f4.b_2 _helper = configuration.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  public final a4.j_2 d() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new a4.j_2(this, _shadowTablesMap, _viewTables, "LocationEntity","SessionEntity","LocationDetailEntity","SessionDetailEntity","BikeEntity","LapEntity","SelviTroEntity");
  }

  @Override
  public final Map<Class<?>, List<Class<?>>> h() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(SessionDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(SessionDetailDao.class, Arrays.<Class<?>>asList(GenericMeasureConverter.class, SpeedModelConverter.class, SimpleWeatherConverter.class, TravelledDistanceConverter.class, WidthModelConverter.class));
    _typeConvertersMap.put(SelviTroDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  public final Set<Class<? extends b4.a_2>> g() {
    final HashSet<Class<? extends b4.a_2>> _autoMigrationSpecsSet = new HashSet<Class<? extends b4.a_2>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public final List<b4.b_2> f() {
    return Arrays.asList();
  }

  @Override
  public final SelviTroDao locationDao() {
    if (_selviTroDaoImpl != null) {
      return _selviTroDaoImpl;
    } else {
      synchronized(this) {
        if(_selviTroDaoImpl == null) {
          _selviTroDaoImpl = new SelviTroDaoImpl(this);
        }
        return _selviTroDaoImpl;
      }
    }
  }

  @Override
  public final SessionDao sessionDao() {
    if (_sessionDaoImpl != null) {
      return _sessionDaoImpl;
    } else {
      synchronized(this) {
        if(_sessionDaoImpl == null) {
          _sessionDaoImpl = new SessionDaoImpl(this);
        }
        return _sessionDaoImpl;
      }
    }
  }

  @Override
  public final SessionDetailDao sessionLocationDao() {
    if (_sessionDetailDaoImpl != null) {
      return _sessionDetailDaoImpl;
    } else {
      synchronized(this) {
        if(_sessionDetailDaoImpl == null) {
          _sessionDetailDaoImpl = new SessionDetailDaoImpl(this);
        }
        return _sessionDetailDaoImpl;
      }
    }
  }
}
