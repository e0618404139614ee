/*
 * Save action of the close dialog: asks the view model to save the bike.
 */
package it.telteto.diablosuperbiker.screen.tyre.model

internal class SearchModelFragmentShowSavingBikeDialogClosure(private val fragment: SearchModelFragment) : () -> Unit {
        override fun invoke() {
            fragment.viewModel.saveBike()
        }
    }
