package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Replacement for the remote config service: fetches its key/values from the properties file named
 * by the system property "remoteconfig.file". Without such a file the fetch fails.
 */
public final class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;
    private final Properties values = new Properties();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public Task<Boolean> fetchAndActivate() {
        // Reads a local properties file, not the server, and returns true even for unchanged
        // values, where the real call returns false.
        String file = System.getProperty("remoteconfig.file");
        if (file == null) {
            return Tasks.forException(new IOException("remoteconfig.file is not set"));
        }
        Properties fetched = new Properties();
        try (InputStream in = new FileInputStream(file)) {
            fetched.load(in);
        } catch (IOException e) {
            return Tasks.forException(e);
        }
        values.clear();
        values.putAll(fetched);
        return Tasks.forResult(true);
    }

    public String getString(String key) {
        return values.getProperty(key, "");
    }
}
