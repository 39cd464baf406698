/*
 * Supplies a new ReminderFragment through SingleFragmentActivity's createFragment hook; the
 * activity adds no other behaviour.
 */
package rs.veldalin.android.ui.activities;

import android.support.v4.app.Fragment;

import rs.veldalin.android.ui.fragments.individual.ReminderFragment;

public class ReminderActivity extends SingleFragmentActivity {
    @Override
    protected Fragment createFragment() {
        return new ReminderFragment();
    }
}
