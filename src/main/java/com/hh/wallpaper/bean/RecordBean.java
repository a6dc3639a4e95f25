/*
 * Serializable wrapper around one MediaDetailsInfo list. The setter stores the caller's list
 * itself, and the getter returns that list, or null until it is set.
 */
package com.hh.wallpaper.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class RecordBean implements Serializable {
    private ArrayList<MediaDetailsInfo> mediaDetailsInfos;

    public ArrayList<MediaDetailsInfo> getMediaDetailsInfos() {
        return mediaDetailsInfos;
    }

    public void setMediaDetailsInfos(ArrayList<MediaDetailsInfo> mediaDetailsInfos) {
        this.mediaDetailsInfos = mediaDetailsInfos;
    }
}
