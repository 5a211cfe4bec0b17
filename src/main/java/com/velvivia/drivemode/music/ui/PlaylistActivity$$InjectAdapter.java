/*
 * Dagger 1 binding for PlaylistActivity. attach() resolves the bindings for its two injected
 * fields and for the MortarActivity supertype. get() builds an activity through the no-arg
 * constructor and injectMembers() fills its fields. attach() must have run before get() or
 * injectMembers(), since both read the binding fields it sets.
 */
package com.velvivia.drivemode.music.ui;

import com.velvivia.drivemode.commons.ui.ContentActivityHelper;
import com.velvivia.drivemode.commons.ui.MortarActivity;
import com.velvivia.drivemode.overlay2.OverlayServiceFacade;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger binding that creates {@link PlaylistActivity} through its no-arg constructor,
 * injects its fields and delegates to the bindings of its supertype.
 */
public final class PlaylistActivity$$InjectAdapter extends Binding<PlaylistActivity> {
  /**
   * All three stay null until attach() assigns them.
   */
  private Binding<ContentActivityHelper> contentActivityHelperBinding;
  private Binding<OverlayServiceFacade> overlayServiceFacadeBinding;
  private Binding<MortarActivity> mortarActivityBinding;

  public PlaylistActivity$$InjectAdapter() {
    // The provide key and the members key differ only by the members/ prefix; false marks the
    // binding as not a singleton, so each get() returns a new activity.
    super("com.velvivia.drivemode.music.ui.PlaylistActivity", "members/com.velvivia.drivemode.music.ui.PlaylistActivity", false, PlaylistActivity.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    contentActivityHelperBinding = (Binding<ContentActivityHelper>) linker.requestBinding("com.velvivia.drivemode.commons.ui.ContentActivityHelper", PlaylistActivity.class, getClass().getClassLoader());
    overlayServiceFacadeBinding = (Binding<OverlayServiceFacade>) linker.requestBinding("com.velvivia.drivemode.overlay2.OverlayServiceFacade", PlaylistActivity.class, getClass().getClassLoader());
    // The members/ key asks only for field injection of the supertype, not for a way to construct
    // it; the trailing flags let that binding exist even if the supertype has no injected fields.
    mortarActivityBinding = (Binding<MortarActivity>) linker.requestBinding("members/com.velvivia.drivemode.commons.ui.MortarActivity", PlaylistActivity.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Reports the bindings this adapter depends on.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three go into the members set and none into getBindings, because the no-arg constructor
    // takes no injected arguments.
    injectMembersBindings.add(contentActivityHelperBinding);
    injectMembersBindings.add(overlayServiceFacadeBinding);
    injectMembersBindings.add(mortarActivityBinding);
  }

  @Override
  public PlaylistActivity get() {
    PlaylistActivity result = new PlaylistActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(PlaylistActivity object) {
    // The subclass's own fields are set first and the supertype's injected members last.
    object.contentActivityHelper = contentActivityHelperBinding.get();
    object.overlayServiceFacade = overlayServiceFacadeBinding.get();
    mortarActivityBinding.injectMembers(object);
  }

}
