/*
 * Keeps one lazily created holder of a SQLiteOpenHelper for veldalin.db, whose only table,
 * noteItem, is created on first open and dropped and recreated when the version constant rises.
 * getNoteItems reads every row inside a transaction and maps each cursor row to a NoteItem through
 * generateNoteItem. The NoteItemEntry constants name the columns both when the table is created
 * and when it is read, which keeps the two in agreement. isDatabaseCreated checks only whether a
 * named database file exists.
 */
package rs.veldalin.android.ui.adapters;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.util.ArrayList;

import rs.veldalin.android.model.NoteItem;

/**
 * Single shared instance over veldalin.db. Its methods synchronize on that instance.
 */
public class DatabaseAdapter {

    private static DatabaseAdapter instance;

    private DatabaseHelper dbHelper;

    private DatabaseAdapter(DatabaseHelper dbHelper) {
        this.dbHelper = dbHelper;
    }

    /**
     * The first call builds the instance from its context; later calls ignore their context and
     * return that same instance.
     */
    public static DatabaseAdapter getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseAdapter(new DatabaseHelper(context));
        }

        return instance;
    }

    /**
     * Looks the name up in the app's database directory and tests the file; the database is not
     * opened, so a file without tables still counts as created.
     */
    public synchronized boolean isDatabaseCreated(Context context, String name) {
        File dbFile = context.getDatabasePath(name);
        return dbFile.exists();
    }

    public synchronized String getVeldalinDatabaseName() {
        return DatabaseHelper.DATABASE_NAME;
    }

    public static class DatabaseHelper extends SQLiteOpenHelper {

        /**
         * Raising this value makes SQLiteOpenHelper call onUpgrade on the next open, which drops
         * noteItem along with its rows.
         */
        private static final int DATABASE_VERSION = 1;
        private static final String DATABASE_NAME = "veldalin.db";

        private static final String TEXT_TYPE = " TEXT";
        private static final String INTEGER_TYPE = " INTEGER";
        private static final String COMMA_SEP = ",";
        /**
         * Column names come from NoteItemEntry, whose constants map to differently named stored
         * columns, for example COLUMN_NAME_HEARTHRATE is the column date; the SQL built is nid
         * INTEGER PRIMARY KEY AUTOINCREMENT, then date, title, body, remindMe and partnerId as
         * TEXT.
         */
        private static final String SQL_CREATE_NOTE_ITEM_TABLE =
                "CREATE TABLE " + NoteItemEntry.TABLE_NAME + " (" +
                        NoteItemEntry.COLUMN_NAME_NID + INTEGER_TYPE + " PRIMARY KEY AUTOINCREMENT" + COMMA_SEP +
                        NoteItemEntry.COLUMN_NAME_HEARTHRATE + TEXT_TYPE + COMMA_SEP +
                        NoteItemEntry.COLUMN_NAME_BLOODPRESSURE + TEXT_TYPE + COMMA_SEP +
                        NoteItemEntry.COLUMN_NAME_TROUBLE + TEXT_TYPE + COMMA_SEP +
                        NoteItemEntry.COLUMN_NAME_OTHER + TEXT_TYPE + COMMA_SEP +
                        NoteItemEntry.COLUMN_NAME_WEIGHT + TEXT_TYPE +
                        " )";

        private static final String SQL_DELETE_NOTE_ITEM_TABLE =
                "DROP TABLE IF EXISTS " + NoteItemEntry.TABLE_NAME;


        public DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        /**
         * Runs only when the database file is first created, not on every open.
         */
        @Override
        public void onCreate(SQLiteDatabase sqLiteDatabase) {
            sqLiteDatabase.execSQL(SQL_CREATE_NOTE_ITEM_TABLE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
            sqLiteDatabase.execSQL(SQL_DELETE_NOTE_ITEM_TABLE);
            onCreate(sqLiteDatabase);
        }

        /**
         * Reading code must use these constants rather than the names they suggest, since the
         * stored column names differ.
         */
        public static abstract class NoteItemEntry {
            public static final String TABLE_NAME = "noteItem";

            public static final String COLUMN_NAME_NID = "nid";
            public static final String COLUMN_NAME_HEARTHRATE = "date";
            public static final String COLUMN_NAME_BLOODPRESSURE = "title";
            public static final String COLUMN_NAME_TROUBLE = "body";
            public static final String COLUMN_NAME_OTHER = "remindMe";
            public static final String COLUMN_NAME_WEIGHT = "partnerId";
        }

    }

    /**
     * An empty table gives an empty list, because moveToFirst returns false and the loop never
     * runs.
     */
    public synchronized ArrayList<NoteItem> getNoteItems() {
        ArrayList<NoteItem> items = new ArrayList<>();

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        db.beginTransaction();
        try {
            Cursor c = db.rawQuery("SELECT * FROM " + DatabaseHelper.NoteItemEntry.TABLE_NAME, null);
            if (c.moveToFirst()) {
                do {
                    NoteItem noteItem = generateNoteItem(c);
                    items.add(noteItem);
                } while(c.moveToNext());
            }
            c.close();
            db.setTransactionSuccessful();
        }finally {
            // endTransaction in finally closes the transaction whether the read ends normally or
            // throws.
            db.endTransaction();
        }

        return items;
    }

    public synchronized void addNoteItem(DatabaseHelper.NoteItemEntry noteItem) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();

        try {
            db.setTransactionSuccessful();
        }finally {
            db.endTransaction();
        }

    }

    private NoteItem generateNoteItem(Cursor cursor) {
        NoteItem noteItem = new NoteItem();
        // nid is read as an int and turned into a String; getColumnIndexOrThrow throws
        // IllegalArgumentException if a named column is missing.
        noteItem.setNid(String.valueOf(cursor.getInt(cursor.getColumnIndexOrThrow(DatabaseHelper.NoteItemEntry.COLUMN_NAME_NID))));
        noteItem.setHearthrate(cursor.getString(cursor.getColumnIndexOrThrow(DatabaseHelper.NoteItemEntry.COLUMN_NAME_HEARTHRATE)));
        noteItem.setBloodpressure(cursor.getString(cursor.getColumnIndexOrThrow(DatabaseHelper.NoteItemEntry.COLUMN_NAME_BLOODPRESSURE)));
        noteItem.setWeight(cursor.getString(cursor.getColumnIndexOrThrow(DatabaseHelper.NoteItemEntry.COLUMN_NAME_WEIGHT)));
        noteItem.setTrouble(cursor.getString(cursor.getColumnIndexOrThrow(DatabaseHelper.NoteItemEntry.COLUMN_NAME_TROUBLE)));
        noteItem.setOther(cursor.getString(cursor.getColumnIndexOrThrow(DatabaseHelper.NoteItemEntry.COLUMN_NAME_OTHER)));
        return noteItem;
    }

}
