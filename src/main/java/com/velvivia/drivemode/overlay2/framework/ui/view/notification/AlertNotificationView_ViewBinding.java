/*
 * Connects AlertNotificationView's view fields and listener methods to views in the layout given
 * as source. The constructor looks up each required id, assigns the target's fields and installs
 * click, focus and item listeners that call the matching view methods. It keeps the views that
 * carry listeners so unbind can null the target's fields and remove every listener. unbind works
 * once; a second call throws.
 */
package com.velvivia.drivemode.overlay2.framework.ui.view.notification;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvivia.drivemode.R;

public class AlertNotificationView_ViewBinding implements Unbinder {
  private AlertNotificationView target;

  private View callDealerView;
  private View gasDestinationsView;
  private View callServiceView;
  private View closeView;

  public AlertNotificationView_ViewBinding(final AlertNotificationView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, naming the field and methods in the
    // description string.
    view = Utils.findRequiredView(source, R.id.call_dealer, "field 'mCallDealer', method 'onClickCallDealer', and method 'OnFocusCallDealer'");
    target.mCallDealer = view;
    callDealerView = view;
    // ButterKnife's debouncing listener ignores clicks that arrive before its posted re-enable
    // runs, so a quick double tap triggers onClickCallDealer once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCallDealer();
      }
    });
    // The focus flag is not passed on; OnFocusCallDealer checks hasFocus itself.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.OnFocusCallDealer();
      }
    });
    target.mAlertGasActions = Utils.findRequiredViewAsType(source, R.id.alert_gas_actions, "field 'mAlertGasActions'", ViewGroup.class);
    target.mAlertContent = Utils.findRequiredView(source, R.id.alert_content, "field 'mAlertContent'");
    target.mAlertCallActions = Utils.findRequiredViewAsType(source, R.id.alert_call_actions, "field 'mAlertCallActions'", ViewGroup.class);
    target.mAlertIcon = Utils.findRequiredViewAsType(source, R.id.alert_icon, "field 'mAlertIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.gas_destinations, "field 'mGasDestinations', method 'onClickGasDestination', and method 'OnFocusNavigateToGas'");
    // castView checks that the view found for gas_destinations is a ListView before it is stored
    // in the field.
    target.mGasDestinations = Utils.castView(view, R.id.gas_destinations, "field 'mGasDestinations'", ListView.class);
    gasDestinationsView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the list position is forwarded, and the view indexes its destinations list with it.
        target.onClickGasDestination(p2);
      }
    });
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
        target.OnFocusNavigateToGas(p2);
      }

      // Losing the selection triggers nothing in the view.
      @Override
      public void onNothingSelected(AdapterView<?> p0) {
      }
    });
    view = Utils.findRequiredView(source, R.id.call_service, "field 'mCallService', method 'onClickCallService', and method 'OnFocusCallService'");
    target.mCallService = view;
    callServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCallService();
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.OnFocusCallService();
      }
    });
    target.mMessage = Utils.findRequiredViewAsType(source, R.id.message, "field 'mMessage'", TextView.class);
    // The close button has no field, so closeView is the only reference kept to remove its
    // listener later.
    view = Utils.findRequiredView(source, R.id.alert_close, "method 'onClickClose'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose();
      }
    });
  }

  @Override
  public void unbind() {
    AlertNotificationView target = this.target;
    // Reaching here with a null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing target first is what makes a repeated unbind detectable.
    this.target = null;

    target.mCallDealer = null;
    target.mAlertGasActions = null;
    target.mAlertContent = null;
    target.mAlertCallActions = null;
    target.mAlertIcon = null;
    target.mGasDestinations = null;
    target.mCallService = null;
    target.mMessage = null;

    // Listeners are removed so the views can no longer call into the target after unbinding.
    callDealerView.setOnClickListener(null);
    callDealerView.setOnFocusChangeListener(null);
    callDealerView = null;
    ((AdapterView<?>) gasDestinationsView).setOnItemClickListener(null);
    ((AdapterView<?>) gasDestinationsView).setOnItemSelectedListener(null);
    gasDestinationsView = null;
    callServiceView.setOnClickListener(null);
    callServiceView.setOnFocusChangeListener(null);
    callServiceView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
