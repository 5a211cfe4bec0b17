/*
 * Builds NativeFlowScreen.Presenter instances for Dagger by looking up, in attach, one binding per
 * constructor argument plus the members binding of mortar.ViewPresenter. The linker must call
 * attach before get, since get dereferences every field set there. get resolves the nine
 * constructor arguments in declared order, constructs the presenter and then injects members
 * inherited from ViewPresenter. getDependencies reports the same bindings to the linker, split
 * into constructor dependencies and member dependencies.
 */
package com.velvivia.drivemode.music.ui.screen;

import android.app.Application;

import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.app.model.ApplicationController;
import com.velvivia.drivemode.music.model.MediaSessionProxy;
import com.velvivia.drivemode.overlay2.framework.drawer.OverlayDrawer;
import com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.TabStateBroker;
import com.velvivia.drivemode.phone.model.PhoneAppManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import mortar.ViewPresenter;

public final class NativeFlowScreen$Presenter$$InjectAdapter extends Binding<NativeFlowScreen.Presenter> {
  private Binding<Application> applicationBinding;
  private Binding<OverlayDrawer> drawerBinding;
  private Binding<MediaSessionProxy> playbackProxyBinding;
  private Binding<ApplicationController> controllerBinding;
  private Binding<PhoneAppManager> phoneManagerBinding;
  private Binding<AnalyticsManager> analyticsBinding;
  private Binding<MediaSessionProxy> registeredProxyBinding;
  private Binding<TabStateBroker> tabStateBinding;
  private Binding<Integer> typeBinding;
  private Binding<ViewPresenter> viewPresenterBinding;

  public NativeFlowScreen$Presenter$$InjectAdapter() {
    // Registers under both the provider key and the members key; the true flag marks the binding
    // as singleton, matching @Singleton on the presenter class.
    super("com.velvivia.drivemode.music.ui.screen.NativeFlowScreen$Presenter", "members/com.velvivia.drivemode.music.ui.screen.NativeFlowScreen$Presenter", true, NativeFlowScreen.Presenter.class);
  }

  @Override
  public void attach(Linker linker) {
    applicationBinding = (Binding<Application>) linker.requestBinding("android.app.Application", NativeFlowScreen.Presenter.class, getClass().getClassLoader());
    // The key carries the ForStatusBar qualifier, so it resolves only to an OverlayDrawer provided
    // with that annotation, not to an unqualified one.
    drawerBinding = (Binding<OverlayDrawer>) linker.requestBinding("@com.velvivia.drivemode.overlay2.framework.drawer.OverlayDrawer$ForStatusBar()/com.velvivia.drivemode.overlay2.framework.drawer.OverlayDrawer", NativeFlowScreen.Presenter.class, getClass().getClassLoader());
    // This and registeredProxyBinding request the same unqualified key, so both MediaSessionProxy
    // constructor arguments come from one binding.
    playbackProxyBinding = (Binding<MediaSessionProxy>) linker.requestBinding("com.velvivia.drivemode.music.model.MediaSessionProxy", NativeFlowScreen.Presenter.class, getClass().getClassLoader());
    controllerBinding = (Binding<ApplicationController>) linker.requestBinding("com.velvivia.drivemode.app.model.ApplicationController", NativeFlowScreen.Presenter.class, getClass().getClassLoader());
    phoneManagerBinding = (Binding<PhoneAppManager>) linker.requestBinding("com.velvivia.drivemode.phone.model.PhoneAppManager", NativeFlowScreen.Presenter.class, getClass().getClassLoader());
    analyticsBinding = (Binding<AnalyticsManager>) linker.requestBinding("com.velvivia.drivemode.analytics.model.AnalyticsManager", NativeFlowScreen.Presenter.class, getClass().getClassLoader());
    registeredProxyBinding = (Binding<MediaSessionProxy>) linker.requestBinding("com.velvivia.drivemode.music.model.MediaSessionProxy", NativeFlowScreen.Presenter.class, getClass().getClassLoader());
    tabStateBinding = (Binding<TabStateBroker>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.TabStateBroker", NativeFlowScreen.Presenter.class, getClass().getClassLoader());
    // Resolved through the module adapter's provideType binding for the same qualified key, which
    // reads the screen's type.
    typeBinding = (Binding<Integer>) linker.requestBinding("@com.velvivia.drivemode.music.ui.screen.NativeFlowScreen$ForTypeValue()/java.lang.Integer", NativeFlowScreen.Presenter.class, getClass().getClassLoader());
    // This is a members-only request for the superclass; mustHaveInjections is false, so it
    // succeeds even if ViewPresenter has no injectable fields, and the last flag marks it as a
    // library binding.
    viewPresenterBinding = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", NativeFlowScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(applicationBinding);
    getBindings.add(drawerBinding);
    getBindings.add(playbackProxyBinding);
    getBindings.add(controllerBinding);
    getBindings.add(phoneManagerBinding);
    getBindings.add(analyticsBinding);
    getBindings.add(registeredProxyBinding);
    getBindings.add(tabStateBinding);
    getBindings.add(typeBinding);
    // Only the superclass members binding goes in this second set, because it is used by
    // injectMembers rather than to build constructor arguments.
    injectMembersBindings.add(viewPresenterBinding);
  }

  @Override
  public NativeFlowScreen.Presenter get() {
    // The third argument lands in the presenter's registeredAppSource field and the seventh in its
    // playbackProxy field, following the constructor's parameter order.
    NativeFlowScreen.Presenter result = new NativeFlowScreen.Presenter(applicationBinding.get(), drawerBinding.get(), playbackProxyBinding.get(), controllerBinding.get(), phoneManagerBinding.get(), analyticsBinding.get(), registeredProxyBinding.get(), tabStateBinding.get(), typeBinding.get());
    // Member injection runs after construction, so fields handled by the ViewPresenter binding are
    // filled before the presenter is returned.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(NativeFlowScreen.Presenter object) {
    viewPresenterBinding.injectMembers(object);
  }
}
