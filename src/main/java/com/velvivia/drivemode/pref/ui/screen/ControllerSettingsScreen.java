/*
 * A Flow path for the controller settings page. When its view loads, the Presenter subscribes to
 * the stored default MAC address and pushes each value to the view on the main thread. dropView
 * drops that subscription before the view is released. clearMacAddress writes null as the stored
 * default address. Back navigation pops the Flow history, or finishes the activity when nothing is
 * left.
 */
package com.velvivia.drivemode.pref.ui.screen;

import android.app.Activity;
import android.os.Bundle;

import com.velvivia.android.commons.rx.RxActions;
import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.velvivia.drivemode.pref.ui.view.ControllerSettingsView;
import com.dravero.presenters.mortar.android.ActivityLifecycleViewPresenter;
import com.dravero.presenters.mortar.screen.Screen;

import flow.Flow;
import flow.path.Path;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

/**
 * Controller settings: shows the paired controller's address, and a tap forgets it.
 */
public class ControllerSettingsScreen extends Path implements Screen {

    @Override
    public int getLayoutId() {
        return R.layout.screen_controller_settings;
    }

    @Override
    public Class<?> getModuleClass() {
        return Module.class;
    }

    /**
     * complete = false lets the view's dependencies come from the enclosing graph.
     */
    @dagger.Module(injects = ControllerSettingsView.class, complete = false)
    public class Module {
    }

    public static class Presenter extends ActivityLifecycleViewPresenter<ControllerSettingsView> {

        private final Activity activity;
        private final DrivemodeConfig config;
        /**
         * One container per presenter. It is cleared, not disposed, in dropView, so it still
         * accepts subscriptions when the view loads again.
         */
        private final CompositeDisposable disposables = new CompositeDisposable();

        @Inject
        public Presenter(Activity activity, DrivemodeConfig config) {
            this.activity = activity;
            this.config = config;
        }

        /**
         * The view follows the stored address, so clearing it updates the text at once.
         */
        @Override
        protected void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);
            // observeOn moves delivery to the main thread because the consumer touches the view.
            // Stream errors go to the shared error consumer instead of crashing.
            disposables.add(config.getControllerConfig().watchKKPDefaultMacAddress()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(macAddress -> {
                        // A value can arrive after the view has detached, so the view is checked
                        // on each emission.
                        if (hasView()) {
                            getView().setPairedMacAddress(macAddress);
                        }
                    }, RxActions.errorConsumer()));
        }

        @Override
        public void dropView(ControllerSettingsView view) {
            // Clearing first stops callbacks from reaching a view that super.dropView is about to
            // release.
            disposables.clear();
            super.dropView(view);
        }

        public void clearMacAddress() {
            // Writes only while a view is attached, so a late call after the screen is gone
            // changes nothing.
            if (hasView()) {
                config.getControllerConfig().setDefaultMacAddress(null);
            }
        }

        /**
         * Pops this screen; when it is the only one left, the activity is closed.
         */
        public void onBack() {
            ThreadUtils.assertMainThread();
            // hasView guards Flow.get, which needs the view's context to find the navigator.
            if (hasView() && !Flow.get(getView()).goBack()) {
                activity.finish();
            }
        }
    }
}
