/*
 * Fetches Vimeo video data through VimeoAPIManager and passes the outcome to an
 * OnVimeoExtractionListener. fetchVideoWithURL checks the URL with VimeoParser, takes the
 * identifier from it and passes it to fetchVideoWithIdentifier. fetchVideoWithIdentifier queues an
 * OkHttp request and turns the response into a VimeoVideo or an error.
 */
package com.ak.downloader.vimeoextractor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class VimeoExtractor {
    private VimeoExtractor() { }

    private static VimeoExtractor instance;

    /**
     * The instance is created on the first call and then reused. The object keeps no state of its
     * own.
     */
    public static VimeoExtractor getInstance() {
        if (instance == null) {
            instance = new VimeoExtractor();
        }

        return instance;
    }

    public void fetchVideoWithIdentifier(@NonNull String videoIdentifier,
                                         @Nullable String videoHash,
                                         @NonNull final OnVimeoExtractionListener onVimeoExtractionListener) {

        // Input errors reach the listener directly on the calling thread, before any request is
        // made.
        if (videoIdentifier.length() == 0) {
            onVimeoExtractionListener.onFailure(new IllegalArgumentException("Video identifier cannot be empty"));
            return;
        }

        final VimeoAPIManager api = new VimeoAPIManager();
        try {
            // enqueue returns at once. OkHttp runs the callback later on a background thread, so
            // listener code that updates the UI must switch threads itself.
            api.extractWithIdentifier(videoIdentifier, videoHash).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    onVimeoExtractionListener.onFailure(e);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        VimeoVideo video = new VimeoVideo(response.body().string());

                        onVimeoExtractionListener.onSuccess(video);
                    } else {
                        // A non-2xx status is turned into a Throwable by the same api object that
                        // made the request.
                        onVimeoExtractionListener.onFailure(api.getError(response));
                    }
                }
            });
        } catch (IOException e) {
            // An IOException thrown while the request is being built is also sent to onFailure, so
            // the listener always hears about the failure.
            onVimeoExtractionListener.onFailure(e);
            e.printStackTrace();
        }
    }

    public void fetchVideoWithURL(@NonNull String videoURL,
                                         @Nullable String videoHash,
                                         @NonNull final OnVimeoExtractionListener onVimeoExtractionListener) {

        if (videoURL.length() == 0) {
            onVimeoExtractionListener.onFailure(new IllegalArgumentException("Video URL cannot be empty"));
            return;
        }

        VimeoParser parser = new VimeoParser(videoURL);

        if (!parser.isVimeoURLValid()) {
            onVimeoExtractionListener.onFailure(new IllegalArgumentException("Vimeo URL is not valid"));
            return;
        }

        fetchVideoWithIdentifier(parser.getExtractedIdentifier(), videoHash, onVimeoExtractionListener);
    }
}
