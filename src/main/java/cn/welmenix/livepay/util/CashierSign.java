/*
 * Builds the signed parameter block for a cashier request. Each field goes into a map sorted by
 * name. The pairs are joined as name=value&..., with key=appKey added at the end, and the
 * lowercase hex MD5 of that text's UTF-8 bytes is stored as "sign". The result is the JSON of the
 * sorted fields plus sign, as UTF-8 bytes. The app key enters only the hashed text, never the
 * JSON. The nine-argument overload fixes the field names and hands over to the map overload, which
 * POSPayManager calls directly with its own fields.
 */
package cn.welmenix.livepay.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 收银请求的参数：各字段按名排序拼成 k=v&...&key=appKey，取其 MD5 作 sign 字段，
 * 整体为 JSON 的 UTF-8 字节，即 RequestInvoke.params
 */
public class CashierSign {

	public static byte[] sign(String appId, String appKey, String appType,
			String stamp, String orderId, String subject, String mark,
			String clientType, String orderamount)
			throws NoSuchAlgorithmException, UnsupportedEncodingException {
		// The field names here are the ones that end up in the JSON, and their order in the hashed
		// text comes from the TreeMap, not from the order of these puts.
		Map<String, String> fields = new TreeMap<String, String>();
		fields.put("app_id", appId);
		fields.put("app_type", appType);
		fields.put("stamp", stamp);
		fields.put("out_trade_no", orderId);
		fields.put("body", subject);
		fields.put("attach", mark);
		fields.put("client_type", clientType);
		fields.put("total_fee", orderamount);
		return sign(fields, appKey);
	}

	public static byte[] sign(Map<String, String> fields, String appKey)
			throws NoSuchAlgorithmException, UnsupportedEncodingException {
		// Copying into a new TreeMap sorts the names in String order and keeps the caller's map
		// unchanged when sign is added. For example, app_id comes before app_type, because 'i'
		// sorts before 't'.
		Map<String, String> sorted = new TreeMap<String, String>(fields);
		StringBuilder text = new StringBuilder();
		for (Map.Entry<String, String> field : sorted.entrySet()) {
			// Every pair, the last one included, is followed by '&', so the key pair can be
			// appended directly, e.g. "app_id=A&body=B&key=K".
			text.append(field.getKey()).append('=').append(field.getValue()).append('&');
		}
		text.append("key=").append(appKey);
		StringBuilder md5 = new StringBuilder();
		// Masking with 0xff and formatting as %02x gives exactly two lowercase hex digits per
		// byte, so the 16-byte digest becomes 32 characters.
		for (byte b : MessageDigest.getInstance("MD5").digest(text.toString().getBytes("UTF-8"))) {
			md5.append(String.format("%02x", b & 0xff));
		}
		// sign is added only after hashing, so it is never part of the text it signs.
		sorted.put("sign", md5.toString());
		return new JSONObject(sorted).toString().getBytes("UTF-8");
	}
}
