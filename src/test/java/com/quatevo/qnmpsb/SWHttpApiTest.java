/*
 * Checks that SWHttpApi's request methods send the expected method, path, header and form fields,
 * and that they report each outcome to their callbacks. Each case points an api at a fresh
 * LocalServer that answers with a fixed status and body, by rewriting the api's registered address
 * through ApiInt's private addApi. Every callback appends a line to events, and await polls that
 * list while idling Robolectric's main looper, so callbacks posted there can run. Each case stops
 * its server before registering the next one, and restore stops the last server and rebuilds the
 * api table with initAllApi.
 */
package com.quatevo.qnmpsb;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.quatevo.qnmpsb.http.ApiInt;
import com.quatevo.qnmpsb.http.BaseApi;
import com.quatevo.qnmpsb.http.ReturnBean;
import com.quatevo.qnmpsb.http.SWHttpApi;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SWHttpApiTest {
    private LocalServer server;
    /**
     * Filled in call order by the callbacks and read by await to decide when enough of them have
     * arrived.
     */
    private final List<String> events = new ArrayList<String>();

    @After
    public void restore() {
        server.stop();
        // Undoes the address rewritten by register, so later tests see the api table as initAllApi
        // builds it.
        ApiInt.initAllApi();
    }

    /** Points an api's registered address at the test's own server. */
    private void register(int apiInt, int status, String reply, TypeToken<?> type) throws Exception {
        server = new LocalServer(status, reply);
        // addApi is private, so it is reached by reflection; the null receiver in invoke works
        // because the method is static.
        Method addApi = ApiInt.class.getDeclaredMethod("addApi", int.class, String.class, TypeToken.class);
        addApi.setAccessible(true);
        addApi.invoke(null, apiInt, server.url("/api?"), type);
    }

    private void await(int count) throws InterruptedException {
        // Up to 200 rounds of 25 ms, about five seconds in all; on timeout it returns without
        // failing and leaves the shortfall to the assertions that follow.
        for (int i = 0; i < 200 && events.size() < count; i++) {
            Thread.sleep(25);
            Scans.idle();
        }
    }

    private final BaseApi.AdvancedCallback callback = new BaseApi.AdvancedCallback() {
        @Override
        public void onStart(int apiInt, Object tag) {
            events.add("start " + apiInt);
        }

        @Override
        public void onLoading(long total, long current, int apiInt, Object tag) {
            events.add("loading " + current + "/" + total);
        }

        @Override
        public void onSuccess(Object result, int apiInt, Object tag) {
            events.add("success " + apiInt + " " + result);
        }

        @Override
        public void onFailure(HttpException error, int apiInt, Object tag) {
            events.add("failure " + apiInt + " " + error.getExceptionCode());
        }
    };

    @Test
    public void newsCallsSendTheirRequestsAndHandBackTheRawReply() throws Exception {
        register(ApiInt.NEWCLASS, 200, "[\"health\"]", new TypeToken<String>() {
        });
        SWHttpApi.getNewClass(callback, "key1");
        // Expects three events: start, a single loading line and success carrying the reply text
        // as it came.
        await(3);
        assertEquals("[start 10001, loading 10/10, success 10001 [\"health\"]]", events.toString());
        // Index 0 is the first request this server saw, since each register creates a new server.
        assertEquals("POST /api?", server.paths.get(0));
        assertEquals("key1", server.headers.get(0));
        server.stop();

        register(ApiInt.NEWLIST, 200, "list", new TypeToken<String>() {
        });
        SWHttpApi.getNewList(callback, "key2", 2, 10, 7);
        SWHttpApi.getNewInfo(callback, "key2", 99L);
        // events is not cleared here, so the three from the first case plus three for each of the
        // two calls make 9.
        await(9);
        // Only the first request is checked, and its query parts are matched by containment, so
        // the test does not depend on their order.
        String list = server.paths.get(0);
        assertTrue(list.startsWith("GET /api?"));
        for (String part : new String[]{"apikey=key2", "page=2", "limit=10", "type=id", "id=7"}) {
            assertTrue(list, list.contains(part));
        }
        server.stop();

        register(ApiInt.JX_IMAGE, 500, "", new TypeToken<String>() {
        });
        // Cleared so that, after start, the failure line sits at index 1.
        events.clear();
        SWHttpApi.jxImage(callback, "key3", "http://pic/card.jpg");
        await(2);
        // The server's 500 status comes back as the exception code.
        assertEquals("failure 10004 500", events.get(1));
        // The image URL reaches the POST body form-encoded, with its colon and slashes escaped.
        assertTrue(server.bodies.get(0).contains("image=http%3A%2F%2Fpic%2Fcard.jpg"));
        assertTrue(server.bodies.get(0).contains("detecttype=LocateRecognize"));
        server.stop();

        // A null type still yields the raw reply, here at index 2 after start and loading.
        register(ApiInt.NEWCLASS, 200, "raw", null);
        events.clear();
        SWHttpApi.getNewClass(callback, "key4");
        await(3);
        assertEquals("success 10001 raw", events.get(2));
    }

    @Test
    public void sampleCallbackFoldsEveryOutcome() throws Exception {
        BaseApi.SampleCallback sample = new BaseApi.SampleCallback() {
            @Override
            public void onApiResult(boolean success, String errMsg, int apiInt, ReturnBean<?> result, Object tag) {
                events.add(success + " " + errMsg + " " + (result != null));
            }
        };
        TypeToken<ReturnBean<String>> bean = new TypeToken<ReturnBean<String>>() {
        };
        // Replies 0 and 1 are ReturnBeans with success true and false, reply 2 is not JSON, and
        // reply 3 is empty; i < 3 gives the first three status 200 and the last one 503.
        String[] replies = {"{\"success\":\"true\",\"errMsg\":\"done\"}", "{\"success\":\"false\",\"errMsg\":\"no quota\"}", "not json", ""};
        for (int i = 0; i < replies.length; i++) {
            register(ApiInt.NEWCLASS, i < 3 ? 200 : 503, replies[i], bean);
            SWHttpApi.getNewClass(sample, "k");
            // events is never cleared in this loop, so reply i is done once the list holds i + 1
            // lines.
            await(i + 1);
            server.stop();
        }
        // The parsed errMsg comes through for valid JSON, "Json Error" with no bean for the
        // unparseable body, and the HTTP reason phrase with no bean for the 503.
        assertEquals("[true done true, false no quota true, false Json Error false, false Service Unavailable false]", events.toString());
    }
}
