/*
 * Hosts a new EducationalInformationFragment as the only fragment of a SingleFragmentActivity.
 */
package rs.veldalin.android.ui.activities;

import android.support.v4.app.Fragment;

import rs.veldalin.android.ui.fragments.individual.EducationalInformationFragment;

public class EducationalInformationActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment() {
        return new EducationalInformationFragment();
    }
}
