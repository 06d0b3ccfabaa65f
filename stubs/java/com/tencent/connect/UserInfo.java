package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * Stand-in for the QQ SDK's user info call (see com.tencent.tauth.Tencent): answers with the
 * profile that QQ's login answer for this token's openid carried.
 */
public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(IUiListener listener) {
        JSONObject profile = Tencent.PROFILES.get(token.openId);
        if (profile == null) {
            listener.onError(new UiError(100030, "not logged in", null));
        } else {
            listener.onComplete(profile);
        }
    }
}
