/*
 * Models the server's code, message and typed data envelope and decides success from the code
 * alone.
 */
package com.hh.wallpaper.net;

public class ApiResponse<T> {

    private int code;
    private String message;
    private T data;

    @Override
    public String toString() {
        return "Response{" +
                "code=" + code +
                ", msg='" + message + '\'' +
                ", data=" + data +
                '}';
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    /**
     * Only code 0 counts as success here, while RequestHelper's raw parsing treats 100 as success.
     */
    public boolean isSuccess(){
        return code==0;
    }
}
