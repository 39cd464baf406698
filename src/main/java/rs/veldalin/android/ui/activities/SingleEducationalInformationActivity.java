/*
 * Builds its one fragment from three string extras of the launching intent, the title, the text
 * and the toolbar title, and passes them to SingleEducationalInformationFragment.getInstance.
 * ChosenEducationalInformationAdapter fills these extras, and any missing extra arrives as null.
 */
package rs.veldalin.android.ui.activities;

import android.content.Intent;
import android.support.v4.app.Fragment;

import rs.veldalin.android.ui.fragments.SingleEducationalInformationFragment;

public class SingleEducationalInformationActivity extends SingleFragmentActivity {

    public static final String EXTRA_TITLE = "extra_title";
    public static final String EXTRA_TEXT = "extra_text";
    public static final String EXTRA_TOOLBAR_TITLE = "extra_toolbar_title";

    @Override
    protected Fragment createFragment() {
        Intent intent = getIntent();
        final String title = intent.getStringExtra(EXTRA_TITLE);
        final String text = intent.getStringExtra(EXTRA_TEXT);
        final String toolbarTitle = intent.getStringExtra(EXTRA_TOOLBAR_TITLE);
        return SingleEducationalInformationFragment.getInstance(title, text, toolbarTitle);
    }

}
