// Stand-in for SublimePicker (com.appeaser.sublimepickerlibrary): only the members this app calls.
// The date or date range that the picker hands back.
package com.appeaser.sublimepickerlibrary.datepicker;

import java.util.Calendar;

public class SelectedDate {

    private final Calendar startDate;
    private final Calendar endDate;

    public SelectedDate(Calendar startDate, Calendar endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
    }

    public Calendar getStartDate() {
        return startDate;
    }

    public Calendar getEndDate() {
        return endDate;
    }
}
