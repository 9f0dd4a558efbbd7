/*
 * Reads a media item's duration in milliseconds and formats a millisecond count as a zero-padded
 * "HH:MM:SS" string.
 */
package com.ak.downloader.controller.util;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

public class VideoControl {
    public static long getDuration(Context context, Uri uri) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(context, uri);
            String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // Any failure returns 0, including missing duration metadata, because parseLong(null)
            // throws. The retriever is always released in finally.
            return Long.parseLong(time);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    public static String getDurationInSecond(long duration ) {
        // For example, 3723500 ms is 3723 s, which is 1 hour. The 123 s left over make 2 minutes
        // with 3 s remaining, so the result is "01:02:03". Hours of 100 or more are printed in
        // full.
        long second = duration / 1000;
        long hours = second / 3600;
        second = second - hours * 3600;
        long minute = second / 60;
        second = second - minute * 60;

        String strHour = hours < 10 ? "0" + Long.toString(hours) : Long.toString(hours);
        String strMinutes = minute < 10 ? "0" + Long.toString(minute) : Long.toString(minute);
        String strSecond = second < 10 ? "0" + Long.toString(second) : Long.toString(second);
        return strHour + ":" + strMinutes + ":" + strSecond;
    }
}
