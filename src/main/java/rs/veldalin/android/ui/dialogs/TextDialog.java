/*
 * Asks for reminder text, with a checkbox for repeating every 24 hours, and reports the choice to
 * the target fragment through onActivityResult with request code 2. OK sends RESULT_OK with the
 * typed text, and Cancel sends RESULT_CANCELED. Both send the checkbox state as "yes" or "no".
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
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import rs.veldalin.android.VeldalinApplication;
import rs.veldalin.android.R;

public class TextDialog extends DialogFragment {
    public static final String EXTRA_CHECK = "extra_check";
    public static final String EXTRA_TEXT = "extra_text";

    CheckBox checkBox;
    /**
     * Only the OK handler sets this, so a Cancel result carries a null text extra.
     */
    private String text;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_text, null);
        final EditText editText = view.findViewById(R.id.dialog_text_editText);
        // checkBox is kept as a field because sendResultBack reads it after onCreateDialog
        // returns.
        checkBox = view.findViewById(R.id.dialog_text_Checkbox);
        if (VeldalinApplication.getLanguage() == VeldalinApplication.LANGUAGE_ENGLISH) {
            checkBox.setText("Repeat every 24 hour");
        } else {
            checkBox.setText("Ponovi svaka 24 sata");
        }
        builder.setView(view);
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
                text = editText.getText().toString();
                sendResultBack(Activity.RESULT_OK);
            }
        });
        return builder.create();
    }

    private void sendResultBack(int result) {
        Intent i = new Intent();
        if (checkBox.isChecked()) {
            i.putExtra(EXTRA_CHECK, "yes");
        } else {
            i.putExtra(EXTRA_CHECK, "no");
        }
        i.putExtra(EXTRA_TEXT, text);
        // The request code is fixed at 2, not taken from getTargetRequestCode, so the target must
        // handle code 2; a null target fragment would throw here.
        getTargetFragment().onActivityResult(2, result, i);
    }

}
