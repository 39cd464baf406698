package rs.veldalin.android.ui.interfaces;

/**
 * Callback for a delete tap; id is the database id of the tapped row's item.
 */
public interface OnDeleteButtonClicked {
	
	public void onClick(int id);
}
