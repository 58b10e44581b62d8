/*
 * Stand-in for the UnionPay payment plug-in, a payment service that is not rebuilt. It starts
 * the stand-in PayActivity, which pays nothing.
 */
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

/**
 * Entry of the payment plug-in.
 */
public class UPPayAssistEx {

    public static final String KEY_TN = "tn";
    public static final String KEY_MODE = "mode";

    /**
     * Opens the plug-in's activity for the transaction number tn; its answer comes back to the
     * activity's onActivityResult as the extra "pay_result".
     */
    public static int startPayByJAR(Activity activity, Class<?> payActivity, String spId,
                                    String sysProvider, String tn, String mode) {
        Intent intent = new Intent(activity, payActivity);
        intent.putExtra(KEY_TN, tn);
        intent.putExtra(KEY_MODE, mode);
        activity.startActivityForResult(intent, 10);
        return 0;
    }
}
