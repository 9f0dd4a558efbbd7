package com.ak.downloader.controller.util;

import android.net.Uri;

public class URLUtils {
    public static String stdUrl(String url) {
        url = url.trim().replaceAll(" ", "");
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        return "http://" + url;
    }

    public static String getGoogleSearchUrl(String key) {
        // Short runs of spaces collapse to one "+"; every other reserved or non-ASCII character is
        // percent-encoded.
        key = Uri.encode(key.trim().replaceAll("   ", " ").replaceAll("  ", " "), " ").replaceAll(" ", "+");
        return "https://google.com/search?q=" + key;
    }
}
