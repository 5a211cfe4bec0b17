/*
 * Dagger binding that builds TabPresenter for the object graph. attach resolves one binding per
 * constructor parameter plus the members binding of mortar.ViewPresenter. getDependencies reports
 * them to the graph, and get builds the presenter from them and then injects superclass members.
 * attach must run before get or injectMembers, since those read fields that attach fills.
 */
package com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu;

import android.os.Handler;

import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.overlay2.OverlayServiceFacade;
import com.velvivia.drivemode.overlay2.framework.drawer.OverlayDrawer;
import com.velvivia.drivemode.overlay2.framework.ui.toast.OverlayToast;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import mortar.ViewPresenter;

/**
 * Holds one binding per TabPresenter constructor parameter, plus the ViewPresenter members
 * binding; all are null until attach runs.
 */
public final class TabPresenter$$InjectAdapter extends Binding<TabPresenter> {
  private Binding<OverlayDrawer> tabDrawer;
  private Binding<OverlayDrawer> touchDrawer;
  private Binding<OverlayDrawer> mouseDrawer;
  private Binding<GlobalMenuScreen.BallConfig> ballConfig;
  private Binding<TabStateBroker> stateBroker;
  private Binding<FeedbackManager> feedbackManager;
  private Binding<Handler> handler;
  private Binding<Provider<OverlayToast>> toastProvider;
  private Binding<DrivemodeConfig> drivemodeConfig;
  private Binding<AnalyticsManager> analytics;
  private Binding<OverlayServiceFacade> serviceFacade;
  private Binding<ViewPresenter> supertype;

  public TabPresenter$$InjectAdapter() {
    // The first key provides TabPresenter instances and the "members/" key injects fields into an
    // existing instance; false marks the binding as not a singleton, so each get builds a new
    // presenter.
    super("com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.TabPresenter", "members/com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.TabPresenter", false, TabPresenter.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Keys with an "@...$ForTab()/" prefix carry the qualifier annotation, which is what keeps the
    // three OverlayDrawer bindings apart; without it all three would resolve to the same
    // unqualified drawer.
    tabDrawer = (Binding<OverlayDrawer>) linker.requestBinding("@com.velvivia.drivemode.overlay2.framework.drawer.OverlayDrawer$ForTab()/com.velvivia.drivemode.overlay2.framework.drawer.OverlayDrawer", TabPresenter.class, getClass().getClassLoader());
    touchDrawer = (Binding<OverlayDrawer>) linker.requestBinding("@com.velvivia.drivemode.overlay2.framework.drawer.OverlayDrawer$ForTabTouch()/com.velvivia.drivemode.overlay2.framework.drawer.OverlayDrawer", TabPresenter.class, getClass().getClassLoader());
    mouseDrawer = (Binding<OverlayDrawer>) linker.requestBinding("@com.velvivia.drivemode.overlay2.framework.drawer.OverlayDrawer$ForMouseControllers()/com.velvivia.drivemode.overlay2.framework.drawer.OverlayDrawer", TabPresenter.class, getClass().getClassLoader());
    ballConfig = (Binding<GlobalMenuScreen.BallConfig>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.GlobalMenuScreen$BallConfig", TabPresenter.class, getClass().getClassLoader());
    stateBroker = (Binding<TabStateBroker>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.TabStateBroker", TabPresenter.class, getClass().getClassLoader());
    feedbackManager = (Binding<FeedbackManager>) linker.requestBinding("com.velvivia.drivemode.commons.feedback.FeedbackManager", TabPresenter.class, getClass().getClassLoader());
    handler = (Binding<Handler>) linker.requestBinding("android.os.Handler", TabPresenter.class, getClass().getClassLoader());
    // The Provider itself is injected rather than one toast, so the presenter can create a fresh
    // toast each time it needs one.
    toastProvider = (Binding<Provider<OverlayToast>>) linker.requestBinding("javax.inject.Provider<com.velvivia.drivemode.overlay2.framework.ui.toast.OverlayToast>", TabPresenter.class, getClass().getClassLoader());
    drivemodeConfig = (Binding<DrivemodeConfig>) linker.requestBinding("com.velvivia.drivemode.pref.model.DrivemodeConfig", TabPresenter.class, getClass().getClassLoader());
    analytics = (Binding<AnalyticsManager>) linker.requestBinding("com.velvivia.drivemode.analytics.model.AnalyticsManager", TabPresenter.class, getClass().getClassLoader());
    serviceFacade = (Binding<OverlayServiceFacade>) linker.requestBinding("com.velvivia.drivemode.overlay2.OverlayServiceFacade", TabPresenter.class, getClass().getClassLoader());
    // Requests the members-injection binding of the superclass so that anything ViewPresenter
    // injects into its own fields is filled on TabPresenter instances.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", TabPresenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(tabDrawer);
    getBindings.add(touchDrawer);
    getBindings.add(mouseDrawer);
    getBindings.add(ballConfig);
    getBindings.add(stateBroker);
    getBindings.add(feedbackManager);
    getBindings.add(handler);
    getBindings.add(toastProvider);
    getBindings.add(drivemodeConfig);
    getBindings.add(analytics);
    getBindings.add(serviceFacade);
    injectMembersBindings.add(supertype);
  }

  @Override
  public TabPresenter get() {
    // Arguments are passed in the exact order of the TabPresenter constructor's parameters;
    // reordering either side would hand a drawer to the wrong qualifier without any compile error,
    // because the three share a type.
    TabPresenter result = new TabPresenter(tabDrawer.get(), touchDrawer.get(), mouseDrawer.get(), ballConfig.get(), stateBroker.get(), feedbackManager.get(), handler.get(), toastProvider.get(), drivemodeConfig.get(), analytics.get(), serviceFacade.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(TabPresenter object) {
    supertype.injectMembers(object);
  }

}
