/*
 * Dialog button handler that opens a store page or a direct link through AdUtils.openLink, then
 * finishes the hosting activity.
 */
package app.ads;

import android.app.Activity;
import android.content.DialogInterface;

public final class MarketLinkClickListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final String link;
    public final String title;
    public final String message;

    public MarketLinkClickListener(Activity activity, String link, String title, String message) {
        this.activity = activity;
        this.link = link;
        this.title = title;
        this.message = message;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        String url = "market://details?id=" + activity.getPackageName();
        String str = this.link;
        // A "p_" prefix carries a direct link instead of the store page
        if (str.startsWith("p_")) {
            // e.g. p_abc yields abc; any link without the prefix is ignored and the store page
            // opens.
            url = str.substring(2);
        }
        AdUtils.openLink(activity, url, this.title, this.message);
        activity.finish();
    }
}
