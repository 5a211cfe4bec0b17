/*
 * Dagger binding for NotificationMessagesParser, which has no dependencies to link, so get
 * constructs a fresh parser on every call.
 */
package com.velvivia.drivemode.message.model.messenger.notifications;

import dagger.internal.Binding;

public final class NotificationMessagesParser$$InjectAdapter extends Binding<NotificationMessagesParser> {

    public NotificationMessagesParser$$InjectAdapter() {
        // The false argument marks the binding as not a singleton.
        super("com.velvivia.drivemode.message.model.messenger.notifications.NotificationMessagesParser", "members/com.velvivia.drivemode.message.model.messenger.notifications.NotificationMessagesParser", false, NotificationMessagesParser.class);
    }

    @Override
    public NotificationMessagesParser get() {
        return new NotificationMessagesParser();
    }

}
