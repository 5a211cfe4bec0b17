/*
 * Placeholder screen with a fixed layout whose presenter, once its view loads, logs a warning
 * naming the activity class and the intent it was given. The screen keeps no state, so parceling
 * writes nothing and reading back builds an empty instance. Its Dagger module makes the stub view
 * injectable and is marked incomplete, so the bindings it relies on come from an enclosing graph.
 */
package com.velvivia.drivemode.commons.ui.screen;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.ui.view.FallbackRequestStubView;
import com.dravero.presenters.mortar.screen.Screen;

import flow.path.Path;

import javax.inject.Inject;

import mortar.ViewPresenter;

import timber.log.Timber;

/**
 * Shown by a content activity that was started without naming its screen.
 */
public class FallbackRequestStubScreen extends Path implements Parcelable, Screen {
    public static final Creator<FallbackRequestStubScreen> CREATOR = new Creator<FallbackRequestStubScreen>() {
        @Override
        public FallbackRequestStubScreen createFromParcel(Parcel source) {
            return new FallbackRequestStubScreen(source);
        }

        @Override
        public FallbackRequestStubScreen[] newArray(int size) {
            return new FallbackRequestStubScreen[size];
        }
    };

    public FallbackRequestStubScreen() {
    }

    /**
     * Reads nothing, matching writeToParcel, which writes nothing.
     */
    protected FallbackRequestStubScreen(Parcel source) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.screen_fallback_request_stub;
    }

    @Override
    public Class<?> getModuleClass() {
        return Module.class;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    /**
     * complete = false lets this module rely on bindings it doesn't provide, such as the Activity
     * that the presenter takes.
     */
    @dagger.Module(complete = false, injects = FallbackRequestStubView.class)
    public class Module {
    }

    public static class Presenter extends ViewPresenter<FallbackRequestStubView> {

        private final Activity activity;

        @Inject
        public Presenter(Activity activity) {
            this.activity = activity;
        }

        @Override
        protected void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);
            // Only a warning is logged; the screen still shows its stub layout.
            Timber.w("%s was started without a screen to show: %s",
                    activity.getClass().getSimpleName(), activity.getIntent());
        }
    }
}
