/*
 * Keeps one polyline on a Google Map that traces a path of fixes. The constructor adds it hidden,
 * 5 wide and geodesic, so nothing shows until setPath replaces its points with each fix's LatLng
 * in list order and makes it visible; later calls redraw the same line.
 */
package it.telteto.diablosuperbiker.view;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import it.telteto.diablosuperbiker.R;
import it.telteto.diablosuperbiker.model.Fix;

import java.util.ArrayList;
import java.util.List;

/**
 * Draw a path as a polyline on google map
 *
 */

public class PathOverlay {

    private Polyline mPolyline;

    private GoogleMap mMap;

    public PathOverlay(Context context, GoogleMap map) {
        this(context, map, R.color.telteto_yellow);
    }

    /**
     * polylineColor is a colour resource id, resolved through the context's resources, not a raw
     * colour value.
     */
    public PathOverlay(Context context, GoogleMap map, int polylineColor) {
        mMap = map;

        PolylineOptions polylineOptions = new PolylineOptions();
        polylineOptions.width(5);
        polylineOptions.color(context.getResources().getColor(polylineColor));
        polylineOptions.geodesic(true);
        polylineOptions.visible(false);

        mPolyline = mMap.addPolyline(polylineOptions);
    }

    public void setPath(List<Fix> fixes) {
        int size = fixes.size();

        ArrayList<LatLng> points = new ArrayList<>(size);

        for (int i = 0; i < size; i++) {
            points.add(fixes.get(i).getLatLng());
        }

        mPolyline.setPoints(points);

        mPolyline.setVisible(true);
    }
}
