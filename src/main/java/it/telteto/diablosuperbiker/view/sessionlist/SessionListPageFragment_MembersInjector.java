/*
 * Supplies a SessionListPageFragment with its view-model factory and its settings. The two
 * providers are held from construction, and each injectMembers call asks each of them for a fresh
 * value. The static inject methods assign the fragment's package-visible fields directly, so they
 * can also be called one at a time with values already in hand.
 */
package it.telteto.diablosuperbiker.view.sessionlist;

import dagger.MembersInjector;

import it.telteto.diablosuperbiker.inject.ViewModelFactory;
import it.telteto.diablosuperbiker.util.Settings;

import javax.inject.Provider;

public final class SessionListPageFragment_MembersInjector implements MembersInjector<SessionListPageFragment> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  private final Provider<Settings> settingsProvider;

  public SessionListPageFragment_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<Settings> settingsProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.settingsProvider = settingsProvider;
  }

  public static MembersInjector<SessionListPageFragment> create(
      Provider<ViewModelFactory> viewModelFactoryProvider, Provider<Settings> settingsProvider) {
    return new SessionListPageFragment_MembersInjector(viewModelFactoryProvider, settingsProvider);
  }

  @Override
  public void injectMembers(SessionListPageFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectSettings(instance, settingsProvider.get());
  }

  /**
   * Writes straight to the field without a null check, so passing null leaves the fragment with a
   * null factory.
   */
  public static void injectViewModelFactory(SessionListPageFragment instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectSettings(SessionListPageFragment instance, Settings settings) {
    instance.settings = settings;
  }
}
