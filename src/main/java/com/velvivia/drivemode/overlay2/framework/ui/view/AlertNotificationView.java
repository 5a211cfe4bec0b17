/*
 * Displays one AlertsManager.AlertData as a card with a message, an icon and either call buttons
 * or a list of nearby gas stations, and forwards taps, focus changes and back presses to
 * NotificationScreen.AlertNotificationPresenter. Construction injects the presenter and inflates
 * the layout. Attaching binds the child views and hands the view to the presenter, and detaching
 * reverses both. Callers store data with setAlert, then call showAlert on the main thread; dismiss
 * clears the data and asks the presenter to close the alert.
 */
package com.velvivia.drivemode.overlay2.framework.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnItemClick;
import butterknife.OnItemSelected;
import butterknife.Unbinder;

import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.api.model.AlertsManager;
import com.velvivia.drivemode.commons.presentor.dagger1.ObjectGraphService;
import com.velvivia.drivemode.commons.presentor.flow.view.HandlesBack;
import com.velvivia.drivemode.location.entity.Destination;
import com.velvivia.drivemode.location.provider.destinations.Source;
import com.velvivia.drivemode.overlay2.framework.ui.adapter.AlertDestinationsAdapter;
import com.velvivia.drivemode.overlay2.framework.ui.screen.NotificationScreen;
import com.dravero.android.R;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class AlertNotificationView extends RelativeLayout implements HandlesBack {
    @BindView(R.id.alert_call_actions)
    ViewGroup mAlertCallActions;
    @BindView(R.id.alert_content)
    View mAlertContent;
    @BindView(R.id.alert_gas_actions)
    ViewGroup mAlertGasActions;
    @BindView(R.id.alert_icon)
    ImageView mAlertIcon;
    @BindView(R.id.call_dealer)
    View mCallDealer;
    @BindView(R.id.call_service)
    View mCallService;
    @BindView(R.id.gas_destinations)
    ListView mGasDestinations;
    @BindView(R.id.message)
    TextView mMessage;
    /**
     * Set by setAlert and cleared by dismiss; showAlert and both call buttons read it.
     */
    private AlertsManager.AlertData mAlertData;
    /**
     * The gas stations on screen in adapter order, so a list position indexes the same station for
     * speaking and for navigation.
     */
    private List<Destination> mDestinations;
    private AlertDestinationsAdapter mDestinationsAdapter;
    @Inject
    NotificationScreen.AlertNotificationPresenter mPresenter;
    /**
     * Created in onAttachedToWindow and used in onDetachedFromWindow; null if the view detaches
     * without ever attaching.
     */
    private Unbinder mUnbinder;

    public AlertNotificationView(Context context) {
        super(context);
        init(context);
    }

    public AlertNotificationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AlertNotificationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(21)
    public AlertNotificationView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        if (!isInEditMode()) {
            // In edit mode, as in a layout preview, injection is skipped and mPresenter stays
            // null.
            ObjectGraphService.inject(getContext(), this);
        }
        // Inflating into this adds the layout's views as children; they are not bound to fields
        // until onAttachedToWindow.
        inflate(context, R.layout.view_alert_notification, this);
    }

    @Override // android.widget.RelativeLayout, android.view.ViewGroup, android.view.View
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Fields are bound before takeView, so they are already set when the presenter receives
        // the view.
        this.mUnbinder = ButterKnife.bind(this, this);
        this.mPresenter.takeView(this);
    }

    @Override // android.widget.RelativeLayout, android.view.ViewGroup, android.view.View
    protected void onDetachedFromWindow() {
        // The presenter lets go of the view before the fields are unbound, the reverse of the
        // attach order.
        this.mPresenter.dropView(this);
        if (this.mUnbinder != null) {
            this.mUnbinder.unbind();
        }
        super.onDetachedFromWindow();
    }

    @Override // com.velvivia.drivemode.commons.presentor.flow.view.HandlesBack
    public boolean handleBack() {
        // Back always dismisses and reports the event as handled.
        dismiss();
        return true;
    }

    @Override // android.view.ViewGroup, android.view.View
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key release acts, so one press of Back or Escape dismisses once; key-down and all
        // other keys fall through to super.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK:
                case KeyEvent.KEYCODE_ESCAPE:
                    dismiss();
                    return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @OnFocusChange
    public void OnFocusCallDealer() {
        // The button's own focus is checked; the listener also fires on focus loss, and then
        // nothing is spoken.
        if (this.mCallDealer.hasFocus()) {
            this.mPresenter.speakResource(R.string.alert_action_call_dealer_button);
        }
    }

    @OnFocusChange
    public void OnFocusCallService() {
        if (this.mCallService.hasFocus()) {
            this.mPresenter.speakResource(R.string.alert_action_call_service_button);
        }
    }

    @OnItemSelected
    public void OnFocusNavigateToGas(int position) {
        // The position indexes mDestinations, which setGasStationDestinations fills from the same
        // list the adapter shows.
        this.mPresenter.speakText(this.mDestinations.get(position).getName());
    }

    @OnClick
    public void onClickClose() {
        dismiss();
    }

    @OnClick
    public void onClickCallDealer() {
        this.mPresenter.callNumber(this.mAlertData.getDealerNumber());
    }

    @OnClick
    public void onClickCallService() {
        this.mPresenter.callNumber(this.mAlertData.getServiceNumber());
    }

    @OnItemClick
    public void onClickGasDestination(int position) {
        // mPresenter is null only when injection was skipped in edit mode.
        if (this.mPresenter != null) {
            Destination destination = this.mDestinations.get(position);
            this.mPresenter.navigateTo(destination);
        }
    }

    public void showAlert() {
        // Must run on the main thread, because it changes views and their visibility.
        ThreadUtils.checkMainThread();
        if (this.mAlertData == null) {
            dismiss();
            return;
        }
        // The default layout shows the call actions and hides the gas list; the low-fuel case
        // swaps them.
        this.mAlertCallActions.setVisibility(View.VISIBLE);
        this.mAlertGasActions.setVisibility(View.GONE);
        // Each known type sets the message, its color, the card background and the icon, then
        // speaks the message. Any other type keeps only the default visibility set above, with no
        // text change and nothing spoken.
        switch (this.mAlertData.getType()) {
            case WARNING_LOW_FUEL:
                this.mMessage.setText(R.string.alert_low_fuel_dialog_content);
                this.mMessage.setTextColor(getResources().getColor(R.color.color_alert_low_fuel));
                this.mAlertContent.setBackgroundResource(R.drawable.background_alert_low_fuel_8corner);
                this.mAlertIcon.setBackgroundResource(R.drawable.ic_alert_fuel_low);
                this.mAlertCallActions.setVisibility(View.GONE);
                this.mAlertGasActions.setVisibility(View.VISIBLE);
                // Stations become Destinations before the list is filled, so the name spoken and
                // the navigation target come from the same objects.
                setGasStationDestinations(toDestinations(this.mAlertData.getGasStations()));
                this.mPresenter.speakResource(R.string.alert_low_fuel_dialog_content);
                // Starting at row 0 and moving focus to the list sends key input to the stations,
                // since the call buttons are hidden in this case.
                this.mGasDestinations.setSelection(0);
                this.mGasDestinations.requestFocus();
                return;
            case WARNING_LOW_OIL_PRESSURE:
                this.mMessage.setText(R.string.alert_low_oil_pressure_dialog_content);
                this.mMessage.setTextColor(getResources().getColor(R.color.color_alert_low_oil_pressure));
                this.mAlertContent.setBackgroundResource(R.drawable.background_alert_low_oil_pressure_8corner);
                this.mAlertIcon.setBackgroundResource(R.drawable.ic_alert_oil_low);
                // The call buttons are restyled to match the alert's color; the low-fuel case
                // leaves them hidden and unstyled.
                this.mCallDealer.setBackgroundResource(R.drawable.background_alert_low_oil_pressure_rect);
                this.mCallService.setBackgroundResource(R.drawable.background_alert_low_oil_pressure_rect);
                this.mPresenter.speakResource(R.string.alert_low_oil_pressure_dialog_content);
                return;
            case WARNING_LOW_TIRE_PRESSURE:
                this.mMessage.setText(R.string.alert_low_tire_pressure_dialog_content);
                this.mMessage.setTextColor(getResources().getColor(R.color.color_alert_low_tire_pressure));
                this.mAlertContent.setBackgroundResource(R.drawable.background_alert_low_tire_pressure_8corner);
                this.mAlertIcon.setBackgroundResource(R.drawable.ic_alert_tirepressure_low);
                this.mCallDealer.setBackgroundResource(R.drawable.background_alert_low_tire_pressure_rect);
                this.mCallService.setBackgroundResource(R.drawable.background_alert_low_tire_pressure_rect);
                this.mPresenter.speakResource(R.string.alert_low_tire_pressure_dialog_content);
                return;
            case WARNING_CHARGING_SYSTEM:
                this.mMessage.setText(R.string.alert_battery_low_dialog_content);
                this.mMessage.setTextColor(getResources().getColor(R.color.color_alert_low_battery));
                this.mAlertContent.setBackgroundResource(R.drawable.background_alert_low_battery_8corner);
                this.mAlertIcon.setBackgroundResource(R.drawable.ic_alert_battery_low);
                this.mCallDealer.setBackgroundResource(R.drawable.background_alert_low_battery_rect);
                this.mCallService.setBackgroundResource(R.drawable.background_alert_low_battery_rect);
                this.mPresenter.speakResource(R.string.alert_battery_low_dialog_content);
                return;
            default:
                return;
        }
    }

    public void setAlert(AlertsManager.AlertData alertData) {
        this.mAlertData = alertData;
    }

    private List<Destination> toDestinations(AlertsManager.NearbyGasStation[] stations) {
        List<Destination> destinations = new ArrayList<>();
        for (AlertsManager.NearbyGasStation station : stations) {
            // Each station's location map is read under the keys lat and lng. Every station gets
            // Source.SHARE, and input order is kept so list rows line up with stations; an empty
            // array gives an empty list.
            destinations.add(new Destination(station.getName(), station.getAddress(), (Double) station.getLocation().get("lat"), (Double) station.getLocation().get("lng"), Source.SHARE));
        }
        return destinations;
    }

    private void setGasStationDestinations(List<Destination> destinations) {
        // Without a bound list view nothing is stored, and mDestinations keeps its earlier value.
        if (this.mGasDestinations != null) {
            this.mDestinations = destinations;
            this.mDestinationsAdapter = new AlertDestinationsAdapter(getContext(), destinations);
            // A new adapter is built for each alert instead of updating the old one.
            this.mGasDestinations.setAdapter(this.mDestinationsAdapter);
        }
    }

    public void dismiss() {
        ThreadUtils.checkMainThread();
        // With the data cleared, a later showAlert without a new setAlert dismisses again at once.
        this.mAlertData = null;
        // The presenter handles removing the alert; this view does not hide itself.
        this.mPresenter.closeAlert();
    }
}
