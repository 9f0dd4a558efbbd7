// Stand-in for the StartApp ad SDK, which no registry serves and whose service can't be reached.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppSDK {
    /** No ad service is contacted; the banners report that no ad arrived. */
    public static void init(Context context, String appId, boolean returnAds) {
    }
}
