/*
 * Reads an educational-content type code from the launching intent and passes it to
 * ChosenEducationalInformationFragment.getInstance. When the code is absent, it returns no
 * fragment instead.
 */
package rs.veldalin.android.ui.activities;

import android.support.v4.app.Fragment;

import rs.veldalin.android.ui.fragments.ChosenEducationalInformationFragment;
import rs.veldalin.android.utils.misc.L;

public class ChosenEducationalInformationActivity extends SingleFragmentActivity {

    /**
     * The type codes run from 0 to 9, and callers put one under EXTRA_EDU_TYPE. createFragment
     * passes the code on without checking that it is in range.
     */
    public static final int EDU_TYPE_FOOD = 0;
    public static final int EDU_TYPE_EXERCISE = 1;
    public static final int EDU_TYPE_SMOKING = 2;
    public static final int EDU_TYPE_ANTISTRESS = 3;
    public static final int EDU_TYPE_REHAB = 4;
    public static final int EDU_TYPE_WELLNES = 5;
    public static final int EDU_TYPE_CALCULATE = 6;
    public static final int EDU_TYPE_GEAR = 7;
    public static final int EDU_TYPE_ADVICE = 8;
    public static final int EDU_TYPE_FAQ = 9;

    public static final String EXTRA_EDU_TYPE = "extra_edu_type";

    @Override
    protected Fragment createFragment() {
        // The default is -1 because no valid code is negative, so it marks a missing extra. For
        // example, an intent without the key yields -1, which logs an error and returns null.
        int type = getIntent().getIntExtra(EXTRA_EDU_TYPE, -1);
        Fragment f = null;

        if (type == -1) {
            L.e( getClass().getSimpleName() + ": EXTRA_EDU_TYPE not specified");
        }
        else {
            f = ChosenEducationalInformationFragment.getInstance(type);
        }

        return f;
    }
}
