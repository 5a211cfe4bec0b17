/*
 * Dagger 1 module adapter that describes DriveModeActivityModule to the object graph. It records
 * which classes the module may inject and its flags, creates the module, and contributes one
 * binding per provider method. Each binding follows the linker's order: attach asks the linker for
 * the binding it depends on, getDependencies reports that binding for graph validation, and get
 * calls the module method with the resolved value. The keys repeat the module's annotations. The
 * OverlayDrawer key carries the ForStatusBar qualifier, and the Context provider depends on the
 * ForActivity-qualified Context, so the two Context keys stay distinct.
 */
package com.velvivia.drivemode;

import android.content.Context;
import android.view.WindowManager;

import com.velvivia.drivemode.overlay2.framework.drawer.OverlayDrawer;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

public final class DriveModeActivityModule$$ModuleAdapter extends ModuleAdapter<DriveModeActivityModule> {
  /**
   * One "members/" key per class in the module's injects list, in the same order; a class missing
   * here cannot be member-injected through this module.
   */
  private static final String[] INJECTS = { "members/com.velvivia.drivemode.location.ui.NavigationActivity", "members/com.velvivia.drivemode.contact.ui.ContactsActivity", "members/com.velvivia.drivemode.contact.ui.DirectCallActivity", "members/com.velvivia.drivemode.location.ui.DirectNavigationActivity", "members/com.velvivia.drivemode.music.ui.PlayersActivity", "members/com.velvivia.drivemode.app.ui.ApplicationLauncherActivity", "members/com.velvivia.drivemode.home.ui.MainActivity", "members/com.velvivia.drivemode.home.ui.HomeProxyActivity", "members/com.velvivia.drivemode.pref.ui.SettingActivity", "members/com.velvivia.drivemode.contact.ui.OutgoingMessageActivity", "members/com.velvivia.drivemode.home.ui.StartUpActivity", "members/com.velvivia.drivemode.suggestion.ui.InAppNotificationActivity", "members/com.velvivia.drivemode.home.ui.UserProfileActivity", "members/com.velvivia.drivemode.home.ui.GarageActivity", "members/com.velvivia.drivemode.home.ui.DrivingProfileActivity", "members/com.velvivia.drivemode.home.ui.PermissionRequestActivity", "members/com.velvivia.drivemode.home.ui.NewFeatureActivity", "members/com.velvivia.drivemode.music.ui.PlaylistActivity", "members/com.velvivia.drivemode.home.ui.AppShortcutProxyActivity", "members/com.velvivia.drivemode.overlay2.framework.ui.KeyboardShortcutHelperActivity", "members/com.velvivia.drivemode.home.ui.HelperContentActivity", "members/com.velvivia.drivemode.pref.ui.AboutActivity", "members/com.velvivia.drivemode.pref.ui.WebViewActivity", "members/com.velvivia.drivemode.home.ui.GooglePlayProxyActivity", "members/com.velvivia.drivemode.home.ui.GooglePlayWithRibbonActivity", "members/com.velvivia.drivemode.home.ui.InviteChooserProxyActivity", "members/com.velvivia.drivemode.home.ui.WebProxyActivity", "members/com.velvivia.drivemode.home.ui.CustomTabsActivity", "members/com.velvivia.drivemode.home.ui.MailProxyActivity", "members/com.velvivia.drivemode.miniapp.ui.MiniAppActivity", "members/com.velvivia.drivemode.home.ui.PermissionProxyActivity", "members/com.velvivia.drivemode.pref.ui.ShortcutIntentHandlerActivity", "members/com.dravero.presenters.dagger1.ActivityModuleForMortar", "members/com.velvivia.drivemode.tutorial.ui.widget.TutorialSnackbarView", "members/com.velvivia.drivemode.suggestion.ui.ChurnPredictionFeedbackActivity", "members/com.velvivia.drivemode.tripsharing.TripShareActivity", "members/com.velvivia.drivemode.home.ui.IntercomProxyActivity", "members/com.velvivia.drivemode.home.ui.DismissKeyguardProxyActivity", "members/com.velvivia.drivemode.home.ui.AnimatedPermissionRequestActivity" };
  /**
   * Both arrays are empty because the module declares no static injections and includes no other
   * modules.
   */
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = {  };

  public DriveModeActivityModule$$ModuleAdapter() {
    // Flags match the annotation: not overriding, incomplete so it may need bindings from other
    // modules, and library so unused bindings do not fail validation.
    super(com.velvivia.drivemode.DriveModeActivityModule.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, false /*complete*/, true /*library*/);
  }

  @Override public DriveModeActivityModule newModule() {
    return new DriveModeActivityModule();
  }

  @Override public void getBindings(BindingsGroup map, DriveModeActivityModule module) {
    map.contributeProvidesBinding("@com.velvivia.drivemode.overlay2.framework.drawer.OverlayDrawer$ForStatusBar()/com.velvivia.drivemode.overlay2.framework.drawer.OverlayDrawer", new ProvideOverlayDrawerForStatusBarProvidesAdapter(module));
    map.contributeProvidesBinding("android.content.Context", new ProvideContextProvidesAdapter(module));
  }

  /**
   * Binding for the ForStatusBar OverlayDrawer; it needs one dependency, the WindowManager.
   */
  public static final class ProvideOverlayDrawerForStatusBarProvidesAdapter extends ProvidesBinding<OverlayDrawer> {
    private final DriveModeActivityModule module;
    private Binding<WindowManager> windowManager;

    public ProvideOverlayDrawerForStatusBarProvidesAdapter(DriveModeActivityModule module) {
      // The true argument marks the binding as singleton, matching @Singleton on the provider
      // method, so the graph keeps one instance.
      super("@com.velvivia.drivemode.overlay2.framework.drawer.OverlayDrawer$ForStatusBar()/com.velvivia.drivemode.overlay2.framework.drawer.OverlayDrawer", true, "com.velvivia.drivemode.DriveModeActivityModule", "provideOverlayDrawerForStatusBar");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Requests the unqualified WindowManager key; this module does not provide it, so another
      // module in the graph must.
      windowManager = (Binding<WindowManager>) linker.requestBinding("android.view.WindowManager", DriveModeActivityModule.class, getClass().getClassLoader());
    }

    @Override
    public OverlayDrawer get() {
      // Valid only after attach has set windowManager; each call resolves the WindowManager and
      // then calls the module method.
      return module.provideOverlayDrawerForStatusBar(windowManager.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Reporting the WindowManager binding lets the graph check that it exists before anything is
      // built.
      getBindings.add(windowManager);
    }
  }

  /**
   * Binding that exposes an unqualified Context by delegating to the ForActivity-qualified
   * Context.
   */
  public static final class ProvideContextProvidesAdapter extends ProvidesBinding<Context> {
    private final DriveModeActivityModule module;
    private Binding<Context> context;

    public ProvideContextProvidesAdapter(DriveModeActivityModule module) {
      // The false argument means no singleton caching, so each get calls provideContext again.
      super("android.content.Context", false, "com.velvivia.drivemode.DriveModeActivityModule", "provideContext");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Asks for the qualified key rather than "android.content.Context", which this adapter
      // itself provides; requesting the plain key would make the binding depend on itself.
      context = (Binding<Context>) linker.requestBinding("@com.velvivia.android.dagger.annotation.ForActivity()/android.content.Context", DriveModeActivityModule.class, getClass().getClassLoader());
    }

    @Override
    public Context get() {
      // Resolves the ForActivity Context on each call and passes it through provideContext
      // unchanged.
      return module.provideContext(context.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }
  }
}
