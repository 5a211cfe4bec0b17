/*
 * Dagger 1 binding that builds IncomingCallInterruptionScreen.Presenter. attach resolves five
 * constructor dependencies, plus the members binding for the ViewPresenter superclass. get
 * constructs the presenter and then injects the superclass members. getDependencies puts the
 * constructor dependencies in the first set and the members binding in the second. attach must run
 * before get.
 */
package com.velvivia.drivemode.overlay2.framework.ui.screen;

import android.content.Context;

import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.contact.entity.ContactUser;
import com.velvivia.drivemode.overlay2.OverlayServiceFacade;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import mortar.ViewPresenter;

public final class IncomingCallInterruptionScreen$Presenter$$InjectAdapter extends Binding<IncomingCallInterruptionScreen.Presenter> {
  private Binding<Context> contextBinding;
  private Binding<ContactUser> contactUserBinding;
  private Binding<OverlayServiceFacade> overlayServiceBinding;
  private Binding<FeedbackManager> feedbackManagerBinding;
  /**
   * Resolved to the module's provideIsReturned, so building a presenter consumes the screen's
   * returned flag. The value is unboxed into the constructor's boolean parameter.
   */
  private Binding<Boolean> booleanBinding;
  private Binding<ViewPresenter> viewPresenterBinding;

  public IncomingCallInterruptionScreen$Presenter$$InjectAdapter() {
    // The false flag means not a singleton, so each get builds a new presenter.
    super("com.velvivia.drivemode.overlay2.framework.ui.screen.IncomingCallInterruptionScreen$Presenter", "members/com.velvivia.drivemode.overlay2.framework.ui.screen.IncomingCallInterruptionScreen$Presenter", false, IncomingCallInterruptionScreen.Presenter.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    contextBinding = (Binding<Context>) (Binding<?>) linker.requestBinding("@com.velvivia.android.dagger.annotation.ForApplication()/android.content.Context", IncomingCallInterruptionScreen.Presenter.class, getClass().getClassLoader());
    contactUserBinding = (Binding<ContactUser>) (Binding<?>) linker.requestBinding("com.velvivia.drivemode.contact.entity.ContactUser", IncomingCallInterruptionScreen.Presenter.class, getClass().getClassLoader());
    overlayServiceBinding = (Binding<OverlayServiceFacade>) (Binding<?>) linker.requestBinding("com.velvivia.drivemode.overlay2.OverlayServiceFacade", IncomingCallInterruptionScreen.Presenter.class, getClass().getClassLoader());
    feedbackManagerBinding = (Binding<FeedbackManager>) (Binding<?>) linker.requestBinding("com.velvivia.drivemode.commons.feedback.FeedbackManager", IncomingCallInterruptionScreen.Presenter.class, getClass().getClassLoader());
    booleanBinding = (Binding<Boolean>) (Binding<?>) linker.requestBinding("java.lang.Boolean", IncomingCallInterruptionScreen.Presenter.class, getClass().getClassLoader());
    // The extra flags are mustHaveInjections false and library true, so ViewPresenter is accepted
    // even if it declares nothing to inject.
    viewPresenterBinding = (Binding<ViewPresenter>) (Binding<?>) linker.requestBinding("members/mortar.ViewPresenter", IncomingCallInterruptionScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public IncomingCallInterruptionScreen.Presenter get() {
    IncomingCallInterruptionScreen.Presenter result = new IncomingCallInterruptionScreen.Presenter(contextBinding.get(), contactUserBinding.get(), overlayServiceBinding.get(), feedbackManagerBinding.get(), booleanBinding.get());
    // Member injection runs after construction, so the constructor cannot rely on injected
    // superclass members.
    injectMembers(result);
    return result;
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(contextBinding);
    getBindings.add(contactUserBinding);
    getBindings.add(overlayServiceBinding);
    getBindings.add(feedbackManagerBinding);
    getBindings.add(booleanBinding);
    injectMembersBindings.add(viewPresenterBinding);
  }

  @Override
  public void injectMembers(IncomingCallInterruptionScreen.Presenter object) {
    // Only ViewPresenter's members are injected, because Presenter itself declares no injected
    // fields.
    viewPresenterBinding.injectMembers(object);
  }
}
