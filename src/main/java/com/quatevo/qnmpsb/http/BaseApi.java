/*
 * Shared plumbing for HTTP calls: one lazily built xUtils HttpUtils, a StringCallback that adapts
 * xUtils events to this package's Callback interfaces, and the interfaces themselves.
 * StringCallback looks up the expected type for its api id in ApiInt and either passes the raw
 * body on or parses it with JsonUtil. SampleCallback then folds success and failure into a single
 * onApiResult call, judging success by the ReturnBean's "true" flag.
 */
package com.quatevo.qnmpsb.http;

import com.quatevo.qnmpsb.util.JsonUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;

import java.lang.reflect.Type;

public class BaseApi {
    //连接超时
    private static final int TIMEOUT = 20 * 1000;

    private static HttpUtils httpUtils;

    /**
     * Created on first use and reused by every later request, so the timeout and cache settings
     * below apply to all calls.
     */
    protected static HttpUtils getHttp() {
        if (httpUtils == null) {
            httpUtils = new HttpUtils();
            httpUtils.configTimeout(TIMEOUT);
            // Zero expiry means a repeated GET always goes to the network instead of reusing a
            // cached body.
            httpUtils.configCurrentHttpCacheExpiry(0L); //设置当前请求缓存时间为0，不缓存
        }
        return httpUtils;
    }

    public static boolean isSuccessResult(Object obj) {
        // True only when obj is a ReturnBean whose getSuccess string is exactly "true"; null, a
        // raw String result or "false" all give false.
        return obj != null && obj instanceof ReturnBean ? "true".equals(((ReturnBean) obj).getSuccess()) : false;
    }


    /**
     * apiInt picks the response type through ApiInt and is echoed back with the optional tag, so
     * one Callback can tell apart several requests.
     */
    protected static class StringCallback extends RequestCallBack<String> {
        private Callback callback;
        private int apiInt;
        private Object tag;

        public StringCallback(Callback callback, int apiInt) {
            this.callback = callback;
            this.apiInt = apiInt;
        }

        public StringCallback(Callback callback, int apiInt, Object tag) {
            this(callback, apiInt);
            this.tag = tag;
        }

        @Override
        public void onFailure(HttpException error, String msg) {
            LogUtils.i("Api:" + apiInt + ",Failed:" + error.getExceptionCode() + ",Msg:" + msg);
            callback.onFailure(error, apiInt, tag);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onSuccess(ResponseInfo<String> responseInfo) {
            Type t = ApiInt.getApiType(apiInt);
            LogUtils.i("Type:" + t + ",result:" + responseInfo.result);
            // All current ApiInt entries use TypeToken<String>, so this branch runs for each of
            // them and the callback receives the unparsed body.
            if (t == null || t.toString().equals(String.class.toString())) { //如果结果是字符串，直接返回字符串结果
                callback.onSuccess(responseInfo.result, apiInt, tag);
            } else {
                // Other types are parsed from JSON into that type before delivery.
                callback.onSuccess(JsonUtil.toBean(responseInfo.result, t), apiInt, tag);
            }
        }

        @Override
        public void onLoading(long total, long current, boolean isUploading) {
            // A plain Callback receives no progress events; only AdvancedCallback implementations
            // do.
            if (callback instanceof AdvancedCallback) {
                ((AdvancedCallback) callback).onLoading(total, current, apiInt, tag);
            }
        }

        @Override
        public void onStart() {
            // Same rule as onLoading: a plain Callback is not told when a request starts.
            if (callback instanceof AdvancedCallback) {
                ((AdvancedCallback) callback).onStart(apiInt, tag);
            }
        }

    }

    public interface Callback {
        public void onSuccess(Object result, int apiInt, Object tag);

        public void onFailure(HttpException error, int apiInt, Object tag);
    }

    public interface AdvancedCallback extends Callback {

        void onStart(int apiInt, Object tag);

        void onLoading(long total, long current, int apiInt, Object tag);

    }

    /**
     * Supplies empty start and progress handlers, so a subclass only implements onApiResult.
     */
    public abstract static class SampleCallback implements AdvancedCallback {

        @Override
        public void onStart(int apiInt, Object tag) {

        }

        @Override
        public void onLoading(long total, long current, int apiInt, Object tag) {

        }

        @Override
        public void onFailure(HttpException error, int apiInt, Object tag) {
            // Failures carry the exception message and a null result.
            onApiResult(false, error.getMessage(), apiInt, null, tag);
        }

        @Override
        public void onSuccess(Object result, int apiInt, Object tag) {
            // Example: a ReturnBean with success "true" gives onApiResult(true, its errMsg, id,
            // bean, tag); success "false" takes the branch below with false.
            if (isSuccessResult(result)) {
                onApiResult(true, ((ReturnBean<?>) result).getErrMsg(), apiInt, (ReturnBean<?>) result, tag);
            } else {
                if (result != null) {
                    onApiResult(false, ((ReturnBean<?>) result).getErrMsg(), apiInt, (ReturnBean<?>) result, tag);
                } else {
                    // A null result, such as a parse that produced nothing, is reported as "Json
                    // Error" with a null bean.
                    onApiResult(false, "Json Error", apiInt, (ReturnBean<?>) result, tag);
                }

            }
        }

        public abstract void onApiResult(boolean success, String errMsg, int apiInt, ReturnBean<?> result, Object tag);
    }
}
