/*
 * Lists the mp4 videos returned by FileUtils.getListVideoInBaseFolder, newest first, with an up
 * button in the action bar and a StartApp banner in the ad container. Each time the screen
 * resumes, LoadAsync shows a progress dialog. On a background thread it builds a VideoFile for
 * each mp4, holding its name, type, path, duration and modification date. Back on the UI thread it
 * closes the dialog, warns when the folder was empty and binds a new ListViewDownloadAdapter to
 * the list view. Each load replaces listItems, so the adapter wraps the latest list.
 */
package com.ak.downloader.activity;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.ak.downloader.R;
import com.ak.downloader.controller.adapter.ListViewDownloadAdapter;
import com.ak.downloader.controller.util.FileUtils;
import com.ak.downloader.controller.util.VideoControl;
import com.ak.downloader.model.VideoFile;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.ads.banner.BannerListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

public class DownloadActivity extends AppCompatActivity {

  public ListViewDownloadAdapter adapter;
  public ListView lvDownloaded;
  private LinearLayout bannerAdContainer;
  /**
   * Null until the first LoadAsync run reaches its list assignment; each later run replaces it
   * with a new list.
   */
  @Nullable
  public ArrayList<VideoFile> listItems;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_download);
    initActionBar();
    lvDownloaded = findViewById(R.id.lv_downloaded);
    ViewGroup adContainer = findViewById(R.id.adContainer);
    loadStartAppBanner(adContainer);
  }

  private void initActionBar() {
    ActionBar actionBar = getSupportActionBar();
    if (null != actionBar) {
      actionBar.setDisplayShowHomeEnabled(true);
      actionBar.setDisplayHomeAsUpEnabled(true);
    } else {
      Log.e("json", "actionbar null");
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // respond to menu item selection
    if (item.getItemId() == android.R.id.home) {
      finish();
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * Loading here rather than in onCreate refreshes the list after returning from another screen,
   * at the cost of a new scan on every resume.
   */
  @Override
  public void onPostResume() {
    super.onPostResume();
    initView();
  }

  private void initView() {
    new LoadAsync().execute();
  }

  /**
   * Result contract: "OK" means the folder held no files or could not be listed. null means the
   * list was built, and it can still be empty when no file is an mp4.
   */
  private class LoadAsync extends AsyncTask<Void, Void, String> {

    private ProgressDialog dialog;

    @Override
    public void onPreExecute() {
      super.onPreExecute();
      dialog = new ProgressDialog(DownloadActivity.this);
      dialog.setMessage(DownloadActivity.this.getString(R.string.loading));
      dialog.show();
    }

    @Override
    public String doInBackground(Void... voids) {

      File[] files = FileUtils.getInstance(DownloadActivity.this).getListVideoInBaseFolder();
      // A folder that could not be made or listed gives null; it is shown as an empty one.
      if (files == null) {
        files = new File[0];
      }
      // newest files first
      Arrays.sort(files, (file, file2) -> {
        // The times are compared rather than subtracted, so a large gap cannot overflow an int
        // result. Files with equal times keep their listing order, since Arrays.sort on objects is
        // stable.
        if (file.lastModified() > file2.lastModified()) {
          return -1;
        } else if (file.lastModified() < file2.lastModified()) {
          return +1;
        } else {
          return 0;
        }
      });
      // A fresh list before the early exit, so an empty folder also clears an earlier load's list.
      listItems = new ArrayList<>();
      if (files.length <= 0) {
        return "OK";
      }
      for (File f : files) {
        if (f.isDirectory()) {
          Log.e("json", "myLog" + "Is directory");
          continue;
        }
        String name = f.getName();
        String type = FileUtils.getFileType(name);
        // Lower-casing makes the check case-insensitive, so a file typed MP4 is listed too, with
        // its type kept as written; anything else is skipped.
        if (type.toLowerCase().equals("mp4")) {
          name = FileUtils.getFileName(name);
          String path = f.getPath();
          // The file's Uri goes to VideoControl for the duration, and the stored name is
          // FileUtils.getFileName of the original name.
          long duration = VideoControl.getDuration(DownloadActivity.this, Uri.fromFile(new File(path)));
          Date date = FileUtils.getFileLastModified(path);
          VideoFile videoDetails = new VideoFile(name, type, path, duration, date);
          listItems.add(videoDetails);
        } else {
          Log.e("json", "myLog" + "Do not add");
        }
      }
      return null;
    }

    @Override
    public void onPostExecute(String result) {
      super.onPostExecute(result);
      if (dialog != null && dialog.isShowing()) {
        dialog.dismiss();
      }
      if (null != result) {
        Toast.makeText(DownloadActivity.this, "You do not have any video!", Toast.LENGTH_SHORT).show();
      }
      // A new adapter is bound on each run. When the folder was empty, listItems is a fresh empty
      // list, so the list view is cleared rather than left showing old rows.
      adapter = new ListViewDownloadAdapter(DownloadActivity.this, listItems);
      lvDownloaded.setAdapter(adapter);
    }
  }

  /**
   * Replaces whatever the container holds with a new banner. The container is shown when an ad
   * arrives and hidden when loading fails, and clicks are ignored.
   */
  public void loadStartAppBanner(final ViewGroup parent) {
    Banner startAppBanner = new Banner(this, new BannerListener() {
      @Override
      public void onReceiveAd(View view) {
        parent.setVisibility(View.VISIBLE);
      }

      @Override
      public void onFailedToReceiveAd(View view) {
        Log.e("json", "onFailedToReceiveAd StartApp");
        parent.setVisibility(View.GONE);
      }

      @Override
      public void onClick(View view) {
      }
    });

    parent.removeAllViews();
    parent.addView(startAppBanner);
  }
}
