/*
 * Leave action of the close dialog: ends bike creation without saving.
 */
package it.telteto.diablosuperbiker.screen.tyre.model

internal class SearchModelFragmentShowSavingBikeDialogClosure2(private val fragment: SearchModelFragment) : () -> Unit {
        override fun invoke() {
            fragment.closeConfiguration()
        }
    }
