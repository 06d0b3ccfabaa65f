/*
 * Checks three login paths: phone number with code, the QQ answer, and the WeChat authorisation
 * answer, each ending when SPUtils reports a login. All of them reach the test server through
 * AppTest's proxy settings. The phone test reads the code the server issued with server.codeFor.
 */
package com.rallalio.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.rallalio.mylibrary.util.SPUtils;
import com.rallalio.sign.login.LoginActivity;
import com.rallalio.sign.ui.design.DesignActivity;
import com.rallalio.sign.util.QqUtils;
import com.rallalio.sign.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTest {
    /**
     * The application context, used by every test to read the saved login state.
     */
    private final android.content.Context app = RuntimeEnvironment.getApplication();

    @Test
    public void phoneLoginNeedsTheIssuedCode() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.etMobile)).setText("13800000001");
        login.findViewById(R.id.tvGetCode).performClick();
        // The toast shows that the server has answered, so codeFor is read only after it.
        waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        String code = server.codeFor("13800000001");
        ((EditText) login.findViewById(R.id.etCode)).setText(code.equals("999999") ? "999998" : "999999");
        login.findViewById(R.id.tvLogin).performClick();
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A rejected code must leave the user logged out.
        assertFalse(SPUtils.isLogin(app));
        ((EditText) login.findViewById(R.id.etCode)).setText(code);
        login.findViewById(R.id.tvLogin).performClick();
        waitFor(() -> SPUtils.isLogin(app));
        // The right code both saves the login and finishes the login screen.
        assertTrue(login.isFinishing());
    }

    @Test
    public void qqAnswerLogsInThroughQqLogin() throws Exception {
        DesignActivity design = Robolectric.buildActivity(DesignActivity.class).setup().get();
        QqUtils.getInstance().login(design);
        // QqUtils.login starts an activity for a result from the given activity, and this takes
        // that request's intent.
        Intent toQq = Shadows.shadowOf(design).getNextStartedActivityForResult().intent;
        String answer = "{\"openid\":\"qq-1\",\"access_token\":\"at\",\"expires_in\":\"7776000\",\"nickname\":\"小明\"}";
        // The JSON goes back under key_response as a successful result for that request, and the
        // wait shows it leads to a saved login.
        Shadows.shadowOf(design).receiveResult(toQq, Activity.RESULT_OK, new Intent().putExtra("key_response", answer));
        waitFor(() -> SPUtils.isLogin(app));
    }

    @Test
    public void weChatAuthAnswerLogsInThroughGetAccessToken() throws Exception {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "wx-code-1";
        Bundle extras = new Bundle();
        // The response is packed into extras with the SDK's own toBundle, so WXEntryActivity can
        // read it back the same way.
        resp.toBundle(extras);
        // What WeChat puts around its answer; the SDK checks it before handing the answer on.
        String content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        Intent intent = new Intent(app, WXEntryActivity.class).putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", 1)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, 1, "com.tencent.mm"));
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
        // WXEntryActivity finishes as soon as it has handed the answer on, before the login
        // completes.
        assertTrue(entry.isFinishing());
        waitFor(() -> SPUtils.isLogin(app));
        // The saved token is checked only by its length, 36 characters.
        assertEquals(36, SPUtils.getToken(app).length());
    }
}
