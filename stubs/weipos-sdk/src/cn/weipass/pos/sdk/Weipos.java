/*
 * Stand-in for the WeiPOS device's SDK, which belongs to the device and is not rebuilt.
 */
package cn.weipass.pos.sdk;

public interface Weipos {

    /**
     * The outcome of WeiposImpl.init.
     */
    interface OnInitListener {
        void onInitOk();

        void onError(String message);

        void onDestroy();
    }
}
