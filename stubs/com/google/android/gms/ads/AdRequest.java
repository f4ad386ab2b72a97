package com.google.android.gms.ads;

/**
 * Stand-in for the ads SDK (the ad service is not rebuilt). Every load answers "no fill" unless
 * fill is turned on.
 */
public final class AdRequest {
    /** Only a test's own call sets this; then loads answer with an ad. */
    public static boolean fill = false;

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
