/*
 * Keeps a static table from each integer API id to a pair of endpoint URL and Gson TypeToken,
 * filled once when the class loads. getUrl and getApiType read the two halves of that pair, and
 * every registered token is TypeToken<String>, so callers are told to expect raw text.
 */
package com.quatevo.qnmpsb.http;

import android.util.Pair;
import android.util.SparseArray;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * 接口int值
 */
public class ApiInt {
    /*上传图片*/
    public static final int UploadFile = 1;

    public static final int NEWCLASS = 10001;   //新闻分类数据

    public static final int NEWLIST = 10002;   //新闻列表数据

    public static final int JX_IMAGE = 10004;  //图片解析数据

    public static final int NEWINFO = 10003;   //新闻详情数据

    /**
     * Keyed by the API id constants above; each id maps to its URL and expected response type.
     */
    private static SparseArray<Pair<String, TypeToken>> map = new SparseArray<Pair<String, TypeToken>>();

    private static void addApi(int apiInt, String url, TypeToken type) {
        map.put(apiInt, new Pair<String, TypeToken>(url, type));
    }

    static {
        // Runs on class load, so getUrl works without an explicit init call; calling initAllApi
        // again just overwrites the same four keys.
        initAllApi();
    }

    public static void initAllApi() {
        addApi(NEWCLASS, "https://apis.baidu.com/yi18/news/newsclass?", new TypeToken<String>() {
        });

        addApi(NEWLIST, "https://apis.baidu.com/yi18/news/list?", new TypeToken<String>() {
        });

        addApi(NEWINFO, "https://apis.baidu.com/yi18/news/detail?", new TypeToken<String>() {
        });
        addApi(ApiInt.JX_IMAGE, "https://apis.baidu.com/apistore/idlocr/ocr", new TypeToken<String>() {
        });
    }

    public static String getUrl(int apiInt) {
        // An unregistered id makes map.get return null, so this throws NullPointerException.
        return map.get(apiInt).first;
    }

    public static Type getApiType(int apiInt) {
        TypeToken type = map.get(apiInt).second;
        // A null token yields a null Type, which StringCallback treats the same as a String
        // result.
        return type == null ? null : type.getType();
    }

}
