package it.telteto.diablosuperbiker.compose.view

// Click of a lean cell: asks to scroll and selects the cell.
internal class BikeLeanViewsGetSessionCommonModifierClosure1x1(
    private val onBooleanChange: (Boolean) -> Unit,
    private val onIntChange: (Int) -> Unit,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        onBooleanChange(true)
        onIntChange(index)
    }
}
