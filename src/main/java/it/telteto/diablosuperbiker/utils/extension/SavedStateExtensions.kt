package it.telteto.diablosuperbiker.utils.extension

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import androidx.navigation.NavArgsLazy

/** The Safe-Args arguments of a ViewModel's destination, read from its SavedStateHandle: `val args by handle.navArgs<XArgs>()`. */
inline fun <reified Args : NavArgs> SavedStateHandle.navArgs(): NavArgsLazy<Args> =
    NavArgsLazy(Args::class, SavedStateExtensionsNavArgsClosure(this))
