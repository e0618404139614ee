/*
 * Single callback signalling that track filtering has finished, with no data.
 */
package it.telteto.diablosuperbiker.interfaces;

public interface TrackFilterInterface {

    void finishTrackFiltering();
}
