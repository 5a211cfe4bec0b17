/*
 * Presenter fills a single-choice list with the registered apps whose package can open a geo:
 * location. It checks the row of the app currently chosen and stores a new choice through
 * ApplicationController when a row is picked. onLoad builds the adapter that onApplicationSelected
 * later refreshes, so selection handling depends on onLoad having run.
 */
package com.velvivia.drivemode.pref.ui.screen;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ListView;

import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.app.entity.RegisteredApplication;
import com.velvivia.drivemode.app.model.ApplicationController;
import com.velvivia.drivemode.app.model.ApplicationRegistry;
import com.velvivia.drivemode.pref.ui.adapter.FavoriteNavigationAppListAdapter;
import com.velvivia.drivemode.pref.ui.view.SettingSelectNavigationAppsView;
import com.dravero.presenters.mortar.android.ActivityLifecycleViewPresenter;
import com.dravero.presenters.mortar.screen.Screen;

import flow.Flow;
import flow.path.Path;

import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;

/**
 * Chooses the navigation app among the installed apps that open map locations.
 */
public class SettingSelectNavigationAppsScreen extends Path implements Screen {

    @Override
    public int getLayoutId() {
        return R.layout.screen_setting_select_navigation_apps;
    }

    @Override
    public Class<?> getModuleClass() {
        return Module.class;
    }

    /**
     * complete = false lets the view's dependencies come from the enclosing graph.
     */
    @dagger.Module(injects = SettingSelectNavigationAppsView.class, complete = false)
    public class Module {
    }

    public static class Presenter extends ActivityLifecycleViewPresenter<SettingSelectNavigationAppsView> {

        private final Activity activity;
        private final ApplicationController applicationController;
        private final ApplicationRegistry registry;
        /**
         * Created in onLoad and null until then.
         */
        private FavoriteNavigationAppListAdapter adapter;

        @Inject
        public Presenter(Activity activity, ApplicationController applicationController, ApplicationRegistry registry) {
            this.activity = activity;
            this.applicationController = applicationController;
            this.registry = registry;
        }

        /**
         * Lists the launcher apps that handle a geo: location, with the chosen one checked.
         */
        @Override
        protected void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);
            // A set, because one package may declare several activities for the same intent.
            Set<String> mapPackages = new HashSet<>();
            for (ResolveInfo info : activity.getPackageManager().queryIntentActivities(
                    new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=")), 0)) {
                mapPackages.add(info.activityInfo.packageName);
            }
            adapter = new FavoriteNavigationAppListAdapter(activity, applicationController);
            // Walking the registry keeps its order and leaves out map handlers the registry does
            // not know.
            for (RegisteredApplication application : registry.getApplications()) {
                if (mapPackages.contains(application.getPackageName())) {
                    adapter.add(application);
                }
            }
            ListView listView = getView().getNavigationListView();
            listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            listView.setAdapter(adapter);
            // A negative position means no listed app is the chosen one, so no row is checked.
            int selected = adapter.findSelectedPosition();
            if (selected >= 0) {
                listView.setItemChecked(selected, true);
            }
        }

        public void onApplicationSelected(int position, RegisteredApplication application) {
            ThreadUtils.assertMainThread();
            if (hasView() && application != null) {
                applicationController.setNavigationApplication(application);
                // Redraws the rows so the list reflects the newly stored choice.
                adapter.notifyDataSetChanged();
            }
        }

        public void goBack() {
            ThreadUtils.assertMainThread();
            // With no earlier screen in the Flow history, leaving this screen finishes the
            // activity.
            if (hasView() && !Flow.get(getView()).goBack()) {
                activity.finish();
            }
        }
    }
}
