/*
 * Callback that receives an int rating through onNegativeReview.
 */
package it.telteto.diablosuperbiker.listener;

public interface NegativeReviewListener {
    void onNegativeReview(int rating);
}
