/*
 * Holds one award result: id, level, description, won flag and the linked UserAward.
 */
package it.telteto.diablosuperbiker.awards;

import it.telteto.diablosuperbiker.model.UserAward;

public class WonAward {
    public String awardDescription;
    public int awardId;
    public int level;
    public boolean won;
    public UserAward userAward;
}
