/*
 * Carries one reminder as a value object whose four fields the constructor sets together; it is
 * Serializable so ReminderItemCache can keep a whole list of reminders in one private file.
 */
package rs.veldalin.android.model;

import java.io.Serializable;

/**
 * One REMINDERS row: its id, the "date time" string, the text and the repeat flag.
 */
public class ReminderItem implements Serializable {

    private int id;
    private String date;
    private String description;
    /**
     * An int rather than a boolean; it can be set here, but this class gives no getter for it.
     */
    private int repeatDaily;

    public ReminderItem(int id, String date, String description, int repeatDaily) {
        this.id = id;
        this.date = date;
        this.description = description;
        this.repeatDaily = repeatDaily;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setRepeatDaily(int repeatDaily) {
        this.repeatDaily = repeatDaily;
    }
}
