// Stand-in for MPAndroidChart's PieChart (com.github.mikephil.charting): only the members this app
// calls. Draws the slices of its PieData in their colours, clockwise from the rotation angle, with
// the hole, the centre text, each slice's value (as a percentage of the total when asked) and
// label, and the legend. The hole and the centre text are always drawn (the app never turns them
// off); rotation by touch and tap highlights are not offered.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.ArrayList;
import java.util.List;

public class PieChart extends Chart<PieData> {

    private boolean usePercentValues;
    private CharSequence centerText;
    private Typeface centerTextTypeface;
    private int holeColor = Color.WHITE;
    private float holeRadius = 50f;
    private int transparentCircleColor = Color.WHITE;
    private int transparentCircleAlpha = 100;
    private float transparentCircleRadius = 55f;
    private float rotationAngle = 270f;
    private int entryLabelColor = Color.WHITE;
    private float entryLabelTextSize = 13f;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUsePercentValues(boolean usePercentValues) {
        this.usePercentValues = usePercentValues;
    }

    public void setCenterText(CharSequence text) {
        this.centerText = text;
    }

    public void setCenterTextTypeface(Typeface typeface) {
        this.centerTextTypeface = typeface;
    }

    /**
     * An empty body: this stub always draws the centre text, while MPAndroidChart's PieChart
     * leaves it out when given false.
     */
    public void setDrawCenterText(boolean drawCenterText) {
    }

    /**
     * Ignored here, so the hole is always drawn, whereas the library's PieChart draws a full pie
     * when given false.
     */
    public void setDrawHoleEnabled(boolean drawHole) {
    }

    public void setHoleColor(int color) {
        this.holeColor = color;
    }

    /**
     * Radius of the hole, in percent of the pie's radius.
     */
    public void setHoleRadius(float percent) {
        this.holeRadius = percent;
    }

    public void setTransparentCircleColor(int color) {
        this.transparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        this.transparentCircleAlpha = alpha;
    }

    public void setTransparentCircleRadius(float percent) {
        this.transparentCircleRadius = percent;
    }

    public void setRotationAngle(float angle) {
        this.rotationAngle = angle;
    }

    /**
     * An empty body: this stub never turns with touch, while the library's PieChart lets a drag
     * rotate the pie when this is true.
     */
    public void setRotationEnabled(boolean enabled) {
    }

    /**
     * Ignored here: taps never highlight a slice, unlike the library, where this switches
     * highlighting per tap.
     */
    public void setHighlightPerTapEnabled(boolean enabled) {
    }

    public void setEntryLabelColor(int color) {
        this.entryLabelColor = color;
    }

    /**
     * Size of the slice labels, in dp.
     */
    public void setEntryLabelTextSize(float size) {
        this.entryLabelTextSize = size;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        PieData data = getData();
        if (data == null) return;
        PieDataSet set = data.getDataSet();
        List<PieEntry> entries = set.getValues();
        RectF area = area();
        List<String> nombres = new ArrayList<>();
        List<Integer> colores = new ArrayList<>();
        float total = 0;
        for (int i = 0; i < entries.size(); i++) {
            nombres.add(entries.get(i).getLabel());
            colores.add(set.getColor(i));
            total += entries.get(i).getValue();
        }
        dibujarLeyenda(canvas, area, nombres, colores);
        float radio = Math.min(area.width(), area.height()) / 2;
        float cx = area.centerX();
        float cy = area.centerY();
        if (total <= 0 || radio <= 0) return;
        RectF ovalo = new RectF(cx - radio, cy - radio, cx + radio, cy + radio);
        float hueco = (float) Math.toDegrees(set.getSliceSpace() * dp / radio);
        float angulo = rotationAngle;
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < entries.size(); i++) {
            float barrido = entries.get(i).getValue() / total * 360f;
            paint.setColor(set.getColor(i));
            canvas.drawArc(ovalo, angulo + hueco / 2, Math.max(barrido - hueco, 0), true, paint);
            angulo += barrido;
        }
        paint.setColor(transparentCircleColor);
        paint.setAlpha(transparentCircleAlpha);
        canvas.drawCircle(cx, cy, radio * transparentCircleRadius / 100, paint);
        paint.setColor(holeColor);
        canvas.drawCircle(cx, cy, radio * holeRadius / 100, paint);
        texto.setTextAlign(Paint.Align.CENTER);
        if (centerText != null) {
            texto.setTextSize(12 * dp);
            texto.setColor(Color.BLACK);
            texto.setTypeface(centerTextTypeface);
            canvas.drawText(centerText.toString(), cx, cy + texto.getTextSize() / 3, texto);
        }
        float distancia = radio * (1 + holeRadius / 100) / 2;
        angulo = rotationAngle;
        for (PieEntry entry : entries) {
            float barrido = entry.getValue() / total * 360f;
            double medio = Math.toRadians(angulo + barrido / 2);
            float x = cx + distancia * (float) Math.cos(medio);
            float y = cy + distancia * (float) Math.sin(medio);
            angulo += barrido;
            if (set.isDrawValuesEnabled()) {
                float valor = usePercentValues ? entry.getValue() / total * 100f : entry.getValue();
                textoDeValores(data);
                canvas.drawText(data.getValueFormatter() != null ? data.getValueFormatter().getFormattedValue(valor)
                        : numero(valor), x, y, texto);
                y += texto.getTextSize();
            }
            if (entry.getLabel() != null) {
                texto.setTextSize(entryLabelTextSize * dp);
                texto.setColor(entryLabelColor);
                texto.setTypeface(null);
                canvas.drawText(entry.getLabel(), x, y, texto);
            }
        }
    }
}
