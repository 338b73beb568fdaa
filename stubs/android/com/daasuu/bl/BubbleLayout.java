// Stand-in for the BubbleLayout library (com.daasuu.bl): only the members this app calls.
// A FrameLayout drawn as a white speech bubble whose arrow points up from its top-left edge.
package com.daasuu.bl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BubbleLayout extends FrameLayout {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final float arrow;
    private final float corner;

    public BubbleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // Arrow and corner size are fixed at 8dp, the colour at white and the arrow on the top
        // edge; the library's BubbleLayout reads these from its XML attributes.
        arrow = 8 * density;
        corner = 8 * density;
        paint.setColor(Color.WHITE);
        paint.setShadowLayer(2 * density, 0, density, 0x40000000);
        setWillNotDraw(false);
        int pad = (int) (4 * density);
        setPadding(pad + getPaddingLeft(), pad + (int) arrow + getPaddingTop(),
                pad + getPaddingRight(), pad + getPaddingBottom());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        path.reset();
        path.addRoundRect(new RectF(0, arrow, w, h), corner, corner, Path.Direction.CW);
        path.moveTo(corner + arrow, 0);
        path.lineTo(corner + 2 * arrow, arrow + 1);
        path.lineTo(corner, arrow + 1);
        path.close();
        canvas.drawPath(path, paint);
        super.onDraw(canvas);
    }
}
