/*
 * Receives WeChat answers through handleIntent, turns a successful auth code into the app's login
 * token, and closes itself after every answer.
 */
package com.rallalio.sign.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.rallalio.mylibrary.bean.LoginResponse;
import com.rallalio.mylibrary.net.observer.MyObserver;
import com.rallalio.mylibrary.util.SPUtils;
import com.rallalio.sign.App;
import com.rallalio.sign.net.HttpEngine;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat hands its answers to this activity. An auth answer's code logs the user in on the app's
 * server (HttpEngine.getAccessToken).
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false).handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Failed or cancelled auth, and any other answer type such as a pay answer, get no
        // handling here.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            HttpEngine.getAccessToken(((SendAuth.Resp) resp).code, new MyObserver<LoginResponse>() {
                @Override
                public void onSuccess(LoginResponse response) {
                    // The App context is used because this activity may already have finished when
                    // the answer arrives.
                    SPUtils.saveToken(App.getInstance(), response.getToken());
                }
            });
        }
        // Finishing on every answer keeps this entry activity from staying open after WeChat
        // returns.
        finish();
    }
}
