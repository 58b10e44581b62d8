/*
 * Decrypts the data field of a JSON reply with AESOperator when its errorCode is the string "200"
 * and puts the parsed object or array back in its place. The whole reply is returned as text, and
 * any other code or failure gives an empty string.
 */
package cn.welmenix.livepay.util;

import com.valnedex.AESOperator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DecodeTool {
	
	public static String decode(String json) {
		String decoded ="";
		try {
			JSONObject jsondata = new JSONObject(json);
			// equals on the raw value matches only the string "200", not a number; a missing key
			// throws and gives "".
			if (jsondata.get("errorCode").equals("200")) {
				String data = jsondata.getString("data");
				AESOperator tool = AESOperator.getInstance();
				String result = tool.decrypt(data);
				// Text starting with neither brace nor bracket leaves data holding the ciphertext.
				if (result.startsWith("{")) {
					JSONObject jsdata = new JSONObject(result);
					jsondata.put("data", jsdata);
				}else if(result.startsWith("[")){
					JSONArray jsdata = new JSONArray(result);
					jsondata.put("data", jsdata);
				}
				// Undoes the escaping of slashes in the serialized text, and keeps every other
				// escape inside values.
				decoded = jsondata.toString().replace("\\/", "/");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return decoded;
	}

}
