package app.ui;

import app.ads.ConfigBuilder;

import com.utils.MyApplication;
import com.v2ray.ang.R;
import com.vpn.MainActivity2;

import de.blinkt.openvpn.OpenVpnApi;

/**
 * Splits the payload "<a>_@token_<b>" into its two halves, builds a config from them and starts
 * the VPN.
 */
public final class VpnStartRunnable implements Runnable {
    public final MainActivity2 activity;
    public final String name;
    public final String password;
    public final String payload;
    public final String username;

    public VpnStartRunnable(MainActivity2 activity2, String payload2, String name2, String username2, String password2) {
        this.activity = activity2;
        this.payload = payload2;
        this.name = name2;
        this.username = username2;
        this.password = password2;
    }

    @Override
    public final void run() {
        MainActivity2 mainActivity2 = this.activity;
        String str = this.payload;
        try {
            MainActivity2.statusText.setText(R.string.downloading);
            String host = str.substring(0, str.indexOf("_@token_"));
            // 8 is the length of "_@token_". Without the marker, indexOf returns -1 and substring
            // throws, so the VPN is not started.
            String port = str.substring(str.indexOf("_@token_") + 8);
            OpenVpnApi.startVpn(MyApplication.mainActivity, new ConfigBuilder(mainActivity2).build(host, port), MainActivity2.getCountryName(this.name), this.username, this.password);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
