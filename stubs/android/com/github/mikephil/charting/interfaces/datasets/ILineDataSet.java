// Stand-in for MPAndroidChart's ILineDataSet (com.github.mikephil.charting): what a line chart
// reads from one of its series.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

public interface ILineDataSet {

    List<Entry> getValues();

    String getLabel();

    int getColor(int index);
}
