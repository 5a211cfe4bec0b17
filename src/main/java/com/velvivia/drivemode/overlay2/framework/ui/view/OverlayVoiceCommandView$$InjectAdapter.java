package com.velvivia.drivemode.overlay2.framework.ui.view;

import android.os.Handler;

import com.velvivia.drivemode.overlay2.framework.ui.screen.OverlayVoiceCommandScreen;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code dagger.internal.Binding<OverlayVoiceCommandView>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * <ul>
 * <li>Injecting the members of OverlayVoiceCommandView
 * </ul>
 */
public final class OverlayVoiceCommandView$$InjectAdapter extends Binding<OverlayVoiceCommandView> {
  /**
   * Each binding is resolved in attach and read in injectMembers.
   */
  private Binding<OverlayVoiceCommandScreen.Presenter> presenter;
  private Binding<Handler> handler;

  public OverlayVoiceCommandView$$InjectAdapter() {
    // Only a members key is given, so this binding fills the fields of an existing view.
    super(null, "members/com.velvivia.drivemode.overlay2.framework.ui.view.OverlayVoiceCommandView", false, OverlayVoiceCommandView.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // Nested types use their binary name with "$" in the key. The key strings must track the field
    // types exactly.
    presenter = (Binding<OverlayVoiceCommandScreen.Presenter>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.ui.screen.OverlayVoiceCommandScreen$Presenter", OverlayVoiceCommandView.class, getClass().getClassLoader());
    handler = (Binding<Handler>) linker.requestBinding("android.os.Handler", OverlayVoiceCommandView.class, getClass().getClassLoader());
  }

  /**
   * Used internally to get dependencies of the type of this binding,
   * as well as the types of superclass fields that need to be injected by it.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both are field injections. The members set is left unchanged.
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(handler);
  }

  @Override
  public void injectMembers(OverlayVoiceCommandView object) {
    // attach must run first, or these binding fields are null.
    object.presenter = presenter.get();
    object.handler = handler.get();
  }

}
