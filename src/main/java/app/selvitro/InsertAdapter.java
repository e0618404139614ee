package app.selvitro;

import app.inappmessaging.EntityInsertionAdapter;

import androidx.room.RoomDatabase;

import app.entity.PictureEntity;

import f4.SupportSQLiteStatement;

public final class InsertAdapter extends EntityInsertionAdapter {
	public InsertAdapter(RoomDatabase database) {
		super(database);
	}

	@Override
	public final String b() {
		return "INSERT OR REPLACE INTO `SelviTroEntity` (`uid`,`localSessionId`,`sessionId`,`latitude`,`longitude`,`altitude`,`image`,`isSent`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
	}

	@Override
	public final void bind(SupportSQLiteStatement statement, Object item) {
		PictureEntity entity = (PictureEntity)item;
		statement.bindLong(1, entity.uid);
		statement.bindLong(2, entity.localSessionId);
		Long sessionId = entity.sessionId;
		if(sessionId == null) {
			statement.bindNull(3);
		}
		else {
			statement.bindLong(3, sessionId);
		}
		Double latitude = entity.latitude;
		if(latitude == null) {
			statement.bindNull(4);
		}
		else {
			statement.p0(latitude, 4);
		}
		Double longitude = entity.longitude;
		if(longitude == null) {
			statement.bindNull(5);
		}
		else {
			statement.p0(longitude, 5);
		}
		Double altitude = entity.altitude;
		if(altitude == null) {
			statement.bindNull(6);
		}
		else {
			statement.p0(altitude, 6);
		}
		String image = entity.image;
		if(image == null) {
			statement.bindNull(7);
		}
		else {
			statement.bindString(7, image);
		}
		statement.bindLong(8, (long) (entity.isSent ? 1 : 0));
	}
}
