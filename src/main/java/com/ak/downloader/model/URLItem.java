package com.ak.downloader.model;

/**
 * One history entry: a visited page's title and URL.
 */
public class URLItem {
    private String title;
    private String url;

    public URLItem(String title, String url) {
        this.title = title;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
