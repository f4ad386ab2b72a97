package com.google.android.ump;

import android.app.Activity;

/**
 * Stand-in for the consent SDK (a sign-in-like service that is not rebuilt). Here no form is ever
 * required, so the listener hears a dismissal with no error at once.
 */
public final class UserMessagingPlatform {
    public static void loadAndShowConsentFormIfRequired(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        // Never shows a form, unlike the SDK.
        listener.onConsentFormDismissed(null);
    }
}
