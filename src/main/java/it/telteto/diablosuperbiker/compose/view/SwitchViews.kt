package it.telteto.diablosuperbiker.compose.view

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

internal val switchLambda1 = composableLambdaInstance(67751535, false) { composer: Composer, i: Int ->
    if ((i and 11) != 2 || !composer.skipping) {
    } else {
        composer.skipToGroupEnd()
    }
}

internal val switchLambda2 = composableLambdaInstance(1355216561, false) { composer: Composer, i: Int ->
    if ((i and 11) != 2 || !composer.skipping) {
    } else {
        composer.skipToGroupEnd()
    }
}
