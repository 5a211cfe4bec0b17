/*
 * Defines the flow Path for the location-share tutorial, its Dagger module, its transition factory
 * and its presenter. The screen supplies a layout id, a module class and a transition-factory
 * class to the presenters framework. TransitionFactory chooses an animation from the class of the
 * path being left. The Presenter records tutorial completion and an analytics event when the user
 * presses either button, then either goes back in the Flow or finishes the Activity.
 */
package com.velvivia.drivemode.tutorial.ui.screen;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.miniapp.ui.screen.LocationShareScreen;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.velvivia.drivemode.tutorial.ui.view.LocationShareTutorialView;
import com.dravero.presenters.mortar.screen.Screen;
import com.dravero.presenters.transition.container.TransitionHolder;
import com.dravero.presenters.transition.container.TransitionPathContainer;
import com.dravero.presenters.ui.transition.NoAnimationTransition;

import flow.Flow;
import flow.path.Path;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import mortar.ViewPresenter;


public class LocationShareTutorialScreen extends Path implements Parcelable, Screen, TransitionHolder {

    public LocationShareTutorialScreen() {
    }

    /**
     * The screen holds no fields, so restoring it from a Parcel reads nothing.
     */
    protected LocationShareTutorialScreen(Parcel in) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.screen_tutorial_location_share;
    }

    @Override
    public Class<?> getModuleClass() {
        return Module.class;
    }

    @Override
    public Class<? extends com.dravero.presenters.transition.container.TransitionFactory> getTransitionFactoryClass() {
        return TransitionFactory.class;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Nothing is written because there is no state. This stays consistent with the Parcel
     * constructor, which reads nothing.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    /**
     * complete = false lets the module rely on bindings it does not declare, such as Activity,
     * DrivemodeConfig and AnalyticsManager for the Presenter.
     */
    @dagger.Module(complete = false, injects = {
            LocationShareTutorialView.class,
            TransitionFactory.class
    })
    public class Module {
    }

    /**
     * Decides how this screen animates in, based on which screen it is entered from.
     */
    public static class TransitionFactory implements com.dravero.presenters.transition.container.TransitionFactory {

        private final Map<Class<?>, TransitionPathContainer.Transition> transitions;

        @Inject
        public TransitionFactory(NoAnimationTransition transition) {
            // Transitions keyed by the class of the path being left
            Map<Class<?>, TransitionPathContainer.Transition> temp = new HashMap<>();
            temp.put(LocationShareScreen.class, transition);
            transitions = Collections.unmodifiableMap(temp);
        }

        @Override
        public TransitionPathContainer.Transition createTransition(Path fromPath, Path toPath, Flow.Direction direction) {
            // Only the class of fromPath is used; toPath and direction are ignored. Leaving a
            // LocationShareScreen gives the NoAnimationTransition, and any other source path gets
            // null from the map.
            return transitions.get(fromPath.getClass());
        }
    }

    /**
     * Used by Android to recreate the screen when Flow history is restored from a Parcel.
     */
    public static final Parcelable.Creator<LocationShareTutorialScreen> CREATOR = new Parcelable.Creator<LocationShareTutorialScreen>() {
        @Override
        public LocationShareTutorialScreen createFromParcel(Parcel in) {
            return new LocationShareTutorialScreen(in);
        }

        @Override
        public LocationShareTutorialScreen[] newArray(int size) {
            return new LocationShareTutorialScreen[size];
        }
    };

    /**
     * Handles the tutorial's two buttons for LocationShareTutorialView.
     */
    public static class Presenter extends ViewPresenter<LocationShareTutorialView> {

        private Activity activity;
        private final DrivemodeConfig config;
        private final AnalyticsManager analytics;

        @Inject
        public Presenter(Activity activity, DrivemodeConfig config, AnalyticsManager analytics) {
            this.activity = activity;
            this.config = config;
            this.analytics = analytics;
        }

        /**
         * Positive choice: it marks the tutorial finished, tracks a positive event and pops the
         * Flow back stack from the view's context. When no view is attached it does nothing at
         * all, including no saving and no tracking.
         */
        public void goBack() {
            if (hasView()) {
                config.getTutorialConfig().setLocationShareTutorialFinished(true);
                analytics.trackLocationShareTutorialPositive();
                Flow.get(getView()).goBack();
            }
        }

        /**
         * Negative choice: it also marks the tutorial finished, so it will not show again, but it
         * tracks a negative event and closes the whole Activity instead of going back.
         */
        public void finishActivity() {
            if (hasView()) {
                config.getTutorialConfig().setLocationShareTutorialFinished(true);
                analytics.trackLocationShareTutorialNegative();
                activity.finish();
            }
        }
    }
}
