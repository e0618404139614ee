/*
 * Application base that owns the app-wide Hilt component, built from AppComponentImpl, and uses it
 * to inject the DiabloApplication subclass as onCreate runs.
 */
package app.di;

import android.app.Application;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.internal.GeneratedComponentManager;

import it.telteto.diablosuperbiker.DiabloApplication;

public abstract class BaseApplication extends Application implements GeneratedComponentManager<Object> {
    /**
     * The supplier builds a new AppComponentImpl bound to this application, and Hilt's manager
     * decides when to call it.
     */
    public final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
        @Override
        public Object get() {
            return new AppComponentImpl(BaseApplication.this);
        }
    });

    @Override
    public final Object generatedComponent() {
        return this.componentManager.generatedComponent();
    }

    @Override
    public void onCreate() {
        ((ApplicationInjector) generatedComponent()).inject((DiabloApplication) this);
        super.onCreate();
    }
}
