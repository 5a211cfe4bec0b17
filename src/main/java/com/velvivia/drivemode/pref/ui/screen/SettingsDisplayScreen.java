/*
 * Describes the display settings screen for Flow and Mortar: its layout, the Dagger module that
 * injects SettingsDisplayView, and a presenter that the view drives. The view attaches through
 * attachView, reads the current always-black-background value from the presenter and passes
 * toggles back. The presenter writes each toggle into DrivemodeConfig and reports it to analytics,
 * and goBack leaves the screen.
 */
package com.velvivia.drivemode.pref.ui.screen;

import android.app.Activity;

import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.velvivia.drivemode.pref.ui.view.SettingsDisplayView;
import com.dravero.presenters.mortar.android.ActivityLifecycleViewPresenter;
import com.dravero.presenters.mortar.screen.Screen;

import flow.Flow;
import flow.path.Path;

import javax.inject.Inject;

/**
 * Display settings: the always-black background.
 */
public class SettingsDisplayScreen extends Path implements Screen {

    @Override
    public int getLayoutId() {
        return R.layout.screen_settings_display;
    }

    @Override
    public Class<?> getModuleClass() {
        return Module.class;
    }

    /**
     * complete = false lets the view's dependencies come from the enclosing graph.
     */
    @dagger.Module(injects = SettingsDisplayView.class, complete = false)
    public class Module {
    }

    public static class Presenter extends ActivityLifecycleViewPresenter<SettingsDisplayView> {

        private final Activity activity;
        private final DrivemodeConfig config;
        private final AnalyticsManager analyticsManager;

        @Inject
        public Presenter(Activity activity, DrivemodeConfig config, AnalyticsManager analyticsManager) {
            this.activity = activity;
            this.config = config;
            this.analyticsManager = analyticsManager;
        }

        public void attachView(SettingsDisplayView view) {
            takeView(view);
        }

        /**
         * Nothing is cached here; each call reads the value from the config again.
         */
        public boolean isAlwaysBlackBackground() {
            return config.getBlackBackgroundConfig().isBlackBackgroundEnabled();
        }

        public void setAlwaysBlackBackground(boolean enabled) {
            // A change that arrives with no view attached, such as a late switch callback, is
            // dropped: it is neither stored nor tracked.
            if (hasView()) {
                config.getBlackBackgroundConfig().setBlackBackgroundEnabled(enabled);
                analyticsManager.trackSettingChanged("Always black background", enabled);
            }
        }

        /**
         * Pops this screen; when it is the only one left, the activity is closed.
         */
        public void goBack() {
            ThreadUtils.assertMainThread();
            // hasView guards Flow.get, which needs an attached view to find its Flow; false from
            // goBack means there was no earlier screen to return to.
            if (hasView() && !Flow.get(getView()).goBack()) {
                activity.finish();
            }
        }
    }
}
