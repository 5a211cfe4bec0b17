/*
 * Dagger 1 binding for AutoReplyDescriptionFragment. attach resolves the DrivemodeConfig binding
 * and the supertype's members binding through the Linker. getDependencies reports both as
 * members-injection dependencies, and injectMembers consumes them. attach must run before get or
 * injectMembers, or the binding fields are still null when they are used.
 */
package com.velvivia.drivemode.home.ui;

import com.velvivia.android.dagger.ui.DaggerDialogFragment;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding that creates an {@link AutoReplyDescriptionFragment} and injects its
 * {@code @Inject} fields, then the ones of its supertype.
 */
public final class AutoReplyDescriptionFragment$$InjectAdapter extends Binding<AutoReplyDescriptionFragment> implements MembersInjector<AutoReplyDescriptionFragment>, Provider<AutoReplyDescriptionFragment> {
  private Binding<DrivemodeConfig> driveModeConfigBinding;
  private Binding<DaggerDialogFragment> daggerDialogFragmentBinding;

  public AutoReplyDescriptionFragment$$InjectAdapter() {
    // The first two arguments are the provide key and the members key. false marks the binding as
    // not a singleton, so each get builds a new fragment.
    super("com.velvivia.drivemode.home.ui.AutoReplyDescriptionFragment", "members/com.velvivia.drivemode.home.ui.AutoReplyDescriptionFragment", false, AutoReplyDescriptionFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    driveModeConfigBinding = (Binding<DrivemodeConfig>) linker.requestBinding("com.velvivia.drivemode.pref.model.DrivemodeConfig", AutoReplyDescriptionFragment.class, getClass().getClassLoader());
    // The trailing flags are mustHaveInjections false and library true, so a supertype with no
    // injected fields of its own is not an error.
    daggerDialogFragmentBinding = (Binding<DaggerDialogFragment>) linker.requestBinding("members/com.velvivia.android.dagger.ui.DaggerDialogFragment", AutoReplyDescriptionFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(driveModeConfigBinding);
    injectMembersBindings.add(daggerDialogFragmentBinding);
  }

  @Override
  public AutoReplyDescriptionFragment get() {
    // There is no constructor injection: the fragment is built with its no-argument constructor
    // and filled only through fields.
    AutoReplyDescriptionFragment result = new AutoReplyDescriptionFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(AutoReplyDescriptionFragment object) {
    object.driveModeConfig = driveModeConfigBinding.get();
    daggerDialogFragmentBinding.injectMembers(object);
  }

}
