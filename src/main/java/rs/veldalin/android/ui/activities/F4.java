/*
 * Hosts a new Fragment4, and createFragment declares Fragment4 itself as its return type.
 */
package rs.veldalin.android.ui.activities;

import rs.veldalin.android.ui.fragments.Fragment4;

public class F4 extends SingleFragmentActivity {

    @Override
    protected Fragment4 createFragment() {
        return new Fragment4();
    }
}
