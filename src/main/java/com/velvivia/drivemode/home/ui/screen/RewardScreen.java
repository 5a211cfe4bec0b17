/*
 * Flow path for the rewards screen. It is parcelable so it survives state saving, and it comes
 * with a Mortar presenter and a popup presenter for the speed alarm limit. The screen instance
 * carries an optional unlocked item; its non-static Module exposes that item to the graph, so
 * Presenter receives it by injection. Presenter's onLoad wires three popups to the RewardView,
 * fills in the item list, the earn-miles switch and a live miles total, and dropView undoes that
 * wiring. Taps on items go to an explanation popup, or to the limit popup for an enabled speed
 * alarm.
 */
package com.velvivia.drivemode.home.ui.screen;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.velvivia.android.commons.rx.RxActions;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.activation.model.EarningsMiles;
import com.velvivia.drivemode.commons.locale.UnitUtils;
import com.velvivia.drivemode.home.ui.view.DummyParcelable;
import com.velvivia.drivemode.home.ui.view.EarnMilesToggleView;
import com.velvivia.drivemode.home.ui.view.RewardView;
import com.velvivia.drivemode.location.model.SpeedAlarm;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.velvivia.drivemode.pref.ui.view.RewardItemExplanationPopup;
import com.velvivia.drivemode.pref.ui.view.RewardItemUnlockedPopup;
import com.velvivia.drivemode.pref.ui.view.SpeedAlarmSettingPopup;
import com.dravero.presenters.mortar.screen.Screen;

import flow.Flow;
import flow.path.Path;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

import mortar.PopupPresenter;
import mortar.ViewPresenter;

/**
 * The reward screen. Opened for an unlocked item (from its notification), it announces that item
 * once and marks it activated.
 */
public class RewardScreen extends Path implements Parcelable, Screen {

    /**
     * Rebuilds the screen from a parcel written by writeToParcel; the unlocked item is its only
     * content.
     */
    public static final Creator<RewardScreen> CREATOR = new Creator<RewardScreen>() {
        @Override
        public RewardScreen createFromParcel(Parcel source) {
            return new RewardScreen(source);
        }

        @Override
        public RewardScreen[] newArray(int size) {
            return new RewardScreen[size];
        }
    };

    /**
     * The unlocked item to announce, or null.
     */
    private final EarningsMiles.RewardItem unlockedItem;

    /**
     * The cast selects the RewardItem constructor, because a bare null would match the protected
     * Parcel constructor as well.
     */
    public RewardScreen() {
        this((EarningsMiles.RewardItem) null);
    }

    public RewardScreen(EarningsMiles.RewardItem unlockedItem) {
        this.unlockedItem = unlockedItem;
    }

    protected RewardScreen(Parcel in) {
        // Reads the slot that writeToParcel fills, using the item class's loader; a screen
        // parceled without an item comes back without one.
        this.unlockedItem = in.readParcelable(EarningsMiles.RewardItem.class.getClassLoader());
    }

    @Override
    public int getLayoutId() {
        return R.layout.screen_reward;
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
        dest.writeParcelable(unlockedItem, flags);
    }

    /**
     * complete = false because the presenter's other inputs, such as Activity and EarningsMiles,
     * are bound outside this module.
     */
    @dagger.Module(complete = false, injects = {
            RewardView.class,
            EarnMilesToggleView.class,
            RewardItemExplanationPopup.class
    })
    public class Module {

        @dagger.Provides
        EarningsMiles.RewardItem provideUnlockedItem() {
            return unlockedItem;
        }
    }

    public static class Presenter extends ViewPresenter<RewardView> {

        private final Activity activity;
        private final EarningsMiles earningsMiles;
        private final DrivemodeConfig config;
        private final EarningsMiles.RewardItem unlockedItem;
        private final SpeedAlarmSettingPopupPresenter speedAlarmSettingPresenter;

        private final PopupPresenter<EarningsMiles.RewardItem, Boolean> explanationPresenter =
                new PopupPresenter<EarningsMiles.RewardItem, Boolean>() {
                    @Override
                    protected void onPopupResult(Boolean result) {
                    }
                };

        /**
         * Both popup presenters discard their results; the unlocked popup's answer is handled
         * instead by the callback given to RewardItemUnlockedPopup in onLoad.
         */
        private final PopupPresenter<EarningsMiles.RewardItem, DummyParcelable> unlockedPresenter =
                new PopupPresenter<EarningsMiles.RewardItem, DummyParcelable>() {
                    @Override
                    protected void onPopupResult(DummyParcelable result) {
                    }
                };

        /**
         * Holds the miles-total subscription; dropView clears it so that no update is delivered to
         * a view that has been dropped.
         */
        private final CompositeDisposable disposables = new CompositeDisposable();

        /**
         * The three popups are created in each onLoad and set to null in dropView; a non-null
         * explanationPopup is how dropView tells that all three are attached.
         */
        private RewardItemExplanationPopup explanationPopup;

        private RewardItemUnlockedPopup unlockedPopup;

        private SpeedAlarmSettingPopup speedAlarmSettingPopup;

        @Inject
        public Presenter(Activity activity, EarningsMiles earningsMiles, DrivemodeConfig config,
                         EarningsMiles.RewardItem unlockedItem,
                         SpeedAlarmSettingPopupPresenter speedAlarmSettingPresenter) {
            this.activity = activity;
            this.earningsMiles = earningsMiles;
            this.config = config;
            this.unlockedItem = unlockedItem;
            this.speedAlarmSettingPresenter = speedAlarmSettingPresenter;
        }

        @Override
        protected void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);
            RewardView view = getView();
            // New popups are built on every load because they use the current view's context.
            explanationPopup = new RewardItemExplanationPopup(view.getContext(), activity);
            explanationPresenter.takeView(explanationPopup);
            unlockedPopup = new RewardItemUnlockedPopup(view.getContext(), activity, item -> {
                // The positive answer turns the unlocked item on.
                if (item != null) {
                    earningsMiles.setItemEnabled(item, true);
                }
            });
            unlockedPresenter.takeView(unlockedPopup);
            speedAlarmSettingPopup = new SpeedAlarmSettingPopup(activity);
            speedAlarmSettingPresenter.takeView(speedAlarmSettingPopup);
            // Every reward item is listed, whatever its state; the view shows them all.
            view.setRewardItems(EarningsMiles.RewardItem.getAll());
            view.setInitialEarnMilesState(config.getEarnMilesConfig().getEarnMiles());
            // Totals arrive asynchronously, so hasView guards against a view dropped in the
            // meantime; errors go to the shared RxActions handler.
            disposables.add(earningsMiles.observeTotalMiles()
                    .subscribe(total -> {
                        if (hasView()) {
                            getView().setEarnedMiles(total.longValue());
                        }
                    }, RxActions.errorHandler()));
            // Runs only on a fresh load, since a non-null savedInstanceState means the screen is
            // being restored. The state is set before the popup shows, so a later open for the
            // same item finds ACTIVATED and skips the announcement.
            if (savedInstanceState == null && unlockedItem != null
                    && earningsMiles.getState(unlockedItem) != EarningsMiles.State.ACTIVATED) {
                earningsMiles.setState(unlockedItem, EarningsMiles.State.ACTIVATED);
                unlockedPresenter.show(unlockedItem);
            }
        }

        @Override
        public void dropView(RewardView view) {
            // Stops the miles-total updates first.
            disposables.clear();
            // Null when onLoad never created the popups, and then there is nothing to detach.
            if (explanationPopup != null) {
                explanationPresenter.dropView(explanationPopup);
                unlockedPresenter.dropView(unlockedPopup);
                speedAlarmSettingPresenter.dropView(speedAlarmSettingPopup);
                explanationPopup = null;
                unlockedPopup = null;
                speedAlarmSettingPopup = null;
            }
            super.dropView(view);
        }

        /**
         * Explains the tapped item; the speed alarm, once unlocked, asks for its limit instead.
         */
        public void showExplanation(EarningsMiles.RewardItem item) {
            // A SPEED_ALARM that is not yet enabled still gets the explanation, like any other
            // item.
            if (item == EarningsMiles.RewardItem.SPEED_ALARM && earningsMiles.isItemEnabled(item)) {
                speedAlarmSettingPresenter.show(new DummyParcelable());
            } else {
                explanationPresenter.show(item);
            }
        }

        public void toggleEarnMiles() {
            // Flips the stored setting, so true becomes false and the reverse. The config is
            // written first and the view only mirrors it, so the toggle still persists when no
            // view is attached.
            boolean earnMiles = !config.getEarnMilesConfig().getEarnMiles();
            config.getEarnMilesConfig().setEarnMiles(earnMiles);
            if (hasView()) {
                getView().setEarnMilesState(earnMiles);
            }
        }

        /**
         * Goes back in the flow; with nothing to go back to, the activity closes.
         */
        public boolean goBack() {
            // Flow's goBack returns false when there is no earlier path, and only that case
            // finishes the activity. The method always returns true, so the back press counts as
            // handled.
            if (hasView() && !Flow.get(getView()).goBack()) {
                activity.finish();
            }
            return true;
        }
    }

    /**
     * The speed alarm's limit, asked for and shown in the user's speed unit.
     */
    public static class SpeedAlarmSettingPopupPresenter extends PopupPresenter<DummyParcelable, Integer> {

        private final DrivemodeConfig config;
        private final SpeedAlarm speedAlarm;

        @Inject
        public SpeedAlarmSettingPopupPresenter(DrivemodeConfig config, SpeedAlarm speedAlarm) {
            this.config = config;
            this.speedAlarm = speedAlarm;
        }

        /**
         * The user's configured speed unit. Reading and writing the limit both use it, so the
         * number shown is in the same unit as the number stored back.
         */
        public UnitUtils.SpeedUnit getUnitFormatter() {
            return config.getUnitsConfig().getSpeedUnit();
        }

        public int getCurrentSpeed() {
            // Converts the stored threshold into the configured unit for display.
            return speedAlarm.getSpeedThreshold(getUnitFormatter());
        }

        /**
         * A number becomes the new limit; null leaves the limit as it is.
         */
        public void submitSpeed(Integer speed) {
            // Dismissing with the value hands it to onPopupResult through PopupPresenter.
            onDismissed(speed);
        }

        @Override
        protected void onPopupResult(Integer speed) {
            // With null the threshold is unchanged. A number is stored in the current unit: for
            // example, 80 with km/h selected sets 80 km/h.
            if (speed != null) {
                speedAlarm.setSpeedThreshold(speed, getUnitFormatter());
            }
        }
    }
}
