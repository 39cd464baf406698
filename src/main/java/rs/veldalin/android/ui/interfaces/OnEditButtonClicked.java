/*
 * Callback for an edit tap, passing the position of the tapped item.
 */
package rs.veldalin.android.ui.interfaces;

public interface OnEditButtonClicked {
	
	public void onClick(int position);
}
