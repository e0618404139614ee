/*
 * A LinearLayout that wraps a Google MapView and draws either one recorded session as a track with
 * start and finish pins, or two laps side by side with a moving pin on each plus text for lap
 * times and the distance gap. setupMap asks for the map asynchronously; when it arrives, init
 * styles it and builds the overlays, and only then does updateMap draw anything. A call to
 * updateMap that comes before the map is ready sets a pending flag, and the map callback replays
 * it. The hosting screen must forward its lifecycle calls to the inner MapView through the onX
 * methods.
 */
package it.telteto.diablosuperbiker.view.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;

import it.telteto.diablosuperbiker.R;
import it.telteto.diablosuperbiker.adapter.SessionAdapter;
import it.telteto.diablosuperbiker.adapter.SessionCompareAdapter;
import it.telteto.diablosuperbiker.model.Fix;
import it.telteto.diablosuperbiker.model.Session;
import it.telteto.diablosuperbiker.util.Settings;
import it.telteto.diablosuperbiker.util.ShareBitmapClient;
import it.telteto.diablosuperbiker.util.ShareBitmapProvider;
import it.telteto.diablosuperbiker.util.Utils;
import it.telteto.diablosuperbiker.view.PathOverlay;
import it.telteto.diablosuperbiker.view.PinOverlay;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class SessionMapView extends LinearLayout implements ShareBitmapProvider
{

    /**
     * Zoom used only in compare mode, where the camera centres on the first lap's pin instead of
     * fitting the track.
     */
    private final int mZoomLevel = 17;
    private final Context mContext;
    private GoogleMap mMap;
    private PathOverlay mPath;
    /**
     * The "0" and "1" overlays hold the start and finish pins in single mode, and each compared
     * lap's path and pin in compare mode.
     */
    private PathOverlay mPath0;
    private PathOverlay mPath1;
    private PinOverlay mPin;
    private PinOverlay mPin0;
    private PinOverlay mPin1;
    private SessionAdapter mSessionAdapter;
    private SessionCompareAdapter mCompareAdapter;
    private Settings mSettings;
    private MapView mMapView;
    private boolean mCompareMode = false;
    private TextView mLap0TimeView;
    private TextView mLap1TimeView;
    private TextView mDistanceView;
    private int mBottomPadding;
    private LinearLayout spalla;
    private Button mMapTypeButton;
    /**
     * Set once init has run inside the map callback; updateMap checks it so that it never touches
     * mMap or overlays that are still null.
     */
    private AtomicBoolean mapAsyncInitializedFlag = new AtomicBoolean(false);
    /**
     * Records an updateMap call that came before the map was ready; the map callback clears it and
     * runs the update once.
     */
    private AtomicBoolean requestUpdateFlag = new AtomicBoolean(false);

    public SessionMapView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        computeBottomPadding(315);
        mContext = context;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SessionChartView);
        try
        {
            // Reads index 0 of the SessionChartView styleable array, so the XML attribute picks
            // compare mode before setupView decides which text views to show.
            mCompareMode = a.getBoolean(0, false);
        }
        finally
        {
            a.recycle();
        }
        setupView();
    }

    public SessionMapView(Context context)
    {
        this(context, false);
    }

    public SessionMapView(Context context, boolean compareMode)
    {
        super(context);
        mContext = context;
        mCompareMode = compareMode;
        setupView();
    }

    private int computeBottomPadding(int hpx)
    {
        // Always yields 0 whatever hpx is, so updateMapPadding leaves the map with no bottom
        // padding.
        return  0;
    }

    public void updateMapPadding(int btmHpx) {
        // Needs the map to be ready, since mMap is null until the setupMap callback runs.
        mMap.setPadding(0, 0, 0, computeBottomPadding(btmHpx));
    }

    public void setSessionAdapter(SessionAdapter adapter)
    {
        // A compare adapter is also stored as mSessionAdapter so code shared by both modes, such
        // as reading the progress index, can go through one field.
        mCompareMode = false;
        mSessionAdapter = adapter;
        mCompareAdapter = null;
    }

    public void setSessionCompareAdapter(SessionCompareAdapter compareAdapter)
    {
        mCompareMode = true;
        mCompareAdapter = compareAdapter;
        mSessionAdapter = compareAdapter;
    }

    public void setupMap()
    {
        // The callback comes later on the main thread; init runs first and the ready flag is set
        // after it, so a replayed update finds the overlays already built.
        mMapView.getMapAsync(googleMap -> {
            mMap = googleMap;
            init();

            mapAsyncInitializedFlag.set(true);

            if (requestUpdateFlag.get()) {
                requestUpdateFlag.set(false);
                // Posted rather than called directly, so the update runs on a later pass of the UI
                // loop, after this callback has returned.
                SessionMapView.this.post(SessionMapView.this::updateMap);
            }
        });
    }

    public void init()
    {
        Log.d("SessionMapView", "Setup map");

        try {
            // Customize the styling of the base map using a JSON object defined
            // in a raw resource file.
            mMap.setMapStyle(
                MapStyleOptions.loadRawResourceStyle(
                    this.getContext(), R.raw.style_json));
        } catch (Resources.NotFoundException e) {
            Log.e(SessionMapView.class.getSimpleName(), "Can't find style. Error: ", e);
        }

        // In compare mode mPin and mPath stay null, so the single-pin update methods must not be
        // used there.
        if (!mCompareMode)
        {
            mPin = new PinOverlay(mContext, mMap);
            mPath = new PathOverlay(mContext, mMap);
        }
        mPin0 = new PinOverlay(mContext, mMap, R.drawable.start);
        mPath0 = new PathOverlay(mContext, mMap, R.color.telteto_yellow);
        mPin1 = new PinOverlay(mContext, mMap, R.drawable.finish_yellow);
        mPath1 = new PathOverlay(mContext, mMap, R.color.telteto_yellow);
        // Call GoogleMap API methods on the map instance
        if (mMap != null)
        {
            mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            mMap.setBuildingsEnabled(false);
            mMap.setIndoorEnabled(false);
            mMap.setPadding(0, 0, 0, mBottomPadding);
            UiSettings ui = mMap.getUiSettings();
            ui.setMapToolbarEnabled(false);
            ui.setCompassEnabled(false);
            ui.setZoomControlsEnabled(false);
            ui.setAllGesturesEnabled(true);

            // Returning null from getInfoWindow keeps the default frame, and getInfoContents fills
            // it with the marker's title and snippet from the marker layout.
            mMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter()
            {

                @Override
                public View getInfoWindow(Marker arg0)
                {
                    return null;
                }

                @Override
                public View getInfoContents(Marker marker)
                {
                    LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                    View view = inflater.inflate(R.layout.marker, null);

                    TextView title = (TextView) view.findViewById(R.id.title);
                    title.setText(marker.getTitle());

                    TextView summary = (TextView) view.findViewById(R.id.summary);
                    summary.setText(marker.getSnippet());
                    return view;
                }

            });
        }
    }

    public void updateMap()
    {
        // Before the map exists this only records the request; setupMap's callback performs it
        // later.
        if (!mapAsyncInitializedFlag.get())
        {
            requestUpdateFlag.set(true);
            return;
        }

        Log.d("SessionMapView", "Update map mMap: " + mMap);

        if (!mCompareMode)
        {
            Session session = mSessionAdapter.getSession();

            List<Fix> fixList = mSessionAdapter.fetchFixes();

            // An empty or missing track leaves the map as it is; pins and camera are not moved.
            if (fixList == null || fixList.isEmpty())
                return;
            mPath.setPath(fixList);

            Fix firstFix = fixList.get(0);
            Fix lastFix = fixList.get(fixList.size() - 1);

            if (firstFix == null || lastFix == null)
                return;

            mPin0.setPosition(session, firstFix);
            mPin1.setPosition(session, lastFix);

            LatLng firstCord = firstFix.getLatLng();
            LatLng lastCord = lastFix.getLatLng();

            // Fits the camera to the box around the first and last fix with no margin;
            // newLatLngBounds can throw if the map has not been laid out yet, and the catch only
            // prints the stack so drawing carries on.
            try {
                LatLngBounds.Builder bounds = new LatLngBounds.Builder();

                bounds.include(lastCord);
                bounds.include(firstCord);
                mMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 0));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else // CompareMode
        {
            // Both laps are drawn at the same progress index, so the two pins show where each lap
            // was at the same step.
            int position = mSessionAdapter.getProgressIndex();

            mPath0.setPath(mCompareAdapter.fetchFixes(0));
            mPath1.setPath(mCompareAdapter.fetchFixes(1));

            updatePin(0, position);
            updatePin(1, position);
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mPin0.getPosition(), mZoomLevel));

            updateTextualViews(position);
        }
    }

    private BitmapDescriptor resizeImage(int id, int dp)
    {
        // Converts the size to pixels and scales the drawable into a square marker icon of that
        // size.
        int px = dpToPx(dp, getResources());
        BitmapDrawable bitmapdraw = (BitmapDrawable) getResources().getDrawable(id);
        Bitmap b = bitmapdraw.getBitmap();
        Bitmap smallMarker = resize(b, px, px);

        return BitmapDescriptorFactory.fromBitmap(smallMarker);
    }

    public int dpToPx(float dp, Resources resources)
    {
        // Adding 0.5 before the cast rounds to the nearest pixel, e.g. 30 dp at density 1.5 gives
        // 45.5, which truncates to 45.
        return (int) (dp * resources.getDisplayMetrics().density + 0.5);
    }

    public Bitmap resize(Bitmap image, int maxWidth, int maxHeight)
    {
        // Stretches the image to exactly maxWidth by maxHeight without keeping its aspect ratio:
        // the image is drawn centred on the pivot, then scaled about it. For 100x50 into 40x40,
        // the scales are 0.4 and 0.8, the draw origin is (-30,-5), and after scaling the edges
        // land on 0 and 40 on both axes.
        Bitmap outBmp = Bitmap.createBitmap(maxWidth, maxHeight, Bitmap.Config.ARGB_8888);
        float scaleWidth = (maxWidth) / (float) (image.getWidth());
        float scaleHeight = (maxHeight) / (float) (image.getHeight());
        float pivotPointX = maxWidth / 2.0F;
        float pivotPointY = maxHeight / 2.0F;

        Matrix matrix = new Matrix();
        matrix.setScale(scaleWidth, scaleHeight, pivotPointX, pivotPointY);

        Canvas canvas = new Canvas(outBmp);
        canvas.setMatrix(matrix);
        canvas.drawBitmap(image, pivotPointX - image.getWidth() / 2, pivotPointY - image.getHeight() / 2, new Paint(Paint.FILTER_BITMAP_FLAG));

        return outBmp;
    }

    public void updatePinAllRoot(Session session, int position)
    {
        List<Fix> fixList = mSessionAdapter.fetchFixes();

        if (fixList == null || fixList.size() <= 0)
            return;
        // Clamps an index past the end to the last fix, e.g. position 15 on 10 fixes becomes 9.
        position = position >= fixList.size() ? fixList.size() - 1 : position;

        Fix fix = fixList.get(position);
        // When the adapter shows a single lap, the pin is tied to that lap rather than to the
        // whole session.
        if (!mSessionAdapter.isShowingALap())
            mPin.setPosition(session, fix);
        else mPin.setPosition(mSessionAdapter.getCurrentLapShown(), fix);

        // Pans to the pin without changing the zoom, so the map follows the pin as the position
        // moves.
        mMap.moveCamera(CameraUpdateFactory.newLatLng(mPin.getPosition()));
    }

    public void updatePin(Session session, int position)
    {
        List<Fix> fixList = mSessionAdapter.fetchFixes();

        if (fixList == null || fixList.size() <= 0)
            return;
        // Same clamp as updatePinAllRoot; the null check then makes this a no-op in compare mode,
        // where mPin is never created.
        position = position >= fixList.size() ? fixList.size() - 1 : position;
        if (mPin == null)
            return;

        Fix currentFix = fixList.get(position);
        if (!mSessionAdapter.isShowingALap())
            mPin.setPosition(session, currentFix);
        else mPin.setPosition(mSessionAdapter.getCurrentLapShown(), currentFix);

        mMap.moveCamera(CameraUpdateFactory.newLatLng(mPin.getPosition()));
    }

    public void updatePin(int index, int position)
    {
        List<Fix> fixList = mCompareAdapter.fetchFixes(index);

        if (fixList == null || fixList.size() <= 0)
            return;

        // No clamp here, so position must be a valid index into this lap's fixes or get throws.
        Fix currentFix = fixList.get(position);

        // Any index above 0 moves the second lap's pin; only the first lap's pin pans the camera.
        if (index > 0)
            mPin1.setPosition(mCompareAdapter.getLap(index), currentFix);
        else
        {
            mPin0.setPosition(mCompareAdapter.getLap(index), currentFix);
            mMap.moveCamera(CameraUpdateFactory.newLatLng(mPin0.getPosition()));
        }
    }

    public void onCreate(Bundle savedInstanceState)
    {
        // The MapView has to get onCreate before it will render; the Settings object is also made
        // here, not in the constructor.
        mMapView.onCreate(savedInstanceState);
        mSettings = new Settings(getContext());
    }

    public void onResume()
    {
        mMapView.onResume();
    }

    public void onPause()
    {
        mMapView.onPause();
    }

    public void onDestroy()
    {
        mMapView.onDestroy();
    }

    public void onSaveInstanceState(Bundle outState)
    {
        mMapView.onSaveInstanceState(outState);
    }

    public void onLowMemory()
    {
        mMapView.onLowMemory();
    }

    @Override
    public void requestBitmapForShare(final ShareBitmapClient c)
    {
        // snapshot is asynchronous; the client receives the bitmap in the callback, and mMap must
        // already be ready when this is called.
        mMap.snapshot(new GoogleMap.SnapshotReadyCallback()
        {

            @Override
            public void onSnapshotReady(Bitmap arg0)
            {
                c.providedBitmapForShare(arg0);
            }
        });
    }

    private void setupView()
    {
        // inflate with this as root attaches the layout to this view and returns it, so the ids
        // below resolve the same whether found on view or on this.
        View view = LayoutInflater.from(mContext).inflate(R.layout.session_map_view, this);
        fetchViews(view);
        mMapTypeButton.setVisibility(GONE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event)
    {
        switch (event.getAction())
        {
            // if scrolled down disallow parent scrolling,
            // cause that would mean we want to pan the map
            case MotionEvent.ACTION_DOWN:
                // Stops a scrolling parent from taking the gesture once a touch starts, so drags
                // pan the map.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:
                // let another scroll do with parent allowing
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            default:
                break;
        }

        return super.dispatchTouchEvent(event);
    }

    private void fetchViews(View view)
    {
        mMapView = view.findViewById(R.id.mapView);
        mLap0TimeView = view.findViewById(R.id.lap0TimeTextView);
        mLap1TimeView = view.findViewById(R.id.lap1TimeTextView);
        mDistanceView = view.findViewById(R.id.compareTextView);
        spalla = view.findViewById(R.id.spalla);
        mMapTypeButton = findViewById(R.id.mapTypeButton);

        // Lap times and distance gap only apply when two laps are compared, so only compare mode
        // shows them.
        if (mCompareMode)
        {
            mLap0TimeView.setVisibility(VISIBLE);
            mLap1TimeView.setVisibility(VISIBLE);
            mDistanceView.setVisibility(VISIBLE);
        }
    }

    public void updateTextualViews(int position)
    {
        List<Fix> fixList0 = mCompareAdapter.fetchFixes(0);
        List<Fix> fixList1 = mCompareAdapter.fetchFixes(1);

        if (fixList0 == null || fixList0.size() <= 0 || fixList1 == null || fixList1.size() <= 0)
            return;

        // Reads the adapter's progress index directly, not the position argument, for both laps.
        Fix fix0 = fixList0.get(mSessionAdapter.getProgressIndex());
        Fix fix1 = fixList1.get(mSessionAdapter.getProgressIndex());

        mLap0TimeView.setText(Utils.formatmmssSS(mCompareAdapter.getLap(0).getLapTime()));
        mLap1TimeView.setText(Utils.formatmmssSS(mCompareAdapter.getLap(1).getLapTime()));

        // Distance each lap has covered since its own first fix, minus the other's, e.g. lap 0 at
        // 1250 from 1000 and lap 1 at 1400 from 1200 gives 250 minus 200, or 50.
        double compare = (fix0.getDistanceTravelled() - fixList0.get(0).getDistanceTravelled())
                - (fix1.getDistanceTravelled() - fixList1.get(0).getDistanceTravelled());

        // A gap of zero or more means lap 0 has gone at least as far and is shown red; otherwise
        // the sign is flipped and the background is yellow, so the text is always non-negative.
        if (compare >= 0)
        {
            mDistanceView.setBackgroundColor(getResources().getColor(R.color.red));
        }
        else
        {
            compare *= -1;
            mDistanceView.setBackgroundColor(getResources().getColor(R.color.yellow));
        }

        // longValue truncates toward zero, so 50.9 shows as 50.
        String string = String.valueOf(Double.valueOf(compare).longValue());

        mDistanceView.setText(string + Utils.formatMeasureUnitForDistance(mContext));
    }

    public GoogleMap getMap()
    {
        // Null until the setupMap callback has run.
        return mMap;
    }
}
