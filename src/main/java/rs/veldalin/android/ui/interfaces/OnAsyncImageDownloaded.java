/*
 * Callback fired once an image fetched in the background has been retrieved.
 */
package rs.veldalin.android.ui.interfaces;

public interface OnAsyncImageDownloaded {

	public void onImageRetreived();
}
