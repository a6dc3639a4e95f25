/*
 * Plain data holder with a getter and setter per field and no validation. Numbers default to 0, so
 * an item built without setMediaType counts as a video; strings stay null until set.
 */
package com.hh.wallpaper.bean;

import java.io.Serializable;

/**
 * One wallpaper or local media item. mediaType 0 is a video, any other value an image.
 */
public class MediaDetailsInfo implements Serializable {
    private String name;
    private String imgUrl;
    private String modifyDate;
    /**
     * Shown as the count text in each list row of MediaAdapter.
     */
    private int views;
    /**
     * The image that MediaAdapter loads into the cover of each list row.
     */
    private String coverImagePath;
    private int mediaType;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getModifyDate() {
        return modifyDate;
    }

    public void setModifyDate(String modifyDate) {
        this.modifyDate = modifyDate;
    }

    public int getViews() {
        return views;
    }

    public void setViews(int views) {
        this.views = views;
    }

    public String getCoverImagePath() {
        return coverImagePath;
    }

    public void setCoverImagePath(String coverImagePath) {
        this.coverImagePath = coverImagePath;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }
}
