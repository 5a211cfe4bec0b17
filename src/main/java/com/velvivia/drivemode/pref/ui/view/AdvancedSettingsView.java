/*
 * Shows the advanced settings toggles and writes user changes to their preferences or to the
 * presenter. Each constructor injects dependencies through ObjectGraphService and inflates the
 * layout. Attaching binds the child views, hands the view and a fresh Bluetooth popup to their
 * presenters, and sets the change listeners. It then subscribes to two preference observables that
 * push their values into the checkboxes. Detaching undoes these steps. The toggle callbacks write
 * a preference only when the new state differs from the stored one, so values pushed back by the
 * observables do not cause repeated writes.
 */
package com.velvivia.drivemode.pref.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.commons.presentor.dagger1.ObjectGraphService;
import com.velvivia.drivemode.commons.presentor.flow.view.HandlesBack;
import com.velvivia.drivemode.commons.ui.widget.NavigationHeaderView;
import com.velvivia.drivemode.data.AlwaysStayOnNotification;
import com.velvivia.drivemode.data.BluetoothDetection;
import com.velvivia.drivemode.data.BluetoothDetectionDevices;
import com.velvivia.drivemode.data.prefs.BooleanPreference;
import com.velvivia.drivemode.data.prefs.StringSetPreference;
import com.velvivia.drivemode.pref.ui.screen.AdvancedSettingsScreen;

import javax.inject.Inject;

import jp.yokomark.widget.compound.CompoundLinearLayout;
import jp.yokomark.widget.compound.CompoundViewGroup;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

public class AdvancedSettingsView extends FrameLayout implements HandlesBack {
    public static final String TAG = AdvancedSettingsView.class.getSimpleName();

    @Inject AdvancedSettingsScreen.Presenter presenter;
    @Inject AdvancedSettingsScreen.BluetoothPopupPresenter bluetoothPopupPresenter;
    @Inject FeedbackManager feedbackManager;

    @Inject @AlwaysStayOnNotification
    Observable<Boolean> alwaysOnNotificationObservable;
    @Inject @AlwaysStayOnNotification BooleanPreference alwaysOnNotificationPreference;
    @Inject @BluetoothDetection Observable<Boolean> bluetoothDetectionObservable;
    @Inject @BluetoothDetection BooleanPreference bluetoothDetectionPreference;
    @Inject @BluetoothDetectionDevices
    StringSetPreference bluetoothDetectionDevicesPreference;

    /**
     * These four fields are null between construction and attach, and null again after detach.
     */
    @Bind(R.id.bluetooth_detection) CompoundLinearLayout bluetoothDetectionCheckBox;
    @Bind(R.id.always_on_notification) CompoundLinearLayout alwaysOnNotificationCheckBox;
    @Bind(R.id.driving_detection) CompoundLinearLayout drivingDetectionCheckBox;
    @Bind(R.id.header) NavigationHeaderView header;

    private BluetoothPopup bluetoothPopup;
    /**
     * Holds the two preference subscriptions. clear() unsubscribes them but leaves the composite
     * usable, so a later attach can add new ones.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * From code constructor.
     *
     * @param context A context
     */
    public AdvancedSettingsView(Context context) {
        super(context);
        init(context);
    }

    /**
     * From xml constructor.
     *
     * @param context A context
     * @param attrs   The attrs
     */
    public AdvancedSettingsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * From xml constructor with style attr.
     *
     * @param context      A context
     * @param attrs        The attrs
     * @param defStyleAttr The style attr
     */
    public AdvancedSettingsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * From xml constructor with style attr and style res.
     *
     * @param context      A Context
     * @param attrs        The attrs
     * @param defStyleAttr The style attr
     * @param defStyleRes  The style res
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AdvancedSettingsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        // In the layout editor, injection is skipped so that the view can still render there.
        if (!isInEditMode()) {
            ObjectGraphService.inject(context, this);
        }
        // The layout is inflated now, but its views are bound to the fields only in
        // onAttachedToWindow.
        inflate(context, R.layout.view_advanced_settings, this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ButterKnife.bind(this, this);
        presenter.takeView(this);

        header.setOnBackClickListener(presenter::goBack);

        // A new popup is built on each attach, backed by the devices preference, and dropped from
        // its presenter on detach.
        bluetoothPopup = new BluetoothPopup(getContext(), bluetoothDetectionDevicesPreference);
        bluetoothPopupPresenter.takeView(bluetoothPopup);

        // The listeners are set before the subscriptions. If an observable's setChecked reaches a
        // listener, the value matches the stored preference, so the listener does nothing.
        alwaysOnNotificationCheckBox.setOnCheckedChangeListener(this::onAlwaysOnNotificationChanged);
        // Driving detection has no observable, so its state is read once from the presenter. That
        // happens before its listener is set, so this setChecked cannot reach
        // onDrivingDetectionChanged.
        drivingDetectionCheckBox.setChecked(presenter.isDrivingDetectionEnabled());
        drivingDetectionCheckBox.setOnCheckedChangeListener(this::onDrivingDetectionChanged);
        bluetoothDetectionCheckBox.setOnCheckedChangeListener(this::onBluetoothDetectionChanged);

        subscriptions.add(alwaysOnNotificationObservable.subscribe(alwaysOnNotificationCheckBox::setChecked));
        subscriptions.add(bluetoothDetectionObservable.subscribe(bluetoothDetectionCheckBox::setChecked));
    }

    final void onAlwaysOnNotificationChanged(CompoundViewGroup compoundView, boolean checked) {
        // For example, if the stored value is true and the user unchecks, false differs from true,
        // so feedback plays and false is stored. If the observable then pushes false back into the
        // checkbox, false equals the stored false and nothing repeats.
        if (!isHeaderMissing() && alwaysOnNotificationPreference.getValue() != checked) {
            feedbackManager.playClickFeedback();
            alwaysOnNotificationPreference.setValue(checked);
        }
    }

    final void onDrivingDetectionChanged(CompoundViewGroup compoundView, boolean checked) {
        // There is no comparison with a stored value here, so every callback while bound plays
        // feedback and is forwarded to the presenter.
        if (!isHeaderMissing()) {
            feedbackManager.playClickFeedback();
            presenter.setDrivingDetectionEnabled(checked);
        }
    }

    final void onBluetoothDetectionChanged(CompoundViewGroup compoundView, boolean checked) {
        if (!isHeaderMissing() && bluetoothDetectionPreference.getValue() != checked) {
            feedbackManager.playClickFeedback();
            bluetoothDetectionPreference.setValue(checked);
            // The device popup is offered only when detection is turned on, not when it is turned
            // off.
            if (checked) {
                presenter.showBluetoothPopup(bluetoothPopupPresenter);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Subscriptions stop first so that no emission reaches checkboxes that are about to be
        // unbound. The presenters are dropped next, and the views are unbound last before super
        // runs.
        subscriptions.clear();
        bluetoothPopupPresenter.dropView(bluetoothPopup);
        presenter.dropView(this);
        ButterKnife.unbind(this);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onBackPressed() {
        // The back press is never consumed here; the header's back button goes through
        // presenter.goBack instead.
        return false;
    }

    @OnClick(R.id.setting_tts)
    public void onTtsClicked() {
        feedbackManager.playClickFeedback();
        presenter.openTtsSettings();
    }

    // Bound views are cleared once the view has been unbound.
    private boolean isHeaderMissing() {
        // Checking header alone covers all four bound fields, because unbind clears them together.
        return header == null;
    }
}
