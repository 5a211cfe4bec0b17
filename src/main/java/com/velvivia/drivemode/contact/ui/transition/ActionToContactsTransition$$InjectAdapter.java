package com.velvivia.drivemode.contact.ui.transition;

import dagger.internal.Binding;

/**
 * Dagger binding for ActionToContactsTransition. The false argument marks it non-singleton, so
 * each get() builds a new instance.
 */
public final class ActionToContactsTransition$$InjectAdapter extends Binding<ActionToContactsTransition> {
  public ActionToContactsTransition$$InjectAdapter() {
    super("com.velvivia.drivemode.contact.ui.transition.ActionToContactsTransition", "members/com.velvivia.drivemode.contact.ui.transition.ActionToContactsTransition", false, ActionToContactsTransition.class);
  }

  @Override
  public ActionToContactsTransition get() {
    ActionToContactsTransition result = new ActionToContactsTransition();
    return result;
  }
}
