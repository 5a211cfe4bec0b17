/*
 * Handles the broadcast passed in by BaseBroadcastReceiver by offering the messaging-apps
 * suggestion as a notification, using the three fields set by field injection.
 */
package com.velvivia.drivemode.commons.starter.receiver;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.NotificationManagerCompat;

import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.app.model.ApplicationRegistry;
import com.velvivia.drivemode.commons.receiver.BaseBroadcastReceiver;
import com.velvivia.drivemode.suggestion.entity.Suggestion;
import com.velvivia.drivemode.suggestion.model.SuggestionHistory;

import javax.inject.Inject;

public class PackageReplacedReceiver extends BaseBroadcastReceiver {

    @Inject
    SuggestionHistory suggestionHistory;

    @Inject
    ApplicationRegistry applicationRegistry;

    @Inject
    AnalyticsManager analyticsManager;

    public void checkMessagingSuggestion(Application application)
    {
        // The notification is shown only when the registry lists at least one application and the
        // suggestion's own check against suggestionHistory agrees.
        if (!applicationRegistry.getApplications().isEmpty())
        {
            if (Suggestion.MESSAGING_APPS.shouldSuggest(suggestionHistory)) {
                NotificationManagerCompat notificationManager = NotificationManagerCompat.from(application);
                Suggestion.MESSAGING_APPS.showNotification(application, notificationManager, analyticsManager, suggestionHistory);
            }
        }
    }

    @Override
    public void handleBroadcast(Application application, Intent intent) {
        checkMessagingSuggestion(application);
    }
}
