/*
 * Supplies a SQLite database seeded from a bundled asset of the same name. openOrCreate checks
 * whether the installed file exists and holds row id=1 of diablo_bike_rel_motorbike; if not, it
 * overwrites the file with the asset bytes, stamps the helper's version on it, and returns a
 * readable handle.
 */
package it.telteto.diablosuperbiker.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DBAssetHelper extends SQLiteOpenHelper
{
	private final Context myContext;
	private final String dbFilePath;
	private final String dbname;
	private final int dbVersion;

	public DBAssetHelper(Context context, String name, int version)
	{
		super(context, name, null, version);
		myContext = context;
		dbname = name;
		dbVersion = version;
		dbFilePath = context.getDatabasePath(dbname).getAbsolutePath();
	}

	public SQLiteDatabase openOrCreate()
	{

		boolean exist = checkDataBase();
		if (!exist)
		{
			try
			{
				copyDataBase();
			}
			catch (IOException e)
			{
				Log.e("DB_COPY", e.toString());
			}
		}
		// Copy failures are only logged, so this still returns whatever database the helper opens.
		return getReadableDatabase();
	}

	private boolean checkDataBase()
	{

		SQLiteDatabase checkDB = null;
		boolean exist = false;
		try
		{
			// With no file yet, this creates an empty one through the empty onCreate; the query
			// then throws and exist stays false.
			checkDB = getReadableDatabase();
			Cursor cursor = checkDB.query("diablo_bike_rel_motorbike", null, "id=1", null, null, null, null);
			exist = cursor.moveToNext() && new File(dbFilePath).exists();
			cursor.close();
			checkDB.close();
		}
		catch (Exception e)
		{
			if (checkDB != null)
				checkDB.close();
		}

		return exist;
	}

	private void copyDataBase() throws IOException
	{
		InputStream myInput = myContext.getAssets().open(dbname);

		String outFileName = dbFilePath;

		OutputStream myOutput = new FileOutputStream(outFileName);

		byte[] buffer = new byte[1024];
		int length;
		// The last read may fill less than 1024 bytes, so only length bytes are written.
		while ((length = myInput.read(buffer)) != -1)
		{
			myOutput.write(buffer, 0, length);
		}

		myOutput.flush();
		myOutput.close();
		myInput.close();
		// The stored version then matches the helper's, so opening the copy does not run
		// onUpgrade.
		updateDatabaseVersion(dbVersion);
	}

	private void updateDatabaseVersion(int dbVersion)
	{
		try
		{
			SQLiteDatabase db = SQLiteDatabase.openDatabase(dbFilePath, null,
					SQLiteDatabase.OPEN_READWRITE);

			db.setVersion(dbVersion);
		}
		catch (SQLiteException e)
		{
			e.printStackTrace();
		}

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		// A raised version deletes the database file.
		if (oldVersion < newVersion)
			myContext.deleteDatabase(dbFilePath);
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
	}

	@Override
	protected void finalize() throws Throwable
	{
		this.close();
		super.finalize();
	}
}
