// Stand-in for MPAndroidChart's PercentFormatter (com.github.mikephil.charting): only the members
// this app calls. Writes a value as a percentage with one decimal, e.g. "42,5 %".
package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;

public class PercentFormatter {

    private final DecimalFormat format = new DecimalFormat("###,###,##0.0");

    public String getFormattedValue(float value) {
        return format.format(value) + " %";
    }
}
