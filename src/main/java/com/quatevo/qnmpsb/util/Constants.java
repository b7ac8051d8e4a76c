package com.quatevo.qnmpsb.util;

/**
 * 具体的参数信息
 */
public class Constants {
	
	// 应用id
	public static final String APPID = "YOUR_APP_ID";
	
	// 插屏
	public static final String InterteristalPosID = "YOUR_INTERSTITIAL_POS_ID" ;
	// 闪屏
	public static final String SplashPosID = "YOUR_SPLASH_POS_ID";
}
