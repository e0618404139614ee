package app.selvitro;

import app.inappmessaging.SharedSQLiteStatement;

import androidx.room.RoomDatabase;

public final class DeleteLocalSessionStatement extends SharedSQLiteStatement {
	public DeleteLocalSessionStatement(RoomDatabase database) {
		super(database);
	}

	@Override
	public final String b() {
		return "DELETE FROM SelviTroEntity WHERE localSessionId == ?";
	}
}
