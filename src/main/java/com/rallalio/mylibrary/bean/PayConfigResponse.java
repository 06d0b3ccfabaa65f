/*
 * The VIP offer from the server; VipCenterActivity shows title and price and sends price and vip
 * when paying.
 */
package com.rallalio.mylibrary.bean;

public class PayConfigResponse {
    private String title;
    private String price;
    private int vip;

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public int getVip() {
        return vip;
    }
}
