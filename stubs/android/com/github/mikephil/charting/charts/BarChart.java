// Stand-in for MPAndroidChart's BarChart (com.github.mikephil.charting): only the members this app
// calls. Draws each bar of its BarData from zero to its value in the series' colours, with the
// value written at its end, the x-axis label under it and the legend; the x range always fits the
// bars, and no bar shadow is drawn.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.util.ArrayList;
import java.util.List;

public class BarChart extends BarLineChartBase<BarData> {

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawBarShadow(boolean drawBarShadow) {
    }

    /**
     * Ignored in this stub: values are always written just past the bar's end, whereas in
     * MPAndroidChart false puts them inside the bar.
     */
    public void setDrawValueAboveBar(boolean drawValueAboveBar) {
    }

    public void setFitBars(boolean fitBars) {
    }

    /**
     * False: bars stand up from the bottom. HorizontalBarChart lays them from the left, top down.
     */
    protected boolean horizontal() {
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        BarData data = getData();
        if (data == null) return;
        RectF plot = area();
        List<String> nombres = new ArrayList<>();
        List<Integer> colores = new ArrayList<>();
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, minY = 0, maxY = 0;
        for (BarDataSet set : data.getDataSets()) {
            nombres.add(set.getLabel());
            colores.add(set.getColor(0));
            for (BarEntry e : set.getValues()) {
                minX = Math.min(minX, e.getX());
                maxX = Math.max(maxX, e.getX());
                minY = Math.min(minY, e.getY());
                maxY = Math.max(maxY, e.getY());
            }
        }
        // The legend goes along the top of the plot, while MPAndroidChart places it at the bottom
        // by default.
        dibujarLeyenda(canvas, plot, nombres, colores);
        if (minX > maxX) return;
        boolean h = horizontal();
        XAxis xAxis = getXAxis();
        boolean etiquetas = xAxis.isEnabled() && xAxis.isDrawLabelsEnabled();
        texto.setTextSize(xAxis.getTextSize() * dp);
        texto.setTypeface(null);
        if (etiquetas && h) {
            float ancho = 0;
            for (BarEntry e : data.getDataSets().get(0).getValues()) ancho = Math.max(ancho, texto.measureText(xAxis.getFormattedLabel(e.getX())));
            plot.left += ancho + 4 * dp;
        } else if (etiquetas) {
            // Labels always go under the bars, while MPAndroidChart's default x-axis position is
            // at the top of the chart.
            plot.bottom -= texto.getTextSize() * 1.5f;
        }
        textoDeValores(data);
        float ancho = 0;
        for (BarDataSet set : data.getDataSets()) {
            for (BarEntry e : set.isDrawValuesEnabled() ? set.getValues() : new ArrayList<BarEntry>()) ancho = Math.max(ancho, texto.measureText(numero(e.getY())));
        }
        if (h && ancho > 0) plot.right -= ancho + 4 * dp;
        else if (ancho > 0) plot.top += texto.getTextSize() * 1.3f;
        // The range reaches only to the data and zero, without the 10% top space that
        // MPAndroidChart's value axis adds by default.
        float[] rango = rango(minY, maxY);
        float desdeX = minX - 0.5f;
        float tramo = maxX - minX + 1;
        float base = Math.max(rango[0], Math.min(0, rango[1]));
        for (BarDataSet set : data.getDataSets()) {
            List<BarEntry> valores = set.getValues();
            for (int i = 0; i < valores.size(); i++) {
                BarEntry e = valores.get(i);
                float c0 = (e.getX() - data.getBarWidth() / 2 - desdeX) / tramo;
                float c1 = (e.getX() + data.getBarWidth() / 2 - desdeX) / tramo;
                float v0 = (base - rango[0]) / (rango[1] - rango[0]);
                float v1 = (Math.max(rango[0], Math.min(e.getY(), rango[1])) - rango[0]) / (rango[1] - rango[0]);
                RectF barra = rect(plot, c0, c1, Math.min(v0, v1), Math.max(v0, v1), h);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getColor(i));
                canvas.drawRect(barra, paint);
                if (set.isDrawValuesEnabled()) {
                    textoDeValores(data);
                    String valor = numero(e.getY());
                    if (h) {
                        texto.setTextAlign(Paint.Align.LEFT);
                        canvas.drawText(valor, barra.right + 3 * dp, barra.centerY() + texto.getTextSize() / 3, texto);
                    } else {
                        texto.setTextAlign(Paint.Align.CENTER);
                        canvas.drawText(valor, barra.centerX(), barra.top - 3 * dp, texto);
                    }
                }
            }
        }
        texto.setTextSize(xAxis.getTextSize() * dp);
        texto.setColor(0xFF666666);
        texto.setTypeface(null);
        texto.setTextAlign(h ? Paint.Align.RIGHT : Paint.Align.CENTER);
        for (BarEntry e : etiquetas ? data.getDataSets().get(0).getValues() : new ArrayList<BarEntry>()) {
            RectF celda = rect(plot, (e.getX() - 0.5f - desdeX) / tramo, (e.getX() + 0.5f - desdeX) / tramo, 0, 1, h);
            if (h) canvas.drawText(xAxis.getFormattedLabel(e.getX()), plot.left - 4 * dp, celda.centerY() + texto.getTextSize() / 3, texto);
            else canvas.drawText(xAxis.getFormattedLabel(e.getX()), celda.centerX(), plot.bottom + texto.getTextSize() * 1.2f, texto);
        }
        // Only the two ends of the range are labelled and no grid lines are drawn, where
        // MPAndroidChart labels several steps and draws grid lines by default.
        dibujarEjesY(canvas, plot, rango, h);
        if (xAxis.isEnabled() && xAxis.isDrawAxisLineEnabled()) {
            paint.setColor(Color.GRAY);
            if (h) canvas.drawLine(plot.left, plot.top, plot.left, plot.bottom, paint);
            else canvas.drawLine(plot.left, plot.bottom, plot.right, plot.bottom, paint);
        }
    }

    /**
     * The rectangle from c0 to c1 (fractions along the x axis) and v0 to v1 (along the values).
     */
    private static RectF rect(RectF plot, float c0, float c1, float v0, float v1, boolean h) {
        if (h) {
            return new RectF(plot.left + v0 * plot.width(), plot.top + c0 * plot.height(),
                    plot.left + v1 * plot.width(), plot.top + c1 * plot.height());
        }
        return new RectF(plot.left + c0 * plot.width(), plot.bottom - v1 * plot.height(),
                plot.left + c1 * plot.width(), plot.bottom - v0 * plot.height());
    }
}
