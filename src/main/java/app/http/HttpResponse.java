package app.http;

/**
 * A response and its body.
 */
public final class HttpResponse {
    public final Body body;

    HttpResponse(String text) {
        this.body = new Body(text);
    }

    public static final class Body {
        private final String text;

        Body(String text) {
            this.text = text;
        }

        public final String string() {
            return text;
        }
    }
}
