/*
 * Callback a view invokes when its add control is tapped, with no arguments.
 */
package rs.veldalin.android.ui.interfaces;

public interface OnAddButtonClicked {
	
	public void onClick();
}
