/*
 * Receiver for two SessionSynchronizer outcomes, a share-state result and a session-deletion
 * result, each given as a SynchResult.
 */
package it.telteto.diablosuperbiker.interfaces;

import it.telteto.diablosuperbiker.util.SessionSynchronizer;

public interface ICanShare {
    void onShareStateResult(SessionSynchronizer.SynchResult result);
    void onSessionDeleted(SessionSynchronizer.SynchResult result);
}
