package rs.veldalin.android.ui.adapters;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import rs.veldalin.android.model.ReminderItem;
import rs.veldalin.android.ui.fragments.individual.ReminderFragment;

public class DatabaseAdapterReminders extends SQLiteOpenHelper {

    private int id, repeatDaily;
    private String date;
    private String description;

    private DatabaseAdapter.DatabaseHelper dbHelper;

    public DatabaseAdapterReminders( ReminderFragment fragment , String name,
                                     SQLiteDatabase.CursorFactory factory, int version){
        // The name and version arguments are ignored; this opens the same VELDALIN.db at version 1 as
        // DatabaseAdapterPhotos, so only the helper that opens a fresh file runs its onCreate.
        super(fragment.getActivity(), "VELDALIN.db", factory, 1);
    }



    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
            // Creates all three tables because the file is shared; this REMINDERS layout has four
            // columns, the other helpers' has six.
            String CREATE_TABLE_REMINDERS = "CREATE TABLE REMINDERS(ID_REMINDER INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "DATE TEXT, DESCRIPTION TEXT, REPEAT_DAILY INT);";
            sqLiteDatabase.execSQL(CREATE_TABLE_REMINDERS);

            String CREATE_TABLE_NOTES = "CREATE TABLE NOTES(ID_NOTES INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "DATE TEXT, HEARTRATE INT, BLOOD_PRESSURE INT, TROUBLE TEXT, OTHER TEXT, WEIGHT INT);";
            sqLiteDatabase.execSQL(CREATE_TABLE_NOTES);

            String CREATE_TABLE_PHOTOS = "CREATE TABLE PHOTOS(ID_PHOTOS INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "NAME TEXT);";
            sqLiteDatabase.execSQL(CREATE_TABLE_PHOTOS);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS REMINDERS;");
        onCreate(sqLiteDatabase);
    }

    public long insertReminder(String date, String description, int repeatDaily){
        ContentValues values = new ContentValues();
        values.put("DATE", date);
        values.put("DESCRIPTION",description);
        values.put("REPEAT_DAILY",repeatDaily);
        SQLiteDatabase db = this.getWritableDatabase();
        // Returns the new row id, and throws on failure rather than returning -1.
        return db.insertOrThrow("REMINDERS","",values);
    }

    public void removeReminder( int id){

        SQLiteDatabase db = this.getWritableDatabase();
        // id is an int, so the concatenated clause holds only a number; an unknown id deletes
        // nothing.
        db.delete("REMINDERS", "ID_REMINDER=" + id, null);

    }

    public void updateReminder( int id, String date, String description, Boolean repeatDaily){
        SQLiteDatabase db = this.getWritableDatabase();

        // Values are bound as arguments so user text cannot alter the statement; REPEAT_DAILY
        // holds 1 or 0, as insertReminder stores it.
        db.execSQL("UPDATE REMINDERs SET DATE=?, DESCRIPTION=?, REPEAT_DAILY=? WHERE ID_REMINDER=?",
                new Object[]{date, description, repeatDaily ? 1 : 0, id});
    }

    public ArrayList<ReminderItem> getDataFromDB()
    {
        ArrayList<ReminderItem> reminderList = new ArrayList<ReminderItem>();

        String query = "select * from REMINDERS";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query,null);

        if(cursor.moveToFirst()){

            do{
                ReminderItem reminder = new ReminderItem(id, date, description, repeatDaily);
                // Columns are read by name: the REMINDERS table that DatabaseAdapterNotes and
                // DatabaseAdapterPhotos create has HOUR and MINUTES between DATE and DESCRIPTION.
                reminder.setId(cursor.getInt(cursor.getColumnIndexOrThrow("ID_REMINDER")));
                reminder.setDate(cursor.getString(cursor.getColumnIndexOrThrow("DATE")));
                reminder.setDescription(cursor.getString(cursor.getColumnIndexOrThrow("DESCRIPTION")));
                reminder.setRepeatDaily(cursor.getInt(cursor.getColumnIndexOrThrow("REPEAT_DAILY")));

                reminderList.add(reminder);
            }while(cursor.moveToNext());
        }
        // An empty table skips the loop and returns an empty list.
        cursor.close();

        return reminderList;
    }


}
