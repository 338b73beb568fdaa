// Stand-in for SublimePicker (com.appeaser.sublimepickerlibrary): only the members this app calls.
// What the picker shows: the first and last day it allows (Long.MIN_VALUE: no limit), whether a
// range may be picked, and the dates it starts with. The date picker is the only one it has.
package com.appeaser.sublimepickerlibrary.helpers;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Calendar;

public class SublimeOptions implements Parcelable {

    public enum Picker {
        DATE_PICKER
    }

    public static final int ACTIVATE_DATE_PICKER = 0x01;

    private long minDate = Long.MIN_VALUE;
    private long maxDate = Long.MIN_VALUE;
    private boolean canPickDateRange;
    private Calendar startDate;
    private Calendar endDate;

    public SublimeOptions() {
    }

    public SublimeOptions setPickerToShow(Picker picker) {
        return this;
    }

    public SublimeOptions setDisplayOptions(int displayOptions) {
        return this;
    }

    public SublimeOptions setDateRange(long minDate, long maxDate) {
        this.minDate = minDate;
        this.maxDate = maxDate;
        return this;
    }

    public SublimeOptions setCanPickDateRange(boolean canPickDateRange) {
        this.canPickDateRange = canPickDateRange;
        return this;
    }

    public SublimeOptions setDateParams(Calendar startDate, Calendar endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        return this;
    }

    public long getMinDate() {
        return minDate;
    }

    public long getMaxDate() {
        return maxDate;
    }

    public boolean canPickDateRange() {
        return canPickDateRange;
    }

    /** The first selected day: the given one, else today. */
    public Calendar getStartDate() {
        return startDate != null ? startDate : Calendar.getInstance();
    }

    /** The last selected day: the given one, else the first. */
    public Calendar getEndDate() {
        return endDate != null ? endDate : getStartDate();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeLong(minDate);
        out.writeLong(maxDate);
        out.writeInt(canPickDateRange ? 1 : 0);
        out.writeSerializable(startDate);
        out.writeSerializable(endDate);
    }

    public static final Creator<SublimeOptions> CREATOR = new Creator<SublimeOptions>() {
        @Override
        public SublimeOptions createFromParcel(Parcel in) {
            SublimeOptions o = new SublimeOptions();
            o.minDate = in.readLong();
            o.maxDate = in.readLong();
            o.canPickDateRange = in.readInt() == 1;
            o.startDate = (Calendar) in.readSerializable();
            o.endDate = (Calendar) in.readSerializable();
            return o;
        }

        @Override
        public SublimeOptions[] newArray(int size) {
            return new SublimeOptions[size];
        }
    };
}
