package app.di;

import android.app.Application;

import components.ComponentHolder;

import it.telteto.diablosuperbiker.DiabloApplication;

public abstract class BaseApplication extends Application implements ComponentHolder {
    public final dagger.hilt.android.internal.managers.d_2 componentManager = new dagger.hilt.android.internal.managers.d_2(new dagger.hilt.android.internal.managers.e() {});

    @Override
    public final Object generatedComponent() {
        return this.componentManager.c();
    }

    @Override
    public void onCreate() {
        ((ApplicationInjector) generatedComponent()).inject((DiabloApplication) this);
        super.onCreate();
    }
}
