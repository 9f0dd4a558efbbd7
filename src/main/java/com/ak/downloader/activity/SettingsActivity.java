/*
 * Lets the user edit three settings held in fields: a home page URL, a startup page choice and
 * whether history is saved. Further rows clear history and open DownloadActivity. The fields are
 * loaded from the video_downloader_settings preferences in onPostResume. saveSettings writes them
 * back on pause, on destroy and right after a tap on the save-history row. Dialogs and the switch
 * only change the fields and their labels, so an edit reaches storage at the next save.
 */
package com.ak.downloader.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.ak.downloader.R;
import com.ak.downloader.controller.database.HisBookHelper;
import com.ak.downloader.controller.util.URLUtils;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.ads.banner.BannerListener;

public class SettingsActivity extends AppCompatActivity {

  private LinearLayout llHomePageUrl, llStartUpPage, llSaveHistory, llClearHistory, llDownloads;
  public TextView tvHomePageUrl, tvStartUpPage;
  public Switch swSaveHistory;
  public int isSaveHistory = 1; // 0 = false; 1 = true
  public int startUpPage = 0; // 0 = blank page; 1 = home page; 2 = last visited page
  /**
   * "about:blank" doubles as the unset value: loadSettings and the home page dialog show a prompt
   * instead of the URL when the field holds it.
   */
  public String strHomePageUrl = "about:blank";

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_settings);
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

  private void initView() {
    llHomePageUrl = findViewById(R.id.ll_home_page_url);
    tvHomePageUrl = findViewById(R.id.tv_home_page_url);
    llStartUpPage = findViewById(R.id.ll_start_up_page);
    tvStartUpPage = findViewById(R.id.tv_start_up_page);
    llSaveHistory = findViewById(R.id.ll_save_history);
    swSaveHistory = findViewById(R.id.sw_save_history);
    // Keeps isSaveHistory in step with the switch whether it changes by touch, by allowSaveHistory
    // or by loadSettings. setChecked with the state the switch already has does not call the
    // listener again.
    swSaveHistory.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
          swSaveHistory.setChecked(true);
          isSaveHistory = 1;
        } else {
          swSaveHistory.setChecked(false);
          isSaveHistory = 0;
        }
      }
    });
    llClearHistory = findViewById(R.id.ll_clear_history);
    llDownloads = findViewById(R.id.ll_downloads);

    llHomePageUrl.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        dialogSetHomePage();
      }
    });
    llStartUpPage.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        dialogStartUpPage();
      }
    });
    // A tap on the row flips the switch and saves at once, unlike the dialogs, whose changes wait
    // for the next pause.
    llSaveHistory.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        allowSaveHistory();
        saveSettings();
      }
    });
    llClearHistory.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        dialogClearHistory();
      }
    });
    llDownloads.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        startActivity(new Intent(SettingsActivity.this, DownloadActivity.class));
      }
    });
  }

  /**
   * Edits the home page URL in a one-line field prefilled with the current value. OK with blank or
   * whitespace-only text resets to about:blank and shows the prompt; otherwise the text goes
   * through URLUtils.stdUrl and the result is shown. Nothing is saved here.
   */
  public void dialogSetHomePage() {
    final AlertDialog.Builder alert = new AlertDialog.Builder(this);
    alert.setTitle(getResources().getString(R.string.set_home_page_url));

    LinearLayout layout = new LinearLayout(this);
    layout.setLayoutParams(new LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT
    ));

    final EditText editText = new EditText(this);
    LinearLayout.LayoutParams editTextParams = new LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT);
    // Margins are in pixels, so the 60 px side inset looks narrower on denser screens.
    editTextParams.setMargins(60, 0, 60, 0);

    editText.setLayoutParams(editTextParams);
    editText.setSingleLine(true);
    editText.setText(strHomePageUrl);
    layout.addView(editText);

    alert.setView(layout);

    alert.setNegativeButton(getResources().getString(R.string.cancel),
        new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int whichButton) {
            dialog.dismiss();
          }
        });

    alert.setPositiveButton(getResources().getString(R.string.ok),
        new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int whichButton) {
            if (editText.getText().toString().trim().equals("")) {
              strHomePageUrl = "about:blank";
              tvHomePageUrl.setText(getResources().getString(R.string.enter_home_page));
            } else {
              strHomePageUrl = URLUtils.stdUrl(editText.getText().toString());
              tvHomePageUrl.setText(strHomePageUrl);
            }
            dialog.dismiss();
          }
        });
    alert.create().show();
  }

  /**
   * Offers only home page (1) and last visited page (2); blank page (0) cannot be picked here.
   * When the setting is 0 or 2, the last-visited button starts checked. OK stores 1 if the home
   * button is checked, else 2.
   */
  public void dialogStartUpPage() {
    final AlertDialog.Builder alert = new AlertDialog.Builder(this);
    alert.setTitle(getResources().getString(R.string.choose_startup_type));

    LinearLayout layout = new LinearLayout(this);
    layout.setLayoutParams(new LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT
    ));

    final RadioGroup radioGroup = new RadioGroup(this);

    LinearLayout.LayoutParams radioGroupParams = new LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT);
    radioGroupParams.setMargins(60, 0, 60, 0);
    radioGroup.setLayoutParams(radioGroupParams);

    final RadioButton rbHomePage = new RadioButton(this);
    rbHomePage.setText(getResources().getString(R.string.home_page));
    rbHomePage.setPadding(30, 30, 30, 30);
    radioGroup.addView(rbHomePage);

    final RadioButton rbLastVisitedPage = new RadioButton(this);
    rbLastVisitedPage.setText(getResources().getString(R.string.last_visited_page));
    rbLastVisitedPage.setPadding(30, 30, 30, 30);
    radioGroup.addView(rbLastVisitedPage);
    if (startUpPage == 1) {
      rbHomePage.setChecked(true);
    } else {
      rbLastVisitedPage.setChecked(true);
    }

    layout.addView(radioGroup);

    alert.setView(layout);

    alert.setNegativeButton(getResources().getString(R.string.cancel),
        new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int whichButton) {
            dialog.dismiss();
          }
        });

    alert.setPositiveButton(getResources().getString(R.string.ok),
        new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int whichButton) {
            if (rbHomePage.isChecked()) {
              startUpPage = 1;
              tvStartUpPage.setText(getResources().getString(R.string.home_page));
            } else {
              startUpPage = 2;
              tvStartUpPage.setText(getResources().getString(R.string.last_visited_page));
            }
            dialog.dismiss();
          }
        });
    alert.create().show();
  }

  /**
   * Inverts the switch. The new state also reaches isSaveHistory through the switch listener,
   * which assigns the same value.
   */
  public void allowSaveHistory() {
    if (swSaveHistory.isChecked()) {
      swSaveHistory.setChecked(false);
      isSaveHistory = 0;
    } else if (!swSaveHistory.isChecked()) {
      swSaveHistory.setChecked(true);
      isSaveHistory = 1;
    }
  }

  /**
   * Clears history through HisBookHelper on OK. No field of this screen changes, and the
   * save-history setting is left as it is.
   */
  public void dialogClearHistory() {
    final AlertDialog.Builder alert = new AlertDialog.Builder(this);
    alert.setMessage(getResources().getString(R.string.ask_clear_history));

    alert.setNegativeButton(getResources().getString(R.string.cancel),
        new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int whichButton) {
            dialog.dismiss();
          }
        });

    alert.setPositiveButton(getResources().getString(R.string.ok),
        new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int whichButton) {
            HisBookHelper.getInstance(SettingsActivity.this).deleteAllHistory();
            dialog.dismiss();
          }
        });
    alert.create().show();
  }

  /**
   * When resuming after a pause, onPause has already saved, so reading back restores the fields as
   * last edited. On first start it fills the labels and switch from storage or the defaults.
   */
  @Override
  public void onPostResume() {
    super.onPostResume();
    loadSettings();
  }

  private void loadSettings() {
    SharedPreferences pref = this.getSharedPreferences("video_downloader_settings", Context.MODE_PRIVATE);
    strHomePageUrl = pref.getString("settings_home_page_url", "about:blank");
    // The defaults match the fields' initial values: blank page, with saving on.
    startUpPage = pref.getInt("settings_start_up_page", 0);
    isSaveHistory = pref.getInt("settings_save_history", 1);

    /*load settings*/
    if (strHomePageUrl.equals("about:blank")) {
      tvHomePageUrl.setText(getResources().getString(R.string.enter_home_page));
    } else {
      tvHomePageUrl.setText(strHomePageUrl);
    }
    // Any stored value other than 0 or 1, such as 2, is shown as last visited page.
    if (startUpPage == 0) {
      tvStartUpPage.setText(getResources().getString(R.string.blank_page));
    } else if (startUpPage == 1) {
      tvStartUpPage.setText(getResources().getString(R.string.home_page));
    } else {
      tvStartUpPage.setText(getResources().getString(R.string.last_visited_page));
    }
    // A stored value other than 0 or 1 leaves the switch as it is, while isSaveHistory keeps that
    // value until the switch changes.
    if (isSaveHistory == 1) {
      swSaveHistory.setChecked(true);
    } else if (isSaveHistory == 0) {
      swSaveHistory.setChecked(false);
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Saved here as well as in onPause; both write the same fields.
    saveSettings();
  }

  @Override
  public void onPause() {
    super.onPause();
    saveSettings();
  }

  /**
   * Writes the three fields under the keys loadSettings reads. clear() first removes every other
   * key from this preferences file, and commit() writes synchronously on the calling thread, which
   * here is the UI thread.
   */
  public void saveSettings() {
    SharedPreferences.Editor pref = getSharedPreferences("video_downloader_settings", Context.MODE_PRIVATE).edit();
    pref.clear();
    pref.putString("settings_home_page_url", strHomePageUrl);
    pref.putInt("settings_start_up_page", startUpPage);
    pref.putInt("settings_save_history", isSaveHistory);
    pref.commit();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Handle item selection
    if (item.getItemId() == android.R.id.home) {
      finish();
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * Fills the ad container with a new StartApp banner, showing it when an ad loads and hiding it
   * when loading fails.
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
