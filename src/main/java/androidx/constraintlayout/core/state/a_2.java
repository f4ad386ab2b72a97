package androidx.constraintlayout.core.state;

import com.google.android.ump.FormError;
import com.utils.ConsentFormHelper;

/**
 * Consent result handler. Any end of the form marks the helper ready; an error still ends the
 * splash's wait.
 */
public final class a_2 implements ConsentFormHelper.ConsentResultHandler {
    public final ConsentFormHelper helper;

    public a_2(ConsentFormHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void a(FormError formError) {
        helper.ready = true;
    }
}
