/*
 * Dagger binding for SmileyFormatter: get delegates to newInstance, which calls the empty
 * constructor.
 */
package com.velvivia.drivemode.message.model.formatter;

import dagger.internal.Binding;

/**
 * A {@code Binding<SmileyFormatter>} implementation which satisfies
 * Dependency Injection requirements for {@link SmileyFormatter}.
 */
public final class SmileyFormatter$$InjectAdapter extends Binding<SmileyFormatter> {

  public SmileyFormatter$$InjectAdapter() {
    // The true flag makes the binding a singleton, in line with the class's @Singleton annotation.
    super("com.velvivia.drivemode.message.model.formatter.SmileyFormatter", "members/com.velvivia.drivemode.message.model.formatter.SmileyFormatter", true, SmileyFormatter.class);
  }

  public SmileyFormatter newInstance() {
    return new SmileyFormatter();
  }

  @Override
  public SmileyFormatter get() {
    return newInstance();
  }

}
