package rs.veldalin.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.List;

import javax.imageio.ImageIO;

import rs.veldalin.android.ui.activities.MainScreenDoctorActivity;

/** Helpers for the doctor side: choosing a language as a doctor, backend content, lists and images. */
abstract class DoctorTestBase extends AppTestBase {

    static final String API = "http://www.app-backend.example/appServices.php?func=";

    /** Goes through the selection screen as a doctor in the given language and returns the main screen. */
    Activity doctorMain(boolean serbian) {
        Activity main = mainScreen(serbian, false);
        assertTrue(main instanceof MainScreenDoctorActivity);
        return main;
    }

    /** The pager on its first tab, from the main screen's first tile. */
    Activity pager(boolean serbian) {
        return open(doctorMain(serbian), R.id.fragment_main_screen_doctor_layoutOne);
    }

    Activity open(Activity from, int id) {
        tap(from.findViewById(id));
        return next(from);
    }

    /** A news, curiosity or link item as the backend gives it. */
    static String item(String title, String intro, String... images) {
        StringBuilder urls = new StringBuilder();
        for (int i = 0; i < images.length; i++) {
            urls.append(i == 0 ? "" : ",").append('"').append(i).append("\":\"").append(images[i]).append('"');
        }
        return "{\"TITLE\":\"" + title + "\",\"INTRO\":\"" + intro + "\",\"TEXT\":\"<p>All of " + title
                + "</p>\",\"DATE\":\"01.03.2017\",\"IMAGES\":{" + urls + "}}";
    }

    /** PUTs a small real PNG under the URL and returns the URL. */
    String png(String url) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB), "png", out);
        put(url, out.toByteArray());
        return url;
    }

    /** Waits for the list to hold the given number of items. */
    RecyclerView list(Activity activity, int listId, int count) throws Exception {
        RecyclerView list = (RecyclerView) activity.findViewById(listId);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        return list;
    }

    /**
     * Creates the view of the list's fragment again while the fragment is kept, as a return from the back stack does,
     * waits for the download that this starts and checks that the list still holds the given number of items.
     */
    RecyclerView again(Activity activity, int listId, int count) throws Exception {
        Fragment fragment = holder(((FragmentActivity) activity).getSupportFragmentManager(), list(activity, listId, count));
        FragmentManager manager = fragment.getFragmentManager();
        manager.beginTransaction().detach(fragment).commitNow();
        manager.beginTransaction().attach(fragment).commitNow();
        RecyclerView list = (RecyclerView) activity.findViewById(listId);
        RecyclerView.Adapter<?> fromCreateView = list.getAdapter();
        waitUntil(() -> list.getAdapter() != fromCreateView);
        assertEquals(count, list.getAdapter().getItemCount());
        return list;
    }

    /** The innermost fragment whose view holds the given view. */
    static Fragment holder(FragmentManager manager, View view) {
        List<Fragment> fragments = manager.getFragments();
        for (int i = 0; fragments != null && i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            if (fragment != null && fragment.getView() != null && fragment.getView().findViewById(view.getId()) == view) {
                Fragment inner = holder(fragment.getChildFragmentManager(), view);
                return inner != null ? inner : fragment;
            }
        }
        return null;
    }

    /**
     * Scrolls the list to the row, as a user would, and returns it once it has a holder. An image that arrives late
     * can make an earlier row grow and push this one out of view again, so the scroll is repeated until it stays.
     */
    View row(RecyclerView list, int position) throws InterruptedException {
        list.scrollToPosition(position);
        waitUntil(() -> {
            if (list.findViewHolderForAdapterPosition(position) != null) {
                return true;
            }
            list.scrollToPosition(position);
            return false;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    void waitForImage(View root, int id) throws Exception {
        ImageView image = (ImageView) root.findViewById(id);
        waitUntil(() -> image.getDrawable() instanceof BitmapDrawable);
    }

    static String str(Activity activity, int id) {
        return str(activity.getWindow().getDecorView(), id);
    }

    static String str(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    void assertToasts(int count) {
        assertEquals(count, ShadowToast.shownToastCount());
        assertEquals(app().getString(R.string.connection_required), latestToast());
    }
}
