package com.hh.wallpaper.bean;

import java.io.Serializable;

/**
 * The device login's answer: the token sent as the authorization header.
 */
public class LoginNewBean implements Serializable {
    private String authorization;

    public String getAuthorization() {
        return authorization;
    }
}
