/*
 * Checks the individual pager's tabs in Serbian: the about links, the risk calculator and the
 * health card links. It also exposes pager and root as static helpers that other tests call with
 * their own test instance. Launches are checked through Robolectric's record of started activities
 * instead of running the target screens.
 */
package rs.veldalin.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import org.junit.Test;

import rs.veldalin.android.ui.activities.DoctorsActivity;
import rs.veldalin.android.ui.activities.F4;
import rs.veldalin.android.ui.activities.NotesActivity;
import rs.veldalin.android.ui.activities.PhotosActivity;
import rs.veldalin.android.ui.activities.ReminderActivity;

public class IndividualScreensTest extends AppTestBase {

    /**
     * The pager's tile argument indexes this array, so only 0 to 3 are valid.
     */
    private static final int[] TILES = {R.id.fragment_main_screen_individual_layoutOne,
            R.id.fragment_main_screen_individual_layoutTwo, R.id.fragment_main_screen_individual_layoutThree,
            R.id.fragment_main_screen_individual_layoutFour};

    /** Chooses the language and the individual role, then taps a main screen tile. */
    static Activity pager(AppTestBase test, boolean serbian, int tile) {
        // The helpers run on the given test instance, so they can be shared by tests that extend
        // AppTestBase.
        Activity main = test.mainScreen(serbian, true);
        test.tap(main.findViewById(TILES[tile]));
        return test.next(main);
    }

    static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /**
     * Each call takes the next started intent off Robolectric's queue, so the assertions must
     * follow the order of the taps. If nothing was started, the call throws NullPointerException.
     */
    private static String started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void aboutTabLinksOpenMapAndDoctors() {
        Activity pager = pager(this, true, 1);
        assertEquals("O VELDALIN-u", text(pager, R.id.fragment_about_veldalin_title).getText().toString());
        // The map link starts F4 and the doctors link starts DoctorsActivity, each checked right
        // after its tap.
        tap(text(pager, R.id.fragment_informacije_mapTextView));
        assertEquals(F4.class.getName(), started(pager));
        tap(findText(root(pager), "VELDALIN doktori"));
        assertEquals(DoctorsActivity.class.getName(), started(pager));
    }

    @Test
    public void calculatorShowsRiskAndKeepsValuesOfEmptyOrInvalidFields() {
        Activity pager = pager(this, true, 2);
        View calculate = findText(root(pager), "Izračunaj");
        // Before any calculation the result shows only "%".
        assertEquals("%", text(pager, R.id.fragment_calculate_rizik).getText().toString());
        text(pager, R.id.fragment_calculate_starost).setText("58");
        text(pager, R.id.fragment_calculate_pritisak).setText("155");
        text(pager, R.id.fragment_calculate_ukupniHolesterol).setText("6.7");
        tap(pager.findViewById(R.id.fragment_calculate_rbPusacDa));
        // Calculating with age 58, pressure 155, cholesterol 6.7 and smoker set is expected to
        // give 20%.
        tap(calculate);
        assertEquals("20%", text(pager, R.id.fragment_calculate_rizik).getText().toString());

        // Age 58 and cholesterol 6.7 stay: a woman who smokes, 60, 160, 7.
        text(pager, R.id.fragment_calculate_starost).setText("");
        // An empty field and a lone "." are the two kinds of unusable input tested here.
        text(pager, R.id.fragment_calculate_ukupniHolesterol).setText(".");
        // Selecting female changes the second result to 8%.
        tap(pager.findViewById(R.id.fragment_calculate_rbZenski));
        tap(calculate);
        assertEquals("8%", text(pager, R.id.fragment_calculate_rizik).getText().toString());
    }

    @Test
    public void healthCardOpensRemindersNotesAndPhotos() {
        // Tile 3 is the health card. Every link tap is checked at once, because started() consumes
        // one intent each time.
        Activity pager = pager(this, true, 3);
        tap(findText(root(pager), "Podsetnici"));
        assertEquals(ReminderActivity.class.getName(), started(pager));
        tap(findText(root(pager), "Beleške"));
        assertEquals(NotesActivity.class.getName(), started(pager));
        tap(findText(root(pager), "Moje fotografije rezultata"));
        assertEquals(PhotosActivity.class.getName(), started(pager));
    }
}
