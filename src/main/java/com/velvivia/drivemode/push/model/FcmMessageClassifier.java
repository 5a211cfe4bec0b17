/*
 * Picks the handler for an incoming FCM message. classify checks the sender first and then the
 * drivemode.type data key, and it returns one of four processors without running it, leaving the
 * caller to call process on the result. Processors come through Dagger Lazy wrappers, so each one
 * is built the first time it is selected and later selections by this classifier get that same
 * instance.
 */
package com.velvivia.drivemode.push.model;

import com.google.firebase.messaging.RemoteMessage;

import dagger.Lazy;

import javax.inject.Inject;

import timber.log.Timber;

public class FcmMessageClassifier {

    private final Lazy<VersionSwitchProcessor> versionSwitchProcessorProvider;
    private final Lazy<FallbackMessageProcessor> fallbackProcessorProvider;
    private final Lazy<SyncRoutingProcessor> syncRoutingProcessorProvider;
    private final Lazy<ChurnPredictionProcessor> churnPredictionProcessorProvider;

    @Inject
    FcmMessageClassifier(
            Lazy<VersionSwitchProcessor> versionSwitchProcessorProvider,
            Lazy<FallbackMessageProcessor> fallbackProcessorProvider,
            Lazy<SyncRoutingProcessor> syncRoutingProcessorProvider,
            Lazy<ChurnPredictionProcessor> churnPredictionProcessorProvider) {
        this.versionSwitchProcessorProvider = versionSwitchProcessorProvider;
        this.fallbackProcessorProvider = fallbackProcessorProvider;
        this.syncRoutingProcessorProvider = syncRoutingProcessorProvider;
        this.churnPredictionProcessorProvider = churnPredictionProcessorProvider;
    }

    /**
     * メッセージから種類を分類して適切なprocessorを返す。
     */
    public FcmMessageProcessor classify(RemoteMessage message) {
        FcmMessageProcessor processor;
        // 何も情報がない
        if (message == null) {
            processor = fallbackProcessorProvider.get();
        } else {
            Timber.d("Received message: " + message.getData().toString());
            String from = message.getFrom();
            Timber.d("from: %s", from);
            // The topic check comes before the data lookup, so a version_switch message goes to
            // that processor whatever its drivemode.type says; comparing the literal against from
            // also tolerates a null sender.
            if ("/topics/version_switch".equals(from)) {
                processor = versionSwitchProcessorProvider.get();
            } else {
                String type = message.getData().get("drivemode.type");
                // A missing key and an unknown value both end at the fallback, e.g. type "foo"
                // reaches default; the null check is needed because switching on a null String
                // throws.
                if (type != null) {
                    switch (type) {
                        case "drivemode-sync-notification":
                            processor = syncRoutingProcessorProvider.get();
                            break;
                        case "drivemode-churn-prediction-feedback":
                            processor = churnPredictionProcessorProvider.get();
                            break;
                        default:
                            processor = fallbackProcessorProvider.get();
                            break;
                    }
                } else {
                    processor = fallbackProcessorProvider.get();
                }
            }
        }
        return processor;

    }

}
