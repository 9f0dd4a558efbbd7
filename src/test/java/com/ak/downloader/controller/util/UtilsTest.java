/*
 * Checks FileUtils.createVideoFileWithName, which cleans a title into a file name, creates the
 * file in the app directory and adds a numeric suffix when that name is taken. Also checks
 * URLUtils, which turns a bare address into an http URL and builds a Google search URL from words.
 */
package com.ak.downloader.controller.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    @Test
    public void createVideoFileWithNameCleansTheNameThenAvoidsAClash() throws Exception {
        // Marks external storage as mounted so the app directory used below is available.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        FileUtils fileUtils = FileUtils.getInstance(RuntimeEnvironment.getApplication());

        // "  My  clip: v1.2 " loses the colon and the dot, has its double spaces collapsed and its
        // ends trimmed, giving "My clip v12.mp4", and that file is created.
        File first = fileUtils.createVideoFileWithName("  My  clip: v1.2 ", ".mp4");
        assertEquals(new File(fileUtils.getAppDirPath(), "My clip v12.mp4"), first);
        assertTrue(first.exists());

        // The cleaned name clashes with the first file, so "_" and digits are appended; this
        // second file is only named, not created.
        File second = fileUtils.createVideoFileWithName("My clip v1.2", ".mp4");
        assertTrue(second.getName().matches("My clip v12_\\d+\\.mp4"));
        assertFalse(second.exists());
    }

    @Test
    public void urlUtilsNormaliseAndSearch() {
        assertEquals("http://example.com", URLUtils.stdUrl(" exa mple.com "));
        assertEquals("https://example.com", URLUtils.stdUrl("https://example.com"));
        // Each run of spaces becomes one "+" and the ends are trimmed.
        assertEquals("https://google.com/search?q=video+down+loader",
                URLUtils.getGoogleSearchUrl(" video  down   loader "));
    }
}
