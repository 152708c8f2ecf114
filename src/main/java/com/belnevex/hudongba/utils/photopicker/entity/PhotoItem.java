package com.belnevex.hudongba.utils.photopicker.entity;

/**
 * One picture of the album grid: its file path, and when it was added (seconds, MediaStore).
 */
public class PhotoItem {

    private final String path;
    private final long dateAdded;

    public PhotoItem(String path, long dateAdded) {
        this.path = path;
        this.dateAdded = dateAdded;
    }

    public String getPath() {
        return path;
    }

    public long getDateAdded() {
        return dateAdded;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PhotoItem && path != null && path.equals(((PhotoItem) o).path);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }
}
