/*
 * Describes the global menu screen for a Flow path container: its layout, the Dagger module for
 * its scope and the factory that picks transitions into it. The Module is an inner class, so it
 * can read the screen's mMusicAutoStart flag; it hands the flag out once and then clears it. The
 * Module also builds the ball layout from the window height and the configured tab size.
 * TransitionFactory maps the class of the incoming screen to a shared transition instance for call
 * and player screens. The Parcelable methods write nothing, so a screen rebuilt from a parcel
 * always has mMusicAutoStart false.
 */
package com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu;

import android.app.Application;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.ViewGroup;

import com.velvivia.android.commons.utils.WindowUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.music2.ui.screen.PlayerScreen;
import com.velvivia.drivemode.overlay2.framework.ui.transition.CallToTabTransition;
import com.velvivia.drivemode.overlay2.framework.ui.transition.PlayerToTabTransition;
import com.velvivia.drivemode.overlay2.framework.ui.view.AutoLaunchNotificationView;
import com.velvivia.drivemode.overlay2.framework.ui.view.GlobalMenuBallView;
import com.velvivia.drivemode.overlay2.framework.ui.view.GlobalMenuGridView;
import com.velvivia.drivemode.overlay2.framework.ui.view.GlobalMenuListView;
import com.velvivia.drivemode.overlay2.framework.ui.view.GlobalMenuStatusBarView;
import com.velvivia.drivemode.overlay2.framework.ui.view.GlobalMenuTabView;
import com.velvivia.drivemode.overlay2.framework.ui.view.GlobalMenuView;
import com.velvivia.drivemode.phone.ui.screen.IncomingCallScreen;
import com.velvivia.drivemode.phone.ui.screen.OutgoingCallScreen;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.velvivia.drivemode.tutorial.ui.widget.HomeButtonShutdownTutorialView;
import com.velvivia.drivemode.tutorial.ui.widget.OpeningTabTutorialView;
import com.velvivia.drivemode.tutorial.ui.widget.ShortcutTutorialView;
import com.velvivia.drivemode.tutorial.ui.widget.ShutdownConfirmPopupView;
import com.velvivia.drivemode.tutorial.ui.widget.TutorialSnackbarView;
import com.dravero.presenters.mortar.screen.Screen;
import com.dravero.presenters.transition.container.TransitionHolder;
import com.dravero.presenters.transition.container.TransitionPathContainer;

import dagger.Provides;

import flow.Flow;
import flow.path.Path;

import java.lang.annotation.Retention;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Qualifier;

import static java.lang.annotation.RetentionPolicy.RUNTIME;

public class GlobalMenuScreen extends Path implements Parcelable, Screen, TransitionHolder {
    private boolean mMusicAutoStart;

    /**
     * The parcel is not read, so the flag keeps its default of false.
     */
    public GlobalMenuScreen(Parcel parcel) {
    }

    public GlobalMenuScreen(boolean musicAutoStart) {
        mMusicAutoStart = musicAutoStart;
    }

    @Override
    public int getLayoutId() {
        return R.layout.screen_global_menu;
    }

    @Override
    public Class<?> getModuleClass() {
        return Module.class;
    }

    @Override
    public Class<? extends com.dravero.presenters.transition.container.TransitionFactory> getTransitionFactoryClass() {
        return TransitionFactory.class;
    }

    /**
     * Pixel position and size for the ball view. The values are final and are copied onto layout
     * params by applyTo.
     */
    public static class BallConfig {
        public final int leftMargin;
        public final int topMargin;
        public final int width;
        public final int height;

        BallConfig(int leftMargin, int topMargin, int width, int height) {
            this.leftMargin = leftMargin;
            this.topMargin = topMargin;
            this.width = width;
            this.height = height;
        }

        /**
         * sizeOption picks a GlobalMenuBallView.Size through fromValue. Both branches use that
         * size's width resource, and both set the left margin to the negated X resource.
         */
        public static BallConfig create(Context context, int sizeOption) {
            BallConfig ballConfig;
            int ballSizeOption = WindowUtils.getWindowHeight(context);
            int rightMargin;
            GlobalMenuBallView.Size ballSize = GlobalMenuBallView.Size.fromValue(sizeOption);
            int ballWidth = context.getResources().getDimensionPixelSize(ballSize.getWidthRes());
            // left margin is negative; top margin centres the ball in the window
            if (ballSize == GlobalMenuBallView.Size.MINIMUM) {
                // For MINIMUM the height comes from its own resource. For example, a window height
                // of 1920 and a height of 300 give a top offset of (1920 - 300) / 2 = 810; integer
                // division drops the half pixel when the difference is odd.
                int containerWidth = ballSizeOption;
                rightMargin = (containerWidth - context.getResources().getDimensionPixelSize(ballSize.getHeightRes())) / 2;
                ballConfig = new BallConfig(
                        -context.getResources().getDimensionPixelSize(ballSize.getXRes()),
                        rightMargin,
                        ballWidth,
                        context.getResources().getDimensionPixelSize(ballSize.getHeightRes()));
            } else {
                // Other sizes are square, with height equal to width: a width of 200 in a 1920
                // window gives (1920 - 200) / 2 = 860.
                int containerWidth = ballSizeOption;
                rightMargin = (containerWidth - ballWidth) / 2;
                ballConfig = new BallConfig(
                        -context.getResources().getDimensionPixelSize(ballSize.getXRes()),
                        rightMargin,
                        ballWidth,
                        ballWidth);
            }
            return ballConfig;
        }

        /**
         * The right edge in the same coordinates as leftMargin: a leftMargin of -40 and a width of
         * 200 return 160.
         */
        public int getRight() {
            return leftMargin + width;
        }

        /**
         * Overwrites these four values on the given params and leaves the right and bottom margins
         * unchanged.
         */
        public void applyTo(ViewGroup.MarginLayoutParams layoutParams) {
            layoutParams.leftMargin = leftMargin;
            layoutParams.topMargin = topMargin;
            layoutParams.width = width;
            layoutParams.height = height;
        }
    }

    /**
     * Qualifier that binds the Boolean from provideMusicAutoStart apart from any plain Boolean in
     * the graph.
     */
    @Qualifier
    @Retention(RUNTIME)
    public @interface ForMusicAutoStart {
    }

    /**
     * complete = false lets the module rely on bindings from other modules, such as Application
     * and DrivemodeConfig. The injects list must match the keys in its module adapter.
     */
    @dagger.Module(complete = false,
            injects = {
                    GlobalMenuView.class,
                    GlobalMenuTabView.class,
                    GlobalMenuListView.class,
                    GlobalMenuGridView.class,
                    GlobalMenuBallView.class,
                    GlobalMenuScreen.TransitionFactory.class,
                    OpeningTabTutorialView.class,
                    TutorialSnackbarView.class,
                    GlobalMenuStatusBarView.class,
                    HomeButtonShutdownTutorialView.class,
                    AutoLaunchNotificationView.class,
                    ShutdownConfirmPopupView.class,
                    ShortcutTutorialView.class,
                    GlobalMenuListView.Adapter.class
            })
    public class Module {
        @Provides
        BallConfig provideBallConfig(Application context, DrivemodeConfig config) {
            // The tab size from the launching-and-exit config becomes the sizeOption passed to
            // BallConfig.create.
            return BallConfig.create(context, config.getLaunchingAndExitConfig()
                    .getTabSize());
        }

        @Provides
        @ForMusicAutoStart
        Boolean provideMusicAutoStart() {
            // The return value is taken before the finally block runs, so the caller gets the
            // current flag and the field then becomes false; a second call returns false.
            try {
                return GlobalMenuScreen.this.mMusicAutoStart;
            } finally {
                GlobalMenuScreen.this.mMusicAutoStart = false;
            }
        }
    }

    /**
     * Rebuilds the screen through the Parcel constructor, which reads nothing.
     */
    public static final Creator<GlobalMenuScreen> CREATOR = new Creator<GlobalMenuScreen>() {
        @Override
        public GlobalMenuScreen createFromParcel(Parcel in) {
            return new GlobalMenuScreen(in);
        }

        @Override
        public GlobalMenuScreen[] newArray(int size) {
            return new GlobalMenuScreen[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    /**
     * Chooses the animation used when the global menu is shown after another screen, keyed by that
     * screen's class.
     */
    public static class TransitionFactory implements com.dravero.presenters.transition.container.TransitionFactory {

        private final Map<Class<?>, TransitionPathContainer.Transition> transitions;

        @Inject
        public TransitionFactory(PlayerToTabTransition playerToTabTransition,
                                 CallToTabTransition callToTabTransition) {
            // Both call screens share one call transition instance. The map is wrapped as
            // unmodifiable after it is filled, so it cannot change later.
            Map<Class<?>, TransitionPathContainer.Transition> map = new HashMap<>();
            map.put(OutgoingCallScreen.class, callToTabTransition);
            map.put(IncomingCallScreen.class, callToTabTransition);
            map.put(PlayerScreen.class, playerToTabTransition);
            transitions = Collections.unmodifiableMap(map);
        }

        @Override
        public TransitionPathContainer.Transition createTransition(Path incomingScreen, Path outgoingScreen, Flow.Direction direction) {
            // Looks up the exact runtime class of incomingScreen, so a subclass or any other
            // screen has no entry and gets null. Only the incoming screen's class decides the
            // result.
            return transitions.get(incomingScreen.getClass());
        }
    }
}
