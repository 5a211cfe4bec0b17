/*
 * Registers the module's single provider with the binding graph: getBindings contributes a
 * binding, keyed by the BallConfig class name, whose get() calls provideCircleConfig on the module
 * instance it was given. The constructor declares the two members-injection keys the module may
 * inject and passes empty static-injection and include lists. attach must resolve the Application
 * and DrivemodeConfig bindings through the linker before get() is used. getDependencies then
 * reports both bindings as construction dependencies, so the graph can validate them and link them
 * in order.
 */
package com.velvivia.drivemode.contact.ui.screen.message;

import android.app.Application;

import com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.GlobalMenuScreen;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

/**
 * A tool class used to inject dependency into {@link com.velvivia.drivemode.contact.ui.screen.message.ContactsAnimationDummyScreen.Module}.
 *
 *
 */
public final class ContactsAnimationDummyScreen$Module$$ModuleAdapter extends ModuleAdapter<ContactsAnimationDummyScreen.Module> {
  /**
   * Keys starting with "members/" name members-injection targets, and these two match the module
   * annotation's injects list: the view and the transition factory.
   */
  private static final String[] INJECTS = { "members/com.velvivia.drivemode.contact.ui.view.message.ContactsAnimationDummyView", "members/com.velvivia.drivemode.contact.ui.screen.message.ContactsAnimationDummyScreen$TransitionFactory" };
  private static final Class<?>[] STATIC_INJECTIONS = {  };
  private static final Class<?>[] INCLUDES = {  };

  public ContactsAnimationDummyScreen$Module$$ModuleAdapter() {
    // The three flags pass overrides, complete and library as false; complete being false matches
    // the module annotation and lets the module depend on bindings it does not provide itself.
    super(ContactsAnimationDummyScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, false);
  }

  @Override
  public void getBindings(BindingsGroup map, ContactsAnimationDummyScreen.Module module) {
    // The key uses the binary name with '$', so it must match exactly the key the presenter
    // adapter requests for BallConfig, or the two will not link.
    map.contributeProvidesBinding("com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.GlobalMenuScreen$BallConfig", new ProvideCircleConfigProvidesAdapter(module));
  }

  /**
   * A provides method bind for {@link com.velvivia.drivemode.contact.ui.screen.message.ContactsAnimationDummyScreen.Module#provideCircleConfig(android.app.Application,com.velvivia.drivemode.pref.model.DrivemodeConfig)}
   */
  public static final class ProvideCircleConfigProvidesAdapter extends ProvidesBinding<GlobalMenuScreen.BallConfig> {
    private final ContactsAnimationDummyScreen.Module module;

    private Binding<Application> applicationBinding;
    private Binding<DrivemodeConfig> configBinding;

    public ProvideCircleConfigProvidesAdapter(ContactsAnimationDummyScreen.Module module) {
      // Arguments are the provided key, a singleton flag of false, and the module class and method
      // name used to identify this binding in error reports.
      super("com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.GlobalMenuScreen$BallConfig", false, "com.velvivia.drivemode.contact.ui.screen.message.ContactsAnimationDummyScreen.Module", "provideCircleConfig");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public void attach(Linker linker) {
      // Both requests name the module class as the requester and use this class's loader, so an
      // unresolved key is reported against the module.
      applicationBinding = (Binding<Application>) linker.requestBinding("android.app.Application", ContactsAnimationDummyScreen.Module.class, getClass().getClassLoader());
      configBinding = (Binding<DrivemodeConfig>) linker.requestBinding("com.velvivia.drivemode.pref.model.DrivemodeConfig", ContactsAnimationDummyScreen.Module.class, getClass().getClassLoader());
    }

    @Override
    public GlobalMenuScreen.BallConfig get() {
      // The binding is not a singleton, so each call fetches the dependency values again and
      // builds a new config.
      return module.provideCircleConfig(applicationBinding.get(), configBinding.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(applicationBinding);
      getBindings.add(configBinding);
    }
  }
}
