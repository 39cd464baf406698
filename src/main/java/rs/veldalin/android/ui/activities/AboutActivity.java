/*
 * Hosts an AboutFragment inside SingleFragmentActivity, and builds a new fragment each time
 * createFragment is called.
 */
package rs.veldalin.android.ui.activities;

import android.support.v4.app.Fragment;

import rs.veldalin.android.ui.fragments.doctor.AboutFragment;

public class AboutActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment() {
        return new AboutFragment();
    }
}
