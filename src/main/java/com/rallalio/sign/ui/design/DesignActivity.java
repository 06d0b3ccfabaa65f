/*
 * Takes a name and fills a two-column grid with art-text images, one per font. The images are
 * fetched with OkHttp from an external form endpoint rather than through HttpEngine. Each search
 * bumps a counter and fires twenty requests. Each reply's image URL becomes a HomeBean posted to a
 * main-thread Handler, which appends it only if the counter still matches. The first two positions
 * open a detail dialog for anyone. For users without VIP, later taps and binding past position six
 * show a VIP prompt, which offers WeChat, QQ or phone login when nobody is logged in.
 */
package com.rallalio.sign.ui.design;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.liys.dialoglib.LDialog;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.rallalio.mylibrary.base.BaseActivity;
import com.rallalio.mylibrary.util.SPUtils;
import com.rallalio.mylibrary.util.ToastUtils;
import com.rallalio.sign.R;
import com.rallalio.sign.VipCenterActivity;
import com.rallalio.sign.bean.Constant;
import com.rallalio.sign.bean.HomeBean;
import com.rallalio.sign.databinding.ActivityDesignBinding;
import com.rallalio.sign.login.LoginActivity;
import com.rallalio.sign.ui.design.detail.DesignDetailDialog;
import com.rallalio.sign.util.FountNameUtils;
import com.rallalio.sign.util.QqUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DesignActivity extends BaseActivity<ActivityDesignBinding> {

    private LDialog dialog;
    private String name;
    private DesignAdapter adapter;
    /** Counts the searches; answers of an older search are dropped. */
    private int search;
    private BroadcastReceiver wxReceiver;
    /**
     * OkHttp callbacks run on a background thread, so results are posted here to reach the adapter
     * on the main thread. Items are added in the order the requests finish, not in the order of
     * Constant.ids. arg1 holds the search that asked for the item.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // A result from a replaced search carries an older number in arg1 and is dropped, so a
            // new search never mixes in old images.
            if (msg.arg1 != search) {
                return;
            }
            HomeBean bean = (HomeBean) msg.obj;
            adapter.addData(bean);
            // Progress hides once ten items have arrived. Failed or unparsable replies add
            // nothing, so if fewer than ten of the twenty succeed, the progress bar stays visible.
            if (adapter.getData().size() >= 10){
                //取消loading
                binding.loadingProgress.setVisibility(View.GONE);
            }

        }
    };

    /**
     * Entry point for other screens; initData reads the name extra set here and runs a search at
     * once.
     */
    public static void startDesignActivity(Context context, String name) {
        Intent intent = new Intent(context, DesignActivity.class);
        intent.putExtra("name", name);
        context.startActivity(intent);

    }

    @Override
    protected void initData() {
        initRecycleView();
        initListener();
        if (getIntent().hasExtra("name")) {
            name = getIntent().getStringExtra("name");
            binding.editText.setText(name);
            getData(name, true);
        }
        // Sets up api, which wxLogin needs, and the receiver that onDestroy unregisters.
        regToWx();
    }

    private void initRecycleView() {
        adapter = new DesignAdapter();
        adapter.setAnimationEnable(true);
        //设置特定的动画，源码给出很多动画形式。这里选择从左边滑入的动画形式
        adapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.SlideInLeft);

        binding.recycleView.setLayoutManager(new GridLayoutManager(this, 2));
        adapter.addFooterView(getFooterView());
        binding.recycleView.setAdapter(adapter);
    }

    private void initListener() {
        binding.tvDesign.setOnClickListener(view -> {
            String trim = binding.editText.getText().toString().trim();
            if (TextUtils.isEmpty(trim)) {
                ToastUtils.show("请输入名字");
                return;
            }
            // The grid is cleared here, and getData then bumps the search number. Together these
            // keep old results off the grid, including ones still in flight.
            adapter.setList(null);
            getData(trim, false);
        });

        binding.imgBack.setOnClickListener(view -> finish());

        binding.editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the keyboard's Go action searches. false is returned in every case, so the
                // editor's default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    String trim = binding.editText.getText().toString().trim();
                    if (TextUtils.isEmpty(trim)) {
                        ToastUtils.show("请输入名字");
                        return false;
                    }
                    adapter.setList(null);
                    getData(trim, false);
                }
                return false;
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                //前2个之后需要vip才可以看
                if (i > 1) {
                    if (!SPUtils.isVip(DesignActivity.this)) {
                        initNoVipDialog();
                    } else {
                        showDetailDialog(i);
                    }
                    return;
                }
                showDetailDialog(i);
            }
        });
        // DesignAdapter calls this while binding items at position 6 or later. The isShowing check
        // stops a new prompt from being stacked on each further bind while one is open.
        adapter.setMyScrollerListener(new DesignAdapter.MyScrollerListener() {
            @Override
            public void scroll() {
                if (!SPUtils.isVip(DesignActivity.this)) {
                    if (dialog != null && dialog.isShowing()) {
                        return;
                    } else {
                        initNoVipDialog();
                    }
                }
            }
        });
    }

    private void initNoVipDialog() {
        // A new dialog is built on every call and stored in the field that the scroll listener
        // checks.
        dialog = LDialog.newInstance(DesignActivity.this, R.layout.no_vip_tips_dialog)
                .setWidthRatio(1.0)
                .setOnClickListener(new LDialog.DialogOnClickListener() {
                    @Override
                    public void onClick(View view, LDialog dialog) {
                        switch (view.getId()) {
                            case R.id.imgClose:
                                dialog.dismiss();
                                break;
                            case R.id.tvOpenVip:
                                // Without a login, the VIP center is not opened. The login dialog
                                // appears instead, and the VIP prompt stays open behind it.
                                if (!SPUtils.isLogin(DesignActivity.this)) {
                                    login();
                                    return;
                                }
                                startActivity(new Intent(DesignActivity.this, VipCenterActivity.class));
                                break;
                            default:
                                break;
                        }
                    }
                }, R.id.imgClose, R.id.tvOpenVip)
                .setGravity(Gravity.BOTTOM);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }


    /**
     * Held in a field so the click listener below can dismiss the login dialog after starting the
     * chosen login.
     */
    LDialog ldialog;

    private void login() {
        ldialog = LDialog.newInstance(this, R.layout.login_dialog)
                .setGravity(Gravity.BOTTOM)
                .setOnClickListener(new LDialog.DialogOnClickListener() {
                    @Override
                    public void onClick(View view, LDialog dialog) {
                        switch (view.getId()) {
                            case R.id.wxLogin:
                                wxLogin();
                                ldialog.dismiss();
                                break;
                            case R.id.qqLogin:
                                QqUtils.getInstance().login(DesignActivity.this);
                                ldialog.dismiss();
                                break;
                            case R.id.phoneLogin:
                                startActivity(new Intent(DesignActivity.this, LoginActivity.class));
                                ldialog.dismiss();
                                break;
                            default:
                                break;
                        }

                    }
                }, R.id.wxLogin, R.id.phoneLogin, R.id.qqLogin)
        ;
        ldialog.show();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to QqUtils so that a QQ login started from the login dialog
        // receives its answer.
        QqUtils.getInstance().onActivityResult(requestCode, resultCode, data);

    }


    private View getFooterView() {
        return getLayoutInflater().inflate(R.layout.reccy_bottom_view, binding.recycleView, false);
    }


    /**
     * The dialog receives the whole current list and the tapped index, so it opens on that item.
     * The list holds only what had arrived when the item was tapped.
     */
    private void showDetailDialog(int i) {
        DesignDetailDialog dialog = new DesignDetailDialog();
        dialog.setDataBeanList(adapter.getData());
        dialog.setCurrentPosition(i);
        dialog.show(getSupportFragmentManager(), "aa");
    }

    /**
     * The counter goes up before any request starts, so every request captures the new number.
     * Exactly twenty font ids are read, so Constant.ids must hold at least twenty entries.
     */
    private void getData(String name, boolean isDefaultShow) {
        binding.loadingProgress.setVisibility(View.VISIBLE);
        search++;
        for (int i = 0; i < 20; i++) {
            getData(name, Constant.ids[i], isDefaultShow);
        }
    }

    private void getData(String name, String id1, boolean isDefaultShow) {
        // Captured here because search may change again before this request finishes.
        int current = search;
        OkHttpClient okHttpClient = new OkHttpClient();
        // The name and font id vary per request, while zhenbi, id3 and the colour in id4 are the
        // same every time.
        FormBody formBody = new FormBody.Builder()
                .add("id", name)
                .add("zhenbi", "20191123")
                .add("id1", id1)
                .add("id3", "3")
                .add("id4", "#FF0000")
                .build();
        //创建请求
        Request request = new Request.Builder()
                .url("http://www.yishuzi.com/make_ysz.php?file=a")
                .addHeader("User-Agent", "Mozilla/5.0 (Windows NT 10.0; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/75.0.3770.100 Safari/537.36")
                .post(formBody)
                .build();
        // enqueue returns at once and calls back on an OkHttp worker thread. That is why results
        // go through handler instead of touching the adapter here.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failed request is only logged: it adds no item and leaves progress unchanged.
                Log.e("mxyang", "exception->" + e.getMessage());

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String reqResult = response.body().string();
                // Only the text between the first and second '=' is kept. For a body such as <img
                // src="a.png"> the split gives "a.png">, and removing the quotes and '>' leaves
                // a.png.
                if (reqResult.contains("=")) {
                    String imgUrl = reqResult.split("=")[1].replaceAll("\"", "").replaceAll(">", "");
                    // The bean keeps the searched name and the display name that FountNameUtils
                    // gives for this font id.
                    HomeBean bean = new HomeBean(name, imgUrl, FountNameUtils.getFountName(id1));
                    Message message = Message.obtain();
                    message.obj = bean;
                    message.arg1 = current;
                    handler.sendMessage(message);
                } else {
                    // A body without '=' yields no image; only the font id is logged.
                    Log.e("mxyang", id1);
                }
            }
        });


    }

    /**
     * Stays null until regToWx runs from initData, and wxLogin relies on it being set.
     */
    private IWXAPI api;

    public void regToWx() {
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);


        // 将该app注册到微信
        wxReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                api.registerApp("YOUR_WECHAT_APP_ID");
            }
        };
        registerReceiver(wxReceiver, new IntentFilter(ConstantsAPI.ACTION_REFRESH_WXAPP));

    }

    @Override
    protected void onDestroy() {
        // Pairs with registerReceiver in regToWx, which initData always calls.
        unregisterReceiver(wxReceiver);
        super.onDestroy();
    }

    public void wxLogin() {
        // Without the WeChat app installed the request cannot be sent, so the user is told and
        // nothing else happens.
        if (!api.isWXAppInstalled()) {
            Toast.makeText(this, "您还未安装微信客户端！", Toast.LENGTH_LONG).show();
            return;
        }
        final SendAuth.Req req = new SendAuth.Req();
        // snsapi_userinfo asks WeChat for authorisation that includes the user's profile. The
        // state string travels with the request.
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        api.sendReq(req);
    }


}
