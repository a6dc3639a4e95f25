/*
 * Copies two keys out of the raw result map without keeping the map; with a null map or a missing
 * key the getters return null.
 */
package com.hh.wallpaper.bean;

import java.util.Map;

/**
 * The map that PayTask.payV2 answers with; resultStatus "9000" means paid.
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult != null) {
            resultStatus = rawResult.get("resultStatus");
            result = rawResult.get("result");
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
