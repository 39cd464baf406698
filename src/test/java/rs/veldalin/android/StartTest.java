/*
 * Checks the selection screen and the choices it stores. The launcher must show that screen with
 * English and doctor preselected, tapping the labels switches the radio buttons and the screen's
 * language, and proceed opens the main screen for the chosen role. The second test also goes back
 * through the bars icon and runs the application's onCreate again to see the stored choices
 * return.
 */
package rs.veldalin.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.RadioButton;

import org.junit.Test;

import rs.veldalin.android.ui.activities.MainScreenDoctorActivity;
import rs.veldalin.android.ui.activities.MainScreenIndividualActivity;
import rs.veldalin.android.ui.activities.SelectionActivity;

public class StartTest extends AppTestBase {

    private static boolean checked(Activity activity, int id) {
        return ((RadioButton) activity.findViewById(id)).isChecked();
    }

    @Test
    public void launcherShowsSelectionAndSerbianSwitchesLabels() {
        Activity selection = launch();
        assertTrue(selection instanceof SelectionActivity);
        assertTrue(checked(selection, R.id.fragment_selection_rbEnglish));
        assertTrue(checked(selection, R.id.fragment_selection_rbDoctor));
        assertEquals("Proceed", text(selection, R.id.fragment_selection_proceed).getText().toString());

        // The label text is tapped, not the radio button, and this still checks Serbian and
        // unchecks English; the button texts switch to Serbian at once.
        tap(text(selection, R.id.fragment_selection_serbianText));
        assertTrue(checked(selection, R.id.fragment_selection_rbSerbian));
        assertFalse(checked(selection, R.id.fragment_selection_rbEnglish));
        assertEquals("Nastavi", text(selection, R.id.fragment_selection_proceed).getText().toString());
        assertEquals("Izaberite jezik", text(selection, R.id.fragment_selection_langText).getText().toString());
    }

    @Test
    public void proceedStoresChoiceOpensMainScreenAndChoiceComesBackAtStart() throws Exception {
        Activity selection = launch();
        tap(text(selection, R.id.fragment_selection_serbianText));
        tap(text(selection, R.id.fragment_selection_individualText));
        tap(text(selection, R.id.fragment_selection_proceed));
        // Proceed finishes the selection screen rather than leaving it under the main screen.
        assertTrue(selection.isFinishing());
        Activity main = next(selection);
        assertTrue(main instanceof MainScreenIndividualActivity);

        // The bars icon goes back to the selection screen.
        tap(text(main, R.id.fragment_main_screen_individual_bars_icon));
        assertTrue(main.isFinishing());
        assertTrue(next(main) instanceof SelectionActivity);

        // A new start of the application restores the saved choice.
        forgetChoices();
        ((VeldalinApplication) app()).onCreate();
        assertEquals(VeldalinApplication.LANGUAGE_SERBIAN, VeldalinApplication.getLanguage());
        assertEquals(VeldalinApplication.LOGGED_IN_AS_INDIVIDUAL, VeldalinApplication.getLoginType());
        // The selection screen launched now starts from the restored Serbian and individual
        // choice, not from the English and doctor defaults of the first test.
        Activity again = launch();
        assertTrue(checked(again, R.id.fragment_selection_rbSerbian));
        assertTrue(checked(again, R.id.fragment_selection_rbIndividual));
        assertEquals("Nastavi", text(again, R.id.fragment_selection_proceed).getText().toString());
    }

    @Test
    public void proceedAsDoctorOpensDoctorMainScreen() {
        Activity selection = launch();
        tap(text(selection, R.id.fragment_selection_proceed));
        Activity main = next(selection);
        assertTrue(main instanceof MainScreenDoctorActivity);
        // With nothing tapped, the defaults go through: the doctor role and the English language.
        assertEquals(VeldalinApplication.LANGUAGE_ENGLISH, VeldalinApplication.getLanguage());
        assertEquals("VELDALIN-Doctors", text(main, R.id.fragment_main_screen_doctor_toolbarTitle).getText().toString());
        tap(text(main, R.id.fragment_main_screen_doctor_bars_icon));
        assertTrue(next(main) instanceof SelectionActivity);
    }
}
