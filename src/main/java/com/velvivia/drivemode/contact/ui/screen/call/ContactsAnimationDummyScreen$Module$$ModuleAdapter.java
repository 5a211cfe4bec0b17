/*
 * Dagger module adapter that registers the screen module's BallConfig provider with the object
 * graph. getBindings contributes a provides binding keyed by the BallConfig class name; the linker
 * then calls attach to resolve its Application and DrivemodeConfig inputs, getDependencies reports
 * them for graph validation, and get calls the module's provider method.
 */
package com.velvivia.drivemode.contact.ui.screen.call;

import android.app.Application;

import com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.GlobalMenuScreen;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

public final class ContactsAnimationDummyScreen$Module$$ModuleAdapter extends ModuleAdapter<ContactsAnimationDummyScreen.Module> {
  /**
   * Keys with the members/ prefix name types whose members this module may inject, matching the
   * module's injects list.
   */
  private static final String[] INJECTS = { "members/com.velvivia.drivemode.contact.ui.view.call.ContactsAnimationDummyView", "members/com.velvivia.drivemode.contact.ui.screen.call.ContactsAnimationDummyScreen$TransitionFactory", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = {  };

  public ContactsAnimationDummyScreen$Module$$ModuleAdapter() {
    // The flags mark the module as not overriding other bindings, incomplete so its Application
    // and DrivemodeConfig inputs may come from another module, and not a library.
    super(ContactsAnimationDummyScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, false);
  }

  @Override
  public void getBindings(BindingsGroup map, ContactsAnimationDummyScreen.Module module) {
    map.contributeProvidesBinding("com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.GlobalMenuScreen$BallConfig", new ProvideCircleConfigProvidesAdapter(module));
  }

  public static final class ProvideCircleConfigProvidesAdapter extends ProvidesBinding<GlobalMenuScreen.BallConfig> {
    private final ContactsAnimationDummyScreen.Module module;
    private Binding<Application> applicationBinding;
    private Binding<DrivemodeConfig> configBinding;

    public ProvideCircleConfigProvidesAdapter(ContactsAnimationDummyScreen.Module module) {
      // Not a singleton, so each get builds a fresh BallConfig; the last two arguments identify
      // the source module and provider method.
      super("com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.GlobalMenuScreen$BallConfig", false, "com.velvivia.drivemode.contact.ui.screen.call.ContactsAnimationDummyScreen.Module", "provideCircleConfig");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public void attach(Linker linker) {
      // attach must run before get, otherwise both bindings are still null.
      applicationBinding = (Binding<Application>) linker.requestBinding("android.app.Application", ContactsAnimationDummyScreen.Module.class, getClass().getClassLoader());
      configBinding = (Binding<DrivemodeConfig>) linker.requestBinding("com.velvivia.drivemode.pref.model.DrivemodeConfig", ContactsAnimationDummyScreen.Module.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(applicationBinding);
      getBindings.add(configBinding);
    }

    @Override
    public GlobalMenuScreen.BallConfig get() {
      return module.provideCircleConfig(applicationBinding.get(), configBinding.get());
    }
  }
}
