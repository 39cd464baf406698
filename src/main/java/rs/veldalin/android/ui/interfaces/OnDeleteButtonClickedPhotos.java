package rs.veldalin.android.ui.interfaces;

/**
 * Delete callback for photo items; position identifies the tapped photo in the caller's list.
 */
public interface OnDeleteButtonClickedPhotos {
	
	public void onClick(int position);
}
