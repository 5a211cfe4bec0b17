/*
 * Lets Dagger build MainMenuDispatcher objects. attach asks the linker for one binding per
 * constructor argument, keyed by qualifier and type. getDependencies hands those same bindings
 * back so the graph can link and check them. get then calls the constructor with the current value
 * of each binding. attach has to run before get or createInstance, because the binding fields stay
 * null until it does.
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
 * A {@code Binding<MainMenuDispatcher>} that creates instances through the
 * {@code @Inject} constructor.
 */
public final class MainMenuDispatcher$$InjectAdapter extends Binding<MainMenuDispatcher> {
  private Binding<Context> contextBinding;
  private Binding<ObjectGraph> objectGraphBinding;
  private Binding<FlowOverlayDelegater> flowDelegaterBinding;
  private Binding<OverlayDrawer> overlayDrawerBinding;
  private Binding<Handler> handlerBinding;

  public MainMenuDispatcher$$InjectAdapter() {
    // NOT_SINGLETON makes every get() call build a new dispatcher; the second key is the one used
    // for members injection.
    super("com.velvivia.drivemode.overlay2.framework.ui.MainMenuDispatcher", "members/com.velvivia.drivemode.overlay2.framework.ui.MainMenuDispatcher", NOT_SINGLETON, MainMenuDispatcher.class);
  }

  public MainMenuDispatcher createInstance() {
    return new MainMenuDispatcher(contextBinding.get(), objectGraphBinding.get(), flowDelegaterBinding.get(), overlayDrawerBinding.get(), handlerBinding.get());
  }

  @Override
  public void attach(Linker linker) {
    // The "@...ForService()/" prefix on the key selects the Context bound under the ForService
    // qualifier, not an unqualified Context; the ForContent drawer requested below is chosen the
    // same way.
    contextBinding = (Binding<Context>) linker.requestBinding("@com.velvivia.android.dagger.annotation.ForService()/android.content.Context", MainMenuDispatcher.class, getClass().getClassLoader());
    objectGraphBinding = (Binding<ObjectGraph>) linker.requestBinding("@com.velvivia.android.dagger.annotation.ForService()/dagger.ObjectGraph", MainMenuDispatcher.class, getClass().getClassLoader());
    flowDelegaterBinding = (Binding<FlowOverlayDelegater>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.ui.FlowOverlayDelegater", MainMenuDispatcher.class, getClass().getClassLoader());
    overlayDrawerBinding = (Binding<OverlayDrawer>) linker.requestBinding("@com.velvivia.drivemode.overlay2.framework.drawer.OverlayDrawer$ForContent()/com.velvivia.drivemode.overlay2.framework.drawer.OverlayDrawer", MainMenuDispatcher.class, getClass().getClassLoader());
    handlerBinding = (Binding<Handler>) linker.requestBinding("android.os.Handler", MainMenuDispatcher.class, getClass().getClassLoader());
  }

  @Override
  public MainMenuDispatcher get() {
    return createInstance();
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(contextBinding);
    getBindings.add(objectGraphBinding);
    getBindings.add(flowDelegaterBinding);
    getBindings.add(overlayDrawerBinding);
    getBindings.add(handlerBinding);
  }


}
