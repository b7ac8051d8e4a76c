/*
 * Builds and sends the request for each endpoint registered in ApiInt. Every method sends the
 * caller's apikey as a header, takes its URL from ApiInt and wraps the caller's Callback in a
 * StringCallback tagged with the matching id, so the response returns with that id. The list and
 * detail calls add a query string made by Utility.encodeUrl to a URL that already ends in '?'; the
 * category and image calls are POSTs.
 */
package com.quatevo.qnmpsb.http;

import com.quatevo.qnmpsb.util.Utility;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.HashMap;
import java.util.Map;

public class SWHttpApi extends BaseApi {
    /**
     * 获取新闻分类数据
     * @param cb
     * @param apikey
     */
    public static void getNewClass(Callback cb, String apikey) {
        RequestParams params = new RequestParams();
        params.addHeader("apikey", apikey);
        // POST with only the apikey header and no body fields; no tag is given, so the callback
        // receives a null tag.
        getHttp().send(HttpRequest.HttpMethod.POST, ApiInt.getUrl(ApiInt.NEWCLASS), params, new StringCallback(cb, ApiInt.NEWCLASS));
    }
    /**
     *获取新闻列表数据
     * @param cb
     * @param apikey
     * @param page
     * @param limit
     * @param typeId
     */
    public static void getNewList(Callback cb, String apikey, int page, int limit,int typeId) {
        Map<String, String> map = new HashMap<String, String>();
        // The key goes both in the query string here and in the header below.
        map.put("apikey", apikey);
        map.put("page", String.valueOf(page));
        map.put("limit",String.valueOf(limit)); //每页条数
        // type "id" tells the service to filter by the category id given in the next entry.
        map.put("type","id");
        map.put("id",String.valueOf(typeId)); //type为id类型时的id
        // The registered URL already ends with '?', so the encoded pairs are appended directly;
        // HashMap gives them no fixed order.
        StringBuilder posturl = new StringBuilder(ApiInt.getUrl(ApiInt.NEWLIST));
        posturl.append(Utility.encodeUrl(map));

        RequestParams params = new RequestParams();
        params.addHeader("apikey", apikey);
        getHttp().send(HttpRequest.HttpMethod.GET, posturl.toString(), params, new StringCallback(cb, ApiInt.NEWLIST));
    }
    /**
     *获取新闻详情数据
     * @param cb
     * @param apikey
     * @param detailId
     */
    public static void getNewInfo(Callback cb, String apikey, long detailId) {
        Map<String, String> map = new HashMap<String, String>();
        // Only the record id goes in the query; the key travels in the header.
        map.put("id", String.valueOf(detailId));

        StringBuilder posturl = new StringBuilder(ApiInt.getUrl(ApiInt.NEWINFO));
        posturl.append(Utility.encodeUrl(map));

        RequestParams params = new RequestParams();
        params.addHeader("apikey", apikey);
        getHttp().send(HttpRequest.HttpMethod.GET, posturl.toString(), params, new StringCallback(cb, ApiInt.NEWINFO));
    }

    /**
     * 解析图片
     * @param cb
     * @param apikey
     * @param bImageurl
     */
    public static void jxImage(Callback cb, String apikey, String bImageurl) {
        RequestParams params = new RequestParams();
        params.addHeader("apikey", apikey);
        params.addBodyParameter("Content-Type", "application/x-www-form-urlencoded");
        params.addBodyParameter("fromdevice", "android");
        params.addBodyParameter("apikey", apikey);
        params.addBodyParameter("clientip", "10.10.10.0");
        params.addBodyParameter("detecttype", "LocateRecognize");
        params.addBodyParameter("languagetype", "CHN_ENG");
        params.addBodyParameter("imagetype", "1");
        // The caller's string is sent unchanged as the "image" form field.
        params.addBodyParameter("image", bImageurl);

        // As with the other calls, no tag is set, so callbacks get null for it.
        getHttp().send(HttpRequest.HttpMethod.POST, ApiInt.getUrl(ApiInt.JX_IMAGE), params, new StringCallback(cb, ApiInt.JX_IMAGE));
    }

}
