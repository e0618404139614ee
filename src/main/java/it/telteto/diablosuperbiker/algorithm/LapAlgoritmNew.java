package it.telteto.diablosuperbiker.algorithm;

import com.google.android.gms.maps.model.LatLng;

/**
 * Geodesic helpers on a sphere of radius EARTHRADIUS, plus planar area tests done directly on
 * degrees.
 */
public class LapAlgoritmNew {
    /**
     * Calculates the distance between the two points: B and C.
     * This uses the spherical law of cosines.
     *
     * @param B LatLng with the incoordinate B (Beta).
     * @param C LatLng with the incoordinate C (Gamma).
     * @return a,double - The distance between B an C in meters.
     */
    public static double calcDist(LatLng B, LatLng C) {
        // Rounding can push the cosine just past 1 for equal points, where acos would return NaN,
        // so it is clamped to [-1, 1].
        double RadDist = Math.acos(Math.min(1d, Math.max(-1d,
                (Math.sin(Math.toRadians(B.latitude)) * Math.sin(Math.toRadians(C.latitude))) +
                (Math.cos(Math.toRadians(B.latitude)) * Math.cos(Math.toRadians(C.latitude)) *
                Math.cos(Math.toRadians(C.longitude - B.longitude))))));


        // Rounded to centimetres, so 12.3456 m becomes 12.35.
        return Math.round(EARTHRADIUS * RadDist * 100) / 100d;
    }


    /**
     * To calculate the startPosition to endPosition iDirection
     * LatLng startPosition - latLng of user
     * LatLng endPosition latLng of displayed element
     * return degrees
     */
    public static int calcRotta(LatLng startPosition, LatLng endPosition) {
        LatLng normalLatLngStartPosition = new LatLng(Math.toRadians(startPosition.latitude),
                Math.toRadians(startPosition.longitude));
        LatLng normalLatLngEndPosition = new LatLng(Math.toRadians(endPosition.latitude),
                Math.toRadians(endPosition.longitude));
        // Direzione
        double RadDirection = Math.toDegrees(Math.atan2(Math.sin(normalLatLngStartPosition.longitude - normalLatLngEndPosition.longitude) *
                Math.cos(normalLatLngStartPosition.latitude),
                Math.cos(normalLatLngEndPosition.latitude) * Math.sin(normalLatLngStartPosition.latitude) -
                        Math.sin(normalLatLngEndPosition.latitude) * Math.cos(normalLatLngStartPosition.latitude) *
                                Math.cos(normalLatLngStartPosition.longitude - normalLatLngEndPosition.longitude)));
        // The atan2 term is the bearing from the end back to the start, in -180..180. Adding 180
        // reverses it into 0..360. The cast truncates toward zero first, so -90.7 gives 90.
        return (int) RadDirection + 180;
    }

    /**
     * Returns the destination point from a latLng location B having travelled d in iDirection c on  a great circle .
     * The calculation is in radiants
     *
     * @param origin latLng origin
     * @param iDirection in degrees
     * @param iDistance in meters
     * @return a LatLng where the distance is from origin and out in direction degrees. left = 270, up = 0, down = 180, right = 90
     */
    public static LatLng findDestPoint(LatLng origin, int iDirection, int iDistance) {
        //The calculation is in radiants
        LatLng Startinradiants = new LatLng(Math.toRadians(origin.latitude), Math.toRadians(origin.longitude));
        // Arc length over radius: 100 m gives about 1.57e-5 rad.
        double angDist = iDistance / EARTHRADIUS;
        double bearing = Math.toRadians(iDirection);

        double Lat2 = Math.asin(Math.sin(Startinradiants.latitude) * Math.cos(angDist) +
                Math.cos(Startinradiants.latitude) * Math.sin(angDist) * Math.cos(bearing));
        double Lng2 = Startinradiants.longitude + Math.atan2( Math.sin(bearing) * Math.sin(angDist) * Math.cos(Startinradiants.latitude),
                Math.cos(angDist) - Math.sin(Startinradiants.latitude) * Math.sin(Lat2));
        //Rounds to 6 decimals
        double Latdeg = (Math.round(Math.toDegrees(Lat2) * 1000000)) / (double) 1000000;
        double Lngdeg = (Math.round(Math.toDegrees(Lng2) * 1000000)) / (double) 1000000;
        return new LatLng(Latdeg, Lngdeg);
    }

    public static double triAreaFromVert(LatLng A, LatLng B, LatLng C) {
        double a1,a2,a3,b1,ar1;
        // Shoelace formula on the absolute values of the coordinates,
        // with x = longitude and y = latitude; rounded to 10 decimals
        a1 = Math.abs(A.longitude) * (Math.abs(B.latitude) - Math.abs(C.latitude));
        a2 = Math.abs(B.longitude) * (Math.abs(C.latitude) - Math.abs(A.latitude));
        a3 = Math.abs(C.longitude) * (Math.abs(A.latitude) - Math.abs(B.latitude));
        b1 = a1 + a2 + a3;
        b1 = Math.abs(b1);
        // Taking absolute values mirrors the points. This keeps the area only while all three lie
        // on the same side of the equator and of the prime meridian. The result is in squared
        // degrees.
        ar1 = Math.round((b1 / 2) * 10000000000d) / 10000000000d;
        return ar1;
    }

    /**
     * This is the quad's area only when D lies at A + C - B.
     */
    public static double quadAreaFromVert(LatLng A, LatLng B, LatLng C,LatLng D){
        // The quad is taken as a parallelogram: twice the area of the triangle ABC
        return triAreaFromVert(A,B,C) * 2.0;
    }

    public static boolean ckIsInArea(LatLng B, LatLng A11,LatLng A12,LatLng A21,LatLng A22,double area){
        double BAreaAr1,BAreaAr2,BAreaAr3,BAreaAr0,BAreaOot;
        double res ;
        // The point B is inside the quad A11-A12-A21-A22 when the sum of the areas of the
        // four triangles formed by B and each side does not exceed the area of the quad
        BAreaAr0 = triAreaFromVert(A11, B, A12);
        BAreaAr1 = triAreaFromVert(A12, B, A21);
        BAreaAr2 = triAreaFromVert(A21, B, A22);
        BAreaAr3 = triAreaFromVert(A22, B, A11);
        BAreaOot = BAreaAr0 + BAreaAr1 + BAreaAr2 + BAreaAr3;
        res = BAreaOot - area;
        // Rounding to 9 decimals absorbs floating error, so a point on the border, whose triangles
        // add up to exactly the area, still counts as inside.
        res = Math.round(res* 1000000000d) / 1000000000d;
        return res <= 0;
    }


    static public final double EARTHRADIUS = 6378137; // In Meters
    static public final int METRIBEFPOLE = 100;  //In Metri
    static public final int METRIAFTPOLE = 80;  // In Metri
}
