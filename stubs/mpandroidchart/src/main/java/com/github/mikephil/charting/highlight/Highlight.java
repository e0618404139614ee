// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no registry here serves:
// only what the app's callers use, written from those callers.
package com.github.mikephil.charting.highlight;

/** A highlighted position of a chart, by its value on the horizontal axis. */
public class Highlight {
    private final float x;

    public Highlight(float x) {
        this.x = x;
    }

    public float getX() {
        return x;
    }
}
