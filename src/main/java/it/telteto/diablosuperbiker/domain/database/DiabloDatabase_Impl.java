/*
 * Defines the SQLite schema for a local database of tracked sessions, location samples, laps,
 * bikes and SelviTro image records, and hands Room an open helper that creates, validates and
 * opens that schema. createOpenHelper wraps an anonymous RoomOpenHelper.Delegate whose methods
 * Room calls at different times: createAllTables on first creation, dropAllTables on a destructive
 * rebuild, onValidateSchema after migrations, and onOpen each time the database opens. onOpen
 * turns on foreign keys and starts the invalidation tracker, and the tracker watches the same
 * seven tables that createInvalidationTracker lists. clearAllTables empties those tables in one
 * transaction. The three DAO getters each build their DAO lazily, once per database instance,
 * under this object's lock.
 */
package it.telteto.diablosuperbiker.domain.database;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.converter.GenericMeasureConverter;
import app.converter.SimpleWeatherConverter;
import app.converter.SpeedModelConverter;
import app.converter.TravelledDistanceConverter;
import app.converter.WidthModelConverter;

import app.selvitro.MotorbikeDao;
import app.selvitro.SessionDao;
import app.selvitro.SessionDaoImpl;
import app.selvitro.SessionDetailDao;
import app.selvitro.SessionDetailDaoImpl;
import app.selvitro.SelviTroDaoImpl;

/**
 * Final subclass of DiabloDatabase that fills in each abstract hook Room needs. The table names
 * used in the create, drop, validate, tracker and clear code have to stay in step, because a table
 * added to one list but not the others would be left unvalidated, untracked or uncleared.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DiabloDatabase_Impl extends DiabloDatabase {
  // Cached DAO returned by sessionDao. It is volatile so that the unlocked null check in the
  // getter sees a fully built instance that another thread published inside the synchronized
  // block.
  public volatile SessionDaoImpl _sessionDaoImpl;

  // Cached DAO returned by sessionLocationDao, published the same way as the other two cache
  // fields.
  public volatile SessionDetailDaoImpl _sessionDetailDaoImpl;

  // Cached DAO returned by locationDao, published the same way as the other two cache fields.
  public volatile SelviTroDaoImpl _selviTroDaoImpl;

  // Builds the SupportSQLiteOpenHelper that Room uses for every connection. The delegate below
  // supplies the schema logic, and configuration.sqliteOpenHelperFactory supplies the actual
  // SQLite helper.
  @Override
  public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate is built for schema version 3. The two hash strings passed after it are the
    // identity hash and the legacy hash, which RoomOpenHelper checks against room_master_table on
    // open. The first of them is the same string that createAllTables writes into that table.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public final void createAllTables(SupportSQLiteDatabase _db) {
        // Holds raw location samples. This table has no foreign key to a session table, so
        // deleting a session does not remove these rows.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LocationEntity` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sessionId` INTEGER NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `accuracyInMeter` REAL NOT NULL, `altitude` REAL NOT NULL, `bearing` REAL NOT NULL, `speed` INTEGER NOT NULL, `accelX` REAL NOT NULL, `accelY` REAL NOT NULL, `accelZ` REAL NOT NULL, `timestamp` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SessionEntity` (`sessionLocalId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `startedAt` TEXT NOT NULL, `stoppedAt` TEXT, `serverSessionId` INTEGER, `motorbikeId` INTEGER NOT NULL, `type` TEXT, `trackId` INTEGER, `usageType` TEXT, `isSent` INTEGER NOT NULL, `retryCount` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LocationDetailEntity` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sessionId` INTEGER NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `altitude` REAL NOT NULL, `speed` INTEGER NOT NULL, `accelX` REAL NOT NULL, `accelY` REAL NOT NULL, `accelZ` REAL NOT NULL, `timestamp` TEXT NOT NULL, `lean` REAL NOT NULL, `travelledDistance` REAL NOT NULL, `lapNumber` INTEGER, `splitPoint` TEXT, FOREIGN KEY(`sessionId`) REFERENCES `SessionDetailEntity`(`sessionId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // A non-unique index on the child key, so that cascade deletes and per-session lookups do
        // not scan the whole table. onValidateSchema expects this exact index name.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_LocationDetailEntity_sessionId` ON `LocationDetailEntity` (`sessionId`)");
        // The primary key is a plain INTEGER without AUTOINCREMENT, so callers supply sessionId.
        // motorbikeBrand and motorbikeModel default to an empty string, so an insert that leaves
        // them out still meets NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SessionDetailEntity` (`sessionId` INTEGER NOT NULL, `name` TEXT NOT NULL, `motorbikeId` INTEGER NOT NULL, `motorbikeBrand` TEXT NOT NULL DEFAULT '', `motorbikeModel` TEXT NOT NULL DEFAULT '', `startedAt` TEXT NOT NULL, `stoppedAt` TEXT NOT NULL, `status` TEXT NOT NULL, `legacy` INTEGER NOT NULL, `maxLeftLeanDeg` TEXT, `maxRightLeanDeg` TEXT, `maxSpeed` TEXT NOT NULL, `maxXAcceleration` TEXT, `maxYAcceleration` TEXT, `maxZAcceleration` TEXT, `notes` TEXT, `rating` TEXT, `weather` TEXT, `type` TEXT NOT NULL, `travelledDistance` TEXT, `measurementSystem` TEXT, `maxAltitude` TEXT, PRIMARY KEY(`sessionId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `BikeEntity` (`bikeId` INTEGER NOT NULL, `favorite` INTEGER NOT NULL, `motorbikeImgUrl` TEXT NOT NULL, `nickname` TEXT NOT NULL, `brand` TEXT NOT NULL, `model` TEXT NOT NULL, PRIMARY KEY(`bikeId`))");
        // Laps cascade-delete with their SessionDetailEntity row just as detail samples do.
        // Because sessionId here is nullable, and SQLite does not check a null child key, a lap
        // with no session is allowed.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LapEntity` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sessionId` INTEGER, `isBestLap` INTEGER, `lapNumber` INTEGER, `maxLeftLeanDeg` TEXT, `maxRightLeanDeg` TEXT, `maxSpeed` TEXT, `maxXAcceleration` TEXT, `maxYAcceleration` TEXT, `maxZAcceleration` TEXT, `timeMs` INTEGER, FOREIGN KEY(`sessionId`) REFERENCES `SessionDetailEntity`(`sessionId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_LapEntity_sessionId` ON `LapEntity` (`sessionId`)");
        // Links to a session only through plain integer columns (localSessionId is required,
        // sessionId is optional), with no foreign key, so these rows outlive any session deletion.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SelviTroEntity` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `localSessionId` INTEGER NOT NULL, `sessionId` INTEGER, `latitude` REAL, `longitude` REAL, `altitude` REAL, `image` TEXT NOT NULL, `isSent` INTEGER NOT NULL)");
        // room_master_table stores the identity hash that RoomOpenHelper reads on every later open
        // to detect a schema mismatch.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed id keeps exactly one row, so running this again overwrites
        // the stored hash instead of adding a second row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9d8fc674083414adab309e411de871f4')");
      }

      @Override
      public final void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `LocationEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `SessionEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `LocationDetailEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `SessionDetailEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `BikeEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `LapEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `SelviTroEntity`");
        // mCallbacks is null when no callback was registered on the database builder, so the loop
        // is guarded. Each callback receives the same connection that was just emptied.
        if (DiabloDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = DiabloDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            // notifies each registered callback that the tables were dropped
            DiabloDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public final void onCreate(SupportSQLiteDatabase _db) {
        if (DiabloDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = DiabloDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            // notifies each registered callback that the database was created
            DiabloDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public final void onOpen(SupportSQLiteDatabase _db) {
        DiabloDatabase_Impl.this.mDatabase = _db;
        // SQLite keeps foreign-key enforcement per connection and starts with it off. Without this
        // line, the ON DELETE CASCADE clauses on LocationDetailEntity and LapEntity would do
        // nothing.
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Sets up the invalidation tracker's bookkeeping on this connection so that later writes
        // to the tracked tables can be reported to observers.
        DiabloDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (DiabloDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = DiabloDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            DiabloDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public final void onPreMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public final void onPostMigrate(SupportSQLiteDatabase _db) {
        // Called after the migrations and schema validation have run. The library helper removes
        // FTS content-sync triggers that it finds in the database.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsLocationEntity = new HashMap<String, TableInfo.Column>(12);
        // The arguments are column name, declared type, NOT NULL flag, position in the primary key
        // (1 for the key column, 0 otherwise), default value, and origin marker. Every one of
        // these must match what SQLite reports for the column.
        _columnsLocationEntity.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, 1));
        _columnsLocationEntity.put("sessionId", new TableInfo.Column("sessionId", "INTEGER", true, 0, null, 1));
        _columnsLocationEntity.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, 1));
        _columnsLocationEntity.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, 1));
        _columnsLocationEntity.put("accuracyInMeter", new TableInfo.Column("accuracyInMeter", "REAL", true, 0, null, 1));
        _columnsLocationEntity.put("altitude", new TableInfo.Column("altitude", "REAL", true, 0, null, 1));
        _columnsLocationEntity.put("bearing", new TableInfo.Column("bearing", "REAL", true, 0, null, 1));
        _columnsLocationEntity.put("speed", new TableInfo.Column("speed", "INTEGER", true, 0, null, 1));
        _columnsLocationEntity.put("accelX", new TableInfo.Column("accelX", "REAL", true, 0, null, 1));
        _columnsLocationEntity.put("accelY", new TableInfo.Column("accelY", "REAL", true, 0, null, 1));
        _columnsLocationEntity.put("accelZ", new TableInfo.Column("accelZ", "REAL", true, 0, null, 1));
        _columnsLocationEntity.put("timestamp", new TableInfo.Column("timestamp", "TEXT", true, 0, null, 1));
        // An empty foreign-key set and an empty index set mean validation fails if a migration
        // adds either of these to LocationEntity.
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocationEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocationEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocationEntity = new TableInfo("LocationEntity", _columnsLocationEntity, _foreignKeysLocationEntity, _indicesLocationEntity);
        // Reads the live table's columns, foreign keys and indices from SQLite, so the comparison
        // is made against the database on disk and not against the SQL text above.
        final TableInfo _existingLocationEntity = TableInfo.read(_db, "LocationEntity");
        // TableInfo equality covers the name, columns, foreign keys and indices. A single extra
        // index or a changed default value therefore counts as a mismatch.
        if (!_infoLocationEntity.equals(_existingLocationEntity)) {
          // The message embeds both layouts so a failed migration shows exactly which column or
          // key differs.
          return new RoomOpenHelper.ValidationResult(false, "LocationEntity(it.telteto.diablosuperbiker.domain.database.entity.LocationEntity).\n"
                  + " Expected:\n" + _infoLocationEntity + "\n"
                  + " Found:\n" + _existingLocationEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsSessionEntity = new HashMap<String, TableInfo.Column>(10);
        _columnsSessionEntity.put("sessionLocalId", new TableInfo.Column("sessionLocalId", "INTEGER", true, 1, null, 1));
        _columnsSessionEntity.put("startedAt", new TableInfo.Column("startedAt", "TEXT", true, 0, null, 1));
        // stoppedAt is nullable here but NOT NULL in SessionDetailEntity. The two tables are
        // validated separately, so each keeps its own rule.
        _columnsSessionEntity.put("stoppedAt", new TableInfo.Column("stoppedAt", "TEXT", false, 0, null, 1));
        _columnsSessionEntity.put("serverSessionId", new TableInfo.Column("serverSessionId", "INTEGER", false, 0, null, 1));
        _columnsSessionEntity.put("motorbikeId", new TableInfo.Column("motorbikeId", "INTEGER", true, 0, null, 1));
        _columnsSessionEntity.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
        _columnsSessionEntity.put("trackId", new TableInfo.Column("trackId", "INTEGER", false, 0, null, 1));
        _columnsSessionEntity.put("usageType", new TableInfo.Column("usageType", "TEXT", false, 0, null, 1));
        _columnsSessionEntity.put("isSent", new TableInfo.Column("isSent", "INTEGER", true, 0, null, 1));
        _columnsSessionEntity.put("retryCount", new TableInfo.Column("retryCount", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSessionEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSessionEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSessionEntity = new TableInfo("SessionEntity", _columnsSessionEntity, _foreignKeysSessionEntity, _indicesSessionEntity);
        final TableInfo _existingSessionEntity = TableInfo.read(_db, "SessionEntity");
        if (!_infoSessionEntity.equals(_existingSessionEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "SessionEntity(it.telteto.diablosuperbiker.domain.database.entity.SessionEntity).\n"
                  + " Expected:\n" + _infoSessionEntity + "\n"
                  + " Found:\n" + _existingSessionEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsLocationDetailEntity = new HashMap<String, TableInfo.Column>(14);
        _columnsLocationDetailEntity.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, 1));
        _columnsLocationDetailEntity.put("sessionId", new TableInfo.Column("sessionId", "INTEGER", true, 0, null, 1));
        _columnsLocationDetailEntity.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, 1));
        _columnsLocationDetailEntity.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, 1));
        _columnsLocationDetailEntity.put("altitude", new TableInfo.Column("altitude", "REAL", true, 0, null, 1));
        _columnsLocationDetailEntity.put("speed", new TableInfo.Column("speed", "INTEGER", true, 0, null, 1));
        _columnsLocationDetailEntity.put("accelX", new TableInfo.Column("accelX", "REAL", true, 0, null, 1));
        _columnsLocationDetailEntity.put("accelY", new TableInfo.Column("accelY", "REAL", true, 0, null, 1));
        _columnsLocationDetailEntity.put("accelZ", new TableInfo.Column("accelZ", "REAL", true, 0, null, 1));
        _columnsLocationDetailEntity.put("timestamp", new TableInfo.Column("timestamp", "TEXT", true, 0, null, 1));
        _columnsLocationDetailEntity.put("lean", new TableInfo.Column("lean", "REAL", true, 0, null, 1));
        _columnsLocationDetailEntity.put("travelledDistance", new TableInfo.Column("travelledDistance", "REAL", true, 0, null, 1));
        _columnsLocationDetailEntity.put("lapNumber", new TableInfo.Column("lapNumber", "INTEGER", false, 0, null, 1));
        _columnsLocationDetailEntity.put("splitPoint", new TableInfo.Column("splitPoint", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocationDetailEntity = new HashSet<TableInfo.ForeignKey>(1);
        // The ForeignKey arguments are parent table, ON DELETE action, ON UPDATE action, child
        // columns and parent columns. CASCADE and NO ACTION must match the clause in the CREATE
        // statement for validation to pass.
        _foreignKeysLocationDetailEntity.add(new TableInfo.ForeignKey("SessionDetailEntity", "CASCADE", "NO ACTION", Arrays.asList("sessionId"), Arrays.asList("sessionId")));
        final HashSet<TableInfo.Index> _indicesLocationDetailEntity = new HashSet<TableInfo.Index>(1);
        // The index is expected to be non-unique and ascending on sessionId, the same as the
        // CREATE INDEX statement above.
        _indicesLocationDetailEntity.add(new TableInfo.Index("index_LocationDetailEntity_sessionId", false, Arrays.asList("sessionId"), Arrays.asList("ASC")));
        final TableInfo _infoLocationDetailEntity = new TableInfo("LocationDetailEntity", _columnsLocationDetailEntity, _foreignKeysLocationDetailEntity, _indicesLocationDetailEntity);
        final TableInfo _existingLocationDetailEntity = TableInfo.read(_db, "LocationDetailEntity");
        if (!_infoLocationDetailEntity.equals(_existingLocationDetailEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "LocationDetailEntity(it.telteto.diablosuperbiker.domain.database.entity.LocationDetailEntity).\n"
                  + " Expected:\n" + _infoLocationDetailEntity + "\n"
                  + " Found:\n" + _existingLocationDetailEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsSessionDetailEntity = new HashMap<String, TableInfo.Column>(22);
        _columnsSessionDetailEntity.put("sessionId", new TableInfo.Column("sessionId", "INTEGER", true, 1, null, 1));
        _columnsSessionDetailEntity.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsSessionDetailEntity.put("motorbikeId", new TableInfo.Column("motorbikeId", "INTEGER", true, 0, null, 1));
        // The default is compared as the literal SQL text, including the quotes. A migration that
        // adds this column with a different default spelling would fail validation.
        _columnsSessionDetailEntity.put("motorbikeBrand", new TableInfo.Column("motorbikeBrand", "TEXT", true, 0, "''", 1));
        _columnsSessionDetailEntity.put("motorbikeModel", new TableInfo.Column("motorbikeModel", "TEXT", true, 0, "''", 1));
        _columnsSessionDetailEntity.put("startedAt", new TableInfo.Column("startedAt", "TEXT", true, 0, null, 1));
        _columnsSessionDetailEntity.put("stoppedAt", new TableInfo.Column("stoppedAt", "TEXT", true, 0, null, 1));
        _columnsSessionDetailEntity.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, 1));
        _columnsSessionDetailEntity.put("legacy", new TableInfo.Column("legacy", "INTEGER", true, 0, null, 1));
        _columnsSessionDetailEntity.put("maxLeftLeanDeg", new TableInfo.Column("maxLeftLeanDeg", "TEXT", false, 0, null, 1));
        _columnsSessionDetailEntity.put("maxRightLeanDeg", new TableInfo.Column("maxRightLeanDeg", "TEXT", false, 0, null, 1));
        // maxSpeed is the only required statistic column in this table. The other max* columns
        // accept null.
        _columnsSessionDetailEntity.put("maxSpeed", new TableInfo.Column("maxSpeed", "TEXT", true, 0, null, 1));
        _columnsSessionDetailEntity.put("maxXAcceleration", new TableInfo.Column("maxXAcceleration", "TEXT", false, 0, null, 1));
        _columnsSessionDetailEntity.put("maxYAcceleration", new TableInfo.Column("maxYAcceleration", "TEXT", false, 0, null, 1));
        _columnsSessionDetailEntity.put("maxZAcceleration", new TableInfo.Column("maxZAcceleration", "TEXT", false, 0, null, 1));
        _columnsSessionDetailEntity.put("notes", new TableInfo.Column("notes", "TEXT", false, 0, null, 1));
        _columnsSessionDetailEntity.put("rating", new TableInfo.Column("rating", "TEXT", false, 0, null, 1));
        _columnsSessionDetailEntity.put("weather", new TableInfo.Column("weather", "TEXT", false, 0, null, 1));
        _columnsSessionDetailEntity.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
        _columnsSessionDetailEntity.put("travelledDistance", new TableInfo.Column("travelledDistance", "TEXT", false, 0, null, 1));
        _columnsSessionDetailEntity.put("measurementSystem", new TableInfo.Column("measurementSystem", "TEXT", false, 0, null, 1));
        _columnsSessionDetailEntity.put("maxAltitude", new TableInfo.Column("maxAltitude", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSessionDetailEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSessionDetailEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSessionDetailEntity = new TableInfo("SessionDetailEntity", _columnsSessionDetailEntity, _foreignKeysSessionDetailEntity, _indicesSessionDetailEntity);
        final TableInfo _existingSessionDetailEntity = TableInfo.read(_db, "SessionDetailEntity");
        if (!_infoSessionDetailEntity.equals(_existingSessionDetailEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "SessionDetailEntity(it.telteto.diablosuperbiker.domain.database.entity.SessionDetailEntity).\n"
                  + " Expected:\n" + _infoSessionDetailEntity + "\n"
                  + " Found:\n" + _existingSessionDetailEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsBikeEntity = new HashMap<String, TableInfo.Column>(6);
        _columnsBikeEntity.put("bikeId", new TableInfo.Column("bikeId", "INTEGER", true, 1, null, 1));
        _columnsBikeEntity.put("favorite", new TableInfo.Column("favorite", "INTEGER", true, 0, null, 1));
        _columnsBikeEntity.put("motorbikeImgUrl", new TableInfo.Column("motorbikeImgUrl", "TEXT", true, 0, null, 1));
        _columnsBikeEntity.put("nickname", new TableInfo.Column("nickname", "TEXT", true, 0, null, 1));
        _columnsBikeEntity.put("brand", new TableInfo.Column("brand", "TEXT", true, 0, null, 1));
        _columnsBikeEntity.put("model", new TableInfo.Column("model", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBikeEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBikeEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBikeEntity = new TableInfo("BikeEntity", _columnsBikeEntity, _foreignKeysBikeEntity, _indicesBikeEntity);
        final TableInfo _existingBikeEntity = TableInfo.read(_db, "BikeEntity");
        if (!_infoBikeEntity.equals(_existingBikeEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "BikeEntity(it.telteto.diablosuperbiker.domain.database.entity.BikeEntity).\n"
                  + " Expected:\n" + _infoBikeEntity + "\n"
                  + " Found:\n" + _existingBikeEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsLapEntity = new HashMap<String, TableInfo.Column>(11);
        _columnsLapEntity.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, 1));
        // Unlike LocationDetailEntity, the sessionId and every other non-key column of LapEntity
        // is nullable, so a migration that adds NOT NULL here would fail validation.
        _columnsLapEntity.put("sessionId", new TableInfo.Column("sessionId", "INTEGER", false, 0, null, 1));
        _columnsLapEntity.put("isBestLap", new TableInfo.Column("isBestLap", "INTEGER", false, 0, null, 1));
        _columnsLapEntity.put("lapNumber", new TableInfo.Column("lapNumber", "INTEGER", false, 0, null, 1));
        _columnsLapEntity.put("maxLeftLeanDeg", new TableInfo.Column("maxLeftLeanDeg", "TEXT", false, 0, null, 1));
        _columnsLapEntity.put("maxRightLeanDeg", new TableInfo.Column("maxRightLeanDeg", "TEXT", false, 0, null, 1));
        _columnsLapEntity.put("maxSpeed", new TableInfo.Column("maxSpeed", "TEXT", false, 0, null, 1));
        _columnsLapEntity.put("maxXAcceleration", new TableInfo.Column("maxXAcceleration", "TEXT", false, 0, null, 1));
        _columnsLapEntity.put("maxYAcceleration", new TableInfo.Column("maxYAcceleration", "TEXT", false, 0, null, 1));
        _columnsLapEntity.put("maxZAcceleration", new TableInfo.Column("maxZAcceleration", "TEXT", false, 0, null, 1));
        _columnsLapEntity.put("timeMs", new TableInfo.Column("timeMs", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLapEntity = new HashSet<TableInfo.ForeignKey>(1);
        // This key has the same shape as the one on LocationDetailEntity. Both child tables
        // cascade from SessionDetailEntity.
        _foreignKeysLapEntity.add(new TableInfo.ForeignKey("SessionDetailEntity", "CASCADE", "NO ACTION", Arrays.asList("sessionId"), Arrays.asList("sessionId")));
        final HashSet<TableInfo.Index> _indicesLapEntity = new HashSet<TableInfo.Index>(1);
        _indicesLapEntity.add(new TableInfo.Index("index_LapEntity_sessionId", false, Arrays.asList("sessionId"), Arrays.asList("ASC")));
        final TableInfo _infoLapEntity = new TableInfo("LapEntity", _columnsLapEntity, _foreignKeysLapEntity, _indicesLapEntity);
        final TableInfo _existingLapEntity = TableInfo.read(_db, "LapEntity");
        if (!_infoLapEntity.equals(_existingLapEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "LapEntity(it.telteto.diablosuperbiker.domain.database.entity.LapEntity).\n"
                  + " Expected:\n" + _infoLapEntity + "\n"
                  + " Found:\n" + _existingLapEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsSelviTroEntity = new HashMap<String, TableInfo.Column>(8);
        _columnsSelviTroEntity.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, 1));
        _columnsSelviTroEntity.put("localSessionId", new TableInfo.Column("localSessionId", "INTEGER", true, 0, null, 1));
        // sessionId is nullable while localSessionId is required, so a row can exist before it is
        // linked to a second id.
        _columnsSelviTroEntity.put("sessionId", new TableInfo.Column("sessionId", "INTEGER", false, 0, null, 1));
        _columnsSelviTroEntity.put("latitude", new TableInfo.Column("latitude", "REAL", false, 0, null, 1));
        _columnsSelviTroEntity.put("longitude", new TableInfo.Column("longitude", "REAL", false, 0, null, 1));
        _columnsSelviTroEntity.put("altitude", new TableInfo.Column("altitude", "REAL", false, 0, null, 1));
        _columnsSelviTroEntity.put("image", new TableInfo.Column("image", "TEXT", true, 0, null, 1));
        _columnsSelviTroEntity.put("isSent", new TableInfo.Column("isSent", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSelviTroEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSelviTroEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSelviTroEntity = new TableInfo("SelviTroEntity", _columnsSelviTroEntity, _foreignKeysSelviTroEntity, _indicesSelviTroEntity);
        final TableInfo _existingSelviTroEntity = TableInfo.read(_db, "SelviTroEntity");
        if (!_infoSelviTroEntity.equals(_existingSelviTroEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "SelviTroEntity(it.telteto.diablosuperbiker.domain.database.entity.SelviTroEntity).\n"
                  + " Expected:\n" + _infoSelviTroEntity + "\n"
                  + " Found:\n" + _existingSelviTroEntity);
        }
        // Reached only when all seven tables match. Room then proceeds to write the identity hash
        // and open the database.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "9d8fc674083414adab309e411de871f4", "43f15dde3d40de7f8cec56294ad22d43");
    // The helper factory needs a Context to locate the database file, so a configuration without
    // one is rejected here before any file work starts.
    final Context _context = configuration.context;
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    // configuration.name is passed through unchanged. With the framework SQLite helper, a null
    // name gives an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = new SupportSQLiteOpenHelper.Configuration(_context, configuration.name, _openCallback, false, false);
    // The factory builds the real SQLite helper around _openCallback, so each create, upgrade and
    // open event on that helper reaches the delegate above.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public final InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "LocationEntity","SessionEntity","LocationDetailEntity","SessionDetailEntity","BikeEntity","LapEntity","SelviTroEntity");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    // Uses the writable connection, which also opens the database if it is not open yet.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Postpones foreign-key checks until commit, so that deleting SessionDetailEntity before
      // LapEntity cannot fail partway through. By commit time every child row is gone as well.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      _db.execSQL("DELETE FROM `LocationEntity`");
      _db.execSQL("DELETE FROM `SessionEntity`");
      _db.execSQL("DELETE FROM `LocationDetailEntity`");
      _db.execSQL("DELETE FROM `SessionDetailEntity`");
      _db.execSQL("DELETE FROM `BikeEntity`");
      _db.execSQL("DELETE FROM `LapEntity`");
      _db.execSQL("DELETE FROM `SelviTroEntity`");
      // Marks the transaction for commit. If any DELETE throws first, endTransaction rolls
      // everything back and no table is left half cleared.
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // A FULL checkpoint copies the write-ahead log back into the main file before VACUUM. The
      // cursor is closed right away, because only the side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. If the caller had an outer transaction open,
      // endTransaction leaves it active and the VACUUM is skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(SessionDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(MotorbikeDao.class, Arrays.<Class<?>>asList(GenericMeasureConverter.class, SpeedModelConverter.class, SimpleWeatherConverter.class, TravelledDistanceConverter.class, WidthModelConverter.class));
    _typeConvertersMap.put(SessionDetailDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public final List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return Arrays.asList();
  }

  @Override
  public final SessionDetailDao locationDao() {
    // Fast path: once the volatile field is set, no lock is taken.
    if (_selviTroDaoImpl != null) {
      return _selviTroDaoImpl;
    } else {
      synchronized(this) {
        // The check is repeated inside the lock, so that two threads that both saw null above
        // still create only one instance.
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
  public final MotorbikeDao sessionLocationDao() {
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
