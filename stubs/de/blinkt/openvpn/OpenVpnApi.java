package de.blinkt.openvpn;

import android.content.Context;
import android.os.RemoteException;

import androidx.lifecycle.MutableLiveData;

/**
 * Stand-in for the VPN engine (a device, not rebuilt): it remembers the profile it was started
 * with and posts its state to a LiveData.
 */
public final class OpenVpnApi {
    public static MutableLiveData<String> state = new MutableLiveData<>();
    public static String config;
    public static String name;
    public static String user;
    public static String pass;

    public static synchronized void startVpn(Context context, String config, String name, String user, String pass) throws RemoteException {
        if (config == null || config.trim().isEmpty()) {
            throw new RemoteException("empty config");
        }
        OpenVpnApi.config = config;
        OpenVpnApi.name = name;
        OpenVpnApi.user = user;
        OpenVpnApi.pass = pass;
        state.postValue("CONNECTED");
    }

    public static synchronized void stopVpn() {
        config = null;
        state.postValue("DISCONNECTED");
    }
}
