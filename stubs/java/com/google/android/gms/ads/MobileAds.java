// Stand-in for Google Mobile Ads (not served by any registry here): starts no ads service.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    /**
     * Does nothing here, whereas the real call starts the Mobile Ads SDK.
     */
    public static void initialize(Context context, String applicationCode) {
    }
}
