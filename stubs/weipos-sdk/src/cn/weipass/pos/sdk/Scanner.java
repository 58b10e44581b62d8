/*
 * Stand-in for the WeiPOS device's SDK, which belongs to the device and is not rebuilt. The app
 * only holds this type; nothing of it is called.
 */
package cn.weipass.pos.sdk;

public interface Scanner {
}
