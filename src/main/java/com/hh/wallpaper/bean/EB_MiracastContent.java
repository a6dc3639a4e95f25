/*
 * Serializable event payload that holds one url string, stored as given.
 */
package com.hh.wallpaper.bean;

import java.io.Serializable;

public class EB_MiracastContent implements Serializable {
    public String url;
    public EB_MiracastContent(String url) {
        this.url=url;
    }
}
