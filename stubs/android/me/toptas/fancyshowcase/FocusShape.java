// Stand-in for FancyShowCaseView (me.toptas.fancyshowcase): only the members this app calls.
package me.toptas.fancyshowcase;

/** The shape of the clear spot cut around the focused view. */
public enum FocusShape {
    CIRCLE,
    ROUNDED_RECTANGLE
}
