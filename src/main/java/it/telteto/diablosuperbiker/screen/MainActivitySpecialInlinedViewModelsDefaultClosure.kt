/*
 * Supplies the activity's default ViewModelProvider factory, so view models requested through it
 * are built with the activity's default creation logic.
 */
package it.telteto.diablosuperbiker.screen

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class MainActivitySpecialInlinedViewModelsDefaultClosure(private val activity: ComponentActivity): () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }

}
