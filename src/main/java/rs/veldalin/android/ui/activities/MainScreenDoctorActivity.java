/*
 * Hosts a new MainScreenDoctorFragment as the only fragment of a SingleFragmentActivity.
 */
package rs.veldalin.android.ui.activities;

import android.support.v4.app.Fragment;

import rs.veldalin.android.ui.fragments.doctor.MainScreenDoctorFragment;

public class MainScreenDoctorActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment() {
        return new MainScreenDoctorFragment();
    }

}
