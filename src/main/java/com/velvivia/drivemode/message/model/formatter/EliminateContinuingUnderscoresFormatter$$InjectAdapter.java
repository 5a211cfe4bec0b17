/*
 * Dagger binding for EliminateContinuingUnderscoresFormatter: get delegates to newInstance, which
 * runs the no-argument constructor where the underscore pattern is compiled.
 */
package com.velvivia.drivemode.message.model.formatter;

import dagger.internal.Binding;

/**
 * A {@code Binding<EliminateContinuingUnderscoresFormatter>} implementation which satisfies
 * Dependency Injection requirements for {@link EliminateContinuingUnderscoresFormatter}.
 */
public final class EliminateContinuingUnderscoresFormatter$$InjectAdapter extends Binding<EliminateContinuingUnderscoresFormatter> {

  public EliminateContinuingUnderscoresFormatter$$InjectAdapter() {
    // The false singleton flag means instances are not cached, so each one built by the graph
    // compiles its own pattern.
    super("com.velvivia.drivemode.message.model.formatter.EliminateContinuingUnderscoresFormatter", "members/com.velvivia.drivemode.message.model.formatter.EliminateContinuingUnderscoresFormatter", false, EliminateContinuingUnderscoresFormatter.class);
  }

  public EliminateContinuingUnderscoresFormatter newInstance() {
    return new EliminateContinuingUnderscoresFormatter();
  }

  @Override
  public EliminateContinuingUnderscoresFormatter get() {
    return newInstance();
  }

}
