/*
 * Builds PermissionRequestScreen.Presenter for Dagger's runtime graph without reflection. The
 * linker first calls attach, which looks up one binding for each constructor argument plus a
 * members-injection binding for the ActivityLifecycleViewPresenter superclass. Only after attach
 * can get or createPresenter run: each argument is pulled from its binding, the constructor is
 * called, and the superclass fields are then injected. getDependencies reports the same bindings
 * back to the linker so it can check and order the graph.
 */
package com.velvivia.drivemode.home.ui.screen;

import android.app.Activity;
import android.os.Handler;

import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.app.model.ApplicationFacade;
import com.velvivia.drivemode.commons.settings.SystemSettingsManager;
import com.velvivia.drivemode.contact.model.ContactLogManager;
import com.velvivia.drivemode.contact.model.ContactUserManager;
import com.velvivia.drivemode.overlay2.OverlayServiceFacade;
import com.velvivia.drivemode.suggestion.model.SuggestionHistory;
import com.dravero.presenters.mortar.android.ActivityLifecycleViewPresenter;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for {@code PermissionRequestScreen$Presenter}'s constructor with
 * {@code @Inject}-annotated fields, and its fields' bindings.
 */
public final class PermissionRequestScreen$Presenter$$InjectAdapter extends Binding<PermissionRequestScreen.Presenter> {
  /**
   * Each field is null until attach sets it and holds the provider for one constructor argument,
   * in the order the constructor takes them.
   */
  private Binding<Activity> activityBinding;
  private Binding<SystemSettingsManager> settingsManagerBinding;
  private Binding<AnalyticsManager> analyticsManagerBinding;
  private Binding<OverlayServiceFacade> overlayServiceFacadeBinding;
  private Binding<ApplicationFacade> applicationFacadeBinding;
  private Binding<ContactUserManager> contactUserManagerBinding;
  private Binding<ContactLogManager> contactLogManagerBinding;
  private Binding<SuggestionHistory> suggestionHistoryBinding;
  private Binding<Handler> handlerBinding;
  private Binding<ActivityLifecycleViewPresenter> supertypeBinding;

  public PermissionRequestScreen$Presenter$$InjectAdapter() {
    // The first key is the class name used to provide the type, and the members/ key is used for
    // field injection only. false marks the binding as not a singleton, so every get builds a new
    // Presenter.
    super("com.velvivia.drivemode.home.ui.screen.PermissionRequestScreen$Presenter", "members/com.velvivia.drivemode.home.ui.screen.PermissionRequestScreen$Presenter", false, PermissionRequestScreen.Presenter.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Each key is a fully qualified type name. Presenter.class is passed as the requester so that
    // a missing binding is reported against it, and this adapter's class loader is used to load
    // the bound classes.
    activityBinding = (Binding<Activity>) linker.requestBinding("android.app.Activity", PermissionRequestScreen.Presenter.class, getClass().getClassLoader());
    settingsManagerBinding = (Binding<SystemSettingsManager>) linker.requestBinding("com.velvivia.drivemode.commons.settings.SystemSettingsManager", PermissionRequestScreen.Presenter.class, getClass().getClassLoader());
    analyticsManagerBinding = (Binding<AnalyticsManager>) linker.requestBinding("com.velvivia.drivemode.analytics.model.AnalyticsManager", PermissionRequestScreen.Presenter.class, getClass().getClassLoader());
    overlayServiceFacadeBinding = (Binding<OverlayServiceFacade>) linker.requestBinding("com.velvivia.drivemode.overlay2.OverlayServiceFacade", PermissionRequestScreen.Presenter.class, getClass().getClassLoader());
    applicationFacadeBinding = (Binding<ApplicationFacade>) linker.requestBinding("com.velvivia.drivemode.app.model.ApplicationFacade", PermissionRequestScreen.Presenter.class, getClass().getClassLoader());
    contactUserManagerBinding = (Binding<ContactUserManager>) linker.requestBinding("com.velvivia.drivemode.contact.model.ContactUserManager", PermissionRequestScreen.Presenter.class, getClass().getClassLoader());
    contactLogManagerBinding = (Binding<ContactLogManager>) linker.requestBinding("com.velvivia.drivemode.contact.model.ContactLogManager", PermissionRequestScreen.Presenter.class, getClass().getClassLoader());
    suggestionHistoryBinding = (Binding<SuggestionHistory>) linker.requestBinding("com.velvivia.drivemode.suggestion.model.SuggestionHistory", PermissionRequestScreen.Presenter.class, getClass().getClassLoader());
    handlerBinding = (Binding<Handler>) linker.requestBinding("android.os.Handler", PermissionRequestScreen.Presenter.class, getClass().getClassLoader());
    // Uses a members/ key because this adapter only injects into the superclass and never
    // constructs it.
    supertypeBinding = (Binding<ActivityLifecycleViewPresenter>) linker.requestBinding("members/com.dravero.presenters.mortar.android.ActivityLifecycleViewPresenter", PermissionRequestScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  public PermissionRequestScreen.Presenter createPresenter() {
    // Argument order must match the Presenter constructor exactly: Activity, settings, analytics,
    // overlay, application, contact user, contact log, suggestion history, then Handler. Calling
    // this before attach fails because the bindings are still null.
    PermissionRequestScreen.Presenter result = new PermissionRequestScreen.Presenter(activityBinding.get(), settingsManagerBinding.get(), analyticsManagerBinding.get(), overlayServiceFacadeBinding.get(), applicationFacadeBinding.get(), contactUserManagerBinding.get(), contactLogManagerBinding.get(), suggestionHistoryBinding.get(), handlerBinding.get());
    // Constructor injection runs first and superclass field injection second, so inherited fields
    // are set before the Presenter is handed out.
    injectPresenter(result);
    return result;
}

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * recursively injecting any superclass {@code @Inject} annotated fields.
   */
  public void injectPresenter(PermissionRequestScreen.Presenter object) {
    // Presenter itself declares only an @Inject constructor, so member injection comes down to the
    // superclass's fields.
    supertypeBinding.injectMembers(object);
  }

  /**
   * Collects the bindings this binding depends on.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Constructor parameters go into getBindings. The superclass binding only injects members, so it
    // goes into injectMembersBindings.
    getBindings.add(activityBinding);
    getBindings.add(settingsManagerBinding);
    getBindings.add(analyticsManagerBinding);
    getBindings.add(overlayServiceFacadeBinding);
    getBindings.add(applicationFacadeBinding);
    getBindings.add(contactUserManagerBinding);
    getBindings.add(contactLogManagerBinding);
    getBindings.add(suggestionHistoryBinding);
    getBindings.add(handlerBinding);
    injectMembersBindings.add(supertypeBinding);
  }

  /**
   * Returns an instance of the injectable class
   * where {@code @Inject} members are injected.
   */
  @Override
  public PermissionRequestScreen.Presenter get() {
    // Returns a new instance on every call.
    return createPresenter();
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * recursively injecting any superclass {@code @Inject} annotated fields.
   */
  @Override
  public void injectMembers(PermissionRequestScreen.Presenter object) {
    // Used when the Presenter already exists: unlike get, it leaves the constructor arguments
    // alone and sets only the inherited fields.
    injectPresenter(object);
  }

}
