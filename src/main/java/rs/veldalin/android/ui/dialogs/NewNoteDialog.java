/*
 * Collects a health note (pulse, heart rate, troubles, other and weight) in an alert dialog and
 * hands the typed text back to a target fragment. newInstance puts the prefill values and a
 * position into the arguments bundle. onCreateDialog then inflates the form, sets labels for the
 * current language, fills in the non-empty values from those arguments and wires up the buttons.
 * Confirm calls the target's onActivityResult with RESULT_OK, the five texts and the unchanged
 * position, then closes; Cancel closes with no callback. The target fragment must be set before
 * showing, because sendResult calls it without a check.
 */
package rs.veldalin.android.ui.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import rs.veldalin.android.VeldalinApplication;
import rs.veldalin.android.R;
import rs.veldalin.android.utils.misc.OnSingleClickListener;

public class NewNoteDialog extends DialogFragment {

    public static final String EXTRA_PULSE = "extra_pulse";
    public static final String EXTRA_HEARTH_RATE = "extra_hearth_rate";
    public static final String EXTRA_TROUBLE = "extra_trouble";
    public static final String EXTRA_OTHER = "extra_other";
    public static final String EXTRA_WEIGHT = "extra_weight";
    public static final String EXTRA_NOTEID = "extra_nodeid";
    public static final String EXTRA_POSITION = "extra_position";

    /**
     * popoulateFields reads these back from the arguments bundle, which outlives the process, so a
     * recreated dialog prefills what it was given.
     */
    private static String pulseValue;
    private static String heartRateValue;
    private static String troubleValue;
    private static String otherValue;
    private static String weightValue;
    private static String noteIdValue;
    private static int positionValue;

    private EditText pulse;
    private EditText hearthRate;
    private EditText trouble;
    private EditText other;
    private EditText weight;
    private TextView tvpulse;
    private TextView tvhearthRate;
    private TextView tvtrouble;
    private TextView tvother;
    private TextView tvweight;

    /**
     * Empty strings leave every field on its hint, and position -1 is sent back unchanged on
     * confirm.
     */
    public static NewNoteDialog newInstance() {
        return NewNoteDialog.newInstance("", "", "", "", "", -1);
    }

    /**
     * The static fields are shared by all instances and overwritten on each call; popoulateFields
     * reads the bundle instead, so each dialog shows the values it was created with.
     */
    public static NewNoteDialog newInstance(String pulse, String hearhRate, String trouble, String other, String weight, int position) {
        pulseValue = pulse;
        heartRateValue = hearhRate;
        troubleValue = trouble;
        otherValue = other;
        weightValue = weight;
        positionValue = position;
        Bundle args = new Bundle();
        args.putString(EXTRA_PULSE, pulse);
        args.putString(EXTRA_HEARTH_RATE, hearhRate);
        args.putString(EXTRA_TROUBLE, trouble);
        args.putString(EXTRA_OTHER, other);
        args.putString(EXTRA_WEIGHT, weight);
        args.putInt(EXTRA_POSITION, position);
        NewNoteDialog dialog = new NewNoteDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated with a null parent because the dialog's content view has none yet, so layout
        // params on the root view are not applied.
        final View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_new_note, null);

        pulse = view.findViewById(R.id.dialog_new_note_pulse);
        hearthRate = view.findViewById(R.id.dialog_new_note_hearthRate);
        trouble = view.findViewById(R.id.dialog_new_note_trouble);
        other = view.findViewById(R.id.dialog_new_note_other);
        weight = view.findViewById(R.id.dialog_new_note_weight);
        tvpulse = view.findViewById(R.id.tv_dialog_new_note_pulse);
        tvhearthRate = view.findViewById(R.id.tv_dialog_new_note_hearthRate);
        tvtrouble = view.findViewById(R.id.tv_dialog_new_note_trouble);
        tvother = view.findViewById(R.id.tv_dialog_new_note_other);
        tvweight = view.findViewById(R.id.tv_dialog_new_note_weight);
        TextView confirm = view.findViewById(R.id.dialog_new_note_confirm);
        TextView cancel = view.findViewById(R.id.dialog_new_note_cancel);

        // Serbian changes only the two button texts and English only the hints and field labels;
        // any other language keeps the layout's own text.
        if (VeldalinApplication.getLanguage() == VeldalinApplication.LANGUAGE_SERBIAN) {
            confirm.setText(R.string.confirm_sr);
            cancel.setText(R.string.cancel_sr);
        }

        if (VeldalinApplication.getLanguage() == VeldalinApplication.LANGUAGE_ENGLISH) {
            pulse.setHint(R.string.puls);
            hearthRate.setHint(R.string.hearthrate);
            trouble.setHint(R.string.troubles);
            other.setHint(R.string.others);
            weight.setHint(R.string.weight);
            tvpulse.setText(R.string.puls);
            tvhearthRate.setText(R.string.hearthrate);
            tvtrouble.setText(R.string.troubles);
            tvother.setText(R.string.others);
            tvweight.setText(R.string.weight);
        }

        // The result goes out before dismissing, so the target receives it while this dialog is
        // still open.
        confirm.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                sendResult();
                dismiss();
            }
        });
        // Cancel sends nothing, so the target sees no result at all rather than RESULT_CANCELED.
        cancel.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismiss();
            }
        });

        // Must run after the findViewById calls above, since it writes into those fields.
        popoulateFields();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view);
        return builder.create();
    }

    private void sendResult() {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_PULSE, pulse.getText().toString());
        intent.putExtra(EXTRA_HEARTH_RATE, hearthRate.getText().toString());
        intent.putExtra(EXTRA_TROUBLE, trouble.getText().toString());
        intent.putExtra(EXTRA_OTHER, other.getText().toString());
        intent.putExtra(EXTRA_WEIGHT, weight.getText().toString());
        // Taken from the arguments rather than positionValue, so a newInstance call made in
        // between cannot change which position this dialog reports.
        intent.putExtra(EXTRA_POSITION, getArguments().getInt(EXTRA_POSITION));
        // A null target fragment would throw here; the request code is whatever the caller
        // registered along with the target.
        getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
    }

    private void popoulateFields() {
        pulseValue = getArguments().getString(EXTRA_PULSE);
        heartRateValue = getArguments().getString(EXTRA_HEARTH_RATE);
        troubleValue = getArguments().getString(EXTRA_TROUBLE);
        otherValue = getArguments().getString(EXTRA_OTHER);
        weightValue = getArguments().getString(EXTRA_WEIGHT);
        // Each arguments string must be non-null, which holds for dialogs built by newInstance; an
        // empty value leaves the field blank with its hint showing.
        if (pulseValue.length() > 0) {
            pulse.setText(pulseValue);
        }
        if (heartRateValue.length() > 0) {
            hearthRate.setText(heartRateValue);
        }
        if (troubleValue.length() > 0) {
            trouble.setText(troubleValue);
        }
        if (otherValue.length() > 0) {
            other.setText(otherValue);
        }
        if (weightValue.length() > 0) {
            weight.setText(weightValue);
        }
    }
}
