/*
 * Registers the three @Provides methods of IncomingCallInterruptionScreen.Module with Dagger 1.
 * getBindings contributes one ProvidesBinding per key, and each binding's get calls the matching
 * method on the given module instance. INJECTS names the member-injection keys this module may
 * serve. It has no static injections or includes. The constructor flags are false for overrides,
 * complete and library, which matches the module's complete=false: its dependencies, such as
 * Application and DrivemodeConfig, must come from elsewhere in the graph.
 */
package com.velvivia.drivemode.overlay2.framework.ui.screen;

import android.app.Application;

import com.velvivia.drivemode.contact.entity.ContactUser;
import com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.GlobalMenuScreen;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

public final class IncomingCallInterruptionScreen$Module$$ModuleAdapter extends ModuleAdapter<IncomingCallInterruptionScreen.Module> {
  /**
   * The "members/" prefix marks these as member-injection keys for the two view classes and the
   * transition factory.
   */
  private static final String[] INJECTS = { "members/com.velvivia.drivemode.overlay2.framework.ui.view.IncomingCallInterruptionView", "members/com.velvivia.drivemode.phone.ui.view.PhoneBallView", "members/com.velvivia.drivemode.overlay2.framework.ui.screen.IncomingCallInterruptionScreen$TransitionFactory", };

  private static final Class<?>[] STATIC_INJECTIONS = {  };

  private static final Class<?>[] INCLUDES = {  };

  public IncomingCallInterruptionScreen$Module$$ModuleAdapter() {
    super(IncomingCallInterruptionScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, false);
  }

  @Override
  public void getBindings(BindingsGroup binder, IncomingCallInterruptionScreen.Module module) {
    // The key is plain java.lang.Boolean with no qualifier, so every Boolean request resolved
    // through this module receives the isReturned value.
    binder.contributeProvidesBinding("java.lang.Boolean", new ProvideIsReturnedProvidesAdapter(module));
    // The nested BallConfig class appears in its key with a "$" separator.
    binder.contributeProvidesBinding("com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.GlobalMenuScreen$BallConfig", new ProvideCircleConfigProvidesAdapter(module));
    binder.contributeProvidesBinding("com.velvivia.drivemode.contact.entity.ContactUser", new ProvideContactUserProvidesAdapter(module));
  }

  /**
   * A {@code Binding<ContactUser>} which implements
   * {@link com.velvivia.drivemode.overlay2.framework.ui.screen.IncomingCallInterruptionScreen.Module#provideContactUser}.
   */
  public static final class ProvideContactUserProvidesAdapter extends ProvidesBinding<ContactUser> {
    private final IncomingCallInterruptionScreen.Module module;

    public ProvideContactUserProvidesAdapter(IncomingCallInterruptionScreen.Module module) {
      // The false flag means no caching: each get returns the module's current contact, which may
      // be null.
      super("com.velvivia.drivemode.contact.entity.ContactUser", false, "com.velvivia.drivemode.overlay2.framework.ui.screen.IncomingCallInterruptionScreen.Module", "provideContactUser");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public ContactUser get() {
      return module.provideContactUser();
    }
  }

  /**
   * A {@code Binding<GlobalMenuScreen.BallConfig>} which implements
   * {@link com.velvivia.drivemode.overlay2.framework.ui.screen.IncomingCallInterruptionScreen.Module#provideCircleConfig}.
   */
  public static final class ProvideCircleConfigProvidesAdapter extends ProvidesBinding<GlobalMenuScreen.BallConfig> {
    private final IncomingCallInterruptionScreen.Module module;

    private Binding<Application> applicationBinding;
    private Binding<DrivemodeConfig> configBinding;

    public ProvideCircleConfigProvidesAdapter(IncomingCallInterruptionScreen.Module module) {
      // Not a singleton, so a new BallConfig is created from the current tab size on every get.
      super("com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.GlobalMenuScreen$BallConfig", false, "com.velvivia.drivemode.overlay2.framework.ui.screen.IncomingCallInterruptionScreen.Module", "provideCircleConfig");
      this.module = module;
      setLibrary(false);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      // Both dependencies are unqualified keys. attach must run before get, or these fields stay
      // null.
      applicationBinding = (Binding<Application>) linker.requestBinding("android.app.Application", IncomingCallInterruptionScreen.Module.class, getClass().getClassLoader());
      configBinding = (Binding<DrivemodeConfig>) linker.requestBinding("com.velvivia.drivemode.pref.model.DrivemodeConfig", IncomingCallInterruptionScreen.Module.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Application and config are arguments to the provider method, so both are reported as get
      // dependencies.
      getBindings.add(applicationBinding);
      getBindings.add(configBinding);
    }

    @Override
    public GlobalMenuScreen.BallConfig get() {
      return module.provideCircleConfig(applicationBinding.get(), configBinding.get());
    }
  }

  /**
   * A {@code Binding<Boolean>} which implements {@link com.velvivia.drivemode.overlay2.framework.ui.screen.IncomingCallInterruptionScreen.Module#provideIsReturned}.
   */
  public static final class ProvideIsReturnedProvidesAdapter extends ProvidesBinding<Boolean> {
    private final IncomingCallInterruptionScreen.Module module;

    public ProvideIsReturnedProvidesAdapter(IncomingCallInterruptionScreen.Module module) {
      // Not a singleton, so every get calls provideIsReturned, which clears the screen's flag.
      // Only the first request after setIsReturned(true) sees true.
      super("java.lang.Boolean", false, "com.velvivia.drivemode.overlay2.framework.ui.screen.IncomingCallInterruptionScreen.Module", "provideIsReturned");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public Boolean get() {
      return module.provideIsReturned();
    }
  }
}
