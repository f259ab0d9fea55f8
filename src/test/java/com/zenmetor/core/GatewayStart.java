/*
 * Helpers shared by the tests, plus one test that runs the app's start once and prints the result.
 * gateways reads the sample gateway list from a path relative to the working directory.
 * startServer opens a BbridgeServer on the port and with the key named in the app's call
 * resources, so the activity reaches it. leadOn polls the main looper until the activity starts
 * its next screen and the server holds enough reports.
 */
package com.zenmetor.core;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.zenmetor.bbridge.BbridgeServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;

/** The app's start, with Robolectric as its host (see the README). */
@RunWith(RobolectricTestRunner.class)
public class GatewayStart {

    static String gateways() throws Exception {
        return Files.readString(Path.of("stubs/bbridge/gateways.json"));
    }

    static BbridgeServer startServer(String gateways) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The port is taken from the call URL; getPort gives -1 when that URL names none.
        int port = new URL(context.getString(R.string.call)).getPort();
        return new BbridgeServer(port, context.getString(R.string.call_accesskey), gateways);
    }

    /** Idles until the activity leads on and the server holds the reports, or 5 s pass: the next activity. */
    static String leadOn(Activity activity, BbridgeServer server, int reports) throws Exception {
        Intent next = null;
        // This allows up to 500 rounds of a 10 ms sleep. A found intent is kept because
        // getNextStartedActivity removes it from the queue, so a later round would see null.
        for (int i = 0; i < 500 && (next == null || server.reports.size() < reports); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            next = next != null ? next : shadowOf(activity).getNextStartedActivity();
            Thread.sleep(10);
        }
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void start() throws Exception {
        // Sends log output to standard output so a run of this test can be read.
        ShadowLog.stream = System.out;
        BbridgeServer server = startServer(gateways());
        Activity activity = Robolectric.buildActivity(GatewayActivity.class).setup().get();
        System.out.println("Led on to: " + leadOn(activity, server, 1));
        System.out.println("Reports received: " + server.reports);
        server.stop();
    }
}
