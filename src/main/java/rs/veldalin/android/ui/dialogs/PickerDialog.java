/*
 * Builds an alert dialog around the view that a subclass makes in createPicker and reports the
 * outcome to its target fragment. Either button calls sendResultBack. That method first lets the
 * subclass fill an intent through putResult. It then calls the target's onActivityResult directly
 * with the target request code, so Cancel also carries the picked value.
 */
package rs.veldalin.android.ui.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.View;

import rs.veldalin.android.R;

/**
 * Shows the picker that createPicker builds with Cancel and OK, in the manner of TextDialog. OK
 * sends RESULT_OK and Cancel RESULT_CANCELED to the target fragment, with the extras putResult adds.
 */
public abstract class PickerDialog extends DialogFragment {

    protected abstract View createPicker();

    protected abstract void putResult(Intent intent);

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // createPicker runs here, before any button can call putResult, so a subclass may keep the
        // picker in a field and read it later.
        builder.setView(createPicker());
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
        putResult(i);
        // Requires setTargetFragment to have been called before the dialog is shown, since the
        // result goes straight to that fragment and not through the activity.
        getTargetFragment().onActivityResult(getTargetRequestCode(), result, i);
    }
}
