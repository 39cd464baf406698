/*
 * Drives the doctor side of the app as a user would. It covers the pager's tabs and toolbar title,
 * the menu item back to the selection screen, and the cooperation page filled from backend
 * content. It also covers what happens offline when nothing is cached. Content is stored first
 * with put, then screens are opened and checked. waitUntil covers data that loads in the
 * background.
 */
package rs.veldalin.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import rs.veldalin.android.ui.activities.PagerActivity;
import rs.veldalin.android.ui.activities.SelectionActivity;

public class DoctorSideTest extends DoctorTestBase {

    @Test
    public void pagerTitleFollowsTabAndMenuReopensSelection() {
        Toolbar first = (Toolbar) pager(true).findViewById(R.id.toolbar);
        assertEquals(app().getString(R.string.about_veldalin_sr), first.getTitle().toString());

        // The second entry on the doctor main screen opens the pager on its second tab, index 1 of
        // four.
        Activity pager = open(doctorMain(false), R.id.fragment_main_screen_doctor_layoutTwo);
        assertTrue(pager instanceof PagerActivity);
        TabLayout tabs = (TabLayout) pager.findViewById(R.id.tab_layout);
        Toolbar toolbar = (Toolbar) pager.findViewById(R.id.toolbar);
        assertEquals(4, tabs.getTabCount());
        assertEquals(1, tabs.getSelectedTabPosition());
        assertEquals(1, ((ViewPager) pager.findViewById(R.id.pager)).getCurrentItem());
        assertEquals(app().getString(R.string.models_of_cooperation), toolbar.getTitle().toString());

        // Taps the first tab's view inside the tab strip; the pager moves to page 0 and the
        // toolbar title follows.
        tap(((ViewGroup) tabs.getChildAt(0)).getChildAt(0));
        assertEquals(0, ((ViewPager) pager.findViewById(R.id.pager)).getCurrentItem());
        assertEquals(app().getString(R.string.about_veldalin), toolbar.getTitle().toString());

        // A link on the first page jumps to the last tab, index 3, and both the tab selection and
        // the title move with it.
        tap(pager.findViewById(R.id.fragment_informacije_mapTextView));
        assertEquals(3, ((ViewPager) pager.findViewById(R.id.pager)).getCurrentItem());
        assertEquals(3, tabs.getSelectedTabPosition());
        assertEquals(app().getString(R.string.veldalin_centers), toolbar.getTitle().toString());

        // FLAG_ACTIVITY_NEW_TASK together with isFinishing shows that the pager is left rather
        // than kept under the selection screen.
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.change_lang_and_role, 0));
        Intent intent = shadowOf(pager).getNextStartedActivity();
        assertEquals(SelectionActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(pager.isFinishing());
    }

    @Test
    public void cooperationShowsModelsAndMembership() throws Exception {
        // Stored before the screen opens so the first load finds it; the escaped \n arrives as a
        // real line break in the text view.
        put(API + "getModelsOfCooperation&lang=en", "{\"TITLE\":\"Models\",\"TEXT\":\"Line one\\nLine two\"}");
        put(API + "getMembership&lang=en", "{\"TITLE\":\"Membership\",\"TEXT\":\"Members pay\"}");
        Activity pager = open(doctorMain(false), R.id.fragment_main_screen_doctor_layoutTwo);
        waitUntil(() -> str(pager, R.id.fragment_cooperation_textmembership).equals("Members pay"));
        assertEquals("Models", str(pager, R.id.fragment_cooperation_titlemodel));
        assertEquals("Line one\nLine two", str(pager, R.id.fragment_cooperation_text));
        assertEquals("Membership", str(pager, R.id.fragment_cooperation_titlemembership));
    }

    @Test
    public void offlineWithNothingCachedToasts() throws Exception {
        // With no network and nothing cached, each entry that needs data shows a toast instead of
        // opening a screen.
        setOnline(false);
        Activity main = doctorMain(false);
        tap(main.findViewById(R.id.fragment_main_screen_doctor_layoutThree));
        tap(main.findViewById(R.id.fragment_main_screen_doctor_layoutFour));
        assertToasts(2);
        assertNull(shadowOf(main).getNextStartedActivity());

        Activity pager = open(main, R.id.fragment_main_screen_doctor_layoutOne);
        waitUntil(() -> ShadowToast.shownToastCount() == 4); // models and membership, on the page beside
        // With its loads failed, the cooperation text stays empty.
        assertEquals("", str(pager, R.id.fragment_cooperation_text));
        // The doctors entry, with nothing cached, gives the fifth toast and opens nothing.
        tap(pager.findViewById(R.id.fragment_informacije_doctors));
        assertToasts(5);
        assertNull(shadowOf(pager).getNextStartedActivity());
        // The news list gets no adapter when its load fails, after the sixth toast.
        tap(pager.findViewById(R.id.fragment_about_news_container_news));
        waitUntil(() -> ShadowToast.shownToastCount() == 6);
        assertNull(((RecyclerView) pager.findViewById(R.id.fragment_news_recyclerView)).getAdapter());
    }
}
