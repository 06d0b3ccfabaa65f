/*
 * Declares the app's HTTP endpoints for Retrofit. Each method gives a path and a form or query
 * shape, and the generated implementation returns an RxJava Observable that sends the request when
 * subscribed. Most replies are parsed into a BaseResponse that wraps the payload type, so callers
 * always see one envelope. getHomeList is the exception: it returns the raw body as a String.
 * Wherever @FormUrlEncoded appears, the @Field names become the url-encoded form keys.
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
import com.rallalio.sign.bean.AdvertingResponse;
import com.rallalio.sign.bean.PhoneLoginResponse;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * pay and aliPay post the same fields to the same path. They differ only in the type the reply is
 * parsed into, so the caller picks the method that matches the pay_type it sends. Paths with a
 * leading slash resolve from the host root. The agreement and advertising paths lack one, so they
 * resolve under the base URL's path. getHomeList gives an absolute URL on another host, which
 * replaces the base URL for that call. statistical sends its sdk argument under the form key
 * sdkInt.
 */
public interface ApiService {

    /**
     * 微信获取Openid的地址
     *
     * @param code 微信传的参数
     */
    @FormUrlEncoded
    @POST("/api/v1/wx-login")
    Observable<BaseResponse<LoginResponse>> getAccessToken(@Field("code") String code);

    /**
     * 微信支付
     *
     * @param amount       金额
     * @param payType      支付方式 alipay 支付宝 wechat 微信
     * @param productlayer vip
     */

    @FormUrlEncoded
    @POST("/api/v1/pay")
    Observable<BaseResponse<WeChartPayResponse>> pay(@Field("amount") String amount, @Field("pay_type") String payType, @Field("vip") int productlayer);

    /**
     * 支付宝支付
     *
     * @param amount       金额
     * @param payType      支付方式 alipay 支付宝 wechat 微信
     * @param productlayer vip
     */

    @FormUrlEncoded
    @POST("/api/v1/pay")
    Observable<BaseResponse<AliPayResponse>> aliPay(@Field("amount") String amount, @Field("pay_type") String payType, @Field("vip") int productlayer);

    /**
     * 获取支付信息
     */

    @GET("/api/v1/get-pay-config")
    Observable<BaseResponse<PayConfigResponse>> getPayConfig();

    /**
     * 获取支付类型
     */

    @GET("/api/v1/get-pay-type")
    Observable<BaseResponse<List<PayType>>> getPayType();

    /**
     * 获取用户信息
     */

    @GET("/api/v1/user-info")
    Observable<BaseResponse<UserInfoResponse>> getUserInfo();

    /**
     * 获取协议内容
     */

    @GET("api/v1/get-agreement")
    Observable<BaseResponse<AgreeMentResponse>> getAgreementInfo();

    /**
     * 获取联系方式
     */

    @GET("/api/v1/get-customer-service")
    Observable<BaseResponse<CustomerServiceResponse>> getCustomerService();

    /**
     * 获取验证码
     */

    @FormUrlEncoded
    @POST("/api/v1/sms")
    Observable<BaseResponse<List<Object>>> getCode(@Field("mobile") String mobile);

    /**
     * 手机号登录
     */

    @FormUrlEncoded
    @POST("/api/v1/mobile-login")
    Observable<BaseResponse<PhoneLoginResponse>> mobileLogin(@Field("mobile") String mobile, @Field("code") String code);

    /**
     * qq登录
     */

    @FormUrlEncoded
    @POST("/api/v1/qq-login")
    Observable<BaseResponse<LoginResponse>> qqLogin(@Field("username") String username, @Field("avatar") String avatar, @Field("openid") String openid);

    /**
     * 生成艺术字图片
     *
     * @param id      姓名
     * @param id1     字体
     * @param id4     颜色
     */

    @FormUrlEncoded
    @POST("http://www.yishuzi.com/make_ysz.php?file=a")
    Observable<String> getHomeList(@Field("id") String id,
                                   @Field("zhenbi") String zhenbi,
                                   @Field("id1") String id1,
                                   @Field("id2") String id2,
                                   @Field("id4") String id4,
                                   @Field("id6") String id6);

    /**
     * 广告
     */

    @GET("api/v1/advertising")
    Observable<BaseResponse<AdvertingResponse>> getAdverting();

    /**
     * 广告统计
     * @param type 类型
     * @param model 型号
     * @param brand 品牌
     * @param sdk 系统 SDK 版本
     * @param release 系统版本
     */

    @FormUrlEncoded
    @POST("/api/v1/advertising-statistical")
    Observable<BaseResponse<List<Object>>> statistical(@Field("type") int type,
                                                            @Field("model") String model,
                                                            @Field("brand") String brand,
                                                            @Field("sdkInt") int sdk,
                                                            @Field("release") String release);
}
