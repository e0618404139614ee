// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no registry here serves:
// only what the app's callers use, written from those callers.
package com.github.mikephil.charting.components;

/** A chart's description text; the app only ever removes it, so it holds nothing. */
public class Description {
}
