package com.rallalio.mylibrary.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The fields of WeChat's pay request, as the server signed them.
 */
public class WeChartPayResponse {
    public String appid;
    public String partnerid;
    public String prepayid;
    @SerializedName("package")
    public String packageValue;
    public String noncestr;
    public String timestamp;
    public String sign;
}
