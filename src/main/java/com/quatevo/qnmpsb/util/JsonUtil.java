package com.quatevo.qnmpsb.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * Json解析
 */
public class JsonUtil {

	/** The json read into the type, or null when it does not parse. */
	public static <T> T toBean(String json, Type type) {
		try {
			return new Gson().fromJson(json, type);
		} catch (JsonParseException e) {
			return null;
		}
	}
}
