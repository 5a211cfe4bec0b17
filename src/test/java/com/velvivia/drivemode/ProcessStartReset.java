package com.velvivia.drivemode;

import com.velvivia.drivemode.activation.model.Experiments;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.util.ReflectionHelpers;

/**
 * Each test's application stands for a new process, but Robolectric keeps the app's classes (and
 * their static fields) loaded from one test to the next. Before each test's application is set up,
 * this clears the static state that a real process start would find empty: Experiments keeps only
 * its first init, so without this every later application would read and write the experiment
 * flags of the first test's config.
 */
public class ProcessStartReset implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        ReflectionHelpers.setStaticField(Experiments.class, "sInstance", null);
    }
}
