/*
 * Shows a vehicle alert, handed in through setAlert, as a colored message with an icon, and speaks
 * it through the presenter. The constructors inject the presenter; onAttachedToWindow binds the
 * views and attaches the presenter, and onDetachedFromWindow undoes both. For low fuel, nearby gas
 * stations fill a list whose selection is spoken and whose click starts navigation. For the other
 * handled types, the dealer and service buttons dial numbers taken from the alert. Back, Escape,
 * the close button and handleBack all route to dismissAlert, which clears the alert and asks the
 * presenter to hide.
 */
package com.velvivia.drivemode.overlay2.framework.ui.view.notification;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;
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
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.api.model.AlertsManager;
import com.velvivia.drivemode.location.entity.Destination;
import com.velvivia.drivemode.location.provider.destinations.Source;
import com.velvivia.drivemode.overlay2.framework.ui.adapter.AlertDestinationsAdapter;
import com.velvivia.drivemode.overlay2.framework.ui.screen.notification.AlertNotificationScreen;
import com.dravero.presenters.flow.view.HandlesBack;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import mortar.dagger1support.ObjectGraphService;

public class AlertNotificationView extends RelativeLayout implements HandlesBack {

    /**
     * Stored by setAlert and read by showAlert and both call handlers; dismissAlert sets it back
     * to null.
     */
    private AlertsManager.AlertData alert;
    /**
     * Backs the gas-station adapter; the list positions passed to the item click and item
     * selection callbacks index straight into it, so it must match the adapter's contents.
     */
    private List<Destination> destinations;

    @BindView(R.id.call_dealer)
    View mCallDealer;

    @BindView(R.id.alert_gas_actions)
    ViewGroup mAlertGasActions;

    @BindView(R.id.alert_content)
    View mAlertContent;

    @BindView(R.id.alert_call_actions)
    ViewGroup mAlertCallActions;

    @BindView(R.id.alert_icon)
    ImageView mAlertIcon;

    @BindView(R.id.gas_destinations)
    ListView mGasDestinations;

    @BindView(R.id.call_service)
    View mCallService;

    @BindView(R.id.message)
    TextView mMessage;

    @Inject
    AlertNotificationScreen.Presenter presenter;

    private Unbinder unbinder;

    public AlertNotificationView(Context context) {
        super(context);
        initView(context);
    }

    public AlertNotificationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AlertNotificationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AlertNotificationView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * Maps each station to a Destination tagged Source.SHARE. Latitude and longitude come from the
     * station's location map under the keys "lat" and "lng", cast to Double. An empty array gives
     * an empty list.
     */
    private List<Destination> toDestinations(AlertsManager.NearbyGasStation[] nearbyGasStations) {
        List<Destination> results = new ArrayList<Destination>();
        for (AlertsManager.NearbyGasStation gasStation : nearbyGasStations) {
            results.add(new Destination(gasStation.getName(), gasStation.getAddress(),
                    (Double) gasStation.getLocation().get("lat"), (Double) gasStation.getLocation().get("lng"),
                    Source.SHARE));
        }
        return results;
    }

    /**
     * In edit mode (layout preview) injection is skipped, so presenter stays null there. Views are
     * not bound here; binding waits for onAttachedToWindow.
     */
    private void initView(Context context) {
        if (!isInEditMode()) {
            ObjectGraphService.inject(getContext(), this);
        }
        inflate(context, R.layout.view_alert_notification, this);
    }

    /**
     * When the list view is not bound, nothing changes, including the destinations field.
     * Otherwise every call stores the list and builds a fresh adapter over it.
     */
    private void setGasStationDestinations(List<Destination> destinations) {
        if (mGasDestinations != null) {
            this.destinations = destinations;
            AlertDestinationsAdapter adapter = new AlertDestinationsAdapter(getContext(), destinations);
            mGasDestinations.setAdapter(adapter);
        }
    }

    /**
     * The focus listener fires on both gain and loss of focus; the hasFocus check speaks the
     * button label only on gain.
     */
    @OnFocusChange(R.id.call_dealer)
    public void OnFocusCallDealer() {
        if (mCallDealer.hasFocus()) {
            presenter.speakResource(R.string.alert_action_call_dealer_button);
        }
    }

    @OnFocusChange(R.id.call_service)
    public void OnFocusCallService() {
        if (mCallService.hasFocus()) {
            presenter.speakResource(R.string.alert_action_call_service_button);
        }
    }

    /**
     * Speaks the name of the destination at the selected position as selection moves through the
     * list.
     */
    @OnItemSelected(value = R.id.gas_destinations, callback = OnItemSelected.Callback.ITEM_SELECTED)
    public void OnFocusNavigateToGas(int position) {
        presenter.speak(destinations.get(position).getName());
    }

    /**
     * Always consumes back by dismissing the alert.
     */
    @Override
    public boolean handleBack() {
        dismissAlert();
        return true;
    }

    /**
     * Must run on the main thread, and with no alert set it dismisses instead of rendering. Each
     * call first resets to the call buttons, and only the low-fuel case swaps in the gas list.
     * Types not matched by the switch leave the text and colors from the previous call in place.
     */
    public void showAlert() {
        ThreadUtils.assertMainThread();
        if (alert == null) {
            dismissAlert();
            return;
        }
        mAlertCallActions.setVisibility(VISIBLE);
        mAlertGasActions.setVisibility(GONE);
        switch (alert.getType()) {
            case WARNING_CHARGING_SYSTEM:
                mMessage.setText(R.string.alert_battery_low_dialog_content);
                mMessage.setTextColor(ContextCompat.getColor(
                        getContext(), R.color.color_alert_low_battery));
                mAlertContent.setBackgroundResource(
                        R.drawable.background_alert_low_battery_8corner);
                mAlertIcon.setBackgroundResource(
                        R.drawable.ic_alert_battery_low);
                mCallDealer.setBackgroundResource(
                        R.drawable.background_alert_low_battery_rect);
                mCallService.setBackgroundResource(
                        R.drawable.background_alert_low_battery_rect);
                presenter.speakResource(R.string.alert_battery_low_dialog_content);
                break;
            case WARNING_LOW_FUEL:
                mMessage.setText(R.string.alert_low_fuel_dialog_content);
                mMessage.setTextColor(ContextCompat.getColor(
                        getContext(), R.color.color_alert_low_fuel));
                mAlertContent.setBackgroundResource(
                        R.drawable.background_alert_low_fuel_8corner);
                mAlertIcon.setBackgroundResource(R.drawable.ic_alert_fuel_low);
                // Low fuel replaces the dealer and service buttons with the gas-station list,
                // which is why it does not recolor them.
                mAlertCallActions.setVisibility(GONE);
                mAlertGasActions.setVisibility(VISIBLE);
                // The list is filled before selecting item 0 and requesting focus, so key input
                // lands on the first station.
                setGasStationDestinations(toDestinations(alert.getNearbyGasStations()));
                presenter.speakResource(R.string.alert_low_fuel_dialog_content);
                mGasDestinations.setSelection(0);
                mGasDestinations.requestFocus();
                break;
            case WARNING_LOW_OIL_PRESSURE:
                mMessage.setText(R.string.alert_low_oil_pressure_dialog_content);
                mMessage.setTextColor(ContextCompat.getColor(
                        getContext(), R.color.color_alert_low_oil_pressure));
                mAlertContent.setBackgroundResource(
                        R.drawable.background_alert_low_oil_pressure_8corner);
                mAlertIcon.setBackgroundResource(R.drawable.ic_alert_oil_low);
                mCallDealer.setBackgroundResource(
                        R.drawable.background_alert_low_oil_pressure_rect);
                mCallService.setBackgroundResource(
                        R.drawable.background_alert_low_oil_pressure_rect);
                presenter.speakResource(R.string.alert_low_oil_pressure_dialog_content);
                break;
            case WARNING_LOW_TIRE_PRESSURE:
                mMessage.setText(R.string.alert_low_tire_pressure_dialog_content);
                mMessage.setTextColor(ContextCompat.getColor(
                        getContext(), R.color.color_alert_low_tire_pressure));
                mAlertContent.setBackgroundResource(
                        R.drawable.background_alert_low_tire_pressure_8corner);
                mAlertIcon.setBackgroundResource(R.drawable.ic_alert_tirepressure_low);
                mCallDealer.setBackgroundResource(
                        R.drawable.background_alert_low_tire_pressure_rect);
                mCallService.setBackgroundResource(
                        R.drawable.background_alert_low_tire_pressure_rect);
                presenter.speakResource(R.string.alert_low_tire_pressure_dialog_content);
                break;
        }
    }

    /**
     * Main thread only. The alert is cleared before hide, so later clicks read no stale alert
     * data.
     */
    public void dismissAlert() {
        ThreadUtils.assertMainThread();
        this.alert = null;
        presenter.hide();
    }

    /**
     * Only the ACTION_UP half of Back or Escape is consumed. The ACTION_DOWN event and every other
     * key still go to super, so children keep getting them.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        switch (event.getAction()) {
            case KeyEvent.ACTION_UP: {
                switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_BACK:
                    case KeyEvent.KEYCODE_ESCAPE:
                        dismissAlert();
                        return true;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Views are bound before takeView, so anything the presenter does with the view finds its
     * fields set.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        unbinder = ButterKnife.bind(this, this);
        presenter.takeView(this);
    }

    /**
     * Dials the servicing dealer number carried by the current alert.
     */
    @OnClick(R.id.call_dealer)
    public void onClickCallDealer() {
        presenter.callNumber(alert.getServicingDealerNumber());
    }

    @OnClick(R.id.call_service)
    public void onClickCallService() {
        // Dials the road service number carried by the current alert.
        presenter.callNumber(alert.getRoadServiceNumber());
    }

    @OnClick(R.id.alert_close)
    public void onClickClose() {
        dismissAlert();
    }

    /**
     * presenter is null in edit mode because initView skips injection there.
     */
    @OnItemClick(R.id.gas_destinations)
    public void onClickGasDestination(int position) {
        if (presenter != null) {
            Destination destination = destinations.get(position);
            presenter.startNavigation(destination);
        }
    }

    /**
     * The presenter is dropped before unbinding, and unbinding sets the bound fields back to null.
     */
    @Override
    protected void onDetachedFromWindow() {
        presenter.dropView(this);
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDetachedFromWindow();
    }

    /**
     * Only stores the alert; showAlert must be called to render it.
     */
    public void setAlert(AlertsManager.AlertData alert) {
        this.alert = alert;
    }
}
