/*
 * Pairs an order id with a log time as a Gson-mapped record, set once through the constructor and
 * exposing no getters or setters.
 */
package com.free.pro.knife.flippy.bounty.master.base.stat.bean;

import com.google.gson.annotations.SerializedName;

public class OrderBean {
    @SerializedName("order_id")
    private String orderId;
    @SerializedName("log_time")
    private long logTime;

    public OrderBean(String orderId, long logTime) {
        this.orderId = orderId;
        this.logTime = logTime;
    }

}
