package it.telteto.diablosuperbiker.compose.view

import androidx.compose.foundation.ClickableKt
import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.lazy.LazyDslKt
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.TextKt
import androidx.compose.runtime.ComposerKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.CompositionLocalsKt
import androidx.compose.ui.platform.InspectableValueKt
import it.telteto.diablosuperbiker.R
import java.util.Locale
import p.i_2

fun LapView(
    modifier: p0.d_2?,
    onLapClick: () -> Unit,
    lap: Int,
    selected: Boolean,
    disabled: Boolean,
    compare: Boolean,
    best: Boolean,
    composer: e0.d_2,
    changed: Int,
    defaults: Int
) {
    var modifier = modifier
    var best = best
    var flags = changed
    val tracer = ComposerKt.a
    val impl = composer.p(-1805713673)
    if (defaults and 1 != 0) {
        flags = flags or 6
    } else if (changed and 14 == 0) {
        flags = flags or (if (impl.I(modifier)) 4 else 2)
    }
    if (defaults and 2 != 0) {
        flags = flags or 48
    } else if (changed and 112 == 0) {
        flags = flags or if (impl.I(onLapClick)) 32 else 16
    }
    if (defaults and 4 != 0) {
        flags = flags or 384
    } else if (changed and 896 == 0) {
        flags = flags or if (impl.j(lap)) 256 else 128
    }
    if (defaults and 8 != 0) {
        flags = flags or 3072
    } else if (changed and 7168 == 0) {
        flags = flags or if (impl.d(selected)) 2048 else 1024
    }
    if (defaults and 16 != 0) {
        flags = flags or 24576
    } else if (changed and 57344 == 0) {
        flags = flags or if (impl.d(disabled)) 16384 else 8192
    }
    if (defaults and 32 != 0) {
        flags = flags or 196608
    } else if (458752 and changed == 0) {
        flags = flags or if (impl.d(compare)) 131072 else 65536
    }
    if (defaults and 64 != 0) {
        flags = flags or 1572864
    } else if (changed and 3670016 == 0) {
        flags = flags or if (impl.d(best)) 1048576 else 524288
    }
    // Skip when no input has changed since the last composition
    if (flags and 2995931 == 599186 && impl.s()) {
        impl.y()
    } else {
        val modifier2 = p0.d_2.a_2.u
        if (defaults and 1 != 0) {
            modifier = modifier2
        }
        if (defaults and 64 != 0) {
            best = false
        }
        val modifier3 = SizeKt.d(SizeKt.r(modifier!!, null, 3), 72f, 44f)
        impl.f(511388516)
        val invalid = impl.I(disabled) or impl.I(onLapClick)
        var onClick = impl.d0()
        if (invalid || onClick == e0.d_2.a_2.a) {
            onClick = {
                if (!disabled) {
                    onLapClick()
                }
            }
            impl.H0(onClick)
        }
        impl.T(false)
        val modifier4 = ClickableKt.d(modifier3, null, onClick as () -> Unit, 7)
        impl.f(733328855)
        val measurePolicy = BoxKt.c(p0.a_2.a_3.a, false, impl)
        impl.f(-1323940314)
        val density = impl.w(CompositionLocalsKt.e_3)
        val layoutDirection = impl.w(CompositionLocalsKt.k)
        val viewConfiguration = impl.w(CompositionLocalsKt.o)
        val factory = ComposeUiNode.Companion.b
        val materialized = androidx.compose.ui.layout.a_2.a(modifier4)
        if (impl.a !is e0.c_2) {
            ta.d_2.L0()
        }
        impl.r()
        if (impl.L) {
            impl.x(factory)
        } else {
            impl.A()
        }
        impl.x = false
        ta.d_2.B1(impl, measurePolicy, ComposeUiNode.Companion.e_3)
        ta.d_2.B1(impl, density, ComposeUiNode.Companion.d)
        ta.d_2.B1(impl, layoutDirection, ComposeUiNode.Companion.f)
        mg.a_2.x(
            0,
            materialized,
            mg.a_2.k(impl, viewConfiguration, ComposeUiNode.Companion.g, impl),
            impl,
            2058660585,
            -2137368960
        )
        // Background shape reflects the selected, compared and disabled states
        val painter = i_2.t0(
            if (selected && compare) R.drawable.lap_shape_compare_selected
            else if (selected) R.drawable.lap_shape_selected
            else if (disabled) R.drawable.lap_shape_disable
            else R.drawable.lap_shape,
            impl
        )
        val padding = 4f
        ImageKt.b(
            painter,
            null,
            ta.d_2.n1(modifier2, 0f, padding, 0f, 0f, 13),
            null,
            null,
            impl,
            432,
            120
        )
        val alignment = p0.a_2.a_3.e
        val inspectorInfo = InspectableValueKt.a
        val modifier5 = ta.d_2.n1(
            v.a_2(alignment, false),
            0f,
            padding,
            0f,
            0f,
            13
        )
        val textStyle = o1.s_2.a(
            rg.a_2.d,
            0L,
            p9.a_2.M(14),
            null,
            null,
            0L,
            null,
            0L,
            262141
        )
        val lapText = tb.a_2.K0(
            R.string.lap,
            arrayOf<Any>(lap),
            impl
        ).toUpperCase(Locale.ROOT)
        val whiteColor = R.color.white
        TextKt.c(
            lapText,
            modifier5,
            o2.a_2.w(if (selected) R.color.background else R.color.white, impl),
            0L,
            null,
            null,
            null,
            0L,
            null,
            null,
            0L,
            0,
            false,
            0,
            null,
            textStyle,
            impl,
            0,
            0,
            32760
        )
        // Badge marking the best lap
        if (best) {
            val wrapped = SizeKt.r(modifier2, null, 3)
            val topCenter = p0.a_2.a_3.b
            ta.d_2.B(
                ta.d_2.n1(
                    wrapped.i0(v.a_2(topCenter, false)),
                    0f,
                    0f,
                    8f,
                    0f,
                    11
                ),
                z.g_2.a(50),
                o2.a_2.w(if (!disabled) R.color.red_telteto else whiteColor, impl),
                null,
                0,
                s8.a_2.Z(
                    impl,
                    170797051,
                    { labelComposer: e0.d_2, labelChanged: Int ->
                        if (labelChanged and 11 == 2 && labelComposer.s()) {
                            labelComposer.y()
                        } else {
                            val upperCase = tb.a_2.J0(
                                R.string.best,
                                labelComposer
                            ).toUpperCase(Locale.ROOT)
                            val labelStyle = rg.a_2.r
                            val labelModifier = p0.d_2.a_2.u
                            ColoredLabel(
                                ta.d_2.n1(labelModifier, 4f, 0f, 4f, 0f, 10),
                                upperCase,
                                labelStyle,
                                if (disabled) R.color.red_telteto else R.color.white,
                                0,
                                false,
                                labelComposer,
                                390,
                                48
                            )
                        }
                    }
                ),
                impl,
                1769472,
                24
            )
        }
        mg.a_2.z(impl, false, false, true, false)
        impl.T(false)
    }
    val scope = impl.W()
    if (scope != null) {
        val restartModifier = modifier
        val restartBest = best
        scope.d = { restartComposer: e0.d_2, _: Int ->
            LapView(
                restartModifier,
                onLapClick,
                lap,
                selected,
                disabled,
                compare,
                restartBest,
                restartComposer,
                changed or 1,
                defaults
            )
        }
    }
}

fun LapsSelectorView(
    modifier: p0.d_2,
    onLapClick: (Int) -> Unit,
    lapCount: Int,
    comparedLap: Int?,
    selectedLap: Int,
    bestLap: Int?,
    composer: e0.d_2,
    changed: Int
) {
    var flags = changed
    val tracer = ComposerKt.a
    val impl = composer.p(-416864267)
    if (changed and 14 == 0) {
        flags = flags or (if (impl.I(modifier)) 4 else 2)
    }
    if (changed and 112 == 0) {
        flags = flags or if (impl.I(onLapClick)) 32 else 16
    }
    if (changed and 896 == 0) {
        flags = flags or if (impl.j(lapCount)) 256 else 128
    }
    if (changed and 7168 == 0) {
        flags = flags or if (impl.I(comparedLap)) 2048 else 1024
    }
    if (changed and 57344 == 0) {
        flags = flags or if (impl.j(selectedLap)) 16384 else 8192
    }
    val dirty = if (changed and 458752 == 0) flags or (if (impl.I(bestLap)) 131072 else 65536) else flags
    if (dirty and 374491 == 74898 && impl.s()) {
        impl.y()
    } else {
        val state: LazyListState = androidx.compose.foundation.lazy.d_2.a(impl)
        val keys = arrayOf<Any?>(lapCount, onLapClick, selectedLap, comparedLap, bestLap)
        impl.f(-568225417)
        var invalid = false
        for (index in 0 until 5) {
            invalid = invalid or impl.I(keys[index])
        }
        var content = impl.d0()
        if (invalid || content == e0.d_2.a_2.a) {
            content = { lazyListScope: androidx.compose.foundation.lazy.b_2 ->
                val itemContent = s8.a_2.a0(
                    1466176160,
                    { _: w.d_2, index: Int, itemComposer: e0.d_2, itemChanged: Int ->
                        val itemFlags = if (itemChanged and 112 == 0) {
                            itemChanged or (if (itemComposer.j(index)) 32 else 16)
                        } else {
                            itemChanged
                        }
                        if (itemFlags and 721 == 144 && itemComposer.s()) {
                            itemComposer.y()
                        } else {
                            itemComposer.f(511388516)
                            val clickChanged = itemComposer.I(onLapClick)
                            val invalidClick = itemComposer.I(index) or clickChanged
                            var onClick = itemComposer.g()
                            if (invalidClick || onClick == e0.d_2.a_2.a) {
                                onClick = { onLapClick(index + 1) }
                                itemComposer.B(onClick)
                            }
                            itemComposer.F()
                            // Lap numbers are 1-based
                            val lap = index + 1
                            val isSelected = lap == selectedLap
                            val isDisabled = comparedLap != null && lap == comparedLap
                            val isCompare = comparedLap != null
                            LapView(
                                null,
                                onClick as () -> Unit,
                                lap,
                                isSelected,
                                isDisabled,
                                isCompare,
                                bestLap != null && bestLap == lap,
                                itemComposer,
                                0,
                                1
                            )
                        }
                    },
                    true
                )
                androidx.compose.foundation.lazy.b_2.a(lazyListScope, lapCount, null, itemContent, 6)
            }
            impl.H0(content)
        }
        impl.T(false)
        LazyDslKt.b(
            modifier,
            state,
            null,
            false,
            null,
            null,
            null,
            false,
            content as (androidx.compose.foundation.lazy.b_2) -> Unit,
            impl,
            dirty and 14,
            252
        )
    }
    val scope = impl.W()
    if (scope != null) {
        scope.d = { restartComposer: e0.d_2, _: Int ->
            LapsSelectorView(
                modifier,
                onLapClick,
                lapCount,
                comparedLap,
                selectedLap,
                bestLap,
                restartComposer,
                changed or 1
            )
        }
    }
    val tracerEnd = ComposerKt.a
}
