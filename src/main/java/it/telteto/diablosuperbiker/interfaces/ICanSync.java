/*
 * Receiver told when server synchronization completes, getting both a SynchResult and a Statistics
 * object.
 */
package it.telteto.diablosuperbiker.interfaces;

import it.telteto.diablosuperbiker.util.SessionSynchronizer;

public interface ICanSync {
    void onServerSynchronizationCompleted(SessionSynchronizer.SynchResult result, SessionSynchronizer.Statistics statistics);
}
