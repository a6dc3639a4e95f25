/*
 * Nested holder mirroring the JSON shape config.price[], each price entry carrying an id, a name
 * and an amount.
 */
package com.hh.wallpaper.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The VIP price packages; amount is in cents.
 */
public class PackageBean implements Serializable {
    private ConfigBean config;

    public ConfigBean getConfig() {
        return config;
    }

    public static class ConfigBean implements Serializable {
        private List<PriceBean> price;

        /**
         * Null when the answer has no price list, as Gson leaves missing fields null; callers
         * reach it through getConfig(), which can be null too.
         */
        public List<PriceBean> getPrice() {
            return price;
        }

        public static class PriceBean implements Serializable {
            private int id;
            private String name;
            private int amount;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public int getAmount() {
                return amount;
            }
        }
    }
}
