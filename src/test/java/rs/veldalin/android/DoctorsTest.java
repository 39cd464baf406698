/*
 * Tests the doctors list reached from the doctor pager's first tab, and how the pager's lists
 * behave offline. Each test first serves backend replies with put, because the screens download
 * when they open. The helpers build the doctor JSON, and DoctorTestBase does the navigation,
 * waiting and cache checks. The first test follows how a row expands and collapses. The second
 * test fills the English caches online, then goes offline and checks that Serbian screens get
 * nothing while English screens show the kept content.
 */
package rs.veldalin.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import rs.veldalin.android.ui.activities.DoctorsActivity;

public class DoctorsTest extends DoctorTestBase {

    /**
     * Each center becomes a key "c" plus its name holding a NAME field, and the comma is chosen by
     * whether the builder is still empty. For example, "North", "South" gives
     * "cNorth":{"NAME":"North"},"cSouth":{"NAME":"South"}.
     */
    static String doctor(String name, String bio, String image, String... centers) {
        StringBuilder json = new StringBuilder();
        for (String center : centers) {
            json.append(json.length() == 0 ? "" : ",").append("\"c").append(center).append("\":{\"NAME\":\"").append(center).append("\"}");
        }
        return "{\"NAME\":\"" + name + "\",\"BIOGRAPHY\":\"" + bio + "\",\"LOCATION\":\"Belgrade\",\"FUNCTION\":\"Professor\",\"IMAGE\":\""
                + image + "\",\"CENTERS\":{" + json + "}}";
    }

    void putDoctors() throws Exception {
        // Ana's image is a real PNG so it can load, and she has four centers. Bo has an empty
        // biography and an image URL under which nothing was put. The test expects Ana in row 0
        // although her key is 17.
        put(API + "getAllDoctors&lang=en", "{\"17\":" + doctor("Dr Ana", "Bio of Ana", png("http://img.example/ana.png"), "North", "South", "East", "West")
                + ",\"9\":" + doctor("Dr Bo", "", "http://img.example/none.png", "Central") + "}");
    }

    @Test
    public void doctorRowExpandsToFullBiographyAndAllCenters() throws Exception {
        putDoctors();
        Activity doctors = open(pager(false), R.id.fragment_informacije_doctors);
        assertTrue(doctors instanceof DoctorsActivity);
        // The list must keep both doctors after its view is created again, and the English doctor
        // cache must hold both.
        RecyclerView list = again(doctors, R.id.fragment_doctors_recyclerView, 2);
        assertEquals(2, VeldalinApplication.doctorsCache.loadDoctors("english_doctors").size());
        View ana = row(list, 0);
        assertEquals("Dr Ana", str(ana, R.id.doctors_item_view_title));
        assertEquals("Belgrade", str(ana, R.id.doctors_item_view_location));
        assertEquals("Professor", str(ana, R.id.doctors_item_view_function));
        // A collapsed row shows an empty intro.
        assertEquals("", str(ana, R.id.doctors_item_view_intro));
        waitForImage(ana, R.id.doctors_item_view_image);

        // Tapping expands the row: the intro becomes the biography, and the centers are joined by
        // newlines in the order they were given.
        tap(ana);
        assertEquals("Bio of Ana", str(ana, R.id.doctors_item_view_intro));
        assertEquals("North\nSouth\nEast\nWest", str(ana, R.id.doctors_item_view_centers));
        View bo = row(list, 1);
        tap(bo);
        // An empty biography is replaced by the noinformation string.
        assertEquals(app().getString(R.string.noinformation), str(bo, R.id.doctors_item_view_intro));
        assertEquals("Central", str(bo, R.id.doctors_item_view_centers));
        // Row 0 is fetched again because scrolling to row 1 may have rebound Ana's view. This
        // second tap collapses her row back to empty fields.
        tap(ana = row(list, 0));
        assertEquals("", str(ana, R.id.doctors_item_view_intro));
        assertEquals("", str(ana, R.id.doctors_item_view_centers));
    }

    @Test
    public void offlineListsComeFromTheCacheOfTheSameLanguage() throws Exception {
        putDoctors();
        // Models, membership and news are served only in English, so the Serbian pager opened
        // offline has nothing cached.
        put(API + "getAllNews&lang=en", "{\"0\":" + item("Kept news", "Intro") + "}");
        put(API + "getModelsOfCooperation&lang=en", "{\"TITLE\":\"Models\",\"TEXT\":\"Kept models\"}");
        put(API + "getMembership&lang=en", "{\"TITLE\":\"Membership\",\"TEXT\":\"Kept membership\"}");
        Activity pager = pager(false);
        list(open(pager, R.id.fragment_informacije_doctors), R.id.fragment_doctors_recyclerView, 2);
        // Waiting for the membership text makes sure the cooperation content was downloaded, and
        // so cached, before going offline.
        waitUntil(() -> str(pager, R.id.fragment_cooperation_textmembership).equals("Kept membership"));
        tap(pager.findViewById(R.id.fragment_about_news_container_news));
        list(pager, R.id.fragment_news_recyclerView, 1);

        setOnline(false);
        Activity serbian = pager(true);
        tap(serbian.findViewById(R.id.fragment_about_news_container_news));
        waitUntil(() -> ShadowToast.shownToastCount() == 3); // models, membership and news
        // With no Serbian news cached, the list never gets an adapter.
        assertNull(((RecyclerView) serbian.findViewById(R.id.fragment_news_recyclerView)).getAdapter());

        // The English pager opened offline shows the kept models, membership and news.
        Activity english = pager(false);
        waitUntil(() -> str(english, R.id.fragment_cooperation_textmembership).equals("Kept membership"));
        assertEquals("Kept models", str(english, R.id.fragment_cooperation_text));
        tap(english.findViewById(R.id.fragment_about_news_container_news));
        assertEquals("Kept news", str(row(list(english, R.id.fragment_news_recyclerView, 1), 0), R.id.news_item_view_title));
        // The doctors link needs a connection; the screen comes back offline when Android recreates it.
        View ana = row(list(start(new Intent(app(), DoctorsActivity.class)), R.id.fragment_doctors_recyclerView, 2), 0);
        // The centers shown after expanding offline come from the English doctor cache.
        tap(ana);
        assertEquals("North\nSouth\nEast\nWest", str(ana, R.id.doctors_item_view_centers));
    }
}
