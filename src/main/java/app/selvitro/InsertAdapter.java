/*
 * Binds a PictureEntity onto Room's insert-or-replace statement for SelviTroEntity, one
 * placeholder per column in the listed order.
 */
package app.selvitro;

import androidx.room.EntityInsertionAdapter;

import androidx.room.RoomDatabase;

import app.entity.PictureEntity;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class InsertAdapter extends EntityInsertionAdapter {
	public InsertAdapter(RoomDatabase database) {
		super(database);
	}

	@Override
	public final String createQuery() {
		// nullif writes an id of 0 as NULL, and OR REPLACE overwrites an existing row that
		// conflicts on a unique key instead of failing.
		return "INSERT OR REPLACE INTO `SelviTroEntity` (`uid`,`localSessionId`,`sessionId`,`latitude`,`longitude`,`altitude`,`image`,`isSent`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
	}

	@Override
	public final void bind(SupportSQLiteStatement statement, Object item) {
		// Any item other than a PictureEntity throws ClassCastException here.
		PictureEntity entity = (PictureEntity)item;
		statement.bindLong(1, entity.getId());
		statement.bindLong(2, entity.getLocalSessionId());
		Long sessionId = entity.getServerSessionId();
		// Each boxed nullable field is bound as SQL NULL when absent, since unboxing a null into
		// bindLong or bindDouble would throw NullPointerException.
		if(sessionId == null) {
			statement.bindNull(3);
		}
		else {
			statement.bindLong(3, sessionId);
		}
		Double latitude = entity.getLatitude();
		if(latitude == null) {
			statement.bindNull(4);
		}
		else {
			statement.bindDouble(4, latitude);
		}
		Double longitude = entity.getLongitude();
		if(longitude == null) {
			statement.bindNull(5);
		}
		else {
			statement.bindDouble(5, longitude);
		}
		Double altitude = entity.getAltitude();
		if(altitude == null) {
			statement.bindNull(6);
		}
		else {
			statement.bindDouble(6, altitude);
		}
		String image = entity.getImage();
		if(image == null) {
			statement.bindNull(7);
		}
		else {
			statement.bindString(7, image);
		}
		// Stored as integer 1 or 0; the readers in SelviTroDaoImpl treat any nonzero value as
		// true.
		statement.bindLong(8, (long) (entity.isSent() ? 1 : 0));
	}
}
