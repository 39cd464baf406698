package rs.veldalin.android.utils.misc;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a network connection at the moment of the call.
 */
public class ConnectionsManager {

    private Context context;

    public ConnectionsManager(Context context) {
        this.context = context;
    }

    public boolean isInternetConnected() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
