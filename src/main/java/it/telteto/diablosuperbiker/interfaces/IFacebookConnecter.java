/*
 * Five callbacks; only onUserLoginUpgraded carries data, a boolean upgrade flag.
 */
package it.telteto.diablosuperbiker.interfaces;

public interface IFacebookConnecter {
    void invalidateToken();
    void startMainActivity();
    void onUserLoginUpgraded(boolean upgrade);
    void onDataToUpload();
    void launchMain();
}
