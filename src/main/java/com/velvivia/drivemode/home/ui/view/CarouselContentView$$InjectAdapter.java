package com.velvivia.drivemode.home.ui.view;

import com.velvivia.drivemode.home.ui.screen.StartUpScreen;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code dagger.internal.Binding<T>} implementation which satisfies Dagger's injection requirements for instances of {@code com.velvivia.drivemode.home.ui.view.CarouselContentView}.
 */
public final class CarouselContentView$$InjectAdapter extends Binding<CarouselContentView> {
  private Binding<StartUpScreen.Presenter> presenterBinding;

  public CarouselContentView$$InjectAdapter() {
    // With no provide key, Dagger only injects members into instances created elsewhere. The
    // binding is not a singleton.
    super(null, "members/com.velvivia.drivemode.home.ui.view.CarouselContentView", false, CarouselContentView.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // The key must match the presenter's binary class name, with $ marking the nested class.
    presenterBinding = (Binding<StartUpScreen.Presenter>) linker.requestBinding("com.velvivia.drivemode.home.ui.screen.StartUpScreen$Presenter", CarouselContentView.class, getClass().getClassLoader());
  }

  /**
   * Returns the binding's member dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenterBinding);
  }

  /**
   * Injects any member fields on the given object.
   */
  @Override
  public void injectMembers(CarouselContentView object) {
    // Assigns the field directly, so presenter must not be private.
    object.presenter = presenterBinding.get();
  }

}
