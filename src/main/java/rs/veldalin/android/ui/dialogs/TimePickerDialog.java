package rs.veldalin.android.ui.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.widget.TimePicker;

import java.util.Locale;

import rs.veldalin.android.R;

/**
 * Asks for the reminder's time of day. OK sends "extra_time" (HH:mm), "extra_hour" and
 * "extra_minute" to the target fragment; Cancel sends RESULT_CANCELED.
 */
public class TimePickerDialog extends DialogFragment {
    public static final String EXTRA_TIME = "extra_time";
    public static final String EXTRA_HOUR = "extra_hour";
    public static final String EXTRA_MINUTE = "extra_minute";

    private TimePicker timePicker;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        timePicker = new TimePicker(getActivity());
        timePicker.setIs24HourView(true);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(timePicker);
        builder.setTitle(R.string.reminder);
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                sendResultBack(Activity.RESULT_CANCELED);
            }
        });
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                sendResultBack(Activity.RESULT_OK);
            }
        });
        return builder.create();
    }

    private void sendResultBack(int result) {
        int hour = timePicker.getCurrentHour();
        int minute = timePicker.getCurrentMinute();
        Intent i = new Intent();
        i.putExtra(EXTRA_TIME, String.format(Locale.US, "%02d:%02d", hour, minute));
        i.putExtra(EXTRA_HOUR, String.valueOf(hour));
        i.putExtra(EXTRA_MINUTE, String.valueOf(minute));
        getTargetFragment().onActivityResult(getTargetRequestCode(), result, i);
    }
}
