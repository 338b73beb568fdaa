// Stand-in for MPAndroidChart's PieDataSet (com.github.mikephil.charting): only the members this
// app calls. The slices and the gap between them; the stand-in draws no icons and has no touch
// selection, so those settings have nothing to change.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.utils.MPPointF;

import java.util.List;

public class PieDataSet extends DataSet<PieEntry> {

    private float sliceSpace;

    public PieDataSet(List<PieEntry> values, String label) {
        super(values, label);
    }

    /**
     * Gap between slices, in dp.
     */
    public void setSliceSpace(float sliceSpace) {
        this.sliceSpace = sliceSpace;
    }

    public float getSliceSpace() {
        return sliceSpace;
    }

    public void setSelectionShift(float shift) {
    }

    public void setDrawIcons(boolean drawIcons) {
    }

    public void setIconsOffset(MPPointF offset) {
    }
}
