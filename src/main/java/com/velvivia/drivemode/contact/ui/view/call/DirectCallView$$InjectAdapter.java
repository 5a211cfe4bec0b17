/*
 * Gives DirectCallView its four @Inject fields through Dagger's Binding and Linker types. attach
 * must run first: it resolves each dependency by its key string and keeps the resulting Binding in
 * a field, which stays null until then. getDependencies reports all four as members-injection
 * dependencies, and injectMembers then copies each binding's get() value straight into the view's
 * package-private fields. The super call passes a null provides key, so this adapter only injects
 * into views built elsewhere and never constructs a DirectCallView itself.
 */
package com.velvivia.drivemode.contact.ui.view.call;

import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.commons.ui.GalleryTouchHelper;
import com.velvivia.drivemode.contact.ui.screen.call.DirectCallScreen;
import com.squareup.picasso.Picasso;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class DirectCallView$$InjectAdapter extends Binding<DirectCallView> {
  private Binding<DirectCallScreen.Presenter> presenter;
  private Binding<FeedbackManager> feedbackManager;
  private Binding<GalleryTouchHelper> galleryTouchHelper;
  private Binding<Picasso> picasso;

  public DirectCallView$$InjectAdapter() {
    super(null, "members/com.velvivia.drivemode.contact.ui.view.call.DirectCallView", false, DirectCallView.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Each key string must match the binding key exactly; the nested Presenter class is named with
    // '$', not '.'.
    presenter = (Binding<DirectCallScreen.Presenter>) linker.requestBinding("com.velvivia.drivemode.contact.ui.screen.call.DirectCallScreen$Presenter", DirectCallView.class, getClass().getClassLoader());
    feedbackManager = (Binding<FeedbackManager>) linker.requestBinding("com.velvivia.drivemode.commons.feedback.FeedbackManager", DirectCallView.class, getClass().getClassLoader());
    galleryTouchHelper = (Binding<GalleryTouchHelper>) linker.requestBinding("com.velvivia.drivemode.commons.ui.GalleryTouchHelper", DirectCallView.class, getClass().getClassLoader());
    picasso = (Binding<Picasso>) linker.requestBinding("com.squareup.picasso.Picasso", DirectCallView.class, getClass().getClassLoader());
  }

  /**
   * Used internally gather bindings that must be injected in members.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All four go into injectMembersBindings and none into getBindings, because the view is only
    // member-injected and never provided by the graph.
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(feedbackManager);
    injectMembersBindings.add(galleryTouchHelper);
    injectMembersBindings.add(picasso);
  }

  /**
   * Used internally to inject dependencies.
   */
  @Override
  public void injectMembers(DirectCallView object) {
    // Assignment order carries no meaning, but every binding must already be linked by attach, or
    // get() is called on null.
    object.presenter = presenter.get();
    object.feedbackManager = feedbackManager.get();
    object.galleryTouchHelper = galleryTouchHelper.get();
    object.picasso = picasso.get();
  }
}
