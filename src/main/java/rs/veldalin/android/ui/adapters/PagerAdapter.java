/*
 * Supplies the fragment for each ViewPager tab, choosing between doctor and individual screens by
 * the login type read from VeldalinApplication whenever a page is created. The tab count is fixed
 * at construction.
 */
package rs.veldalin.android.ui.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import rs.veldalin.android.VeldalinApplication;
import rs.veldalin.android.ui.fragments.Fragment4;
import rs.veldalin.android.ui.fragments.doctor.AboutNewsContainerFragment;
import rs.veldalin.android.ui.fragments.doctor.CooperationFragment;
import rs.veldalin.android.ui.fragments.doctor.CuriosityLinksContainerFragment;
import rs.veldalin.android.ui.fragments.individual.AboutVeldalinIndividualFragment;
import rs.veldalin.android.ui.fragments.individual.CalculateFragment;
import rs.veldalin.android.ui.fragments.individual.EducationalInformationFragment;
import rs.veldalin.android.ui.fragments.individual.HealthCardFragment;

public  class PagerAdapter extends FragmentStatePagerAdapter {


    /**
     * Returned by getCount. getItem maps only positions 0 to 2 explicitly and sends every higher
     * position to the fourth pair.
     */
    private int numOfTabs;
    private ViewPager viewpager;

    public PagerAdapter(FragmentManager fm, int numOfTabs, ViewPager viewPager) {
        super(fm);
        this.numOfTabs = numOfTabs;
        this.viewpager = viewPager;
    }

    /**
     * Builds a new fragment on each call; FragmentStatePagerAdapter calls this when a page has no
     * live fragment, then restores any saved state into the new one.
     */
    @Override
    public Fragment getItem(int position) {
        // Position 0 gives AboutNewsContainerFragment for a doctor or
        // EducationalInformationFragment otherwise; 1 gives CooperationFragment or
        // AboutVeldalinIndividualFragment; 2 gives CuriosityLinksContainerFragment or
        // CalculateFragment; any other position gives Fragment4 or HealthCardFragment.
        return position == 0 ? VeldalinApplication.getLoginType() == VeldalinApplication.LOGGED_IN_AS_DOCTOR ? new AboutNewsContainerFragment() : new EducationalInformationFragment() :
                position == 1 ? VeldalinApplication.getLoginType() == VeldalinApplication.LOGGED_IN_AS_DOCTOR ? new CooperationFragment() : new AboutVeldalinIndividualFragment() :
                        position == 2 ? VeldalinApplication.getLoginType() == VeldalinApplication.LOGGED_IN_AS_DOCTOR ? new CuriosityLinksContainerFragment() : new CalculateFragment() :
                                VeldalinApplication.getLoginType() == VeldalinApplication.LOGGED_IN_AS_DOCTOR ? new Fragment4() : new HealthCardFragment();
    }

    @Override
    public int getCount() {
        return numOfTabs;
    }
}
