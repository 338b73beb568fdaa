// Stand-in for SublimePicker (com.appeaser.sublimepickerlibrary): only the members this app calls.
// A date picker for the first day and, when a range may be picked, one for the last day, each
// within the allowed days, with cancel and OK buttons that tell the listener. The last day is
// not held to come after the first.
package com.appeaser.sublimepickerlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import com.appeaser.sublimepickerlibrary.datepicker.SelectedDate;
import com.appeaser.sublimepickerlibrary.helpers.SublimeListenerAdapter;
import com.appeaser.sublimepickerlibrary.helpers.SublimeOptions;
import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class SublimePicker extends LinearLayout {

    public SublimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void initializePicker(SublimeOptions options, final SublimeListenerAdapter listener) {
        removeAllViews();
        final SublimeOptions o = options != null ? options : new SublimeOptions();
        // Each day gets its own platform DatePicker stacked in the view, unlike the library's own
        // calendar, which picks a range within a single view.
        final DatePicker desde = agregarFecha(o, o.getStartDate());
        final DatePicker hasta = agregarFecha(o, o.getEndDate());
        hasta.setVisibility(o.canPickDateRange() ? VISIBLE : GONE);

        LinearLayout botones = new LinearLayout(getContext());
        Button cancelar = new Button(getContext());
        cancelar.setText(android.R.string.cancel);
        cancelar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCancelled();
            }
        });
        Button aceptar = new Button(getContext());
        aceptar.setText(android.R.string.ok);
        aceptar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar inicio = fecha(desde);
                Calendar fin = o.canPickDateRange() ? fecha(hasta) : inicio;
                // This stub never shows a time or recurrence picker, unlike the library, which can
                // also offer them. So the listener always gets -1 for hour and minute,
                // DOES_NOT_REPEAT and a null rule.
                listener.onDateTimeRecurrenceSet(SublimePicker.this, new SelectedDate(inicio, fin), -1, -1,
                        SublimeRecurrencePicker.RecurrenceOption.DOES_NOT_REPEAT, null);
            }
        });
        botones.addView(cancelar);
        botones.addView(aceptar);
        addView(botones);
    }

    private DatePicker agregarFecha(SublimeOptions o, Calendar dia) {
        DatePicker picker = new DatePicker(getContext());
        if (o.getMinDate() != Long.MIN_VALUE) {
            picker.setMinDate(o.getMinDate());
        }
        if (o.getMaxDate() != Long.MIN_VALUE) {
            picker.setMaxDate(o.getMaxDate());
        }
        picker.updateDate(dia.get(Calendar.YEAR), dia.get(Calendar.MONTH), dia.get(Calendar.DAY_OF_MONTH));
        addView(picker);
        return picker;
    }

    private static Calendar fecha(DatePicker picker) {
        return new GregorianCalendar(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
    }
}
