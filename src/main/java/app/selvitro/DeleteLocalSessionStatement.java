/*
 * Supplies a reusable Room statement deleting every SelviTroEntity row whose localSessionId
 * matches the one bound value.
 */
package app.selvitro;

import androidx.room.SharedSQLiteStatement;

import androidx.room.RoomDatabase;

public final class DeleteLocalSessionStatement extends SharedSQLiteStatement {
	public DeleteLocalSessionStatement(RoomDatabase database) {
		super(database);
	}

	@Override
	public final String createQuery() {
		return "DELETE FROM SelviTroEntity WHERE localSessionId == ?";
	}
}
