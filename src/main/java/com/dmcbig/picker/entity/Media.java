/*
 * Holds one media-store row as public fields: path, display name, date added, media type, size in
 * bytes and row id. It is Serializable so a list of them can travel in an intent extra.
 */
package com.dmcbig.picker.entity;

import java.io.Serializable;

/**
 * A picture or video of the media store.
 */
public class Media implements Serializable {

    public String path;
    public String name;
    public long time;
    public int mediaType;
    public long size;
    public int id;

    public Media(String path, String name, long time, int mediaType, long size, int id) {
        this.path = path;
        this.name = name;
        this.time = time;
        this.mediaType = mediaType;
        this.size = size;
        this.id = id;
    }
}
