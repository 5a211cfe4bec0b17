/*
 * Defines the widget home screen as a Flow path that names its layout, its Dagger module and its
 * transition factory, and that Android can parcel. The screen holds a one-shot flag. The module's
 * provider returns the flag and then clears it, so the destination helper popup is requested at
 * most once until setShouldShowDestinationHelperPopup arms it again. Module is a non-static inner
 * class, so each instance reads the flag of the WidgetScreen that created it. The flag is written
 * to and read back from a Parcel, so a restored screen keeps whether the popup is still pending.
 */
package com.velvivia.drivemode.home.ui.screen;

import android.os.Parcel;
import android.os.Parcelable;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.ui.widget.DrawerMenuItemView;
import com.velvivia.drivemode.dashboard.screen.NotificationCenterPresenter;
import com.velvivia.drivemode.dashboard.view.NotificationCenterView;
import com.velvivia.drivemode.dashboard.view.StandardNotificationCenterItemView;
import com.velvivia.drivemode.home.ui.view.AnalogClockView;
import com.velvivia.drivemode.home.ui.view.AudioVisualizerView;
import com.velvivia.drivemode.home.ui.view.ClockView;
import com.velvivia.drivemode.home.ui.view.CompassView;
import com.velvivia.drivemode.home.ui.view.EqualizerView;
import com.velvivia.drivemode.home.ui.view.SpeedometerView;
import com.velvivia.drivemode.home.ui.view.StartupDrawerHeaderView;
import com.velvivia.drivemode.home.ui.view.WeatherView;
import com.velvivia.drivemode.home.ui.view.WidgetView;
import com.velvivia.drivemode.pref.ui.view.VoiceCommandView;
import com.dravero.presenters.mortar.screen.Screen;
import com.dravero.presenters.transition.container.TransitionHolder;
import com.dravero.presenters.transition.container.TransitionPathContainer;
import com.dravero.presenters.ui.transition.FadeAnimationTransition;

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

public class WidgetScreen extends Path implements Parcelable, Screen, TransitionHolder{

	@Override
	public int getLayoutId() {
		return R.layout.screen_widget;
	}
	
	/**
	 * This qualifier keeps the popup flag apart from any other Boolean binding in the graph.
	 */
	@Qualifier
	@Retention(RUNTIME)
	public @interface ShouldShowDestinationHelperPopup {
	}

	/**
	 * complete = false lets the listed classes depend on bindings this module does not provide.
	 * The list must stay in step with INJECTS in the module adapter.
	 */
	@dagger.Module(complete = false, injects = {
			WidgetView.class,
			VoiceCommandView.class,
			ClockView.class,
			CompassView.class,
			SpeedometerView.class,
			WeatherView.class,
			EqualizerView.class,
			AnalogClockView.class,
			AudioVisualizerView.class,
			StartupDrawerHeaderView.class,
			NotificationCenterView.class,
			TransitionFactory.class,
            DrawerMenuItemView.class,
            StandardNotificationCenterItemView.class,
			NotificationCenterPresenter.class
		})
	public class Module {
		@Provides
		@ShouldShowDestinationHelperPopup
		Boolean provideShouldShowDestinationHelperPopup() {
			// The return value is captured before finally runs. With the flag true, the first call
			// returns true and leaves it false, so later calls return false.
			try {
				return mShouldShowDestinationHelperPopup;
			} finally {
				mShouldShowDestinationHelperPopup = false;
			}
		}
	}
	
	/**
	 * Defaults to true, so a newly built screen shows the helper once.
	 */
	private boolean mShouldShowDestinationHelperPopup = true;
	
	public WidgetScreen() {
		// nothing
	}
	
	protected WidgetScreen(Parcel in) {
		// Reads back the byte from writeToParcel; any nonzero byte counts as true.
		mShouldShowDestinationHelperPopup = in.readByte() != 0;
	}

	public static final Creator<WidgetScreen> CREATOR = new Creator<WidgetScreen>() {
		@Override
		public WidgetScreen createFromParcel(Parcel in) {
			return new WidgetScreen(in);
		}

		@Override
		public WidgetScreen[] newArray(int size) {
			return new WidgetScreen[size];
		}
	};
	
	public void setShouldShowDestinationHelperPopup(boolean showDestinationHelperPopup) {
		mShouldShowDestinationHelperPopup = showDestinationHelperPopup;
	}

	@Override
	public Class<?> getModuleClass() {
		return Module.class;
	}
	
	/**
	 * The factory has no state to change after construction, because the map is wrapped as
	 * unmodifiable.
	 */
	public static class TransitionFactory implements com.dravero.presenters.transition.container.TransitionFactory {
		private final Map<Class<?>, TransitionPathContainer.Transition> transitions;

		@Inject
		public TransitionFactory(FadeAnimationTransition transition) {
			Map<Class<?>, TransitionPathContainer.Transition> transitions = new HashMap<>();
			this.transitions = Collections.unmodifiableMap(transitions);
		}

		@Override
		public TransitionPathContainer.Transition createTransition(Path from, Path to, Flow.Direction direction) {
			// The choice depends only on the source path's class; to and direction are ignored,
			// and a class not in the map yields null.
			return transitions.get(from.getClass());
		}
	}

	@Override
	public Class<? extends TransitionFactory> getTransitionFactoryClass() {
		return TransitionFactory.class;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes true as 1 and false as 0, matching the Parcel constructor's nonzero test.
		dest.writeByte((byte) (mShouldShowDestinationHelperPopup ? 1 : 0));
	}
}
