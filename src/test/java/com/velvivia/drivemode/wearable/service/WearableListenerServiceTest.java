/*
 * Creates the wearable listener service and hands it a hand-made message event that counts how
 * often its path is read. That single read is the only sign the test takes that the message was
 * handled.
 */
package com.velvivia.drivemode.wearable.service;

import com.google.android.gms.wearable.MessageEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;

/** A watch's message reaches the wearable listener of the running application's graph. */
@RunWith(RobolectricTestRunner.class)
public class WearableListenerServiceTest {

    @Test
    public void aMessageFromTheWatchIsTaken() {
        ServiceController<WearableListenerService> service =
                Robolectric.buildService(WearableListenerService.class).create();
        AtomicInteger pathReads = new AtomicInteger();
        // The event is an anonymous MessageEvent, so no Play services connection is needed. The
        // request id, the empty data and the node name are fixed values.
        service.get().onMessageReceived(new MessageEvent() {
            @Override
            public int getRequestId() {
                return 1;
            }

            @Override
            public String getPath() {
                pathReads.incrementAndGet();
                return "/drivemode/ping";
            }

            @Override
            public byte[] getData() {
                return new byte[0];
            }

            @Override
            public String getSourceNodeId() {
                return "watch";
            }
        });
        // Exactly one read passes: zero means the path was never looked at, and a second read also
        // fails.
        assertEquals(1, pathReads.get());
        service.destroy();
    }
}
