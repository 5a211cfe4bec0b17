package com.velvivia.drivemode.commons.starter.receiver;

import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.app.model.ApplicationRegistry;
import com.velvivia.drivemode.commons.receiver.BaseBroadcastReceiver;
import com.velvivia.drivemode.suggestion.model.SuggestionHistory;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code dagger.internal.Binding<PackageReplacedReceiver>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * <ul>
 * <li>Injecting the constructor ({@link #get()})
 * <li>Copying the object into member injectable types ({@link #injectMembers(PackageReplacedReceiver)})
 * <li>Attaching any injectable supertype fields ({@link #attach(Linker)})
 * </ul>
 */
public final class PackageReplacedReceiver$$InjectAdapter extends Binding<PackageReplacedReceiver> {
  private Binding<SuggestionHistory> suggestionHistory;
  private Binding<ApplicationRegistry> applicationRegistry;
  private Binding<AnalyticsManager> analyticsManager;
  /**
   * Injects the fields declared by BaseBroadcastReceiver through its own members binding.
   */
  private Binding<BaseBroadcastReceiver> supertype;

  public PackageReplacedReceiver$$InjectAdapter() {
    // NOT_SINGLETON, so every get() builds a new receiver.
    super("com.velvivia.drivemode.commons.starter.receiver.PackageReplacedReceiver", "members/com.velvivia.drivemode.commons.starter.receiver.PackageReplacedReceiver", NOT_SINGLETON, PackageReplacedReceiver.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void attach(Linker linker) {
    suggestionHistory = (Binding<SuggestionHistory>) linker.requestBinding("com.velvivia.drivemode.suggestion.model.SuggestionHistory", PackageReplacedReceiver.class, getClass().getClassLoader());
    applicationRegistry = (Binding<ApplicationRegistry>) linker.requestBinding("com.velvivia.drivemode.app.model.ApplicationRegistry", PackageReplacedReceiver.class, getClass().getClassLoader());
    analyticsManager = (Binding<AnalyticsManager>) linker.requestBinding("com.velvivia.drivemode.analytics.model.AnalyticsManager", PackageReplacedReceiver.class, getClass().getClassLoader());
    supertype = (Binding<BaseBroadcastReceiver>) linker.requestBinding("members/com.velvivia.drivemode.commons.receiver.BaseBroadcastReceiver", PackageReplacedReceiver.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Returns the fully provisioned instance satisfying the contract for
   * {@code Provider<PackageReplacedReceiver>}.
   */
  @Override
  public PackageReplacedReceiver get() {
    // The constructor takes no arguments, so the fields stay null until injectMembers runs.
    PackageReplacedReceiver result = new PackageReplacedReceiver();
    injectMembers(result);
    return result;
  }

  /**
   * Used internally to obtain a complete list of transitive injectable
   * dependencies for the {@link PackageReplacedReceiver} class.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every dependency is listed under injectMembersBindings rather than getBindings, because all of them are
    // field-injected and none comes through the constructor.
    injectMembersBindings.add(suggestionHistory);
    injectMembersBindings.add(applicationRegistry);
    injectMembersBindings.add(analyticsManager);
    injectMembersBindings.add(supertype);
  }

  /**
   * Copies injectable fields for a given {@link com.velvivia.drivemode.commons.starter.receiver.PackageReplacedReceiver}
   * object. Injects its supertype too, through {@code supertype}
   */
  @Override
  public void injectMembers(PackageReplacedReceiver object) {
    // The subclass fields are set first, then the supertype's fields.
    object.suggestionHistory = suggestionHistory.get();
    object.applicationRegistry = applicationRegistry.get();
    object.analyticsManager = analyticsManager.get();
    supertype.injectMembers(object);
  }
}
