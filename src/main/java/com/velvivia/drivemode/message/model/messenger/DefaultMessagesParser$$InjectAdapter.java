/*
 * Dagger binding for DefaultMessagesParser: get delegates to newInstance, which calls the empty
 * constructor.
 */
package com.velvivia.drivemode.message.model.messenger;

import dagger.internal.Binding;

/**
 * A {@code Binding<DefaultMessagesParser>} implementation which satisfies
 * Dependency Injection requirements for {@link DefaultMessagesParser}.
 */
public final class DefaultMessagesParser$$InjectAdapter extends Binding<DefaultMessagesParser> {

  public DefaultMessagesParser$$InjectAdapter() {
    // The false flag keeps this binding unscoped, so the graph does not cache a single parser
    // instance.
    super("com.velvivia.drivemode.message.model.messenger.DefaultMessagesParser", "members/com.velvivia.drivemode.message.model.messenger.DefaultMessagesParser", false, DefaultMessagesParser.class);
  }

  public DefaultMessagesParser newInstance() {
    return new DefaultMessagesParser();
  }

  @Override
  public DefaultMessagesParser get() {
    return newInstance();
  }

}
