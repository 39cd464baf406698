package rs.veldalin.android.ui.interfaces;

/**
 * Callback for a delete tap; position identifies the tapped row in the caller's list.
 */
public interface OnDeleteButtonClicked {
	
	public void onClick(int position);
}
