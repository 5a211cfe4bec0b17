package com.velvivia.drivemode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.velvivia.drivemode.commons.ui.screen.FallbackRequestStubScreen;
import com.velvivia.drivemode.commons.ui.view.FallbackRequestStubView;
import com.velvivia.drivemode.home.ui.view.LocationShareView;
import com.velvivia.drivemode.miniapp.ui.MiniAppActivity;
import com.velvivia.drivemode.miniapp.ui.screen.LocationShareScreen;
import com.velvivia.drivemode.push.receiver.ChurnPredictionReceiver;
import com.dravero.datasource.pref.model.misc.TutorialConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.concurrent.TimeUnit;

import flow.Flow;

/**
 * The mini app host and the churn-prediction push, run from the program's start: the application
 * comes from the manifest, the activity and the receiver from their own intents.
 */
@RunWith(RobolectricTestRunner.class)
public class ExtrasTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    private static void idle() {
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        }
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void locationShareStubShowsTheLocationShareScreen() {
        // The tutorial flags live in their own preferences file, the one DrivemodeConfig reads.
        TutorialConfig.create(app).setLocationShareTutorialFinished(true);

        MiniAppActivity activity = Robolectric.buildActivity(MiniAppActivity.class,
                MiniAppActivity.createIntent(app, MiniAppActivity.RequestedStub.LOCATION_SHARE)).setup().get();
        idle();

        assertTrue(Flow.get(activity).getHistory().top() instanceof LocationShareScreen);
        assertNotNull(find(activity.getWindow().getDecorView(), LocationShareView.class));
    }

    @Test
    public void withoutAStubTheFallbackScreenShows() {
        MiniAppActivity activity = Robolectric.buildActivity(MiniAppActivity.class,
                new android.content.Intent(app, MiniAppActivity.class)).setup().get();
        idle();

        assertTrue(Flow.get(activity).getHistory().top() instanceof FallbackRequestStubScreen);
        assertNotNull(find(activity.getWindow().getDecorView(), FallbackRequestStubView.class));
        assertNull(find(activity.getWindow().getDecorView(), LocationShareView.class));
    }

    @Test
    public void churnPredictionPushNotifiesOnce() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        ShadowNotificationManager notifications = shadowOf(manager);

        app.sendBroadcast(ChurnPredictionReceiver.createIntent(app, ChurnPredictionReceiver.Type.FEEDBACK_REQUEST));
        idle();
        assertNotNull(notifications.getNotification(2525));
        assertEquals(1, notifications.size());

        manager.cancelAll();
        app.sendBroadcast(ChurnPredictionReceiver.createIntent(app, ChurnPredictionReceiver.Type.FEEDBACK_REQUEST));
        idle();
        assertEquals(0, notifications.size());
    }
}
