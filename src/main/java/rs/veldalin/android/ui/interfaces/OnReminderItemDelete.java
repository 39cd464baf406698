package rs.veldalin.android.ui.interfaces;

/**
 * Delete callback for reminder rows; position identifies the tapped reminder row.
 */
public interface OnReminderItemDelete {

	public void onClick(int position);
}
