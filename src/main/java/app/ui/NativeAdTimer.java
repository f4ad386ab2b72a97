package app.ui;

import android.content.Context;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.utils.MyAdView;
import com.utils.MyApplication;
import com.v2ray.ang.R;
import com.vpn.MainActivity2;

import app.ads.AdManager;

/**
 * Counts down in one-second ticks, waiting for a native ad. It shows the ad once one is loaded, or
 * a MyAdView when time runs out.
 */
public final class NativeAdTimer extends CountDownTimer {
    public final MainActivity2 activity;

    public NativeAdTimer(MainActivity2 activity2, long j) {
        super(j, 1000);
        this.activity = activity2;
    }

    @Override
    public final void onTick(long j) {
        // Finishes early when an ad is present or "AType" is not 4 (the default is 4). With no ad
        // and a different AType, the MyAdView fallback appears on the first tick. cancel() stops
        // further ticks so the timer does not finish again.
        if (AdManager.nativeAd != null || PreferenceManager.getDefaultSharedPreferences(MyApplication.appContext).getInt("AType", 4) != 4) {
            onFinish();
            cancel();
        }
    }

    @Override
    public final void onFinish() {
        NativeAd nativeAd = AdManager.nativeAd;
        MainActivity2 mainActivity2 = this.activity;
        if (nativeAd != null) {
            ViewGroup viewGroup = mainActivity2.adContainer;
            NativeAdView nativeAdView = (NativeAdView) ((LayoutInflater) MyApplication.mainActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.native_ad_layout, null);
            TextView textView = nativeAdView.findViewById(R.id.ad_headline);
            textView.setText(nativeAd.getHeadline());
            nativeAdView.setHeadlineView(textView);
            // The icon is optional. If it is missing or throws, the icon view is left unregistered
            // and the rest of the ad still shows.
            try {
                ImageView imageView = nativeAdView.findViewById(R.id.ad_app_icon);
                imageView.setImageDrawable(nativeAd.getIcon().getDrawable());
                nativeAdView.setIconView(imageView);
            } catch (Exception unused) {
            }
            MediaView mediaView = nativeAdView.findViewById(R.id.ad_media);
            mediaView.setMediaContent(nativeAd.getMediaContent());
            mediaView.setImageScaleType(ImageView.ScaleType.FIT_XY);
            nativeAdView.setMediaView(mediaView);
            Button button = nativeAdView.findViewById(R.id.ad_call_to_action);
            button.setText(nativeAd.getCallToAction());
            nativeAdView.setCallToActionView(button);
            // Called after every asset view is registered, so the ad is bound to all of them.
            nativeAdView.setNativeAd(nativeAd);
            // Clears the container first so only one ad view is ever shown.
            viewGroup.removeAllViews();
            viewGroup.addView(nativeAdView);
            return;
        }
        try {
            mainActivity2.adContainer.removeAllViews();
            mainActivity2.adContainer.addView(new MyAdView(mainActivity2));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
