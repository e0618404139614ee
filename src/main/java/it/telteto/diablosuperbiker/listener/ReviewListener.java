/*
 * Callback that receives an int rating through onReview.
 */
package it.telteto.diablosuperbiker.listener;

public interface ReviewListener {
    void onReview(int rating);
}
