/*
 * Starts a local server replacement for the class, logs one analytics event through the
 * application's analytics manager, and polls until the server's recorded events contain it. Each
 * round drains the main looper, forces the buffered output to flush and sleeps 200 ms, for up to
 * ten seconds.
 */
package com.velvivia.drivemode.data;

import com.velvivia.drivemode.account.AppEntries;
import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.analytics.model.DrivemodePureeBufferedOutput;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import replacement.LocalServer;

import static org.junit.Assert.assertTrue;

/**
 * From the program's start: an event the app logs is buffered by the analytics output and, when
 * that output flushes, reaches POST /v1/log of the analytics server, which the base-URL setting
 * points at the local server replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsLogServerTest {

    private static LocalServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = LocalServer.startAndPoint();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.shutdown();
    }

    private static boolean logged(String name) {
        // Matches the name against any primitive field value of any recorded event, so the test
        // does not depend on which field carries the event name.
        for (JsonObject event : server.services().events()) {
            for (java.util.Map.Entry<String, com.google.gson.JsonElement> field : event.entrySet()) {
                if (field.getValue().isJsonPrimitive() && name.equals(field.getValue().getAsString())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void anEventFlushedByTheBufferedOutputReachesTheLogEndpoint() throws Exception {
        AppEntries.get(AnalyticsManager.class).logEventA();
        DrivemodePureeBufferedOutput output = AppEntries.get(DrivemodePureeBufferedOutput.class);

        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
        while (!logged("log_event_a") && System.nanoTime() < end) {
            ShadowLooper.idleMainLooper();
            // Flushes every round, because the event may not yet have been buffered when an
            // earlier flush ran.
            output.flush();
            Thread.sleep(200);
        }
        // The message lists what the server did receive, for the case where the event never
        // arrived.
        assertTrue(server.services().events().toString(), logged("log_event_a"));
    }
}
