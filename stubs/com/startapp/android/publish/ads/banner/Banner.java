// Stand-in for the StartApp ad SDK, which no registry serves and whose service can't be reached.
package com.startapp.android.publish.ads.banner;

import android.app.Activity;
import android.view.View;

/** An empty banner view: no ad service is reachable, so it reports that no ad arrived. */
public class Banner extends View {
    public Banner(Activity activity, final BannerListener listener) {
        super(activity);
        post(new Runnable() {
            @Override
            public void run() {
                listener.onFailedToReceiveAd(Banner.this);
            }
        });
    }
}
