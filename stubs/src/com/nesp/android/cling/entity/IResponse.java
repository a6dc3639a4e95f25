// Stand-in for the Cling UPnP casting library (com.nesp.android.cling): the answer to a control action.
package com.nesp.android.cling.entity;

public class IResponse {
    private final String message;

    public IResponse(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
