/*
 * Serializable holder for two strings, v_t and m_id, each with a plain getter and setter. No
 * parsing or validation happens here.
 */
package com.hh.wallpaper.bean;

import java.io.Serializable;

public class PayRulsetBean implements Serializable {
    // 金额  m_id  vip_time 时长 v_t  es_id
    private String v_t;
    private String m_id;

    public String getV_t() {
        return v_t;
    }

    public void setV_t(String v_t) {
        this.v_t = v_t;
    }

    public String getM_id() {
        return m_id;
    }

    public void setM_id(String m_id) {
        this.m_id = m_id;
    }
}
