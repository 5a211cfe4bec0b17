/*
 * Dagger binding that builds WearableMessagesParser: get() delegates to newInstance(), which calls
 * the no-argument constructor, so it requests and links no dependencies.
 */
package com.velvivia.drivemode.message.model.messenger.wearable;

import dagger.internal.Binding;

public final class WearableMessagesParser$$InjectAdapter extends Binding {
  public WearableMessagesParser$$InjectAdapter() {
    // The class name is the provide key and the "members/" form is the members key; false marks it
    // non-singleton, so each get() returns a new parser.
    super("com.velvivia.drivemode.message.model.messenger.wearable.WearableMessagesParser", "members/com.velvivia.drivemode.message.model.messenger.wearable.WearableMessagesParser", false, WearableMessagesParser.class);
  }

  public WearableMessagesParser newInstance() {
    return new WearableMessagesParser();
  }

  @Override
  public Object get() {
    return newInstance();
  }
}
