/*
 * On a scheduled broadcast, picks a suggestion from the history and shows its notification, unless
 * suggestions are suppressed or dismissed.
 */
package com.velvivia.drivemode.suggestion.receiver;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.NotificationManagerCompat;
import android.util.Log;

import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.commons.receiver.BaseBroadcastReceiver;
import com.velvivia.drivemode.suggestion.entity.Suggestion;
import com.velvivia.drivemode.suggestion.model.SuggestionHistory;

import javax.inject.Inject;

public class ScheduledSuggestionReceiver extends BaseBroadcastReceiver {

    public static final String TAG = ScheduledSuggestionReceiver.class.getSimpleName();

    /**
     * Filled by ScheduledSuggestionReceiver$$InjectAdapter.injectMembers; being package-private
     * lets that adapter in the same package assign it.
     */
    @Inject
    AnalyticsManager analyticsManager;
    @Inject
    SuggestionHistory suggestionHistory;

    @Override
    public void handleBroadcast(Application application, Intent intent) {
        // When either flag is set, the broadcast is ignored and no notification is shown.
        if(!this.suggestionHistory.isSuggestionSuppressed() && !this.suggestionHistory.isSuggestionDismissed()) {
            Suggestion suggestion;
            // The Bluetooth setting is the only suggestion checked; when it does not apply, NONE
            // is chosen and its showNotification still runs.
            if (Suggestion.BLUETOOTH_SETTING.isApplicable(this.suggestionHistory)) {
                suggestion = Suggestion.BLUETOOTH_SETTING;
            } else {
                suggestion = Suggestion.NONE;
            }

            Log.v(TAG, "incoming broadcast for scheduled suggestion: " + suggestion.name());
            suggestion.showNotification(application, NotificationManagerCompat.from(application), this.analyticsManager, this.suggestionHistory);
        }
    }
}
