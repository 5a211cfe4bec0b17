/*
 * Dagger 1 binding that performs members injection on ApplicationGallery. It has no provide key,
 * so it can only fill the fields of an existing instance and cannot construct one. attach looks up
 * the FeedbackManager binding and the members binding of the LatchableRecyclerView superclass.
 * injectMembers sets feedbackManager and then delegates to the superclass binding, so inherited
 * injected fields are filled too. Both bindings are reported as members-injection dependencies.
 */
package com.velvivia.drivemode.app.ui.view;

import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.commons.ui.widget.latchable.LatchableRecyclerView;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@link Binding} to inject {@link ApplicationGallery}.
 */
public final class ApplicationGallery$$InjectAdapter extends Binding<ApplicationGallery> {

  private Binding<FeedbackManager> feedbackManagerBinding;
  private Binding<LatchableRecyclerView> latchableRecyclerViewBinding;

  public ApplicationGallery$$InjectAdapter() {
    super(null, "members/com.velvivia.drivemode.app.ui.view.ApplicationGallery", NOT_SINGLETON, ApplicationGallery.class);
  }

  @Override
  public void injectMembers(ApplicationGallery object) {
    // This field is set before the superclass injection runs, so the subclass field is filled
    // first.
    object.feedbackManager = feedbackManagerBinding.get();
    latchableRecyclerViewBinding.injectMembers(object);
  }

  @Override
  @SuppressWarnings("deprecation")
  public void attach(Linker linker) {
    feedbackManagerBinding = (Binding<FeedbackManager>) linker.requestBinding("com.velvivia.drivemode.commons.feedback.FeedbackManager", ApplicationGallery.class, getClass().getClassLoader());
    latchableRecyclerViewBinding = (Binding<LatchableRecyclerView>) linker.requestBinding("members/com.velvivia.drivemode.commons.ui.widget.latchable.LatchableRecyclerView", ApplicationGallery.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(feedbackManagerBinding);
    injectMembersBindings.add(latchableRecyclerViewBinding);
  }

}
