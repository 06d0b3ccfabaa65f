/*
 * Holds the login token that QQ and WeChat login save.
 */
package com.rallalio.mylibrary.bean;

public class LoginResponse {
    private String token;

    public String getToken() {
        return token;
    }
}
