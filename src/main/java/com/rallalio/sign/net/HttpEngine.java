/*
 * Wraps ApiService in static calls that hand results to an observer supplied by the caller. Each
 * public method builds the Observable for its endpoint and passes it to setSubscribe. setSubscribe
 * runs the request on RxJava's IO scheduler and delivers the payload from BaseResponse on the
 * Android main thread. Subscribing with an Observer returns nothing, so cancelling a request is
 * left to the observer passed in.
 */
package com.rallalio.sign.net;

import com.rallalio.mylibrary.bean.AgreeMentResponse;
import com.rallalio.mylibrary.bean.AliPayResponse;
import com.rallalio.mylibrary.bean.CustomerServiceResponse;
import com.rallalio.mylibrary.bean.LoginResponse;
import com.rallalio.mylibrary.bean.PayConfigResponse;
import com.rallalio.mylibrary.bean.PayType;
import com.rallalio.mylibrary.bean.UserInfoResponse;
import com.rallalio.mylibrary.bean.WeChartPayResponse;
import com.rallalio.mylibrary.net.BaseResponse;
import com.rallalio.mylibrary.net.RetrofitServiceManager;
import com.rallalio.mylibrary.net.observer.BaseObserver;
import com.rallalio.mylibrary.net.observer.MyObserver;
import com.rallalio.sign.bean.AdvertingResponse;
import com.rallalio.sign.bean.PhoneLoginResponse;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class HttpEngine {
    /**
     * Created once through the RetrofitServiceManager singleton during class initialisation, and
     * reused by every method below.
     */
    private static ApiService apiService = RetrofitServiceManager.getInstance().create(ApiService.class);
    private static CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * The type parameter ties the payload inside BaseResponse to the observer's type, so a
     * mismatch fails at compile time. subscribeOn moves the network call off the calling thread.
     * observeOn brings every callback back to the main thread, so observers may update views
     * directly.
     */
    private static <T> void setSubscribe(Observable<BaseResponse<T>> observable, BaseObserver<T> observer) {
        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }


    /**
     * 微信获取Openid的地址
     *
     * @param code 微信传的参数
     */
    public static void getAccessToken(String code, BaseObserver<LoginResponse> observer) {
        setSubscribe(apiService.getAccessToken(code), observer);
    }

    /**
     * 微信支付
     *
     * @param amount       金额
     * @param productlayer vip
     */
    public static void pay(String amount, int productlayer, BaseObserver<WeChartPayResponse> observer) {
        // The pay type is fixed to wechat here, which matches the WeChartPayResponse type the
        // reply is parsed into. aliPay below does the same with alipay.
        setSubscribe(apiService.pay(amount, "wechat", productlayer), observer);
    }

    /**
     * 支付宝支付
     *
     * @param amount       金额
     * @param productlayer vip
     */
    public static void aliPay(String amount, int productlayer, BaseObserver<AliPayResponse> observer) {
        setSubscribe(apiService.aliPay(amount, "alipay", productlayer), observer);
    }

    /**
     * 获取支付信息
     */

    public static void getPayConfig(MyObserver<PayConfigResponse> observer) {
        // MyObserver is accepted where setSubscribe expects a BaseObserver, so it is a subtype of
        // it; the same holds for getCode, phoneLogin and qqLogin.
        setSubscribe(apiService.getPayConfig(), observer);
    }

    /**
     * 获取支付类型
     */

    public static void getPayType(BaseObserver<List<PayType>> observer) {
        setSubscribe(apiService.getPayType(), observer);
    }

    /**
     * 获取用户信息
     */

    public static void getUserInfo(BaseObserver<UserInfoResponse> observer) {
        setSubscribe(apiService.getUserInfo(), observer);
    }

    /**
     * 获取协议内容
     */

    public static void getAgreementInfo(BaseObserver<AgreeMentResponse> observer) {
        setSubscribe(apiService.getAgreementInfo(), observer);
    }

    /**
     * 获取联系方式
     */

    public static void getCustomerService(BaseObserver<CustomerServiceResponse> observer) {
        setSubscribe(apiService.getCustomerService(), observer);
    }

    /**
     * 获取验证码
     */

    public static void getCode(String phone, MyObserver<List<Object>> observer) {
        setSubscribe(apiService.getCode(phone), observer);
    }

    /**
     *   手机号登录
     */

    public static void phoneLogin(String phone, String code, MyObserver<PhoneLoginResponse> observer) {
        setSubscribe(apiService.mobileLogin(phone, code), observer);
    }

    /**
     *   qq登录
     */

    public static void qqLogin(String name, String imgUrl, String qqId, MyObserver<LoginResponse> observer) {
        // name, imgUrl and qqId are sent as the username, avatar and openid form fields.
        setSubscribe(apiService.qqLogin(name, imgUrl, qqId), observer);
    }



    /**
     * 获取广告
     */

    public static void getAdverting(BaseObserver<AdvertingResponse> observer) {
        setSubscribe(apiService.getAdverting(), observer);
    }

    /**
     * 广告统计
     * @param type 类型
     * @param model 型号
     * @param brand 品牌
     * @param sdk 系统 SDK 版本
     * @param release 系统版本
     */

    public static void statistical(int type, String model, String brand,int sdk,String release, BaseObserver<List<Object>> observer) {
        // Arguments pass through in the interface's order, and sdk ends up under the form key
        // sdkInt.
        setSubscribe(apiService.statistical(type,model,brand,sdk,release), observer);
    }
}
