// Stand-in for SearchableSpinner (com.toptoche.searchablespinnerlibrary): only the members this app calls.
// A spinner that shows its adapter's items in a dialog list; the app only uses Spinner's own members.
package com.toptoche.searchablespinnerlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

public class SearchableSpinner extends Spinner {

    public SearchableSpinner(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.spinnerStyle, Spinner.MODE_DIALOG);
    }
}
