/*
 * Turns a Provider<Application> into a Context by passing the resolved Application to AppModule's
 * companion method. get resolves the Application on every call. The static method lets callers
 * supply an Application directly. Either path fails fast if the module returns null.
 */
package it.telteto.diablosuperbiker.inject.module;

import android.app.Application;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_Companion_ProvidesApplicationContextFactory
    implements Factory<Context> {
  private final Provider<Application> applicationProvider;

  public AppModule_Companion_ProvidesApplicationContextFactory(
      Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Context get() {
    // The application provider is read on every call; the Context is not cached here.
    return providesApplicationContext(applicationProvider.get());
  }

  /**
   * Creates a new factory per call, bound to the given provider.
   */
  public static AppModule_Companion_ProvidesApplicationContextFactory create(
      Provider<Application> applicationProvider) {
    return new AppModule_Companion_ProvidesApplicationContextFactory(applicationProvider);
  }

  /**
   * Throws NullPointerException with this message when the companion method returns null.
   */
  public static Context providesApplicationContext(Application application) {
    return Preconditions.checkNotNull(
        AppModule.Companion.providesApplicationContext(application),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
