package app.selvitro;

import app.inappmessaging.SharedSQLiteStatement;

import androidx.room.RoomDatabase;

public final class UpdateSessionIdStatement extends SharedSQLiteStatement {
	public UpdateSessionIdStatement(RoomDatabase database) {
		super(database);
	}

	@Override
	public final String b() {
		return "UPDATE SelviTroEntity SET sessionId = ? WHERE localSessionId == ?";
	}
}
