package com.velvivia.drivemode.home.ui.view;

import com.velvivia.drivemode.activation.model.RemoteConfigs;
import com.squareup.picasso.Picasso;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code dagger.internal.Binding} injecting the members of {@link StartupDrawerHeaderView}.
 */
public final class StartupDrawerHeaderView$$InjectAdapter extends Binding<StartupDrawerHeaderView> {
  private Binding<Picasso> picasso;
  private Binding<RemoteConfigs> remoteConfigs;

  public StartupDrawerHeaderView$$InjectAdapter() {
    // Only a members key is given, so this binding fills the fields of a view Android already
    // built and never constructs one.
    super(null, "members/com.velvivia.drivemode.home.ui.view.StartupDrawerHeaderView", false, StartupDrawerHeaderView.class);
  }

  /**
   * Used internally to link bindings/providers together at run-time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    // Lookups go by fully qualified class name, so renaming or moving Picasso or RemoteConfigs
    // needs these strings to match.
    picasso = (Binding<Picasso>) linker.requestBinding("com.squareup.picasso.Picasso", StartupDrawerHeaderView.class, getClass().getClassLoader());
    remoteConfigs = (Binding<RemoteConfigs>) linker.requestBinding("com.velvivia.drivemode.activation.model.RemoteConfigs", StartupDrawerHeaderView.class, getClass().getClassLoader());
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(picasso);
    injectMembersBindings.add(remoteConfigs);
  }

  @Override
  public void injectMembers(StartupDrawerHeaderView object) {
    // Fields are assigned directly, so the @Inject fields must stay non-private and in this
    // package.
    object.picasso = picasso.get();
    object.remoteConfigs = remoteConfigs.get();
  }
}
