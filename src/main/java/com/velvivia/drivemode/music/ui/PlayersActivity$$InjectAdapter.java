package com.velvivia.drivemode.music.ui;

import com.velvivia.drivemode.commons.ui.ContentActivityHelper;
import com.velvivia.drivemode.commons.ui.MortarActivity;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger binding that creates {@link PlayersActivity} through its no-arg constructor,
 * injects its fields and delegates to the bindings of its supertype.
 */
public final class PlayersActivity$$InjectAdapter extends Binding<PlayersActivity> {
  private Binding<ContentActivityHelper> contentActivityHelperBinding;
  private Binding<MortarActivity> mortarActivityBinding;

  public PlayersActivity$$InjectAdapter() {
    // The key arguments name the provide and members bindings. false marks the binding as not a
    // singleton.
    super("com.velvivia.drivemode.music.ui.PlayersActivity", "members/com.velvivia.drivemode.music.ui.PlayersActivity", false, PlayersActivity.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    contentActivityHelperBinding = (Binding<ContentActivityHelper>) linker.requestBinding("com.velvivia.drivemode.commons.ui.ContentActivityHelper", PlayersActivity.class, getClass().getClassLoader());
    // Requested with mustHaveInjections false and library true, so the supertype links even if it
    // declares no injected fields.
    mortarActivityBinding = (Binding<MortarActivity>) linker.requestBinding("members/com.velvivia.drivemode.commons.ui.MortarActivity", PlayersActivity.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Reports the bindings this adapter depends on.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(contentActivityHelperBinding);
    injectMembersBindings.add(mortarActivityBinding);
  }

  @Override
  public PlayersActivity get() {
    PlayersActivity result = new PlayersActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(PlayersActivity object) {
    object.contentActivityHelper = contentActivityHelperBinding.get();
    // This class's field is set first, then the supertype's members are injected into the same
    // object.
    mortarActivityBinding.injectMembers(object);
  }

}
