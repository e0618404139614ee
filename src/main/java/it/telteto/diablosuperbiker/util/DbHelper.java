package it.telteto.diablosuperbiker.util;

import android.content.Context;

import it.telteto.diablosuperbiker.db.DatabaseManager;

public class DbHelper {

	// manager to access db
	private DatabaseManager mDbManager;

	// context used to open the db
	private Context mContext;

	/**
	 * Default constructor
	 * 
	 * @param context
	 */
	public DbHelper(Context context) {

		mContext = context;
	}

	/**
	 * Call this to open db when you need it
	 */
	public DatabaseManager open() {
		// Each call creates a new manager, and close() closes only the latest one.
		mDbManager = new DatabaseManager(mContext);
		mDbManager.open();
		return mDbManager;
	}

	/**
	 * Call this to close db connection when you don't need it anymore
	 */
	public void close() {
		// Calling close before open does nothing.
		if (mDbManager != null) {
			mDbManager.close();
		}
	}

}
