// Stand-in for MPAndroidChart's BarLineChartBase (com.github.mikephil.charting): only the members
// this app calls. A chart with an x axis and a left and a right value axis. It always fits its
// range to the data (or to the value axis's fixed ends), offers no zoom and draws no grid
// background.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;

public abstract class BarLineChartBase<T extends ChartData<?>> extends Chart<T> {

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setAutoScaleMinMaxEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setDrawGridBackground(boolean enabled) {
    }

    /**
     * The value range: the data's, unless the left axis fixes an end; never empty.
     */
    protected float[] rango(float min, float max) {
        if (axisLeft.getAxisMinimum() != null) min = axisLeft.getAxisMinimum();
        if (axisLeft.getAxisMaximum() != null) max = axisLeft.getAxisMaximum();
        return new float[]{min, max > min ? max : min + 1};
    }

    /**
     * The two ends of the range, written inside the plot beside each enabled value axis that draws
     * labels (above and below the plot's width when the bars are horizontal).
     */
    protected void dibujarEjesY(Canvas canvas, RectF plot, float[] rango, boolean horizontal) {
        texto.setTextSize(axisLeft.getTextSize() * dp);
        texto.setColor(0xFF666666);
        texto.setTypeface(null);
        for (YAxis eje : new YAxis[]{axisLeft, axisRight}) {
            if (!eje.isEnabled() || !eje.isDrawLabelsEnabled()) continue;
            boolean izquierdo = eje == axisLeft;
            if (horizontal) {
                float y = izquierdo ? plot.top + texto.getTextSize() : plot.bottom;
                texto.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(eje.getFormattedLabel(rango[0]), plot.left, y, texto);
                texto.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(eje.getFormattedLabel(rango[1]), plot.right, y, texto);
            } else {
                float x = izquierdo ? plot.left : plot.right;
                texto.setTextAlign(izquierdo ? Paint.Align.LEFT : Paint.Align.RIGHT);
                canvas.drawText(eje.getFormattedLabel(rango[1]), x, plot.top + texto.getTextSize(), texto);
                canvas.drawText(eje.getFormattedLabel(rango[0]), x, plot.bottom - 2 * dp, texto);
            }
        }
    }
}
