/*
 * Stand-in for the WeiPOS device's SDK, which belongs to the device and is not rebuilt.
 */
package cn.weipass.service.bizInvoke;

/**
 * A request to a service of the device.
 */
public class RequestInvoke {
    public String pkgName;
    public String sdCode;
    public String bpId;
    public int launchType;
    public byte[] params;
    public String seqNo;
}
