/*
 * After each WebView page load, decides whether a MyAdView banner is visible. It becomes visible
 * only when the page title is exactly MyTITLE, and each such load increments the BannerId
 * preference.
 */
package app.ads;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.utils.MyAdView;

public final class BannerWebViewClient extends WebViewClient {

    public final MyAdView adView;

    public BannerWebViewClient(MyAdView adView) {
        this.adView = adView;
    }

    @Override
    public final void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        // Blank pages leave visibility and the counter unchanged.
        if (url.equals("about:blank")) {
            return;
        }
        String title = adView.getTitle();
        boolean isAdPage = title != null && title.equals("MyTITLE");
        if (isAdPage) {
            adView.setVisibility(View.VISIBLE);
            try {
                SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(adView.getContext());
                int bannerId = defaultSharedPreferences.getInt("BannerId", 0);
                // Advances the stored banner index by one per matching page, e.g. 0 becomes 1;
                // failures are ignored.
                defaultSharedPreferences.edit().putInt("BannerId", bannerId + 1).commit();
            } catch (Exception ignored) {
            }
        } else {
            adView.setVisibility(View.GONE);
        }
    }
}
