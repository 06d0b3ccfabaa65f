/*
 * Checks VipCenterActivity for a logged-in user. The @Before step logs in through
 * HttpEngine.getAccessToken, saves the returned token and waits until SPUtils reports a login. One
 * test shows the offer and both pay buttons and checks that each button creates an order on the
 * server without making the user VIP. The other marks the token as VIP on the server and checks
 * that the screen and the saved state follow.
 */
package com.rallalio.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rallalio.mylibrary.bean.LoginResponse;
import com.rallalio.mylibrary.net.observer.BaseObserver;
import com.rallalio.mylibrary.util.SPUtils;
import com.rallalio.sign.net.HttpEngine;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class VipCenterTest extends AppTest {
    private final android.content.Context app = RuntimeEnvironment.getApplication();

    @Before
    public void logIn() throws Exception {
        // onFail does nothing, so a failed login shows up as the wait below timing out.
        HttpEngine.getAccessToken("vip-user", new BaseObserver<LoginResponse>() {
            @Override
            public void onSuccess(LoginResponse response) {
                SPUtils.saveToken(app, response.getToken());
            }

            @Override
            public void onFail(String errMsg) {
            }
        });
        waitFor(() -> SPUtils.isLogin(app));
    }

    @Test
    public void showsTheOfferAndEachPayButtonOrdersWithoutMakingVip() throws Exception {
        VipCenterActivity vip = Robolectric.buildActivity(VipCenterActivity.class).setup().get();
        TextView offer = vip.findViewById(R.id.tvOffer), state = vip.findViewById(R.id.tvVipState);
        RecyclerView payTypes = vip.findViewById(R.id.recycleView);
        // The offer, the state and the two pay-type rows fill in separately, so the wait covers
        // all three together.
        waitFor(() -> offer.getText().toString().equals("终身VIP ¥68.00") && state.length() > 0 && payTypes.getChildCount() == 2);
        assertEquals("未开通VIP", state.getText().toString());
        // Orders are counted from here, so the two taps are found by index.
        int orders = server.orders.size();
        tapItem(payTypes, 0);
        // The WeChat toast still comes with an order, as the count of two below shows.
        waitFor(() -> "您还未安装微信客户端！".equals(ShadowToast.getTextOfLatestToast()));
        tapItem(payTypes, 1);
        waitFor(() -> server.orders.size() == orders + 2);
        assertEquals("wechat", server.orders.get(orders).get("pay_type"));
        assertEquals("alipay", server.orders.get(orders + 1).get("pay_type"));
        // The served Alipay SDK answers: not paid here.
        waitFor(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        // An unpaid order leaves the saved VIP flag off.
        assertFalse(SPUtils.isVip(app));
    }

    @Test
    public void vipStateFollowsTheServer() throws Exception {
        // The server marks this token as VIP before the screen opens, so the screen's first state
        // load already sees it.
        server.setVip(SPUtils.getToken(app), true);
        VipCenterActivity vip = Robolectric.buildActivity(VipCenterActivity.class).setup().get();
        TextView state = vip.findViewById(R.id.tvVipState);
        waitFor(() -> state.length() > 0);
        // The state text begins with the expiry prefix, and the saved VIP flag is set from the
        // server's answer.
        assertTrue(state.getText().toString().startsWith("VIP 到期："));
        assertTrue(SPUtils.isVip(app));
    }
}
