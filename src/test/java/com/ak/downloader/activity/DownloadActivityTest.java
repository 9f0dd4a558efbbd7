/*
 * Drives DownloadActivity through several resumes and checks its list against a temporary folder
 * stored as the download directory in shared preferences. First the folder is empty, and the test
 * expects a dismissed progress dialog, a toast and no rows. Then it adds mp4 files with set
 * modification times, a text file and a directory named like an mp4. It expects only the three mp4
 * files, newest first, with durations from faked metadata. Finally it empties the folder and then
 * points the setting at a missing path, expecting no rows each time, and checks that the home
 * button finishes the activity.
 */
package com.ak.downloader.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ak.downloader.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class DownloadActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Builds a fresh row (null convertView) from the activity's own adapter; the expected date
     * uses the default time zone and locale, so it matches whatever clock the test runs under.
     */
    private static void assertRow(DownloadActivity activity, int position, String name, String duration, long time) {
        View row = activity.lvDownloaded.getAdapter().getView(position, null, activity.lvDownloaded);
        assertEquals(name, ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(duration, ((TextView) row.findViewById(R.id.tv_duration)).getText().toString());
        assertEquals(new SimpleDateFormat("yyyy/MM/dd HH:mm").format(new Date(time)),
                ((TextView) row.findViewById(R.id.tv_date)).getText().toString());
    }

    @Test
    public void listsMp4FilesNewestFirstOrToastsWhenEmpty() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // commit writes the setting synchronously, so it is stored before the activity is built
        // and reads it.
        app.getSharedPreferences(app.getString(R.string.pref_appname), Context.MODE_PRIVATE).edit()
                .putString(app.getString(R.string.pref_dir), folder.getRoot().getPath()).commit();
        // Runs AsyncTask work inline so the folder scan completes at once; idling the main looper
        // afterwards delivers its result.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);

        ActivityController<DownloadActivity> controller =
                Robolectric.buildActivity(DownloadActivity.class, SettingsActivityTest.launcherIntent()).setup();
        DownloadActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        SettingsActivityTest.assertBannerHidden(activity);
        // The progress dialog must exist but already be dismissed once the scan has finished.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("You do not have any video!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, activity.lvDownloaded.getAdapter().getCount());

        long now = System.currentTimeMillis();
        String[] names = {"older.mp4", "newest.mp4", "middle.mp4", "notes.txt"};
        // times[3] is the newest time of all but belongs to notes.txt, so files must be filtered
        // by extension before sorting; the mp4 order is then newest (now), middle (now - 60 000
        // ms), older (now - 3 600 000 ms).
        long[] times = {now - 3_600_000, now, now - 60_000, now + 60_000};
        for (int i = 0; i < names.length; i++) {
            File file = folder.newFile(names[i]);
            file.setLastModified(times[i]);
        }
        // A directory whose name ends in .mp4 must not be listed either.
        folder.newFolder("sub.mp4");
        // Only middle.mp4 gets a duration: 3 725 999 ms truncates to 3725 s, which is 1 h 2 min 5
        // s, shown as "01:02:05"; rounding would give "01:02:06". Files without metadata show
        // "00:00:00".
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(activity,
                Uri.fromFile(new File(folder.getRoot(), "middle.mp4"))),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "3725999");

        // Pausing and resuming must rescan the folder, because the list is expected to change
        // without the activity being recreated.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, activity.lvDownloaded.getAdapter().getCount());
        assertRow(activity, 0, "newest", "00:00:00", times[1]);
        assertRow(activity, 1, "middle", "01:02:05", times[2]);
        assertRow(activity, 2, "older", "00:00:00", times[0]);

        // listFiles also returns the sub.mp4 directory, which delete can remove because it is
        // empty.
        for (File file : folder.getRoot().listFiles()) {
            assertTrue(file.delete());
        }
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, activity.lvDownloaded.getAdapter().getCount());

        app.getSharedPreferences(app.getString(R.string.pref_appname), Context.MODE_PRIVATE).edit()
                .putString(app.getString(R.string.pref_dir), folder.getRoot() + "/gone/videos").commit();
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, activity.lvDownloaded.getAdapter().getCount());
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }
}
