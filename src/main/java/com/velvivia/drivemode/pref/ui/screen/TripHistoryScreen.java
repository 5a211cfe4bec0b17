/*
 * Describes the trip history screen as a Flow path, together with its layout and a Dagger module.
 * The module lets TripHistoryView be injected from the enclosing graph. The Presenter holds the
 * injected Activity, drops its subscriptions when the view goes away and can close the host
 * activity.
 */
package com.velvivia.drivemode.pref.ui.screen;

import android.app.Activity;
import android.os.Bundle;

import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.commons.presentor.flow.annotation.Layout;
import com.velvivia.drivemode.commons.presentor.mortar.annotation.WithModule;
import com.velvivia.drivemode.pref.ui.view.TripHistoryView;
import com.dravero.android.R;

import flow.path.Path;

import javax.inject.Inject;

import mortar.ViewPresenter;

import rx.subscriptions.CompositeSubscription;

@Layout(R.layout.screen_trip_history)
@WithModule(TripHistoryScreen.Module.class)
public class TripHistoryScreen extends Path {

    /**
     * Because complete is false, Dagger accepts bindings this module does not provide itself, such
     * as the Activity the Presenter needs, as long as other modules in the graph supply them.
     */
    @dagger.Module(
            injects = TripHistoryView.class,
            complete = false
    )
    public static class Module {

    }

    public static class Presenter extends ViewPresenter<TripHistoryView> {

        private final Activity activity;

        /**
         * Collects Rx subscriptions so they are cancelled in dropView. No code in this class adds
         * to it.
         */
        private CompositeSubscription subscriptions = new CompositeSubscription();

        @Inject
        public Presenter(Activity activity) {
            this.activity = activity;
        }

        @Override
        protected void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);
        }

        @Override
        public void dropView(TripHistoryView view) {
            // Must run on the main thread, the same thread that attaches and detaches views.
            ThreadUtils.checkMainThread();
            subscriptions.unsubscribe();
            super.dropView(view);
        }

        public void closeActivity() {
            ThreadUtils.checkMainThread();
            // hasView makes sure a view is still attached. The isFinishing check avoids calling
            // finish a second time, which would run TripHistoryActivity.finish and its helper hook
            // again.
            if (hasView() && activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }

    }
}
