// Stand-in for MPAndroidChart's LineDataSet (com.github.mikephil.charting): a series drawn as one
// line through its entries; the stand-in draws no dots on it.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineDataSet extends DataSet<Entry> implements ILineDataSet {

    public LineDataSet(List<Entry> values, String label) {
        super(values, label);
    }

    public void setDrawCircles(boolean drawCircles) {
    }
}
