// Stand-in for MPAndroidChart's Legend (com.github.mikephil.charting): only the members this app
// calls. The stand-in charts draw an enabled legend as one row of colour squares and labels above
// the chart, the placement the app asks for; the other placement settings have nothing to change.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {

    public enum LegendVerticalAlignment { TOP }

    public enum LegendHorizontalAlignment { LEFT }

    public enum LegendOrientation { HORIZONTAL }

    private float xEntrySpace = 6f;

    public void setVerticalAlignment(LegendVerticalAlignment verticalAlignment) {
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment horizontalAlignment) {
    }

    public void setOrientation(LegendOrientation orientation) {
    }

    public void setDrawInside(boolean drawInside) {
    }

    public void setXEntrySpace(float space) {
        this.xEntrySpace = space;
    }

    public float getXEntrySpace() {
        return xEntrySpace;
    }

    public void setYEntrySpace(float space) {
    }

    public void setYOffset(float offset) {
    }
}
