/*
 * Keeps one marker on a Google Map for a point of a session or lap. The constructor adds it hidden
 * at 0,0 with the given drawable, so it appears only after a setPosition call moves it to a fix
 * and shows it. changeMarkerColor swaps the icon for the default yellow pin.
 */
package it.telteto.diablosuperbiker.view;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import it.telteto.diablosuperbiker.R;
import it.telteto.diablosuperbiker.model.Fix;
import it.telteto.diablosuperbiker.model.Lap;
import it.telteto.diablosuperbiker.model.Session;

/**
 * Draw point on google map
 *
 */
public class PinOverlay {

    private Context mContext;

    private GoogleMap mMap;

    private Marker mMarker;

    public PinOverlay(Context context, GoogleMap map) {
        this(context, map, R.drawable.start);
    }

    public PinOverlay(Context context, GoogleMap map, int pinDrawable) {
        mMap = map;
        mContext = context;

        // Anchor 0.5,0.5 centres the icon on the position instead of placing its bottom edge
        // there.
        mMarker = mMap.addMarker(new MarkerOptions()
                .position(new LatLng(0, 0))
                .icon(BitmapDescriptorFactory.fromResource(pinDrawable))
                .anchor(0.5f, 0.5f)
                .visible(false)
        );
    }

    public void setPosition(Session session, Fix fix) {
        mMarker.setPosition(fix.getLatLng());
        mMarker.setVisible(true);
    }

    public void setPosition(Lap lap, Fix fix) {
        mMarker.setPosition(fix.getLatLng());
        mMarker.setVisible(true);
    }

    public void changeMarkerColor() {
        mMarker.setIcon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_YELLOW));
    }

    /**
     * Returns the last position set, which is 0,0 until a setPosition call.
     */
    public LatLng getPosition() {
        return mMarker.getPosition();
    }
}
