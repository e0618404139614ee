package it.telteto.diablosuperbiker.util;

/**
 * Static strings and constants shared in all app
 */
public class ConstantUtils {
	
	// manufacturers
	public static final String TELTETO = "TELTETO";
	/**
	 * Manufacturer names are upper-case strings equal to their constant names.
	 */
	public static final String METZELER = "METZELER";	
	
	/**
	 * Address of the privacy policy page.
	 */
	public static final String TELTETO_GDPR = "https://www.tyrevendor.example/tyres/it-it/moto/diablo-superbiker-privacy-policy";
	/**
	 * Address of the terms and conditions page.
	 */
	public static final String TELTETO_GDPR_1 = "https://www.tyrevendor.example/tyres/it-it/moto/diablo-superbiker-termini-condizioni";
	// bike photo
	public static final String BIKE_PHOTO = "bike_photo";

	// preference flag first sync (upload local data) in first execution
	public static final String TELTETO_FIRST_SYNC = "TELTETO_FIRST_SYNC";

	// preference flag for uploaded sessions not yet synched on server
	public static final String UPLOADED_SESSIONS_NOT_SYNCHED_ON_SERVER = "UPLOADED_SESSIONS_NOT_SYNCHED_ON_SERVER";

	// id of the app notification
	public static final int APP_NOTIFICATION_ID = 1337;

	/**
	 * These names follow the same lowercase form as BIKE_PHOTO.
	 */
	public static final String PROFILE_PHOTO = "profile_photo";
	public static final String FRIEND_PHOTO = "friend_photo";
	public static final String SCREEN_PHOTO = "screen_photo";
	
	
}
