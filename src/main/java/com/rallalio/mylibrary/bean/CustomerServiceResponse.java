/*
 * Holds the wechat string from the server's customer service answer.
 */
package com.rallalio.mylibrary.bean;

public class CustomerServiceResponse {
    private String wechat;

    public String getWechat() {
        return wechat;
    }
}
