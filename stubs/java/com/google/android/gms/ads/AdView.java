// Stand-in for Google Mobile Ads (not served by any registry here): a banner view that shows no
// real ad; once loadAd was called it tells its listener onAdLoaded() on the main thread.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    private AdListener adListener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Always reports a load here, whereas the real AdView requests an ad and may call
     * onAdFailedToLoad instead.
     */
    public void loadAd(AdRequest adRequest) {
        // Posted, so a listener set right after loadAd still hears of the load.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }
}
