/*
 * Carries adapter state between screens in Intent extras. fromIntent builds a
 * SessionCompareAdapter when a lap index array is present and a SessionAdapter otherwise, reading
 * the keys that toIntent, toCompareIntent and setCurrent write. Friend mode is signalled only by
 * the presence of the SESSIONFRIENDMODE extra, whatever its value.
 */
package it.telteto.diablosuperbiker.adapter;

import android.content.Context;
import android.content.Intent;
import android.widget.BaseAdapter;

public class SessionAdapterBuilder
{
    private static final String INTENT_SA_CURRENT = "INTENT_SA_CURRENT";
    public static final String INTENT_SA_LAP_NUMBER = "INTENT_SA_LAP_NUMBER";
    private static final String INTENT_SA_LAPS_INDEX = "INTENT_SA_LAPS_INDEX";
    private static final int INTENT_SA_DEFAULT_CURRENT = 0;
    /**
     * -1 is the lap value SessionAdapter treats as no lap selected, so the whole session is shown.
     */
    private static final int INTENT_SA_DEFAULT_LAP = -1;

    public static BaseAdapter fromIntent(Context ctx, Intent intent)
    {
        BaseAdapter ret;
        if(intent.hasExtra(INTENT_SA_LAPS_INDEX))
        {
            int[] laps = intent.getIntArrayExtra(INTENT_SA_LAPS_INDEX);
            ret = new SessionCompareAdapter(ctx, laps);
            if(intent.hasExtra("SESSIONFRIENDMODE"))
            {
                ((SessionCompareAdapter) ret).setIsAFriendSession(true);
            }
        }
        else
        {
            int current = intent.getIntExtra(INTENT_SA_CURRENT, INTENT_SA_DEFAULT_CURRENT);
            int currentLapNumber = intent.getIntExtra(INTENT_SA_LAP_NUMBER, INTENT_SA_DEFAULT_LAP);
            if(intent.hasExtra("SESSIONFRIENDMODE"))
            {
                // Progress travels under INTENT_SA_CURRENT and the lap list index under
                // INTENT_SA_LAP_NUMBER, passed in the constructor's (lap, progress) order.
                ret = new SessionAdapter(ctx, currentLapNumber, current);
                ((SessionAdapter) ret).setIsAFriendSession(true);
            }
            else
            {
                ret = new SessionAdapter(ctx, currentLapNumber, current);
            }
        }
        return ret;
    }


    public static void toIntent(SessionAdapter adapter, Intent i)
    {

        int currentProgress = adapter.getProgressIndex();
        // Stores the lap's position in the session list, or -1 for the whole session, matching how
        // the constructor looks the lap up.
        int currentLapNumber = adapter.isShowingALap() ? adapter.getSessionLaps().indexOf(adapter.getCurrentLapShown()) : INTENT_SA_DEFAULT_LAP;

        i.putExtra(INTENT_SA_CURRENT, currentProgress);
        i.putExtra(INTENT_SA_LAP_NUMBER, currentLapNumber);
    }

    public static void toCompareIntent(SessionCompareAdapter adapter, Intent i )
    {
        int[] laps=new int[2];
        // Lap numbers minus one are stored as indexes, e.g. laps 3 and 5 become 2 and 4.
        laps[0]=adapter.getLap(0).getNumber()-1;
        laps[1]=adapter.getLap(1).getNumber()-1;

        i.putExtra(INTENT_SA_LAPS_INDEX, laps);
    }

    public static Intent setCurrent(BaseAdapter adapter, Intent i)
    {
        // The adapter must be a SessionAdapter or the cast throws.
        return i.putExtra(INTENT_SA_CURRENT, ((SessionAdapter)adapter).getProgressIndex());
    }

    public static int getCurrent(Intent i)
    {
        return i.getIntExtra(INTENT_SA_CURRENT, INTENT_SA_DEFAULT_CURRENT);
    }
}
