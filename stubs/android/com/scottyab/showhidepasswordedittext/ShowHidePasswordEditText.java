// Stand-in for the ShowHidePasswordEditText library (com.scottyab.showhidepasswordedittext): only the members this app calls.
// A password field: the text is masked, and a touch on the eye icon at its end shows or hides it.
package com.scottyab.showhidepasswordedittext;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ShowHidePasswordEditText extends AppCompatEditText {

    private boolean visible = false;

    public ShowHidePasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setTransformationMethod(PasswordTransformationMethod.getInstance());
        setCompoundDrawablesWithIntrinsicBounds(null, null,
                getResources().getDrawable(android.R.drawable.ic_menu_view), null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable eye = getCompoundDrawables()[2];
        if (eye != null && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() >= getWidth() - getPaddingRight() - eye.getBounds().width()) {
            visible = !visible;
            int cursor = getSelectionEnd();
            setTransformationMethod(visible ? null : PasswordTransformationMethod.getInstance());
            if (cursor >= 0) {
                setSelection(cursor);
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
