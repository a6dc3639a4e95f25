/*
 * Serializable event payload that carries one device name, stored as given.
 */
package com.hh.wallpaper.bean;

import java.io.Serializable;

public class EB_DeviceConnect implements Serializable {
    public String name;
    public EB_DeviceConnect(String name){
        this.name=name;
    }
}
