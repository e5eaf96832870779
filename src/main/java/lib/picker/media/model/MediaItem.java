/*
 * Immutable value of one listed file: every field is final and set once by the constructor, and
 * only getters follow, so a picked item cannot change after the picker builds it. Being
 * Serializable lets a whole ArrayList of items travel as one intent extra from the picker back to
 * PickImageContract.
 */
package lib.picker.media.model;

import java.io.Serializable;

/**
 * One file on the device as the picker lists it: path, name, media type (1 = image), pixel size,
 * duration, date (ms) and size in bytes.
 */
public class MediaItem implements Serializable {
    private final String path;
    private final String name;
    private final int mediaType;
    private final int width;
    private final int height;
    private final long duration;
    private final long date;
    private final long size;

    /**
     * Arguments follow the field order; MediaPickerActivity passes the date already converted to
     * milliseconds.
     */
    public MediaItem(String path, String name, int mediaType, int width, int height, long duration,
            long date, long size) {
        this.path = path;
        this.name = name;
        this.mediaType = mediaType;
        this.width = width;
        this.height = height;
        this.duration = duration;
        this.date = date;
        this.size = size;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public int getMediaType() {
        return mediaType;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public long getDuration() {
        return duration;
    }

    public long getDate() {
        return date;
    }

    public long getSize() {
        return size;
    }
}
