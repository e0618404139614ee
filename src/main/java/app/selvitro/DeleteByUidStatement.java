package app.selvitro;

import app.inappmessaging.SharedSQLiteStatement;

import androidx.room.RoomDatabase;

public final class DeleteByUidStatement extends SharedSQLiteStatement {
	public DeleteByUidStatement(RoomDatabase database) {
		super(database);
	}

	@Override
	public final String b() {
		return "DELETE FROM SelviTroEntity WHERE uid == ?";
	}
}
