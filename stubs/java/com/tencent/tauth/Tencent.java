package com.tencent.tauth;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Tencent's QQ sign-in SDK, which is not served: just the members the app calls. As
 * with the real SDK, login opens QQ's login screen and QQ's answer (the extra "key_response", a
 * JSON object with openid, access_token, expires_in and here also the user's nickname and
 * figureurl_qq_2) comes back through onActivityResultData. There is no QQ app here.
 */
public class Tencent {
    public static final int REQUEST_LOGIN = 11101;
    /** The profiles that QQ's answers carried, by openid, for UserInfo. */
    public static final Map<String, JSONObject> PROFILES = new HashMap<>();
    private final QQToken token = new QQToken();

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        try {
            activity.startActivityForResult(new Intent("com.tencent.qq.LOGIN").putExtra("scope", scope), REQUEST_LOGIN);
        } catch (ActivityNotFoundException e) {
            listener.onError(new UiError(-1, "QQ is not installed", null));
        }
        return 0;
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_LOGIN) {
            return false;
        }
        if (resultCode != Activity.RESULT_OK || data == null) {
            listener.onCancel();
            return true;
        }
        try {
            JSONObject answer = new JSONObject(data.getStringExtra("key_response"));
            PROFILES.put(answer.optString("openid"), answer);
            listener.onComplete(answer);
        } catch (JSONException | NullPointerException e) {
            listener.onError(new UiError(-4, "bad answer", String.valueOf(e.getMessage())));
        }
        return true;
    }

    public void setOpenId(String openId) {
        token.openId = openId;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.accessToken = accessToken;
    }

    public QQToken getQQToken() {
        return token;
    }
}
