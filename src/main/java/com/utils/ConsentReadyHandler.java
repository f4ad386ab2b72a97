/*
 * Marks the given ConsentFormHelper ready whatever the form's outcome. The FormError argument is
 * ignored, so a failed form unblocks the splash just as a completed one does.
 */
package com.utils;

import com.google.android.ump.FormError;

/**
 * Consent result handler. Any end of the form marks the helper ready; an error still ends the
 * splash's wait.
 */
public final class ConsentReadyHandler implements ConsentFormHelper.ConsentResultHandler {
    public final ConsentFormHelper helper;

    public ConsentReadyHandler(ConsentFormHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onConsentResult(FormError formError) {
        helper.ready = true;
    }
}
