/*
 * Connects an AlertNotificationView to its inflated child views and input callbacks, and later
 * undoes that. bind builds an InnerUnbinder whose constructor looks up each required view by
 * resource id, stores it into the target's fields, and attaches click, focus and list listeners
 * that call the view's handler methods. The unbinder keeps its own references to the four views
 * that got listeners, because unbind must clear those listeners after it has nulled the target's
 * fields. unbind works once; a second call throws.
 */
package com.velvivia.drivemode.overlay2.framework.ui.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dravero.android.R;

public class AlertNotificationView$$ViewBinder<T extends AlertNotificationView> implements ViewBinder<T> {
    @Override // butterknife.internal.ViewBinder
    public Unbinder bind(Finder finder, T target, Object source) {
        // The returned Unbinder owns the listener registrations; the view keeps it and calls
        // unbind when detached from its window.
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends AlertNotificationView> implements Unbinder {
        /**
         * Kept only so unbind can remove listeners; closeView has no matching field on the target.
         */
        private View callDealerView;
        private View callServiceView;
        private View closeView;
        private View gasDestinationsView;
        protected T target;

        protected InnerUnbinder(final T target, Finder finder, Object source) {
            this.target = target;
            // Each findRequired call throws if source lacks the id, and uses the quoted
            // description in its message, so binding stops at the first view missing from the
            // layout.
            target.mMessage = finder.findRequiredViewAsType(source, R.id.message, "field 'mMessage'", TextView.class);
            target.mAlertContent = finder.findRequiredView(source, R.id.alert_content, "field 'mAlertContent'");
            target.mAlertIcon = finder.findRequiredViewAsType(source, R.id.alert_icon, "field 'mAlertIcon'", ImageView.class);
            target.mAlertCallActions = finder.findRequiredViewAsType(source, R.id.alert_call_actions, "field 'mAlertCallActions'", ViewGroup.class);
            target.mAlertGasActions = finder.findRequiredViewAsType(source, R.id.alert_gas_actions, "field 'mAlertGasActions'", ViewGroup.class);
            View view = finder.findRequiredView(source, R.id.call_dealer, "field 'mCallDealer', method 'onClickCallDealer', and method 'OnFocusCallDealer'");
            target.mCallDealer = view;
            this.callDealerView = view;
            // The debouncing listener collapses rapid repeat clicks into one doClick, so a quick
            // double tap does not place the call twice.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override // butterknife.internal.DebouncingOnClickListener
                public void doClick(View p0) {
                    target.onClickCallDealer();
                }
            });
            // Runs on both gaining and losing focus and ignores the boolean; OnFocusCallDealer
            // checks the button's focus itself.
            view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override // android.view.View.OnFocusChangeListener
                public void onFocusChange(View p0, boolean p1) {
                    target.OnFocusCallDealer();
                }
            });
            View view2 = finder.findRequiredView(source, R.id.call_service, "field 'mCallService', method 'onClickCallService', and method 'OnFocusCallService'");
            target.mCallService = view2;
            this.callServiceView = view2;
            view2.setOnClickListener(new DebouncingOnClickListener() {
                @Override // butterknife.internal.DebouncingOnClickListener
                public void doClick(View p0) {
                    target.onClickCallService();
                }
            });
            view2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override // android.view.View.OnFocusChangeListener
                public void onFocusChange(View p0, boolean p1) {
                    target.OnFocusCallService();
                }
            });
            View view3 = finder.findRequiredView(source, R.id.gas_destinations, "field 'mGasDestinations', method 'onClickGasDestination', and method 'OnFocusNavigateToGas'");
            // castView checks that the found view is a ListView, naming the field in the error if
            // it is not.
            target.mGasDestinations = (ListView) finder.castView(view3, R.id.gas_destinations, "field 'mGasDestinations'");
            this.gasDestinationsView = view3;
            ((AdapterView) view3).setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override // android.widget.AdapterView.OnItemClickListener
                public void onItemClick(AdapterView<?> parent, View view4, int position, long id) {
                    // position is the row in the list's adapter, which the view indexes into its
                    // mDestinations list.
                    target.onClickGasDestination(position);
                }
            });
            ((AdapterView) view3).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override // android.widget.AdapterView.OnItemSelectedListener
                public void onItemSelected(AdapterView<?> parent, View view4, int position, long id) {
                    // Runs when the highlighted row changes, for example through key navigation,
                    // and passes that row so its name can be spoken.
                    target.OnFocusNavigateToGas(position);
                }

                // Clearing the selection needs no action.
                @Override // android.widget.AdapterView.OnItemSelectedListener
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            // The close button has no field on the target; only its click is bound.
            View view4 = finder.findRequiredView(source, R.id.alert_close, "method 'onClickClose'");
            this.closeView = view4;
            view4.setOnClickListener(new DebouncingOnClickListener() {
                @Override // butterknife.internal.DebouncingOnClickListener
                public void doClick(View p0) {
                    target.onClickClose();
                }
            });
        }

        @Override // butterknife.Unbinder
        public void unbind() {
            T target = this.target;
            // target is nulled at the end of unbind, so a second unbind lands here.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            target.mMessage = null;
            target.mAlertContent = null;
            target.mAlertIcon = null;
            target.mAlertCallActions = null;
            target.mAlertGasActions = null;
            target.mCallDealer = null;
            target.mCallService = null;
            target.mGasDestinations = null;
            // Listeners are removed through the retained references, because the target's fields
            // were nulled above.
            this.callDealerView.setOnClickListener(null);
            this.callDealerView.setOnFocusChangeListener(null);
            this.callDealerView = null;
            this.callServiceView.setOnClickListener(null);
            this.callServiceView.setOnFocusChangeListener(null);
            this.callServiceView = null;
            ((AdapterView) this.gasDestinationsView).setOnItemClickListener(null);
            ((AdapterView) this.gasDestinationsView).setOnItemSelectedListener(null);
            this.gasDestinationsView = null;
            this.closeView.setOnClickListener(null);
            this.closeView = null;
            // Releasing the target leaves the unbinder holding no reference to the view.
            this.target = null;
        }
    }
}
