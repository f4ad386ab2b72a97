package app.http;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import app.ads.LocalServerCounter;

/**
 * A small HTTP client on HttpURLConnection: newCall(request).execute() runs a GET.
 */
public final class HttpClient {
    public final Call newCall(HttpRequest request) {
        return new Call(request);
    }

    public static final class Call {
        public final HttpRequest request;

        Call(HttpRequest request) {
            this.request = request;
        }

        /** Throws IOException when the request fails or the server answers with an error. */
        public final HttpResponse execute() throws IOException {
            HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
            try {
                for (Map.Entry<String, String> header : request.headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
                try (InputStream in = connection.getInputStream()) {
                    return new HttpResponse(LocalServerCounter.readText(in));
                }
            } finally {
                connection.disconnect();
            }
        }
    }
}
