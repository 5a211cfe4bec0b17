package com.velvivia.drivemode.home.ui;

import com.velvivia.android.dagger.activity.DaggerActivity;
import com.velvivia.drivemode.home.model.HomeApplicationManager;
import com.velvivia.drivemode.overlay2.OverlayServiceFacade;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for {@code com.velvivia.drivemode.home.ui.HomeProxyActivity}
 */
public final class HomeProxyActivity$$InjectAdapter extends Binding<HomeProxyActivity> implements javax.inject.Provider<HomeProxyActivity>, MembersInjector<HomeProxyActivity> {
/**
 * A binding for {@code com.velvivia.drivemode.home.model.HomeApplicationManager}
 */
private Binding<HomeApplicationManager> applicationManager;
/**
 * A binding for {@code com.velvivia.drivemode.overlay2.OverlayServiceFacade}
 */
private Binding<OverlayServiceFacade> overlayServiceFacade;
/**
 * A binding for {@code members/com.velvivia.android.dagger.activity.DaggerActivity}
 */
private Binding<DaggerActivity> supertype;

/**
 * The keys are the class name and the same name with "members/" in front. False makes this binding
 * non-singleton, so every get() call builds a new activity.
 */
public HomeProxyActivity$$InjectAdapter() {
    super("com.velvivia.drivemode.home.ui.HomeProxyActivity", "members/com.velvivia.drivemode.home.ui.HomeProxyActivity", false, HomeProxyActivity.class);
  }

  /**
 * Used internally to link bindings/providers together at run time
 * according to their dependency graph.
 */
@Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Bindings are found by these key strings, so renaming or moving a class means changing them
    // here too.
    applicationManager = (Binding<HomeApplicationManager>) linker.requestBinding("com.velvivia.drivemode.home.model.HomeApplicationManager", HomeProxyActivity.class, getClass().getClassLoader());
    overlayServiceFacade = (Binding<OverlayServiceFacade>) linker.requestBinding("com.velvivia.drivemode.overlay2.OverlayServiceFacade", HomeProxyActivity.class, getClass().getClassLoader());
    // This binding covers the superclass's members only. The trailing flags let DaggerActivity
    // have no injected fields of its own.
    supertype = (Binding<DaggerActivity>) linker.requestBinding("members/com.velvivia.android.dagger.activity.DaggerActivity", HomeProxyActivity.class, getClass().getClassLoader(), false, true);
  }

  /**
 * Returns the fully provisioned instance satisfying the contract for
 * {@code Provider<com.velvivia.drivemode.home.ui.HomeProxyActivity>}.
 */
@Override
  public HomeProxyActivity get() {
    HomeProxyActivity result = new HomeProxyActivity();
    injectMembers(result);
    return result;
  }

  /**
 * Injects any {@code @Inject} annotated fields in the given instance,
 * satisfying the contract for {@code MembersInjector<com.velvivia.drivemode.home.ui.HomeProxyActivity>}.
 */
@Override
  public void injectMembers(HomeProxyActivity object) {
    // This class's own fields are set first, and then the superclass's members are injected.
    object.applicationManager = applicationManager.get();
    object.overlayServiceFacade = overlayServiceFacade.get();
    supertype.injectMembers(object);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every dependency is listed as members injection. getBindings stays empty because get() calls
    // the no-argument constructor.
    injectMembersBindings.add(applicationManager);
    injectMembersBindings.add(overlayServiceFacade);
    injectMembersBindings.add(supertype);
  }

}
