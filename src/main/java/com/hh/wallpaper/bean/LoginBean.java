/*
 * memberId and openId have no setter or constructor, so only deserialization or reflection fills
 * them; v_t alone can be changed afterwards.
 */
package com.hh.wallpaper.bean;

import java.io.Serializable;

/**
 * The signed-in member; v_t is the VIP time.
 */
public class LoginBean implements Serializable {
    private String memberId;
    private String openId;
    private long v_t;

    public String getMemberId() {
        return memberId;
    }

    public String getOpenId() {
        return openId;
    }

    public long getV_t() {
        return v_t;
    }

    public void setV_t(long v_t) {
        this.v_t = v_t;
    }
}
