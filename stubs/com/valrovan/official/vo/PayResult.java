// Stand-in for the official sign-in and payment SDK's pay result.
package com.valrovan.official.vo;

public class PayResult {

    private final long amount;
    private final String payIdentify;

    public PayResult(long amount, String payIdentify) {
        this.amount = amount;
        this.payIdentify = payIdentify;
    }

    public long getAmount() {
        return amount;
    }

    public String getPayIdentify() {
        return payIdentify;
    }
}
