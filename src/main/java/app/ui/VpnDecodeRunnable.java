package app.ui;

import app.ads.ConfigFetcher;

import com.utils.MyApplication;
import com.v2ray.ang.R;
import com.vpn.MainActivity2;

import de.blinkt.openvpn.OpenVpnApi;

/**
 * Removes every "_@token3_" marker from the payload and passes the rest to ConfigFetcher. Its
 * result becomes the VPN config.
 */
public final class VpnDecodeRunnable implements Runnable {
    public final MainActivity2 activity;
    public final String name;
    public final String password;
    public final String payload;
    public final String username;

    public VpnDecodeRunnable(MainActivity2 activity2, String payload2, String name2, String username2, String password2) {
        this.activity = activity2;
        this.payload = payload2;
        this.name = name2;
        this.username = username2;
        this.password = password2;
    }

    @Override
    public final void run() {
        try {
            MainActivity2.statusText.setText(R.string.downloading);
            // Any failure is only printed, and the status text keeps showing the downloading
            // message.
            OpenVpnApi.startVpn(MyApplication.mainActivity, ConfigFetcher.fetchConfig(this.payload.replace("_@token3_", "")), MainActivity2.getCountryName(this.name), this.username, this.password);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
