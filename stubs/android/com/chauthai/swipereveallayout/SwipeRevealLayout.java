// Stand-in for SwipeRevealLayout (com.chauthai.swipereveallayout): the real view hides its first
// child (the actions) under the second and shows it on a swipe. This one lays both out side by
// side as a LinearLayout, so the actions are always in reach.
package com.chauthai.swipereveallayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class SwipeRevealLayout extends LinearLayout {

    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
