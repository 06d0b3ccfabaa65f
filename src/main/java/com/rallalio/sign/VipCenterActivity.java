/*
 * Loads the offer, the pay types and the VIP state in three independent requests, then pays by
 * WeChat or Alipay for the chosen pay type. Answers may arrive in any order; buying waits only on
 * the offer, and the VIP flag saved for other screens comes only from the server's user info.
 */
package com.rallalio.sign;

import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallalio.mylibrary.base.BaseActivity;
import com.rallalio.mylibrary.bean.AliPayResponse;
import com.rallalio.mylibrary.bean.PayConfigResponse;
import com.rallalio.mylibrary.bean.PayType;
import com.rallalio.mylibrary.bean.UserInfoResponse;
import com.rallalio.mylibrary.bean.WeChartPayResponse;
import com.rallalio.mylibrary.net.observer.MyObserver;
import com.rallalio.mylibrary.util.SPUtils;
import com.rallalio.mylibrary.util.ToastUtils;
import com.rallalio.sign.databinding.ActivityVipCenterBinding;
import com.rallalio.sign.net.HttpEngine;
import com.rallalio.sign.util.AppUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;
import java.util.Map;

/**
 * The VIP offer, the pay types and the user's VIP state, all from the server. Only the server's
 * user info makes the user VIP.
 */
public class VipCenterActivity extends BaseActivity<ActivityVipCenterBinding> {
    /**
     * Null until getPayConfig answers; buy does nothing before then.
     */
    private PayConfigResponse payConfig;
    private IWXAPI api;

    @Override
    protected void initData() {
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        binding.imgBack.setOnClickListener(view -> finish());
        // Each row shows a pay type's name; tapping a row passes that type's pay_type string to
        // buy.
        BaseQuickAdapter<PayType, BaseViewHolder> adapter = new BaseQuickAdapter<PayType, BaseViewHolder>(R.layout.pay_type_item) {
            @Override
            protected void convert(BaseViewHolder holder, PayType payType) {
                holder.setText(R.id.name, payType.getName());
            }
        };
        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> buy(adapter.getItem(position).getPay_type()));
        binding.recycleView.setLayoutManager(new LinearLayoutManager(this));
        binding.recycleView.setAdapter(adapter);

        // The offer text joins title and price: for example, title "VIP" and price "30" show "VIP
        // ¥30".
        HttpEngine.getPayConfig(new MyObserver<PayConfigResponse>() {
            @Override
            public void onSuccess(PayConfigResponse config) {
                payConfig = config;
                binding.tvOffer.setText(config.getTitle() + " ¥" + config.getPrice());
            }
        });
        HttpEngine.getPayType(new MyObserver<List<PayType>>() {
            @Override
            public void onSuccess(List<PayType> payTypes) {
                adapter.setList(payTypes);
            }
        });
        getUserInfo();
    }

    private void getUserInfo() {
        HttpEngine.getUserInfo(new MyObserver<UserInfoResponse>() {
            @Override
            public void onSuccess(UserInfoResponse info) {
                // An is_vip of 1 counts as VIP; any other value clears the saved flag, which
                // DesignDetailDialog reads to unlock all results.
                SPUtils.setVip(VipCenterActivity.this, info.getIs_vip() == 1);
                binding.tvVipState.setText(info.getIs_vip() == 1
                        ? "VIP 到期：" + AppUtils.formatTime(info.getVip_expire()) : "未开通VIP");
            }
        });
    }

    private void buy(String payType) {
        if (payConfig == null) {
            return;
        }
        // Only "wechat" goes to WeChat; every other pay type, null included, goes to Alipay.
        if ("wechat".equals(payType)) {
            HttpEngine.pay(payConfig.getPrice(), payConfig.getVip(), new MyObserver<WeChartPayResponse>() {
                @Override
                public void onSuccess(WeChartPayResponse response) {
                    // Each PayReq field takes the same-named field of the server's signed answer,
                    // unchanged.
                    PayReq req = new PayReq();
                    req.appId = response.appid;
                    req.partnerId = response.partnerid;
                    req.prepayId = response.prepayid;
                    req.packageValue = response.packageValue;
                    req.nonceStr = response.noncestr;
                    req.timeStamp = response.timestamp;
                    req.sign = response.sign;
                    // Without WeChat installed, a long toast is shown and the request is never
                    // sent.
                    if (!api.isWXAppInstalled()) {
                        Toast.makeText(VipCenterActivity.this, "您还未安装微信客户端！", Toast.LENGTH_LONG).show();
                        return;
                    }
                    api.sendReq(req);
                }
            });
        } else {
            HttpEngine.aliPay(payConfig.getPrice(), payConfig.getVip(), new MyObserver<AliPayResponse>() {
                @Override
                public void onSuccess(AliPayResponse response) {
                    // PayTask waits for the payment, so it must run off the main thread.
                    new Thread(() -> {
                        // payV2 blocks this worker thread until the payment ends, then returns its
                        // result map.
                        Map<String, String> result = new PayTask(VipCenterActivity.this).payV2(response.getOrder_info(), true);
                        // The result is handled back on the main thread because it touches views
                        // and toasts.
                        runOnUiThread(() -> {
                            if ("9000".equals(result.get("resultStatus"))) {
                                // A "9000" status refreshes the user info, so the VIP state shown
                                // and saved comes from the server rather than from the pay result;
                                // any other status shows a toast.
                                getUserInfo();
                            } else {
                                ToastUtils.show("支付未完成");
                            }
                        });
                    }).start();
                }
            });
        }
    }
}
