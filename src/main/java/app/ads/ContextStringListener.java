/*
 * Holds a Context as a Listener of String values and declares no methods of its own.
 */
package app.ads;

import android.content.Context;

public final class ContextStringListener implements Listener<String> {
    public final Context context;

    public ContextStringListener(Context context) {
        this.context = context;
    }
}
