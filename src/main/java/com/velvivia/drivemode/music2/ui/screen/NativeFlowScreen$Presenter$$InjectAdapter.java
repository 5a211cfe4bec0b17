/*
 * Builds NativeFlowScreen.Presenter objects for a Dagger 1 object graph. attach must run before
 * get: it looks up one binding per constructor argument by string key, plus one for the fields
 * ViewPresenter declares. getDependencies reports the same bindings, split by whether they feed
 * the constructor or only member injection. get then reads each binding, calls the constructor and
 * injects the inherited members.
 */
package com.velvivia.drivemode.music2.ui.screen;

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

/**
 * A {@code javax.inject.Provider} implementation for {@link NativeFlowScreen.Presenter}.
 */
public final class NativeFlowScreen$Presenter$$InjectAdapter extends Binding<NativeFlowScreen.Presenter> {
  private Binding<Application> application;
  private Binding<OverlayDrawer> overlayDrawer;
  private Binding<TabStateBroker> tabStateBroker;
  private Binding<MediaSessionProxy> mediaSessionProxy;
  private Binding<ApplicationController> applicationController;
  private Binding<PhoneAppManager> phoneAppManager;
  private Binding<AnalyticsManager> analyticsManager;
  /**
   * Requested under the same unqualified MediaSessionProxy key as mediaSessionProxy, so both
   * constructor arguments come from one binding.
   */
  private Binding<MediaSessionProxy> playbackSession;
  private Binding<Integer> type;
  private Binding<ViewPresenter> supertype;

  public NativeFlowScreen$Presenter$$InjectAdapter() {
    // The true argument marks this binding as a singleton, matching @Singleton on the presenter.
    super("com.velvivia.drivemode.music2.ui.screen.NativeFlowScreen$Presenter", "members/com.velvivia.drivemode.music2.ui.screen.NativeFlowScreen$Presenter", true, NativeFlowScreen.Presenter.class);
  }

  @Override public void attach(Linker linker) {
    application = (Binding<Application>) linker.requestBinding("android.app.Application", NativeFlowScreen.Presenter.class, getClass().getClassLoader());
    // The key includes the ForStatusBar qualifier, so only an OverlayDrawer bound with that
    // qualifier satisfies it.
    overlayDrawer = (Binding<OverlayDrawer>) linker.requestBinding("@com.velvivia.drivemode.overlay2.framework.drawer.OverlayDrawer$ForStatusBar()/com.velvivia.drivemode.overlay2.framework.drawer.OverlayDrawer", NativeFlowScreen.Presenter.class, getClass().getClassLoader());
    tabStateBroker = (Binding<TabStateBroker>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.TabStateBroker", NativeFlowScreen.Presenter.class, getClass().getClassLoader());
    mediaSessionProxy = (Binding<MediaSessionProxy>) linker.requestBinding("com.velvivia.drivemode.music.model.MediaSessionProxy", NativeFlowScreen.Presenter.class, getClass().getClassLoader());
    applicationController = (Binding<ApplicationController>) linker.requestBinding("com.velvivia.drivemode.app.model.ApplicationController", NativeFlowScreen.Presenter.class, getClass().getClassLoader());
    phoneAppManager = (Binding<PhoneAppManager>) linker.requestBinding("com.velvivia.drivemode.phone.model.PhoneAppManager", NativeFlowScreen.Presenter.class, getClass().getClassLoader());
    analyticsManager = (Binding<AnalyticsManager>) linker.requestBinding("com.velvivia.drivemode.analytics.model.AnalyticsManager", NativeFlowScreen.Presenter.class, getClass().getClassLoader());
    playbackSession = (Binding<MediaSessionProxy>) linker.requestBinding("com.velvivia.drivemode.music.model.MediaSessionProxy", NativeFlowScreen.Presenter.class, getClass().getClassLoader());
    // Resolved against the module's provideType binding, which carries the screen's type value.
    type = (Binding<Integer>) linker.requestBinding("@com.velvivia.drivemode.music2.ui.screen.NativeFlowScreen$ForTypeValue()/java.lang.Integer", NativeFlowScreen.Presenter.class, getClass().getClassLoader());
    // Requested as a members-only binding for the superclass, and its two extra flags do not
    // require ViewPresenter to declare injectable members.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", NativeFlowScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Constructor inputs go into getBindings, while the superclass binding goes into
   * injectMembersBindings because it is used only after construction.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(application);
    getBindings.add(overlayDrawer);
    getBindings.add(tabStateBroker);
    getBindings.add(mediaSessionProxy);
    getBindings.add(applicationController);
    getBindings.add(phoneAppManager);
    getBindings.add(analyticsManager);
    getBindings.add(playbackSession);
    getBindings.add(type);
    injectMembersBindings.add(supertype);
  }

  @Override public NativeFlowScreen.Presenter get() {
    // Argument order must follow the constructor's parameter order, and since both
    // MediaSessionProxy arguments have the same type, swapping them would still compile.
    NativeFlowScreen.Presenter result = new NativeFlowScreen.Presenter(application.get(), overlayDrawer.get(), tabStateBroker.get(), mediaSessionProxy.get(), applicationController.get(), phoneAppManager.get(), analyticsManager.get(), playbackSession.get(), type.get());
    // Fills the fields inherited from ViewPresenter once the object exists.
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(NativeFlowScreen.Presenter object) {
    supertype.injectMembers(object);
  }

}
