package it.telteto.diablosuperbiker.model;

import it.telteto.diablosuperbiker.webservice.WebServiceResult;

import org.json.JSONObject;

/** The user profile the legacy web service returns on login, sign-up and profile calls. */
public class User extends WebServiceResult {

    private static final String ID_USER_PARAM = "idUser";
    private static final String EMAIL_PARAM = "email";
    private static final String NAME_PARAM = "name";
    private static final String SURNAME_PARAM = "surname";
    private static final String NICKNAME_PARAM = "nickName";
    private static final String COUNTRY_ID_PARAM = "countryId";
    private static final String SECURITY_TOKEN_PARAM = "securityToken";
    private static final String FACEBOOK_ID_PARAM = "facebookId";
    private static final String IMAGE_PARAM = "image";
    private static final String BIKE_ID_PARAM = "bikeId";
    private static final String TYRE_ID_PARAM = "tyreId";
    private static final String BIRTHDATE_PARAM = "birthdate";
    private static final String ID_DISTANCE_TRAVELED_PARAM = "idDistanceTraveled";
    private static final String GENDER_PARAM = "gender";

    private String idUser;
    private String email;
    private String name;
    private String surname;
    private String nickName;
    private String countryId;
    private String securityToken;
    private String facebookId;
    private String image;
    private String bikeId;
    private String tyreId;
    private Long birthdate;
    private int idDistanceTraveled;
    private int gender = -1;

    public User() {
        super();
    }

    public User(JSONObject json) {
        super(json);
        idUser = decodeStringField(json, ID_USER_PARAM);
        email = decodeStringField(json, EMAIL_PARAM);
        name = decodeStringField(json, NAME_PARAM);
        surname = decodeStringField(json, SURNAME_PARAM);
        nickName = decodeStringField(json, NICKNAME_PARAM);
        countryId = decodeStringField(json, COUNTRY_ID_PARAM);
        securityToken = decodeStringField(json, SECURITY_TOKEN_PARAM);
        facebookId = decodeStringField(json, FACEBOOK_ID_PARAM);
        image = decodeStringField(json, IMAGE_PARAM);
        bikeId = json.has(BIKE_ID_PARAM) ? decodeStringField(json, BIKE_ID_PARAM) : "0";
        tyreId = json.has(TYRE_ID_PARAM) ? decodeStringField(json, TYRE_ID_PARAM) : "0";
        birthdate = json.has(BIRTHDATE_PARAM) && !json.isNull(BIRTHDATE_PARAM) ? decodeLongField(json, BIRTHDATE_PARAM) : null;
        idDistanceTraveled = decodeIntegerField(json, ID_DISTANCE_TRAVELED_PARAM);
        gender = json.has(GENDER_PARAM) ? decodeIntegerField(json, GENDER_PARAM) : -1;
    }

    public String getIdUser() { return idUser; }

    public String getEmail() { return email; }

    public String getName() { return name; }

    public String getSurname() { return surname; }

    public String getNickName() { return nickName; }

    public String getCountryId() { return countryId; }

    public String getSecurityToken() { return securityToken; }

    public String getFacebookId() { return facebookId; }

    public String getImage() { return image; }

    public String getBikeId() { return bikeId; }

    public String getTyreId() { return tyreId; }

    /** Birthday in milliseconds, null if not set */
    public Long getBirthdate() { return birthdate; }

    public void setBirthdate(Long birthdate) { this.birthdate = birthdate; }

    public int getIdDistanceTraveled() { return idDistanceTraveled; }

    public void setIdDistanceTraveled(int idDistanceTraveled) { this.idDistanceTraveled = idDistanceTraveled; }

    public int getGender() { return gender; }

    public void setGender(int gender) { this.gender = gender; }
}
