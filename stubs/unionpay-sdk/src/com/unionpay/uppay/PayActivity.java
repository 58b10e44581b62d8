/*
 * Stand-in for the UnionPay payment plug-in's activity, a payment service that is not rebuilt.
 * No payment is made: it answers "fail" (unpaid) unless a test has called setPayResult.
 */
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Answers at once with the extra "pay_result": "success", "fail" or "cancel".
 */
public class PayActivity extends Activity {

    private static String payResult = "fail";

    /**
     * For tests only: the answer that the next payments give.
     */
    public static void setPayResult(String result) {
        payResult = result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, new Intent().putExtra("pay_result", payResult));
        finish();
    }
}
