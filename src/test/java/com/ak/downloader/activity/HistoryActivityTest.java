/*
 * Inserts history rows straight into the database through HisBookHelper and checks that
 * HistoryActivity lists them newest first. It then checks that the Clear menu action empties both
 * the table and the list on screen, and that a fresh activity shows nothing and its home button
 * finishes it. The raw inserts depend on the table being named "history", with "title" and "url"
 * columns.
 */
package com.ak.downloader.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.ak.downloader.R;
import com.ak.downloader.controller.database.HisBookHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {
    @Test
    public void listsNewestFirstAndClears() {
        HisBookHelper helper = HisBookHelper.getInstance(RuntimeEnvironment.getApplication());
        // Rows are inserted as Page 1 to 3 while getHistory returns oldest first, so the expected
        // order Page 3, 2, 1 means the screen shows newest first.
        for (int i = 1; i <= 3; i++) {
            ContentValues row = new ContentValues();
            row.put("title", "Page " + i);
            row.put("url", "http://example.com/" + i);
            helper.getWritableDatabase().insert("history", null, row);
        }
        HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class,
                SettingsActivityTest.launcherIntent()).setup().get();
        SettingsActivityTest.assertBannerHidden(activity);
        ListView list = activity.findViewById(R.id.lv_history);
        assertEquals(3, list.getAdapter().getCount());
        for (int i = 0; i < 3; i++) {
            View row = list.getAdapter().getView(i, null, list);
            assertEquals("Page " + (3 - i), ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
            assertEquals("http://example.com/" + (3 - i), ((TextView) row.findViewById(R.id.tv_url)).getText().toString());
        }

        // Idling lets posted work run, so the toolbar menu is in place before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        Menu menu = ((Toolbar) activity.findViewById(androidx.appcompat.R.id.action_bar)).getMenu();
        assertEquals("Clear", menu.findItem(R.id.action_clear).getTitle().toString());
        menu.performIdentifierAction(R.id.action_clear, 0);
        assertTrue(helper.getHistory().isEmpty());
        // The count must drop to zero at once, so the action has to clear the list the adapter
        // shows, not only the table.
        assertEquals(0, list.getAdapter().getCount());

        // Built without the launcher intent, a second instance must read the now empty table.
        activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        assertEquals(0, ((ListView) activity.findViewById(R.id.lv_history)).getAdapter().getCount());
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }
}
