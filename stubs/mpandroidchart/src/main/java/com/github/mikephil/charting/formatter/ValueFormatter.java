// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no registry here serves:
// only what the app's callers use, written from those callers.
package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;

/** Turns an axis value into the label drawn for it; by default the number with at most one decimal. */
public abstract class ValueFormatter {
    private final DecimalFormat format = new DecimalFormat("#.#");

    public String getFormattedValue(float value) {
        return format.format(value);
    }
}
