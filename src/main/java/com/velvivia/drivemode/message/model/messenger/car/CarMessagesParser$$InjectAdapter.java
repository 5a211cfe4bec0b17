package com.velvivia.drivemode.message.model.messenger.car;

import dagger.internal.Binding;

/**
 * A {@code Binding} for {@code CarMessagesParser} which satisfies JSR-330
 * dependencies.
 */
public final class CarMessagesParser$$InjectAdapter extends Binding {

  /** Constructs a new injector. */
  public CarMessagesParser$$InjectAdapter() {
    // false means this is not a singleton, so each get returns a new parser. The constructor takes
    // nothing, so there is no attach or getDependencies.
    super("com.velvivia.drivemode.message.model.messenger.car.CarMessagesParser", "members/com.velvivia.drivemode.message.model.messenger.car.CarMessagesParser", false, CarMessagesParser.class);
  }

  /**
   *  Returns a new instance of {@code CarMessagesParser}.
   */
  public CarMessagesParser createInstance() {
    return new CarMessagesParser();
  }

  /**
   * Returns a new instance of {@code CarMessagesParser}.
   */
  @Override
  public Object get() {
    return createInstance();
  }

}
