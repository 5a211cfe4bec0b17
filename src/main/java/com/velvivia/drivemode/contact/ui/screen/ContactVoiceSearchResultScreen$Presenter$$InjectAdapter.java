/*
 * Creates and injects ContactVoiceSearchResultScreen.Presenter for the Dagger 1 graph. attach asks
 * the Linker for the seven constructor arguments and for the members binding of
 * mortar.ViewPresenter. getDependencies reports the first seven as values get needs and the
 * superclass binding as a members injection. get builds the presenter through its constructor,
 * then injects superclass members before returning it, so attach must have run first.
 */
package com.velvivia.drivemode.contact.ui.screen;

import android.app.Activity;

import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.contact.entity.ContactUser;
import com.velvivia.drivemode.contact.ui.ScreenType;
import com.velvivia.drivemode.recommendation.model.ContactUserRecommender;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.ArrayList;
import java.util.Set;

import mortar.ViewPresenter;

public final class ContactVoiceSearchResultScreen$Presenter$$InjectAdapter extends Binding<ContactVoiceSearchResultScreen.Presenter> {
  private Binding<Activity> activityBinding;
  private Binding<ContactUserRecommender> recommenderBinding;
  private Binding<FeedbackManager> feedbackManagerBinding;
  private Binding<AnalyticsManager> analyticsManagerBinding;
  private Binding<ArrayList<ContactUser>> contactUsersBinding;
  private Binding<Integer> menuPositionBinding;
  private Binding<ScreenType> screenTypeBinding;
  private Binding<ViewPresenter> viewPresenterBinding;

  public ContactVoiceSearchResultScreen$Presenter$$InjectAdapter() {
    super("com.velvivia.drivemode.contact.ui.screen.ContactVoiceSearchResultScreen$Presenter", "members/com.velvivia.drivemode.contact.ui.screen.ContactVoiceSearchResultScreen$Presenter", false, ContactVoiceSearchResultScreen.Presenter.class);
  }

  @Override
  public void attach(Linker linker) {
    activityBinding = (Binding<Activity>) linker.requestBinding("android.app.Activity", ContactVoiceSearchResultScreen.Presenter.class, getClass().getClassLoader());
    recommenderBinding = (Binding<ContactUserRecommender>) linker.requestBinding("com.velvivia.drivemode.recommendation.model.ContactUserRecommender", ContactVoiceSearchResultScreen.Presenter.class, getClass().getClassLoader());
    feedbackManagerBinding = (Binding<FeedbackManager>) linker.requestBinding("com.velvivia.drivemode.commons.feedback.FeedbackManager", ContactVoiceSearchResultScreen.Presenter.class, getClass().getClassLoader());
    analyticsManagerBinding = (Binding<AnalyticsManager>) linker.requestBinding("com.velvivia.drivemode.analytics.model.AnalyticsManager", ContactVoiceSearchResultScreen.Presenter.class, getClass().getClassLoader());
    // These three keys must match, character for character, the strings the screen's Module
    // adapter registers. The Integer key must also include the ForMenuPosition qualifier, or the
    // Linker cannot pair them.
    contactUsersBinding = (Binding<ArrayList<ContactUser>>) linker.requestBinding("java.util.ArrayList<com.velvivia.drivemode.contact.entity.ContactUser>", ContactVoiceSearchResultScreen.Presenter.class, getClass().getClassLoader());
    menuPositionBinding = (Binding<Integer>) linker.requestBinding("@com.velvivia.drivemode.contact.ui.screen.ContactVoiceSearchResultScreen$ForMenuPosition()/java.lang.Integer", ContactVoiceSearchResultScreen.Presenter.class, getClass().getClassLoader());
    screenTypeBinding = (Binding<ScreenType>) linker.requestBinding("com.velvivia.drivemode.contact.ui.ScreenType", ContactVoiceSearchResultScreen.Presenter.class, getClass().getClassLoader());
    // The two extra arguments request the binding without requiring any injectable members and as
    // a library binding. The request therefore succeeds even when ViewPresenter declares nothing
    // to inject, and it is not reported as unused.
    viewPresenterBinding = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", ContactVoiceSearchResultScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(activityBinding);
    getBindings.add(recommenderBinding);
    getBindings.add(feedbackManagerBinding);
    getBindings.add(analyticsManagerBinding);
    getBindings.add(contactUsersBinding);
    getBindings.add(menuPositionBinding);
    getBindings.add(screenTypeBinding);
    injectMembersBindings.add(viewPresenterBinding);
  }

  @Override
  public ContactVoiceSearchResultScreen.Presenter get() {
    // Arguments follow the constructor's parameter order. The Integer from menuPositionBinding is
    // unboxed into the int parameter.
    ContactVoiceSearchResultScreen.Presenter result = new ContactVoiceSearchResultScreen.Presenter(activityBinding.get(), recommenderBinding.get(), feedbackManagerBinding.get(), analyticsManagerBinding.get(), contactUsersBinding.get(), menuPositionBinding.get(), screenTypeBinding.get());
    // Superclass members are injected only after construction, so they are not yet set while the
    // Presenter constructor runs.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ContactVoiceSearchResultScreen.Presenter object) {
    viewPresenterBinding.injectMembers(object);
  }

}
