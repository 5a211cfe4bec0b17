/*
 * Lists the experiments the current user may turn on and switches them on tap. onLoad keeps the
 * Experiments.Experiment values that pass isEnabledForUser, wraps them as SettingLabsItem rows in
 * a LabsExperimentsAdapter, and attaches the restart popup's presenter to the view's popup. A tap
 * on an experiment flips it, logs it, redraws the list and shows the popup. A confirmed popup
 * stops the overlay service and relaunches the app in a new task. dropView detaches the popup
 * before the view goes.
 */
package com.velvivia.drivemode.pref.ui.screen;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.widget.ListView;

import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.activation.model.Experiments;
import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.overlay2.OverlayServiceFacade;
import com.velvivia.drivemode.pref.entity.SettingLabsItem;
import com.velvivia.drivemode.pref.ui.adapter.LabsExperimentsAdapter;
import com.velvivia.drivemode.pref.ui.view.LabsSettingsView;
import com.dravero.presenters.mortar.android.ActivityLifecycleViewPresenter;
import com.dravero.presenters.mortar.screen.Screen;

import flow.Flow;
import flow.path.Path;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import mortar.PopupPresenter;

/**
 * Labs: the experiments a user may switch on. A switch takes effect after a restart, which is
 * offered at once.
 */
public class SettingLabsScreen extends Path implements Screen {

    @Override
    public int getLayoutId() {
        return R.layout.screen_labs_settings;
    }

    @Override
    public Class<?> getModuleClass() {
        return Module.class;
    }

    /**
     * complete = false lets the view's dependencies come from the enclosing graph.
     */
    @dagger.Module(injects = LabsSettingsView.class, complete = false)
    public class Module {
    }

    public static class Presenter extends ActivityLifecycleViewPresenter<LabsSettingsView> {

        private final Activity activity;
        private final OverlayServiceFacade overlayService;
        private final AnalyticsManager analyticsManager;
        /**
         * Built together with the Presenter. As an inner class it can call restart() when the
         * popup is answered.
         */
        private final RestartPopupPresenter restartPopupPresenter = new RestartPopupPresenter();
        /**
         * Set in onLoad. The click listener reads it to find the tapped item.
         */
        private LabsExperimentsAdapter adapter;

        @Inject
        public Presenter(Activity activity, OverlayServiceFacade overlayService, AnalyticsManager analyticsManager) {
            this.activity = activity;
            this.overlayService = overlayService;
            this.analyticsManager = analyticsManager;
        }

        /**
         * Lists the experiments open to users; a tap on one switches it.
         */
        @Override
        protected void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);
            LabsSettingsView view = getView();
            List<Experiments.Experiment> experiments = new ArrayList<>();
            Experiments instance = Experiments.getInstance();
            for (Experiments.Experiment experiment : Experiments.Experiment.values()) {
                // When Experiments has no instance, no experiment qualifies and the list is empty.
                if (instance != null && instance.isEnabledForUser(experiment)) {
                    experiments.add(experiment);
                }
            }
            adapter = new LabsExperimentsAdapter(activity);
            adapter.setItems(SettingLabsItem.fromExperiments(experiments));
            ListView listView = view.getListView();
            listView.setAdapter(adapter);
            listView.setOnItemClickListener((parent, row, position, id) -> onItemClicked(adapter.getLabsItem(position)));
            // Attaching the popup here lets show() display it later. dropView undoes this.
            restartPopupPresenter.takeView(view.getRequestRestartPopup());
        }

        @Override
        public void dropView(LabsSettingsView view) {
            // Detached before super.dropView, while the view and its popup are still reachable.
            restartPopupPresenter.dropView(view.getRequestRestartPopup());
            super.dropView(view);
        }

        private void onItemClicked(SettingLabsItem item) {
            if (!hasView()) {
                return;
            }
            switch (item.getItemType()) {
                case EXPERIMENT:
                    Experiments.Experiment experiment = item.getExperiment();
                    // An experiment that needs a newer Android than the device's is still listed,
                    // but a tap does nothing. For example, a minimum of 26 on a level-24 device
                    // returns here.
                    if (experiment.getMinApiLevel() > Build.VERSION.SDK_INT) {
                        return;
                    }
                    // The new state is the opposite of what Experiments.isEnabled reports now.
                    boolean enabled = !Experiments.isEnabled(experiment);
                    Experiments.getInstance().setEnabled(experiment, enabled);
                    analyticsManager.trackSettingChanged(experiment.getKey(), enabled);
                    // Redraws the rows so they show the new state.
                    adapter.notifyDataSetChanged();
                    // The popup gets an empty bundle, and the answer comes back through
                    // onPopupResult.
                    restartPopupPresenter.show(Bundle.EMPTY);
                    break;
                case TEXT:
                    // A text row acts only when it carries an action.
                    if (item.getAction() != null) {
                        item.getAction().run();
                    }
                    break;
            }
        }

        /**
         * Stops the overlay and starts the app afresh, so the switched experiments apply.
         */
        void restart() {
            overlayService.stopOverlayService();
            // The launch intent for this app's own package is null when the app has no launcher
            // activity. In that case nothing is started, but the activity still finishes.
            Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
            if (intent != null) {
                // NEW_TASK together with CLEAR_TASK clears the current task, so the app starts
                // with fresh activities.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
            }
            activity.finish();
        }

        public void goBack() {
            ThreadUtils.assertMainThread();
            if (hasView() && !Flow.get(getView()).goBack()) {
                activity.finish();
            }
        }

        /**
         * A yes restarts the app; a no keeps the change for the next start.
         */
        class RestartPopupPresenter extends PopupPresenter<Parcelable, Boolean> {

            @Override
            protected void onPopupResult(Boolean confirmed) {
                // A null or false answer skips the restart. The switched value is already stored
                // and applies at the next start.
                if (confirmed != null && confirmed) {
                    restart();
                }
            }
        }
    }
}
