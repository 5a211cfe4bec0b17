/*
 * Dagger binding that builds MusicPlayerDispatcher. attach asks the linker for five bindings: the
 * service-scoped Context and ObjectGraph, the FlowOverlayDelegater, the music-player OverlayDrawer
 * and a Handler. newInstance then reads each binding and passes the values to the constructor.
 * getDependencies reports the same five bindings so the linker can check the graph. attach must
 * therefore run before get().
 */
package com.velvivia.drivemode.overlay2.framework.ui;

import android.content.Context;
import android.os.Handler;

import com.velvivia.drivemode.overlay2.framework.drawer.OverlayDrawer;

import dagger.ObjectGraph;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class MusicPlayerDispatcher$$InjectAdapter extends Binding {
  private Binding<Context> contextBinding;
  private Binding<ObjectGraph> objectGraphBinding;
  private Binding<FlowOverlayDelegater> flowDelegaterBinding;
  private Binding<OverlayDrawer> overlayDrawerBinding;
  private Binding<Handler> handlerBinding;

  public MusicPlayerDispatcher$$InjectAdapter() {
    // False marks it non-singleton, so each get() constructs a new dispatcher.
    super("com.velvivia.drivemode.overlay2.framework.ui.MusicPlayerDispatcher", "members/com.velvivia.drivemode.overlay2.framework.ui.MusicPlayerDispatcher", false, MusicPlayerDispatcher.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Qualified keys put the qualifier annotation, written as "@Type()", before a slash and the
    // type name; the Context and the ObjectGraph are the @ForService variants.
    contextBinding = (Binding<Context>)linker.requestBinding("@com.velvivia.android.dagger.annotation.ForService()/android.content.Context", MusicPlayerDispatcher.class, getClass().getClassLoader());
    objectGraphBinding = (Binding<ObjectGraph>)linker.requestBinding("@com.velvivia.android.dagger.annotation.ForService()/dagger.ObjectGraph", MusicPlayerDispatcher.class, getClass().getClassLoader());
    flowDelegaterBinding = (Binding<FlowOverlayDelegater>)linker.requestBinding("com.velvivia.drivemode.overlay2.framework.ui.FlowOverlayDelegater", MusicPlayerDispatcher.class, getClass().getClassLoader());
    // The drawer is resolved with the ForMusicPlayer qualifier, so an unqualified OverlayDrawer
    // binding would not satisfy it.
    overlayDrawerBinding = (Binding<OverlayDrawer>)linker.requestBinding("@com.velvivia.drivemode.overlay2.framework.drawer.OverlayDrawer$ForMusicPlayer()/com.velvivia.drivemode.overlay2.framework.drawer.OverlayDrawer", MusicPlayerDispatcher.class, getClass().getClassLoader());
    handlerBinding = (Binding<Handler>)linker.requestBinding("android.os.Handler", MusicPlayerDispatcher.class, getClass().getClassLoader());
  }

  /**
   * Arguments follow the constructor's parameter order; each get() on a binding yields whatever
   * that binding provides, which may be a new object.
   */
  public MusicPlayerDispatcher newInstance() {
    return new MusicPlayerDispatcher(contextBinding.get(), objectGraphBinding.get(), flowDelegaterBinding.get(), overlayDrawerBinding.get(), handlerBinding.get());
  }

  @Override
  public Object get() {
    return newInstance();
  }

  @Override
  @SuppressWarnings("unchecked")
  public void getDependencies(Set getBindings, Set injectMembersBindings) {
    // All five bindings go in getBindings and none in injectMembersBindings, because only
    // constructor injection is used.
    getBindings.add(contextBinding);
    getBindings.add(objectGraphBinding);
    getBindings.add(flowDelegaterBinding);
    getBindings.add(overlayDrawerBinding);
    getBindings.add(handlerBinding);
  }
}
