/*
 * Dagger binding for ScheduledSuggestionReceiver, which is built with its no-argument constructor
 * and then filled by field injection. attach requests bindings for the two injected fields and for
 * the members of BaseBroadcastReceiver. getDependencies lists all three as member-injection
 * dependencies, get constructs and injects, and injectMembers sets the fields before delegating to
 * the base-class binding.
 */
package com.velvivia.drivemode.suggestion.receiver;

import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.commons.receiver.BaseBroadcastReceiver;
import com.velvivia.drivemode.suggestion.model.SuggestionHistory;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ScheduledSuggestionReceiver$$InjectAdapter extends Binding<ScheduledSuggestionReceiver> {
  private Binding<AnalyticsManager> analyticsManagerBinding;
  private Binding<SuggestionHistory> suggestionHistoryBinding;
  private Binding<BaseBroadcastReceiver> baseReceiverBinding;
  public ScheduledSuggestionReceiver$$InjectAdapter() {
    // The false flag means each get() call creates a new receiver instead of reusing one.
    super("com.velvivia.drivemode.suggestion.receiver.ScheduledSuggestionReceiver", "members/com.velvivia.drivemode.suggestion.receiver.ScheduledSuggestionReceiver", false, ScheduledSuggestionReceiver.class);
    
  }

  @Override
  public void attach(Linker linker) {
    analyticsManagerBinding = (Binding<AnalyticsManager>)linker.requestBinding("com.velvivia.drivemode.analytics.model.AnalyticsManager", ScheduledSuggestionReceiver.class, getClass().getClassLoader());
    suggestionHistoryBinding = (Binding<SuggestionHistory>)linker.requestBinding("com.velvivia.drivemode.suggestion.model.SuggestionHistory", ScheduledSuggestionReceiver.class, getClass().getClassLoader());
    // Requests the members binding of the base class rather than a provided instance, so
    // injectMembers can fill the fields that BaseBroadcastReceiver declares on the same object.
    baseReceiverBinding = (Binding<BaseBroadcastReceiver>)linker.requestBinding("members/com.velvivia.drivemode.commons.receiver.BaseBroadcastReceiver", ScheduledSuggestionReceiver.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(analyticsManagerBinding);
    injectMembersBindings.add(suggestionHistoryBinding);
    injectMembersBindings.add(baseReceiverBinding);
  }

  @Override
  public ScheduledSuggestionReceiver get() {
    ScheduledSuggestionReceiver result = new ScheduledSuggestionReceiver();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ScheduledSuggestionReceiver object) {
    object.analyticsManager = analyticsManagerBinding.get();
    object.suggestionHistory = suggestionHistoryBinding.get();
    // This class's own fields are set first, then the base-class members are injected into the
    // same object.
    baseReceiverBinding.injectMembers(object);
  }

}
