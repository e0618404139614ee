package it.telteto.diablosuperbiker.view;

import it.telteto.diablosuperbiker.model.Session;

/**
 * Interface used to update the status of the session
 *
 */
public interface SessionShareStateListener {
    /**
     * isShared carries the new share state of the given session.
     */
    void onSessionShareStateChanged(Session session, boolean isShared);
}
