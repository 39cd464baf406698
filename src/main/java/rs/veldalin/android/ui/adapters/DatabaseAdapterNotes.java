/*
 * Opens a SQLite file with three tables, NOTES, PHOTOS and REMINDERS, and offers insert, update,
 * delete and read-all on NOTES. Each data method calls getWritableDatabase itself, so the file and
 * its tables are created on first use rather than at construction. getDataFromDB reads columns by
 * position, so it depends on the column order fixed in onCreate.
 */
package rs.veldalin.android.ui.adapters;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import rs.veldalin.android.model.Note;
import rs.veldalin.android.ui.fragments.individual.NotesFragment;

/**
 * Separate helper with its own file and the NOTES, PHOTOS and REMINDERS tables. The name and
 * version arguments are ignored, and "VELDALIN.db" version 1 is always used.
 */
public class DatabaseAdapterNotes extends SQLiteOpenHelper {

    private DatabaseAdapter.DatabaseHelper dbHelper;

    private String id;
    private String date;
    private String pulse;
    private String hearthRate;
    private String trouble;
    private String other;
    private String weight;

    /**
     * fragment.getActivity() supplies the context, so the fragment must be attached when this
     * helper is built, or the context is null.
     */
    public DatabaseAdapterNotes(NotesFragment fragment, String name,
                                SQLiteDatabase.CursorFactory factory, int version) {
        super(fragment.getActivity(), "VELDALIN.db", factory, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // The column order here fixes the positions 0 to 6 that getDataFromDB reads: ID_NOTES,
        // DATE, HEARTRATE, BLOOD_PRESSURE, TROUBLE, OTHER, WEIGHT.
        String newTableQueryNotes = "CREATE TABLE NOTES(" +
                "ID_NOTES INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "DATE TEXT, " +
                "HEARTRATE INT, " +
                "BLOOD_PRESSURE INT, "+
                "TROUBLE TEXT, "+
                "OTHER TEXT, "+
                "WEIGHT INT);";

        String newTableQueryPhotos = "CREATE TABLE PHOTOS(" +
                "ID_PHOTOS INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "NAME TEXT);";

        String newTableQueryReminders = "CREATE TABLE REMINDERS(" +
                "ID_REMINDER INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "DATE TEXT, " +
                "HOUR INTEGER, "+
                "MINUTES INTEGER, "+
                "DESCRIPTION TEXT, "+
                "REPEAT_DAILY INT);";

        sqLiteDatabase.execSQL(newTableQueryNotes);
        sqLiteDatabase.execSQL(newTableQueryPhotos);
        sqLiteDatabase.execSQL(newTableQueryReminders);
    }

    /**
     * Runs only when the stored version is below the version passed to super, which is always 1
     * here.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
        String dropQuery = "DROP TABLE IF EXISTS NOTES;";
        sqLiteDatabase.execSQL(dropQuery);
        onCreate(sqLiteDatabase);
    }

    /**
     * Values arrive as strings, and in an INT column SQLite stores numeric text as an integer, so
     * "72" becomes 72 while "120/80" stays text. Returns the new ID_NOTES; insertOrThrow throws an
     * SQLException instead of returning -1 on failure.
     */
    public long insertNotes(String date, String heartrate, String blood_pressure, String trouble, String other, String weight) {

        ContentValues contentValues = new ContentValues();
        contentValues.put("DATE", date);
        contentValues.put("HEARTRATE", heartrate);
        contentValues.put("BLOOD_PRESSURE", blood_pressure);
        contentValues.put("TROUBLE", trouble);
        contentValues.put("OTHER", other);
        contentValues.put("WEIGHT", weight);

        return getWritableDatabase().insertOrThrow("NOTES", "", contentValues);

    }

    /**
     * id is the ID_NOTES value, not a list index. An id with no row deletes nothing.
     */
    public void removeNotes(int id) {

        // The id is appended to the WHERE clause directly; since it is an int, it can only add a
        // number.
        getWritableDatabase().delete("NOTES", "ID_NOTES" + "=" + id, null);
    }

    /**
     * All six values are replaced in the row whose ID_NOTES equals id; the bound arguments follow
     * the order of the placeholders, with id last as a string.
     */
    public void updateNotes(String date, String heartrate, String blood_pressure, String trouble, String other, String weight, int id) {

        String updateStatement = "UPDATE NOTES SET "
                + "DATE=?, "
                + "HEARTRATE=?, "
                + "BLOOD_PRESSURE=?, "
                + "TROUBLE=?, "
                + "OTHER=?, "
                + "WEIGHT=? "
                + " WHERE ID_NOTES=?";

        getWritableDatabase().execSQL(updateStatement,
                new Object[]{date, heartrate, blood_pressure, trouble, other, weight, String.valueOf(id)});

    }

    /**
     * Reads every NOTES row, and an empty table gives an empty list. By position, setPulse
     * receives HEARTRATE and setHearthRate receives BLOOD_PRESSURE.
     */
    public ArrayList<Note> getDataFromDB() {

        ArrayList<Note> noteList = new ArrayList<>();
        String selectQuery = "select * from NOTES";

        SQLiteDatabase sqLiteDatabase = getWritableDatabase();

        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                // The fields passed here are never assigned in this class, so they are null; the
                // setters below fill in each value.
                Note note = new Note(id, date, pulse, hearthRate, weight, trouble, other);
                // Get every column.
                note.setId(cursor.getString(0));
                note.setDate(cursor.getString(1));
                note.setPulse(cursor.getString(2));
                note.setHearthRate(cursor.getString(3));
                note.setTrouble(cursor.getString(4));
                note.setOther(cursor.getString(5));
                note.setWeight(cursor.getString(6));

                noteList.add(note);

            } while (cursor.moveToNext());
        }

        cursor.close();

        return noteList;

    }

}
