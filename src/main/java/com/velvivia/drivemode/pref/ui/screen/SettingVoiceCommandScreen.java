package com.velvivia.drivemode.pref.ui.screen;

import android.app.Activity;

import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.pref.ui.view.SettingVoiceCommandView;
import com.dravero.presenters.mortar.android.ActivityLifecycleViewPresenter;
import com.dravero.presenters.mortar.screen.Screen;

import flow.Flow;
import flow.path.Path;

import javax.inject.Inject;

/**
 * Voice command settings: the magic word. The view writes the preference itself; the overlay
 * service follows it.
 */
public class SettingVoiceCommandScreen extends Path implements Screen {

    @Override
    public int getLayoutId() {
        return R.layout.screen_setting_voice_command;
    }

    @Override
    public Class<?> getModuleClass() {
        return Module.class;
    }

    /**
     * complete = false lets the view's dependencies come from the enclosing graph.
     */
    @dagger.Module(injects = SettingVoiceCommandView.class, complete = false)
    public class Module {
    }

    public static class Presenter extends ActivityLifecycleViewPresenter<SettingVoiceCommandView> {

        private final Activity activity;
        private final AnalyticsManager analyticsManager;

        @Inject
        public Presenter(Activity activity, AnalyticsManager analyticsManager) {
            this.activity = activity;
            this.analyticsManager = analyticsManager;
        }

        public void attachView(SettingVoiceCommandView view) {
            takeView(view);
        }

        public void setMagicWordEnabled(boolean enabled) {
            if (hasView()) {
                analyticsManager.trackSettingChanged("Magic word", enabled);
            }
        }

        /**
         * Pops this screen; when it is the only one left, the activity is closed.
         */
        public void goBack() {
            ThreadUtils.assertMainThread();
            if (hasView() && !Flow.get(getView()).goBack()) {
                activity.finish();
            }
        }
    }
}
