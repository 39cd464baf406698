/*
 * Drives the reminders screen. add goes through the floating button and then three dialogs in turn
 * (a date picker, a time picker and a text input), pressing OK on each. The test then compares the
 * list, the REMINDERS table read through rows, and the alarms held by Robolectric's AlarmManager.
 * Expected dates are counted from the moment the test object was made, so they follow the calendar
 * the test runs in. One test fires an alarm by hand and checks the notification it posts, and
 * another cancels each dialog in turn.
 */
package rs.veldalin.android;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import rs.veldalin.android.ui.activities.MainScreenIndividualActivity;

public class RemindersTest extends HealthCardTestBase {

    /**
     * DATE is expected to hold "dd.MM.yyyy HH:mm", so a stored row reads the same as a listed
     * item.
     */
    private static final String STORED = "select DATE, DESCRIPTION from REMINDERS order by ID_REMINDER";

    private final Calendar now = Calendar.getInstance();

    private List<ScheduledAlarm> alarms() {
        return shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
    }

    /** The day of the month that lies monthsAhead after this one. */
    private Calendar date(int monthsAhead, int day) {
        Calendar date = (Calendar) now.clone();
        // Moving to the 1st before adding months keeps the step from depending on today's day:
        // with today on 31 January, date(1, 3) gives 3 February. A day past the month's length
        // rolls into the next month, because Calendar is lenient by default.
        date.set(Calendar.DAY_OF_MONTH, 1);
        date.add(Calendar.MONTH, monthsAhead);
        date.set(Calendar.DAY_OF_MONTH, day);
        return date;
    }

    /** "dd.MM.yyyy HH:mm", as a reminder is listed and stored before its text, and as its alarm is set. */
    private String at(int monthsAhead, int day, String time) {
        // Locale.US keeps the expected digits the same whatever the machine's default locale.
        return new SimpleDateFormat("dd.MM.yyyy", Locale.US).format(date(monthsAhead, day).getTime()) + " " + time;
    }

    private String reminder(int monthsAhead, int day, String time, String text) {
        return at(monthsAhead, day, time) + " " + text;
    }

    /** The scheduled alarms' times as "dd.MM.yyyy HH:mm", earliest first. */
    private List<String> alarmTimes() {
        List<Long> times = new ArrayList<>();
        for (ScheduledAlarm alarm : alarms()) {
            times.add(alarm.getTriggerAtMs());
        }
        // Sorted by trigger time, so the comparison does not depend on the order in which the
        // alarms were scheduled; the format stops at minutes, so any seconds in a trigger time are
        // dropped.
        Collections.sort(times);
        List<String> shown = new ArrayList<>();
        for (long time : times) {
            shown.add(new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.US).format(new Date(time)));
        }
        return shown;
    }

    private static List<String> listed(Activity reminders) {
        RecyclerView list = (RecyclerView) reminders.findViewById(R.id.fragment_health_record_recycler);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            shown.add(((TextView) row.findViewById(R.id.item_reminder_date)).getText() + " "
                    + ((TextView) row.findViewById(R.id.item_reminder_text)).getText());
        }
        return shown;
    }

    private static View delete(Activity reminders, int position) {
        RecyclerView list = (RecyclerView) reminders.findViewById(R.id.fragment_health_record_recycler);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.item_reminder_delete);
    }

    private static <T extends View> T find(View root, Class<T> type) {
        // Searches depth first from root, root included, and returns the first view of the type,
        // or null. The pickers inside the dialogs are found by class, not by id.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /**
     * The cast is to the framework AlertDialog, so every dialog in the add chain, the text one
     * included, has to be of that class for this to find its buttons.
     */
    private void press(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle();
    }

    /** The FAB, then OK on the date, time and text dialogs. */
    private void add(Activity reminders, int monthsAhead, int day, int hour, int minute, String text) {
        Calendar date = date(monthsAhead, day);
        tap(reminders.findViewById(R.id.fragment_health_record_fab));
        // Calendar.MONTH is zero-based, as DatePicker expects, so the month passes straight
        // through.
        find(dialog(), DatePicker.class).updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), day);
        press(BUTTON_POSITIVE);
        find(dialog(), TimePicker.class).setHour(hour);
        find(dialog(), TimePicker.class).setMinute(minute);
        press(BUTTON_POSITIVE);
        ((TextView) dialog().findViewById(R.id.dialog_text_editText)).setText(text);
        press(BUTTON_POSITIVE);
    }

    @Test
    public void addTwoDeleteOneAndReopenShowWhatIsStored() {
        Activity reminders = open(R.id.fragment_health_card_reminders);
        add(reminders, 0, 10, 8, 30, "Pills");
        add(reminders, 1, 3, 20, 5, "Walk");
        // One reminder falls this month on the 10th at 08:30 and one next month on the 3rd at
        // 20:05; the list, the table and the alarms must all hold both.
        List<String> both = asList(reminder(0, 10, "08:30", "Pills"), reminder(1, 3, "20:05", "Walk"));
        assertEquals(both, listed(reminders));
        assertEquals(both, rows(STORED));
        assertEquals(asList(at(0, 10, "08:30"), at(1, 3, "20:05")), alarmTimes());

        reminders = reopen(reminders, R.id.fragment_health_card_reminders);
        assertEquals(both, listed(reminders));
        // Deleting the first reminder after a reopen has to remove its row and cancel its alarm,
        // leaving only Walk in all three places.
        tap(delete(reminders, 0));
        assertEquals(asList(reminder(1, 3, "20:05", "Walk")), listed(reminders));
        assertEquals(asList(reminder(1, 3, "20:05", "Walk")), rows(STORED));
        assertEquals(asList(at(1, 3, "20:05")), alarmTimes());

        reminders = reopen(reminders, R.id.fragment_health_card_reminders);
        assertEquals(asList(reminder(1, 3, "20:05", "Walk")), listed(reminders));
    }

    @Test
    public void alarmRepeatsDailyAtChosenDayAndTimeAndPostsTheNotification() throws Exception {
        add(open(R.id.fragment_health_card_reminders), 0, 12, 7, 45, "Pills");
        assertEquals(asList(at(0, 12, "07:45")), alarmTimes());
        ScheduledAlarm alarm = alarms().get(0);
        // The alarm repeats every day from the chosen moment and wakes the device.
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());

        // The manifest's receivers are not registered under this test setup: the alarm's own intent goes to
        // the receiver it names.
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertTrue(shadowOf(alarm.operation).isBroadcast());
        ((BroadcastReceiver) Class.forName(fired.getComponent().getClassName()).newInstance()).onReceive(app(), fired);
        List<Notification> posted = shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("Veldalin Reminder", posted.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertTrue(shadowOf(posted.get(0).contentIntent).isActivityIntent());
        assertEquals(MainScreenIndividualActivity.class.getName(),
                shadowOf(posted.get(0).contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void remindersReadBackFromTheDatabaseThatNotesCreated() {
        // The notes screen is opened and left first, so the reminders screen below runs against
        // the database as the notes screen left it.
        open(R.id.fragment_health_card_notes).onBackPressed();
        Activity reminders = open(R.id.fragment_health_card_reminders);
        add(reminders, 0, 10, 9, 0, "Pills");
        reminders = reopen(reminders, R.id.fragment_health_card_reminders);
        assertEquals(asList(reminder(0, 10, "09:00", "Pills")), listed(reminders));
        tap(delete(reminders, 0));
        assertTrue(alarms().isEmpty());
        assertTrue(listed(reopen(reminders, R.id.fragment_health_card_reminders)).isEmpty());
        assertTrue(rows(STORED).isEmpty());
    }

    @Test
    public void cancellingAnyOfTheThreeDialogsCreatesNothing() {
        Activity reminders = open(R.id.fragment_health_card_reminders);
        // step counts the OK presses before the cancel: 0 cancels the date dialog, 1 the time
        // dialog and 2 the text dialog. None of them may leave a row, a list item or an alarm.
        for (int step = 0; step < 3; step++) {
            tap(reminders.findViewById(R.id.fragment_health_record_fab));
            for (int ok = 0; ok < step; ok++) {
                press(BUTTON_POSITIVE);
            }
            press(BUTTON_NEGATIVE);
        }
        assertTrue(listed(reminders).isEmpty());
        assertTrue(rows(STORED).isEmpty());
        assertTrue(alarms().isEmpty());
    }
}
