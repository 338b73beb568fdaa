// Stand-in for MPAndroidChart's Description (com.github.mikephil.charting): only the members this
// app calls. The app gives it no text; it is only switched off.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
