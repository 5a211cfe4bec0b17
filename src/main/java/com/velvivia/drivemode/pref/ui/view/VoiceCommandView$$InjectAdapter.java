package com.velvivia.drivemode.pref.ui.view;

import android.app.Activity;
import android.os.Handler;

import com.velvivia.drivemode.home.ui.view.VoiceCommandPresenter;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Members-injection binding for {@code VoiceCommandView}.
 */
public final class VoiceCommandView$$InjectAdapter extends Binding<VoiceCommandView> {
  private Binding<Activity> activity;
  private Binding<VoiceCommandPresenter> presenter;
  private Binding<Handler> handler;

  public VoiceCommandView$$InjectAdapter() {
    // With a null provide key, this binding only fills fields and never constructs the view. The
    // false means it is not a singleton.
    super(null, "members/com.velvivia.drivemode.pref.ui.view.VoiceCommandView", false, com.velvivia.drivemode.pref.ui.view.VoiceCommandView.class);
  }

  /**
   * Invoked to resolve the bindings for members that we depend on.
   *
   * @param linker The linker used to request our dependency bindings.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // Keys are fully qualified type names, so moving or renaming a dependency type means updating
    // these strings.
    activity = (Binding<Activity>) linker.requestBinding("android.app.Activity", VoiceCommandView.class, getClass().getClassLoader());
        presenter = (Binding<VoiceCommandPresenter>) linker.requestBinding("com.velvivia.drivemode.home.ui.view.VoiceCommandPresenter", VoiceCommandView.class, getClass().getClassLoader());
        handler = (Binding<Handler>) linker.requestBinding("android.os.Handler", VoiceCommandView.class, getClass().getClassLoader());
  }

  /**
   * Appends our dependencies to {@code injectMembersBindings}.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(activity);
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(handler);
  }

  /**
   * Injects any member fields on the given instance.
   *
   * @param object The object
   */
  @Override
  public void injectMembers(VoiceCommandView object) {
    // Fields are assigned directly, so in VoiceCommandView they must stay non-private.
    object.activity = activity.get();
    object.presenter = presenter.get();
    object.handler = handler.get();
  }
}
