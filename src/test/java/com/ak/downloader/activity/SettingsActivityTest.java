/*
 * Walks SettingsActivity through the home page dialog, the start-up page choice, the save-history
 * switch, clearing history and opening downloads. It checks each change on screen and again after
 * the activity is destroyed and recreated. launcherIntent and assertBannerHidden are also used by
 * the other activity tests. The private helpers tap a row, press a dialog's positive button and
 * search a dialog's view tree; tapping and confirming each idle the main looper so posted dialog
 * work has run before the next check.
 */
package com.ak.downloader.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.appcompat.app.AlertDialog;

import com.ak.downloader.R;
import com.ak.downloader.controller.database.HisBookHelper;
import com.startapp.android.publish.ads.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /**
     * An ACTION_MAIN intent in the launcher category, as a start from the home screen would send.
     */
    static Intent launcherIntent() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }

    /** Checks that the banner sits in adContainer and that the container hides once no ad arrives. */
    static void assertBannerHidden(android.app.Activity activity) {
        // Expects the Banner to be the container's first child and the container to be GONE, as it
        // should be after onFailedToReceiveAd.
        ViewGroup adContainer = activity.findViewById(R.id.adContainer);
        assertTrue(adContainer.getChildAt(0) instanceof Banner);
        assertEquals(View.GONE, adContainer.getVisibility());
    }

    /**
     * Depth-first search in child order where the root itself counts; it returns the first match,
     * or null if no view has that type.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        // The loop condition also covers leaf views, so a root that is not a ViewGroup runs no
        // iterations and gives null.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Casts the latest dialog to the androidx AlertDialog, so a dialog of any other type fails the
     * cast here.
     */
    private static AlertDialog tapRow(SettingsActivity activity, int row) {
        activity.findViewById(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void ok(AlertDialog dialog) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static SettingsActivity restart(ActivityController<SettingsActivity> controller) {
        // Full teardown before a new instance, so every value checked afterwards must have come
        // from storage and not from the old views.
        controller.pause().stop().destroy();
        return Robolectric.buildActivity(SettingsActivity.class, launcherIntent()).setup().get();
    }

    @Test
    public void settingsAreEditedKeptAndActedOn() {
        ActivityController<SettingsActivity> controller =
                Robolectric.buildActivity(SettingsActivity.class, launcherIntent()).setup();
        SettingsActivity activity = controller.get();
        assertBannerHidden(activity);
        assertEquals(activity.getString(R.string.enter_home_page), activity.tvHomePageUrl.getText().toString());
        assertEquals(activity.getString(R.string.blank_page), activity.tvStartUpPage.getText().toString());
        assertTrue(activity.swSaveHistory.isChecked());

        AlertDialog dialog = tapRow(activity, R.id.ll_home_page_url);
        find(dialog.getWindow().getDecorView(), EditText.class).setText("example.com");
        ok(dialog);
        dialog = tapRow(activity, R.id.ll_start_up_page);
        // Checks the first RadioButton found in the dialog, which the label below expects to mean
        // the home page.
        find(dialog.getWindow().getDecorView(), RadioButton.class).setChecked(true);
        ok(dialog);
        assertEquals(activity.getString(R.string.home_page), activity.tvStartUpPage.getText().toString());

        // Tapping the row, not the switch, must toggle it; the stored value is read with default
        // 1, so a missing key also fails the check for 0.
        activity.findViewById(R.id.ll_save_history).performClick();
        assertFalse(activity.swSaveHistory.isChecked());
        assertEquals(0, activity.getSharedPreferences("video_downloader_settings", Context.MODE_PRIVATE)
                .getInt("settings_save_history", 1));

        activity = restart(controller);
        assertFalse(activity.swSaveHistory.isChecked());
        assertEquals("http://example.com", activity.tvHomePageUrl.getText().toString());
        assertEquals(activity.getString(R.string.home_page), activity.tvStartUpPage.getText().toString());

        dialog = tapRow(activity, R.id.ll_home_page_url);
        // Input of only spaces must reset the label to the prompt text.
        find(dialog.getWindow().getDecorView(), EditText.class).setText("   ");
        ok(dialog);
        assertEquals(activity.getString(R.string.enter_home_page), activity.tvHomePageUrl.getText().toString());

        HisBookHelper helper = HisBookHelper.getInstance(activity);
        ContentValues row = new ContentValues();
        row.put("title", "Example");
        row.put("url", "http://example.com");
        helper.getWritableDatabase().insert("history", null, row);
        // Clearing needs the confirmation dialog's OK before the table is emptied.
        ok(tapRow(activity, R.id.ll_clear_history));
        assertTrue(helper.getHistory().isEmpty());

        activity.findViewById(R.id.ll_downloads).performClick();
        // Robolectric only records the started intent; DownloadActivity itself is not launched.
        assertEquals(DownloadActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }
}
