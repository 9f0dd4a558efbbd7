/*
 * Runs VimeoExtractor against a local MockWebServer by setting the system property
 * "vimeo.player.url", which VimeoAPIManager reads as its base address. One test checks the request
 * path, the optional h parameter and the parsed VimeoVideo. The other checks that an HTTP error,
 * bad input and an unreachable server all reach onFailure.
 */
package com.ak.downloader.vimeoextractor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class VimeoExtractorTest {
    /**
     * JUnit creates a new test instance for each test, so each test gets its own server.
     */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void pointAtServer() throws Exception {
        server.start();
        // url("/") yields the server's base address with its randomly chosen port.
        System.setProperty("vimeo.player.url", server.url("/").toString());
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    /** Completes with the video on success, or with the Throwable on failure. */
    private static CompletableFuture<Object> fetch(String url, String hash) {
        // Success and failure both complete the future, so get returns either way and each caller
        // casts to the type it expects.
        final CompletableFuture<Object> result = new CompletableFuture<>();
        VimeoExtractor.getInstance().fetchVideoWithURL(url, hash, new OnVimeoExtractionListener() {
            @Override
            public void onSuccess(VimeoVideo video) {
                result.complete(video);
            }

            @Override
            public void onFailure(Throwable throwable) {
                result.complete(throwable);
            }
        });
        return result;
    }

    @Test
    public void fetchesTheConfigAndBuildsTheVideo() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"video\":{\"title\":\"Clip\",\"duration\":42},"
                + "\"request\":{\"files\":{\"progressive\":[{\"quality\":\"360p\",\"url\":\"http://cdn/a.mp4\"},"
                + "{\"quality\":\"720p\",\"url\":\"http://cdn/b.mp4\"}]}}}"));
        // With a null hash the path carries no query; the two streams are read back by their
        // quality keys.
        VimeoVideo video = (VimeoVideo) fetch("https://vimeo.com/123456789", null).get(10, TimeUnit.SECONDS);
        assertEquals("/video/123456789/config", server.takeRequest().getPath());
        assertEquals("Clip", video.getTitle());
        assertEquals(42, video.getDuration());
        assertEquals(2, video.getStreams().size());
        assertEquals("http://cdn/a.mp4", video.getStreams().get("360p"));
        assertEquals("http://cdn/b.mp4", video.getStreams().get("720p"));

        // "{}" still parses into a video with no title and no streams, so this call only checks
        // that the hash reaches the path as h.
        server.enqueue(new MockResponse().setBody("{}"));
        fetch("https://vimeo.com/123456789", "abc").get(10, TimeUnit.SECONDS);
        assertEquals("/video/123456789/config?h=abc", server.takeRequest().getPath());
    }

    @Test
    public void errorsGoToOnFailure() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(404));
        Throwable notFound = (Throwable) fetch("https://vimeo.com/1", null).get(10, TimeUnit.SECONDS);
        // getError puts the HTTP code into the message, as in "HTTP error 404: ...".
        assertTrue(notFound.getMessage().contains("404"));

        // getNow(null) instead of get: these failures must already be reported when fetch returns,
        // before any request is made.
        assertTrue(fetch("", null).getNow(null) instanceof IllegalArgumentException);
        assertTrue(fetch("https://vimeo.com/abc", null).getNow(null) instanceof IllegalArgumentException);

        // With the server shut down the connection fails, and that failure must arrive as an
        // IOException.
        server.shutdown();
        assertTrue(fetch("https://vimeo.com/1", null).get(10, TimeUnit.SECONDS) instanceof java.io.IOException);
    }
}
