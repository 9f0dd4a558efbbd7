package com.ak.downloader.vimeoextractor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A video read from the player's config JSON: its title, its duration in seconds and its
 * progressive streams, each quality (such as "720p") to its URL.
 */
public class VimeoVideo {
    private String title;
    private long duration;
    private Map<String, String> streams = new LinkedHashMap<>();

    /**
     * Throws IllegalArgumentException when json is not a JSON object.
     */
    public VimeoVideo(String json) {
        try {
            JSONObject config = new JSONObject(json);
            JSONObject video = config.optJSONObject("video");
            if (video != null) {
                title = video.optString("title");
                duration = video.optLong("duration");
            }
            JSONObject request = config.optJSONObject("request");
            JSONObject files = request == null ? null : request.optJSONObject("files");
            JSONArray progressive = files == null ? null : files.optJSONArray("progressive");
            for (int i = 0; progressive != null && i < progressive.length(); i++) {
                JSONObject stream = progressive.getJSONObject(i);
                streams.put(stream.getString("quality"), stream.getString("url"));
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException("Invalid video config", e);
        }
    }

    public String getTitle() {
        return title;
    }

    public long getDuration() {
        return duration;
    }

    public Map<String, String> getStreams() {
        return streams;
    }
}
