/*
 * Sends the boot-completed broadcast to the running application and checks two of its effects. A
 * Timber tree records every log message, and a subscription to the analytics manager's event
 * stream collects every event string. The main looper is drained first. Then the manager's
 * executor is made to finish everything queued before the test's own task. Only after that does
 * the test expect the starter to have logged executing zero tasks, and exactly one event to name
 * completed_boot.
 */
package com.velvivia.drivemode.commons.starter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.velvivia.drivemode.analytics.model.AnalyticsManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;

import io.reactivex.disposables.Disposable;
import timber.log.Timber;

/** The manifest's BootCompletedReceiver, from the application: it tracks the boot and runs the starter's tasks. */
@RunWith(RobolectricTestRunner.class)
public class BootCompletedTest {

    /**
     * A copy-on-write list lets messages logged from any thread be added while the assertions read
     * it.
     */
    private final List<String> logs = new CopyOnWriteArrayList<>();
    private final Timber.Tree tree = new Timber.Tree() {
        @Override
        protected void log(int priority, String tag, String message, Throwable t) {
            logs.add(message);
        }
    };

    @After
    public void tearDown() {
        // Timber's planted trees are global, so uprooting here stops this tree from collecting
        // messages in later tests.
        Timber.uproot(tree);
    }

    @Test
    public void aBootRunsNoTaskAndIsTrackedOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AnalyticsManager analytics = ReflectionHelpers.getField(app, "analyticsManager");
        List<String> events = new CopyOnWriteArrayList<>();
        Disposable subscription = analytics.observeEvents().subscribe(events::add);
        // The tree is planted after the application has started, so the list holds only what
        // follows this point.
        Timber.plant(tree);

        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Robolectric's main looper runs queued work, including broadcast receivers, only when
        // idled.
        shadowOf(Looper.getMainLooper()).idle();
        // events are sent on the manager's own thread: wait until what was queued so far has gone
        ReflectionHelpers.<ExecutorService>getField(analytics, "executor").submit(() -> { }).get();
        // Disposing before the asserts stops further events from changing the list being counted.
        subscription.dispose();

        assertTrue(logs.toString(), logs.contains("Executing 0 tasks"));
        // Counting instead of checking contains catches a boot tracked twice: exactly 1 matching
        // event is expected.
        assertEquals(events.toString(), 1, events.stream().filter(e -> e.contains("\"completed_boot\"")).count());
    }
}
