/*
 * Maps the active network to one of four codes, 0 to 3, that getValue returns; detect reads
 * ConnectivityManager's active network info.
 */
package ybad;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The active network's type; getValue gives the code sent to the server.
 */
public enum ConnectionType {
    Unknown(0),
    Ethernet(1),
    Wifi(2),
    Cellular(3);

    private final int value;

    ConnectionType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static ConnectionType detect(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // No manager, no active network, or a network not yet connected all count as Unknown (0).
        if (info == null || !info.isConnected()) {
            return Unknown;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_ETHERNET:
                return Ethernet;
            case ConnectivityManager.TYPE_WIFI:
                return Wifi;
            case ConnectivityManager.TYPE_MOBILE:
                return Cellular;
            // Any other type, such as Bluetooth or VPN, also gives Unknown.
            default:
                return Unknown;
        }
    }
}
