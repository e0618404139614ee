package it.telteto.diablosuperbiker.inject.component;

import android.app.Application;

import it.telteto.diablosuperbiker.GlobalState;
import it.telteto.diablosuperbiker.view.activity.SplashActivity;
import it.telteto.diablosuperbiker.view.sessionlist.SessionListPageFragment;

/**
 * The Dagger-2 component of the legacy app, which DaggerAppComponent implements (the original interface is
 * not in the tree; its members are those DaggerAppComponent overrides).
 */
public interface AppComponent {

    void inject(GlobalState globalState);

    void inject(SessionListPageFragment sessionListPageFragment);

    void inject(SplashActivity splashActivity);

    interface Builder {
        Builder application(Application application);

        AppComponent build();
    }
}
