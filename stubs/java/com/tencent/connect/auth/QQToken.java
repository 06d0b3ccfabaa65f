package com.tencent.connect.auth;

/** Stand-in for the QQ SDK's login token (see com.tencent.tauth.Tencent). */
public class QQToken {
    public String openId;
    public String accessToken;
}
