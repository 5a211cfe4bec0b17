/*
 * Describes a navigation screen by its layout, its Dagger module and an empty parcelable form, so
 * the screen carries no state to save or restore. The Module makes AnalyticsLogView injectable,
 * and that view receives the Presenter. On load, the Presenter subscribes to AnalyticsManager's
 * event stream and hands each event string to the view on the Android main thread. dropView
 * disposes that subscription, so events stop reaching a view that has been released.
 */
package com.velvivia.drivemode.analytics.ui.screen;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.analytics.ui.view.AnalyticsLogView;
import com.dravero.presenters.mortar.screen.Screen;

import flow.path.Path;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

import mortar.ViewPresenter;

public class AnalyticsLogScreen extends Path implements Parcelable, Screen {

    @Override
    public int getLayoutId() {
        return R.layout.screen_analytics_log;
    }

    @Override
    public Class<?> getModuleClass() {
        return Module.class;
    }

    // region Parcelable

    public AnalyticsLogScreen() {
    }

    /**
     * Nothing is read because writeToParcel writes nothing; any field added must be written there
     * and read here in the same order.
     */
    protected AnalyticsLogScreen(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    /**
     * Android finds this static field by name when it rebuilds the screen from a parcel; newArray
     * only sizes an array and fills nothing.
     */
    public static final Parcelable.Creator<AnalyticsLogScreen> CREATOR = new Parcelable.Creator<AnalyticsLogScreen>() {
        @Override
        public AnalyticsLogScreen createFromParcel(Parcel source) {
            return new AnalyticsLogScreen(source);
        }

        @Override
        public AnalyticsLogScreen[] newArray(int size) {
            return new AnalyticsLogScreen[size];
        }
    };
    // endregion


    @dagger.Module(
            complete = false,
            injects = {AnalyticsLogView.class}
    )
    public static class Module {

    }


    public static class Presenter extends ViewPresenter<AnalyticsLogView> {
        private final AnalyticsManager analyticsManager;
        private CompositeDisposable subscriptions;

        @Inject
        public Presenter(AnalyticsManager analyticsManager) {
            this.analyticsManager = analyticsManager;
        }

        // Subscribes to analytics events and appends each one to the view's log.
        @Override
        protected void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);
            // A new container is made on every load because a disposed CompositeDisposable
            // immediately disposes anything later added to it, so reusing the one from the last
            // dropView would drop events.
            subscriptions = new CompositeDisposable();
            subscriptions.add(
                    analyticsManager.observeEvents()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(s -> getView().appendLog(s))
            );
        }

        // Disposes the event subscriptions before releasing the view.
        @Override
        public void dropView(AnalyticsLogView view) {
            subscriptions.dispose();
            super.dropView(view);
        }
    }
}
