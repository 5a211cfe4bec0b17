/*
 * Asks the system to dismiss the keyguard, and only does so on Android O and later. When dismissal
 * succeeds, it records analytics and, if the start origin is driving detection, starts the
 * overlay. When dismissal fails, it records analytics, stops the overlay with a keyguard-error
 * origin, and finishes. The origin is read back each time from the string extra that createIntent
 * stores.
 */
package com.velvivia.drivemode.home.ui;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.velvivia.android.dagger.ActivityModule;
import com.velvivia.android.dagger.activity.DaggerActivity;
import com.velvivia.drivemode.DriveModeActivityModule;
import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.commons.entity.StartOrigin;
import com.velvivia.drivemode.commons.entity.StopOrigin;
import com.velvivia.drivemode.overlay2.OverlayServiceFacade;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import kotlin.Unit;

import timber.log.Timber;

public class DismissKeyguardProxyActivity extends DaggerActivity {

    /**
     * The origin travels as its string value under com.dravero.FROM, and from must not be null.
     */
    public static Intent createIntent(Context context, StartOrigin from) {
        Intent intent = new Intent(context, DismissKeyguardProxyActivity.class);
        intent.putExtra("com.dravero.FROM", from.getValue());
        return intent;
    }

    @Inject
    KeyguardManager keyguardManager;
    @Inject
    OverlayServiceFacade overlayServiceFacade;
    @Inject
    AnalyticsManager analyticsManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Each subscription calls requestDismissKeyguard, and the callback completes the
            // Single once. retry(5) resubscribes after an error, which gives up to six attempts
            // before onKeyguardDismissError runs.
            Single.create((SingleEmitter<Object> emitter) -> {
                keyguardManager.requestDismissKeyguard(this, new KeyguardManager.KeyguardDismissCallback() {
                    @Override
                    public void onDismissError() {
                        super.onDismissError();
                        // Both an error and a cancellation become onError, so both are retried.
                        emitter.onError(new RuntimeException("failed to dismiss keyguard"));
                    }

                    @Override
                    public void onDismissSucceeded() {
                        super.onDismissSucceeded();
                        emitter.onSuccess(Unit.INSTANCE);
                    }

                    @Override
                    public void onDismissCancelled() {
                        super.onDismissCancelled();
                        emitter.onError(new RuntimeException("canceled to dismiss keyguard"));
                    }
                });
            })
                    .retry(5L)
                    .subscribe(this::onKeyguardDismissed, this::onKeyguardDismissError);
        }
    }

    private void onKeyguardDismissed(Object result) throws Exception {
        // The raw extra is passed to analytics and may be null if the intent did not come from
        // createIntent.
        analyticsManager.trackKeyguardDismissed(getIntent().getStringExtra("com.dravero.FROM"));
        // The constant is on the left of equals, so a missing extra gives false instead of
        // throwing.
        if (StartOrigin.FROM_DRIVING_DETECTION.getValue()
                .equals(getIntent().getStringExtra("com.dravero.FROM"))) {
            overlayServiceFacade.startFrom(StartOrigin.Companion.fromValue(getIntent().getStringExtra("com.dravero.FROM")));
        }
        finish();
    }

    private void onKeyguardDismissError(Throwable throwable) throws Exception {
        analyticsManager.trackKeyguardDismissError(getIntent().getStringExtra("com.dravero.FROM"));
        Timber.d(throwable);
        // Any failure after the retries stops the overlay, whatever the start origin was.
        overlayServiceFacade.stopFrom(StopOrigin.FROM_KEYGUARD_DISMISS_ERROR);
        finish();
    }

    @Override
    protected List<Object> getModules() {
        // Supplies the modules for this activity's object graph: one built around this activity
        // and one for drive mode.
        return Arrays.asList(new ActivityModule(this), new DriveModeActivityModule());
    }
}
