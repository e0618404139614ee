/*
 * Builds the data for comparing two laps of one session. The two laps are picked by index from the
 * inherited session laps, and any previously interpolated fixes are removed from both. The slower
 * lap keeps its own fixes, and the other lap's point list is produced by interpolation against it.
 * Callers then read each lap, and its fix list, by index 0 or 1.
 */
package it.telteto.diablosuperbiker.adapter;

import android.content.Context;

import it.telteto.diablosuperbiker.algorithm.InterpolationAlgorithm;
import it.telteto.diablosuperbiker.model.Fix;
import it.telteto.diablosuperbiker.model.Lap;
import it.telteto.diablosuperbiker.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class SessionCompareAdapter extends SessionAdapter
{
    protected Lap mLap0;
    protected Lap mLap1;

    protected ArrayList<Fix> mLap0Locations;
    protected ArrayList<Fix> mLap1Locations;

    protected Lap mSlowLap;

    public SessionCompareAdapter(Context _context, int laps[])
    {
        super(_context);
        // Indices laps[0] and laps[1] select the two laps; the array needs at least two valid
        // positions in mSessionLaps.
        mLap0 = mSessionLaps.get(laps[0]);
        mLap1 = mSessionLaps.get(laps[1]);

        // Filtro i punti di ogni laps per eliminare quelli interpolati precedentemente
        // e ricalcolo ogni volta i nuovi punti.
        mLap0.setLocations(Utils.filterInterpolatedFixes(mLap0.getLocations()));
        // Filtering comes first so that the interpolation below starts from recorded fixes only,
        // and points added on earlier comparisons do not pile up.
        mLap1.setLocations(Utils.filterInterpolatedFixes(mLap1.getLocations()));

        // On equal lap times, lap 0 is reported as the slow lap.
        mSlowLap = (mLap0.getLapTime() < mLap1.getLapTime()) ? mLap1 : mLap0;

        // On equal times the else branch runs, so lap 1 keeps its fixes and lap 0 is the
        // interpolated one.
        if (mLap0.getLapTime() > mLap1.getLapTime()) {
            mLap0Locations = mLap0.getLocations();
            mLap1Locations = InterpolationAlgorithm.generatePointsInterpolatedWithFastestLap(mLap0, mLap1);
        } else {
            mLap0Locations = InterpolationAlgorithm.generatePointsInterpolatedWithFastestLap(mLap1, mLap0);
            mLap1Locations = mLap1.getLocations();
        }
    }

    public List<Fix> fetchFixes(int i)
    {
        // Any index above zero selects lap 1; zero or a negative index selects lap 0.
        return (i > 0) ? mLap1Locations : mLap0Locations;
    }

    public Lap getLap(int i)
    {
        return (i > 0) ? mLap1 : mLap0;
    }

    public Lap getSlowLap() {
        return mSlowLap;
    }

    public int getSize()
    {
        // Counts the laps' stored locations, not the fetched lists, and returns the larger: 120
        // and 95 give 120.
        int l0 = mLap0.getLocations().size();
        int l1 = mLap1.getLocations().size();

        return (l0 < l1) ? l1 : l0;
    }
}
