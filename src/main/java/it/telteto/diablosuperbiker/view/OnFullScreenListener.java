package it.telteto.diablosuperbiker.view;

/**
 * Listener notified when full screen is requested
 *
 */
public interface OnFullScreenListener {
    /**
     * Takes no arguments; the listener decides how to enter full screen.
     */
    void onFullScreen();
}
