/*
 * Receiver with one callback for a FriendList and another for a SessionList.
 */
package it.telteto.diablosuperbiker.interfaces;

import it.telteto.diablosuperbiker.model.FriendList;
import it.telteto.diablosuperbiker.model.SessionList;

public interface IFriendGetter {
    void onReceiveFriendList(FriendList list);
    void onReceiveFriendSessionList(SessionList list);
}
