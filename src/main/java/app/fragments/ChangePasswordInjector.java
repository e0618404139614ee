/*
 * Injection contract for ChangePasswordFragment, carried by BaseComponentHub's fragment component.
 */
package app.fragments;

import it.telteto.diablosuperbiker.screen.changepassword.ChangePasswordFragment;

public interface ChangePasswordInjector {
    void injectChangePasswordFragment(ChangePasswordFragment fragment);
}
