/*
 * Application subclass that, when created, stores itself in a static field, turns off the StartApp
 * splash and starts the StartApp SDK with the app ID string resource.
 */
package com.ak.downloader;

import android.app.Application;

import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

public class StartApp extends Application {

  protected static final String TAG = StartApp.class.toString();
  private static StartApp app;

  @Override
  public void onCreate() {
    super.onCreate();
    app = this;
    StartAppAd.disableSplash();
    StartAppSDK.init(this, getString(R.string.startAppId), false);
  }
}
