/*
 * A Flow path for the in-app store. PaymentManager owns all purchase state: the view asks the
 * presenter, item by item, for the icon, the owned mark and the on/off state, and the presenter
 * forwards each question to the manager. onLoad binds the device popup and then adds two
 * subscriptions; dropView undoes this in reverse order. A purchase either opens the popup, for
 * possibly free items, or starts the store flow. The store flow's result returns through
 * onActivityResult under a private request code.
 */
package com.velvivia.drivemode.pref.ui.screen;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;

import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.payment.entity.SkuDetail;
import com.velvivia.drivemode.payment.model.PaymentManager;
import com.velvivia.drivemode.pref.ui.view.PaymentView;
import com.dravero.presenters.mortar.android.ActivityLifecycleViewPresenter;
import com.dravero.presenters.mortar.screen.Screen;

import flow.Flow;
import flow.path.Path;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import mortar.PopupPresenter;

import timber.log.Timber;

/**
 * The premium store: the store's items plus the app's own free items, each with its price or, once
 * owned, its paid mark or on/off switch.
 */
public class PaymentScreen extends Path implements Screen {

    @Override
    public int getLayoutId() {
        return R.layout.screen_payment;
    }

    @Override
    public Class<?> getModuleClass() {
        return Module.class;
    }

    /**
     * complete = false lets the view's dependencies come from the enclosing graph.
     */
    @dagger.Module(injects = PaymentView.class, complete = false)
    public class Module {
    }

    public static class Presenter extends ActivityLifecycleViewPresenter<PaymentView> {

        /**
         * Only a tag matching launch and result: onActivityResult forwards only results carrying
         * it, so both uses must share this constant.
         */
        private static final int PURCHASE_REQUEST_CODE = 10001;

        private final Activity activity;
        private final PaymentManager paymentManager;
        private final AnalyticsManager analyticsManager;
        /**
         * Cleared in dropView so a reloaded view can subscribe again on the same presenter.
         */
        private final CompositeDisposable disposables = new CompositeDisposable();
        /**
         * Its item field carries the chosen item from purchase to onPopupResult. There is one such
         * field, so only one pending choice is held at a time.
         */
        private final VinliPopupPresenter vinliPopupPresenter = new VinliPopupPresenter();

        @Inject
        public Presenter(Activity activity, PaymentManager paymentManager, AnalyticsManager analyticsManager) {
            this.activity = activity;
            this.paymentManager = paymentManager;
            this.analyticsManager = analyticsManager;
        }

        /**
         * The app's own items show at once; the store's items are put before them when the store
         * answers. Owned purchases refresh the paid marks.
         */
        @Override
        protected void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);
            analyticsManager.trackShopOpened("settings");
            getView().setSkuDetails(getOwnSkuDetails());
            // The popup is bound before any subscription, so a purchase made as soon as the list
            // appears can already show it.
            vinliPopupPresenter.takeView(getView().getVinliStartPopup());
            disposables.add(paymentManager.observeSkuDetails()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(storeSkuDetails -> {
                        if (hasView()) {
                            // The emitted list is copied before appending. With 3 store items and
                            // 2 own items, the view gets 5 rows, and the own items sit at
                            // positions 3 and 4.
                            List<SkuDetail> skuDetails = new ArrayList<>(storeSkuDetails);
                            // getOwnSkuDetails builds new SkuDetail objects on every emission.
                            skuDetails.addAll(getOwnSkuDetails());
                            getView().setSkuDetails(skuDetails);
                        }
                    }, throwable -> {
                        // After an error the subscription ends, so the list keeps whatever it was
                        // last set to, at least the own items shown at load.
                        Timber.e(throwable, "failed to load the store's items");
                        analyticsManager.trackShopLoadError();
                    }));
            disposables.add(paymentManager.observeOwnedPurchases()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(purchases -> {
                        if (hasView()) {
                            // Only redraws the rows; the set of items is not replaced.
                            getView().refreshList();
                        }
                    }, throwable -> Timber.e(throwable, "failed to load the owned items")));
        }

        @Override
        public void dropView(PaymentView view) {
            disposables.clear();
            // Unbinds the same popup instance taken in onLoad, read from the view again.
            vinliPopupPresenter.dropView(view.getVinliStartPopup());
            super.dropView(view);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Results under any other request code are ignored here.
            if (requestCode == PURCHASE_REQUEST_CODE) {
                paymentManager.onActivityResult(resultCode, data);
            }
        }

        private List<SkuDetail> getOwnSkuDetails() {
            List<SkuDetail> skuDetails = new ArrayList<>();
            // One entry per OwnSkuDetail constant, in declaration order, each built against the
            // activity.
            for (SkuDetail.OwnSkuDetail ownSkuDetail : SkuDetail.OwnSkuDetail.values()) {
                skuDetails.add(ownSkuDetail.toSkuDetail(activity));
            }
            return skuDetails;
        }

        public Activity getActivity() {
            return activity;
        }

        /**
         * The item's icon as an android.resource URI; null for an item without one.
         */
        public Uri getItemImage(SkuDetail item) {
            // Looks the product id up in PaymentManager's static icon map; an unknown id gives
            // null.
            Integer resId = PaymentManager.skuIconResources.get(item.getProductId());
            if (resId == null) {
                return null;
            }
            return new Uri.Builder()
                    .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
                    .authority(activity.getPackageName())
                    .appendPath(String.valueOf(resId))
                    .build();
        }

        public boolean isPurchased(SkuDetail item) {
            return paymentManager.isSkuEnabled(item);
        }

        /**
         * Whether an owned free item is switched on.
         */
        public boolean isEnabled(SkuDetail item) {
            return paymentManager.isSkuConsumable(item);
        }

        public void setEnabled(SkuDetail item, boolean enabled) {
            paymentManager.setSkuEnabled(item, enabled);
        }

        /**
         * A free item is had by connecting its device; the others go through the store's purchase
         * flow.
         */
        public void purchase(SkuDetail item) {
            ThreadUtils.assertMainThread();
            if (!hasView()) {
                return;
            }
            analyticsManager.trackShopItemClicked();
            if (item.getPossiblyFree()) {
                // Set before show, so the popup's result can be tied to this item.
                vinliPopupPresenter.item = item;
                // Bundle.EMPTY only fills the popup's Parcelable info; it carries no data.
                vinliPopupPresenter.show(Bundle.EMPTY);
            } else {
                paymentManager.launchPurchaseFlow(activity, item, PURCHASE_REQUEST_CODE, "");
            }
        }

        /**
         * Pops this screen; when it is the only one left, the activity is closed.
         */
        public void goBack() {
            ThreadUtils.assertMainThread();
            // hasView guards Flow.get, which needs the view's context.
            if (hasView() && !Flow.get(getView()).goBack()) {
                activity.finish();
            }
        }

        /**
         * A connected device makes its free item owned and switched on.
         */
        class VinliPopupPresenter extends PopupPresenter<Parcelable, Boolean> {

            /**
             * Package-private and left set after a result; the next purchase of a possibly free
             * item overwrites it.
             */
            SkuDetail item;

            @Override
            protected void onPopupResult(Boolean connected) {
                // The null check guards the unboxing of connected, which is null when the popup
                // ends without an answer.
                if (connected != null && connected && item != null) {
                    paymentManager.consumeSku(item);
                    paymentManager.setSkuEnabled(item, true);
                    if (Presenter.this.hasView()) {
                        // Redraws at once so the row shows the item as owned and on.
                        Presenter.this.getView().refreshList();
                    }
                }
            }
        }
    }
}
