// Stand-in for FancyShowCaseView (me.toptas.fancyshowcase): only the members this app calls.
// A guided-tour step: a dimmed overlay over the activity's decor view with a clear spot around the
// focused view, showing either the title or the inflated custom layout. A touch on it hides it.
package me.toptas.fancyshowcase;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class FancyShowCaseView extends FrameLayout {

    private final Activity activity;
    private View focusView;
    private String title;
    private int titleStyle;
    private int titleGravity = Gravity.CENTER;
    private FocusShape focusShape = FocusShape.CIRCLE;
    private double focusCircleRadiusFactor = 1;
    private int roundRectRadius = 15;
    private int customViewRes;
    private OnViewInflateListener viewInflateListener;
    private Runnable dismissListener;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    private FancyShowCaseView(Activity activity) {
        super(activity);
        this.activity = activity;
        init();
    }

    private void init() {
        paint.setColor(0xDD335075);
        path.setFillType(Path.FillType.EVEN_ODD);
        setWillNotDraw(false);
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
    }

    void setDismissListener(Runnable dismissListener) {
        this.dismissListener = dismissListener;
    }

    /** Adds the overlay to the activity's window (on its UI thread) and fills it. */
    public void show() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getParent() != null) {
                    return;
                }
                removeAllViews();
                ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
                // The overlay is attached at once with no enter animation. The library reveals it
                // with a circular animation by default.
                decor.addView(FancyShowCaseView.this, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                if (customViewRes != 0) {
                    View view = LayoutInflater.from(activity).inflate(customViewRes, FancyShowCaseView.this, false);
                    addView(view);
                    if (viewInflateListener != null) {
                        viewInflateListener.onViewInflated(view);
                    }
                } else if (title != null) {
                    TextView text = new TextView(activity);
                    if (titleStyle != 0) {
                        text.setTextAppearance(activity, titleStyle);
                    } else {
                        text.setTextColor(Color.WHITE);
                        text.setTextSize(20);
                    }
                    text.setGravity(titleGravity);
                    int pad = (int) (24 * getResources().getDisplayMetrics().density);
                    text.setPadding(pad, pad, pad, pad);
                    text.setText(title);
                    addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                }
            }
        });
    }

    /** Removes the overlay; a queue it belongs to then shows its next one. */
    public void hide() {
        if (getParent() == null) {
            return;
        }
        ((ViewGroup) getParent()).removeView(this);
        Runnable listener = dismissListener;
        dismissListener = null;
        if (listener != null) {
            listener.run();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        path.reset();
        path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (focusView != null && focusView.getWidth() > 0 && focusView.isAttachedToWindow()) {
            int[] target = new int[2];
            int[] self = new int[2];
            focusView.getLocationInWindow(target);
            getLocationInWindow(self);
            float left = target[0] - self[0];
            float top = target[1] - self[1];
            float w = focusView.getWidth();
            float h = focusView.getHeight();
            if (focusShape == FocusShape.CIRCLE) {
                float radius = (float) (Math.hypot(w / 2, h / 2) * focusCircleRadiusFactor);
                path.addCircle(left + w / 2, top + h / 2, radius, Path.Direction.CW);
            } else {
                float grow = (float) ((focusCircleRadiusFactor - 1) * Math.min(w, h) / 2);
                path.addRoundRect(new RectF(left - grow, top - grow, left + w + grow, top + h + grow),
                        roundRectRadius, roundRectRadius, Path.Direction.CW);
            }
        }
        canvas.drawPath(path, paint);
    }

    public static class Builder {

        private final FancyShowCaseView view;

        public Builder(Activity activity) {
            view = new FancyShowCaseView(activity);
        }

        public Builder focusOn(View focusView) {
            view.focusView = focusView;
            return this;
        }

        public Builder title(String title) {
            view.title = title;
            return this;
        }

        public Builder titleStyle(int style, int titleGravity) {
            view.titleStyle = style;
            view.titleGravity = titleGravity;
            return this;
        }

        public Builder titleGravity(int titleGravity) {
            view.titleGravity = titleGravity;
            return this;
        }

        public Builder focusShape(FocusShape focusShape) {
            view.focusShape = focusShape;
            return this;
        }

        public Builder focusCircleRadiusFactor(double focusCircleRadiusFactor) {
            view.focusCircleRadiusFactor = focusCircleRadiusFactor;
            return this;
        }

        public Builder roundRectRadius(int roundRectRadius) {
            view.roundRectRadius = roundRectRadius;
            return this;
        }

        public Builder customView(int layoutResource, OnViewInflateListener listener) {
            view.customViewRes = layoutResource;
            view.viewInflateListener = listener;
            return this;
        }

        public FancyShowCaseView build() {
            return view;
        }
    }
}
