/*
 * Supplies a reusable Room statement that sets one sessionId on every SelviTroEntity row of the
 * bound localSessionId.
 */
package app.selvitro;

import androidx.room.SharedSQLiteStatement;

import androidx.room.RoomDatabase;

public final class UpdateSessionIdStatement extends SharedSQLiteStatement {
	public UpdateSessionIdStatement(RoomDatabase database) {
		super(database);
	}

	@Override
	public final String createQuery() {
		return "UPDATE SelviTroEntity SET sessionId = ? WHERE localSessionId == ?";
	}
}
