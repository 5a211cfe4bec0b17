package com.velvivia.drivemode.contact.ui.view;

import android.os.Handler;

import com.velvivia.drivemode.contact.ui.screen.ContactVoiceSearchScreen;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding that injects the {@code @Inject}-annotated fields of the view.
 */
public final class ContactVoiceSearchView$$InjectAdapter extends Binding<ContactVoiceSearchView> {
  private Binding<Handler> handler;
  private Binding<ContactVoiceSearchScreen.Presenter> presenter;

  public ContactVoiceSearchView$$InjectAdapter() {
    // There is no provide key, so this binding only fills fields of an existing view and is not a
    // singleton.
    super(null, "members/com.velvivia.drivemode.contact.ui.view.ContactVoiceSearchView", false, ContactVoiceSearchView.class);
  }

  /**
   * Requests the bindings of the injected fields from the given linker.
   */
  @Override public void attach(Linker linker) {
    // The Handler is resolved from the graph by its plain class name, so whichever Handler the
    // graph binds is the one used for delayed posts.
    handler = (Binding<Handler>) linker.requestBinding("android.os.Handler", ContactVoiceSearchView.class, getClass().getClassLoader());
    presenter = (Binding<ContactVoiceSearchScreen.Presenter>) linker.requestBinding("com.velvivia.drivemode.contact.ui.screen.ContactVoiceSearchScreen$Presenter", ContactVoiceSearchView.class, getClass().getClassLoader());
  }

  /**
   * Adds the bindings of the {@code @Inject}-annotated fields to
   * {@code injectMembersBindings}.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both bindings are members-injection dependencies, resolved before injectMembers runs.
    injectMembersBindings.add(handler);
    injectMembersBindings.add(presenter);
  }

  /**
   * Injects the {@code @Inject}-annotated fields of the given instance.
   */
  @Override public void injectMembers(ContactVoiceSearchView object) {
    // Fields are filled from the linked bindings each time a view is injected.
    object.handler = handler.get();
    object.presenter = presenter.get();
  }

}
