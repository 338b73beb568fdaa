// Stand-in for the SearchableSpinner library (com.toptoche.searchablespinnerlibrary): only the
// members this app calls. A plain Spinner that holds no choice until one is made: before the
// user (or the code) picks an item, getSelectedItem is null and the listener hears nothing.
// The title is the prompt of its list, which closes on a choice, so it has no positive button.
package com.toptoche.searchablespinnerlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

public class SearchableSpinner extends Spinner {

    private boolean elegido;
    private OnItemSelectedListener oyente;

    public SearchableSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTitle(String title) {
        setPrompt(title);
    }

    public void setPositiveButton(String text) {
    }

    @Override
    public Object getSelectedItem() {
        return elegido ? super.getSelectedItem() : null;
    }

    @Override
    public void setOnItemSelectedListener(final OnItemSelectedListener listener) {
        oyente = listener;
        super.setOnItemSelectedListener(listener == null ? null : new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (elegido) {
                    listener.onItemSelected(parent, view, position, id);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                listener.onNothingSelected(parent);
            }
        });
    }

    @Override
    public void setSelection(int position) {
        elegir(position);
        super.setSelection(position);
    }

    @Override
    public void setSelection(int position, boolean animate) {
        elegir(position);
        super.setSelection(position, animate);
    }

    /** Choosing the item already shown moves nothing, so the listener is told here. */
    private void elegir(int position) {
        boolean mismo = !elegido && position == getSelectedItemPosition();
        elegido = true;
        if (mismo && oyente != null) {
            oyente.onItemSelected(this, getSelectedView(), position, getItemIdAtPosition(position));
        }
    }
}
