/*
 * Holds the order_info string that VipCenterActivity passes to Alipay's payV2.
 */
package com.rallalio.mylibrary.bean;

public class AliPayResponse {
    private String order_info;

    public String getOrder_info() {
        return order_info;
    }
}
