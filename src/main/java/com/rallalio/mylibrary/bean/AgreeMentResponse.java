/*
 * The agreement text that the server returns in content.
 */
package com.rallalio.mylibrary.bean;

public class AgreeMentResponse {
    private String content;

    public String getContent() {
        return content;
    }
}
