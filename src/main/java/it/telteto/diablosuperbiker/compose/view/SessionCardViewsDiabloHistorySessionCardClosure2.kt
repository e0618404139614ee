/*
 * A single semantics lambda that sets the fixed content description ProfileSessionCard on whatever
 * node it is applied to.
 */
package it.telteto.diablosuperbiker.compose.view

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

internal object SessionCardViewsDiabloHistorySessionCardClosure2 : (SemanticsPropertyReceiver) -> Unit {
  override fun invoke(receiver: SemanticsPropertyReceiver) {
    receiver.contentDescription = "ProfileSessionCard"
  }
}
