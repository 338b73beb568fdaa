// Stand-in for MPAndroidChart's XAxis (com.github.mikephil.charting): only the members this app
// calls. The stand-in charts write its labels along the bottom (the left for horizontal bars), the
// one position the app asks for.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    public enum XAxisPosition { BOTTOM }

    public void setPosition(XAxisPosition position) {
    }
}
