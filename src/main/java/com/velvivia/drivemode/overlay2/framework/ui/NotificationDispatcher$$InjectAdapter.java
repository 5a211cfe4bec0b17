/*
 * Gives Dagger a way to build NotificationDispatcher objects. attach looks up, through the linker,
 * one binding per constructor argument using a qualifier-and-type key. getDependencies reports
 * exactly those bindings so the graph links them, and get passes each binding's value to the
 * constructor. Call order matters: attach fills the binding fields, which are null before it, so
 * get and createInstance depend on it.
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
 * A {@code Binding<NotificationDispatcher>} that creates instances through the
 * {@code @Inject} constructor.
 */
public final class NotificationDispatcher$$InjectAdapter extends Binding<NotificationDispatcher> {
  private Binding<Context> contextBinding;
  private Binding<ObjectGraph> objectGraphBinding;
  private Binding<FlowOverlayDelegater> flowDelegaterBinding;
  private Binding<OverlayDrawer> overlayDrawerBinding;
  private Binding<Handler> handlerBinding;

  public NotificationDispatcher$$InjectAdapter() {
    // NOT_SINGLETON: each get() returns a freshly built dispatcher rather than a shared one.
    super("com.velvivia.drivemode.overlay2.framework.ui.NotificationDispatcher", "members/com.velvivia.drivemode.overlay2.framework.ui.NotificationDispatcher", NOT_SINGLETON, NotificationDispatcher.class);
  }

  public NotificationDispatcher createInstance() {
    return new NotificationDispatcher(contextBinding.get(), objectGraphBinding.get(), flowDelegaterBinding.get(), overlayDrawerBinding.get(), handlerBinding.get());
  }

  @Override
  public void attach(Linker linker) {
    // The ForService prefix picks the service-qualified Context here and the service-qualified
    // ObjectGraph on the next request.
    contextBinding = (Binding<Context>) linker.requestBinding("@com.velvivia.android.dagger.annotation.ForService()/android.content.Context", NotificationDispatcher.class, getClass().getClassLoader());
    objectGraphBinding = (Binding<ObjectGraph>) linker.requestBinding("@com.velvivia.android.dagger.annotation.ForService()/dagger.ObjectGraph", NotificationDispatcher.class, getClass().getClassLoader());
    flowDelegaterBinding = (Binding<FlowOverlayDelegater>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.ui.FlowOverlayDelegater", NotificationDispatcher.class, getClass().getClassLoader());
    // The ForNotification qualifier in the key picks the notification drawer, unlike the content
    // drawer the main menu dispatcher receives.
    overlayDrawerBinding = (Binding<OverlayDrawer>) linker.requestBinding("@com.velvivia.drivemode.overlay2.framework.drawer.OverlayDrawer$ForNotification()/com.velvivia.drivemode.overlay2.framework.drawer.OverlayDrawer", NotificationDispatcher.class, getClass().getClassLoader());
    handlerBinding = (Binding<Handler>) linker.requestBinding("android.os.Handler", NotificationDispatcher.class, getClass().getClassLoader());
  }

  @Override
  public NotificationDispatcher get() {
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
