/*
 * Gives the app's screens read and write access to a prebuilt SQLite database of bikes, tyres,
 * countries, tracks and track groups. The constructor opens the database through a private helper
 * that copies it from the app assets when needed, and every query then uses that one connection.
 * fetchCountriesNew, fetchTracks and fetchGroups also cache their results in fields. getTrack and
 * fetchTracksOfGroup read only the cached track list, so fetchTracks must run first. The bike save
 * methods and getBike reopen the connection through GlobalState.mContext if close() has been
 * called; the other methods assume it is still open.
 */
package it.telteto.diablosuperbiker.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.google.android.gms.maps.model.LatLng;

import it.telteto.diablosuperbiker.GlobalState;
import it.telteto.diablosuperbiker.model.Bike;
import it.telteto.diablosuperbiker.model.Country;
import it.telteto.diablosuperbiker.model.Group;
import it.telteto.diablosuperbiker.model.Track;
import it.telteto.diablosuperbiker.model.Tyre;

import java.util.ArrayList;

public class BikesDatabaseManager
{
	private Context context;

	/**
	 * Used both as the asset file name and as the on-device database file name, because the helper
	 * opens the asset by the same name.
	 */
	private static final String DB_NAME = "bikesAndTyresV4.db";
	/**
	 * Written into a freshly copied database file; a rise in this number makes the helper's
	 * onUpgrade delete the existing file.
	 */
	private static final int DB_VERSION = 7;
	/**
	 * Connection returned by the helper's getReadableDatabase call; shared by every query and
	 * write in this class.
	 */
	private SQLiteDatabase myDataBase;
	private MyDBHelper dbHelper;

	private static final String BIKES_TABLE_NAME = "diablo_bike_rel_motorbike";
	private static final String TYRES_TABLE_NAME = "diablo_bike_rel_tires";
	private static final String COUNTRIES_TABLE_NAME = "diablo_bike_rel_countries";
	private static final String TRACKS_TABLE_NAME = "tracks";
	private static final String GROUP_TABLE_NAME = "tgroup";
	private static final String GROUP_EL_TABLE_NAME = "group_el";

	private static final String KEY_BIKE_BRAND = "brand";
	private static final String KEY_BIKE_MODEL = "model";
	private static final String KEY_BIKE_IDENTIFIER = "identifier";
	private static final String KEY_BIKE_ID_MODELLI = "id_modelli";
	private static final String KEY_BIKE_ID_MARCHE = "id_marche";
	private static final String KEY_BIKE_TYPE = "type";
	private static final String KEY_BIKE_POPULARITY = "popularity";
	private static final String KEY_BIKE_CREATED_AT = "created_at";
	private static final String KEY_BIKE_UPDATED_AT = "updated_at";

	private static final String KEY_TYRE_IDENTIFIER = "identifier";
	private static final String KEY_TYRE_BRAND = "brand";
	private static final String KEY_TYRE_NAME = "tyre_name";
	private static final String KEY_TYRE_DESCRIPTION = "description";
	private static final String KEY_TYRE_SIZE = "size";
	private static final String KEY_TYRE_FRONTREAR = "frontrear";
	private static final String KEY_TYRE_WIDTH = "width";
	private static final String KEY_TYRE_ISACTIVE = "isActive";

	private static final String KEY_COUNTRY_CODE = "code";
	private static final String KEY_COUNTRY_NAME = "name";

	private static final String KEY_GROUP_ID = "group_id";
	private static final String KEY_GROUP_DESCRIZ = "descriz";
	
	private static final String KEY_GROUP_EL_ID = "id";
	private static final String KEY_GROUP_EL_GROUP_ID = "group_id";
	private static final String KEY_GROUP_EL_TRACK_ID = "track_id";

	private static final String KEY_TRACKS_ID = "id";
	private static final String KEY_TRACKS_DESCRIZ = "descriz";
	private static final String KEY_TRACKS_IS_PUBLIC = "is_public";
	private static final String KEY_TRACKS_NW_LAT = "nw_lat";
	private static final String KEY_TRACKS_NW_LON = "nw_lon";
	private static final String KEY_TRACKS_SE_LAT = "se_lat";
	private static final String KEY_TRACKS_SE_LON = "se_lon";
	private static final String KEY_TRACKS_POLE_N_LAT = "pole_n_lat";
	private static final String KEY_TRACKS_POLE_N_LON = "pole_n_lon";
	private static final String KEY_TRACKS_POLE_S_LAT = "pole_s_lat";
	private static final String KEY_TRACKS_POLE_S_LON = "pole_s_lon";
	private static final String KEY_TRACKS_TRACK_DIR = "track_dir";
	private static final String KEY_TRACKS_BEST_TIME = "best_time";
	private static final String KEY_TRACKS_ADDRESS = "address";
	private static final String KEY_TRACKS_ADDRESS_2 = "address_2";
	private static final String KEY_TRACKS_CITY = "city";
	private static final String KEY_TRACKS_COUNTRY = "country";
	private static final String KEY_TRACKS_LENGTH = "length";
	private static final String KEY_TRACKS_CORNERS_RIGHT = "corners_right";
	private static final String KEY_TRACKS_CORNERS_LEFT = "corners_left";
	private static final String KEY_TRACKS_PICTURE_FILENAME = "picture_filename";
	private static final String KEY_TRACKS_GROUP_ID = "group_id";
	private static final String KEY_TRACKS_PURCHASE_ID = "purchase_id";

	/**
	 * Caches filled by the fetch methods; each fetch replaces its list rather than appending to
	 * it.
	 */
	private ArrayList<Country> countries;
	/**
	 * Holds only public tracks; getTrack and fetchTracksOfGroup search this list instead of the
	 * database.
	 */
	private ArrayList<Track> tracks;
	private ArrayList<Group> groups;

	/**
	 * Reads columns by name, so the cursor must include id, identifier, brand, model, id_marche,
	 * id_modelli and popularity; getMoto satisfies this by selecting all columns. The type and
	 * date columns are not read back.
	 */
	public static Bike parse(Cursor cursor) // questo metodo converte i campi del cursor ai campi della
									// classe.
	{
		Bike bike = new Bike();

		bike.setId(cursor.getInt(cursor.getColumnIndex("id")));
		bike.setIdentifier(cursor.getInt(cursor
				.getColumnIndex(KEY_BIKE_IDENTIFIER)));
		bike.setBrand(cursor.getString(cursor.getColumnIndex(KEY_BIKE_BRAND)));
		bike.setModel(cursor.getString(cursor.getColumnIndex(KEY_BIKE_MODEL)));
		bike.setId_marche(cursor.getInt(cursor.getColumnIndex(KEY_BIKE_ID_MARCHE)));
		bike.setId_modelli(cursor.getInt(cursor.getColumnIndex(KEY_BIKE_ID_MODELLI)));
		bike.setPopularity(cursor.getInt(cursor.getColumnIndex(KEY_BIKE_POPULARITY)));

		return bike;
	}

	public BikesDatabaseManager(Context context)
	{
		openDb(context);
	}

	/**
	 * Replaces the helper and the connection on each call; the reopen checks in the save methods
	 * and getBike rely on this.
	 */
	public void openDb(Context context)
	{
		this.context = context;
		dbHelper = new MyDBHelper(context);
		myDataBase = dbHelper.openOrCreate();

	}

	/**
	 * Closing the helper also closes myDataBase, so later read-only fetches would run on a closed
	 * connection.
	 */
	public void close()
	{
		dbHelper.close();
	}

	public ArrayList<String> fetchBikeBrands()
	{
		// Uses a distinct query on the brand column alone, so each brand appears once, sorted
		// alphabetically.
		Cursor cursor = myDataBase.query(true, BIKES_TABLE_NAME,
				new String[] { KEY_BIKE_BRAND }, null, null, null, null,
				"brand ASC", null);
		int indexBikeBrand = cursor.getColumnIndex(KEY_BIKE_BRAND);

		ArrayList<String> lista = new ArrayList<String>();

		while (cursor.moveToNext())
		{
			String bikeBrand = cursor.getString(indexBikeBrand);

			lista.add(bikeBrand);
		}

		cursor.close();

		return lista;

	}

	public ArrayList<String> fetchTyreBrands()
	{
		// Distinct brands taken from active tyres only; the literal condition matches rows whose
		// isActive is 1.
		Cursor cursor = myDataBase.query(true, TYRES_TABLE_NAME,
				new String[] { KEY_TYRE_BRAND }, " ( isActive = 1 )", null, null,
				null, "brand ASC", null);

		int indexTyreBrand = cursor.getColumnIndex(KEY_TYRE_BRAND);

		ArrayList<String> lista = new ArrayList<String>();

		while (cursor.moveToNext())
		{
			String tyreBrand = cursor.getString(indexTyreBrand);
			
				// Brands equal to "Other" in any letter case are left out of the list.
				if (!tyreBrand.equalsIgnoreCase("Other") )
					lista.add(tyreBrand);
		}

		cursor.close();

		return lista;
	}

	public ArrayList<Country> fetchCountriesNew()
	{
		try
		{
			// Distinct on the name and code pair, ordered by name.
			Cursor cursor = myDataBase.query(true, COUNTRIES_TABLE_NAME,
					new String[] { KEY_COUNTRY_NAME, KEY_COUNTRY_CODE }, null, null,
					null, null, "name", null);

			int indexCountryName = cursor.getColumnIndex(KEY_COUNTRY_NAME);
			int indexCountryCode = cursor.getColumnIndex(KEY_COUNTRY_CODE);

			countries = new ArrayList<Country>();

			while (cursor.moveToNext())
			{
				Country country = new Country();

				country.setCountryCode(cursor.getString(indexCountryCode));
				country.setCountryName(cursor.getString(indexCountryName));
				countries.add(country);
			}
			cursor.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		// If an exception occurs, the previous cached list is returned, or null if countries were
		// never loaded.
		return countries;

	}

	public ArrayList<Track> fetchTracks()
	{
		try
		{
		    	myDataBase.query(true, TRACKS_TABLE_NAME,
				new String[] { KEY_TRACKS_ID, KEY_TRACKS_DESCRIZ, KEY_TRACKS_IS_PUBLIC,
					 KEY_TRACKS_NW_LAT, KEY_TRACKS_NW_LON, KEY_TRACKS_SE_LAT, KEY_TRACKS_SE_LON,
					 KEY_TRACKS_POLE_N_LAT, KEY_TRACKS_POLE_N_LON, KEY_TRACKS_POLE_S_LAT,KEY_TRACKS_POLE_S_LON,  
					 KEY_TRACKS_TRACK_DIR, KEY_TRACKS_BEST_TIME,
					 KEY_TRACKS_ADDRESS, KEY_TRACKS_ADDRESS_2, KEY_TRACKS_CITY, KEY_TRACKS_COUNTRY,
					 KEY_TRACKS_LENGTH, KEY_TRACKS_CORNERS_RIGHT, KEY_TRACKS_CORNERS_LEFT, 
					 KEY_TRACKS_PICTURE_FILENAME, KEY_TRACKS_GROUP_ID, KEY_TRACKS_PURCHASE_ID }, null,
				null, null, null, KEY_TRACKS_DESCRIZ, null);
		}
		catch (SQLiteException e)
		{
			e.printStackTrace();
		}

		try
		{
			// Distinct over all selected columns, ordered by description; every row is turned into
			// a Track, but only public rows are kept.
			Cursor cursor = myDataBase.query(true, TRACKS_TABLE_NAME,
					new String[] { KEY_TRACKS_ID, KEY_TRACKS_DESCRIZ, KEY_TRACKS_IS_PUBLIC,
						 KEY_TRACKS_NW_LAT, KEY_TRACKS_NW_LON, KEY_TRACKS_SE_LAT, KEY_TRACKS_SE_LON,
						 KEY_TRACKS_POLE_N_LAT, KEY_TRACKS_POLE_N_LON, KEY_TRACKS_POLE_S_LAT,KEY_TRACKS_POLE_S_LON,  
						KEY_TRACKS_TRACK_DIR, KEY_TRACKS_BEST_TIME,
						 KEY_TRACKS_ADDRESS, KEY_TRACKS_ADDRESS_2, KEY_TRACKS_CITY, KEY_TRACKS_COUNTRY,
						 KEY_TRACKS_LENGTH, KEY_TRACKS_CORNERS_RIGHT, KEY_TRACKS_CORNERS_LEFT, 
						 KEY_TRACKS_PICTURE_FILENAME, KEY_TRACKS_GROUP_ID, KEY_TRACKS_PURCHASE_ID  }, null, null, null,
					null, KEY_TRACKS_DESCRIZ, null);

			int indexTrackId = cursor.getColumnIndex(KEY_TRACKS_ID);
			int indexDescriz = cursor.getColumnIndex(KEY_TRACKS_DESCRIZ);
			int indexIsPublic = cursor.getColumnIndex(KEY_TRACKS_IS_PUBLIC);
			int indexNwLat = cursor.getColumnIndex(KEY_TRACKS_NW_LAT);
			int indexNwLon = cursor.getColumnIndex(KEY_TRACKS_NW_LON);
			int indexSeLat = cursor.getColumnIndex(KEY_TRACKS_SE_LAT);
			int indexSeLon = cursor.getColumnIndex(KEY_TRACKS_SE_LON);
			int indexPoleNLat = cursor.getColumnIndex(KEY_TRACKS_POLE_N_LAT);
			int indexPoleNLon = cursor.getColumnIndex(KEY_TRACKS_POLE_N_LON);
			int indexPoleSLat = cursor.getColumnIndex(KEY_TRACKS_POLE_S_LAT);
			int indexPoleSLon = cursor.getColumnIndex(KEY_TRACKS_POLE_S_LON);
			int indexTrackDir = cursor.getColumnIndex(KEY_TRACKS_TRACK_DIR);
			int indexBestTime = cursor.getColumnIndex(KEY_TRACKS_BEST_TIME);
			int indexAddress = cursor.getColumnIndex(KEY_TRACKS_ADDRESS);
			int indexAddress2 = cursor.getColumnIndex(KEY_TRACKS_ADDRESS_2);
			int indexCity = cursor.getColumnIndex(KEY_TRACKS_CITY);
			int indexCountry = cursor.getColumnIndex(KEY_TRACKS_COUNTRY);
			int indexLength = cursor.getColumnIndex(KEY_TRACKS_LENGTH);
			int indexCornerRight = cursor.getColumnIndex(KEY_TRACKS_CORNERS_RIGHT);
			int indexCornerLeft = cursor.getColumnIndex(KEY_TRACKS_CORNERS_LEFT);
			int indexPictureFileName = cursor.getColumnIndex(KEY_TRACKS_PICTURE_FILENAME);
			int indexGroupId = cursor.getColumnIndex(KEY_TRACKS_GROUP_ID);
			int indexPurchaseId = cursor.getColumnIndex(KEY_TRACKS_PURCHASE_ID);


			tracks = new ArrayList<Track>();

			while (cursor.moveToNext())
			{
				Track track = new Track();

					track.setId(cursor.getInt(indexTrackId));
					track.setDescriz(cursor.getString(indexDescriz));
					// Any positive stored value counts as public.
					track.setIsPublic(cursor.getInt(indexIsPublic) > 0 ? true : false);
					// Each corner or pole is built from its own lat and lon columns; the LatLng
					// constructor clamps latitude and normalises longitude.
					track.setNwLimit(new LatLng(cursor.getDouble(indexNwLat), cursor.getDouble(indexNwLon)));				
					track.setSeLimit(new LatLng(cursor.getDouble(indexSeLat), cursor.getDouble(indexSeLon)));				
					track.setPoleN(new LatLng(cursor.getDouble(indexPoleNLat), cursor.getDouble(indexPoleNLon)));				
					track.setPoleS(new LatLng(cursor.getDouble(indexPoleSLat), cursor.getDouble(indexPoleSLon)));
					track.setTrackDir(cursor.getString(indexTrackDir));
					track.setBestTime(cursor.getLong(indexBestTime));
					track.setAddress(cursor.getString(indexAddress));
					track.setAddress2(cursor.getString(indexAddress2));
					track.setCity(cursor.getString(indexCity));
					track.setCountry(cursor.getString(indexCountry));
					track.setLength(cursor.getInt(indexLength));
					track.setCornersRight(cursor.getInt(indexCornerRight));
					track.setCornersLeft(cursor.getInt(indexCornerLeft));
					track.setPictureFilename(cursor.getString(indexPictureFileName));
					track.setGroupId(cursor.getString(indexGroupId));
					track.setPurchaseId(cursor.getString(indexPurchaseId));
					// Derives the track's geographic reference from the limits and poles just set,
					// so it must run after them.
					track.calcGeoRef();
					// add only public tracks
					if (cursor.getInt(indexIsPublic) != 0) tracks.add(track);

			}
			cursor.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		// Returns the previous cache, or null, when the query fails before the list is rebuilt.
		return tracks;
	}

	public ArrayList<Group> fetchGroups()
	{
		try
		{
			myDataBase.query(true, GROUP_TABLE_NAME, new String[] {
					KEY_GROUP_ID, KEY_GROUP_DESCRIZ }, null, null, null, null,
					KEY_GROUP_ID, null);
		}
		catch (SQLiteException e)
		{
			e.printStackTrace();
		}
		
			// This query is not wrapped in a try block, so an SQLite error here propagates to the
			// caller.
			Cursor cursor = myDataBase.query(true, GROUP_TABLE_NAME, new String[] {
					KEY_GROUP_ID, KEY_GROUP_DESCRIZ }, null, null, null, null,
					KEY_GROUP_ID, null);
			int indexGroupId = cursor.getColumnIndex(KEY_GROUP_ID);
			int indexGroupDescriz = cursor.getColumnIndex(KEY_GROUP_DESCRIZ);


			groups = new ArrayList<Group>();

			while (cursor.moveToNext())
			{
				Group group = new Group();
				group.setId(cursor.getInt(indexGroupId));
				group.setDescriz(cursor.getString(indexGroupDescriz));
				groups.add(group);
			}
			cursor.close();

		return groups;
		
	}

	
	/**
	 * Looks up membership rows for the group, then resolves each track id through getTrack. A
	 * track that is unknown or non-public, or every track when fetchTracks has not run, is
	 * skipped. The result can therefore be empty even when the group has members.
	 */
	public ArrayList<Track> fetchTracksOfGroup(String groupId)
	{
		ArrayList<Track> trackOfGroup = new ArrayList<Track>();
		
		// A null projection returns all columns, so track_id is present.
		Cursor cursor = myDataBase.query(GROUP_EL_TABLE_NAME, null, 
				KEY_GROUP_EL_GROUP_ID + "=?",
				new String[] { String.valueOf(groupId) }, null, null, null );
		
			int indexTrackId = cursor.getColumnIndex(KEY_GROUP_EL_TRACK_ID);

			while (cursor.moveToNext())
			{
				Track track = getTrack(cursor.getInt(indexTrackId));
				if (track != null ) trackOfGroup.add(track);
				}
		
			cursor.close();
		
		return trackOfGroup;
	}
	
	/**
	 * Returns the code from the first row whose name matches exactly; "not found" is the result
	 * when no row matches.
	 */
	public String getCountryCodeByCountryName(String countryName)
	{
		Cursor cursor = myDataBase.query(COUNTRIES_TABLE_NAME, null,
				KEY_COUNTRY_NAME + "=?",
				new String[] { String.valueOf(countryName) }, null, null, null);
		
		int indexCountryCode = cursor.getColumnIndex(KEY_COUNTRY_CODE);
		String ret = "not found";
		
		while (cursor.moveToNext())
		{
			ret  = cursor.getString(indexCountryCode);
			return ret;
		}
		return "not found";
	}
	
	
	/**
	 * Matches on the table's id column and builds a Country from the first matching row only; null
	 * when there is none.
	 */
	public Country getCountryByCountryID(String countryID)
	{
		Cursor cursor = myDataBase.query(COUNTRIES_TABLE_NAME, null,
				"id" + " =?", new String[] { String.valueOf(countryID) },
				null, null, null);
		
		int indexCountryName = cursor.getColumnIndex(KEY_COUNTRY_NAME);
		int indexCountryCode = cursor.getColumnIndex(KEY_COUNTRY_CODE);
		
		
		Country country = null;
				
		while (cursor.moveToNext())
		{
			country = new Country();
			country.setCountryCode(cursor.getString(indexCountryCode));
			country.setCountryName(cursor.getString(indexCountryName));
			
			return country;
		}
		return null;
		
	}
	
	
	
	
	public ArrayList<Bike> fetchBikesForBrand(String bikeBrand)
	{

		// Matches the brand exactly and sorts by model. Only identifier, brand and model are read,
		// so other Bike fields keep their defaults.
		Cursor cursor = myDataBase.query(BIKES_TABLE_NAME, new String[] {
				KEY_BIKE_IDENTIFIER, KEY_BIKE_BRAND, KEY_BIKE_MODEL }, KEY_BIKE_BRAND + "=?",
				new String[] { String.valueOf(bikeBrand) }, null, null, "model ASC");

		int indexBikeID = cursor.getColumnIndex(KEY_BIKE_IDENTIFIER);
		int indexBikeBrand = cursor.getColumnIndex(KEY_BIKE_BRAND);
		int indexBikeModel = cursor.getColumnIndex(KEY_BIKE_MODEL);
		

		ArrayList<Bike> lista = new ArrayList<Bike>();

		while (cursor.moveToNext())
		{
			Bike bike = new Bike();

			int bikeIdentifier = cursor.getInt(indexBikeID);
			String bikeBrnd = cursor.getString(indexBikeBrand);
			String bikeModel = cursor.getString(indexBikeModel);
			
			bike.setIdentifier(bikeIdentifier);
			bike.setBrand(bikeBrnd);
			bike.setModel(bikeModel);
			

			lista.add(bike);
		}
		cursor.close();

		return lista;
	}

	public ArrayList<Tyre> fetchTyresForBrand(String tyreBrand)
	{

		String[] projection = new String[] { KEY_TYRE_IDENTIFIER, KEY_TYRE_BRAND,
				KEY_TYRE_NAME, KEY_TYRE_SIZE, KEY_TYRE_FRONTREAR, KEY_TYRE_WIDTH };

		String selection = KEY_TYRE_BRAND + "=?";
		// Grouping by brand and name yields one row per tyre name. The identifier and other
		// non-grouped columns come from whichever row SQLite picks within each group.
		String groupBy = KEY_TYRE_BRAND + ", " + KEY_TYRE_NAME;
		String orderBy = KEY_TYRE_NAME + " ASC";

		Cursor cursor = myDataBase.query(true, TYRES_TABLE_NAME, projection, selection,
				new String[] { String.valueOf(tyreBrand) }, groupBy, null, orderBy, "");


		int indexTyreIdentifier = cursor.getColumnIndex(KEY_TYRE_IDENTIFIER);
		int indexTyreBrand = cursor.getColumnIndex(KEY_TYRE_BRAND);
		int indexTyreName = cursor.getColumnIndex(KEY_TYRE_NAME);

		ArrayList<Tyre> lista = new ArrayList<Tyre>();

		while (cursor.moveToNext())
		{
			Tyre tyre = new Tyre();

			int tyreIdentifier = cursor.getInt(indexTyreIdentifier);
			String tyreBrnd = cursor.getString(indexTyreBrand);
			String tyreName = cursor.getString(indexTyreName);

			tyre.setId(tyreIdentifier);
			tyre.setBrand(tyreBrnd);
			tyre.setTyreName(tyreName);
			// Detail fields are set to blanks and zero because they are not loaded here.
			tyre.setDescription("");
			tyre.setSize("");
			tyre.setWidth(0);

			lista.add(tyre);
		}
		cursor.close();

		return lista;
	}

	/**
	 * Returns the first bike whose identifier matches, or null when none does. Any exception
	 * yields a placeholder bike (identifier 1, "-NO BRAND", "-NO MODEL"), so callers get no
	 * exception but must handle null.
	 */
	public Bike getBike(int bikeIdentifier)
	{
		try
		{
			if (!myDataBase.isOpen())
			{
				openDb(GlobalState.mContext);
			}

			// The identifier is an int, so concatenating it straight into the selection needs no
			// quoting.
			Cursor cursor = myDataBase.query(BIKES_TABLE_NAME, new String[] {
					"id", KEY_BIKE_IDENTIFIER, KEY_BIKE_BRAND, KEY_BIKE_MODEL }, KEY_BIKE_IDENTIFIER + "=" + bikeIdentifier, null, null,
					null, null);

			int indexId = cursor.getColumnIndex("id");
			int indexBikeID = cursor.getColumnIndex(KEY_BIKE_IDENTIFIER);
			int indexBikeBrand = cursor.getColumnIndex(KEY_BIKE_BRAND);
			int indexBikeModel = cursor.getColumnIndex(KEY_BIKE_MODEL);

			Bike bike = null;

			if (cursor.moveToNext())
			{
				bike = new Bike();
				int bikeIdentifier2 = cursor.getInt(indexBikeID);
				String bikeBrnd = cursor.getString(indexBikeBrand);
				String bikeModel = cursor.getString(indexBikeModel);
				
				bike.setId(cursor.getInt(indexId));
				bike.setIdentifier(bikeIdentifier2);
				bike.setBrand(bikeBrnd);
				bike.setModel(bikeModel);
				
			}

			cursor.close();

			return bike;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			Bike bike0 = new Bike();
			bike0.setIdentifier(1);
			bike0.setBrand("-NO BRAND");
			bike0.setModel("-NO MODEL");
			return bike0;
		}
	}
	
	/**
	 * Updates the rows that share the bike's identifier if one exists, and then returns that
	 * identifier. Otherwise it inserts through saveMoto and returns the new row id, which is -1 if
	 * the insert fails. The two branches therefore return different kinds of number.
	 */
	public long saveOrUpdateMoto(Bike oldBike)
	{
		if (!myDataBase.isOpen())
		{
			openDb(GlobalState.mContext);
		}

		Bike bike = getMoto(oldBike.getIdentifier());

		if (bike != null)
		{
			// update
			String where2 = KEY_BIKE_IDENTIFIER + " = " + "'" + oldBike.getIdentifier()
					+ "'";

			// All mapped columns are overwritten, including id when it is non-zero.
			ContentValues cv2 = fill(oldBike);

			myDataBase.update(BIKES_TABLE_NAME, cv2, where2, null);
			return oldBike.getIdentifier();

		}
		else
		{
			return saveMoto(oldBike);

		}

	}

	/**
	 * Works as a replace: any rows with the same identifier are deleted first, so after the insert
	 * exactly one row carries it. Returns the insert's row id.
	 */
	public long saveMoto(Bike bike)
	{
		if (!myDataBase.isOpen())
		{
			openDb(GlobalState.mContext);
		}

		Bike bikeDb = getMoto(bike.getIdentifier());

		if (bikeDb != null)
			deleteMoto(bike);

		ContentValues values = fill(bike);
		return myDataBase.insert(BIKES_TABLE_NAME, null, values);

	}

	public void deleteMoto(Bike bike)
	{

		// Deletes every row with this identifier, not just one.
		myDataBase.delete(BIKES_TABLE_NAME, KEY_BIKE_IDENTIFIER + " = "
				+ bike.getIdentifier(), null);

	}

	/**
	 * Selects all columns so that parse can read every field it needs; only the first matching row
	 * is used. This method does not reopen a closed connection.
	 */
	public Bike getMoto(int identifier)
	{
		String where2 = KEY_BIKE_IDENTIFIER + " = " + identifier;

		Cursor c = myDataBase.query(BIKES_TABLE_NAME, null, where2, null, null, null,
				null);

		Bike m = null;

		// On an empty result, moveToFirst leaves the cursor after the last row, so the check below
		// keeps m null.
		c.moveToFirst();

		if (!c.isAfterLast())
			m = parse(c);

		c.close();
		return m;

	}
	/**
	 * Maps a Bike onto table columns for both insert and update.
	 */
	private ContentValues fill(Bike bike)
	{
		ContentValues cv = new ContentValues();

		// An id of 0 is treated as unset and is left out, so the stored id is not overwritten with
		// 0 and an insert does not supply one.
		if (bike.getId() != 0)
		{
			cv.put("id", bike.getId());
		}

		cv.put(KEY_BIKE_IDENTIFIER, bike.getIdentifier());
		cv.put(KEY_BIKE_BRAND, bike.getBrand());
		cv.put(KEY_BIKE_MODEL, bike.getModel());
		cv.put(KEY_BIKE_ID_MARCHE, bike.getId_marche());
		cv.put(KEY_BIKE_ID_MODELLI, bike.getId_modelli());
		cv.put(KEY_BIKE_TYPE, bike.getType());
		cv.put(KEY_BIKE_POPULARITY, bike.getPopularity());

		// getCreated_at and getUpdated_at must not be null, because toString is called on them.
		cv.put(KEY_BIKE_CREATED_AT, bike.getCreated_at().toString());
		cv.put(KEY_BIKE_UPDATED_AT, bike.getUpdated_at().toString());

		return cv;
	}

	
	/**
	 * Returns the first tyre with this identifier, or null both when none matches and on any
	 * exception. Size and front/rear are not read.
	 */
	public Tyre getTyre(int tyreIdentifier)
	{
		
		try
		{
			
			Cursor cursor = myDataBase.query(TYRES_TABLE_NAME, new String[] {
					KEY_TYRE_IDENTIFIER, KEY_TYRE_BRAND, KEY_TYRE_NAME,
					KEY_TYRE_DESCRIPTION,KEY_TYRE_WIDTH }, KEY_TYRE_IDENTIFIER + "=" + tyreIdentifier, null,
					null, null, null);

			int indexTyreID = cursor.getColumnIndex(KEY_TYRE_IDENTIFIER);
			int indexTyreName = cursor.getColumnIndex(KEY_TYRE_NAME);
			int indexTyreDescription = cursor.getColumnIndex(KEY_TYRE_DESCRIPTION);
			int indexTyreBrand = cursor.getColumnIndex(KEY_TYRE_BRAND);
			int indexTyreWidth = cursor.getColumnIndex(KEY_TYRE_WIDTH);

			
			Tyre tyre = null;

			while (cursor.moveToNext())
			{
				tyre = new Tyre();
				int tyreId = cursor.getInt(indexTyreID);
				String tyreName = cursor.getString(indexTyreName);
				String tyreDescription = cursor.getString(indexTyreDescription);
				String tyreBrand = cursor.getString(indexTyreBrand);

				tyre.setId(tyreId);
				tyre.setTyreName(tyreName);
				tyre.setDescription(tyreDescription);
				tyre.setBrand(tyreBrand);
				// The stored width is integer-divided by 20, so 180 gives 9 and 199 also gives 9.
				tyre.setWidth((int)(cursor.getInt(indexTyreWidth))/20);
				
				cursor.close();

				return tyre;
			}

			cursor.close();

			return null;
		}
		catch (Exception e)
		{
			return null;
		}
	}

	/**
	 * Linear search of the cached public tracks, so it returns null before fetchTracks has run or
	 * for a non-public id. The geographic reference is recalculated on each hit.
	 */
	public Track getTrack(int trackId)
	{
		if (tracks == null) return null;
		
		for (Track track : tracks)
		{
			if (track.getId() == trackId)
			{
				track.calcGeoRef();
				return track;
			}
		}

		return null;

	}

	/**
	 * Binds the asset helper to this database's file name and version constants.
	 */
	private class MyDBHelper extends DBAssetHelper
	{
		// we have a class variable myDataBase for the SQL database (reading..)
		// and you use it for crud.
		public MyDBHelper(Context context)
		{
			super(context, DB_NAME, DB_VERSION);
		}
	}

}
