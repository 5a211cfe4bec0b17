/*
 * Connects the app to the in-app billing service, queries owned purchases and product listings,
 * launches the buy flow and records unlocked items in Payments. Each subscription to
 * observeOwnedPurchases or observeSkuDetails parks its emitter in a SparseArray keyed by a request
 * ID and binds the service if needed. The connection callback then runs the pending queries on an
 * I/O worker and pushes results to the parked emitters. Disposing a subscription removes its
 * emitter and unbinds once none remain. The service reference, emitter maps and ownedPurchases
 * change under the instance monitor, and results are delivered after it is released.
 */
package com.velvivia.drivemode.payment.model;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.SparseArray;

import com.android.vending.billing.IInAppBillingService;
import com.velvivia.android.commons.rx.RxActions;
import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.activation.model.Experiments;
import com.velvivia.drivemode.activation.model.Payments;
import com.velvivia.drivemode.payment.entity.Purchase;
import com.velvivia.drivemode.payment.entity.SkuDetail;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONException;

import timber.log.Timber;

@Singleton
public class PaymentManager {

    /**
     * Besides mapping icons, the key set of this map is the list of product IDs sent in each
     * product-details query.
     */
    public static final Map<String, Integer> skuIconResources;
    /**
     * Translates a product ID to the Payments item it unlocks. The regular and discounted
     * signature products both map to NO_SIGNATURE. An ID missing from the map yields null.
     */
    private static final Map<String, Payments.Item> skuItems;
    /**
     * Filled in the constructor rather than the static block because it depends on the experiment
     * config. A product absent from this map is offered in every country.
     */
    private static Map<String, List<String>> countryRestrictions;

    static {

        final Map<String, Integer> initialSkuIconResources = new HashMap<>();
        initialSkuIconResources.put("com.dravero.payment.no_signature", R.drawable.ic_payment_remove_signature);
        initialSkuIconResources.put("com.dravero.payment.no_signature_discount", R.drawable.ic_payment_remove_signature);
        initialSkuIconResources.put("com.dravero.payment.kkp_controller", R.drawable.ic_payment_kkp);
        initialSkuIconResources.put("com.dravero.payment.connect_vinli", R.drawable.ic_payment_vinli);
        skuIconResources = Collections.unmodifiableMap(initialSkuIconResources);

        final Map<String, Payments.Item> initialSkuItems = new HashMap<>();
        initialSkuItems.put("com.dravero.payment.no_signature", Payments.Item.NO_SIGNATURE);
        initialSkuItems.put("com.dravero.payment.no_signature_discount", Payments.Item.NO_SIGNATURE);
        initialSkuItems.put("com.dravero.payment.kkp_controller", Payments.Item.KKP_CONTROLLER);
        initialSkuItems.put("com.dravero.payment.connect_vinli", Payments.Item.CONNECT_VINLI);
        skuItems = Collections.unmodifiableMap(initialSkuItems);
    }

    private final Application application;
    private final Payments payments;
    private final SecurityHelper securityHelper;
    /**
     * Each observe call takes the next value, giving its emitter its own slot in the emitter
     * arrays.
     */
    private final AtomicInteger requestCounter = new AtomicInteger();
    /**
     * Emitters waiting for owned-purchase results, keyed by request ID. While either this array or
     * the listing array is non-empty, the service is kept bound.
     */
    private final SparseArray<ObservableEmitter<? super List<Purchase>>> purchaseEmitters = new SparseArray<>();
    private final SparseArray<ObservableEmitter<? super List<SkuDetail>>> skuDetailEmitters = new SparseArray<>();
    /**
     * Volatile so launchPurchaseFlow can read it on the main thread without taking the lock; the
     * writes to it happen under the lock.
     */
    private volatile IInAppBillingService billingService;
    /**
     * Last full purchase list. It stays null until the first successful query, and
     * onPurchaseCompleted extends it.
     */
    private List<Purchase> ownedPurchases;
    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Binder connection callbacks arrive on the main thread, and the queries refuse to run
            // there, so the work moves to an I/O worker.
            Schedulers.io().createWorker().schedule(() -> {

                List<Purchase> updatedPurchases = null;
                Exception purchaseQueryException = null;

                List<SkuDetail> updatedSkuDetails = null;
                Exception skuDetailQueryException = null;

                List<ObservableEmitter<? super List<Purchase>>> pe;
                List<ObservableEmitter<? super List<SkuDetail>>> se;

                synchronized (PaymentManager.this) {
                    // A repeated connection replaces the earlier one, so the old binding is
                    // released before the new interface is stored.
                    if (billingService != null) {
                        unbindService();
                    }
                    billingService = IInAppBillingService.Stub.asInterface(service);

                    // Snapshots are taken inside the lock so the emitters can be notified after
                    // the lock is released without racing subscriptions being added or removed.
                    pe = toEmitterList(purchaseEmitters);
                    se = toEmitterList(skuDetailEmitters);

                    // If every subscriber left while binding was in progress, the service is
                    // unbound at once and nothing is queried. The snapshots taken just above are
                    // then empty, so the notifications below do nothing.
                    if (!unbindIfIdle()) {
                        // Only the kinds of data someone is waiting for are queried. A failure is
                        // held and later delivered as onError instead of being thrown from the
                        // worker.
                        if (purchaseEmitters.size() != 0) {
                            try {
                                updatedPurchases = queryPurchases("inapp");
                            } catch (Exception e) {
                                purchaseQueryException = e;
                            }
                        }
                        if (skuDetailEmitters.size() != 0) {
                            try {
                                updatedSkuDetails = querySkuDetails("inapp");
                            } catch (Exception e) {
                                skuDetailQueryException = e;
                            }
                        }
                    }
                }
                // Runs outside the lock so subscriber callbacks never execute while the monitor is
                // held.
                notifyEmitters(pe, updatedPurchases, purchaseQueryException);
                notifyEmitters(se, updatedSkuDetails, skuDetailQueryException);
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // After an unexpected disconnect the stale interface is cleared. While any subscriber
            // still waits, binding is requested again.
            Schedulers.io().createWorker().schedule(() -> {
                synchronized (PaymentManager.this) {
                    billingService = null;
                    if (purchaseEmitters.size() != 0 || skuDetailEmitters.size() != 0) {
                        bindBillingService();
                    }
                }
            });
        }
    };

    @Inject
    public PaymentManager(Application application, Payments payments, SecurityHelper securityHelper, DrivemodeConfig config) {
        this.application = application;
        this.payments = payments;
        this.securityHelper = securityHelper;

        // Unless the worldwide experiment is enabled, the kkp_controller product is offered only
        // where the locale country is "JP".
        Map<String, List<String>> initialCountryRestriction = new HashMap<>();
        // Experiments must be initialized from the config before isEnabled is consulted.
        Experiments.init(config.getExperimentConfig());
        if (!Experiments.isEnabled(Experiments.Experiment.PAYMENT_KKP_WORLDWIDE)) {
            initialCountryRestriction.put("com.dravero.payment.kkp_controller", Collections.singletonList("JP"));
        }
        countryRestrictions = Collections.unmodifiableMap(initialCountryRestriction);
    }

    /**
     * A missing RESPONSE_CODE counts as 0, the value the callers treat as success. An Integer is
     * used as is and a Long is narrowed to int. Any other type throws a RuntimeException.
     */
    private int getResponseCodeFromIntent(Intent intent) {
        int responseCode;
        Bundle bundle = intent.getExtras();
        Object responseObject = bundle.get("RESPONSE_CODE");
        if (responseObject == null) {
            Timber.d("Intent with no response code, assuming OK (known issue)");
            responseCode = 0;
        } else if (responseObject instanceof Integer) {
            responseCode = (Integer) responseObject;
        } else if (responseObject instanceof Long) {
            responseCode = (int) (long) ((Long) responseObject);
        } else {
            Timber.e("Unexpected type for intent response code. %s", responseObject.getClass().getName());
            throw new RuntimeException("Unexpected type for intent response code: " + responseObject.getClass().getName());
        }
        return responseCode;
    }

    /**
     * Applies the same rules as getResponseCodeFromIntent to a bundle returned by the service,
     * without logging the missing-code case.
     */
    private int getResponseCodeFromBundle(Bundle bundle) {
        Object responseObject = bundle.get("RESPONSE_CODE");
        int responseCode;
        if (responseObject == null) {
            responseCode = 0;
        } else if (responseObject instanceof Integer) {
            responseCode = (Integer) responseObject;
        } else if (responseObject instanceof Long) {
            responseCode = (int) (long) ((Long) responseObject);
        } else {
            Timber.e("Unexpected type for bundle response code. %s", responseObject.getClass().getName());
            throw new RuntimeException("Unexpected type for bundle response code: " + responseObject.getClass().getName());
        }
        return responseCode;
    }

    /**
     * Copies the SparseArray's values into a list in key order and skips null slots, so the caller
     * can iterate after leaving the lock.
     */
    private <T> List<ObservableEmitter<? super T>> toEmitterList(SparseArray<ObservableEmitter<? super T>> emitters) {
        List<ObservableEmitter<? super T>> l = new ArrayList<>(emitters.size());
        for (int i = 0; i < emitters.size(); ++i) {
            ObservableEmitter<? super T> e = emitters.get(emitters.keyAt(i));
            if (e != null) {
                l.add(e);
            }
        }
        return l;
    }

    /**
     * Delivers either the result or the exception to each emitter, never both. Disposed emitters
     * are skipped, so no event reaches a finished subscriber.
     */
    private <T> void notifyEmitters(List<ObservableEmitter<? super T>> emitters, T result, Exception exception) {
        if (exception == null) {
            for (ObservableEmitter<? super T> e : emitters) {
                if (!e.isDisposed()) {
                    e.onNext(result);
                }
            }
        } else {
            for (ObservableEmitter<? super T> e : emitters) {
                if (!e.isDisposed()) {
                    e.onError(exception);
                }
            }
        }
    }

    /**
     * Adds a just-completed purchase to the owned list, enables the item of each entry in state 0,
     * and pushes the new list to all waiting purchase subscribers. It runs on an I/O worker
     * because a blocking query may be needed first.
     */
    private void onPurchaseCompleted(Purchase purchase) {
        Schedulers.io().createWorker().schedule(() -> {
            List<ObservableEmitter<? super List<Purchase>>> pe;
            List<Purchase> newOwnedPurchases;

            synchronized (PaymentManager.this) {
                // With no list yet, a full query fills ownedPurchases as a side effect, so its
                // return value is not needed. If the query fails, the purchase is only logged and
                // nothing is enabled or emitted.
                if (ownedPurchases == null) {
                    try {
                        queryPurchases("inapp");
                    } catch (Exception e) {
                        Timber.w(e);
                        return;
                    }
                }
                // A new list is built and then swapped in, so lists already handed to subscribers
                // are not changed.
                newOwnedPurchases = new ArrayList<>(ownedPurchases);
                newOwnedPurchases.add(purchase);
                for (Purchase p : newOwnedPurchases) {
                    if (p.getPurchaseState() == 0) {
                        payments.enable(skuItems.get(p.getProductId()));
                    }
                }
                ownedPurchases = newOwnedPurchases;

                pe = toEmitterList(purchaseEmitters);
            }
            notifyEmitters(pe, newOwnedPurchases, null);
        });
    }

    /**
     * Pages through getPurchases until the continuation token comes back null or empty, creating
     * one Purchase per data entry. A non-zero response code or a missing list throws
     * RemoteException. On success, each returned product's item is enabled and ownedPurchases is
     * replaced with a copy of the list. The method needs a bound service and a non-main thread.
     * Example: pages holding 2 and then 1 entries give a 3-element list.
     */
    private synchronized List<Purchase> queryPurchases(String itemType) throws JSONException, RemoteException {
        ThreadUtils.assertNotMainThread();

        checkServiceConnected();

        String continueToken = null;
        List<Purchase> purchases = new ArrayList<>();

        do {
            // The first call passes a null token, which starts from the beginning.
            Bundle ownedItems = billingService.getPurchases(3, application.getPackageName(), itemType, continueToken);
            int response = getResponseCodeFromBundle(ownedItems);
            Timber.d("Owned items response: %d", response);
            if (response != 0) {
                throw new RemoteException("code :" + response);
            }

            ArrayList<String> ownedNames = ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
            List<String> purchaseDataList = ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
            List<String> signatureList = ownedItems.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
            if (ownedNames == null || purchaseDataList == null || signatureList == null) {
                throw new RemoteException("Bundle returned from getPurchases() doesn't contain required fields.");
            }

            // Data and signatures are parallel lists paired by index, and the size of the data
            // list drives the loop.
            for (int i = 0; i < purchaseDataList.size(); ++i) {
                String purchaseData = purchaseDataList.get(i);
                String signature = signatureList.get(i);
                purchases.add(new Purchase(itemType, purchaseData, signature));
            }

            continueToken = ownedItems.getString("INAPP_CONTINUATION_TOKEN");
            Timber.d("Continuation token: %s", continueToken);
        } while (!TextUtils.isEmpty(continueToken));

        // Every returned purchase enables its item here, whatever its purchaseState.
        for (Purchase p : purchases) {
            payments.enable(skuItems.get(p.getProductId()));
        }
        ownedPurchases = new ArrayList<>(purchases);

        return purchases;
    }

    /**
     * Requests details for every product ID in skuIconResources and keeps only the listings
     * offered in the current country. A bundle without DETAILS_LIST throws, and the message
     * carries the response code when that code is non-zero. A DETAILS_LIST present but null yields
     * an empty list.
     */
    private synchronized List<SkuDetail> querySkuDetails(String itemType) throws RemoteException, JSONException {
        ThreadUtils.assertNotMainThread();

        checkServiceConnected();

        Bundle querySkus = new Bundle();
        querySkus.putStringArrayList("ITEM_ID_LIST", new ArrayList<>(skuIconResources.keySet()));
        Bundle skuDetails = billingService.getSkuDetails(3, application.getPackageName(), itemType, querySkus);

        if (!skuDetails.containsKey("DETAILS_LIST")) {
            int response = getResponseCodeFromBundle(skuDetails);
            if (response != 0) {
                throw new RuntimeException("getSkuDetails() failed code: " + response);
            } else {
                throw new RuntimeException("getSkuDetails() returned a bundle with neither an error nor a detail list.");
            }
        }

        ArrayList<String> responseList = skuDetails.getStringArrayList("DETAILS_LIST");

        List<SkuDetail> skuInfos;
        if (responseList == null) {
            skuInfos = new ArrayList<>();
        } else {
            skuInfos = new ArrayList<>(responseList.size());
            for (String json : responseList) {
                SkuDetail detail = new SkuDetail(itemType, json);
                // Example: while the restriction is in place, a default locale with country "US"
                // drops the kkp_controller listing, and "JP" keeps it.
                if (isSkuAvailableInCountry(detail)) {
                    skuInfos.add(detail);
                }
            }
        }
        return skuInfos;
    }

    /**
     * Binding is requested only when no interface is held and the package manager finds a service
     * for the billing intent. The result arrives later through serviceConnection. When no such
     * service exists, nothing is bound and waiting subscribers receive no event.
     */
    private synchronized void bindBillingService() {
        if (billingService == null) {
            Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
            // Pinning the package makes the implicit bind intent resolve only to the store app's
            // billing service.
            serviceIntent.setPackage("com.android.vending");

            PackageManager manager = application.getPackageManager();
            List<ResolveInfo> intentServices = manager.queryIntentServices(serviceIntent, 0);
            if (intentServices != null && !intentServices.isEmpty()) {
                application.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
            } else {
                Timber.w("Billing service unavailable on device.");
            }
        }
    }

    /**
     * Example: a product without an entry is available everywhere. With the list ["JP"], the
     * product is available only when Locale.getDefault().getCountry() returns "JP".
     */
    private boolean isSkuAvailableInCountry(SkuDetail detail) {
        return !countryRestrictions.containsKey(detail.getProductId())
                || countryRestrictions.get(detail.getProductId()).contains(Locale.getDefault().getCountry());
    }

    /**
     * Returns true after unbinding when no subscriber of either kind remains. Callers use the
     * result to skip querying.
     */
    private synchronized boolean unbindIfIdle() {
        if (purchaseEmitters.size() == 0 && skuDetailEmitters.size() == 0) {
            unbindService();
            return true;
        }
        return false;
    }

    /**
     * An exception from unbinding, such as for a connection that is not registered, is logged
     * rather than propagated.
     */
    private synchronized void unbindService() {
        if (billingService != null) {
            try {
                application.unbindService(serviceConnection);
            } catch (Exception e) {
                Timber.e(e);
            }
        }
    }

    private void checkServiceConnected() {
        if (billingService == null) {
            throw new IllegalStateException("the service is not connected");
        }
    }

    /**
     * Registers the subscriber, then either starts binding, in which case results come later
     * through onServiceConnected, or queries at once on the I/O scheduler. The request ID is taken
     * when this method is called, not on subscribe, so repeated subscriptions to one returned
     * Observable share a slot and a later one replaces the earlier.
     */
    public Observable<List<SkuDetail>> observeSkuDetails() {
        final int requestId = requestCounter.incrementAndGet();

        return Observable.<List<SkuDetail>>create(e -> {
            // On disposal, this subscriber's slot is removed and the service is unbound if it was
            // the last one waiting.
            Disposable d = Disposables.fromAction(() -> {
                synchronized (PaymentManager.this) {
                    skuDetailEmitters.remove(requestId);
                    unbindIfIdle();
                }
            });

            List<SkuDetail> updatedSkuDetails = null;
            Exception skuDetailQueryException = null;

            synchronized (PaymentManager.this) {
                // The emitter is registered before the disposable is attached. A subscriber
                // already disposed then triggers the removal action at once, after the put, so no
                // stale slot is left behind.
                skuDetailEmitters.put(requestId, e);
            }
            e.setDisposable(d);

            synchronized (PaymentManager.this) {
                // When not bound, nothing is emitted here; the connection callback later reaches
                // this emitter through the array.
                if (billingService == null) {
                    bindBillingService();
                } else {
                    try {
                        updatedSkuDetails = querySkuDetails("inapp");
                    } catch (Exception ex) {
                        skuDetailQueryException = ex;
                    }
                }
            }
            if (updatedSkuDetails != null) {
                // With the discount active, the discount SKU carries the regular price and replaces the regular SKU
                if (payments.isDiscountActive(Payments.Item.NO_SIGNATURE)) {
                    // Example: with both listings present, the discount listing gets the regular
                    // price text as its discountPrice and the regular listing is removed. If the
                    // regular listing is missing, nothing changes. If only the discount listing is
                    // missing, the regular one is still removed.
                    int i = updatedSkuDetails.indexOf(new SkuDetail("com.dravero.payment.no_signature"));
                    if (i >= 0) {
                        SkuDetail renewalPrice = updatedSkuDetails.get(i);
                        int i2 = updatedSkuDetails.indexOf(new SkuDetail("com.dravero.payment.no_signature_discount"));
                        if (i2 >= 0) {
                            SkuDetail discountPrice = updatedSkuDetails.get(i2);
                            discountPrice.setDiscountPrice(renewalPrice.getPrice());
                        }
                        updatedSkuDetails.remove(i);
                    }
                } else {
                    // Without an active discount, the discount listing is dropped through the
                    // ID-only equality of SkuDetail.
                    updatedSkuDetails.remove(new SkuDetail("com.dravero.payment.no_signature_discount"));
                }
                if (!e.isDisposed()) {
                    e.onNext(updatedSkuDetails);
                }
            } else if (skuDetailQueryException != null) {
                if (!e.isDisposed()) {
                    e.onError(skuDetailQueryException);
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Uses the same registration flow as observeSkuDetails, for owned purchases. When the service
     * is already connected, the immediate query also refreshes ownedPurchases and enables the
     * items.
     */
    public Observable<List<Purchase>> observeOwnedPurchases() {
        final int requestId = requestCounter.incrementAndGet();

        return Observable.<List<Purchase>>create(e -> {
            Disposable d = Disposables.fromAction(() -> {
                synchronized (PaymentManager.this) {
                    purchaseEmitters.remove(requestId);
                    unbindIfIdle();
                }
            });

            List<Purchase> updatedPurchases = null;
            Exception purchaseQueryException = null;

            synchronized (PaymentManager.this) {
                purchaseEmitters.put(requestId, e);
            }
            e.setDisposable(d);

            synchronized (PaymentManager.this) {
                if (billingService == null) {
                    bindBillingService();
                } else {
                    try {
                        updatedPurchases = queryPurchases("inapp");
                    } catch (Exception ex) {
                        purchaseQueryException = ex;
                    }
                }
            }
            if (!e.isDisposed()) {
                if (updatedPurchases != null) {
                    e.onNext(updatedPurchases);
                } else if (purchaseQueryException != null) {
                    e.onError(purchaseQueryException);
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Must run on the main thread. Only a result with both purchase data and a signature, and with
     * the checks below passing, becomes a Purchase handed to onPurchaseCompleted. Every other
     * outcome is only logged.
     */
    public void onActivityResult(int requestCode, Intent data) {
        ThreadUtils.assertMainThread();
        if (data == null) {
            Timber.d("Null data in IAB activity result.");
        } else {
            int responseCode = getResponseCodeFromIntent(data);
            String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
            String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");

            if (requestCode == Activity.RESULT_OK && responseCode == 0) {
                Timber.d("Purchase data: %s", purchaseData);
                Timber.d("Data signature: %s", dataSignature);
                Timber.d("Extras: %s", data.getExtras());

                if (purchaseData == null || dataSignature == null) {
                    Timber.e("BUG: either purchaseData or dataSignature is null.");
                } else {
                    try {
                        // If the purchase JSON fails to parse, the purchase is dropped with a
                        // warning and nothing is enabled.
                        Purchase p = new Purchase("inapp", purchaseData, dataSignature);
                        onPurchaseCompleted(p);
                    } catch (JSONException e) {
                        Timber.w(e, "Failed to parse purchase data.");
                    }
                }
            } else if (requestCode == Activity.RESULT_OK) {
                Timber.d("Result code was OK but in-app billing response was not OK");
            } else if (requestCode == Activity.RESULT_CANCELED) {
                Timber.d("Purchase canceled");
            } else {
                Timber.e("Unknown error");
            }
        }
    }

    /**
     * If the service is not bound, the call does nothing. When the response code is zero, the
     * PendingIntent from the store is started for result, and its outcome returns through
     * onActivityResult.
     */
    public void launchPurchaseFlow(Activity activity, SkuDetail skuDetail, int requestCode, String developerPayload) {

        ThreadUtils.assertMainThread();

        try {
            // The volatile field is read once into a local, so a concurrent disconnect cannot set
            // it to null partway through the call.
            IInAppBillingService billingService = this.billingService;
            if (billingService != null) {
                Bundle buyIntentBundle = billingService.getBuyIntent(3, application.getPackageName(), skuDetail.getProductId(), "inapp", developerPayload);
                int response = getResponseCodeFromBundle(buyIntentBundle);
                if (response != 0) {
                    Timber.e("code : %d,", response);
                } else {
                    PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");

                    if (pendingIntent == null) {
                        Timber.e("pending intent == null");
                    } else {
                        Timber.d("Launching buy intent for %s. Request code: %d", skuDetail.getProductId(), requestCode);
                        // The empty Intent and the three zeros mean no fill-in extras and no flag
                        // changes for the launched sender.
                        activity.startIntentSenderForResult(pendingIntent.getIntentSender(),
                                requestCode, new Intent(), 0, 0, 0);
                    }
                }
            }

        } catch (IntentSender.SendIntentException e) {
            Timber.e(e, "SendIntentException while launching purchase flow for sku %s", skuDetail.getProductId());
        } catch (RemoteException e) {
            Timber.e(e, "RemoteException while launching purchase flow for sku %s", skuDetail.getProductId());
        }
    }

    /**
     * Enables the item mapped to the product ID. An ID that has no mapping passes null to
     * Payments.
     */
    public void consumeSku(SkuDetail skuDetail) {
        payments.enable(skuItems.get(skuDetail.getProductId()));
    }

    public boolean isSkuConsumable(SkuDetail skuDetail) {
        return payments.isToggled(skuItems.get(skuDetail.getProductId()));
    }

    public void setSkuEnabled(SkuDetail skuDetail, boolean enable) {
        payments.setToggle(skuItems.get(skuDetail.getProductId()), enable);
    }

    public boolean isSkuEnabled(SkuDetail skuDetail) {
        return payments.isEnabled(skuItems.get(skuDetail.getProductId()));
    }

    public boolean isProductEnabled(String productId) {
        return payments.isEnabled(skuItems.get(productId));
    }

    public Observable<Boolean> observeProductEnabled(String productId) {
        return payments.observeEnabled(skuItems.get(productId));
    }

    /**
     * Subscribes to owned purchases only for the side effect of refreshing ownedPurchases and
     * enabling items. The retry predicate receives the attempt count starting at 1. Example: the
     * first two errors resubscribe, and the third error reaches the error consumer.
     */
    public void restorePurchases() {
        CompositeDisposable disposable = new CompositeDisposable();
        disposable.add(observeOwnedPurchases()
                .retry((integer, e) -> {
                    Timber.e("retry recovering purchase %d", integer);
                    return integer < 3;
                })
                .subscribe(RxActions.emptyConsumer(), RxActions.errorConsumer(), disposable::dispose));

    }
}
