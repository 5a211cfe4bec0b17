/*
 * Tells Dagger what AgreementScreen.Module offers: the view whose members it may inject and a
 * single binding for AboutViewType. getBindings wraps the given module instance in a
 * ProvidesBinding keyed by the type's name. Each get on that binding calls the module's provider
 * method, so the value comes from the screen that built the module.
 */
package com.velvivia.drivemode.pref.ui.screen;

import com.velvivia.drivemode.pref.entity.AboutViewType;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

/**
 * A manifest of {@link AgreementScreen.Module}.
 */
public final class AgreementScreen$Module$$ModuleAdapter extends ModuleAdapter<AgreementScreen.Module> {
  /**
   * The "members/" key lets the graph inject AgreementView's fields through this module and no
   * other type's.
   */
  private static final String[] INJECTS = { "members/com.velvivia.drivemode.pref.ui.view.AgreementView" };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public AgreementScreen$Module$$ModuleAdapter() {
    // Not overriding, not complete and not a library, which matches complete = false on the
    // module.
    super(AgreementScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, false);
  }

  @Override
  public void getBindings(BindingsGroup map, AgreementScreen.Module module) {
    // The key must equal AboutViewType's fully qualified name, or the Presenter's AboutViewType
    // constructor parameter cannot be matched to this binding.
    map.contributeProvidesBinding("com.velvivia.drivemode.pref.entity.AboutViewType", new ProvideAboutViewTypeProvidesAdapter(module));
  }

  /**
   * A {@code Binding<AboutViewType>} implementation which provides the result of
   * {@link AgreementScreen.Module#provideAboutViewType()}.
   */
  public static final class ProvideAboutViewTypeProvidesAdapter extends ProvidesBinding<AboutViewType> {
    private final AgreementScreen.Module module;

    public ProvideAboutViewTypeProvidesAdapter(AgreementScreen.Module module) {
      // NOT_SINGLETON means no caching: each request calls provideAboutViewType again. The last
      // two strings name the providing module and method.
      super("com.velvivia.drivemode.pref.entity.AboutViewType", NOT_SINGLETON, "com.velvivia.drivemode.pref.ui.screen.AgreementScreen.Module", "provideAboutViewType");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public AboutViewType get() {
      // Delegates to the module instance held since construction, not to a fresh module.
      return module.provideAboutViewType();
    }
  }
}
