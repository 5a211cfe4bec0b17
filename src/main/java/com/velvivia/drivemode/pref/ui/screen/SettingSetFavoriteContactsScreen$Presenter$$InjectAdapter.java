/*
 * Builds and injects SettingSetFavoriteContactsScreen.Presenter for the Dagger 1 object graph.
 * attach resolves five constructor bindings (Activity, ContactUserManager, FeedbackManager,
 * Handler and the screen type) plus a members binding for the ActivityLifecycleViewPresenter
 * superclass, and every field is null until attach has run. getDependencies reports the five as
 * needed to construct the presenter and the superclass binding as needed for member injection. get
 * calls the constructor with the values in its parameter order and then applies the superclass
 * member injection.
 */
package com.velvivia.drivemode.pref.ui.screen;

import android.app.Activity;
import android.os.Handler;

import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.contact.model.ContactUserManager;
import com.dravero.presenters.mortar.android.ActivityLifecycleViewPresenter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Injection binding adapter for Presenter
 */
public final class SettingSetFavoriteContactsScreen$Presenter$$InjectAdapter
    extends Binding<SettingSetFavoriteContactsScreen.Presenter>
    implements Provider<SettingSetFavoriteContactsScreen.Presenter>, MembersInjector<SettingSetFavoriteContactsScreen.Presenter> {
  private Binding<Activity> activityBinding;
  private Binding<ContactUserManager> contactUserManagerBinding;
  private Binding<FeedbackManager> feedbackManagerBinding;
  private Binding<Handler> handlerBinding;
  private Binding<SettingSetFavoriteContactsScreen.ScreenType> screenTypeBinding;
  private Binding<ActivityLifecycleViewPresenter> viewPresenterBinding;

  public SettingSetFavoriteContactsScreen$Presenter$$InjectAdapter() {
    // The false flag marks the binding as not a singleton, so each get call creates a new
    // presenter.
    super("com.velvivia.drivemode.pref.ui.screen.SettingSetFavoriteContactsScreen$Presenter", "members/com.velvivia.drivemode.pref.ui.screen.SettingSetFavoriteContactsScreen$Presenter", false, SettingSetFavoriteContactsScreen.Presenter.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    activityBinding = (Binding<Activity>) linker.requestBinding("android.app.Activity", SettingSetFavoriteContactsScreen.Presenter.class, getClass().getClassLoader());
    contactUserManagerBinding = (Binding<ContactUserManager>) linker.requestBinding("com.velvivia.drivemode.contact.model.ContactUserManager", SettingSetFavoriteContactsScreen.Presenter.class, getClass().getClassLoader());
    feedbackManagerBinding = (Binding<FeedbackManager>) linker.requestBinding("com.velvivia.drivemode.commons.feedback.FeedbackManager", SettingSetFavoriteContactsScreen.Presenter.class, getClass().getClassLoader());
    handlerBinding = (Binding<Handler>) linker.requestBinding("android.os.Handler", SettingSetFavoriteContactsScreen.Presenter.class, getClass().getClassLoader());
    // This is the key that the screen module's provides binding registers, so the presenter
    // receives the type of the screen whose module is in the graph.
    screenTypeBinding = (Binding<SettingSetFavoriteContactsScreen.ScreenType>) linker.requestBinding("com.velvivia.drivemode.pref.ui.screen.SettingSetFavoriteContactsScreen$ScreenType", SettingSetFavoriteContactsScreen.Presenter.class, getClass().getClassLoader());
    // The members key requests field injection for the superclass rather than a constructing
    // binding, and injectMembers is its only use.
    viewPresenterBinding = (Binding<ActivityLifecycleViewPresenter>) linker.requestBinding("members/com.dravero.presenters.mortar.android.ActivityLifecycleViewPresenter", SettingSetFavoriteContactsScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(activityBinding);
    getBindings.add(contactUserManagerBinding);
    getBindings.add(feedbackManagerBinding);
    getBindings.add(handlerBinding);
    getBindings.add(screenTypeBinding);
    injectMembersBindings.add(viewPresenterBinding);
  }

  @Override
  public SettingSetFavoriteContactsScreen.Presenter get() {
    // Arguments follow the Presenter constructor's parameter order. Each parameter has a distinct
    // type, so a mismatch fails to compile.
    SettingSetFavoriteContactsScreen.Presenter result = new SettingSetFavoriteContactsScreen.Presenter(activityBinding.get(), contactUserManagerBinding.get(), feedbackManagerBinding.get(), handlerBinding.get(), screenTypeBinding.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SettingSetFavoriteContactsScreen.Presenter object) {
    viewPresenterBinding.injectMembers(object);
  }

}
