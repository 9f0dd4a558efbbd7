/*
 * A mutable holder for one video's name, type, path, duration in milliseconds and last-modified
 * date. It also gives shortened and formatted views of the name, date and duration for display.
 */
package com.ak.downloader.model;

import java.text.SimpleDateFormat;
import java.util.Date;

public class VideoFile {
    private String name;
    private String type;
    private String path;
    private long duration;
    private Date lastModified;

    public VideoFile(String name, String type, String path, long duration, Date lastModified) {
        this.name = name;
        this.type = type;
        this.path = path;
        this.duration = duration;
        this.lastModified = lastModified;
    }

    public String getName() {
        return name;
    }

    /**
     * This cuts the name to at most length characters. For example, "holiday" with length 4 gives
     * "holi", and a shorter name is returned as it is. It throws if name is null.
     */
    public String getNameByLength(int length) {
        if (this.getName().length() > length) {
            return name.substring(0, length);
        }
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public Date getLastModified() {
        return lastModified;
    }

    public String getLastModifiedString() {
        // A new formatter is made on each call and uses the device's default locale and time zone.
        // It produces text such as "2020/03/05 14:07".
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        return sdf.format(this.lastModified);
    }

    public void setLastModified(Date lastModified) {
        this.lastModified = lastModified;
    }

    public String getDurationInSeconds() {
        // This uses the same arithmetic as VideoControl.getDurationInSecond. For example, 59000 ms
        // gives "00:00:59" and 3600000 ms gives "01:00:00".
        long duration = this.getDuration() / 1000;
        long hours = duration / 3600;
        duration = duration - hours * 3600;
        long minute = duration / 60;
        duration = duration - minute * 60;

        String strHour = hours < 10 ? "0" + Long.toString(hours) : Long.toString(hours);
        String strMinutes = minute < 10 ? "0" + Long.toString(minute) : Long.toString(minute);
        String strSecond = duration < 10 ? "0" + Long.toString(duration) : Long.toString(duration);
        return strHour + ":" + strMinutes + ":" + strSecond;
    }
}
