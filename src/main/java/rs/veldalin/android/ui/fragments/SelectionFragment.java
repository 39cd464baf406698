/*
 * Shows a language choice and a login-type choice as two pairs of radio buttons whose exclusivity
 * is kept by hand, shading the chosen row gray. The starting state comes from the language and
 * login type stored in VeldalinApplication. Checking a language button switches languageManager at
 * once and reloads every label, so the screen changes language before anything is stored. Proceed
 * then writes both choices, opens the doctor or individual main screen, and finishes the host
 * activity so Back does not return here.
 */
package rs.veldalin.android.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import rs.veldalin.android.VeldalinApplication;
import rs.veldalin.android.R;
import rs.veldalin.android.ui.activities.MainScreenDoctorActivity;
import rs.veldalin.android.ui.activities.MainScreenIndividualActivity;
import rs.veldalin.android.utils.misc.OnSingleClickListener;

/**
 * Lets the user pick a language (English or Serbian) and a login type (doctor or individual). The
 * choices are stored in VeldalinApplication only when Proceed is tapped.
 */
public class SelectionFragment extends Fragment {

    /**
     * The buttons of each pair are not grouped, so the label clicks and checked-change listeners
     * below uncheck the partner button to keep one button checked per pair.
     */
    private RadioButton rbEnglish;
    private RadioButton rbSerbian;
    private RadioButton rbDoctor;
    private RadioButton rbIndividual;

    private TextView proceedTextView;
    private TextView langTextView;
    private TextView loginTextView;
    private TextView englishTextView;
    private TextView serbianTextView;
    private TextView doctorTextView;
    private TextView individualTextView;

    /**
     * Row containers that mark the current pick: the checked row is set to gray and the other row
     * is set to white when the choice changes.
     */
    private RelativeLayout englishRelativeLayout;
    private RelativeLayout serbianRelativeLayout;
    private RelativeLayout doctorRelativeLayout;
    private RelativeLayout individualRelativeLayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to container, because the fragment manager adds the returned
        // view itself.
        View view = inflater.inflate(R.layout.fragment_selection, container, false);
        rbEnglish = view.findViewById(R.id.fragment_selection_rbEnglish);
        rbSerbian = view.findViewById(R.id.fragment_selection_rbSerbian);
        rbDoctor = view.findViewById(R.id.fragment_selection_rbDoctor);
        rbIndividual = view.findViewById(R.id.fragment_selection_rbIndividual);

        proceedTextView = view.findViewById(R.id.fragment_selection_proceed);
        langTextView = view.findViewById(R.id.fragment_selection_langText);
        loginTextView = view.findViewById(R.id.fragment_selection_loginText);
        englishTextView = view.findViewById(R.id.fragment_selection_englishText);
        serbianTextView = view.findViewById(R.id.fragment_selection_serbianText);
        doctorTextView = view.findViewById(R.id.fragment_selection_doctorText);
        individualTextView = view.findViewById(R.id.fragment_selection_individualText);

        englishRelativeLayout = view.findViewById(R.id.fragment_selection_englishLayout);
        serbianRelativeLayout = view.findViewById(R.id.fragment_selection_serbianLayout);
        doctorRelativeLayout = view.findViewById(R.id.fragment_selection_doctorLayout);
        individualRelativeLayout = view.findViewById(R.id.fragment_selection_individualLayout);

        // Label taps mirror a tap on the radio button. setChecked(true) fires the checked-change
        // listener only when the state actually changes, so the listener handles shading and
        // language, and tapping an already-checked label does nothing.
        englishTextView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                rbEnglish.setChecked(true);
                rbSerbian.setChecked(false);
            }
        });

        serbianTextView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                rbSerbian.setChecked(true);
                rbEnglish.setChecked(false);
            }
        });

        doctorTextView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                rbDoctor.setChecked(true);
                rbIndividual.setChecked(false);
            }
        });

        individualTextView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                rbIndividual.setChecked(true);
                rbDoctor.setChecked(false);

            }
        });

        // The listeners are installed inside setCheckedUnchecked after the stored state is
        // applied, so restoring that state does not call languageManager or refreshTextViews.
        setCheckedUnchecked();
        return view;
    }

    /**
     * Defaults to English and doctor, then overrides only for LANGUAGE_SERBIAN and
     * LOGGED_IN_AS_INDIVIDUAL; any other stored value keeps the default. For example, stored
     * Serbian and individual leave rbSerbian and rbIndividual checked, with their rows gray.
     */
    private void setCheckedUnchecked() {
        rbEnglish.setChecked(true);
        rbDoctor.setChecked(true);
        if (VeldalinApplication.getLanguage() == VeldalinApplication.LANGUAGE_SERBIAN) {
            rbEnglish.setChecked(false);
            rbSerbian.setChecked(true);
        }
        if (VeldalinApplication.getLoginType() == VeldalinApplication.LOGGED_IN_AS_INDIVIDUAL) {
            rbDoctor.setChecked(false);
            rbIndividual.setChecked(true);
        }
        // Acts only on the checked event; the partner's unchecked event is ignored, so each switch
        // runs once. Setting languageManager to "en" before refreshTextViews makes the labels load
        // in the new language.
        rbEnglish.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    rbSerbian.setChecked(false);
                    serbianRelativeLayout.setBackgroundResource(android.R.color.white);
                    englishRelativeLayout.setBackgroundResource(R.color.gray);
                    VeldalinApplication.languageManager.setLanguage("en");
                    refreshTextViews();
                }
            }
        });
        (rbSerbian.isChecked() ? serbianRelativeLayout : englishRelativeLayout).setBackgroundResource(R.color.gray);

        rbSerbian.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    rbEnglish.setChecked(false);
                    englishRelativeLayout.setBackgroundResource(android.R.color.white);
                    serbianRelativeLayout.setBackgroundResource(R.color.gray);
                    VeldalinApplication.languageManager.setLanguage("sr");
                    refreshTextViews();
                }
            }
        });

        // Login type does not change languageManager. The doctor and individual listeners only
        // swap which row is gray; the doctor one also reloads the labels.
        rbDoctor.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    rbIndividual.setChecked(false);
                    individualRelativeLayout.setBackgroundResource(android.R.color.white);
                    doctorRelativeLayout.setBackgroundResource(R.color.gray);
                    refreshTextViews();
                }
            }
        });
        (rbIndividual.isChecked() ? individualRelativeLayout : doctorRelativeLayout).setBackgroundResource(R.color.gray);

        rbIndividual.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    rbDoctor.setChecked(false);
                    doctorRelativeLayout.setBackgroundResource(android.R.color.white);
                    individualRelativeLayout.setBackgroundResource(R.color.gray);
                }
            }
        });

        // Anything not individual counts as doctor, and anything not Serbian counts as English, so
        // both values are always written. The login type is stored before it is read back below to
        // choose the activity.
        proceedTextView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (rbIndividual.isChecked())
                    VeldalinApplication.setLoginType(VeldalinApplication.LOGGED_IN_AS_INDIVIDUAL);
                else
                    VeldalinApplication.setLoginType(VeldalinApplication.LOGGED_IN_AS_DOCTOR);

                if (rbSerbian.isChecked())
                    VeldalinApplication.setLanguage(VeldalinApplication.LANGUAGE_SERBIAN);
                else
                    VeldalinApplication.setLanguage(VeldalinApplication.LANGUAGE_ENGLISH);

                // Branches on the value just stored. finish() removes the host activity, so the
                // selection screen is not left on the back stack.
                if (VeldalinApplication.getLoginType() == VeldalinApplication.LOGGED_IN_AS_DOCTOR) {
                    Intent intentDoc = new Intent(getActivity(), MainScreenDoctorActivity.class);
                    startActivity(intentDoc);
                    getActivity().finish();
                } else {
                    Intent intentIndiv = new Intent(getActivity(), MainScreenIndividualActivity.class);
                    startActivity(intentIndiv);
                    getActivity().finish();
                }
            }
        });
    }

    /**
     * Reads every label again from string resources, so after languageManager changes the language
     * the visible text follows without rebuilding the view.
     */
    private void refreshTextViews() {
        proceedTextView.setText(R.string.proceed);
        langTextView.setText(R.string.choose_your_language);
        loginTextView.setText(R.string.login_as);
        englishTextView.setText(R.string.english);
        serbianTextView.setText(R.string.serbian);
        doctorTextView.setText(R.string.doctor);
        individualTextView.setText(R.string.individual);
    }
}
