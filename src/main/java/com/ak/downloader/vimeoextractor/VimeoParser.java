/*
 * Takes a Vimeo video identifier from a URL as the text after its last "/".
 */
package com.ak.downloader.vimeoextractor;

import androidx.annotation.NonNull;

public class VimeoParser {
    private String url;

    public VimeoParser(@NonNull String url) {
        this.url = url;
    }

    public boolean isVimeoURLValid() {
        String videoIdentifier = getExtractedIdentifier();

        return videoIdentifier.length() > 0
                && VimeoUtils.isDigitsOnly(videoIdentifier);
    }

    public String getExtractedIdentifier() {
        // split drops trailing empty strings, so a trailing slash is ignored. The input "/" alone
        // gives an empty array.
        String[] components = this.url
                .split("/");
        if (components.length == 0) {
            return "";
        }

        return components[components.length - 1];
    }

    public String getUrl() { return url; }
}
