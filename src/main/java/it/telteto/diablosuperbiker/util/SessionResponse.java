package it.telteto.diablosuperbiker.util;

import it.telteto.diablosuperbiker.model.Session;

import org.json.JSONObject;

/**
 * A Session parsed from a JSON reply. It adds a session id, weather readings, and road and city
 * names.
 */
public class SessionResponse extends Session {
	/**
	 * The only key constant visible outside this class.
	 */
	public static final String TEMP_PARAM = "temp";
	
	private static final String SESSIONID_PARAM = "sessionId";
	private static final String PRESSURE_PARAM = "press";
	private static final String HUMIDITY_PARAM = "humid";
	private static final String WEATHER_CODE_PARAM = "weatherCode";
	private static final String ICON_PARAM = "icon";
	private static final String ROAD_PARAM = "road";
	private static final String CITY_PARAM = "roadCity";
		
	private long mSessionId;
	private float mTemperature;
	private float mPressure;
	private int mHumidity;
	private int mWeatherCode;
	private String mIconCode;
	private String mRoad;
	private String mCity;
	
	/**
	 * Costructore a partire da una risposta al JSON
	 * 
	 * @param object
	 */
	public SessionResponse(JSONObject object) {
		// The common Session fields are parsed first. The decode helpers used below are inherited.
		super(object);
		// Each key is decoded on its own, using the field type declared below.
		mSessionId = decodeLongField(object, SESSIONID_PARAM);
		mTemperature = decodeFloatField(object, TEMP_PARAM);
		mPressure = decodeFloatField(object, PRESSURE_PARAM);
		mHumidity = decodeIntegerField(object, HUMIDITY_PARAM);
		mWeatherCode = decodeIntegerField(object, WEATHER_CODE_PARAM);
		mIconCode = decodeStringField(object, ICON_PARAM);
		mRoad = decodeStringField(object, ROAD_PARAM);
		mCity = decodeStringField(object, CITY_PARAM);
	}
	
	
	/**
	 * @return the mSessionId
	 */
	public long getSessionId() {
		return mSessionId;
	}

	/**
	 * @param mSessionId the mSessionId to set
	 */
	public void setSessionId(long mSessionId) {
		this.mSessionId = mSessionId;
	}

	/**
	 * @return the mTemperature
	 */
	public float getTemperature() {
		return mTemperature;
	}

	/**
	 * @param mTemperature the mTemperature to set
	 */
	public void setTemperature(float mTemperature) {
		this.mTemperature = mTemperature;
	}

	/**
	 * @return the mPressure
	 */
	public float getPressure() {
		return mPressure;
	}

	/**
	 * @param mPressure the mPressure to set
	 */
	public void setPressure(float mPressure) {
		this.mPressure = mPressure;
	}

	/**
	 * @return the mHumidity
	 */
	public int getHumidity() {
		return mHumidity;
	}

	/**
	 * @param mHumidity the mHumidity to set
	 */
	public void setHumidity(int mHumidity) {
		this.mHumidity = mHumidity;
	}

	
	/**
	 * @return the mWeatherCode
	 */
	public int getWeatherCode() {
		return mWeatherCode;
	}

	/**
	 * @param mWeatherCode the mWeatherCode to set
	 */
	public void setWeatherCode(int mWeatherCode) {
		this.mWeatherCode = mWeatherCode;
	}


	/**
	 * @return the mIconCode
	 */
	public String getIconCode() {
		return mIconCode;
	}

	/**
	 * @param mIconCode the mIconCode to set
	 */
	public void setIconCode(String mIconCode) {
		this.mIconCode = mIconCode;
	}

	/**
	 * @return the mRoad
	 */
	public String getRoad() {
		return mRoad;
	}

	/**
	 * @param mRoad the mRoad to set
	 */
	public void setRoad(String mRoad) {
		this.mRoad = mRoad;
	}

	/**
	 * @return the mCity
	 */
	public String getCity() {
		return mCity;
	}

	/**
	 * @param mCity the mCity to set
	 */
	public void setCity(String mCity) {
		this.mCity = mCity;
	}


}
