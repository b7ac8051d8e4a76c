package com.quatevo.qnmpsb.util;

/**
 * 字符串工具
 */
public class StringUtil {

	/** null, or nothing but white space */
	public static boolean isEmpty(String text) {
		return text == null || text.trim().length() == 0;
	}

	public static boolean isValid(String text) {
		return !isEmpty(text);
	}
}
