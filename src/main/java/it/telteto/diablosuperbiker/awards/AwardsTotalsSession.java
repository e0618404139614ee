/*
 * Pairs one AwardsTotals with a list of Session objects so both can be passed around together. The
 * constructor and setters store the given references as they are, and the getters return those
 * same references.
 */
package it.telteto.diablosuperbiker.awards;

import it.telteto.diablosuperbiker.model.Session;

import java.util.ArrayList;

public class AwardsTotalsSession {
    private AwardsTotals totals;
    private ArrayList<Session> sessions;

    public AwardsTotalsSession(AwardsTotals totals, ArrayList<Session> sessions) {
        this.totals = totals;
        this.sessions = sessions;
    }

    public AwardsTotals getTotals()
    {
        return totals;
    }

    public void setTotals(AwardsTotals totals)
    {
        this.totals = totals;
    }

    public ArrayList<Session> getSessions()
    {
        return sessions;
    }

    public void setSessions(ArrayList<Session> sessions)
    {
        this.sessions = sessions;
    }

}
