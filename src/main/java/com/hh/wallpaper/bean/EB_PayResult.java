/*
 * Serializable holder of one payment result code, set at construction.
 */
package com.hh.wallpaper.bean;

import java.io.Serializable;

public class EB_PayResult implements Serializable {
    public int code;

    public EB_PayResult(int code) {
        this.code = code;
    }
}
