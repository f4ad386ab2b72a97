/*
 * Bridges the UMP consent form callback to ConsentFormHelper's own result handler type. The error
 * is forwarded unchecked on every dismissal, whatever its value.
 */
package app.ads;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;
import com.utils.ConsentFormHelper;

/**
 * Passes the form's dismissal and its FormError to the handler.
 */
public final class ConsentDismissListener implements ConsentForm.OnConsentFormDismissedListener {
    public final ConsentFormHelper.ConsentResultHandler resultHandler;

    public ConsentDismissListener(ConsentFormHelper.ConsentResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }

    @Override
    public final void onConsentFormDismissed(FormError formError) {
        resultHandler.onConsentResult(formError);
    }
}
