package com.velvivia.drivemode.home.ui;

import com.velvivia.android.dagger.activity.DaggerActivity;
import com.velvivia.drivemode.commons.ui.ContentActivityHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for {@code com.velvivia.drivemode.home.ui.MailProxyActivity}
 */
public final class MailProxyActivity$$InjectAdapter extends Binding<MailProxyActivity> implements javax.inject.Provider<MailProxyActivity>, MembersInjector<MailProxyActivity> {
/**
 * A binding for {@code com.velvivia.drivemode.commons.ui.ContentActivityHelper}
 */
private Binding<ContentActivityHelper> contentActivityHelper;
/**
 * A binding for {@code members/com.velvivia.android.dagger.activity.DaggerActivity}
 */
private Binding<DaggerActivity> supertype;

/**
 * False makes this binding non-singleton, so every get() call builds a new activity.
 */
public MailProxyActivity$$InjectAdapter() {
    super("com.velvivia.drivemode.home.ui.MailProxyActivity", "members/com.velvivia.drivemode.home.ui.MailProxyActivity", false, MailProxyActivity.class);
  }

  /**
 * Used internally to link bindings/providers together at run time
 * according to their dependency graph.
 */
@Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Bindings are found by these key strings, so renaming or moving a class means changing them
    // here too.
    contentActivityHelper = (Binding<ContentActivityHelper>) linker.requestBinding("com.velvivia.drivemode.commons.ui.ContentActivityHelper", MailProxyActivity.class, getClass().getClassLoader());
    // This binding covers DaggerActivity's members only. The trailing flags let that superclass
    // have no injected fields of its own.
    supertype = (Binding<DaggerActivity>) linker.requestBinding("members/com.velvivia.android.dagger.activity.DaggerActivity", MailProxyActivity.class, getClass().getClassLoader(), false, true);
  }

  /**
 * Returns the fully provisioned instance satisfying the contract for
 * {@code Provider<com.velvivia.drivemode.home.ui.MailProxyActivity>}.
 */
@Override
  public MailProxyActivity get() {
    MailProxyActivity result = new MailProxyActivity();
    injectMembers(result);
    return result;
  }

  /**
 * Injects any {@code @Inject} annotated fields in the given instance,
 * satisfying the contract for {@code MembersInjector<com.velvivia.drivemode.home.ui.MailProxyActivity>}.
 */
@Override
  public void injectMembers(MailProxyActivity object) {
    // The helper is set before the superclass's members are injected.
    object.contentActivityHelper = contentActivityHelper.get();
    supertype.injectMembers(object);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both dependencies are listed as members injection. getBindings stays empty because get()
    // calls the no-argument constructor.
    injectMembersBindings.add(contentActivityHelper);
    injectMembersBindings.add(supertype);
  }

}
