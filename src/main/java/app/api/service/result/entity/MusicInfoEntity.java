/*
 * Serializable track record with public fields for id, text metadata, numeric duration and size, a
 * time string, url and allSpelling.
 */
package app.api.service.result.entity;

import java.io.Serializable;

public class MusicInfoEntity implements Serializable {

    public long id;
    public String title;
    public String artist;
    public String album;
    public long duration;
    public String time;
    public long size;
    public String url;
    public String allSpelling;


    public MusicInfoEntity() {

    }

    /**
     * Sets only id and title; every other field keeps its Java default (0 or null).
     */
    public MusicInfoEntity(long id, String title) {
        this.id = id;
        this.title = title;
    }
}
