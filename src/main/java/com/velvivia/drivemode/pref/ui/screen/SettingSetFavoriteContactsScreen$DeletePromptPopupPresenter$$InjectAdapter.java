/*
 * Builds and injects DeletePromptPopupPresenter for the Dagger 1 object graph. attach must run
 * first: it resolves an AnalyticsManager binding for the constructor and a members binding for the
 * PopupPresenter superclass, and both fields stay null until then. getDependencies reports the
 * first binding as needed to construct the presenter and the second as needed for member
 * injection. get constructs the presenter and then hands it to injectMembers.
 */
package com.velvivia.drivemode.pref.ui.screen;

import com.velvivia.drivemode.analytics.model.AnalyticsManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import mortar.PopupPresenter;

/**
 * Injection binding adapter for DeletePromptPopupPresenter
 */
public final class SettingSetFavoriteContactsScreen$DeletePromptPopupPresenter$$InjectAdapter
    extends Binding<SettingSetFavoriteContactsScreen.DeletePromptPopupPresenter>
    implements Provider<SettingSetFavoriteContactsScreen.DeletePromptPopupPresenter>, MembersInjector<SettingSetFavoriteContactsScreen.DeletePromptPopupPresenter> {
  private Binding<AnalyticsManager> analyticsManagerBinding;
  private Binding<PopupPresenter> popupPresenterBinding;

  public SettingSetFavoriteContactsScreen$DeletePromptPopupPresenter$$InjectAdapter() {
    // The false flag marks the binding as not a singleton, so each get call builds a new
    // presenter.
    super("com.velvivia.drivemode.pref.ui.screen.SettingSetFavoriteContactsScreen$DeletePromptPopupPresenter", "members/com.velvivia.drivemode.pref.ui.screen.SettingSetFavoriteContactsScreen$DeletePromptPopupPresenter", false, SettingSetFavoriteContactsScreen.DeletePromptPopupPresenter.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    analyticsManagerBinding = (Binding<AnalyticsManager>) linker.requestBinding("com.velvivia.drivemode.analytics.model.AnalyticsManager", SettingSetFavoriteContactsScreen.DeletePromptPopupPresenter.class, getClass().getClassLoader());
    // The members key asks for the binding that injects fields declared on PopupPresenter, not one
    // that constructs it, and injectMembers is its only use.
    popupPresenterBinding = (Binding<PopupPresenter>) linker.requestBinding("members/mortar.PopupPresenter", SettingSetFavoriteContactsScreen.DeletePromptPopupPresenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(analyticsManagerBinding);
    injectMembersBindings.add(popupPresenterBinding);
  }

  @Override
  public SettingSetFavoriteContactsScreen.DeletePromptPopupPresenter get() {
    SettingSetFavoriteContactsScreen.DeletePromptPopupPresenter result = new SettingSetFavoriteContactsScreen.DeletePromptPopupPresenter(analyticsManagerBinding.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SettingSetFavoriteContactsScreen.DeletePromptPopupPresenter object) {
    popupPresenterBinding.injectMembers(object);
  }

}
