/*
 * Runs the QQ login chain. login opens QQ, and the activity passes its result to onActivityResult.
 * loginListener then stores the openid and access token on the Tencent instance, fetches the QQ
 * profile, logs in on the server and saves the returned token. An error at either QQ step shows a
 * toast; a cancel does nothing.
 */
package com.rallalio.sign.util;

import android.app.Activity;
import android.content.Intent;

import com.rallalio.mylibrary.bean.LoginResponse;
import com.rallalio.mylibrary.net.observer.MyObserver;
import com.rallalio.mylibrary.util.SPUtils;
import com.rallalio.mylibrary.util.ToastUtils;
import com.rallalio.sign.App;
import com.rallalio.sign.net.HttpEngine;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * QQ login: QQ's answer comes back through onActivityResult; its openid, with the user's QQ name
 * and avatar, then logs in on the app's server (HttpEngine.qqLogin).
 */
public class QqUtils {
    private static QqUtils instance;
    /**
     * Built with the application context when the first getInstance call creates the singleton.
     */
    private final Tencent tencent = Tencent.createInstance("YOUR_QQ_APP_ID", App.getInstance());

    public static synchronized QqUtils getInstance() {
        if (instance == null) {
            instance = new QqUtils();
        }
        return instance;
    }

    public void login(Activity activity) {
        tencent.login(activity, "all", loginListener);
    }

    /**
     * The calling activity must forward its onActivityResult here, or loginListener never gets
     * QQ's answer.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Tencent.onActivityResultData(requestCode, resultCode, data, loginListener);
    }

    private final IUiListener loginListener = new Listener() {
        @Override
        public void onComplete(Object answer) {
            JSONObject login = (JSONObject) answer;
            // optString yields "" for a missing key rather than throwing.
            String openid = login.optString("openid");
            // The openid and access token are set before UserInfo is built from getQQToken, since
            // the profile request uses them.
            tencent.setOpenId(openid);
            tencent.setAccessToken(login.optString("access_token"), login.optString("expires_in"));
            new UserInfo(App.getInstance(), tencent.getQQToken()).getUserInfo(new Listener() {
                @Override
                public void onComplete(Object info) {
                    JSONObject user = (JSONObject) info;
                    // Nickname and avatar come from the profile answer; the openid is the one
                    // captured from the login answer above.
                    HttpEngine.qqLogin(user.optString("nickname"), user.optString("figureurl_qq_2"), openid,
                            new MyObserver<LoginResponse>() {
                                @Override
                                public void onSuccess(LoginResponse response) {
                                    SPUtils.saveToken(App.getInstance(), response.getToken());
                                }
                            });
                }
            });
        }
    };

    /**
     * Shared error and cancel handling for both QQ steps; subclasses supply only onComplete.
     */
    private abstract static class Listener implements IUiListener {
        @Override
        public void onError(UiError error) {
            ToastUtils.show(error.errorMessage);
        }

        @Override
        public void onCancel() {
        }
    }
}
