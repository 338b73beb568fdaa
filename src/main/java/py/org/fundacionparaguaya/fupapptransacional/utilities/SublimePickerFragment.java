/*
 * Shows a SublimePicker inside a DialogFragment. elegirRango builds date-range options, stores
 * them in the arguments under "SUBLIME_OPTIONS", sets the callback and shows the dialog.
 * onCreateView then inflates the picker, reads those options back, and forwards the picker's
 * cancel or set event to the Callback before dismissing. The callback lives only in a field, not
 * in the arguments, so a fragment the system recreates has none and just closes on either event.
 */
package py.org.fundacionparaguaya.fupapptransacional.utilities;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.appeaser.sublimepickerlibrary.SublimePicker;
import com.appeaser.sublimepickerlibrary.datepicker.SelectedDate;
import com.appeaser.sublimepickerlibrary.helpers.SublimeListenerAdapter;
import com.appeaser.sublimepickerlibrary.helpers.SublimeOptions;
import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker;

import py.org.fundacionparaguaya.fupapptransacional.R;

/**
 * Dialogo con el selector de fechas. Las opciones llegan en el argumento "SUBLIME_OPTIONS" y lo
 * elegido va al Callback; el dialogo se cierra al aceptar o cancelar.
 */
public class SublimePickerFragment extends DialogFragment {

    public interface Callback {
        void onCancelled();

        void onDateTimeRecurrenceSet(SelectedDate selectedDate, int hourOfDay, int minute,
                                     SublimeRecurrencePicker.RecurrenceOption recurrenceOption,
                                     String recurrenceRule);
    }

    /**
     * Null until setCallback runs, and every use checks for null.
     */
    private Callback mCallback;

    /** Abre en la activity el selector de un rango de fechas; lo elegido va al callback. */
    public static void elegirRango(AppCompatActivity activity, Callback callback) {
        SublimePickerFragment pickerFrag = new SublimePickerFragment();
        // Set before show so it is already in place when onCreateView wires the picker.
        pickerFrag.setCallback(callback);
        Bundle bundle = new Bundle();
        bundle.putParcelable("SUBLIME_OPTIONS", new SublimeOptions()
                .setPickerToShow(SublimeOptions.Picker.DATE_PICKER)
                .setCanPickDateRange(true));
        pickerFrag.setArguments(bundle);
        // Theme 0 keeps the default dialog theme, and STYLE_NO_TITLE drops the title bar.
        pickerFrag.setStyle(STYLE_NO_TITLE, 0);
        pickerFrag.show(activity.getSupportFragmentManager(), "SUBLIME_PICKER");
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SublimePicker picker = (SublimePicker) inflater.inflate(R.layout.sublime_picker, container, false);
        // Without arguments, options stays null and is handed to initializePicker as is.
        SublimeOptions options = getArguments() != null ? (SublimeOptions) getArguments().getParcelable("SUBLIME_OPTIONS") : null;
        picker.initializePicker(options, new SublimeListenerAdapter() {
            @Override
            public void onCancelled() {
                if (mCallback != null) {
                    mCallback.onCancelled();
                }
                // Dismiss runs even without a callback, so the dialog always closes on cancel.
                dismiss();
            }

            @Override
            public void onDateTimeRecurrenceSet(SublimePicker sublimeMaterialPicker, SelectedDate selectedDate,
                                                int hourOfDay, int minute,
                                                SublimeRecurrencePicker.RecurrenceOption recurrenceOption,
                                                String recurrenceRule) {
                if (mCallback != null) {
                    // The picker instance is dropped; hour, minute and recurrence values are
                    // passed on as the picker gives them, though elegirRango asks only for dates.
                    mCallback.onDateTimeRecurrenceSet(selectedDate, hourOfDay, minute, recurrenceOption, recurrenceRule);
                }
                dismiss();
            }
        });
        return picker;
    }
}
