/*
 * Provides the OkHttp Interceptor binding backed by ApiKeyInterceptor. Each get() asks
 * implProvider for an ApiKeyInterceptor and passes it, together with the stored DataSourceModule,
 * to the static provideApiKeyInterceptor. That method returns whatever the module's
 * provideApiKeyInterceptor returns. create() builds the factory from the same two inputs.
 */
package it.telteto.diablosuperbiker.datasource.inject.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import it.telteto.diablosuperbiker.datasource.interceptor.ApiKeyInterceptor;

import javax.inject.Provider;

import okhttp3.Interceptor;

public final class DataSourceModule_ProvideApiKeyInterceptorFactory implements Factory<Interceptor> {
  private final DataSourceModule module;

  private final Provider<ApiKeyInterceptor> implProvider;

  public DataSourceModule_ProvideApiKeyInterceptorFactory(DataSourceModule module,
      Provider<ApiKeyInterceptor> implProvider) {
    this.module = module;
    this.implProvider = implProvider;
  }

  @Override
  public Interceptor get() {
    return provideApiKeyInterceptor(module, implProvider.get());
  }

  public static DataSourceModule_ProvideApiKeyInterceptorFactory create(DataSourceModule module,
      Provider<ApiKeyInterceptor> implProvider) {
    return new DataSourceModule_ProvideApiKeyInterceptorFactory(module, implProvider);
  }

  public static Interceptor provideApiKeyInterceptor(DataSourceModule instance,
      ApiKeyInterceptor impl) {
    // If the module method returns null, this raises a NullPointerException carrying this message
    // instead of passing the null on to whoever asked for the Interceptor.
    return Preconditions.checkNotNull(instance.provideApiKeyInterceptor(impl), "Cannot return null from a non-@Nullable @Provides method");
  }
}
