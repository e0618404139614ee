package it.telteto.diablosuperbiker.view;

import it.telteto.diablosuperbiker.model.GetAwardsList;

/**
 * Interface for notify the the awards have been taken
 *
 */
public interface UnlockAwards {
    void unlockAwards();

    /**
     * Receives the awards list fetched for the user.
     */
    void setAwards(GetAwardsList awards);
}
