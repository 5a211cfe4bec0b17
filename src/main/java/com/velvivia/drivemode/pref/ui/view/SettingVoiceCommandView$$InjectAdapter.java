/*
 * Dagger 1 binding that fills the three @Inject fields of SettingVoiceCommandView. The linker
 * first calls attach, which looks up a binding for each field's type by its key string.
 * getDependencies then reports those bindings as members-injection dependencies so the graph can
 * link them. injectMembers copies each binding's value into the view, so attach must have run
 * before either of the other two methods.
 */
package com.velvivia.drivemode.pref.ui.view;

import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.velvivia.drivemode.pref.ui.screen.SettingVoiceCommandScreen;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code dagger.internal.Binding<SettingVoiceCommandView>} implementation which injects
 * the annotated fields.
 */
public final class SettingVoiceCommandView$$InjectAdapter extends Binding<SettingVoiceCommandView>  {
  private Binding<SettingVoiceCommandScreen.Presenter> presenter;
  private Binding<FeedbackManager> feedbackManager;
  private Binding<DrivemodeConfig> drivemodeConfig;
  
  public SettingVoiceCommandView$$InjectAdapter() {
    // A null provide key with a "members/" key makes this binding inject fields into an existing
    // view rather than construct one; false marks it as not a singleton.
    super(null, "members/com.velvivia.drivemode.pref.ui.view.SettingVoiceCommandView", false, SettingVoiceCommandView.class);
  }
  
  @Override
  public void attach(Linker linker) {
    // Each requestBinding is attributed to SettingVoiceCommandView so a missing binding can be
    // reported against that view.
    presenter = (Binding<SettingVoiceCommandScreen.Presenter>)linker.requestBinding("com.velvivia.drivemode.pref.ui.screen.SettingVoiceCommandScreen$Presenter", SettingVoiceCommandView.class, getClass().getClassLoader());
    feedbackManager = (Binding<FeedbackManager>)linker.requestBinding("com.velvivia.drivemode.commons.feedback.FeedbackManager", SettingVoiceCommandView.class, getClass().getClassLoader());
    drivemodeConfig = (Binding<DrivemodeConfig>)linker.requestBinding("com.velvivia.drivemode.pref.model.DrivemodeConfig", SettingVoiceCommandView.class, getClass().getClassLoader());
  }
  
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(feedbackManager);
    injectMembersBindings.add(drivemodeConfig);
  }
  
  @Override
  public void injectMembers(SettingVoiceCommandView object) {
    // The target fields are package-private, so this adapter must stay in the view's package.
    object.presenter = presenter.get();
    object.feedbackManager = feedbackManager.get();
    object.drivemodeConfig = drivemodeConfig.get();
  }
  
}
