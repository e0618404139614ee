/*
 * Lets a host be told its current session fragment and share its SessionAdapter.
 */
package it.telteto.diablosuperbiker.util;

import it.telteto.diablosuperbiker.adapter.SessionAdapter;
import it.telteto.diablosuperbiker.view.SessionFragmentInterface;

public interface SessionFragmentContainerInterface {
	public void setCurrentFragment(SessionFragmentInterface fragment);
	public SessionAdapter getSessionAdapter();
}
