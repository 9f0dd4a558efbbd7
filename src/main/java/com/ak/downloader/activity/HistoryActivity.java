/*
 * Shows stored browsing history, most recent first, and lets the user clear it from the menu; a
 * StartApp banner fills the ad container. The list is read from HisBookHelper once, in onCreate.
 */
package com.ak.downloader.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.ak.downloader.R;
import com.ak.downloader.controller.adapter.ListViewHisBookAdapter;
import com.ak.downloader.controller.database.HisBookHelper;
import com.ak.downloader.model.URLItem;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.ads.banner.BannerListener;

import java.util.ArrayList;
import java.util.Collections;

public class HistoryActivity extends AppCompatActivity {

  private ListView lvHistory;
  private ListViewHisBookAdapter adapter;
  private ArrayList<URLItem> lists;
  /**
   * Shared helper from HisBookHelper.getInstance, kept so clearHistory can use it later.
   */
  private HisBookHelper dbHelper;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_history);
    initActionBar();
    initView();
    ViewGroup adContainer = findViewById(R.id.adContainer);
    loadStartAppBanner(adContainer);
  }

  private void initActionBar() {
    ActionBar actionBar = getSupportActionBar();
    if (null != actionBar) {
      actionBar.setDisplayShowHomeEnabled(true);
      actionBar.setDisplayHomeAsUpEnabled(true);
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu;
    getMenuInflater().inflate(R.menu.menu_history, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Handle item selection
    if (item.getItemId() == android.R.id.home) {
      finish();
    } else if (item.getItemId() == R.id.action_clear) {
      clearHistory();
    }
    // The home and clear items are handled above and still passed to the superclass, whose result
    // is returned.
    return super.onOptionsItemSelected(item);
  }

  /**
   * Empties the stored history, then the list object handed to the adapter, and asks the adapter
   * to redraw. The screen empties without reloading from the database.
   */
  private void clearHistory() {
    dbHelper.deleteAllHistory();
    lists.clear();
    adapter.notifyDataSetChanged();
  }

  private void initView() {
    lvHistory = findViewById(R.id.lv_history);
    dbHelper = HisBookHelper.getInstance(this);
    // Read only here, so entries added while this screen is open show up the next time it is
    // created.
    lists = dbHelper.getHistory();
    // most recent entries first
    Collections.reverse(lists);
    adapter = new ListViewHisBookAdapter(this, lists);
    lvHistory.setAdapter(adapter);
  }

  /**
   * Same banner setup as the other screens: the container is emptied, given a new banner, shown on
   * success and hidden on failure.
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
