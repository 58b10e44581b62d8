/*
 * Stand-in for the WeiPOS device's SDK, which belongs to the device and is not rebuilt.
 */
package cn.weipass.service.bizInvoke;

/**
 * Whether a request was taken: result 0 taken, -1 unknown error, 1 bad parameters, 2 no such
 * service, 3 unknown partner.
 */
public class RequestResult {
    public String token;
    public String seqNo;
    public int result;
}
