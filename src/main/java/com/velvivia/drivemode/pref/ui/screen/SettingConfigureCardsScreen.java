/*
 * Lets the user choose which cards appear, using switches backed by the ConfigureCardsConfig
 * inside DrivemodeConfig. The view reads and changes that config through getConfigureCardsConfig.
 * It reports each switch to onCardToggled for analytics and leaves through goBack. Loading the
 * screen also marks the related announcement as read, before the user touches anything.
 */
package com.velvivia.drivemode.pref.ui.screen;

import android.app.Activity;
import android.os.Bundle;

import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.velvivia.drivemode.pref.ui.view.SettingConfigureCardsView;
import com.dravero.presenters.mortar.android.ActivityLifecycleViewPresenter;
import com.dravero.presenters.mortar.screen.Screen;
import com.dravero.datasource.pref.model.dashboard.ConfigureCardsConfig;

import flow.Flow;
import flow.path.Path;

import javax.inject.Inject;

/**
 * Which cards the notification center shows: missed calls, suggested calls, place search and
 * suggested places.
 */
public class SettingConfigureCardsScreen extends Path implements Screen {

    @Override
    public int getLayoutId() {
        return R.layout.screen_setting_configure_cards;
    }

    @Override
    public Class<?> getModuleClass() {
        return Module.class;
    }

    /**
     * complete = false lets the view's dependencies come from the enclosing graph.
     */
    @dagger.Module(injects = SettingConfigureCardsView.class, complete = false)
    public class Module {
    }

    public static class Presenter extends ActivityLifecycleViewPresenter<SettingConfigureCardsView> {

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
         * Seeing this screen counts as reading the announcement about it.
         */
        @Override
        protected void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);
            config.getConfigureCardsConfig().setAnnouncementRead(true);
        }

        /**
         * Fetches the object from DrivemodeConfig on each call. The Presenter keeps no copy, so
         * the view works with whatever the config hands out.
         */
        public ConfigureCardsConfig getConfigureCardsConfig() {
            return config.getConfigureCardsConfig();
        }

        public void onCardToggled(String card, boolean enabled) {
            // Only the analytics event is sent here, and only while a view is attached. The
            // switch's value itself is not stored by this method.
            if (hasView()) {
                analyticsManager.trackSettingChanged(card, enabled);
            }
        }

        public void goBack() {
            ThreadUtils.assertMainThread();
            // When Flow has nothing earlier in history, the activity is finished instead.
            if (hasView() && !Flow.get(getView()).goBack()) {
                activity.finish();
            }
        }
    }
}
