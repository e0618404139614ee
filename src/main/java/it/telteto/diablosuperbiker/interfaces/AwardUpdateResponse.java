/*
 * Callback reporting, for one award id, whether its update succeeded.
 */
package it.telteto.diablosuperbiker.interfaces;

public interface AwardUpdateResponse {
    void updateAwardSuccess(long awardId, boolean success);

}
