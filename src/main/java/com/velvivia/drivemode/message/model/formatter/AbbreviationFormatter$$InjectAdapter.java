/*
 * Dagger binding for AbbreviationFormatter: get delegates to newInstance, which calls the
 * no-argument constructor with no members to inject.
 */
package com.velvivia.drivemode.message.model.formatter;

import dagger.internal.Binding;

/**
 * A {@code Binding<AbbreviationFormatter>} implementation which satisfies
 * Dependency Injection requirements for {@link AbbreviationFormatter}.
 */
public final class AbbreviationFormatter$$InjectAdapter extends Binding<AbbreviationFormatter> {

  public AbbreviationFormatter$$InjectAdapter() {
    // The true flag marks the binding as a singleton, matching the class's @Singleton, so the
    // graph keeps one shared instance.
    super("com.velvivia.drivemode.message.model.formatter.AbbreviationFormatter", "members/com.velvivia.drivemode.message.model.formatter.AbbreviationFormatter", true, AbbreviationFormatter.class);
  }

  public AbbreviationFormatter newInstance() {
    return new AbbreviationFormatter();
  }

  @Override
  public AbbreviationFormatter get() {
    return newInstance();
  }

}
