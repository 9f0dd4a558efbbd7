package com.ak.downloader.vimeoextractor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Asks Vimeo's player for a video's config. The player's address is read from the system property
 * "vimeo.player.url", which defaults to https://player.vimeo.com.
 */
public class VimeoAPIManager {
    private static final String VIMEO_PLAYER_URL = "https://player.vimeo.com";
    private static final OkHttpClient client = new OkHttpClient();

    private final String baseUrl = System.getProperty("vimeo.player.url", VIMEO_PLAYER_URL);

    /**
     * The call is returned unstarted; videoHash, when given, is sent as the "h" query parameter.
     */
    public Call extractWithIdentifier(@NonNull String videoIdentifier, @Nullable String videoHash) throws IOException {
        HttpUrl.Builder url = HttpUrl.get(baseUrl).newBuilder()
                .addPathSegment("video")
                .addPathSegment(videoIdentifier)
                .addPathSegment("config");
        if (videoHash != null) {
            url.addQueryParameter("h", videoHash);
        }
        return client.newCall(new Request.Builder().url(url.build()).build());
    }

    /**
     * Closes the response and names its HTTP code and message.
     */
    public Throwable getError(Response response) {
        response.close();
        return new IOException("HTTP error " + response.code() + ": " + response.message());
    }
}
