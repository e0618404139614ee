/*
 * Callback that receives an int rating through onNeutralReview.
 */
package it.telteto.diablosuperbiker.listener;

public interface NeutralReviewListener {
    void onNeutralReview(int rating);
}
