/*
 * Stores photo paths in the PHOTOS table of VELDALIN.db and reads them back as Photo objects.
 * onCreate builds the PHOTOS, NOTES and REMINDERS tables together because the file is shared with
 * other helpers. insertPhotos, getPhotosFromDB and removePhotos each open the writable database
 * through SQLiteOpenHelper, which creates the file and runs onCreate on first use.
 */
package rs.veldalin.android.ui.adapters;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

import rs.veldalin.android.model.Photo;
import rs.veldalin.android.ui.fragments.individual.PhotosFragment;

/**
 * Shares VELDALIN.db with the other helpers and creates all three tables, so the schema is complete
 * whichever helper opens the file first.
 */
public class DatabaseAdapterPhotos extends SQLiteOpenHelper {

    private DatabaseAdapter.DatabaseHelper dbHelper;
    /**
     * Passed to each Photo constructor in getPhotosFromDB; setPath then replaces it with the
     * stored NAME value.
     */
    private String path;

    public DatabaseAdapterPhotos( PhotosFragment fragment , String name,
                                 SQLiteDatabase.CursorFactory factory, int version){
        // The name and version arguments are ignored: this always opens VELDALIN.db at version 1.
        super(fragment.getActivity(), "VELDALIN.db", factory, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // Any SQLiteException from the three statements is caught and logged, so a table that
        // already exists stops the remaining statements without failing the open.
        try{
            String CREATE_TABLE_PHOTOS = "CREATE TABLE PHOTOS(ID_PHOTOS INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "NAME TEXT);";
            sqLiteDatabase.execSQL(CREATE_TABLE_PHOTOS);

            String CREATE_TABLE_NOTES = "CREATE TABLE NOTES(ID_NOTES INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "DATE TEXT, HEARTRATE INT, BLOOD_PRESSURE INT, TROUBLE TEXT, OTHER TEXT, WEIGHT INT);";
            sqLiteDatabase.execSQL(CREATE_TABLE_NOTES);

            String CREATE_TABLE_REMINDERS = "CREATE TABLE REMINDERS(ID_REMINDER INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "DATE TEXT, HOUR INTEGER, MINUTES INTEGER, DESCRIPTION TEXT, REPEAT_DAILY INT);";
            sqLiteDatabase.execSQL(CREATE_TABLE_REMINDERS);
            Log.i("asd", "photos tabla letrehozva");
        }
        catch (SQLiteException e){
            Log.i("asd", "photos tabla nincs letrehozva");
            Log.i("asd", e.toString());
        }

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
        // Only PHOTOS is dropped. onCreate then recreates it first, and the CREATE for the still
        // existing NOTES throws and is caught there, which leaves REMINDERS unchanged.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS PHOTOS;");
        onCreate(sqLiteDatabase);
    }

    public ArrayList<Photo> getPhotosFromDB()
    {
        ArrayList<Photo> modelList = new ArrayList<Photo>();

        String query = "select * from PHOTOS";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query,null);

        if(cursor.moveToFirst()){

            do{
                Photo model = new Photo(path);
                // Columns are read by position: 0 is ID_PHOTOS and 1 is NAME, in the order
                // onCreate declares them.
                model.setId(cursor.getInt(0));
                model.setPath(cursor.getString(1));

                modelList.add(model);
            }while(cursor.moveToNext());
        }
        cursor.close();

        return modelList;
    }

    public void insertPhotos(String path){

        ContentValues values = new ContentValues();
        values.put("NAME",path);
        SQLiteDatabase db = this.getWritableDatabase();
        // insertOrThrow raises an SQLException on failure rather than returning -1.
        db.insertOrThrow("PHOTOS","",values);
    }

    public void removePhotos( int id){

        SQLiteDatabase db = this.getWritableDatabase();
        // An id with no matching row deletes nothing.
        db.delete("PHOTOS", "ID_PHOTOS=" + id, null);
    }
}
