/*
 * Registers the four values supplied by GlobalMenuScreen.Module with the injector. Each value is
 * registered under a string key made from its type and, for three of them, a qualifier annotation.
 * getBindings gives the group one adapter per value; each adapter holds the module instance, and
 * its get() calls the matching provide method. Only the CircleConfig adapter depends on another
 * binding: attach must run first to resolve Application, which getDependencies then reports and
 * get() passes to the module. The Presenter inject adapter requests these same key strings, so a
 * key changed here must also change there.
 */
package com.velvivia.drivemode.overlay2.framework.ui.screen;

import android.app.Application;

import com.velvivia.drivemode.contact.entity.ContactUser;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

public final class GlobalMenuScreen$Module$$ModuleAdapter
  extends ModuleAdapter<GlobalMenuScreen.Module>
{
  /**
   * Members keys for the nine types whose fields this module is declared to inject; the "members/"
   * prefix asks for field injection rather than construction.
   */
  private static final String[] INJECTS = { "members/com.velvivia.drivemode.overlay2.framework.ui.view.GlobalMenuView", "members/com.velvivia.drivemode.overlay2.framework.ui.view.GlobalMenuListView", "members/com.velvivia.drivemode.overlay2.framework.ui.view.GlobalMenuCircleView", "members/com.velvivia.drivemode.overlay2.framework.ui.screen.GlobalMenuScreen$TransitionFactory", "members/com.velvivia.drivemode.overlay2.framework.ui.view.LaunchingPlayerTutorialView", "members/com.velvivia.drivemode.overlay2.framework.ui.view.OpeningTabTutorialView", "members/com.velvivia.drivemode.overlay2.framework.ui.view.IntroTutorialView", "members/com.velvivia.drivemode.overlay2.framework.ui.view.MusicCircleTutorialView", "members/com.velvivia.drivemode.overlay2.framework.ui.view.LaunchingCallTutorialView" };
  private static final Class<?>[] STATIC_INJECTIONS = new Class[0];
  private static final Class<?>[] INCLUDES = new Class[0];
  
  public GlobalMenuScreen$Module$$ModuleAdapter()
  {
    // Passes no static injections and no included modules; the three false flags mark the module
    // as not overriding others, not complete on its own (it needs Application without providing
    // it) and not a library.
    super(GlobalMenuScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, false);
  }
  
  public void getBindings(BindingsGroup group, GlobalMenuScreen.Module module)
  {
    // Both ContactUser bindings share a type and differ only in the qualifier prefix of the key,
    // so the two keys must stay distinct or the registrations would collide under one key.
    group.contributeProvidesBinding("com.velvivia.drivemode.overlay2.framework.ui.screen.GlobalMenuScreen$CircleConfig", new ProvideCircleConfigProvidesAdapter(module));
    group.contributeProvidesBinding("@com.velvivia.drivemode.overlay2.framework.ui.screen.GlobalMenuScreen$ForOutgoingCall()/com.velvivia.drivemode.contact.entity.ContactUser", new ProvideContactUserForOutgoingCallProvidesAdapter(module));
    group.contributeProvidesBinding("@com.velvivia.drivemode.overlay2.framework.ui.screen.GlobalMenuScreen$ForCurrentModeState()/com.velvivia.drivemode.contact.entity.ContactUser", new ProvideContactUserForCurrentModeStateProvidesAdapter(module));
    group.contributeProvidesBinding("@com.velvivia.drivemode.overlay2.framework.ui.screen.GlobalMenuScreen$ForKeepingVisible()/java.lang.Boolean", new ProvideKeepingVisibleProvidesAdapter(module));
  }
  
  /**
   * Supplies the CircleConfig built from the Application; the false singleton flag in the super
   * call means nothing is cached here, so every get() calls provideCircleConfig again.
   */
  public static final class ProvideCircleConfigProvidesAdapter
    extends ProvidesBinding<GlobalMenuScreen.CircleConfig>
    implements Provider<GlobalMenuScreen.CircleConfig>
  {
    private Binding<Application> application;
    private final GlobalMenuScreen.Module module;
    
    public ProvideCircleConfigProvidesAdapter(GlobalMenuScreen.Module module)
    {
      super("com.velvivia.drivemode.overlay2.framework.ui.screen.GlobalMenuScreen$CircleConfig", false, "com.velvivia.drivemode.overlay2.framework.ui.screen.GlobalMenuScreen.Module", "provideCircleConfig");
      this.module = module;
      setLibrary(false);
    }
    
    public void attach(Linker linker)
    {
      // Resolves the Application binding by its key string; until this runs the field is null, and
      // get() would throw NullPointerException.
      this.application = (Binding<Application>) linker.requestBinding("android.app.Application", GlobalMenuScreen.Module.class, getClass().getClassLoader());
    }
    
    /**
     * Reports Application as a provision dependency so the graph counts it as something this
     * binding needs before use.
     */
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
    {
      getBindings.add(this.application);
    }
    
    public GlobalMenuScreen.CircleConfig get()
    {
      return this.module.provideCircleConfig(this.application.get());
    }
  }
  
  /**
   * Needs no attach or getDependencies override because provideContactUserForOutgoingCall takes no
   * arguments; each get() calls it again.
   */
  public static final class ProvideContactUserForOutgoingCallProvidesAdapter
    extends ProvidesBinding<ContactUser>
    implements Provider<ContactUser>
  {
    private final GlobalMenuScreen.Module module;
    
    public ProvideContactUserForOutgoingCallProvidesAdapter(GlobalMenuScreen.Module module)
    {
      super("@com.velvivia.drivemode.overlay2.framework.ui.screen.GlobalMenuScreen$ForOutgoingCall()/com.velvivia.drivemode.contact.entity.ContactUser", false, "com.velvivia.drivemode.overlay2.framework.ui.screen.GlobalMenuScreen.Module", "provideContactUserForOutgoingCall");
      this.module = module;
      setLibrary(false);
    }
    
    public ContactUser get()
    {
      return this.module.provideContactUserForOutgoingCall();
    }
  }
  
  /**
   * Has the same shape as the outgoing-call adapter but is keyed by the ForCurrentModeState
   * qualifier, so requests for that key receive the result of
   * provideContactUserForCurrentModeState.
   */
  public static final class ProvideContactUserForCurrentModeStateProvidesAdapter
    extends ProvidesBinding<ContactUser>
    implements Provider<ContactUser>
  {
    private final GlobalMenuScreen.Module module;
    
    public ProvideContactUserForCurrentModeStateProvidesAdapter(GlobalMenuScreen.Module module)
    {
      super("@com.velvivia.drivemode.overlay2.framework.ui.screen.GlobalMenuScreen$ForCurrentModeState()/com.velvivia.drivemode.contact.entity.ContactUser", false, "com.velvivia.drivemode.overlay2.framework.ui.screen.GlobalMenuScreen.Module", "provideContactUserForCurrentModeState");
      this.module = module;
      setLibrary(false);
    }
    
    public ContactUser get()
    {
      return this.module.provideContactUserForCurrentModeState();
    }
  }
  
  /**
   * Supplies the ForKeepingVisible Boolean from provideKeepingVisible on every get(), with no
   * dependencies to link.
   */
  public static final class ProvideKeepingVisibleProvidesAdapter
    extends ProvidesBinding<Boolean>
    implements Provider<Boolean>
  {
    private final GlobalMenuScreen.Module module;
    
    public ProvideKeepingVisibleProvidesAdapter(GlobalMenuScreen.Module module)
    {
      super("@com.velvivia.drivemode.overlay2.framework.ui.screen.GlobalMenuScreen$ForKeepingVisible()/java.lang.Boolean", false, "com.velvivia.drivemode.overlay2.framework.ui.screen.GlobalMenuScreen.Module", "provideKeepingVisible");
      this.module = module;
      setLibrary(false);
    }
    
    public Boolean get()
    {
      return this.module.provideKeepingVisible();
    }
  }
}
