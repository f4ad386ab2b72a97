package android.support.v4.media;

public final class a_2 {
    /** Joins two strings. */
    public static String i(String a, String b) {
        return a + b;
    }
}
