/*
 * Provides the OkHttp Interceptor binding backed by AuthInterceptor. Each get() obtains an
 * AuthInterceptor from implProvider and hands it, with the stored DataSourceModule, to the static
 * provideAuthInterceptor. That method returns the result of the module's provideAuthInterceptor.
 * create() is the static way to build the factory from the module and provider.
 */
package it.telteto.diablosuperbiker.datasource.inject.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import it.telteto.diablosuperbiker.datasource.interceptor.AuthInterceptor;

import javax.inject.Provider;

import okhttp3.Interceptor;

public final class DataSourceModule_ProvideAuthInterceptorFactory implements Factory<Interceptor> {
  private final DataSourceModule module;

  private final Provider<AuthInterceptor> implProvider;

  public DataSourceModule_ProvideAuthInterceptorFactory(DataSourceModule module,
      Provider<AuthInterceptor> implProvider) {
    this.module = module;
    this.implProvider = implProvider;
  }

  @Override
  public Interceptor get() {
    return provideAuthInterceptor(module, implProvider.get());
  }

  public static DataSourceModule_ProvideAuthInterceptorFactory create(DataSourceModule module,
      Provider<AuthInterceptor> implProvider) {
    return new DataSourceModule_ProvideAuthInterceptorFactory(module, implProvider);
  }

  public static Interceptor provideAuthInterceptor(DataSourceModule instance,
      AuthInterceptor impl) {
    // A null result from the module method is turned into a NullPointerException with this message
    // rather than being returned.
    return Preconditions.checkNotNull(instance.provideAuthInterceptor(impl), "Cannot return null from a non-@Nullable @Provides method");
  }
}
