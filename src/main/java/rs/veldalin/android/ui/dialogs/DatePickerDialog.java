/*
 * Supplies PickerDialog with a DatePicker and writes the chosen day into the result intent.
 */
package rs.veldalin.android.ui.dialogs;

import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;

import java.util.Locale;

/**
 * Asks for the reminder's day; sends it as "extra_date" (dd.MM.yyyy).
 */
public class DatePickerDialog extends PickerDialog {
    public static final String EXTRA_DATE = "extra_date";

    private DatePicker datePicker;

    @Override
    protected View createPicker() {
        datePicker = new DatePicker(getActivity());
        return datePicker;
    }

    @Override
    protected void putResult(Intent intent) {
        // DatePicker months count from zero, so month index 2 is written as 03; day and month are
        // padded to two digits and the year to four.
        intent.putExtra(EXTRA_DATE, String.format(Locale.US, "%02d.%02d.%04d",
                datePicker.getDayOfMonth(), datePicker.getMonth() + 1, datePicker.getYear()));
    }
}
