/*
 * Supplies PickerDialog with a 24-hour TimePicker and writes the chosen time into the result
 * intent in three forms.
 */
package rs.veldalin.android.ui.dialogs;

import android.content.Intent;
import android.view.View;
import android.widget.TimePicker;

import java.util.Locale;

/**
 * Asks for the reminder's time of day; sends "extra_time" (HH:mm), "extra_hour" and "extra_minute".
 */
public class TimePickerDialog extends PickerDialog {
    public static final String EXTRA_TIME = "extra_time";
    public static final String EXTRA_HOUR = "extra_hour";
    public static final String EXTRA_MINUTE = "extra_minute";

    private TimePicker timePicker;

    @Override
    protected View createPicker() {
        timePicker = new TimePicker(getActivity());
        timePicker.setIs24HourView(true);
        return timePicker;
    }

    @Override
    protected void putResult(Intent intent) {
        int hour = timePicker.getCurrentHour();
        int minute = timePicker.getCurrentMinute();
        // Zero-padded, so hour 9 and minute 5 give "09:05".
        intent.putExtra(EXTRA_TIME, String.format(Locale.US, "%02d:%02d", hour, minute));
        // Hour and minute also go as unpadded strings, not ints, so a reader must parse them; 9
        // and 5 give "9" and "5".
        intent.putExtra(EXTRA_HOUR, String.valueOf(hour));
        intent.putExtra(EXTRA_MINUTE, String.valueOf(minute));
    }
}
