package app.ads;

import java.io.IOException;

import app.http.HttpClient;
import app.http.HttpRequest;

/**
 * Downloads a config.
 */
public final class ConfigFetcher {
    /** The text at url, by HTTP GET. */
    public static String fetchConfig(String url) throws IOException {
        return new HttpClient().newCall(new HttpRequest.HttpRequestBuilder().url(url).build()).execute().body.string();
    }
}
