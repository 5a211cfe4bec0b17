/*
 * Dagger binding for CarMessagesParser, which has no dependencies, so get builds a new parser with
 * the no-argument constructor on each call.
 */
package com.velvivia.drivemode.message.model.messenger.notifications;

import dagger.internal.Binding;

public final class CarMessagesParser$$InjectAdapter extends Binding<CarMessagesParser> {

    public CarMessagesParser$$InjectAdapter() {
        // The false argument marks the binding as not a singleton.
        super("com.velvivia.drivemode.message.model.messenger.notifications.CarMessagesParser", "members/com.velvivia.drivemode.message.model.messenger.notifications.CarMessagesParser", false, CarMessagesParser.class);
    }

    @Override
    public CarMessagesParser get() {
        return new CarMessagesParser();
    }

}
