// Stand-in for MPAndroidChart's YAxis (com.github.mikephil.charting): only the members this app
// calls. A value axis with an optional fixed minimum and maximum.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    private Float axisMinimum;
    private Float axisMaximum;

    public void setAxisMinimum(float min) {
        this.axisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        this.axisMaximum = max;
    }

    /**
     * The fixed minimum, or null when the data decides.
     */
    public Float getAxisMinimum() {
        return axisMinimum;
    }

    public Float getAxisMaximum() {
        return axisMaximum;
    }
}
