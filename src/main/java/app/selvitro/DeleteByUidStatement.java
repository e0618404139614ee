/*
 * Supplies a reusable Room statement that deletes the SelviTroEntity rows whose uid equals its
 * single bound value.
 */
package app.selvitro;

import androidx.room.SharedSQLiteStatement;

import androidx.room.RoomDatabase;

public final class DeleteByUidStatement extends SharedSQLiteStatement {
	public DeleteByUidStatement(RoomDatabase database) {
		super(database);
	}

	@Override
	public final String createQuery() {
		return "DELETE FROM SelviTroEntity WHERE uid == ?";
	}
}
