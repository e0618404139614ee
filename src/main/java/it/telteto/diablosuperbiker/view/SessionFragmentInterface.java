/*
 * Hooks that let a host refresh, resume or suspend a session fragment's UI.
 */
package it.telteto.diablosuperbiker.view;

/**
 * Fragment session UI interface
 *
 */
public interface SessionFragmentInterface {
    void updateUI();

    void onResumeSessionFragment();

    void onSuspendSessionFragment();
}
