package it.telteto.diablosuperbiker.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

import it.telteto.diablosuperbiker.algorithm.GeoAlgorithm;

/**
 * Track model with the survey data of a track plus the geofence derived from it. The fence fields
 * stay at their defaults until calcGeoRef runs, and must be recomputed after poles, limits or
 * direction change.
 */
public class Track implements Parcelable {
	
	private boolean iExpandable;
	
	public boolean isiExpandable() {
		return iExpandable;
	}

	public void setiExpandable(boolean iExpandable) {
		this.iExpandable = iExpandable;
	}

	private int id; // indice della pista

	private String descriz; // descrizione pista

	private boolean isPublic; // flag pista accessibile al pubblico o meno (se non pubblica e' un tracciato riservato all'utilizzatore)

	private double nwLat; // latitudine del limite nord ovest dell'area pista

	private double nwLon; // longitudine del limite nord ovest dell'area pista

	private double seLat; // latitudine del limite sud est dell'area pista

	private double seLon; // longitudine del limite sud est dell'area pista

	private double poleNLat; // latitudine del palo nord di aggancio pista

	private double poleNLon; // longitudine del palo nord di aggancio pista

	private double poleSLat; // latitudine del palo sud di aggancio pista

	private double poleSLon; // longitudine del palo sud di aggancio pista

	private String trackDir; // direzione percorso, "w" per est/ovest, altrimenti sud o nord

	private long bestTime; // miglior tempo percorrenza della pista realizzato dall'utente

	private String address; // indirizzo della pista

	private String address2; // indirizzo della pista

	private String city; // città

	private String country; // nazione del tracciato

	private int length; // lunghezza della pista

	private int cornersRight; // numero di curve a Destra della pista

	private int cornersLeft; // numero di curve a Sinistra della pista

	private String pictureFilename; // nome file immagine della pista

	private String groupId; // identificativo gruppo

	private String purchaseId; // identificativo acquisto

	LatLng poleN = new LatLng(0, 0); // coordinate polo di sinistra
	LatLng poleS = new LatLng(0, 0); // coordinate polo di destra

	LatLng b1 = new LatLng(0, 0); // coordinate punto 1 recinzione before
	LatLng b2 = new LatLng(0, 0); // coordinate punto 2 recinzione before
	LatLng a1 = new LatLng(0, 0); // coordinate punto 1 recinzione after
	LatLng a2 = new LatLng(0, 0); // coordinate punto 2 recinzione after

	double distP1P2;
	int bearingP;
	int bearingB;
	int bearingA;
	double areaBefore;
	double areaAfter;

	LatLng areaNW;
	LatLng areaNE;
	LatLng areaSE;
	LatLng areaSW;
	double areaTrack;

	LatLng centralPoint;

	public Track() {
		super();
	}

	/**
	 * Must read in exactly the order writeToParcel writes; any field added, removed or moved has
	 * to change in both places. iExpandable is not parcelled, so it comes back false.
	 */
	protected Track(Parcel in) {
		id = in.readInt();
		descriz = in.readString();
		isPublic = in.readByte() != 0;
		nwLat = in.readDouble();
		nwLon = in.readDouble();
		seLat = in.readDouble();
		seLon = in.readDouble();
		poleNLat = in.readDouble();
		poleNLon = in.readDouble();
		poleSLat = in.readDouble();
		poleSLon = in.readDouble();
		trackDir = in.readString();
		bestTime = in.readLong();
		address = in.readString();
		address2 = in.readString();
		city = in.readString();
		country = in.readString();
		length = in.readInt();
		cornersRight = in.readInt();
		cornersLeft = in.readInt();
		pictureFilename = in.readString();
		groupId = in.readString();
		purchaseId = in.readString();
		distP1P2 = in.readDouble();
		bearingP = in.readInt();
		bearingB = in.readInt();
		bearingA = in.readInt();
		poleN = in.readParcelable(LatLng.class.getClassLoader());
		poleS = in.readParcelable(LatLng.class.getClassLoader());
		b1 = in.readParcelable(LatLng.class.getClassLoader());
		b2 = in.readParcelable(LatLng.class.getClassLoader());
		a1 = in.readParcelable(LatLng.class.getClassLoader());
		a2 = in.readParcelable(LatLng.class.getClassLoader());
		areaBefore = in.readDouble();
		areaAfter = in.readDouble();
		areaNW = in.readParcelable(LatLng.class.getClassLoader());
		areaNE = in.readParcelable(LatLng.class.getClassLoader());
		areaSE = in.readParcelable(LatLng.class.getClassLoader());
		areaSW = in.readParcelable(LatLng.class.getClassLoader());
		areaTrack = in.readDouble();
		centralPoint = in.readParcelable(LatLng.class.getClassLoader());
	}

	/**
	 * Required by Parcelable to rebuild instances and arrays from a Parcel.
	 */
	public static final Creator<Track> CREATOR = new Creator<Track>() {
		@Override
		public Track createFromParcel(Parcel in) {
			return new Track(in);
		}

		@Override
		public Track[] newArray(int size) {
			return new Track[size];
		}
	};

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getDescriz() {
		return descriz;
	}

	public void setDescriz(String descriz) {
		this.descriz = descriz;
	}

	public boolean getIsPublic() {
		return isPublic;
	}

	public void setIsPublic(boolean isPublic) {
		this.isPublic = isPublic;
	}

	public LatLng getNwLimit() {
		LatLng nw = new LatLng(nwLat, nwLon);
		return nw;
	}

	/**
	 * The LatLng itself is not kept, only its two coordinates; a null argument throws.
	 */
	public void setNwLimit(LatLng nw) {
		nwLat = nw.latitude;
		nwLon = nw.longitude;
	}

	public LatLng getSeLimit() {
		LatLng se = new LatLng(seLat, seLon);
		return se;
	}

	public void setSeLimit(LatLng se) {
		seLat = se.latitude;
		seLon = se.longitude;
	}

	public LatLng getPoleN() {
		return poleN;
	}

	/**
	 * Updates both representations of the pole so that parcelling and calcGeoRef see the same
	 * point.
	 */
	public void setPoleN(LatLng poleN) {
		poleNLat = poleN.latitude;
		poleNLon = poleN.longitude;
		this.poleN = poleN;
	}

	public LatLng getPoleS() {
		return poleS;
	}

	public void setPoleS(LatLng poleS) {
		poleSLat = poleS.latitude;
		poleSLon = poleS.longitude;
		this.poleS = poleS;
	}

	public String getTrackDir() {
		return trackDir;
	}

	/**
	 * Stored lower-case; a null direction throws here.
	 */
	public void setTrackDir(String dir) {
		this.trackDir = dir.toLowerCase();
	}

	public long getBestTime() {
		return bestTime;
	}

	public void setBestTime(long bestTime) {
		this.bestTime = bestTime;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getAddress2() {
		return address2;
	}

	public void setAddress2(String address2) {
		this.address2 = address2;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public int getLength() {
		return length;
	}

	public void setLength(int length) {
		this.length = length;
	}

	public int getCornersRight() {
		return cornersRight;
	}

	public void setCornersRight(int cornersRight) {
		this.cornersRight = cornersRight;
	}

	public int getCornersLeft() {
		return cornersLeft;
	}

	public void setCornersLeft(int cornersLeft) {
		this.cornersLeft = cornersLeft;
	}

	public String getPictureFilename() {
		return pictureFilename;
	}

	public void setPictureFilename(String pictureFilename) {
		this.pictureFilename = pictureFilename;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getPurchaseId() {
		return purchaseId;
	}

	public void setPurchaseId(String purchaseId) {
		this.purchaseId = purchaseId;
	}

	public LatLng getCentralPoint() {
		return centralPoint;
	}

	/**
	 * Calcola le recinzioni before/after attorno ai poli, l'area della pista e il suo punto centrale
	 * */
	public void calcGeoRef() {
		// calcolo la distanza tra i due poli e l'angolo tra la verticale e i due poli
		distP1P2 = GeoAlgorithm.calcDist(poleN, poleS);
		// Requires both poles, both area limits and a non-null trackDir, or calcGeoRef throws or
		// works on (0,0). bearingP is in whole degrees, wrapped back into range below by adding
		// 360.
		bearingP = GeoAlgorithm.calcRotta(poleN, poleS);

		// calcolo i bearing dei due lati corti del rettangolo rispetto alla vericale
		// i bearing sulla stessa pista sono interpolabili tra loro e quindi basta calcolarne 1 e ricavarne l'altro
		if (trackDir.equalsIgnoreCase("w")) {
			// For "w", the after fence lies at bearingP-90 and the before fence at bearingP+90;
			// other directions swap them. Example: bearingP 30 gives bearingA -60+360=300 and
			// bearingB 120. Only the minus side is wrapped.
			bearingA = (bearingP - 90);
			if (bearingA < 0) {
				bearingA = bearingA + 360;
			}
			bearingB = (bearingP + 90);
		} else {
			bearingB = (bearingP - 90);
			if (bearingB < 0) {
				bearingB = bearingB + 360;
			}
			bearingA = (bearingP + 90);
		}

		// a questo punto ricalcolo le coordinate dei vertici indicando l'angolo e la distanza
		int dist1 = 100; // calcolo la distanza per entare nel quadrato before
		int dist2 = 80; // calcolo la distanza per entare nel quadrato after
		// Each fence is a quadrilateral whose shared side is the pole-to-pole line, pushed out
		// along one bearing from both poles.
		b1 = GeoAlgorithm.findDestPoint(poleN, bearingB, dist1);
		b2 = GeoAlgorithm.findDestPoint(poleS, bearingB, dist1);
		a1 = GeoAlgorithm.findDestPoint(poleN, bearingA, dist2);
		a2 = GeoAlgorithm.findDestPoint(poleS, bearingA, dist2);

		// calcolo le aree per determinare se sono o meno all'interno delle recinzioni
		areaBefore = GeoAlgorithm.quadAreaFromVert(poleN, poleS, b1, b2);
		// Areas are stored so ckIsInArea can compare a position against them later without
		// recomputing the fence.
		areaAfter = GeoAlgorithm.quadAreaFromVert(poleN, poleS, a1, a2);

		// calcolo l'area della zona pista e il punto centrale
		areaNW = new LatLng(nwLat, nwLon);
		// NE and SW are built by crossing the stored NW and SE coordinates: NE takes the north
		// latitude and the east longitude.
		areaNE = new LatLng(nwLat, seLon);
		areaSE = new LatLng(seLat, seLon);
		areaSW = new LatLng(seLat, nwLon);

		areaTrack = GeoAlgorithm.quadAreaFromVert(areaNW, areaNE, areaSE, areaSW);
		int rottaCenter = GeoAlgorithm.calcRotta(areaNW, areaSE);
		// The cast applies before the division, so this is integer halving. Example: a diagonal of
		// 1001.6 becomes 1001, then 500.
		int distCenter = (int) GeoAlgorithm.calcDist(areaNW, areaSE) / 2;
		centralPoint = GeoAlgorithm.findDestPoint(areaNW, rottaCenter, distCenter);
	}

	/**
	 * Only meaningful after calcGeoRef; before that b1, b2 are (0,0) and areaBefore is 0.
	 */
	public boolean isBikeInAreaBef(LatLng userPosition) {
		return GeoAlgorithm.ckIsInArea(userPosition, poleN, poleS, b2, b1, areaBefore);
	}

	/**
	 * areaNW..areaSW are null until calcGeoRef has run.
	 */
	public boolean isBikeInTrackArea(LatLng userPosition) {
		return GeoAlgorithm.ckIsInArea(userPosition, areaNW, areaNE, areaSE, areaSW, areaTrack);
	}

	@Override
	public int describeContents() {
		// 0 because no file descriptors are written.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeString(descriz);
		dest.writeByte((byte) (isPublic ? 1 : 0));
		dest.writeDouble(nwLat);
		dest.writeDouble(nwLon);
		dest.writeDouble(seLat);
		dest.writeDouble(seLon);
		dest.writeDouble(poleNLat);
		dest.writeDouble(poleNLon);
		dest.writeDouble(poleSLat);
		dest.writeDouble(poleSLon);
		dest.writeString(trackDir);
		dest.writeLong(bestTime);
		dest.writeString(address);
		dest.writeString(address2);
		dest.writeString(city);
		dest.writeString(country);
		dest.writeInt(length);
		dest.writeInt(cornersRight);
		dest.writeInt(cornersLeft);
		dest.writeString(pictureFilename);
		dest.writeString(groupId);
		dest.writeString(purchaseId);
		dest.writeDouble(distP1P2);
		dest.writeInt(bearingP);
		dest.writeInt(bearingB);
		dest.writeInt(bearingA);
		dest.writeParcelable(poleN, flags);
		dest.writeParcelable(poleS, flags);
		dest.writeParcelable(b1, flags);
		dest.writeParcelable(b2, flags);
		dest.writeParcelable(a1, flags);
		dest.writeParcelable(a2, flags);
		dest.writeDouble(areaBefore);
		dest.writeDouble(areaAfter);
		dest.writeParcelable(areaNW, flags);
		dest.writeParcelable(areaNE, flags);
		dest.writeParcelable(areaSE, flags);
		dest.writeParcelable(areaSW, flags);
		dest.writeDouble(areaTrack);
		dest.writeParcelable(centralPoint, flags);
	}
}
