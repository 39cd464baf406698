/*
 * Estimates cardiovascular risk as a whole-number percentage from gender, smoking status, age,
 * blood pressure and total cholesterol. Two pairs of radio buttons, kept exclusive by
 * setCheckedUnchecked, supply the gender and smoking flags, and three text fields supply the
 * numbers. On each tap of the calculate button the flags are read afresh, the fields are parsed
 * into members of this class, and all five values go to Calculator.calculateRisk, whose result
 * replaces the placeholder text. The numeric values carry over from one tap to the next.
 */
package rs.veldalin.android.ui.fragments.individual;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import rs.veldalin.android.VeldalinApplication;
import rs.veldalin.android.R;
import rs.veldalin.android.utils.misc.Calculator;
import rs.veldalin.android.utils.misc.FontUtil;
import rs.veldalin.android.utils.misc.OnSingleClickListener;

/**
 * Fragment that allows users to calculate their cardiovascular risk depending on their age, gender, smoking,
 * pressure and cholesterol.
 */
public class CalculateFragment extends Fragment{

    private int numPol = 0; //1 - Zenski, 0 - Muski
    private int numPusac = 0; //1 - Pusac, 0 - Nepusac
    /**
     * Age, pressure and cholesterol start at 0 and are only overwritten by a successful parse.
     * Example: calculate with age 55, then clear the age field and tap again, and 55 is still
     * sent.
     */
    private int numStarost;
    private int numPritisak;
    private float numHolesterol;
    private int risc;

    private RadioButton rbMuski, rbZenski, rbPusacNe, rbPusacDa;
    private EditText starost, ukupniHolesterol, pritisak;
    private TextView rizik;
    private TextView calculateButton, backIcon, title;

    Calculator calculator;

    /**
     * Android re-creates fragments through a public no-argument constructor, so the calculator
     * built here exists on every instance before the first tap.
     */
    public CalculateFragment(){
        calculator = new Calculator();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_calculate, container, false);

        //Initialize RadioButtons for Gender
        rbMuski = view.findViewById(R.id.fragment_calculate_rbMuski);
        rbZenski = view.findViewById(R.id.fragment_calculate_rbZenski);

        //Initialize RadioButtons for Smoking
        rbPusacNe = view.findViewById(R.id.fragment_calculate_rbPusacNe);
        rbPusacDa = view.findViewById(R.id.fragment_calculate_rbPusacDa);

        //Initialize EditTexts where user has to enter numeric values
        starost = view.findViewById(R.id.fragment_calculate_starost);
        pritisak = view.findViewById(R.id.fragment_calculate_pritisak);
        ukupniHolesterol = view.findViewById(R.id.fragment_calculate_ukupniHolesterol);

        //Initialize TextView where result will be shown
        rizik = view.findViewById(R.id.fragment_calculate_rizik);

        calculateButton = view.findViewById(R.id.fragment_calculate_calculateButton);

        //Setup back icon
        backIcon = view.findViewById(R.id.fragment_calculate_backIcon);
        setupBackIcon();

        // Placeholder shown until the first calculation replaces it.
        rizik.setText(R.string.procenat);

        title = view.findViewById(R.id.fragment_calculate_title);
        //changes title and calculate button if user changes language
        if(VeldalinApplication.getLanguage() == VeldalinApplication.LANGUAGE_SERBIAN){
            title.setText(R.string.calculate_cardiovascular_risk_sr);
            calculateButton.setText(R.string.calculate_sr);
        }

        //Setup gender, smoking
        setCheckedUnchecked();

        //OnCLickListener for button that starts calculation
        calculateButton.setOnClickListener(new OnSingleClickListener() {
            // Radio state is read on every tap, so the gender and smoking flags always follow the
            // current selection, unlike the numeric fields.
            @Override
            public void onSingleClick(View v) {
                //Get what radioButton for gender is chosen (1 - female, 0 - male)
                if(rbZenski.isChecked()){
                    numPol = 1;
                } else {
                    numPol = 0;
                }
                //get if user is smoker or not (1 - smoker, 0 - nonsmoker)
                if(rbPusacDa.isChecked()){
                    numPusac = 1;
                } else {
                    numPusac = 0;
                }

                //get users data from EditTexts, invalid input keeps the previous value
                try {
                    // Integer.parseInt rejects an empty field or a decimal such as 55.5, and the
                    // swallowed exception leaves the old age.
                    numStarost = Integer.parseInt(starost.getText().toString());
                } catch (NumberFormatException nfe){
                }
                try {
                    // Same rule for pressure: a value like 120 parses, while 120.5 or an empty
                    // field keeps the previous one.
                    numPritisak = Integer.parseInt(pritisak.getText().toString());
                } catch (NumberFormatException nfe){
                }
                try {
                    // Float.parseFloat accepts decimals such as 5.2, so cholesterol may be
                    // fractional while age and pressure must be whole numbers.
                    numHolesterol = Float.parseFloat(ukupniHolesterol.getText().toString());
                } catch (NumberFormatException nfe){
                }

                //calculates risk
                risc = calculator.calculateRisk(numStarost, numPritisak, numHolesterol, numPusac, numPol);
                // calculateRisk receives age, pressure, cholesterol, smoking flag and gender flag
                // in that order; a result of 7 is shown as 7%.
                rizik.setText(String.valueOf(risc)+"%");
            }
        });

        return view;
    }

    private void setupBackIcon(){
        // Draws the bars glyph with the Font Awesome typeface; a tap finishes the host activity.
        backIcon.setTypeface(FontUtil.getFontAwesomeTypeface(getActivity()));
        backIcon.setText(FontUtil.FontAwesomeConstants.BARS);
        backIcon.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                getActivity().finish();
            }
        });
    }

    //Keeps the radio button pairs mutually exclusive and highlights the checked one
    private void setCheckedUnchecked(){
        // Defaults are set before the listeners are attached, so setChecked(true) here fires no
        // listener and the gray highlight must be applied by hand. Male and non-smoker are
        // therefore selected when the screen opens.
        rbMuski.setChecked(true);
        rbMuski.setBackgroundResource(R.color.gray);
        rbMuski.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    // Unchecking the partner triggers its listener with isChecked false, which
                    // does nothing, so the two listeners never call each other in a loop.
                    rbZenski.setChecked(false);
                    rbZenski.setBackgroundResource(android.R.color.transparent);
                    rbMuski.setBackgroundResource(R.color.gray);
                }
            }
        });

        rbZenski.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    rbMuski.setChecked(false);
                    rbMuski.setBackgroundResource(android.R.color.transparent);
                    rbZenski.setBackgroundResource(R.color.gray);
                }
            }
        });

        // Non-smoker is the default, set the same way as male above.
        rbPusacNe.setChecked(true);
        rbPusacNe.setBackgroundResource(R.color.gray);
        rbPusacNe.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    rbPusacDa.setChecked(false);
                    rbPusacDa.setBackgroundResource(android.R.color.transparent);
                    rbPusacNe.setBackgroundResource(R.color.gray);
                }
            }
        });

        rbPusacDa.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    // Selecting smoker clears non-smoker, so the flag sent on the next tap becomes
                    // 1.
                    rbPusacNe.setChecked(false);
                    rbPusacNe.setBackgroundResource(android.R.color.transparent);
                    rbPusacDa.setBackgroundResource(R.color.gray);
                }
            }
        });
    }
}
