/*
 * Semantics block that gives a node the fixed test tag "ProfileSessionTypeSwitch", so UI tests can
 * find that node by its tag.
 */
package it.telteto.diablosuperbiker.compose.view

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag

internal object SwitchViewsDiabloSwitchUsageTypeClosure: (SemanticsPropertyReceiver) -> Unit {

    override fun invoke(p1: SemanticsPropertyReceiver) {
        p1.testTag = "ProfileSessionTypeSwitch"
    }


}
