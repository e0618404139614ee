package it.telteto.diablosuperbiker.compose.section

import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.b_2
import androidx.compose.foundation.lazy.LazyDslKt
import androidx.compose.material.ButtonKt
import androidx.compose.runtime.ComposerKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.CompositionLocalsKt
import androidx.compose.ui.platform.h1_2
import androidx.compose.ui.unit.LayoutDirection
import dev.chrisbanes.snapper.SnapOffsets
import dev.chrisbanes.snapper.SnapperFlingBehaviorDefaults
import e0.c_2
import e0.d_2
import it.telteto.diablosuperbiker.R
import it.telteto.diablosuperbiker.compose.view.BikeCardViewKt
import it.telteto.diablosuperbiker.compose.view.LabelViewsKt
import it.telteto.diablosuperbiker.compose.view.SpacerViewsKt
import it.telteto.diablosuperbiker.domain.model.BikeModel
import n1.m_2
import n1.o_2

fun HomeUserGarageSection(
    bikes: List<BikeModel>,
    onCreateBikeClicked: () -> Unit,
    onBikeClicked: (Int) -> Unit,
    onSeeAllBikesClicked: () -> Unit,
    composer: d_2,
    changed: Int
) {
    val tracer = ComposerKt.a
    val composerImpl = composer.p(1603375371)
    val companion = p0.d_2.a_2.u
    val columnModifier = s8.a_2.e1(
            SizeKt.j(companion),
            false,
            { semantics: o_2 -> m_2.b(semantics, "MyGarageQuickView") },
    )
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
    // Header row: section title and, when there are bikes, the "see all" button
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
    LabelViewsKt.TitleLabel(SizeKt.s(companion), R.string.your_garage, null, 0, true, composerImpl, 24582, 12)
    composerImpl.f(33727747)
    if (!bikes.isEmpty()) {
        val buttonModifier = SizeKt.s(companion)
        val buttonColors = c0.e.b(o2.a_2.w(R.color.red_telteto, composerImpl), composerImpl, 5)
        composerImpl.f(1157296644)
        val clickChanged = composerImpl.I(onSeeAllBikesClicked)
        // Remembered click handler, recreated only when the callback changes
        var onClick = composerImpl.d0()
        if (clickChanged || onClick == d_2.a_2.a) {
            onClick = { onSeeAllBikesClicked() }
            composerImpl.H0(onClick)
        }
        composerImpl.T(false)
        ButtonKt.c(
                onClick as () -> Unit,
                buttonModifier,
                false,
                buttonColors,
                `ComposableSingletons$HomeUserGarageSectionKt`.a,
                composerImpl,
                805306416,
                380,
        )
    }
    mg.a_2.z(composerImpl, false, false, false, true)
    composerImpl.T(false)
    composerImpl.T(false)
    SpacerViewsKt.spacerDoubleHorizontal(0.0f, composerImpl, 0, 1)
    if (bikes.isEmpty()) {
        composerImpl.f(33728445)
        BikeCardViewKt.emptyGarageCard(onCreateBikeClicked, composerImpl, (changed shr 3) and 0xe)
        composerImpl.T(false)
    } else {
        composerImpl.f(33728517)
        val lazyListState = androidx.compose.foundation.lazy.d_2.a(composerImpl)
        // A single bike fills the row; otherwise the next card peeks in
        val f = if (bikes.size == 1) 1.0f else 0.95f
        val lazyRowModifier = SizeKt.j(companion)
        val itemSpacing = b_2.h(4)
        composerImpl.f(-632873779)
        val flingBehavior = ta.d_2.v1(
                lazyListState,
                SnapOffsets.b,
                0,
                q.p_2.a(composerImpl),
                SnapperFlingBehaviorDefaults.a,
                SnapperFlingBehaviorDefaults.c,
                composerImpl,
        )
        composerImpl.T(false)
        LazyDslKt.b(
                lazyRowModifier,
                lazyListState,
                null,
                false,
                itemSpacing,
                null,
                flingBehavior,
                false,
                { lazyListScope: androidx.compose.foundation.lazy.b_2 ->
                    val itemContentType: (Any?) -> Any? = { null }
                    lazyListScope.c(
                            bikes.size,
                            null,
                            { index: Int -> itemContentType(bikes[index]) },
                            s8.a_2.a0(
                                    -632812321,
                                    { itemScope: w.d_2, index: Int, itemComposer: d_2, itemChanged: Int ->
                                        var dirty = itemChanged
                                        if ((itemChanged and 0xe) == 0) {
                                            dirty = (if (itemComposer.I(itemScope)) 4 else 2) or itemChanged
                                        }
                                        if ((itemChanged and 0x70) == 0) {
                                            dirty = dirty or (if (itemComposer.j(index)) 32 else 16)
                                        }
                                        if ((dirty and 0x2db) == 146 && itemComposer.s()) {
                                            itemComposer.y()
                                        } else {
                                            val itemTracer = ComposerKt.a
                                            val bike = bikes[index]
                                            val scopeDirty = dirty and 0xe
                                            var contentDirty = if ((scopeDirty and 0xe) == 0) {
                                                (if (!itemComposer.I(itemScope)) 2 else 4) or scopeDirty
                                            } else {
                                                scopeDirty
                                            }
                                            if ((scopeDirty and 0x70) == 0) {
                                                contentDirty = contentDirty or (if (!itemComposer.I(bike)) 16 else 32)
                                            }
                                            if ((contentDirty and 0x2db) == 146 && itemComposer.s()) {
                                                itemComposer.y()
                                            } else {
                                                val boxModifier = itemScope.b(p0.d_2.a_2.u, f)
                                                itemComposer.f(733328855)
                                                val boxPolicy = BoxKt.c(p0.a_2.a_3.a, false, itemComposer)
                                                itemComposer.f(-1323940314)
                                                val itemDensity = itemComposer.w(CompositionLocalsKt.e_3) as c2.b_2
                                                val itemLayoutDirection =
                                                        itemComposer.w(CompositionLocalsKt.k) as LayoutDirection
                                                val itemViewConfiguration = itemComposer.w(CompositionLocalsKt.o) as h1_2
                                                val itemNodeConstructor = ComposeUiNode.Companion.b
                                                val boxContent = androidx.compose.ui.layout.a_2.a(boxModifier)
                                                if (itemComposer.u() !is c_2) {
                                                    ta.d_2.L0()
                                                    throw NullPointerException()
                                                }
                                                itemComposer.r()
                                                if (itemComposer.m()) {
                                                    itemComposer.x(itemNodeConstructor)
                                                } else {
                                                    itemComposer.A()
                                                }
                                                itemComposer.t()
                                                ta.d_2.B1(itemComposer, boxPolicy, ComposeUiNode.Companion.e_3)
                                                ta.d_2.B1(itemComposer, itemDensity, ComposeUiNode.Companion.d)
                                                ta.d_2.B1(itemComposer, itemLayoutDirection, ComposeUiNode.Companion.f)
                                                mg.a_2.y(
                                                        0,
                                                        boxContent,
                                                        a0.d_2.f(
                                                                itemComposer,
                                                                itemViewConfiguration,
                                                                ComposeUiNode.Companion.g,
                                                                itemComposer,
                                                        ),
                                                        itemComposer,
                                                        2058660585,
                                                        -2137368960,
                                                )
                                                BikeCardViewKt.BikeCardView(
                                                        bike,
                                                        onBikeClicked,
                                                        null,
                                                        null,
                                                        itemComposer,
                                                        ((contentDirty shr 3) and 0xe) or ((changed shr 3) and 0x70),
                                                        12,
                                                )
                                                a0.d_2.z(itemComposer)
                                            }
                                        }
                                        Unit
                                    },
                                    true,
                            ),
                    )
                },
                composerImpl,
                24582,
                172,
        )
        composerImpl.T(false)
    }
    mg.a_2.z(composerImpl, false, false, true, false)
    composerImpl.T(false)
    val scopeUpdate = composerImpl.W()
    if (scopeUpdate != null) {
        scopeUpdate.d = { nextComposer: d_2, _: Int ->
            HomeUserGarageSection(
                    bikes,
                    onCreateBikeClicked,
                    onBikeClicked,
                    onSeeAllBikesClicked,
                    nextComposer,
                    changed or 1,
            )
        }
    }
}
