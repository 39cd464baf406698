package rs.veldalin.android;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/** Reaches the health card's entries as an English-speaking individual, and reads VELDALIN.db. */
abstract class HealthCardTestBase extends AppTestBase {

    private Activity card;

    protected Activity open(int entry) {
        if (card == null) {
            Activity main = mainScreen(false, true);
            tap(main.findViewById(R.id.fragment_main_screen_individual_layoutFour));
            card = next(main);
        }
        tap(text(card, entry));
        return next(card);
    }

    /** Leaves the screen with back and opens it again from the health card. */
    protected Activity reopen(Activity screen, int entry) {
        screen.onBackPressed();
        idle();
        return open(entry);
    }

    /** Each row of the query as its columns joined by spaces. */
    protected List<String> rows(String sql) {
        List<String> rows = new ArrayList<>();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app().getDatabasePath("VELDALIN.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor cursor = db.rawQuery(sql, null)) {
            while (cursor.moveToNext()) {
                StringBuilder row = new StringBuilder(cursor.getString(0));
                for (int i = 1; i < cursor.getColumnCount(); i++) {
                    row.append(' ').append(cursor.getString(i));
                }
                rows.add(row.toString());
            }
        } finally {
            db.close();
        }
        return rows;
    }
}
