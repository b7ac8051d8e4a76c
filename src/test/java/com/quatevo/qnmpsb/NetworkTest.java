/*
 * Checks the HTTP and package helpers of Network against LocalServer instances, each built from
 * one status and one body, which record the request paths and bodies they receive. Each test
 * starts its servers inside try and stops them in finally, so a failed assertion does not leave a
 * server running. The package test instead seeds Robolectric's package manager.
 */
package com.quatevo.qnmpsb;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.quatevo.qnmpsb.util.Network;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NetworkTest {

    @Test
    public void getHelpersReturnTheBodyOrTheirFailureValue() throws Exception {
        // The ok body contains a newline, so the asserts can tell which helpers keep line breaks
        // and which join lines.
        LocalServer ok = new LocalServer(200, "line1\nline2");
        LocalServer missing = new LocalServer(404, "gone");
        try {
            assertEquals("line1\nline2", Network.httpGet(ok.url("/a")));
            assertEquals("gone", Network.httpGet(missing.url("/")));
            // Port 1 on localhost is expected to refuse the connection, which pins httpGet's
            // failure value to "". A 404 still yields its body.
            assertEquals("", Network.httpGet("http://localhost:1/"));
            // executeHttpGet joins the lines with no separator, so "line1\nline2" becomes
            // "line1line2", and it gives null for the 404 reply.
            assertEquals("line1line2", Network.executeHttpGet(ok.url("/")));
            assertNull(Network.executeHttpGet(missing.url("/")));
            // The recorded request line "GET /a%20b" shows that the space in the path is sent
            // percent-encoded.
            InputStream stream = Network.getResponse(ok.url("/a b"));
            assertEquals("line1\nline2", Network.inputStreamTOString(stream, "UTF-8"));
            // clean() is called after the stream has been read in full and before the recorded
            // paths are inspected.
            Network.clean();
            assertEquals("GET /a%20b", ok.paths.get(ok.paths.size() - 1));
            assertNull(Network.getResponse(missing.url("/")));
            // getNewURL joins lines in the same way but returns "" rather than null on a 404.
            assertEquals("line1line2", Network.getNewURL(ok.url("/")));
            assertEquals("", Network.getNewURL(missing.url("/")));
        } finally {
            ok.stop();
            missing.stop();
        }
    }

    @Test
    public void postSendsTheFormOnceAsUtf8() throws Exception {
        LocalServer server = new LocalServer(200, "收到");
        try {
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("para", "名片 1");
            // The null value is left out of the form, so the body holds only the para field.
            params.put("skipped", null);
            InputStream reply = Network.postResponse(server.url("/post"), params);
            assertEquals("收到", Network.inputStreamTOString(reply, "UTF-8"));
            Network.clean();
            assertEquals(1, server.bodies.size());
            // The body is UTF-8 form encoding: each of the two characters becomes three %XX bytes,
            // and the space becomes "+".
            assertEquals("para=%E5%90%8D%E7%89%87+1", server.bodies.get(0));
        } finally {
            server.stop();
        }
    }

    @Test
    public void versionInfoNeedsThreeFieldsAndUrlTakesTheBody() throws Exception {
        LocalServer three = new LocalServer(200, "2.0&&&http://x/app.apk&&&v2 notes");
        // This reply ends in an empty third field. getSoftVersion reports it with Result "0", the
        // same as for an unreachable host.
        LocalServer two = new LocalServer(200, "2.0&&&http://x/app.apk&&&");
        try {
            Bundle version = Network.getSoftVersion(three.url("/"));
            assertEquals("1", version.getString("Result"));
            assertArrayEquals(new String[]{"2.0", "http://x/app.apk", "v2 notes"}, version.getStringArray("versionInfo"));
            assertEquals("0", Network.getSoftVersion(two.url("/")).getString("Result"));
            assertEquals("0", Network.getSoftVersion("http://localhost:1/").getString("Result"));
            // getZhiBoUrl does not split the reply: it gives Result "1" and returns the whole body
            // under "url".
            Bundle live = Network.getZhiBoUrl(two.url("/"));
            assertEquals("1", live.getString("Result"));
            assertEquals("2.0&&&http://x/app.apk&&&", live.getString("url"));
        } finally {
            three.stop();
            two.stop();
        }
    }

    @Test
    public void allAppsLeavesOutSystemApps() {
        PackageInfo user = new PackageInfo();
        user.packageName = "com.example.user";
        user.applicationInfo = new ApplicationInfo();
        PackageInfo system = new PackageInfo();
        system.packageName = "com.example.system";
        system.applicationInfo = new ApplicationInfo();
        // Only the FLAG_SYSTEM bit differs between the two packages, so keeping one and leaving
        // out the other shows that this flag decides what getAllApps returns.
        system.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(user);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(system);
        StringBuilder names = new StringBuilder();
        List<PackageInfo> apps = Network.getAllApps(RuntimeEnvironment.getApplication());
        for (PackageInfo app : apps) {
            names.append(app.packageName).append(' ');
        }
        // Matches by substring on a space-joined list, because the package manager may also report
        // other packages.
        assertTrue(names.toString().contains("com.example.user"));
        assertTrue(!names.toString().contains("com.example.system"));
    }
}
