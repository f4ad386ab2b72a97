/*
 * Reads the bundled client.ovpn template as UTF-8 text and replaces every {host} and {port}
 * placeholder with the given values. The asset stream is closed even when reading fails.
 */
package app.ads;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

/**
 * Builds a client config from the template asset client.ovpn, with the given remote host and port.
 */
public final class ConfigBuilder {
    public final Context context;

    public ConfigBuilder(Context context) {
        this.context = context;
    }

    public final String build(String host, String port) throws IOException {
        try (InputStream in = context.getAssets().open("client.ovpn")) {
            return LocalServerCounter.readText(in).replace("{host}", host).replace("{port}", port);
        }
    }
}
