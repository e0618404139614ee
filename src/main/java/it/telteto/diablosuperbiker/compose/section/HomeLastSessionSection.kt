package it.telteto.diablosuperbiker.compose.section

import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.b_2
import androidx.compose.material.ButtonKt
import androidx.compose.runtime.ComposerKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.CompositionLocalsKt
import androidx.compose.ui.platform.h1_2
import androidx.compose.ui.unit.LayoutDirection
import e0.c_2
import e0.d_2
import it.telteto.diablosuperbiker.R
import it.telteto.diablosuperbiker.compose.view.LabelViewsKt
import it.telteto.diablosuperbiker.compose.view.SessionCardViewsKt
import it.telteto.diablosuperbiker.compose.view.SpacerViewsKt
import it.telteto.diablosuperbiker.domain.entity.MeasurementSystem
import it.telteto.diablosuperbiker.domain.model.SessionDetailModel

fun HomeLastSessionSection(
    model: SessionDetailModel?,
    measurementSystem: MeasurementSystem?,
    onSessionClicked: (Long) -> Unit,
    onSeeAllSessionClicked: () -> Unit,
    onRefreshSessionUpload: () -> Unit,
    composer: d_2,
    changed: Int
) {
    val tracer = ComposerKt.a
    val composerImpl = composer.p(1591256514)
    if (model != null) {
        val companion = p0.d_2.a_2.u
        val columnModifier = SizeKt.j(companion)
        composerImpl.f(-483455358)
        val columnPolicy = ColumnKt.a(b_2.c, p0.a_2.a_3.m, composerImpl)
        composerImpl.f(-1323940314)
        val densityLocal = CompositionLocalsKt.e_3
        val density = composerImpl.w(densityLocal) as c2.b_2
        val layoutDirectionLocal = CompositionLocalsKt.k
        val layoutDirection = composerImpl.w(layoutDirectionLocal) as LayoutDirection
        val viewConfigurationLocal = CompositionLocalsKt.o
        val viewConfiguration = composerImpl.w(viewConfigurationLocal) as h1_2
        val nodeConstructor = ComposeUiNode.Companion.b
        val columnContent = androidx.compose.ui.layout.a_2.a(columnModifier)
        val applier = composerImpl.a
        if (applier !is c_2) {
            ta.d_2.L0()
            throw NullPointerException()
        }
        composerImpl.r()
        if (composerImpl.L) {
            composerImpl.x(nodeConstructor)
        } else {
            composerImpl.A()
        }
        composerImpl.x = false
        val setMeasurePolicy = ComposeUiNode.Companion.e_3
        ta.d_2.B1(composerImpl, columnPolicy, setMeasurePolicy)
        val setDensity = ComposeUiNode.Companion.d
        ta.d_2.B1(composerImpl, density, setDensity)
        val setLayoutDirection = ComposeUiNode.Companion.f
        ta.d_2.B1(composerImpl, layoutDirection, setLayoutDirection)
        val setViewConfiguration = ComposeUiNode.Companion.g
        mg.a_2.x(
                0,
                columnContent,
                mg.a_2.k(composerImpl, viewConfiguration, setViewConfiguration, composerImpl),
                composerImpl,
                2058660585,
                -1163856341,
        )
        // Header row: section title and the "see all" button
        val rowModifier = SizeKt.j(companion)
        val rowArrangement = b_2.g
        val rowAlignment = p0.a_2.a_3.k
        composerImpl.f(693286680)
        val rowPolicy = RowKt.a(rowArrangement, rowAlignment, composerImpl)
        composerImpl.f(-1323940314)
        val rowDensity = composerImpl.w(densityLocal) as c2.b_2
        val rowLayoutDirection = composerImpl.w(layoutDirectionLocal) as LayoutDirection
        val rowViewConfiguration = composerImpl.w(viewConfigurationLocal) as h1_2
        val rowContent = androidx.compose.ui.layout.a_2.a(rowModifier)
        if (applier !is c_2) {
            ta.d_2.L0()
            throw NullPointerException()
        }
        composerImpl.r()
        if (composerImpl.L) {
            composerImpl.x(nodeConstructor)
        } else {
            composerImpl.A()
        }
        composerImpl.x = false
        mg.a_2.x(
                0,
                rowContent,
                a0.d_2.e(
                        composerImpl, rowPolicy, setMeasurePolicy,
                        composerImpl, rowDensity, setDensity,
                        composerImpl, rowLayoutDirection, setLayoutDirection,
                        composerImpl, rowViewConfiguration, setViewConfiguration,
                        composerImpl,
                ),
                composerImpl,
                2058660585,
                -678309503,
        )
        LabelViewsKt.TitleLabel(SizeKt.s(companion), R.string.last_session, null, 0, true, composerImpl, 24582, 12)
        val buttonModifier = SizeKt.s(companion)
        val buttonColors = c0.e.b(o2.a_2.w(R.color.red_telteto, composerImpl), composerImpl, 5)
        composerImpl.f(1157296644)
        val clickChanged = composerImpl.I(onSeeAllSessionClicked)
        // Remembered click handler, recreated only when the callback changes
        var onClick = composerImpl.d0()
        if (clickChanged || onClick == d_2.a_2.a) {
            onClick = { onSeeAllSessionClicked() }
            composerImpl.H0(onClick)
        }
        composerImpl.T(false)
        ButtonKt.c(
                onClick as () -> Unit,
                buttonModifier,
                false,
                buttonColors,
                `ComposableSingletons$HomeLastSessionSectionKt`.a,
                composerImpl,
                805306416,
                380,
        )
        mg.a_2.z(composerImpl, false, false, true, false)
        composerImpl.T(false)
        SpacerViewsKt.spacerDoubleHorizontal(0.0f, composerImpl, 0, 1)
        SessionCardViewsKt.HomeSessionCard(
                model,
                measurementSystem,
                onSessionClicked,
                onRefreshSessionUpload,
                composerImpl,
                (changed and 0x70) or 8 or (changed and 0x380) or ((changed shr 3) and 0x1c00),
        )
        mg.a_2.z(composerImpl, false, false, true, false)
        composerImpl.T(false)
        Unit
    }
    val scope = composerImpl.W()
    if (scope != null) {
        scope.d = { nextComposer: d_2, _: Int ->
            HomeLastSessionSection(
                    model,
                    measurementSystem,
                    onSessionClicked,
                    onSeeAllSessionClicked,
                    onRefreshSessionUpload,
                    nextComposer,
                    changed or 1
            )
        }
    }
}
