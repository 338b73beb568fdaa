// Stand-in for MPAndroidChart's AxisBase (com.github.mikephil.charting): only the members this app
// calls. Whether the axis, its line and its labels are drawn, and how labels are written. The
// stand-in charts draw no grid and write one label per bar (or the two ends of a line), so grid,
// granularity and label count have nothing to change.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;

public abstract class AxisBase extends ComponentBase {

    private boolean drawLabels = true;
    private boolean drawAxisLine = true;
    private IAxisValueFormatter valueFormatter;

    public void setDrawLabels(boolean drawLabels) {
        this.drawLabels = drawLabels;
    }

    public boolean isDrawLabelsEnabled() {
        return drawLabels;
    }

    public void setDrawAxisLine(boolean drawAxisLine) {
        this.drawAxisLine = drawAxisLine;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    public void setDrawGridLines(boolean drawGridLines) {
    }

    public void setGranularity(float granularity) {
    }

    public void setLabelCount(int count) {
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        this.valueFormatter = formatter;
    }

    /**
     * The label for value: from the formatter, else the number itself.
     */
    public String getFormattedLabel(float value) {
        if (valueFormatter != null) return valueFormatter.getFormattedValue(value, this);
        return new DecimalFormat("#,##0.##").format(value);
    }
}
