// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no registry here serves:
// only what the app's callers use, written from those callers.
package com.github.mikephil.charting.components;

/** The legend under the chart: a coloured square and the label of each line. */
public class Legend extends ComponentBase {
}
