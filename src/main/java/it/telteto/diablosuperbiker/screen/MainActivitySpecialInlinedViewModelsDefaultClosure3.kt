/*
 * Supplies the activity's default CreationExtras, which are handed to the factory when a view
 * model is created.
 */
package it.telteto.diablosuperbiker.screen

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class MainActivitySpecialInlinedViewModelsDefaultClosure3(private val activity: ComponentActivity): () -> CreationExtras {
    override fun invoke() = activity.defaultViewModelCreationExtras
}
