// Stand-in for SublimePicker (com.appeaser.sublimepickerlibrary): only the members this app calls.
// Only the recurrence option type: this stand-in picks dates, never a recurrence.
package com.appeaser.sublimepickerlibrary.recurrencepicker;

public class SublimeRecurrencePicker {

    public enum RecurrenceOption {
        DOES_NOT_REPEAT
    }
}
