/*
 * Backs the sound and vibration settings view with getters and setters over the feedback part of
 * DrivemodeConfig. Getters always read the config. Setters write only while a view is attached, so
 * a callback that arrives after the view is dropped changes nothing. Only the vibration switch and
 * the move to the text-to-speech screen are reported to analytics.
 */
package com.velvivia.drivemode.pref.ui.screen;

import android.app.Activity;

import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.velvivia.drivemode.pref.ui.view.SettingFeedbackView;
import com.dravero.presenters.mortar.android.ActivityLifecycleViewPresenter;
import com.dravero.presenters.mortar.screen.Screen;

import flow.Flow;
import flow.path.Path;

import javax.inject.Inject;

/**
 * Sound and vibration: the voice and sound effect volumes, vibration, and the way to the
 * text-to-speech settings.
 */
public class SettingFeedbackScreen extends Path implements Screen {

    @Override
    public int getLayoutId() {
        return R.layout.screen_setting_feedback;
    }

    @Override
    public Class<?> getModuleClass() {
        return Module.class;
    }

    /**
     * complete = false lets the view's dependencies come from the enclosing graph.
     */
    @dagger.Module(injects = SettingFeedbackView.class, complete = false)
    public class Module {
    }

    public static class Presenter extends ActivityLifecycleViewPresenter<SettingFeedbackView> {

        private final Activity activity;
        private final DrivemodeConfig config;
        private final AnalyticsManager analyticsManager;

        @Inject
        public Presenter(Activity activity, DrivemodeConfig config, AnalyticsManager analyticsManager) {
            this.activity = activity;
            this.config = config;
            this.analyticsManager = analyticsManager;
        }

        /**
         * Read from the config on each call. The Presenter caches nothing.
         */
        public float getVoiceVolume() {
            return config.getFeedbackConfig().getVoiceOverVolume();
        }

        /**
         * The volume is passed through unchanged. Any range check is left to the feedback config.
         */
        public void setVoiceVolume(float volume) {
            if (hasView()) {
                config.getFeedbackConfig().setVoiceOverVolume(volume);
            }
        }

        /**
         * Read from the config on each call, like the voice volume.
         */
        public float getSoundEffectsVolume() {
            return config.getFeedbackConfig().getSoundEffectsVolume();
        }

        /**
         * Passed through unchanged, and no analytics event is sent for it.
         */
        public void setSoundEffectsVolume(float volume) {
            if (hasView()) {
                config.getFeedbackConfig().setSoundEffectsVolume(volume);
            }
        }

        public boolean isVibrationEnabled() {
            return config.getFeedbackConfig().isVibrationEnabled();
        }

        public void setVibrationEnabled(boolean enabled) {
            if (hasView()) {
                config.getFeedbackConfig().setVibrationEnabled(enabled);
                // Logged under the label "Vibration" with the new state.
                analyticsManager.trackSettingChanged("Vibration", enabled);
            }
        }

        public void openTextToSpeech() {
            ThreadUtils.assertMainThread();
            if (hasView()) {
                // Pushes the text-to-speech screen onto Flow's history, so going back from it
                // returns here.
                Flow.get(getView()).set(new SettingSetTtsScreen());
                analyticsManager.trackSettingSelected("text_to_speech");
            }
        }

        public void goBack() {
            ThreadUtils.assertMainThread();
            if (hasView() && !Flow.get(getView()).goBack()) {
                activity.finish();
            }
        }
    }
}
