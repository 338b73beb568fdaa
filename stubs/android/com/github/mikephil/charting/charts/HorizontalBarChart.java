// Stand-in for MPAndroidChart's HorizontalBarChart (com.github.mikephil.charting): a BarChart whose
// bars grow from the left, one under the other, with the x-axis labels on the left.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

public class HorizontalBarChart extends BarChart {

    public HorizontalBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean horizontal() {
        return true;
    }
}
