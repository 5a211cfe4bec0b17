/*
 * Builds ShutdownPopupPresenter for Dagger through its empty @Inject constructor and then fills
 * its injected fields. attach resolves the three field dependencies plus a members binding for the
 * PopupPresenter superclass. getDependencies reports all four as members-injection dependencies,
 * since none are constructor arguments. get creates the object and calls injectMembers, which sets
 * this class's fields before handing the object to the superclass binding.
 */
package com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu;

import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.overlay2.OverlayServiceFacade;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import mortar.PopupPresenter;

/**
 * A binding for {@link ShutdownPopupPresenter}'s constructor with {@code @Inject}
 * annotated parameters.
 */
public final class ShutdownPopupPresenter$$InjectAdapter extends Binding<ShutdownPopupPresenter> {
  private Binding<OverlayServiceFacade> overlayServiceFacade;
  private Binding<FeedbackManager> feedbackManager;
  private Binding<AnalyticsManager> analyticsManager;
  private Binding<PopupPresenter> supertype;

  public ShutdownPopupPresenter$$InjectAdapter() {
    super("com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.ShutdownPopupPresenter", "members/com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.ShutdownPopupPresenter", NOT_SINGLETON, ShutdownPopupPresenter.class);
  }

  @Override
  public void attach(Linker linker) {
    overlayServiceFacade = (Binding<OverlayServiceFacade>) linker.requestBinding("com.velvivia.drivemode.overlay2.OverlayServiceFacade", ShutdownPopupPresenter.class, getClass().getClassLoader());
    feedbackManager = (Binding<FeedbackManager>) linker.requestBinding("com.velvivia.drivemode.commons.feedback.FeedbackManager", ShutdownPopupPresenter.class, getClass().getClassLoader());
    analyticsManager = (Binding<AnalyticsManager>) linker.requestBinding("com.velvivia.drivemode.analytics.model.AnalyticsManager", ShutdownPopupPresenter.class, getClass().getClassLoader());
    // The two extra arguments say the superclass need not have injectable members and that the
    // binding is requested as a library one, so a superclass without @Inject members does not fail
    // linking.
    supertype = (Binding<PopupPresenter>) linker.requestBinding("members/mortar.PopupPresenter", ShutdownPopupPresenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(overlayServiceFacade);
    injectMembersBindings.add(feedbackManager);
    injectMembersBindings.add(analyticsManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ShutdownPopupPresenter get() {
    ShutdownPopupPresenter result = new ShutdownPopupPresenter();
    // The fields are set only after construction, so the constructor itself cannot use them.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ShutdownPopupPresenter object) {
    object.overlayServiceFacade = overlayServiceFacade.get();
    object.feedbackManager = feedbackManager.get();
    object.analyticsManager = analyticsManager.get();
    // Superclass members are injected last, after this class's three fields.
    supertype.injectMembers(object);
  }
}
