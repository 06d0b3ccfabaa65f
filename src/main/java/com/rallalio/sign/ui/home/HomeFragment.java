/*
 * Shows a two-column grid of images fetched from a remote generator, one per preset name and id,
 * between an image banner and name-entry header above and a footer below. init builds the list and
 * then fires twenty form posts that do not block; each reply that holds an image URL becomes a
 * HomeBean, which the main-thread handler stores in the database and appends to the grid. A name
 * typed in the header opens DesignActivity from the design button, the keyboard Go key or any grid
 * item. The banner and VIP icon start WeChat login when no login is stored and open the VIP center
 * otherwise. regToWx creates the WeChat API that login uses and registers a receiver that
 * onDestroyView removes.
 */
package com.rallalio.sign.ui.home;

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
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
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
import com.rallalio.mylibrary.base.BaseFragment;
import com.rallalio.mylibrary.util.SPUtils;
import com.rallalio.mylibrary.util.ToastUtils;
import com.rallalio.sign.App;
import com.rallalio.sign.R;
import com.rallalio.sign.VipCenterActivity;
import com.rallalio.sign.bean.Constant;
import com.rallalio.sign.bean.HomeBean;
import com.rallalio.sign.dao.SignDatabase;
import com.rallalio.sign.databinding.FragmentHomeBinding;
import com.rallalio.sign.ui.design.DesignActivity;
import com.rallalio.sign.util.FountNameUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HomeFragment extends BaseFragment<FragmentHomeBinding> {

    /**
     * Preset names, one per startup request; init reads indexes 0 to 19, so the array must keep at
     * least twenty entries, paired by position with Constant.ids.
     */
    private String[] names = new String[]{
            "李白", "杜甫", "白居易",
            "苏轼", "李清照", "关汉卿",
            "马致远", "辛弃疾", "罗贯中",
            "施耐庵", "吴承恩", "曹雪芹",
            "唐伯虎", "祝枝山", "文征明",
            "马致远", "黄庭坚", "白蒲",
            "孙悟空", "孙行者 "
    };
    /**
     * Set by getSearchHeaderView; every click and editor handler reads the name from it, so it
     * must be assigned before any of them can fire.
     */
    private EditText editText;
    private HomeAdapter adapter;
    private List<HomeBean> homeBeanList = new ArrayList<>();

    @Override
    public void onResume() {
        super.onResume();
        Log.e("mxyang", "aaaaa");
        // Relies on init having already created the adapter; every row, including headers and
        // footer, is redrawn each time the fragment resumes.
        adapter.notifyDataSetChanged();
    }

    /**
     * OkHttp callbacks run off the main thread, so each result is posted here to touch the adapter
     * on the main looper. The database write also runs here, before the row is appended, and uses
     * the app's context, as answers may come after the user has left the screen.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Every reply that reaches this point is passed to addSign, so each startup with
            // twenty good replies makes twenty more addSign calls; the same object is then
            // appended after the current last row.
            SignDatabase.getInstance(App.getInstance()).getSignDao().addSign((HomeBean) msg.obj);
            adapter.addData((HomeBean) msg.obj);
        }
    };


    @Override
    protected void init() {
        initRecycleView();
        // All twenty requests are sent at once without waiting, so rows appear in the order
        // replies arrive, not in array order, and a failed or unparsable reply leaves its row out.
        for (int i = 0; i < 20; i++) {
            initData(names[i], Constant.ids[i]);
        }
        // Runs during init so api exists before any banner, icon or dialog click can reach
        // wxLogin.
        regToWx();
    }

    private void initRecycleView() {
        adapter = new HomeAdapter();
        adapter.setAnimationEnable(true);
        adapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.SlideInLeft);

        // Two items per row for the data rows.
        binding.recycleView.setLayoutManager(new GridLayoutManager(requireActivity(), 2));
        // Added first, so this banner sits above the search header; a click starts WeChat login
        // when the stored login flag is unset and opens VipCenterActivity otherwise.
        adapter.addHeaderView(getImageHeaderView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!SPUtils.isLogin(getActivity())){
                    wxLogin();
                }else {
                    Intent intent = new Intent(requireActivity(), VipCenterActivity.class);
                    startActivity(intent);
                }

            }
        }));

        adapter.addHeaderView(getSearchHeaderView());
        // Rows appended later by the handler are added to the data, so they land between the
        // headers and this footer.
        adapter.addFooterView(getFooterView());

        binding.recycleView.setAdapter(adapter);
        // Same login-or-VIP branch as the banner, so both entry points behave alike.
        binding.imgVip.setOnClickListener(view -> {
            if(!SPUtils.isLogin(requireActivity())){
                wxLogin();
            }else {
                Intent intent = new Intent(requireActivity(), VipCenterActivity.class);
                startActivity(intent);
            }

        });

        // The tapped position only goes to the log; every item opens DesignActivity with the typed
        // name, and an empty field shows a prompt instead.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {

                Log.e("mxyang", "position->" + position);
                if (TextUtils.isEmpty(editText.getText().toString())) {
                    ToastUtils.show("请输入姓名");
                } else {
                    DesignActivity.startDesignActivity(requireActivity(), editText.getText().toString().trim());
                }
            }
        });

    }

    private View getImageHeaderView(View.OnClickListener listener) {
        // Inflated against the RecyclerView with attachToRoot false, so it takes that parent's
        // layout params while the adapter, not the inflater, puts it in the list.
        View view = getLayoutInflater().inflate(R.layout.home_item_image, binding.recycleView, false);
        view.setOnClickListener(listener);
        return view;
    }


    private View getFooterView() {
        return getLayoutInflater().inflate(R.layout.reccy_bottom_view, binding.recycleView, false);
    }

    private View getSearchHeaderView() {
        View view = getLayoutInflater().inflate(R.layout.home_item_search, binding.recycleView, false);
        // Captured for the fragment-wide field; this runs before the adapter is set on the
        // RecyclerView, so the handlers below and the item click listener never see it unset.
        editText = view.findViewById(R.id.editText);
        TextView designText = view.findViewById(R.id.designText);
        designText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(editText.getText().toString())) {
                    ToastUtils.show("请输入姓名");
                } else {
                    DesignActivity.startDesignActivity(requireActivity(), editText.getText().toString().trim());
                }
            }
        });
        // Acts only on the Go key but returns true for every action, so other editor actions are
        // consumed with no effect.
        editText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_GO) {
                if (TextUtils.isEmpty(editText.getText().toString())) {
                    ToastUtils.show("请输入姓名");
                } else {
                    DesignActivity.startDesignActivity(requireActivity(), editText.getText().toString().trim());
                }
            }
            return true;
        });
        return view;
    }

    /**
     * Posts one form request for a name and id pair and hands any result to the handler; nothing
     * is returned and a failure is not retried.
     */
    private void initData(String name, String id) {
        // A new client per call, so each of the twenty startup requests gets its own connection
        // pool and dispatcher.
        OkHttpClient client = new OkHttpClient();
        // The name travels in field id and the passed id in field id1; the other three fields are
        // the same for every request.
        FormBody body = new FormBody.Builder()
                .add("id", name)
                .add("zhenbi", "20191123")
                .add("id1", id)
                .add("id3", "3")
                .add("id4", "#FF0000")
                .build();
        client.newCall(new Request.Builder()
                .url("http://www.yishuzi.com/make_ysz.php?file=a")
                .addHeader("User-Agent", "Mozilla/5.0 (Windows NT 10.0; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/75.0.3770.100 Safari/537.36")
                .post(body)
                .build()).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // Failures are only logged, so that name never gets a row.
                Log.e("mxyang", "exception->" + e.getMessage());
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // Reads the whole body as text; the HTTP status is not checked, so any body
                // containing '=' is parsed.
                String reqResult = response.body().string();
                Log.e("mxyang", "response->" + reqResult);
                if (reqResult.contains("=")) {
                    Log.e("mxyang", "id->" + id + "reqResult->" + reqResult);
                    String imgUrl = reqResult.split("=")[1].replaceAll("\"", "").replaceAll(">", "");
                    Log.e("mxyang", imgUrl);
                    HomeBean homeBean = new HomeBean(name, imgUrl, FountNameUtils.getFountName(id));

                    // Message.obtain reuses a pooled message; the bean travels in obj and is cast
                    // back in handleMessage.
                    Message message = Message.obtain();
                    message.obj = homeBean;
                    handler.sendMessage(message);
                } else {
                    // Replies without '=' are logged by id and dropped.
                    Log.e("mxyang", id);
                }
            }
        });
    }

    private LDialog dialog;

    /**
     * Builds a full-width, bottom-anchored dialog from no_vip_tips_dialog whose close button
     * dismisses it and whose open button runs the same login-or-VIP branch as the banner.
     */
    private void initNoVipDialog() {
        dialog = LDialog.newInstance(requireActivity(), R.layout.no_vip_tips_dialog)
                .setWidthRatio(1.0)//设置对话框的宽占屏幕的比例
                .setOnClickListener(new LDialog.DialogOnClickListener() {
                    @Override
                    public void onClick(View view, LDialog lDialog) {
                        switch (view.getId()) {
                            case R.id.imgClose:
                                lDialog.dismiss();
                                break;
                            case R.id.tvOpenVip:
                                if(!SPUtils.isLogin(requireActivity())){
                                    wxLogin();
                                }else {
                                    Intent intent = new Intent(requireActivity(), VipCenterActivity.class);
                                    startActivity(intent);
                                }
                                break;
                        }
                    }
                }, R.id.imgClose, R.id.tvOpenVip)//设置按钮监听
                .setGravity(Gravity.BOTTOM);//设置gravity
        if (!dialog.isShowing()) {// 判断显示

            dialog.show();
        }

    }


    private IWXAPI api;
    private BroadcastReceiver wxReceiver;

    /**
     * Creates the WeChat API handle and registers a receiver on the host activity that registers
     * the app with WeChat again whenever WeChat broadcasts ACTION_REFRESH_WXAPP; wxLogin and
     * onDestroyView depend on the two fields set here.
     */
    public void regToWx() {

        //通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(requireActivity(), "YOUR_WX_APP_ID", true);

        //动态监听微信启动广播进行注册到微信
        wxReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {

                // 将该app注册到微信
                api.registerApp("YOUR_WX_APP_ID");
            }
        };
        // Registered on the activity rather than the fragment, so it outlives this view unless
        // onDestroyView removes it.
        requireActivity().registerReceiver(wxReceiver, new IntentFilter(ConstantsAPI.ACTION_REFRESH_WXAPP));
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration made in regToWx.
        requireActivity().unregisterReceiver(wxReceiver);
        super.onDestroyView();
    }

    /**
     * Starts WeChat authorization; the outcome comes back later through WeChat, not as a return
     * value.
     */
    public void wxLogin() {
        // Without the WeChat client installed, only a toast is shown and no request is sent.
        if (!api.isWXAppInstalled()) {
            Toast.makeText(requireActivity(), "您还未安装微信客户端！", Toast.LENGTH_LONG).show();
            return;
        }

        final SendAuth.Req req = new SendAuth.Req();
        // snsapi_userinfo asks for the user's profile; WeChat returns the state value with its
        // response so the reply can be matched to this request.
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        api.sendReq(req);
    }


}
