/*
 * Two-level holder of an order answer: order_no at the top, the payment request fields inside
 * OrderInfoBean. Field names match the JSON keys directly, since Gson maps by field name unless a
 * field is annotated.
 */
package com.hh.wallpaper.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A WeChat order: its number and the fields of the PayReq.
 */
public class OrderInofBean implements Serializable {
    private String order_no;
    private OrderInfoBean order_info;

    public String getOrder_no() {
        return order_no;
    }

    public OrderInfoBean getOrder_info() {
        return order_info;
    }

    public static class OrderInfoBean implements Serializable {
        private String appid;
        private String partnerid;
        private String prepayid;
        private String noncestr;
        /**
         * Kept as a String, as it arrives.
         */
        private String timestamp;
        @SerializedName("package")
        private String packageX;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getPackageX() {
            return packageX;
        }

        public String getSign() {
            return sign;
        }
    }
}
