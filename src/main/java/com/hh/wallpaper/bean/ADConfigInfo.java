/*
 * Serializable holder for remote app configuration: a channel, a version code, a project name,
 * three feature switches and a set of ad slot ids. Every field is a String with a plain getter and
 * setter. Any value, including a switch or the version code, is stored and returned as text with
 * no parsing or checks. Fields that were never set read as null.
 */
package com.hh.wallpaper.bean;

import java.io.Serializable;

public class ADConfigInfo implements Serializable {
    /**
     * 渠道
     */
    private String channel;
    /**
     * androidVersionCode
     */
    private String androidVersionCode;
    /**
     * 项目名称
     */
    private String projectName;
    /**
     * appSwitch
     */
    private String appSwitch;
    /**
     * videoSwitch
     */
    private String videoSwitch;
    /**
     * bookSwitch
     */
    private String bookSwitch;
    /**
     * 穿山甲appId
     */
    private String appId;
    /**
     * 穿山甲id
     */
    private String applicationId;
    /**
     * 穿山甲  激励视频id
     */

    private String encourageId;
    /**
     * 穿山甲  开屏id
     */

    private String id;
    /**
     * 穿山甲信息流id
     */

    private String infoStreamId;
    /**
     * 穿山甲插屏id
     */

    private String insertId;
    /**
     * 穿山甲rewardId
     */

    private String screenId;

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    /**
     * The version code is kept as text, so a numeric comparison has to parse it first. Comparing
     * strings directly would order "10" before "9".
     */
    public String getAndroidVersionCode() {
        return androidVersionCode;
    }

    public void setAndroidVersionCode(String androidVersionCode) {
        this.androidVersionCode = androidVersionCode;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    /**
     * The switch is raw text. This class does not decide which value means on; the code that reads
     * it does.
     */
    public String getAppSwitch() {
        return appSwitch;
    }

    public void setAppSwitch(String appSwitch) {
        this.appSwitch = appSwitch;
    }

    public String getVideoSwitch() {
        return videoSwitch;
    }

    public void setVideoSwitch(String videoSwitch) {
        this.videoSwitch = videoSwitch;
    }

    public String getBookSwitch() {
        return bookSwitch;
    }

    public void setBookSwitch(String bookSwitch) {
        this.bookSwitch = bookSwitch;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public String getEncourageId() {
        return encourageId;
    }

    public void setEncourageId(String encourageId) {
        this.encourageId = encourageId;
    }

    /**
     * The accessor names are generic, so the field comments are the only guide to which ad slot
     * each id belongs to.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInfoStreamId() {
        return infoStreamId;
    }

    public void setInfoStreamId(String infoStreamId) {
        this.infoStreamId = infoStreamId;
    }

    public String getInsertId() {
        return insertId;
    }

    public void setInsertId(String insertId) {
        this.insertId = insertId;
    }

    public String getScreenId() {
        return screenId;
    }

    public void setScreenId(String screenId) {
        this.screenId = screenId;
    }
}
