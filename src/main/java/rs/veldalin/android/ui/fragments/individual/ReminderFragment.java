/*
 * Keeps the user's reminders in a RecyclerView backed by DatabaseAdapterReminders, and sets a
 * daily repeating alarm for each new reminder. The fields date, time, hour, minutes, text and id
 * carry partial input from one dialog step to the next. A non-OK result at any step clears most of
 * them. Each alarm is a broadcast PendingIntent to AlarmReceiver whose request code is the
 * reminder's row id. The delete callback rebuilds the same PendingIntent to cancel it.
 */
package rs.veldalin.android.ui.fragments.individual;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;

import rs.veldalin.android.VeldalinApplication;
import rs.veldalin.android.R;
import rs.veldalin.android.model.ReminderItem;
import rs.veldalin.android.services.ReminderService;
import rs.veldalin.android.ui.adapters.DatabaseAdapterReminders;
import rs.veldalin.android.ui.adapters.ReminderAdapter;
import rs.veldalin.android.ui.dialogs.DatePickerDialog;
import rs.veldalin.android.ui.dialogs.TextDialog;
import rs.veldalin.android.ui.dialogs.TimePickerDialog;
import rs.veldalin.android.ui.fragments.AlarmReceiver;
import rs.veldalin.android.ui.interfaces.OnReminderItemDelete;
import rs.veldalin.android.utils.cache.ReminderItemCache;
import rs.veldalin.android.utils.misc.L;
import rs.veldalin.android.utils.misc.OnSingleClickListener;

/**
 * Creating a reminder chains three dialogs: date, then time, then text. Each result arrives in
 * onActivityResult and opens the next dialog. After the text dialog, the reminder is stored and
 * its alarm is scheduled.
 */
public class ReminderFragment extends Fragment {

    /**
     * Shared with ReminderAdapter. createReminder appends to this instance and then notifies the
     * adapter.
     */
    private ArrayList<ReminderItem> items;
    private RecyclerView.LayoutManager mLayoutManager;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView recyclerView;

    private final static int DATE_PICKER_REQUEST_CODE = 0;
    private final static int TIME_PICKER_REQUEST_CODE = 1;
    private final static int TEXT_PICKER_REQUEST_CODE = 2;

    /**
     * Only ever 0 in this class: it is never assigned anything else. Every reminder is therefore
     * inserted with 0, even though the alarm itself repeats daily.
     */
    private int repeatDaily;
    /**
     * Row id of the most recently inserted reminder. It is also the request code of that
     * reminder's alarm PendingIntent.
     */
    private int id;
    private String date;
    private String time;
    private String hour;
    private String minutes;

    private String text;
    private ReminderAdapter mReminderAdapter;
    private TextView title;

    DatabaseAdapterReminders controller;
    DatabaseAdapterReminders helpher;

    AlarmManager manager;
    Calendar calendar;
    Integer dayInt;
    Integer monthInt;

    /**
     * Integer copies of the picked hour and minute, parsed when the time arrives. The calendar
     * uses these, not the hour and minutes strings.
     */
    int realHour;
    int realMinutes;

    Context mContext;

    private PendingIntent pendingIntent;



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // onCreateView replaces this list with the database rows. The cache load only ensures
        // items is non-null before then.
        items = ReminderItemCache.getInstance(getActivity()).load();
        if (items == null) {
            items = new ArrayList<>();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        //inflation
        View view = inflater.inflate(R.layout.fragment_reminder, container, false);
        recyclerView = view.findViewById(R.id.fragment_health_record_recycler);

        // controller handles insert and remove. helpher, opened on "VELDALIN.db", only supplies
        // the starting list.
        controller = new DatabaseAdapterReminders(this, "", null, 1);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        helpher = new DatabaseAdapterReminders(this, "VELDALIN.db", null, 1);
        items = new ArrayList<>();
        items = helpher.getDataFromDB();

        mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        mReminderAdapter = new ReminderAdapter(getActivity(), items, this, new OnReminderItemDelete() {
            @Override
            public void onClick(int id) {
                controller.removeReminder(id);
                // Cancel works because an Intent with the same component and no extras, plus the
                // same request code, resolves to the same PendingIntent that was scheduled.
                AlarmManager alarmManager = (AlarmManager)getContext().getSystemService(Context.ALARM_SERVICE);
                // ReminderAdapter hands the row id, which keys that reminder's alarm.
                alarmManager.cancel(PendingIntent.getBroadcast(getActivity(), id, new Intent(getActivity(), AlarmReceiver.class), 0));
                Log.i("asd","alarm Canceled.");
            }
        });
        recyclerView.setAdapter(mReminderAdapter);


        title = view.findViewById(R.id.fragment_reminder_title);

        if (VeldalinApplication.getLanguage() == VeldalinApplication.LANGUAGE_SERBIAN){
            title.setText(R.string.reminder_sr);
        }

        FloatingActionButton fab = view.findViewById(R.id.fragment_health_record_fab);
        fab.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                DatePickerDialog dpf = new DatePickerDialog();
                // This is the first step of the chain. The date result comes back with
                // DATE_PICKER_REQUEST_CODE and opens the time picker.
                dpf.setTargetFragment(ReminderFragment.this, DATE_PICKER_REQUEST_CODE);
                dpf.show(getActivity().getSupportFragmentManager(), "TAG");
            }
        });

        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {

            if (requestCode == DATE_PICKER_REQUEST_CODE) {
                // The date is kept as a dot-separated day, month and year string. The alarm step
                // splits it into numbers later.
                date = data.getStringExtra("extra_date");
                L.e("DATE: " + date);

                spawnTimePickerDialog();
            } else if (requestCode == TIME_PICKER_REQUEST_CODE) {

                String time = data.getStringExtra("extra_time");
                String hour = data.getStringExtra("extra_hour");
                String minute = data.getStringExtra("extra_minute");
                // Hour and minute are parsed here, so the alarm step only needs the ints. The raw
                // strings are kept in the fields.
                realHour = Integer.parseInt(hour);
                realMinutes = Integer.parseInt(minute);

                this.time = time;
                this.hour = hour;
                this.minutes = minute;
                spawnTextDialog();
            } else if (requestCode == TEXT_PICKER_REQUEST_CODE) {
                String text = data.getStringExtra("extra_text");
                String check = data.getStringExtra("extra_check");
                this.text = text;
                L.e("TEXT: " + text);

                Log.i("asd", check);

                // createReminder runs first so that id holds the new row id before it becomes the
                // PendingIntent request code.
                createReminder();
                try{

                    // split takes a regex, so the dot is escaped. An unescaped "." matches every
                    // character and leaves no parts.
                    String[] dateAndMonth = date.split("\\.");
                    String day = dateAndMonth[0];
                    dayInt = Integer.valueOf(day);
                    String month = dateAndMonth[1];
                    monthInt = Integer.valueOf(month);
                    String year = dateAndMonth[2];
                    Integer yearInt = Integer.valueOf(year);

                    Context context = this.getContext();
                    // The alarm service comes from getContext(), so the fragment must still be
                    // attached when the text dialog returns.
                    manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);



                    Intent intent = new Intent(getActivity(), AlarmReceiver.class);
                    // The request code is the reminder's row id, so each reminder keeps an alarm of
                    // its own. The delete handler cancels the intent of that id.
                    pendingIntent = PendingIntent.getBroadcast(getActivity(), id, intent, 0);

                    // The chosen year, month, day, hour and minute are applied. Seconds and
                    // milliseconds keep the current values.
                    calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(System.currentTimeMillis());
                    // Calendar months start at zero, so a month string of "03" gives monthInt 3
                    // and month index 2.
                    calendar.set(yearInt, monthInt - 1, dayInt, realHour, realMinutes);
                    Log.i("asd","yearInt:"+yearInt+", monthInt:"+monthInt+", dayInt: "+dayInt+", hour:"+realHour+", minutes: "+realMinutes);

                    // Set only when the block above succeeded, so a failure sets no alarm.
                    manager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                            AlarmManager.INTERVAL_DAY, pendingIntent);
                } catch (Exception e){
                    Log.i("asd", e.toString());
                }

            }
        } else {

            // A cancelled dialog at any step clears the gathered date, time, text and id, so the
            // next chain starts fresh. hour, minutes, realHour and realMinutes keep their last
            // values.
            id = 0;
            date = null;
            time = null;
            text = null;
            repeatDaily = 0;

        }
    }

    private void createReminder() {

        try{
            // Date and time are stored as one string joined by a space. The long row id returned
            // by the insert is cast to int to serve as the alarm request code.
            id = (int) controller.insertReminder(date+ " " + time, text, repeatDaily);
            Log.i("asd", "reminder inserted ok");
        } catch (SQLiteException e){
            Log.i("asd" , e.toString());
        }

        // The list item gets the row id from the insert, so that delete removes that row.
        items.add(new ReminderItem(id, date + " " + time, text, repeatDaily));
        // Refreshes through the RecyclerView's adapter, which is mReminderAdapter holding items.
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    /**
     * Sets a one-shot RTC alarm that starts ReminderService with the current text and the early
     * value. RTC does not wake the device, so the alarm is delivered once the device is next
     * awake.
     */
    private void spawnFutureNotification(long timeInMilliseconds, int early) {
        AlarmManager alarmManager = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);

        Intent intent = new Intent(getActivity(), ReminderService.class);
        intent.putExtra("not_important", new Random().nextLong()); //So that the Intents aren't the same
        intent.putExtra("extra_text", text);
        intent.putExtra("extra_early", early);

        PendingIntent pendingIntent = PendingIntent.getService(getActivity(), 0,
                intent, 0);

        alarmManager.set(AlarmManager.RTC, timeInMilliseconds, pendingIntent);
    }

    /**
     * This is the second step: its result returns with TIME_PICKER_REQUEST_CODE and leads to
     * spawnTextDialog.
     */
    private void spawnTimePickerDialog() {
        TimePickerDialog tpf = new TimePickerDialog();
        tpf.setTargetFragment(ReminderFragment.this, TIME_PICKER_REQUEST_CODE);
        tpf.show(getActivity().getSupportFragmentManager(), "TAG");
    }

    /**
     * This is the last step: its result, with TEXT_PICKER_REQUEST_CODE, triggers storing the
     * reminder and setting its alarm.
     */
    private void spawnTextDialog() {
        TextDialog td = new TextDialog();
        td.setTargetFragment(ReminderFragment.this, TEXT_PICKER_REQUEST_CODE);
        td.show(getActivity().getSupportFragmentManager(), "TAG");
    }

}
