// Stand-in for CounterFab (com.andremion.counterfab): only the members this app calls. A
// FloatingActionButton that draws its count in a small red circle at its top right corner; a
// count of 0 draws nothing.
package com.andremion.counterfab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;

public class CounterFab extends FloatingActionButton {

    private int count;
    private final Paint circulo = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint texto = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CounterFab(Context context, AttributeSet attrs) {
        super(context, attrs);
        circulo.setColor(Color.rgb(0xC6, 0x28, 0x28));
        texto.setColor(Color.WHITE);
        texto.setTextAlign(Paint.Align.CENTER);
        texto.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (count > 0) {
            float radio = texto.getTextSize();
            canvas.drawCircle(getWidth() - radio, radio, radio, circulo);
            canvas.drawText(String.valueOf(count), getWidth() - radio, radio - (texto.ascent() + texto.descent()) / 2, texto);
        }
    }
}
