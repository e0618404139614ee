/*
 * Four callbacks; only updateProfileSuccess carries data, a boxed Boolean that may be null.
 */
package it.telteto.diablosuperbiker.interfaces;

public interface IRegisterRequester {
    void terminate();
    void onSuccess();
    void updateProfile();
    void updateProfileSuccess( Boolean success);
}
