// Stand-in for MPAndroidChart's MPPointF (com.github.mikephil.charting): only the members this
// app calls. A point in pixels; the stand-in draws no icons, so nothing reads it.
package com.github.mikephil.charting.utils;

public class MPPointF {

    public MPPointF(float x, float y) {
    }
}
