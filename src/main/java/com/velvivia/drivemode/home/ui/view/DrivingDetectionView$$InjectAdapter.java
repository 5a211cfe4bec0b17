/*
 * Supplies a DrivingDetectionView with its Handler and DrivingDetectionScreen.Presenter through
 * Dagger 1's members-injection protocol. The linker first calls attach to resolve both bindings by
 * their string keys. getDependencies then reports them so the graph can link them. Only after that
 * can injectMembers copy each binding's value into the view's package-private fields.
 */
package com.velvivia.drivemode.home.ui.view;

import android.os.Handler;

import com.velvivia.drivemode.home.ui.screen.DrivingDetectionScreen;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger adapter that injects the dependencies of DrivingDetectionView.
 */
public final class DrivingDetectionView$$InjectAdapter extends Binding<DrivingDetectionView> implements MembersInjector<DrivingDetectionView> {
  private Binding<Handler> handler;

  private Binding<DrivingDetectionScreen.Presenter> presenter;

  public DrivingDetectionView$$InjectAdapter() {
    // The members/ key marks a members-only binding with no provider key, and NOT_SINGLETON means
    // no instance is shared between requests.
    super(null, "members/com.velvivia.drivemode.home.ui.view.DrivingDetectionView", NOT_SINGLETON, DrivingDetectionView.class);
  }

  @Override
  public void attach(Linker linker) {
    handler = (Binding<Handler>) linker.requestBinding("android.os.Handler", DrivingDetectionView.class, getClass().getClassLoader());
    presenter = (Binding<DrivingDetectionScreen.Presenter>) linker.requestBinding("com.velvivia.drivemode.home.ui.screen.DrivingDetectionScreen$Presenter", DrivingDetectionView.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(handler);
    injectMembersBindings.add(presenter);
  }

  @Override
  public void injectMembers(DrivingDetectionView object) {
    object.handler = handler.get();
    object.presenter = presenter.get();
  }
}
