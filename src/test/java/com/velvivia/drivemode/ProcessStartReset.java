package com.velvivia.drivemode;

import com.velvivia.drivemode.activation.model.ABExperiments;
import com.velvivia.drivemode.activation.model.Experiments;
import com.velvivia.drivemode.commons.battery.BatteryStateReceiver;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.commons.locale.AppLocaleManager;
import com.velvivia.drivemode.profile.endpoints.homeandwork.locations.TripDatabase;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.util.ReflectionHelpers;

/**
 * Each test's application stands for a new process, but Robolectric keeps the app's classes (and
 * their static fields) loaded from one test to the next. Before each test's application is set up,
 * this clears the static state that a real process start would find empty:
 * <ul>
 * <li>the singletons that keep only their first init: without this every later application would
 * use the objects of the first test's application (its config, its speech synthesizer);</li>
 * <li>the Rx schedulers' threads, with the timers that an earlier test's overlay left on them (a
 * notification's timeout, a tab's delayed close): they are restarted empty, so that no earlier
 * overlay acts during a later test.</li>
 * </ul>
 */
public class ProcessStartReset implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        ReflectionHelpers.setStaticField(Experiments.class, "sInstance", null);
        for (Class<?> singleton : new Class<?>[]{ABExperiments.class, FeedbackManager.class, AppLocaleManager.class,
                BatteryStateReceiver.class, TripDatabase.class, FirebaseRemoteConfig.class}) {
            ReflectionHelpers.setStaticField(singleton, "instance", null);
        }
        io.reactivex.schedulers.Schedulers.shutdown();
        io.reactivex.schedulers.Schedulers.start();
        rx.schedulers.Schedulers.shutdown();
        rx.schedulers.Schedulers.start();
    }
}
