/*
 * Dagger binding that fills the injectable members of an already-built PhoneCircleView rather than
 * constructing one. attach asks the linker for two bindings, getDependencies reports both as
 * member-injection dependencies, and injectMembers uses them. attach must run before
 * injectMembers, because both binding fields stay null until then.
 */
package com.velvivia.drivemode.phone.ui.view;

import com.velvivia.drivemode.commons.theme.ThemeModeController;
import com.velvivia.drivemode.commons.ui.widget.circle.MinimizableCircleView;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class PhoneCircleView$$InjectAdapter extends Binding<PhoneCircleView> implements MembersInjector<PhoneCircleView> {
  private Binding<ThemeModeController> themeModeBinding;
  private Binding<MinimizableCircleView> minimizableViewBinding;

  public PhoneCircleView$$InjectAdapter() {
    // The null provide key and the "members/" key mark this as a members-only binding, and
    // NOT_SINGLETON means it is not cached as one shared instance.
    super(null, "members/com.velvivia.drivemode.phone.ui.view.PhoneCircleView", NOT_SINGLETON, PhoneCircleView.class);
  }

  @Override
  public void attach(Linker linker) {
    themeModeBinding = (Binding<ThemeModeController>) linker.requestBinding("com.velvivia.drivemode.commons.theme.ThemeModeController", PhoneCircleView.class, getClass().getClassLoader());
    // This is requested under the parent class's "members/" key, so the fields
    // MinimizableCircleView declares are filled by that class's own binding.
    minimizableViewBinding = (Binding<MinimizableCircleView>) linker.requestBinding("members/com.velvivia.drivemode.commons.ui.widget.circle.MinimizableCircleView", PhoneCircleView.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(themeModeBinding);
    injectMembersBindings.add(minimizableViewBinding);
  }

  @Override
  public void injectMembers(PhoneCircleView object) {
    object.themeModeController = themeModeBinding.get();
    // The view's own field is set first, and the parent class's members are injected after it into
    // the same object.
    minimizableViewBinding.injectMembers(object);
  }

}
