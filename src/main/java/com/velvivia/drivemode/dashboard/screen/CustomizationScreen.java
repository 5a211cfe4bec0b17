/*
 * Flow path for the customization screen: it names its layout and its Dagger module and carries no
 * state, so parceling writes and reads nothing. The module makes the customization view and its
 * wallpaper and widget views injectable, leaning on bindings from an outer graph. The presenter
 * holds the activity and the analytics manager, and goBack is the screen's exit path.
 */
package com.velvivia.drivemode.dashboard.screen;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.dashboard.view.CustomizationView;
import com.velvivia.drivemode.dashboard.view.WallpaperCustomizationView;
import com.velvivia.drivemode.dashboard.view.WidgetCustomizationView;
import com.dravero.presenters.mortar.screen.Screen;

import flow.Flow;
import flow.path.Path;

import javax.inject.Inject;

import mortar.ViewPresenter;

/**
 * Customization: pick the wallpaper and the home widget among the items the user owns.
 */
public class CustomizationScreen extends Path implements Parcelable, Screen {

    public static final Creator<CustomizationScreen> CREATOR = new Creator<CustomizationScreen>() {
        @Override
        public CustomizationScreen createFromParcel(Parcel source) {
            return new CustomizationScreen(source);
        }

        @Override
        public CustomizationScreen[] newArray(int size) {
            return new CustomizationScreen[size];
        }
    };

    public CustomizationScreen() {
    }

    /**
     * Reads nothing, as writeToParcel writes nothing, so every instance is alike.
     */
    protected CustomizationScreen(Parcel in) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.screen_customization;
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
     * complete = false: the views may need bindings, such as the presenter's Activity, that an
     * enclosing graph supplies.
     */
    @dagger.Module(complete = false, injects = {
            CustomizationView.class,
            WallpaperCustomizationView.class,
            WidgetCustomizationView.class
    })
    public class Module {
    }

    public static class Presenter extends ViewPresenter<CustomizationView> {

        private final Activity activity;
        private final AnalyticsManager analyticsManager;

        @Inject
        public Presenter(Activity activity, AnalyticsManager analyticsManager) {
            this.activity = activity;
            this.analyticsManager = analyticsManager;
        }

        public AnalyticsManager getAnalyticsManager() {
            return analyticsManager;
        }

        /**
         * Goes back in the flow; with nothing to go back to, the activity closes.
         */
        public void goBack() {
            // Without a view nothing happens, since Flow is looked up through the view; the
            // activity finishes only when Flow reports that it could not go back.
            if (hasView() && !Flow.get(getView()).goBack()) {
                activity.finish();
            }
        }
    }
}
