/*
 * Drives the photos screen. add answers the app's chooser with a PNG written to the cache, and the
 * test checks that each picture is kept as a file under the files directory, listed, opened full
 * screen from its thumbnail, and removed by a long press and the confirm dialog. The PHOTOS table
 * is read through rows after each change, and reopen checks that the list comes back from storage.
 */
package rs.veldalin.android;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Base64;
import java.util.List;

import rs.veldalin.android.ui.activities.FullPhotosActivity;

public class PhotosTest extends HealthCardTestBase {

    /**
     * Each stored NAME is the full path of the kept file, as the first test asserts.
     */
    private static final String STORED = "select NAME from PHOTOS order by ID_PHOTOS";
    /** A 1x1 PNG. */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    private static RecyclerView list(Activity photos) {
        return (RecyclerView) photos.findViewById(R.id.fragment_photos_recyclerView);
    }

    private static View thumbnail(Activity photos, int position) {
        return list(photos).findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.item_photo_photo);
    }

    /** The add action, answered by the picker with a picture written to the cache. */
    private void add(Activity photos, String name) throws Exception {
        File picture = new File(app().getCacheDir(), name);
        Files.write(picture.toPath(), PNG);
        tap(photos.findViewById(R.id.fragment_photos_add_fab));
        // The FAB must start an activity for result whose intent is a chooser. The test plays the
        // picker and returns the cached file's Uri with RESULT_OK.
        Intent chooser = shadowOf(photos).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        shadowOf(photos).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        idle();
    }

    /** Holds a finger on the thumbnail past the long-press time and lifts it: no tap may follow. */
    private AlertDialog longPress(Activity photos, int position) {
        View thumbnail = thumbnail(photos, position);
        // Remembers the next started activity, so the check after the touch can prove the press
        // did not also count as a tap, which would open the full-screen viewer.
        Intent started = shadowOf(photos).peekNextStartedActivity();
        long down = SystemClock.uptimeMillis();
        thumbnail.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Advances the main looper's clock by one second while the finger is down, longer than the
        // long-press timeout, so the long-press callback runs before the up event.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        thumbnail.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
        assertSame(started, shadowOf(photos).peekNextStartedActivity());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private void assertOpensFullScreen(Activity photos, int position, String path) {
        tap(thumbnail(photos, position));
        Activity full = next(photos);
        assertTrue(full instanceof FullPhotosActivity);
        Bitmap shown = ((BitmapDrawable) ((ImageView) full.findViewById(R.id.gallery_pager_item_image)).getDrawable()).getBitmap();
        // Robolectric records the file a bitmap was decoded from, so this proves the viewer loaded
        // exactly the given stored path.
        assertEquals(path, shadowOf(shown).getCreatedFromPath());
    }

    @Test
    public void addTwoViewOneDeleteOneAndReopen() throws Exception {
        Activity photos = open(R.id.fragment_health_card_photos);
        add(photos, "first.png");
        add(photos, "second.png");
        assertEquals(2, list(photos).getAdapter().getItemCount());
        List<String> paths = rows(STORED);
        assertEquals(2, paths.size());
        // Both stored paths lie under the files directory and hold exactly the PNG bytes, so the
        // app keeps its own file rather than the cache file's path.
        for (String path : paths) {
            assertTrue(path.startsWith(app().getFilesDir().getPath()));
            assertArrayEquals(PNG, Files.readAllBytes(Paths.get(path)));
        }
        assertOpensFullScreen(photos, 1, paths.get(1));

        AlertDialog ask = longPress(photos, 0);
        assertEquals("Delete this photo?", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        assertEquals("Yes", ask.getButton(BUTTON_POSITIVE).getText().toString());
        ask.getButton(BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1, list(photos).getAdapter().getItemCount());
        // The long-pressed first photo is gone from the table, and the second keeps its path.
        assertEquals(asList(paths.get(1)), rows(STORED));

        photos = reopen(photos, R.id.fragment_health_card_photos);
        assertEquals(1, list(photos).getAdapter().getItemCount());
        // After reopening, the remaining photo sits at position 0 and still opens from the same
        // path.
        assertOpensFullScreen(photos, 0, paths.get(1));
    }

    @Test
    public void answeringNoKeepsThePhoto() throws Exception {
        Activity photos = open(R.id.fragment_health_card_photos);
        add(photos, "only.png");
        longPress(photos, 0).getButton(BUTTON_NEGATIVE).performClick();
        idle();
        // Answering no leaves one photo in both the list and the table.
        assertEquals(1, list(photos).getAdapter().getItemCount());
        assertEquals(1, rows(STORED).size());
    }
}
