// Stand-in for Google Mobile Ads (not served by any registry here): the banner's callback.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }
}
