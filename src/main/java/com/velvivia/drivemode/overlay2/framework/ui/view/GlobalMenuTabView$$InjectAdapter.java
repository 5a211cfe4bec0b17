/*
 * Dagger 1 members-injection binding for GlobalMenuTabView. attach resolves TabPresenter and the
 * GlobalMenuBallView members binding, getDependencies reports both, and injectMembers sets
 * tabPresenter and then lets the supertype binding fill the inherited fields.
 */
package com.velvivia.drivemode.overlay2.framework.ui.view;

import com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.TabPresenter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class GlobalMenuTabView$$InjectAdapter extends Binding<GlobalMenuTabView>
    implements MembersInjector<GlobalMenuTabView> {
  private Binding<TabPresenter> tabPresenter;
  private Binding<GlobalMenuBallView> supertype;

  public GlobalMenuTabView$$InjectAdapter() {
    // The null provide key makes this binding inject members of an existing instance rather than
    // construct one; the false flag marks it as not a singleton.
    super(null, "members/com.velvivia.drivemode.overlay2.framework.ui.view.GlobalMenuTabView", false, GlobalMenuTabView.class);
  }

  @Override
  public void attach(Linker linker) {
    tabPresenter = (Binding<TabPresenter>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.TabPresenter", GlobalMenuTabView.class, getClass().getClassLoader());
    supertype = (Binding<GlobalMenuBallView>) linker.requestBinding("members/com.velvivia.drivemode.overlay2.framework.ui.view.GlobalMenuBallView", GlobalMenuTabView.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(tabPresenter);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(GlobalMenuTabView object) {
    // Both bindings are null until attach has run, so injection must follow linking.
    object.tabPresenter = tabPresenter.get();
    supertype.injectMembers(object);
  }

}
