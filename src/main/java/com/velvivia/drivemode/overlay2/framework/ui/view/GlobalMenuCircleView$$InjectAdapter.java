/*
 * Performs member injection for GlobalMenuCircleView under Dagger 1. The linker first calls
 * attach, which looks up bindings by key for the feedback manager, the application bus provider,
 * the theme controller and the members of the CircleView parent. getDependencies then reports all
 * four as members-injection dependencies and none as provision dependencies. injectMembers copies
 * one instance from each of the three bindings into the view's fields and then injects the
 * parent's members, so attach must have run first or the bindings are still null.
 */
package com.velvivia.drivemode.overlay2.framework.ui.view;

import com.velvivia.drivemode.commons.bus.provider.ApplicationBusProvider;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.commons.theme.ThemeModeController;
import com.velvivia.drivemode.commons.ui.widget.circle.CircleView;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final  class  GlobalMenuCircleView$$InjectAdapter  extends  Binding<GlobalMenuCircleView> implements MembersInjector<GlobalMenuCircleView > {
 private Binding<FeedbackManager> feedbackManager;
 private Binding<ApplicationBusProvider> busProvider;
 private Binding<ThemeModeController> themeModeController;
 private Binding<CircleView> supertype;
 
 public GlobalMenuCircleView$$InjectAdapter(){
 // The null provide key and the members/ key register this binding for member injection only, not
 // for constructing the view; false marks it as not a singleton.
 super(null, "members/com.velvivia.drivemode.overlay2.framework.ui.view.GlobalMenuCircleView", false, com.velvivia.drivemode.overlay2.framework.ui.view.GlobalMenuCircleView.class);
 
 }
 @Override public void attach(Linker linker){
 feedbackManager=(Binding<FeedbackManager>)linker.requestBinding("com.velvivia.drivemode.commons.feedback.FeedbackManager", GlobalMenuCircleView.class, getClass(). getClassLoader());
 busProvider=(Binding<ApplicationBusProvider>)linker.requestBinding("com.velvivia.drivemode.commons.bus.provider.ApplicationBusProvider", GlobalMenuCircleView.class, getClass(). getClassLoader());
 themeModeController=(Binding<ThemeModeController>)linker.requestBinding("com.velvivia.drivemode.commons.theme.ThemeModeController", GlobalMenuCircleView.class, getClass(). getClassLoader());
 supertype=(Binding<CircleView>)linker.requestBinding("members/com.velvivia.drivemode.commons.ui.widget.circle.CircleView", GlobalMenuCircleView.class, getClass(). getClassLoader(), false, true);
 }
 @Override public void getDependencies(Set<Binding<?>> getBindings,java.util.Set<Binding<?>> injectMembersBindings){
 injectMembersBindings.add(feedbackManager);
 injectMembersBindings.add(busProvider);
 injectMembersBindings.add(themeModeController);
 injectMembersBindings.add(supertype);
 }
 @Override public void injectMembers(GlobalMenuCircleView object){
 object.feedbackManager=feedbackManager.get();
 object.busProvider=busProvider.get();
 object.themeModeController=themeModeController.get();
 supertype.injectMembers(object);
 
 }
 }
