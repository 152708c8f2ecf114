package com.lzy.imagepicker.bean;

import java.io.Serializable;

/**
 * One picture: its local path, its url once uploaded, and its width and height in pixels.
 */
public class ImageItem implements Serializable {
    public String path;
    public String url;
    public int width;
    public int height;

    /** Two items are the same picture when their paths are equal. */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ImageItem)) {
            return false;
        }
        String other = ((ImageItem) o).path;
        return path == null ? other == null : path.equals(other);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }
}
