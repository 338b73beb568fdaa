// Stand-in for MPAndroidChart's LineChart (com.github.mikephil.charting): only the members this app
// calls. Draws each series of its LineData as a line in its colour, the first and last x under the
// plot, and the legend. The app switches the dots and values off, so none are drawn.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

public class LineChart extends BarLineChartBase<LineData> {

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        LineData data = getData();
        if (data == null) return;
        RectF plot = area();
        List<String> nombres = new ArrayList<>();
        List<Integer> colores = new ArrayList<>();
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, minY = Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        for (ILineDataSet set : data.getDataSets()) {
            nombres.add(set.getLabel());
            colores.add(set.getColor(0));
            for (Entry e : set.getValues()) {
                minX = Math.min(minX, e.getX());
                maxX = Math.max(maxX, e.getX());
                minY = Math.min(minY, e.getY());
                maxY = Math.max(maxY, e.getY());
            }
        }
        dibujarLeyenda(canvas, plot, nombres, colores);
        if (minX > maxX) return;
        float tramoX = maxX > minX ? maxX - minX : 1;
        XAxis xAxis = getXAxis();
        texto.setTypeface(null);
        if (xAxis.isEnabled() && xAxis.isDrawLabelsEnabled()) {
            texto.setTextSize(xAxis.getTextSize() * dp);
            texto.setColor(0xFF666666);
            plot.bottom -= texto.getTextSize() * 1.5f;
            texto.setTextAlign(Paint.Align.LEFT);
            // Only the smallest and largest x get a label in this stub, one at each end;
            // MPAndroidChart writes labels along the whole x-axis at steps it works out.
            canvas.drawText(xAxis.getFormattedLabel(minX), plot.left, plot.bottom + texto.getTextSize() * 1.2f, texto);
            texto.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(xAxis.getFormattedLabel(maxX), plot.right, plot.bottom + texto.getTextSize() * 1.2f, texto);
        }
        float[] rango = rango(minY, maxY);
        if (xAxis.isEnabled() && xAxis.isDrawAxisLineEnabled()) {
            paint.setColor(Color.GRAY);
            canvas.drawLine(plot.left, plot.bottom, plot.right, plot.bottom, paint);
        }
        for (ILineDataSet set : data.getDataSets()) {
            Path linea = new Path();
            boolean primero = true;
            paint.setColor(set.getColor(0));
            for (Entry e : set.getValues()) {
                float x = plot.left + (e.getX() - minX) / tramoX * plot.width();
                float y = plot.bottom - (e.getY() - rango[0]) / (rango[1] - rango[0]) * plot.height();
                if (primero) linea.moveTo(x, y);
                else linea.lineTo(x, y);
                primero = false;
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2 * dp);
            canvas.drawPath(linea, paint);
            paint.setStrokeWidth(0);
        }
        dibujarEjesY(canvas, plot, rango, false);
    }
}
