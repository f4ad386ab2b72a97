/*
 * Wraps the User Messaging Platform call that loads the consent form and shows it only when
 * required. The caller's handler is passed through ConsentDismissListener. The ready flag starts
 * false and is set from outside by the result handler, so isReady reports whether the form flow
 * has ended.
 */
package com.utils;

import android.app.Activity;

import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import app.ads.ConsentDismissListener;

/**
 * Gathers consent before the splash continues. isReady turns true once the form has ended.
 */
public final class ConsentFormHelper {
    public boolean ready = false;

    public interface ConsentResultHandler {
        void onConsentResult(FormError formError);
    }

    public final boolean isReady() {
        return ready;
    }

    /** Shows the consent form if one is required; the handler hears when it ends. */
    public final void gatherConsent(Activity activity, ConsentResultHandler handler) {
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, new ConsentDismissListener(handler));
    }
}
