package app.ads;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;
import com.utils.ConsentFormHelper;

/**
 * Passes the form's dismissal and its FormError to the handler. The handler must be an a_2, or the
 * cast throws ClassCastException.
 */
public final class ConsentDismissListener implements ConsentForm.OnConsentFormDismissedListener {
    public final ConsentFormHelper.ConsentResultHandler resultHandler;

    public ConsentDismissListener(ConsentFormHelper.ConsentResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }

    @Override
    public final void onConsentFormDismissed(FormError formError) {
        ((androidx.constraintlayout.core.state.a_2) resultHandler).a(formError);
    }
}
