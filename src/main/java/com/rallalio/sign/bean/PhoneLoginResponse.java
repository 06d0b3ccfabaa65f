/*
 * The token that phone login returns; LoginActivity saves it.
 */
package com.rallalio.sign.bean;

public class PhoneLoginResponse {
    private String token;

    public String getToken() {
        return token;
    }
}
