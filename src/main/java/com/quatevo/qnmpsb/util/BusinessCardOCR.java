package com.quatevo.qnmpsb.util;

import android.util.Base64;

import com.quatevo.qnmpsb.base.App;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;

/**
 * 名片识别: the card-recognition service reads the picture and names its fields.
 */
public class BusinessCardOCR {

	/**
	 * Posts the picture, base64 in the form field "image", to the service at App.getOcrUrl().
	 * Returns its reply, {"msg":"ok","data":{"item_list":[{"item":..,"itemstring":..}]}}, or "" on failure.
	 */
	public static String ShibieCardOCR(String path) {
		try {
			ByteArrayOutputStream picture = new ByteArrayOutputStream();
			InputStream in = new FileInputStream(path);
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) != -1; ) {
				picture.write(buffer, 0, n);
			}
			in.close();
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("image", Base64.encodeToString(picture.toByteArray(), Base64.NO_WRAP));
			InputStream reply = Network.postResponse(App.getOcrUrl(), params);
			if (reply == null) {
				return "";
			}
			try {
				return Network.inputStreamTOString(reply, "UTF-8");
			} finally {
				Network.clean();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
}
