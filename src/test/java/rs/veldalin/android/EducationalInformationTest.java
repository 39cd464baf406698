/*
 * Tests the educational information grid, which is the first tab of the individual pager, in both
 * languages. A banner tap opens the chosen section list downloaded from SERVICE, and an item tap
 * opens its single page. The pager and root helpers come from IndividualScreensTest. The second
 * test covers a section with no content, and offline use where only the cache of the same section
 * and language may be shown.
 */
package rs.veldalin.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static rs.veldalin.android.IndividualScreensTest.pager;
import static rs.veldalin.android.IndividualScreensTest.root;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import org.junit.Test;

import rs.veldalin.android.ui.activities.ChosenEducationalInformationActivity;
import rs.veldalin.android.ui.activities.SingleEducationalInformationActivity;

public class EducationalInformationTest extends AppTestBase {

    /**
     * The English requests carry "&lang=en", but the Serbian smoking request is served at the URL
     * with no lang parameter.
     */
    private static final String SERVICE = "http://www.healthcenters.example/appServices.php?func=";
    /**
     * ENGLISH and SERBIAN give the expected banner drawable for sections 0 to 8 in grid order, so
     * index 2 is the smoking section used later.
     */
    private static final int[] ENGLISH = {R.drawable.ishrana_en, R.drawable.vezbanje_en, R.drawable.pusenje_en,
            R.drawable.antistres_en, R.drawable.rehab_en, R.drawable.welness_en, R.drawable.izracunajte_en,
            R.drawable.oprema_en, R.drawable.faq_en};
    private static final int[] SERBIAN = {R.drawable.ishrana_sr, R.drawable.vezbanje_sr, R.drawable.pusenje_sr,
            R.drawable.antistres_sr, R.drawable.rehab_sr, R.drawable.welness_sr, R.drawable.izracunajte_sr,
            R.drawable.oprema_sr, R.drawable.faq_sr};

    /**
     * The strings go into the JSON as they are, so the caller escapes them. For example, Java
     * "Greens\\ndaily" puts \n into the JSON, which the screen shows as a real newline.
     */
    private static String item(String title, String intro, String text) {
        return "{\"0\":{\"TITLE\":\"" + title + "\",\"INTRO\":\"" + intro + "\",\"TEXT\":\"" + text + "\"}}";
    }

    /**
     * Adapter position 0 holds the logo header, so section n sits at position n + 1, and section
     * -1 returns the header. The holder must already be laid out, or the call throws
     * NullPointerException.
     */
    private static View banner(Activity pager, int section) {
        RecyclerView grid = (RecyclerView) pager.findViewById(R.id.fragment_educational_information_recyclerView);
        return grid.findViewHolderForAdapterPosition(section + 1).itemView;
    }

    /**
     * The loop checks all nine section banners after the title and the header logo.
     */
    private static void assertGrid(Activity pager, String title, int[] banners) {
        assertEquals(title, text(pager, R.id.fragment_educational_information_title).getText().toString());
        assertEquals(R.drawable.veldalin_logo_splashscreen, drawable(banner(pager, -1)));
        for (int section = 0; section < 9; section++) {
            assertEquals(banners[section], drawable(banner(pager, section)));
        }
    }

    /**
     * The Robolectric shadow gives the resource id the drawable was created from. The view must be
     * an ImageView.
     */
    private static int drawable(View image) {
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }

    private static RecyclerView list(Activity chosen) {
        return (RecyclerView) chosen.findViewById(R.id.fragment_chosen_educational_information_recycler);
    }

    private static String toolbar(Activity activity) {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString();
    }

    /**
     * The method polls until the text appears anywhere under the decor view, then looks it up once
     * more to return the view.
     */
    private View waitForText(Activity activity, String text) throws InterruptedException {
        waitUntil(() -> findText(root(activity), text) != null);
        return findText(root(activity), text);
    }

    @Test
    public void gridOpensSectionListAndItemInEnglishThenSerbian() throws Exception {
        // The <b> markup in the title is expected to be stripped in the list, because the item is
        // later found as "Eat well".
        put(SERVICE + "getFoodEducationInf&lang=en", item("Eat <b>well</b>", "Greens\\ndaily", "<p>Long text</p>"));
        Activity pager = pager(this, false, 0);
        assertGrid(pager, "Educational information", ENGLISH);
        tap(banner(pager, 0));
        Activity chosen = next(pager);
        assertTrue(chosen instanceof ChosenEducationalInformationActivity);
        waitForText(chosen, "Greens\ndaily");
        assertEquals("Food", toolbar(chosen));

        // The click goes to the title's parent, the row, which opens the single item.
        tap((View) findText(root(chosen), "Eat well").getParent());
        Activity single = next(chosen);
        assertTrue(single instanceof SingleEducationalInformationActivity);
        assertEquals("Eat well", text(single, R.id.item_single_edu_info_title).getText().toString());
        WebView web = (WebView) single.findViewById(R.id.item_single_edu_info_textWebView);
        // The web view receives the TEXT field unchanged.
        assertEquals("<p>Long text</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);
        assertEquals("Food", toolbar(single));

        // Section 2 is smoking, and its toolbar title is in Serbian.
        put(SERVICE + "getSmokingEducationInf", item("Prestanite", "Odmah", "Tekst"));
        pager = pager(this, true, 0);
        assertGrid(pager, "Edukativne informacije", SERBIAN);
        tap(banner(pager, 2));
        chosen = next(pager);
        waitForText(chosen, "Odmah");
        assertEquals("Pušenje", toolbar(chosen));
    }

    @Test
    public void emptySectionToastsAndOfflineShowsOnlyTheCacheOfItsSectionAndLanguage() throws Exception {
        // Only Food (section 0) is served, so opening Exercise (section 1) ends in the "No content
        // available" toast.
        put(SERVICE + "getFoodEducationInf&lang=en", item("Eat well", "Greens daily", "Text"));
        Activity english = pager(this, false, 0);
        tap(banner(english, 0));
        waitForText(next(english), "Greens daily");
        tap(banner(english, 1));
        next(english);
        waitUntil(() -> "No content available".equals(latestToast()));

        // Banners tapped online, their screens opened after the connection is lost.
        tap(banner(english, 0));
        tap(banner(english, 1));
        Activity serbian = pager(this, true, 0);
        tap(banner(serbian, 0));
        setOnline(false);
        // The Serbian Food screen starts offline with no Serbian cache, so its list gets no
        // adapter.
        assertNull(list(next(serbian)).getAdapter());

        // Opening the pager offline warns that content may be out of date, but the banners still
        // show.
        english = pager(this, false, 0);
        assertEquals("No internet connection, content may be out of date", latestToast());
        assertGrid(english, "Educational information", ENGLISH);
        // A banner tapped offline only toasts and starts no screen, as the last assertion shows.
        tap(banner(english, 0));
        assertEquals("An internet connection is required", latestToast());
        // These screens come from the banners tapped while online. The first ends without a list
        // adapter, and the second still finds the cached "Greens daily" intro.
        assertNull(list(next(english)).getAdapter());
        assertNotNull(findText(root(next(english)), "Greens daily"));
        assertNull(shadowOf(english).getNextStartedActivity());
    }
}
