/*
 * Builds the OkHttpClient by handing the NetworkModule instance the resolved AppConfiguration and
 * interceptor set. Unlike the static AppModule factories, this one must hold the module object,
 * because providesOkHttpClient is an instance method. get resolves both providers on every call
 * and does no caching itself. In DaggerAppComponent it is wrapped in DoubleCheck, so the client,
 * and the set of three interceptors it reads, is built only once per component.
 */
package it.telteto.diablosuperbiker.inject.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import it.telteto.diablosuperbiker.domain.entities.AppConfiguration;

import java.util.Set;

import javax.inject.Provider;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class NetworkModule_ProvidesOkHttpClientFactory implements Factory<OkHttpClient> {
  /**
   * The module instance whose providesOkHttpClient is called; the component passes the
   * NetworkModule that Builder.build created.
   */
  private final NetworkModule module;

  private final Provider<AppConfiguration> appConfigurationProvider;

  private final Provider<Set<Interceptor>> interceptorsProvider;

  public NetworkModule_ProvidesOkHttpClientFactory(
      NetworkModule module,
      Provider<AppConfiguration> appConfigurationProvider,
      Provider<Set<Interceptor>> interceptorsProvider) {
    this.module = module;
    this.appConfigurationProvider = appConfigurationProvider;
    this.interceptorsProvider = interceptorsProvider;
  }

  @Override
  public OkHttpClient get() {
    // Resolves both dependencies at call time, so no client is built until the first get.
    return providesOkHttpClient(module, appConfigurationProvider.get(), interceptorsProvider.get());
  }

  public static NetworkModule_ProvidesOkHttpClientFactory create(
      NetworkModule module,
      Provider<AppConfiguration> appConfigurationProvider,
      Provider<Set<Interceptor>> interceptorsProvider) {
    return new NetworkModule_ProvidesOkHttpClientFactory(
        module, appConfigurationProvider, interceptorsProvider);
  }

  /**
   * Throws NullPointerException with this message if the module returns a null client.
   */
  public static OkHttpClient providesOkHttpClient(
      NetworkModule instance,
      AppConfiguration appConfiguration,
      Set<Interceptor> interceptors) {
    return Preconditions.checkNotNull(
        instance.providesOkHttpClient(appConfiguration, interceptors),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
