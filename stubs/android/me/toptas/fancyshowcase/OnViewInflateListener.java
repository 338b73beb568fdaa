// Stand-in for FancyShowCaseView (me.toptas.fancyshowcase): only the members this app calls.
package me.toptas.fancyshowcase;

import android.view.View;

/** Told the custom layout's root once it is inflated into the showcase, when the showcase is shown. */
public interface OnViewInflateListener {
    void onViewInflated(View view);
}
