/*
 * Shows four icon tabs over a ViewPager, with the icon set and the toolbar titles chosen by the
 * login type and language kept in VeldalinApplication. Tab taps reach the pager through
 * TabListener, which also sets the toolbar title. Swipes reach the tabs through
 * TabLayoutOnPageChangeListener, so either control keeps the other in step. An optional intent
 * extra picks the starting tab, and the options menu sends the user back to SelectionActivity in a
 * fresh task.
 */
package rs.veldalin.android.ui.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.Toast;

import rs.veldalin.android.VeldalinApplication;
import rs.veldalin.android.R;
import rs.veldalin.android.ui.adapters.PagerAdapter;
import rs.veldalin.android.utils.misc.L;
import rs.veldalin.android.utils.net.AsyncImageDownloader;

public class PagerActivity extends AppCompatActivity {

    /**
     * Built in onCreate with a listener that puts each downloaded bitmap into its target
     * ImageView.
     */
    private AsyncImageDownloader asyncImageDownloader;
    private ViewPager viewPager;
    /**
     * Key of an optional int extra holding the zero-based tab to show first; the valid values are
     * 0 to 3, the positions of the four tabs added in onCreate.
     */
    public static final String EXTRA_TAB_TO_OPEN = "tab_to_open";

    /**
     * -1 means no tab was requested, both before onCreate runs and when the extra is absent.
     */
    private int tabToOpen = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pager);

        Intent intent = getIntent();
        // getIntExtra returns the -1 default when the extra is missing, which keeps the tab
        // layout's default selection, the first tab.
        tabToOpen = intent.getIntExtra(EXTRA_TAB_TO_OPEN, -1);

        // The Handler is created on the thread running onCreate, the main thread, so it is bound
        // to that thread's looper.
        asyncImageDownloader = new AsyncImageDownloader(new Handler());
        asyncImageDownloader.setListener(new AsyncImageDownloader.Listener() {
            @Override
            public void onImageDownloaded(final Bitmap bitmap, final ImageView imageView) {
                // A null target is skipped, so a download that was given no view does not throw
                // here.
                if (imageView != null) {
                    imageView.setImageDrawable(new BitmapDrawable(getResources(), bitmap));
                }
            }
        });

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        // Login type 0 shows the doctor tabs, anything else the individual tabs
        if (VeldalinApplication.getLoginType() == VeldalinApplication.LOGGED_IN_AS_DOCTOR) {
            // Tabs are added in position order 0 to 3, and TabListener's switch cases use the same
            // positions to pick each title.
            tabLayout.addTab(tabLayout.newTab().setIcon(R.drawable.icon_doc_1_info));
            tabLayout.addTab(tabLayout.newTab().setIcon(R.drawable.icon_doc_2_cooperation));
            tabLayout.addTab(tabLayout.newTab().setIcon(R.drawable.icon_doc_3_news));
            tabLayout.addTab(tabLayout.newTab().setIcon(R.drawable.icon_doc_4_centers));
        } else {
            tabLayout.addTab(tabLayout.newTab().setIcon(R.drawable.icon_ind_1_edu_info));
            tabLayout.addTab(tabLayout.newTab().setIcon(R.drawable.icon_ind_2_about_veldalin));
            tabLayout.addTab(tabLayout.newTab().setIcon(R.drawable.icon_ind_3_calculate));
            tabLayout.addTab(tabLayout.newTab().setIcon(R.drawable.icon_ind_4_health_record));
        }
        // GRAVITY_FILL spreads the four tabs across the full width of the bar.
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        viewPager = (ViewPager) findViewById(R.id.pager);
        // The adapter gets the tab count, 4 in both branches, so pages and tabs match one to one
        // by index.
        final PagerAdapter pagerAdapter = new PagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount(), viewPager);
        viewPager.setAdapter(pagerAdapter);
        // Swiping the pager selects the matching tab; the opposite direction, tab to page, is
        // handled by TabListener.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // A tab tap moves the pager to the page at that tab's position and sets the title.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar must be the support action bar before TabListener runs, because its title
        // calls also go through getSupportActionBar().
        setSupportActionBar(toolbar);
        TabListener tabListener = new TabListener(viewPager, toolbar);
        tabLayout.setOnTabSelectedListener(tabListener);

        // Only a requested tab is selected. An index outside 0 to 3, for example 7, makes getTabAt
        // return null, so select() throws a NullPointerException that is caught and printed, and
        // the default tab stays selected.
        if(tabToOpen != -1) {
            final TabLayout.Tab tab = tabLayout.getTabAt(tabToOpen);
            try {
                tab.select();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // The first tab was selected before the listener was set, so its title is set here.
        tabListener.onTabSelected(tabLayout.getTabAt(tabLayout.getSelectedTabPosition()));
    }

    /**
     * Opens the fourth page, index 3, only when an internet connection is present; offline it
     * shows a short toast and leaves the current page as it is.
     */
    public void selectMap() {
        if (!VeldalinApplication.connectionsManager.isInternetConnected()) {
            Toast.makeText(this, R.string.connection_required, Toast.LENGTH_SHORT).show();
            return;
        }
        // Changing the page fires the page-change listener, which selects tab 3, and TabListener
        // then sets that tab's title.
        viewPager.setCurrentItem(3);
    }

    public void setSelected(int id) {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the menu_main items appear in the toolbar.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        // Only the change_lang_and_role item is handled here; every other item goes to the
        // superclass.
        if (item.getItemId() == R.id.change_lang_and_role) {
            L.e("CALLED");
            Intent i = new Intent(this, SelectionActivity.class);
            // NEW_TASK together with CLEAR_TASK removes every activity of the current task, so
            // Back from SelectionActivity cannot return to this pager.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
            // finish() also ends this activity directly, and returning true marks the item as
            // consumed.
            finish();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    /**
     * Keeps the pager and toolbar in step with the tab bar. A selection moves the pager to the
     * tab's position and then picks the title from login type, language and position, four title
     * cases for each of the four login and language pairs. A position outside 0 to 3 moves the
     * pager but leaves the title unchanged.
     */
    private class TabListener implements TabLayout.OnTabSelectedListener {

        private ViewPager viewPager;
        private Toolbar toolbar;

        public TabListener(ViewPager viewPager, Toolbar toolbar) {
            this.viewPager = viewPager;
            this.toolbar = toolbar;
        }

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // The pager moves before the title is set, so this method behaves the same for a tab
            // tap and for the direct call at the end of onCreate.
            viewPager.setCurrentItem(tab.getPosition());
            // Any login type other than LOGGED_IN_AS_DOCTOR takes the individual titles in the
            // else branch.
            if (VeldalinApplication.getLoginType() == VeldalinApplication.LOGGED_IN_AS_DOCTOR) {
                // Any language other than LANGUAGE_ENGLISH uses the _sr string resources.
                if (VeldalinApplication.getLanguage() == VeldalinApplication.LANGUAGE_ENGLISH) {
                    switch (tab.getPosition()) {
                        case 0:
                            // The toolbar is the support action bar, so both calls set the same
                            // title; every case below repeats this pair.
                            toolbar.setTitle(R.string.about_veldalin);
                            getSupportActionBar().setTitle(R.string.about_veldalin);
                            break;
                        case 1:
                            toolbar.setTitle(R.string.models_of_cooperation);
                            getSupportActionBar().setTitle(R.string.models_of_cooperation);
                            break;
                        case 2:
                            toolbar.setTitle(R.string.news);
                            getSupportActionBar().setTitle(R.string.news);
                            break;
                        case 3:
                            toolbar.setTitle(R.string.veldalin_centers);
                            getSupportActionBar().setTitle(R.string.veldalin_centers);
                            break;
                    }
                } else {
                    switch (tab.getPosition()) {
                        case 0:
                            toolbar.setTitle(R.string.about_veldalin_sr);
                            getSupportActionBar().setTitle(R.string.about_veldalin_sr);
                            break;
                        case 1:
                            toolbar.setTitle(R.string.models_of_cooperation_sr);
                            getSupportActionBar().setTitle(R.string.models_of_cooperation_sr);
                            break;
                        case 2:
                            toolbar.setTitle(R.string.news_sr);
                            getSupportActionBar().setTitle(R.string.news_sr);
                            break;
                        case 3:
                            toolbar.setTitle(R.string.veldalin_centers_sr);
                            getSupportActionBar().setTitle(R.string.veldalin_centers_sr);
                            break;
                    }
                }
            } else {
                // Individual titles follow the individual icons; position 1 here uses the same
                // about_veldalin string as the doctors' position 0.
                if (VeldalinApplication.getLanguage() == VeldalinApplication.LANGUAGE_ENGLISH) {
                    switch (tab.getPosition()) {
                        case 0:
                            toolbar.setTitle(R.string.educational_information);
                            getSupportActionBar().setTitle(R.string.educational_information);
                            break;
                        case 1:
                            toolbar.setTitle(R.string.about_veldalin);
                            getSupportActionBar().setTitle(R.string.about_veldalin);
                            break;
                        case 2:
                            toolbar.setTitle(R.string.calculate_cardiovascular_risk);
                            getSupportActionBar().setTitle(R.string.calculate_cardiovascular_risk);
                            break;
                        case 3:
                            toolbar.setTitle(R.string.health_record);
                            getSupportActionBar().setTitle(R.string.health_record);
                            break;
                    }
                } else {
                    switch (tab.getPosition()) {
                        case 0:
                            toolbar.setTitle(R.string.educational_information_sr);
                            getSupportActionBar().setTitle(R.string.educational_information_sr);
                            break;
                        case 1:
                            toolbar.setTitle(R.string.about_veldalin_sr);
                            getSupportActionBar().setTitle(R.string.about_veldalin_sr);
                            break;
                        case 2:
                            toolbar.setTitle(R.string.calculate_cardiovascular_risk_sr);
                            getSupportActionBar().setTitle(R.string.calculate_cardiovascular_risk_sr);
                            break;
                        case 3:
                            toolbar.setTitle(R.string.health_record_sr);
                            getSupportActionBar().setTitle(R.string.health_record_sr);
                            break;
                    }
                }
            }
        }

        /**
         * Leaving a tab needs no work, since the next onTabSelected sets the new title.
         */
        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        /**
         * Tapping the tab already shown does nothing, so the pager and the title stay as they are.
         */
        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    }

}
