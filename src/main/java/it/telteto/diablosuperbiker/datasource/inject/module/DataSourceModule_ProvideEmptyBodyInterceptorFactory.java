/*
 * Supplies an Interceptor that needs no injected inputs. Each get() calls the module's
 * provideEmptyBodyInterceptor through the static helper and returns whatever that method produces.
 */
package it.telteto.diablosuperbiker.datasource.inject.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.Interceptor;

public final class DataSourceModule_ProvideEmptyBodyInterceptorFactory implements Factory<Interceptor> {
  private final DataSourceModule module;

  public DataSourceModule_ProvideEmptyBodyInterceptorFactory(DataSourceModule module) {
    this.module = module;
  }

  @Override
  public Interceptor get() {
    return provideEmptyBodyInterceptor(module);
  }

  public static DataSourceModule_ProvideEmptyBodyInterceptorFactory create(DataSourceModule module) {
    return new DataSourceModule_ProvideEmptyBodyInterceptorFactory(module);
  }

  public static Interceptor provideEmptyBodyInterceptor(DataSourceModule instance) {
    // A null from the module method triggers a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideEmptyBodyInterceptor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
