/*
 * Supplies a new SelectionFragment through SingleFragmentActivity's createFragment hook; the
 * activity adds no other behaviour.
 */
package rs.veldalin.android.ui.activities;

import android.support.v4.app.Fragment;

import rs.veldalin.android.ui.fragments.SelectionFragment;

public class SelectionActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment() {
        return new SelectionFragment();
    }

}
