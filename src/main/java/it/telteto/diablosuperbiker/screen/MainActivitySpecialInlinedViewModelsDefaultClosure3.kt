package it.telteto.diablosuperbiker.screen

import androidx.activity.ComponentActivity

class MainActivitySpecialInlinedViewModelsDefaultClosure3(private val activity: ComponentActivity): () -> Any {
    override fun invoke() = activity.defaultViewModelCreationExtras
}
