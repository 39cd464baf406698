/*
 * Tests the doctor side's news, curiosity and link lists and the full pages they open. The replies
 * are built with item and png from DoctorTestBase. Each list is checked after its fragment view is
 * created again, and its English cache is checked too. The news path goes on from a full news page
 * to its image gallery, whose position must survive a screen turn. The curiosity and link path
 * switches tabs in one pager and opens both kinds of full page.
 */
package rs.veldalin.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import rs.veldalin.android.ui.activities.FullCuriosityActivity;
import rs.veldalin.android.ui.activities.FullLinkActivity;
import rs.veldalin.android.ui.activities.FullNewsActivity;
import rs.veldalin.android.ui.activities.GalleryImageActivity;

public class NewsCuriosityLinksTest extends DoctorTestBase {

    @Test
    public void newsListOpensFullNewsAndGallery() throws Exception {
        // The intro is 250 characters long, more than the 200 the list keeps.
        String long250 = new String(new char[250]).replace('\0', 'x');
        // The items carry two images, none and one, so both the hidden image and a shown image are
        // covered.
        put(API + "getAllNews&lang=en", "{\"0\":" + item("First", "Short", png("http://img.example/n1.png"), png("http://img.example/n2.png"))
                + ",\"1\":" + item("Second", "No pictures") + ",\"2\":" + item("Third", long250, png("http://img.example/n3.png")) + "}");
        Activity pager = pager(false);
        tap(pager.findViewById(R.id.fragment_about_news_container_news));

        // The list must still hold all three items after its view is recreated, and the English
        // news cache must hold all three as well.
        RecyclerView news = again(pager, R.id.fragment_news_recyclerView, 3);
        assertEquals(3, VeldalinApplication.newsCache.loadNews("english_news").size());
        // A row without images hides its image view completely.
        assertEquals(View.GONE, row(news, 1).findViewById(R.id.news_item_view_image).getVisibility());
        // A long intro is cut to its first 200 characters followed by "...".
        assertEquals(long250.substring(0, 200) + "...", str(row(news, 2), R.id.news_item_view_intro));
        View first = row(news, 0);
        assertEquals("First", str(first, R.id.news_item_view_title));
        assertEquals("01.03.2017", str(first, R.id.news_item_view_date));
        assertEquals("Short", str(first, R.id.news_item_view_intro));
        waitForImage(first, R.id.news_item_view_image);

        tap(first);
        Activity full = next(pager);
        assertTrue(full instanceof FullNewsActivity);
        View root = full.getWindow().getDecorView();
        assertEquals("First", str(root, R.id.fragment_full_news_title));
        assertEquals("01.03.2017", str(root, R.id.fragment_full_news_date));
        // The full page's web view receives the TEXT field that item builds, "<p>All of " plus the
        // title plus "</p>".
        assertEquals("<p>All of First</p>", shadowOf((WebView) full.findViewById(R.id.fragment_full_news_webView)).getLastLoadDataWithBaseURL().data);
        waitForImage(root, R.id.fragment_full_news_image);
        // The gallery list holds the item's two images, and row 1 is the second image.
        View second = row(list(full, R.id.fragment_full_news_recyclerView, 2), 1);
        waitForImage(second, R.id.news_gallery_item_view_image);

        tap(second);
        // The started intent is turned into a controlled activity so the test can recreate it
        // later.
        ActivityController<GalleryImageActivity> gallery = Robolectric.buildActivity(GalleryImageActivity.class,
                shadowOf(full).getNextStartedActivity()).setup();
        // The gallery opens at the tapped image, at index 1.
        assertEquals(1, ((ViewPager) gallery.get().findViewById(R.id.fragment_gallery_image_viewPager)).getCurrentItem());
        waitForImage(gallery.get().getWindow().getDecorView(), R.id.gallery_pager_item_image);
        gallery.recreate(); // the screen turns
        // After recreation, the pager still shows image 1 and loads it again.
        assertEquals(1, ((ViewPager) gallery.get().findViewById(R.id.fragment_gallery_image_viewPager)).getCurrentItem());
        waitForImage(gallery.get().getWindow().getDecorView(), R.id.gallery_pager_item_image);
    }

    @Test
    public void curiositiesAndLinksOpenTheirFullPages() throws Exception {
        put(API + "getAllFacts&lang=en", "{\"0\":" + item("Fact", "Did you know", png("http://img.example/f1.png")) + "}");
        put(API + "getAllLinks&lang=en", "{\"0\":" + item("Link", "Worth a visit") + ",\"1\":" + item("Other", "More") + "}");
        // Tile three opens the pager on the curiosity tab.
        Activity pager = open(doctorMain(false), R.id.fragment_main_screen_doctor_layoutThree);
        View fact = row(again(pager, R.id.fragment_curiosity_recyclerView, 1), 0);
        assertEquals(1, VeldalinApplication.curiosityCache.loadCuriosities("english_curiosities").size());
        assertEquals("Did you know", str(fact, R.id.curiosity_item_view_intro));
        waitForImage(fact, R.id.curiosity_item_view_image);
        tap(fact);
        Activity full = next(pager);
        assertTrue(full instanceof FullCuriosityActivity);
        assertEquals("Fact", str(full, R.id.fragment_full_curiosity_title));
        waitForImage(full.getWindow().getDecorView(), R.id.fragment_full_curiosity_image);

        // Tapping the links container switches the pager to the links list.
        tap(pager.findViewById(R.id.fragment_curiosity_links_container_links));
        View link = row(again(pager, R.id.fragment_links_recyclerView, 2), 1);
        assertEquals(2, VeldalinApplication.linksCache.loadLinks("english_links").size());
        assertEquals("Other", str(link, R.id.link_item_view_title));
        tap(link);
        full = next(pager);
        assertTrue(full instanceof FullLinkActivity);
        assertEquals("Other", str(full, R.id.fragment_full_link_title));
        // The link page's web view gets the TEXT field built by item.
        assertEquals("<p>All of Other</p>", shadowOf((WebView) full.findViewById(R.id.fragment_full_link_webView)).getLastLoadDataWithBaseURL().data);
    }
}
