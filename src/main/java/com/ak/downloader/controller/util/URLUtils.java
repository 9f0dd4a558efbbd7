package com.ak.downloader.controller.util;

public class URLUtils {
    public static String stdUrl(String url) {
        url = url.trim().replaceAll(" ", "");
        if (url.contains("http")) {
            return url;
        }
        return "http://" + url;
    }

    public static String getGoogleSearchUrl(String key) {
        // Only spaces are changed; short runs of spaces collapse to one "+".
        key = key.trim().replaceAll("   ", " ").replaceAll("  ", " ").replaceAll(" ", "+");
        return "https://google.com/search?q=" + key;
    }
}
