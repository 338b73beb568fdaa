// Stand-in for the SearchableSpinner library (com.toptoche.searchablespinnerlibrary): only the members this app calls.
// A plain spinner over the given adapter: the title is the prompt of its list, which closes on a
// choice, so the positive button's text is only kept.
package com.toptoche.searchablespinnerlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

public class SearchableSpinner extends Spinner {

    private String positiveButton;

    public SearchableSpinner(Context context) {
        super(context);
    }

    public SearchableSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchableSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTitle(String title) {
        setPrompt(title);
    }

    public void setPositiveButton(String text) {
        positiveButton = text;
    }
}
