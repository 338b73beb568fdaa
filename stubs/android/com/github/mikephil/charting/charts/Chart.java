// Stand-in for MPAndroidChart's Chart (com.github.mikephil.charting): only the members this app
// calls. A plain View that keeps the data it is given (getData) and draws it on a Canvas at once:
// the stand-in has no touch gestures, highlights or animation.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;

import java.text.DecimalFormat;
import java.util.List;

public abstract class Chart<T extends ChartData<?>> extends View {

    protected final float dp;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint texto = new Paint(Paint.ANTI_ALIAS_FLAG);
    private T data;
    private Description description = new Description();
    private final Legend legend = new Legend();
    private final float[] extraOffsets = new float[4];

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        dp = context.getResources().getDisplayMetrics().density;
    }

    public void setData(T data) {
        this.data = data;
        invalidate();
    }

    public T getData() {
        return data;
    }

    public Description getDescription() {
        return description;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public Legend getLegend() {
        return legend;
    }

    /**
     * Room left free around the chart, in dp.
     */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraOffsets[0] = left;
        extraOffsets[1] = top;
        extraOffsets[2] = right;
        extraOffsets[3] = bottom;
        invalidate();
    }

    public void setDragDecelerationFrictionCoef(float coef) {
    }

    public void highlightValues(Object[] highlights) {
    }

    /**
     * Draws the final chart at once.
     */
    public void animateY(int durationMillis, Easing.EasingOption easing) {
        invalidate();
    }

    /**
     * The view less its padding and the extra offsets.
     */
    protected RectF area() {
        return new RectF(getPaddingLeft() + extraOffsets[0] * dp, getPaddingTop() + extraOffsets[1] * dp,
                getWidth() - getPaddingRight() - extraOffsets[2] * dp, getHeight() - getPaddingBottom() - extraOffsets[3] * dp);
    }

    /**
     * An enabled legend: a row of colour squares and labels along the top of area, which then
     * loses that strip.
     */
    protected void dibujarLeyenda(Canvas canvas, RectF area, List<String> nombres, List<Integer> colores) {
        if (!legend.isEnabled()) return;
        float alto = legend.getTextSize() * dp;
        texto.setTextSize(alto);
        texto.setColor(0xFF333333);
        texto.setTextAlign(Paint.Align.LEFT);
        float x = area.left;
        for (int i = 0; i < nombres.size(); i++) {
            if (nombres.get(i) == null || nombres.get(i).isEmpty()) continue;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(colores.get(i));
            canvas.drawRect(x, area.top, x + alto, area.top + alto, paint);
            x += alto * 1.3f;
            canvas.drawText(nombres.get(i), x, area.top + alto * 0.9f, texto);
            x += texto.measureText(nombres.get(i)) + legend.getXEntrySpace() * dp;
        }
        area.top += alto * 1.6f;
    }

    /**
     * Sets the text paint for the data's written values.
     */
    protected void textoDeValores(ChartData<?> data) {
        texto.setTextSize(data.getValueTextSize() * dp);
        texto.setColor(data.getValueTextColor());
        texto.setTypeface(data.getValueTypeface());
    }

    protected static String numero(float valor) {
        return new DecimalFormat("#,##0.##").format(valor);
    }
}
