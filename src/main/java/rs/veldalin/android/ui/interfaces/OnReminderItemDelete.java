package rs.veldalin.android.ui.interfaces;

/**
 * Delete callback for reminder rows; id is the database id of the tapped reminder.
 */
public interface OnReminderItemDelete {

	public void onClick(int id);
}
