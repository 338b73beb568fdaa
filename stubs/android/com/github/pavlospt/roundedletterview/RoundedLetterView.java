// Stand-in for RoundedLetterView (com.github.pavlospt.roundedletterview): only the members this app calls.
// A circle with a short title centered in it.
package com.github.pavlospt.roundedletterview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class RoundedLetterView extends TextView {

    public RoundedLetterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable circulo = new GradientDrawable();
        circulo.setShape(GradientDrawable.OVAL);
        circulo.setColor(0xFF1565C0);
        setBackground(circulo);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
    }

    public void setTitleText(String title) {
        setText(title);
    }

    public String getTitleText() {
        return getText().toString();
    }
}
