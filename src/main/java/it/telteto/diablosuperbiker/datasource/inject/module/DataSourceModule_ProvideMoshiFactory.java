/*
 * Supplies the Moshi instance with no injected inputs; each get() calls provideMoshi on the held
 * module through the static helper. The converter and error adapter factories in this package each
 * take a Provider of Moshi.
 */
package it.telteto.diablosuperbiker.datasource.inject.module;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DataSourceModule_ProvideMoshiFactory implements Factory<Moshi> {
  private final DataSourceModule module;

  public DataSourceModule_ProvideMoshiFactory(DataSourceModule module) {
    this.module = module;
  }

  @Override
  public Moshi get() {
    return provideMoshi(module);
  }

  public static DataSourceModule_ProvideMoshiFactory create(DataSourceModule module) {
    return new DataSourceModule_ProvideMoshiFactory(module);
  }

  public static Moshi provideMoshi(DataSourceModule instance) {
    // A null Moshi from the module method raises a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideMoshi(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
