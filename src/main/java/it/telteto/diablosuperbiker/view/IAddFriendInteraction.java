package it.telteto.diablosuperbiker.view;

import it.telteto.diablosuperbiker.model.Friend;

/**
 * Callbacks for adding and removing friends
 *
 */
public interface IAddFriendInteraction {
    /**
     * Each callback receives the Friend affected by the change.
     */
    void friendAdded(Friend friend);

    void friendRemoved(Friend friend);

    void calculateAwardEngine();
}
