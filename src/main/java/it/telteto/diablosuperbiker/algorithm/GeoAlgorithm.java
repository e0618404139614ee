/*
 * Geometry helpers for GPS positions. It covers great-circle distance, bearing and destination
 * point on a sphere of radius EARTHRADIUS, and planar triangle and quadrilateral areas computed on
 * raw degree values. It also has a point-in-quadrilateral test built from those areas, a track
 * thumbnail bitmap drawn from fixes, and selection of a Track by distance or by area. Every member
 * is static and no state is kept; ckIsInArea builds on triAreaFromVert, and getNearestTrack on
 * calcDist.
 */
package it.telteto.diablosuperbiker.algorithm;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.model.LatLng;

import it.telteto.diablosuperbiker.R;
import it.telteto.diablosuperbiker.model.Fix;
import it.telteto.diablosuperbiker.model.Track;

import java.util.ArrayList;
import java.util.List;

public class GeoAlgorithm {

    public static final int METRIBEFPOLE = 100;

    public static final int METRIAFTPOLE = 80;

    /**
     * Sphere radius in metres; calcDist returns metres and findDestPoint reads its distance
     * argument as metres because both scale by this value.
     */
    public static final double EARTHRADIUS = 6.378137E6;

    public static double calcDist(LatLng a, LatLng b) {
        double differenceLong = b.longitude - a.longitude;
        // Spherical law of cosines; the cosine is clamped to [-1, 1] because rounding can push it
        // just outside for identical or very close points, and Math.acos would then return NaN.
        double result = EARTHRADIUS * Math.acos(Math.min(1d, Math.max(-1d, Math.sin(Math.toRadians(a.latitude)) * Math.sin(Math.toRadians(b.latitude)) + Math.cos(Math.toRadians(a.latitude)) * Math.cos(Math.toRadians(b.latitude)) * Math.cos(Math.toRadians(differenceLong)))));
        // Rounded to hundredths of a metre: 12.3449 becomes 1234.49, then 1234, then 12.34.
        result = Math.round(result * 100) / 100d;
        return result;
    }

    public static int calcRotta(LatLng a, LatLng b) {
        int bearing = 0;
        LatLng a2 = new LatLng(Math.toRadians(a.latitude),Math.toRadians(a.longitude));
        LatLng b2 = new LatLng(Math.toRadians(b.latitude),Math.toRadians(b.longitude));
        // x and y are the initial-bearing terms with b as origin and a as target, so atan2 gives
        // the bearing from b toward a between -180 and 180; it is truncated to whole degrees and
        // shifted by 180, giving a value from 0 to 360.
        double x = Math.sin(a2.longitude - b2.longitude)*Math.cos(a2.latitude);
        double y = Math.cos(b2.latitude)*Math.sin(a2.latitude)-Math.sin(b2.latitude)*Math.cos(a2.latitude)*Math.cos(a2.longitude - b2.longitude);
        bearing = (int)Math.toDegrees(Math.atan2(x, y));
        // Example: a = (0, 0) and b = (1, 0), due north, give x = 0 and y = -sin(1°), so atan2
        // yields 180 and the method returns 360 rather than 0; with the points swapped it returns
        // 180.
        bearing = bearing + 180;
        return bearing;
    }

    public static LatLng findDestPoint(LatLng iniPoint, int rot, int miles) {

        double lat, lng;
        LatLng strPoint = new LatLng(Math.toRadians(iniPoint.latitude), Math.toRadians(iniPoint.longitude));
        LatLng strPointB;
        // The distance becomes an angle by dividing by the radius in metres, and rot is a bearing
        // in degrees clockwise from north; the next two lines are the destination-point formula on
        // a sphere.
        double distPreDIv = miles / EARTHRADIUS;
        double rotPre = Math.toRadians(rot);
        lat = Math.asin(Math.sin(strPoint.latitude) * Math.cos(distPreDIv) + Math.cos(strPoint.latitude) * Math.sin(distPreDIv) * Math.cos(rotPre));
        lng = strPoint.longitude + Math.atan2(Math.sin(rotPre) * Math.sin(distPreDIv) * Math.cos(strPoint.latitude), Math.cos(distPreDIv) - Math.sin(strPoint.latitude) * Math.sin(lat));
        // Both coordinates are rounded to six decimal places of a degree, so the result can differ
        // slightly from the exact destination.
        lat = Math.round(Math.toDegrees(lat) * 1000000) / 1000000d;
        lng = Math.round(Math.toDegrees(lng) * 1000000) / 1000000d;
        strPointB = new LatLng(lat, lng);
        return strPointB;
    }

    public static double triAreaFromVert(LatLng triPoint1, LatLng triPoint2, LatLng triPoint3) {
        double area = 0, tri1 = 0, tri2 = 0, tri3 = 0;
        // Shoelace formula on the absolute values of latitude and longitude taken as plane
        // coordinates, so the area is in square degrees and points south of the equator or west of
        // the prime meridian are mirrored first.
        double baseTri1 = Math.abs(triPoint1.latitude);
        double baseTri2 = Math.abs(triPoint1.longitude);
        double altTri1 = Math.abs(triPoint2.latitude);
        double altTri2 = Math.abs(triPoint2.longitude);
        double altTri3 = Math.abs(triPoint3.latitude);
        double altTri4 = Math.abs(triPoint3.longitude);

        // Example: (0, 0), (0, 1), (1, 0) give tri1 = 0, tri2 = 1 * (1 - 0) = 1, tri3 = 0, so the
        // area is 0.5.
        tri1 = baseTri2 * (altTri1 - altTri3);
        tri2 = altTri2 * (altTri3 - baseTri1);
        tri3 = altTri4 * (baseTri1 - altTri1);

        area = Math.abs(tri1 + tri2 + tri3);
        area = area / 2;

        // Rounded to ten decimal places; areas below 5e-11 square degrees become 0.
        area = Math.round(area * 10000000000d) / 10000000000d;

        return area;
    }

    public static double quadAreaFromVert(LatLng quadVert1, LatLng quadVert2, LatLng quadVert3, LatLng quadVert4) {
        double area = 0;
        // Twice the area of the triangle on the first three vertices, which equals the
        // quadrilateral area when the four vertices form a parallelogram.
        area = triAreaFromVert(quadVert1, quadVert2, quadVert3) * 2;
        return area;
    }

    public static boolean ckIsInArea(LatLng point, LatLng A, LatLng B, LatLng C, LatLng D, double mainQuadArea) {
        boolean inArea = false;
        double triArea1 = 0, triArea2 = 0, triArea3 = 0, triArea4 = 0, tolleranza = 0;

        // The point splits A-B-C-D into four triangles, one per edge; their areas add up to the
        // quadrilateral area when the point is inside and exceed it when outside, so mainQuadArea
        // must be in the same square-degree units.
        triArea1 = triAreaFromVert(A, point, B);
        triArea2 = triAreaFromVert(B, point, C);
        triArea3 = triAreaFromVert(C, point, D);
        triArea4 = triAreaFromVert(D, point, A);

        tolleranza = triArea1 + triArea2 + triArea3 + triArea4 - mainQuadArea;

        // The excess is rounded to nine decimals, so an excess below 5e-10 square degrees counts
        // as zero and the point, including one on an edge, is reported inside.
        tolleranza = Math.round(tolleranza * 1000000000d) / 1000000000d;

        if (tolleranza <= 0) {
            inArea = true;
        } else {
            inArea = false;
        }

        return inArea;
    }

    public static Bitmap createPolyLineBitmap(Context context, ArrayList<Fix> points, int width, int height) {
        float[] course = new float[points.size()];
        if(points.size() < 3) {
            return null;
        }
        double minLat, minLon, maxLat, maxLon;
        minLat = 90;
        minLon = 180;
        maxLat = -90;
        maxLon = -180;
        // Bounding box in degrees, starting from inverted world limits so the first fix sets each
        // bound; the loop covers indexes 0 up to, but not including, the last fix.
        for (int i = 0; i < points.size()-1; i++)
        {
            if (points.get(i).getLatitude() < minLat) minLat = points.get(i).getLatitude();
            if (points.get(i).getLatitude() > maxLat) maxLat = points.get(i).getLatitude();

            if (points.get(i).getLongitude() < minLon) minLon = points.get(i).getLongitude();
            if (points.get(i).getLongitude() > maxLon) maxLon = points.get(i).getLongitude();
            course[i] = points.get(i).getCourse();
        }
        ArrayList<LatLng> generalizedPoints = new ArrayList<>();
        float minCourse = points.get(0).getCourse();
        for (int i = 0; i < points.size() - 1; i++)
        {
            // Each fix becomes an offset from the box's south-west corner rounded to six decimals;
            // the index check drops the first fix, and the last fix is not visited.
            double lat = Math.round(((points.get(i).getLatitude() - minLat) * 1000000)) / 1000000d;
            double lon = Math.round(((points.get(i).getLongitude() - minLon) * 1000000)) / 1000000d;
            LatLng point = new LatLng(lat, lon);
            if(i > 0){
                generalizedPoints.add(point);
            }
        }

        // a is the latitude span and b the longitude span, both in degrees; they scale the offsets
        // into pixels below.
        double a = Math.round(((maxLat -  minLat) * 1000000)) / 1000000d;
        double b = Math.round(((maxLon -  minLon) * 1000000)) / 1000000d;

        // The longer span fills the requested size: when the longitude span is at least the
        // latitude span the width is used and the height follows the ratio, otherwise the height
        // is used, with a degree counted equal on both axes.
        double aspectRatio = b / a;
        int widthDis = 0, heightDis = 0;
        if (aspectRatio >= 1)
        {
            widthDis = width;
            heightDis = (int)Math.round(widthDis / aspectRatio);
        }
        else
        {
            heightDis = height;
            widthDis = (int)Math.round(heightDis * aspectRatio);
        }
        // The 4-pixel border is taken out of the drawing area and added back to the bitmap size.
        // Example: a = 0.01, b = 0.02 and width 400 give ratio 2, a 400 x 200 bitmap and a 392 x
        // 192 drawing area.
        int borderLenght = 4;
        widthDis -= 2 * borderLenght;
        heightDis -= 2 * borderLenght;

        Bitmap b1 = Bitmap.createBitmap(widthDis + (2 * borderLenght), heightDis + (2 * borderLenght), Bitmap.Config.ARGB_8888);

        Canvas c1 = new Canvas(b1);

        //create a new paint for the track line

        Paint linePaint= new Paint();
        linePaint.setColor(ContextCompat.getColor(context, R.color.red));
        linePaint.setStrokeWidth(4);

        linePaint.setDither(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setAntiAlias(true);

        float[] px = new float[generalizedPoints.size()]; //x point
        float[] py = new float[generalizedPoints.size()]; //y point

        //Create a loop for point and assign each point to bitmap pixels
        for(int i = 0; i< generalizedPoints.size(); i++)
        {
            // With that box, an offset of (0.005, 0.01) maps to x = 0.01 * 392 / 0.02 + 4 = 200
            // and y = 0.005 * 192 / 0.01 = 96, so row 200 - (96 + 4) = 100.
            LatLng ratio = generalizedPoints.get(i);

            //calculate pixel for each point
            double y = ratio.latitude * heightDis / a;
            //Assign pixel value to pixel array, y axis flipped because bitmap rows grow downwards
            px[i] =  (float) Math.round(ratio.longitude * widthDis / b + borderLenght);
            py[i] =  (float) Math.round((heightDis + 2 * borderLenght) - (y + borderLenght));
            // Segments join consecutive points, so n generalized points draw n - 1 lines.
            if(i > 0){
                c1.drawLine(px[i-1], py[i-1], px[i], py[i], linePaint);
            }
        }
        return b1;
    }

    public static Track getNearestTrack(LatLng currentPosition, ArrayList<Track> tracks)
    {
        Track track = null;
        // One billion metres stands for no match yet; tracks whose getNwLimit() latitude is
        // exactly 0 are skipped, and the one whose getPoleN() is closest wins, the earliest on
        // ties.
        double distance = 1000000000;
        double mindistance = 1000000000;
        int trackIdx = 0;

        for(int i = 0; i < tracks.size(); i++){
            if(tracks.get(i).getNwLimit().latitude != 0){
                distance = calcDist(currentPosition, tracks.get(i).getPoleN());
                if(distance < mindistance){
                    trackIdx = i;
                    mindistance = distance;
                }
            }
        }

        // trackIdx stays 0 when no track qualifies, so the first track is returned anyway; an
        // empty list makes get throw IndexOutOfBoundsException.
        track = tracks.get(trackIdx);
        return track;
    }

    public static Track getActualTrack(LatLng currentPosition, List<Track> tracks)
    {
        Track track = null;

        // Returns the first track in list order with a nonzero getNwLimit() latitude whose
        // isBikeInTrackArea accepts the position; null for a null or empty list or when none
        // matches.
        if(tracks != null && tracks.size()>0){
            for(int i = 0; i < tracks.size(); i++){
                if(!(tracks.get(i).getNwLimit().latitude == 0) && tracks.get(i).isBikeInTrackArea(currentPosition)){
                    return tracks.get(i);
                }
            }
        }
        return track;
    }


}
