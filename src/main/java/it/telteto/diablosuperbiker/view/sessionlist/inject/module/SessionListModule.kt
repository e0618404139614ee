/*
 * Registers the session list's shared view model with Dagger, binding it into the ViewModel map
 * under its own class key so a map-driven factory can create it.
 */
package it.telteto.diablosuperbiker.view.sessionlist.inject.module

import androidx.lifecycle.ViewModel

import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

import it.telteto.diablosuperbiker.inject.ViewModelKey
import it.telteto.diablosuperbiker.view.sessionlist.SessionListSharedViewModel

@Module
abstract class SessionListModule {

    //view models
    @Binds
    @IntoMap
    @ViewModelKey(SessionListSharedViewModel::class)
    abstract fun bindSplashViewModel(viewModel: SessionListSharedViewModel): ViewModel
}
