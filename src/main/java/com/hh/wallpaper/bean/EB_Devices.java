/*
 * Serializable event payload that wraps a list of device names. The constructor keeps the caller's
 * list itself rather than a copy.
 */
package com.hh.wallpaper.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class EB_Devices implements Serializable {
    public ArrayList<String> deviceNames;
    public  EB_Devices(ArrayList<String>deviceNames){
        this.deviceNames=deviceNames;
    }
}
