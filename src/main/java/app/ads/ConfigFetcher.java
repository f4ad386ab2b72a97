/*
 * Fetches a URL's body as a string with a new OkHttpClient and a synchronous call, so it blocks
 * the calling thread until the response is read.
 */
package app.ads;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Downloads a config.
 */
public final class ConfigFetcher {
    /** The text at url, by HTTP GET. */
    public static String fetchConfig(String url) throws IOException {
        return new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
    }
}
