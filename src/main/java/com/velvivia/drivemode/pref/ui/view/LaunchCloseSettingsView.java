/*
 * Settings view for launching and closing. Once attached to a window, it ties each of eight
 * checkbox rows both ways to a Boolean preference in the launch-and-exit config. A user toggle
 * goes through onCheckChanged, which can veto the change or add side effects before saving the
 * preference. A stored preference change pushes the checked state back to the row on the main
 * thread. The view also hosts a Bluetooth device popup driven by its own presenter. Detaching
 * disposes every subscription and drops both presenters.
 */
package com.velvivia.drivemode.pref.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.android.commons.rx.RxCompoundLinearLayout;
import com.velvivia.drivemode.commons.ui.ToastUtils;
import com.velvivia.drivemode.commons.ui.widget.NavigationHeaderView;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.velvivia.drivemode.pref.ui.screen.SettingLaunchCloseScreen;
import com.dravero.presenters.flow.view.HandlesBack;
import com.f2prateek.rx.preferences.Preference;

import javax.inject.Inject;

import jp.yokomark.widget.compound.CompoundLinearLayout;

import hu.akarnokd.rxjava.interop.RxJavaInterop;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import mortar.dagger1support.ObjectGraphService;

public class LaunchCloseSettingsView extends FrameLayout implements HandlesBack {


    @Inject
    SettingLaunchCloseScreen.Presenter presenter;

    @Inject
    FeedbackManager feedbackManager;

    @Inject
    SettingLaunchCloseScreen.BluetoothPopupPresenter bluetoothPopupPresenter;

    @Inject
    DrivemodeConfig drivemodeConfig;

    /**
     * Holds both subscriptions made by each bindPreference call; clear() on detach disposes them
     * but leaves the container reusable for the next attach.
     */
    private final CompositeDisposable subscriptions = new CompositeDisposable();

    @BindView(R.id.header)
    NavigationHeaderView mHeader;

    @BindView(R.id.always_on_notification)
    CompoundLinearLayout mAlwaysOnNotificationCheckBox;

    @BindView(R.id.driving_detection)
    CompoundLinearLayout mDrivingDetectionCheckBox;

    @BindView(R.id.bluetooth_detection)
    CompoundLinearLayout mBluetoothDetectionCheckBox;

    @BindView(R.id.navigation_detection)
    CompoundLinearLayout mNavigationDetectionCheckBox;

    @BindView(R.id.back_to_home_on_exit)
    CompoundLinearLayout mBackToHomeOnExitCheckBox;

    @BindView(R.id.turn_off_music_on_exit)
    CompoundLinearLayout mTurnOffMusicOnExitCheckBox;

    @BindView(R.id.turn_off_navigation_on_exit)
    CompoundLinearLayout mTurnOffNavigationOnExitCheckBox;

    @BindView(R.id.show_helper_on_launch)
    CompoundLinearLayout mShowHelperOnLaunch;

    private Unbinder unbinder;

    /**
     * Created again in each onAttachedToWindow; before the first attach it is null, and
     * onCheckChanged reads it.
     */
    private BluetoothPopup bluetoothPopup;

    public LaunchCloseSettingsView(Context context) {
        super(context);
        initView(context);
    }

    public LaunchCloseSettingsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LaunchCloseSettingsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LaunchCloseSettingsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        // Injection is skipped in the layout editor preview, which has no object graph.
        if (!isInEditMode()) {
            ObjectGraphService.inject(context, this);
        }
        inflate(context, R.layout.view_launch_close_settings, this);
    }

    void bindPreference(CompoundLinearLayout checkBox, Preference<Boolean> preference) {
        // The emission made at subscription time is skipped, and toggles that already match the
        // stored value are dropped. This keeps a value pushed from the preference into the row
        // from being written back as if the user had changed it.
        subscriptions.add(RxCompoundLinearLayout.checkedChanges(checkBox)
                            .skip(1)
                            .filter(isChecked -> isChecked != preference.get())
                            .subscribe(isChecked -> onCheckChanged(checkBox, preference, isChecked)));

        // The preference's own emissions drive the row on the main thread, so the row follows the
        // stored value even when something else changes it.
        subscriptions.add(RxJavaInterop.toV2Observable(preference.asObservable())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(checkBox::setChecked));
    }

    void onCheckChanged(CompoundLinearLayout checkBox, Preference preference, Boolean checked) {
        // Turning Bluetooth detection on needs Bluetooth enabled and the popup not already
        // showing. For example, if Bluetooth is off, a toast appears, the row is reset, and the
        // preference keeps false. The reset emits false, and the filter drops it because it equals
        // the stored value.
        if (checkBox.getId() == R.id.bluetooth_detection && checked && !bluetoothPopup.isShowing()) {
            if (!presenter.isBluetoothEnabled()) {
                ToastUtils.show(getContext(), R.string.toast_launch_close_bluetooth_not_enabled_error, Toast.LENGTH_LONG);
                checkBox.setChecked(false);
                return;
            }
            // The popup is shown first, and the method then goes on to save the preference as
            // true.
            presenter.showBluetoothPopup(bluetoothPopupPresenter);
        } else if (checkBox.getId() == R.id.driving_detection) {
            presenter.setDrivingDetectionEnabled(checked);
            // Turning driving detection on or off also marks the tracking config's driving
            // detection as finished.
            drivemodeConfig.getTrackingConfig().setDrivingDetectionFinished(true);
        }

        // Every case that is not vetoed is saved here, followed by small select feedback.
        preference.set(checked);
        feedbackManager.playSelectSmall();
    }


    @Override
    public boolean handleBack() {
        // Returning false leaves back handling to the caller, because this view does not consume
        // the press.
        return false;
    }

    void onBackClick() {
        feedbackManager.playSelectSmallWithVibration();
        presenter.goBack();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        unbinder = ButterKnife.bind(this, this);
        presenter.takeView(this);
        mHeader.setOnBackClickListener(this::onBackClick);
        // All eight rows are bound on each attach; the subscriptions from the previous attach were
        // cleared on detach.
        bindPreference(mAlwaysOnNotificationCheckBox, drivemodeConfig.getLaunchingAndExitConfig().getAlwaysStayOnNotificationPreference());
        bindPreference(mBackToHomeOnExitCheckBox, drivemodeConfig.getLaunchingAndExitConfig().getBackToHomeOnExitPreference());
        bindPreference(mTurnOffMusicOnExitCheckBox, drivemodeConfig.getLaunchingAndExitConfig().getTurnOffMusicOnExitPreference());
        bindPreference(mDrivingDetectionCheckBox, drivemodeConfig.getLaunchingAndExitConfig().getDrivingDetectionEnabledPreference());
        bindPreference(mBluetoothDetectionCheckBox, drivemodeConfig.getLaunchingAndExitConfig().getBluetoothDetectionPreference());
        bindPreference(mNavigationDetectionCheckBox, drivemodeConfig.getLaunchingAndExitConfig().getNavigationDetectionEnabledPreference());
        bindPreference(mTurnOffNavigationOnExitCheckBox, drivemodeConfig.getLaunchingAndExitConfig().getTurnOffNavigationOnExitPreference());
        bindPreference(mShowHelperOnLaunch, drivemodeConfig.getLaunchingAndExitConfig().getShowHelperOnLaunchPreference());

        // A new popup is built on every attach, editing the launch config's Bluetooth device lists.
        bluetoothPopup = new BluetoothPopup(presenter.getActivity(), drivemodeConfig.getLaunchingAndExitConfig());
        // Registering the new popup means the Bluetooth popup presenter drives this attach's
        // instance.
        bluetoothPopupPresenter.takeView(bluetoothPopup);
    }

    @Override
    protected void onDetachedFromWindow() {
        subscriptions.clear();
        // Both views are dropped from their presenters before unbinding, so no presenter keeps a
        // view whose fields are about to be cleared.
        bluetoothPopupPresenter.dropView(bluetoothPopup);
        presenter.dropView(this);
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDetachedFromWindow();
    }
}
