/*
 * Builds OverlayVoiceCommandDispatcher instances for Dagger. attach obtains from the linker one
 * binding for each of the five constructor parameters, keyed by qualifier and type.
 * getDependencies returns those bindings so the graph can link them, and get calls the constructor
 * with each binding's current value. Because the binding fields are null until attach runs, get
 * and createInstance only work after it.
 */
package com.velvivia.drivemode.overlay2.framework.ui;

import android.content.Context;
import android.os.Handler;

import com.velvivia.drivemode.overlay2.framework.drawer.OverlayDrawer;

import dagger.ObjectGraph;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<OverlayVoiceCommandDispatcher>} that creates instances through the
 * {@code @Inject} constructor.
 */
public final class OverlayVoiceCommandDispatcher$$InjectAdapter extends Binding<OverlayVoiceCommandDispatcher> {
  private Binding<Context> contextBinding;
  private Binding<ObjectGraph> objectGraphBinding;
  private Binding<FlowOverlayDelegater> flowDelegaterBinding;
  private Binding<OverlayDrawer> overlayDrawerBinding;
  private Binding<Handler> handlerBinding;

  public OverlayVoiceCommandDispatcher$$InjectAdapter() {
    // NOT_SINGLETON gives a fresh dispatcher on each get(); the members/ key names the
    // members-injection binding.
    super("com.velvivia.drivemode.overlay2.framework.ui.OverlayVoiceCommandDispatcher", "members/com.velvivia.drivemode.overlay2.framework.ui.OverlayVoiceCommandDispatcher", NOT_SINGLETON, OverlayVoiceCommandDispatcher.class);
  }

  public OverlayVoiceCommandDispatcher createInstance() {
    return new OverlayVoiceCommandDispatcher(contextBinding.get(), objectGraphBinding.get(), flowDelegaterBinding.get(), overlayDrawerBinding.get(), handlerBinding.get());
  }

  @Override
  public void attach(Linker linker) {
    // Both the Context and the ObjectGraph are requested under the ForService qualifier, as the
    // key prefix shows.
    contextBinding = (Binding<Context>) linker.requestBinding("@com.velvivia.android.dagger.annotation.ForService()/android.content.Context", OverlayVoiceCommandDispatcher.class, getClass().getClassLoader());
    objectGraphBinding = (Binding<ObjectGraph>) linker.requestBinding("@com.velvivia.android.dagger.annotation.ForService()/dagger.ObjectGraph", OverlayVoiceCommandDispatcher.class, getClass().getClassLoader());
    flowDelegaterBinding = (Binding<FlowOverlayDelegater>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.ui.FlowOverlayDelegater", OverlayVoiceCommandDispatcher.class, getClass().getClassLoader());
    // The ForOverlayVoiceCommand qualifier selects the drawer for this overlay, separate from the
    // content and notification drawers.
    overlayDrawerBinding = (Binding<OverlayDrawer>) linker.requestBinding("@com.velvivia.drivemode.overlay2.framework.drawer.OverlayDrawer$ForOverlayVoiceCommand()/com.velvivia.drivemode.overlay2.framework.drawer.OverlayDrawer", OverlayVoiceCommandDispatcher.class, getClass().getClassLoader());
    handlerBinding = (Binding<Handler>) linker.requestBinding("android.os.Handler", OverlayVoiceCommandDispatcher.class, getClass().getClassLoader());
  }

  @Override
  public OverlayVoiceCommandDispatcher get() {
    return createInstance();
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Only constructor dependencies are listed; no field injection is reported.
    getBindings.add(contextBinding);
    getBindings.add(objectGraphBinding);
    getBindings.add(flowDelegaterBinding);
    getBindings.add(overlayDrawerBinding);
    getBindings.add(handlerBinding);
  }


}
