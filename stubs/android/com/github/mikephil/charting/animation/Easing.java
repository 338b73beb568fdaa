// Stand-in for MPAndroidChart's Easing (com.github.mikephil.charting): only the members this app
// calls. The stand-in charts draw at once, so the easing names only what was asked for.
package com.github.mikephil.charting.animation;

public class Easing {

    public enum EasingOption {
        EaseInOutQuad
    }
}
