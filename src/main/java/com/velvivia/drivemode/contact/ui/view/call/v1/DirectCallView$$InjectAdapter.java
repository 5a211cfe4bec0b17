/*
 * Dagger 1 members-injection binding that fills DirectCallView's presenter, feedbackManager and
 * galleryTouchHelper fields. The linker calls attach to resolve each dependency from its key
 * string. getDependencies reports those bindings as members-injection dependencies. injectFields
 * then copies each binding's get() result into the view. attach must run before injectFields,
 * because the binding fields are null until then.
 */
package com.velvivia.drivemode.contact.ui.view.call.v1;

import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.commons.ui.GalleryTouchHelper;
import com.velvivia.drivemode.contact.ui.screen.call.v1.DirectCallScreen;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@link Binding} that injects the members of {@link DirectCallView}.
 */
public final class DirectCallView$$InjectAdapter extends Binding<Object> {
  private Binding<DirectCallScreen.Presenter> presenterBinding;
  private Binding<FeedbackManager> feedbackManagerBinding;
  private Binding<GalleryTouchHelper> galleryTouchHelperBinding;

  @Override
  public void injectMembers(Object target) {
    injectFields((DirectCallView) target);
  }

  public DirectCallView$$InjectAdapter() {
    // A null provide key means this binding only injects members and cannot supply instances. The
    // members key is the class name prefixed with "members/", and the binding is not a singleton.
    super(null, "members/com.velvivia.drivemode.contact.ui.view.call.v1.DirectCallView", false,
        DirectCallView.class);
  }

  @Override
  @SuppressWarnings("unchecked")  // Explicit unchecked cast
  public void attach(Linker linker) {
    // Keys are fully qualified class names, with $ marking the nested Presenter class;
    // DirectCallView is recorded as the class requiring each one.
    presenterBinding =
        (Binding<DirectCallScreen.Presenter>) linker.requestBinding("com.velvivia.drivemode.contact.ui.screen.call.v1.DirectCallScreen$Presenter", DirectCallView.class, getClass().getClassLoader());
    feedbackManagerBinding =
        (Binding<FeedbackManager>) linker.requestBinding("com.velvivia.drivemode.commons.feedback.FeedbackManager", DirectCallView.class, getClass().getClassLoader());
    galleryTouchHelperBinding =
        (Binding<GalleryTouchHelper>) linker.requestBinding("com.velvivia.drivemode.commons.ui.GalleryTouchHelper", DirectCallView.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenterBinding);
    injectMembersBindings.add(feedbackManagerBinding);
    injectMembersBindings.add(galleryTouchHelperBinding);
  }

  public void injectFields(DirectCallView target) {
    target.presenter = presenterBinding.get();
    target.feedbackManager = feedbackManagerBinding.get();
    target.galleryTouchHelper = galleryTouchHelperBinding.get();
  }
}
