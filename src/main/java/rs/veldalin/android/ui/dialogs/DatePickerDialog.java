package rs.veldalin.android.ui.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;

import java.util.Locale;

import rs.veldalin.android.R;

/**
 * Asks for the reminder's day. OK sends the picked date as "extra_date" (dd.MM.yyyy) to the target
 * fragment; Cancel sends RESULT_CANCELED.
 */
public class DatePickerDialog extends DialogFragment {
    public static final String EXTRA_DATE = "extra_date";

    private DatePicker datePicker;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        datePicker = new DatePicker(getActivity());

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(datePicker);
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
        Intent i = new Intent();
        i.putExtra(EXTRA_DATE, String.format(Locale.US, "%02d.%02d.%04d",
                datePicker.getDayOfMonth(), datePicker.getMonth() + 1, datePicker.getYear()));
        getTargetFragment().onActivityResult(getTargetRequestCode(), result, i);
    }
}
