/*
 * The user's VIP flag, where 1 means VIP, and its expiry time.
 */
package com.rallalio.mylibrary.bean;

public class UserInfoResponse {
    private int is_vip;
    private long vip_expire;

    public int getIs_vip() {
        return is_vip;
    }

    public long getVip_expire() {
        return vip_expire;
    }
}
