/*
 * Describes the Bluetooth settings screen for Flow navigation: its layout, its Dagger module, and
 * a presenter that handles the view's actions. The presenter forwards the analytics and
 * crash-reporting toggles to AnalyticsManager. It can go back, or move forward to
 * SettingBluetoothSyncScreen with a select sound. Navigation calls do nothing when no view is
 * attached, because Flow is looked up through the view.
 */
package com.velvivia.drivemode.pref.ui.screen;

import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.pref.ui.view.SettingBluetoothView;
import com.dravero.presenters.mortar.android.ActivityLifecycleViewPresenter;
import com.dravero.presenters.mortar.screen.Screen;

import flow.Flow;
import flow.path.Path;

import javax.inject.Inject;

public class SettingBluetoothScreen extends Path implements Screen {

    public static class Presenter extends ActivityLifecycleViewPresenter<SettingBluetoothView> {
        private final AnalyticsManager analyticsManager;
        private final FeedbackManager feedbackManager;

        @Inject
        public Presenter(AnalyticsManager analyticsManager, FeedbackManager feedbackManager) {
            this.analyticsManager = analyticsManager;
            this.feedbackManager = feedbackManager;
        }

        public void onBackClicked() {
            if (!hasView()) return;
            Flow.get(getView()).goBack();
        }

        public void setAnalyticsEnabled(boolean enable) {
            analyticsManager.trackAnalyticsEnabled(enable);
        }

        public void setCrashReportingEnabled(boolean enable) {
            analyticsManager.trackCrashReportingEnabled(enable);
        }

        public void onNextClicked() {
            // Runs the main-thread check before touching the view and starting navigation.
            ThreadUtils.checkMainThread();
            if (!hasView()) return;
            feedbackManager.playSelectSmall();
            Flow.get(getView()).set(new SettingBluetoothSyncScreen());
        }
    }

    /**
     * complete = false lets the module depend on bindings it does not provide itself, which must
     * come from an enclosing graph.
     */
    @dagger.Module(complete = false, injects = {
            SettingBluetoothView.class
    })
    public class Module {
    }

    @Override
    public Class<?> getModuleClass() {
        return Module.class;
    }

    @Override
    public int getLayoutId() {
        return R.layout.screen_setting_bluetooth;
    }

}
