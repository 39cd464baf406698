package rs.veldalin.android.ui.interfaces;

/**
 * Delete callback for photo items; id is the database id of the tapped photo.
 */
public interface OnDeleteButtonClickedPhotos {
	
	public void onClick(int id);
}
