/*
 * Serializable holder of one login code string, set at construction.
 */
package com.hh.wallpaper.bean;

import java.io.Serializable;

public class EB_WxLoginCode implements Serializable {
    public String code;

    public EB_WxLoginCode(String code) {
        this.code = code;
    }
}
