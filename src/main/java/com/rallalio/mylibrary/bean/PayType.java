/*
 * One pay type: its pay_type key and the name shown in the list.
 */
package com.rallalio.mylibrary.bean;

public class PayType {
    private String pay_type;
    private String name;

    public String getPay_type() {
        return pay_type;
    }

    public String getName() {
        return name;
    }
}
