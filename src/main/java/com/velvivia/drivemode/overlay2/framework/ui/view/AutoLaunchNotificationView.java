/*
 * An overlay card asks the user to accept or decline an automatic start of driving mode, with
 * texts that depend on what triggered the start. Construction injects the managers through the
 * Mortar object graph (skipped in edit mode), inflates the layout and binds the views.
 * showNotification stores the origin, device and callback, fills in the texts, and may run a
 * five-second countdown that accepts on its own. The positive and negative clicks read that stored
 * state, broadcast an explicit intent to NotificationActionsReceiver inside the app's own package,
 * and then run the callback; declining also pauses auto launch and stops the overlay. Views are
 * unbound on detach and bound again on the next attach.
 */
package com.velvivia.drivemode.overlay2.framework.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;
import butterknife.Unbinder;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.bluetooth.DrivemodeBluetoothDevice;
import com.velvivia.drivemode.commons.entity.StartOrigin;
import com.velvivia.drivemode.commons.entity.StopOrigin;
import com.velvivia.drivemode.commons.notification.model.StatusBarNotificationManager;
import com.velvivia.drivemode.commons.notification.receiver.NotificationActionsReceiver;
import com.velvivia.drivemode.commons.ui.widget.TypefaceTextView;
import com.velvivia.drivemode.location.model.GoogleDrivingDetectionManager;
import com.velvivia.drivemode.overlay2.OverlayServiceFacade;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.squareup.phrase.Phrase;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import me.grantland.widget.AutofitHelper;

import mortar.dagger1support.ObjectGraphService;

public class AutoLaunchNotificationView extends RelativeLayout {

    @BindView(R.id.title)
    TypefaceTextView mTitle;

    @BindView(R.id.button_positive)
    TypefaceTextView mPositiveButton;

    @BindView(R.id.message)
    TypefaceTextView mMessage;

    @BindView(R.id.button_negative)
    TypefaceTextView mNegativeButton;

    @BindView(R.id.container)
    View mContainer;

    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;

    @Inject
    AnalyticsManager analyticsManager;

    @Inject
    StatusBarNotificationManager statusBarNotificationManager;

    @Inject
    OverlayServiceFacade overlayServiceFacade;

    @Inject
    GoogleDrivingDetectionManager drivingDetectionManager;

    @Inject
    DrivemodeConfig drivemodeConfig;

    private Unbinder unbinder;

    private AutofitHelper mMessageAutofit;

    private AutofitHelper mTitleAutofit;

    /**
     * Decides the texts, whether the countdown runs and which broadcast is sent; null until
     * showNotification is called.
     */
    private StartOrigin startOrigin;

    /**
     * Both click handlers check this for null, so any click before showNotification does nothing.
     */
    private Runnable completionCallback;

    private String deviceName;

    /**
     * Sent only in the Bluetooth broadcasts, as the "from_device" extra next to the device name.
     */
    private DrivemodeBluetoothDevice bluetoothDevice;

    public AutoLaunchNotificationView(Context context) {
        this(context, null);
    }

    public AutoLaunchNotificationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Injection must come before inflation, and inflation before binding, because ButterKnife
     * looks the ids up among the inflated children; in edit mode there is no graph, so the
     * injected fields stay null.
     */
    public AutoLaunchNotificationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (!isInEditMode()) {
            ObjectGraphService.inject(getContext(), this);
        }
        inflate(getContext(), R.layout.view_auto_launch_notification, this);
        // Kept so that onDetachedFromWindow can clear the bindings.
        unbinder = ButterKnife.bind(this, this);
    }

    /**
     * Must be called before the user can act on the card; it overwrites any state left by an
     * earlier call.
     */
    public void showNotification(StartOrigin startOrigin, String deviceName, DrivemodeBluetoothDevice bluetoothDevice, Runnable completionCallback) {
        this.startOrigin = startOrigin;
        this.completionCallback = completionCallback;
        this.deviceName = deviceName;
        this.bluetoothDevice = bluetoothDevice;
        // A null origin makes this switch throw a NullPointerException; an origin with no case
        // here leaves the texts as they were before.
        switch (startOrigin) {
            case FROM_DRIVING_DETECTION:
                mTitle.setText(R.string.notification_acknowledge_driving_detection_auto_launch_title);
                mMessage.setText(R.string.notification_acknowledge_driving_detection_auto_launch_content);
                mPositiveButton.setText(R.string.notification_acknowledge_driving_detection_auto_launch_yes);
                mNegativeButton.setText(R.string.notification_acknowledge_driving_detection_auto_launch_no);
                break;
            case FROM_NAV_APP:
                mTitle.setText(R.string.notification_acknowledge_navigation_detection_auto_launch_title_2);
                mMessage.setText(R.string.notification_acknowledge_navigation_detection_auto_launch_content);
                mPositiveButton.setText(R.string.notification_acknowledge_navigation_detection_auto_launch_yes_1);
                mNegativeButton.setText(R.string.notification_acknowledge_navigation_detection_auto_launch_no_1);
                break;
            case FROM_BLUETOOTH:
                mTitle.setText(R.string.notification_prompt_bluetooth_auto_launch_title);
                // the device name is escaped since the formatted text is parsed as HTML
                mMessage.setText(Html.fromHtml(Phrase.from(getContext(), R.string.notification_prompt_bluetooth_auto_launch_content)
                        .put("device_name", TextUtils.htmlEncode(deviceName))
                        .format()
                        .toString()));
                mPositiveButton.setText(R.string.notification_prompt_bluetooth_auto_launch_positive_action_button);
                mNegativeButton.setText(R.string.notification_prompt_bluetooth_auto_launch_negative_action_button);
                break;
        }

        // The countdown is skipped for Bluetooth, and for driving detection until a launch has
        // been acknowledged; navigation always counts down, and so does driving detection once
        // acknowledged.
        if ((startOrigin == StartOrigin.FROM_BLUETOOTH) || (startOrigin == StartOrigin.FROM_DRIVING_DETECTION && !drivingDetectionManager.hasAcknowledgedLaunch())) {
            mProgressBar.setVisibility(View.GONE);
        } else {
            mProgressBar.setVisibility(View.VISIBLE);
            // Animates from 0 to the bar's maximum in a straight line over 5000 ms; with a maximum
            // of 100 the bar gains about 20 per second.
            ValueAnimator animator = ValueAnimator.ofInt(0, mProgressBar.getMax())
                    .setDuration(TimeUnit.SECONDS.toMillis(5));
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(animation -> {
                Integer value = (Integer) animation.getAnimatedValue();
                // The animator keeps running after a detach, and unbinding sets mProgressBar to
                // null, so this check turns later frames into no-ops.
                if (mProgressBar != null) {
                    mProgressBar.setProgress(value);

                    // Only the frame that reaches the maximum accepts the start: it runs the
                    // callback, logs the origin and sends the acknowledge broadcast. Bluetooth
                    // never gets here because its bar stays hidden.
                    if (value == mProgressBar.getMax() && this.completionCallback != null) {
                        this.completionCallback.run();
                        analyticsManager.logStartOrigin(this.startOrigin);
                        switch (startOrigin) {
                            case FROM_DRIVING_DETECTION:
                                getContext().sendBroadcast(new Intent(getContext(), NotificationActionsReceiver.class)
                                        .setAction("com.dravero.android.action.ACKNOWLEDGE_DRIVING_DETECTION_LAUNCH")
                                        .setPackage(getContext().getPackageName()));
                                break;
                            case FROM_NAV_APP:
                                getContext().sendBroadcast(new Intent(getContext(), NotificationActionsReceiver.class)
                                        .setAction("com.dravero.android.action.ACKNOWLEDGE_NAVIGATION_DETECTION_LAUNCH")
                                        .setPackage(getContext().getPackageName()));
                                break;
                        }
                    }
                }
            });
            animator.start();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The constructor's binding stays in place for the first attach; unbinder is null only
        // after a detach, so a re-attach binds the views again.
        if (unbinder == null) {
            unbinder = ButterKnife.bind(this, this);
        }
        // Autofit is set up once, on the first attach, so the title and message text can shrink to
        // fit (rebinding returns the same views); the container replays its entrance animation on
        // every attach.
        if (mMessageAutofit == null) {
            mMessageAutofit = AutofitHelper.create(mMessage);
            mTitleAutofit = AutofitHelper.create(mTitle);
        }
        mContainer.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.auto_launch_notification_in));
    }

    @Override
    protected void onDetachedFromWindow() {
        // After this the bound fields are null and the click listeners are removed until the next
        // attach binds them again.
        unbinder.unbind();
        // Set to null so the next attach binds again; calling unbind a second time on the same
        // binding would throw IllegalStateException.
        unbinder = null;
        super.onDetachedFromWindow();
    }

    /**
     * Sends the accept broadcast that matches the origin, then runs the callback; the Bluetooth
     * broadcast also carries the device name and device.
     */
    @OnClick
    public void onPositiveClick() {
        if (completionCallback != null) {
            switch (startOrigin) {
                case FROM_DRIVING_DETECTION:
                    getContext().sendBroadcast(new Intent(getContext(), NotificationActionsReceiver.class)
                            .setAction("com.dravero.android.action.ACKNOWLEDGE_DRIVING_DETECTION_LAUNCH")
                            .setPackage(getContext().getPackageName()));
                    break;
                case FROM_NAV_APP:
                    getContext().sendBroadcast(new Intent(getContext(), NotificationActionsReceiver.class)
                            .setAction("com.dravero.android.action.ACKNOWLEDGE_NAVIGATION_DETECTION_LAUNCH")
                            .setPackage(getContext().getPackageName()));
                    break;
                case FROM_BLUETOOTH:
                    getContext().sendBroadcast(new Intent(getContext(), NotificationActionsReceiver.class)
                            .setAction("com.dravero.android.action.BLUETOOTH_AUTO_LAUNCH_ADD")
                            .setPackage(getContext().getPackageName())
                            .putExtra("device_name", deviceName)
                            .putExtra("from_device", bluetoothDevice));
                    break;
                default:
                    // Any other origin returns without sending a broadcast or running the
                    // callback.
                    return;
            }
            // Runs only after the broadcast has been sent.
            completionCallback.run();
        }
    }

    @Optional
    @OnClick
    public void onNegativeClick() {
        // Auto launch is paused before the reject broadcast goes out. Unlike the positive path
        // there is no default case, so an unlisted origin still runs the callback and stops the
        // overlay.
        if (completionCallback != null) {
            drivemodeConfig.getLaunchingAndExitConfig().disableAutoLaunchTemporarily();
            switch (startOrigin) {
                case FROM_DRIVING_DETECTION:
                    getContext().sendBroadcast(new Intent(getContext(), NotificationActionsReceiver.class)
                            .setAction("com.dravero.android.action.REJECT_DRIVING_DETECTION_LAUNCH")
                            .setPackage(getContext().getPackageName()));
                    break;
                case FROM_NAV_APP:
                    getContext().sendBroadcast(new Intent(getContext(), NotificationActionsReceiver.class)
                            .setAction("com.dravero.android.action.REJECT_NAVIGATION_DETECTION_LAUNCH")
                            .setPackage(getContext().getPackageName()));
                    break;
                case FROM_BLUETOOTH:
                    getContext().sendBroadcast(new Intent(getContext(), NotificationActionsReceiver.class)
                            .setAction("com.dravero.android.action.BLUETOOTH_AUTO_LAUNCH_EXCLUDE")
                            .setPackage(getContext().getPackageName())
                            .putExtra("device_name", deviceName)
                            .putExtra("from_device", bluetoothDevice));
                    break;
            }
            completionCallback.run();
            // Stops the overlay with a stop origin tied to this card, after the callback has run.
            overlayServiceFacade.stopFrom(StopOrigin.FROM_AUTOLAUNCH_NOTIFICATION);
        }

    }
}
