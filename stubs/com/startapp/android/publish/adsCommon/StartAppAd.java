// Stand-in for the StartApp ad SDK, which no registry serves and whose service can't be reached.
package com.startapp.android.publish.adsCommon;

public class StartAppAd {
    /** This stand-in never shows a splash ad, so there is nothing to turn off. */
    public static void disableSplash() {
    }
}
