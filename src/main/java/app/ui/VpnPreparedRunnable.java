package app.ui;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Base64;

import app.ads.LocalServerCounter;

import com.utils.MyApplication;
import com.vpn.MainActivity2;

import de.blinkt.openvpn.OpenVpnApi;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The payload has the form "<url>_@token2_<index>". Fetches the url, saves the response body under
 * the index, then starts the VPN with the link stored as "link" + index.
 */
public final class VpnPreparedRunnable implements Runnable {
    public final MainActivity2 activity;
    public final String name;
    public final String password;
    public final String payload;
    public final SharedPreferences preferences;
    public final String username;

    public VpnPreparedRunnable(MainActivity2 activity2, String payload2, SharedPreferences sharedPreferences, String name2, String username2, String password2) {
        this.activity = activity2;
        this.payload = payload2;
        this.preferences = sharedPreferences;
        this.name = name2;
        this.username = username2;
        this.password = password2;
    }

    @Override
    public final void run() {
        Response response;
        String substring2;
        String str = this.payload;
        MainActivity2 mainActivity2 = this.activity;
        try {
            String substring = str.substring(0, str.indexOf("_@token2_"));
            // 9 is the length of "_@token2_". Without the marker, substring throws and the method
            // returns before any request.
            substring2 = str.substring(str.indexOf("_@token2_") + 9);
            SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(mainActivity2);
            // Only the decoded hash and authorization values are used as headers; the other
            // decoded results are discarded. Any stored value that is not valid Base64 throws and
            // ends the run.
            String string = defaultSharedPreferences.getString("srv2", "aHR0cHM6Ly9iYWJ1ZGxpdGUuY29t");
            new String(Base64.decode(string, 0));
            String hash = new String(Base64.decode(defaultSharedPreferences.getString("hash2", "d0ZVSWlLTzRGY1BydE1qU2pPTUxodmtBR18vbjRhSUE2SFZRZlp0Nmx6UDlXMENsMFRpaC9fVlBOLmxhdC0vLWNvbS52cG4ubGF0LS8tMjEzMTg4NjExMi0vLTMuOC4zLjkuOC0vLTc2ODc"), 0));
            new String(Base64.decode(defaultSharedPreferences.getString("bke2", "NGQxZGFkNDI3ZGE5ZGIyNmExZDc2YTIwNWQ3NmZlYjQ"), 0));
            String authorization = new String(Base64.decode(defaultSharedPreferences.getString("mer2", "QmVhcmVyIGV5SmhiR2NpT2lKSVI8VXEBeHjbBU3HZNIECQQYk1CBKoXHUU6mlBc0NWnpoQsts2oDN1SzScnCqjtqq2bazYbbXzFDEuxrTyUlP8xyMHHBuMgsLPsWopBiU5DPtp5NMOtNGXwkRS0EYOOKJYFNLJy3TvMSSD4hyxTJH5teGLrRKOruw7pLixyuRTyuJM0SLcUQM9iuIiFFjH3lYpIOYGIbGdGHAlZiDYOBOY43FtveyL23BqUSli4HPDyGy96JHgEJPML2SmFEPH9YuKLCFBOONBrOZg6KwlUIPFGhEwLxFRKsFqeEuvq4LnmHYE0oLjCQjDhpTBiHf9cpf0aKUFDmJakOlL1ELYvYYWS7JMJTIS5CXRwGLALCRHPMZv9XFiPSYRVYUqtpBXOhOBXRAKOHH3TsViXVA2fAOE6FKDTEAW2lDCSIinV7RmsUHGTQEQCCnAx9QvjuMRMfMU03XvOpK2L7nqftLTpeQmZ8lTCiDDrCv0a1OfRMp503thx7FXh"), 0));
            new String(Base64.decode(defaultSharedPreferences.getString("met2", "QUVT"), 0));
            new String(Base64.decode(defaultSharedPreferences.getString("bke21", "NWZlNjg5MmEwNTJjYjY1YmQzZWEwMDU1ODQ0MWJkYmU"), 0));
            try {
                response = new OkHttpClient().newCall(new Request.Builder().url(substring).addHeader("vpn-lat", hash).addHeader("Authorization", authorization).addHeader("User-Agent", "okhttp/3.12.1").build()).execute();
            } catch (IOException e) {
                // A failed request ends the run: the stored entry stays and the VPN is not started.
                e.printStackTrace();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        String str2 = "";
        try {
            try {
                str2 = response.body().string();
            } catch (Exception unused) {
            }
            // The index must parse as an integer, otherwise neither the save nor the VPN start
            // happens. A missing "link" + index entry passes "" as the config.
            new LocalServerCounter(mainActivity2).save(Integer.parseInt(substring2), str2);
            SharedPreferences sharedPreferences = this.preferences;
            OpenVpnApi.startVpn(MyApplication.mainActivity, sharedPreferences.getString("link" + substring2, ""), MainActivity2.getCountryName(this.name), this.username, this.password);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
