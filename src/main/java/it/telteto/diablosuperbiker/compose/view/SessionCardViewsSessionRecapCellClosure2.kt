/*
 * A composable lambda that draws one SessionRecapCell from the label, index and selected flag it
 * captured when it was constructed.
 */
package it.telteto.diablosuperbiker.compose.view

import androidx.compose.runtime.Composable

internal class SessionCardViewsSessionRecapCellClosure2(
  private val label: String,
  private val index: Int,
  private val selected: Boolean,
  private val changedBits: Int,
  private val flags: Int,
) : @Composable () -> Unit {
  @Composable
  override fun invoke() {
    SessionRecapCell(label, index, selected)
  }
}
