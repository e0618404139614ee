package it.telteto.diablosuperbiker.compose.view

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

internal val sessionCardLambda1 = composableLambdaInstance(-292358808, false) { _: Composer, _: Int ->
}

internal val sessionCardLambda2 = composableLambdaInstance(-1742491260, false) { _: Composer, _: Int ->
}
