/*
 * Backs the place search screen: the view asks Presenter about connectivity and hands it the
 * chosen Destination, which Presenter turns into a SettingAddFavoritePlacesScreen set on the
 * view's Flow. Both navigation calls must run on the main thread and do nothing without an
 * attached view; goBack finishes the activity once the history is empty.
 */
package com.velvivia.drivemode.pref.ui.screen;

import android.app.Activity;

import com.velvivia.android.commons.utils.ConnectivityManagerUtils;
import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.location.entity.Destination;
import com.velvivia.drivemode.pref.ui.view.SettingSearchPlacesView;
import com.dravero.presenters.mortar.android.ActivityLifecycleViewPresenter;
import com.dravero.presenters.mortar.screen.Screen;

import flow.Flow;
import flow.path.Path;

import javax.inject.Inject;

/**
 * Searches a place to make a favourite; the chosen place, or the typed address, is named on the
 * next screen.
 */
public class SettingSearchPlacesScreen extends Path implements Screen {

    @Override
    public int getLayoutId() {
        return R.layout.screen_setting_search_place;
    }

    @Override
    public Class<?> getModuleClass() {
        return Module.class;
    }

    /**
     * complete = false lets the view's dependencies come from the enclosing graph.
     */
    @dagger.Module(injects = SettingSearchPlacesView.class, complete = false)
    public class Module {
    }

    public static class Presenter extends ActivityLifecycleViewPresenter<SettingSearchPlacesView> {

        private final Activity activity;

        @Inject
        public Presenter(Activity activity) {
            this.activity = activity;
        }

        public boolean hasConnectivity() {
            // Asks ConnectivityManagerUtils about the network, with the Activity as context.
            return ConnectivityManagerUtils.isConnected(activity);
        }

        public void selectDestination(Destination destination) {
            ThreadUtils.assertMainThread();
            // A null destination is ignored; otherwise Flow.set moves to the naming screen,
            // carrying the destination as its argument.
            if (hasView() && destination != null) {
                Flow.get(getView()).set(new SettingAddFavoritePlacesScreen(destination));
            }
        }

        public void goBack() {
            ThreadUtils.assertMainThread();
            // When Flow has no earlier screen to go back to, the activity is finished.
            if (hasView() && !Flow.get(getView()).goBack()) {
                activity.finish();
            }
        }
    }
}
