/*
 * Lets the user pick the floating tab's size from a gallery. The stored size is read through
 * getSelectedSizePosition, which uses the size value itself as the gallery position. A new choice
 * goes to setTabSize, which writes it to the launching-and-exit config, logs it and asks the view
 * to refresh. goBack leaves through Flow, or finishes the activity when there is no earlier
 * screen.
 */
package com.velvivia.drivemode.pref.ui.screen;

import android.app.Activity;

import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.velvivia.drivemode.pref.ui.view.SettingEditTabView;
import com.velvivia.drivemode.pref.ui.view.TabSizeGallery;
import com.dravero.presenters.mortar.android.ActivityLifecycleViewPresenter;
import com.dravero.presenters.mortar.screen.Screen;

import flow.Flow;
import flow.path.Path;

import javax.inject.Inject;

/**
 * The size of the floating tab, chosen in a gallery of the sizes.
 */
public class SettingEditTabScreen extends Path implements Screen {

    @Override
    public int getLayoutId() {
        return R.layout.screen_setting_edit_tab;
    }

    @Override
    public Class<?> getModuleClass() {
        return Module.class;
    }

    /**
     * The gallery injects itself too. complete = false lets the dependencies come from the
     * enclosing graph.
     */
    @dagger.Module(injects = {SettingEditTabView.class, TabSizeGallery.class}, complete = false)
    public class Module {
    }

    public static class Presenter extends ActivityLifecycleViewPresenter<SettingEditTabView> {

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
         * The gallery position of the stored size, which is the size's value.
         */
        public int getSelectedSizePosition() {
            return config.getLaunchingAndExitConfig().getTabSize();
        }

        public void setTabSize(int tabSize) {
            ThreadUtils.assertMainThread();
            // Choosing the size already stored is skipped, so there is no write, no event and no
            // refresh. For example, with 2 stored, choosing 2 does nothing.
            if (hasView() && tabSize != getSelectedSizePosition()) {
                config.getLaunchingAndExitConfig().setTabSize(tabSize);
                // The event name carries the size, for example "tab_size_1" for size 1.
                analyticsManager.trackSettingSelected("tab_size_" + tabSize);
                // The view refreshes after the write, so it reads the new size.
                getView().refresh();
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
