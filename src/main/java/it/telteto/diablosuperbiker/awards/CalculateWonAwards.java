/*
 * Bundles a list of UserAward entries with an AwardsTotals result. The constructor stores both
 * references directly in public fields.
 */
package it.telteto.diablosuperbiker.awards;

import it.telteto.diablosuperbiker.model.UserAward;

import java.util.List;

public class CalculateWonAwards {
    public List<UserAward> userAwards;
    public AwardsTotals awardsTotals;

    public CalculateWonAwards(List<UserAward> userAwardsList, it.telteto.diablosuperbiker.awards.AwardsTotals awardsTotalsResult) {
        userAwards = userAwardsList;
        awardsTotals = awardsTotalsResult;
    }

}
