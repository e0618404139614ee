/*
 * Callback that hands an award totals object and a list of sessions to its implementer.
 */
package it.telteto.diablosuperbiker.interfaces;

import it.telteto.diablosuperbiker.awards.AwardsTotals;
import it.telteto.diablosuperbiker.model.Session;

import java.util.ArrayList;

public interface AwardDialogInterface {
    void setTotal(AwardsTotals awards, ArrayList<Session> sessions);
}
