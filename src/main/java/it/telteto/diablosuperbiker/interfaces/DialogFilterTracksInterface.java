/*
 * Two callbacks, one receiving a single track string and one taking no arguments.
 */
package it.telteto.diablosuperbiker.interfaces;

public interface DialogFilterTracksInterface {

    void setSpinnerTracks(String track);

    void setSelectedTracks();

}
