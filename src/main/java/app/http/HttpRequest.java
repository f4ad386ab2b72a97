package app.http;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A GET request: its url and headers.
 */
public final class HttpRequest {
    public final String url;
    public final Map<String, String> headers;

    HttpRequest(String url, Map<String, String> headers) {
        this.url = url;
        this.headers = headers;
    }

    public static final class HttpRequestBuilder {
        private String url;
        private final Map<String, String> headers = new LinkedHashMap<>();

        public final HttpRequestBuilder url(String url) {
            this.url = url;
            return this;
        }

        public final HttpRequestBuilder addHeader(String name, String value) {
            headers.put(name, value);
            return this;
        }

        public final HttpRequest build() {
            return new HttpRequest(url, headers);
        }
    }
}
