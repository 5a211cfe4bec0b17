/*
 * Performs Dagger 1 member injection for IntroTutorialView. attach looks up the bindings for
 * GlobalMenuScreen's CircleConfig and for DriveModeConfig by key, getDependencies lists both as
 * members-injection dependencies, and injectMembers copies one instance of each into the view's
 * fields. No parent members are injected, and injectMembers needs attach to have run first.
 */
package com.velvivia.drivemode.overlay2.framework.ui.view;

import com.velvivia.drivemode.overlay2.framework.ui.screen.GlobalMenuScreen;
import com.velvivia.drivemode.pref.model.DriveModeConfig;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final  class  IntroTutorialView$$InjectAdapter  extends  Binding<IntroTutorialView> implements MembersInjector<IntroTutorialView > {
 private Binding<GlobalMenuScreen.CircleConfig> circleConfig;
 private Binding<DriveModeConfig> driveModeConfig;
 
 public IntroTutorialView$$InjectAdapter(){
 super(null, "members/com.velvivia.drivemode.overlay2.framework.ui.view.IntroTutorialView", false, com.velvivia.drivemode.overlay2.framework.ui.view.IntroTutorialView.class);
 
 }
 @Override public void attach(Linker linker){
 // The nested class is requested by its binary name, with a dollar sign between the outer and
 // inner class names.
 circleConfig=(Binding<GlobalMenuScreen.CircleConfig>)linker.requestBinding("com.velvivia.drivemode.overlay2.framework.ui.screen.GlobalMenuScreen$CircleConfig", IntroTutorialView.class, getClass(). getClassLoader());
 driveModeConfig=(Binding<DriveModeConfig>)linker.requestBinding("com.velvivia.drivemode.pref.model.DriveModeConfig", IntroTutorialView.class, getClass(). getClassLoader());
 }
 @Override public void getDependencies(Set<Binding<?>> getBindings,java.util.Set<Binding<?>> injectMembersBindings){
 injectMembersBindings.add(circleConfig);
 injectMembersBindings.add(driveModeConfig);
 }
 @Override public void injectMembers(IntroTutorialView object){
 object.circleConfig=circleConfig.get();
 object.driveModeConfig=driveModeConfig.get();
 
 }
 }
