package app.fragments;

public interface ChangePasswordInjector {
    void injectFragment();
}
