package it.telteto.diablosuperbiker.compose.view

import kotlin.jvm.functions.Function1

/**
 * One shared instance, so every read-only field passes the same handler object.
 */
internal object InputViewsDiabloInputFieldReadOnlyClosure : Function1<String, Unit> {
    override fun invoke(str: String) {
        // Read-only field: value changes are ignored.
    }
}
