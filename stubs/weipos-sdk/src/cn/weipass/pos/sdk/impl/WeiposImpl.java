/*
 * Stand-in for the WeiPOS device's SDK, which belongs to the device and is not rebuilt. There is
 * no device here: init always succeeds, and the cashier that openBizServiceInvoker reaches pays
 * nothing (see BizServiceInvoker).
 */
package cn.weipass.pos.sdk.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.weipass.pos.sdk.AuthorizationManager;
import cn.weipass.pos.sdk.BizServiceInvoker;
import cn.weipass.pos.sdk.Scanner;
import cn.weipass.pos.sdk.ServiceManager;
import cn.weipass.pos.sdk.Sonar;
import cn.weipass.pos.sdk.Weipos;

public class WeiposImpl implements Weipos {

    private static final WeiposImpl INSTANCE = new WeiposImpl();

    public static WeiposImpl as() {
        return INSTANCE;
    }

    /**
     * Binds to the device's service: onInitOk comes later on the main thread, as the device's
     * service connection would deliver it.
     */
    public void init(Context context, final Weipos.OnInitListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onInitOk();
            }
        });
    }

    /** A WeiPOS 2 device. */
    public String getDeviceInfo() {
        return "{\"deviceType\":\"2\"}";
    }

    public Scanner openScanner() {
        return new Scanner() {
        };
    }

    public Sonar openSonar() {
        return new Sonar() {
        };
    }

    public ServiceManager openServiceManager() {
        return new ServiceManager() {
        };
    }

    public AuthorizationManager openAuthorizationManager() {
        return new AuthorizationManager() {
        };
    }

    public BizServiceInvoker openBizServiceInvoker() {
        return new BizServiceInvoker();
    }
}
