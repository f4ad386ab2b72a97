/*
 * Copies selected Firebase Remote Config values into the default SharedPreferences once the config
 * task succeeds; a failed task writes nothing. Two values come from keys derived from the package
 * name and the device language and are stored as mainStr and mainStrkey. Six others are copied
 * under their own names. Each value is written only when it is not blank, so a blank value keeps
 * what was stored before. Each read sits in its own try, so one failure does not stop the rest.
 */
package app.ads;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.utils.MyApplication;
import com.utils.SplashActivity;

import java.util.Locale;

public final class RemoteConfigListener implements OnCompleteListener<Boolean> {
    public final SplashActivity splashActivity;
    public final FirebaseRemoteConfig remoteConfig;

    public RemoteConfigListener(SplashActivity splashActivity, FirebaseRemoteConfig remoteConfig) {
        this.splashActivity = splashActivity;
        this.remoteConfig = remoteConfig;
    }

    @Override
    public final void onComplete(@NonNull Task<Boolean> task) {
        if (task.isSuccessful()) {
            SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(MyApplication.instance);
            // Strips the com.example. prefix, vpn markers and dots. For example,
            // com.example.fast.vpn becomes fast, and com.example.myvpn becomes my.
            String configKey = this.splashActivity.getPackageName().replace("com.example.", "").replace(".vpn", "").replace("vpn", "").replace(".", "");
            try {
                // The value is stored under the fixed key mainStr, whatever remote key it came
                // from.
                String value = remoteConfig.getString(configKey);
                if (!value.trim().equals("")) {
                    defaultSharedPreferences.edit().putString("mainStr", value).commit();
                }
            } catch (Exception ignored) {
            }
            try {
                // Appends the lowercase ISO language code, e.g. fast with an English locale gives
                // fasten.
                String value = remoteConfig.getString(configKey + Locale.getDefault().getLanguage());
                if (!value.trim().equals("")) {
                    defaultSharedPreferences.edit().putString("mainStrkey", value).commit();
                }
            } catch (Exception ignored) {
            }
            try {
                // These keys use the same name remotely and locally.
                String value = remoteConfig.getString("srv2");
                if (!value.trim().equals("")) {
                    defaultSharedPreferences.edit().putString("srv2", value).commit();
                }
            } catch (Exception ignored) {
            }
            try {
                String value = remoteConfig.getString("hash2");
                if (!value.trim().equals("")) {
                    defaultSharedPreferences.edit().putString("hash2", value).commit();
                }
            } catch (Exception ignored) {
            }
            try {
                String value = remoteConfig.getString("bke2");
                if (!value.trim().equals("")) {
                    defaultSharedPreferences.edit().putString("bke2", value).commit();
                }
            } catch (Exception ignored) {
            }
            try {
                String value = remoteConfig.getString("mer2");
                if (!value.trim().equals("")) {
                    defaultSharedPreferences.edit().putString("mer2", value).commit();
                }
            } catch (Exception ignored) {
            }
            try {
                String value = remoteConfig.getString("bke21");
                if (!value.trim().equals("")) {
                    defaultSharedPreferences.edit().putString("bke21", value).commit();
                }
            } catch (Exception ignored) {
            }
            try {
                String value = remoteConfig.getString("met2");
                if (!value.trim().equals("")) {
                    defaultSharedPreferences.edit().putString("met2", value).commit();
                }
            } catch (Exception ignored) {
            }
        }
    }
}
