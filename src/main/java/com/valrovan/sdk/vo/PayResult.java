/*
 * Holds a payment's amount as a long and its pay identifier as a string; both can only be set in
 * this class.
 */
package com.valrovan.sdk.vo;

/**
 * 支付结果
 */
public class PayResult {

    private long amount;
    private String payIdentify;

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public void setPayIdentify(String payIdentify) {
        this.payIdentify = payIdentify;
    }
}
