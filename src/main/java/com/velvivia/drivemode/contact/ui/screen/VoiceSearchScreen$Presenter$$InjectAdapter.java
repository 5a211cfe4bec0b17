/*
 * Lets the Dagger 1 graph build VoiceSearchScreen.Presenter. attach resolves four constructor
 * bindings and a members binding for the ViewPresenter supertype, and getDependencies reports
 * them. get then builds the presenter from the four values before injecting supertype members.
 * attach must run before get or injectMembers, because the binding fields stay null until then.
 */
package com.velvivia.drivemode.contact.ui.screen;

import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.contact.model.ContactUserFilter;
import com.velvivia.drivemode.music.model.MediaSessionProxy;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import mortar.ViewPresenter;

/**
 * A {@code javax.inject.Provider<T>} and {@code dagger.MembersInjector<T>} implementation
 * for {@code com.velvivia.drivemode.contact.ui.screen.VoiceSearchScreen$Presenter}.
 * <p>
 * Custom injections will not be called.
 */
public final class VoiceSearchScreen$Presenter$$InjectAdapter extends Binding<VoiceSearchScreen.Presenter>  {
  private Binding<FeedbackManager> feedbackManager;
  private Binding<ContactUserFilter> contactUserFilter;
  private Binding<MediaSessionProxy> mediaSessionProxy;
  private Binding<AnalyticsManager> analyticsManager;
  /**
   * Covers members declared on ViewPresenter; the presenter's own dependencies arrive only through
   * its constructor.
   */
  private Binding<ViewPresenter> supertype;

  public VoiceSearchScreen$Presenter$$InjectAdapter() {
    super("com.velvivia.drivemode.contact.ui.screen.VoiceSearchScreen$Presenter", "members/com.velvivia.drivemode.contact.ui.screen.VoiceSearchScreen$Presenter", false, VoiceSearchScreen.Presenter.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void attach(Linker linker) {
    // Each request is keyed by the dependency's class name and names the presenter as the
    // requesting class.
    feedbackManager = (Binding<FeedbackManager>) linker.requestBinding("com.velvivia.drivemode.commons.feedback.FeedbackManager", VoiceSearchScreen.Presenter.class, getClass().getClassLoader());
    contactUserFilter = (Binding<ContactUserFilter>) linker.requestBinding("com.velvivia.drivemode.contact.model.ContactUserFilter", VoiceSearchScreen.Presenter.class, getClass().getClassLoader());
    mediaSessionProxy = (Binding<MediaSessionProxy>) linker.requestBinding("com.velvivia.drivemode.music.model.MediaSessionProxy", VoiceSearchScreen.Presenter.class, getClass().getClassLoader());
    analyticsManager = (Binding<AnalyticsManager>) linker.requestBinding("com.velvivia.drivemode.analytics.model.AnalyticsManager", VoiceSearchScreen.Presenter.class, getClass().getClassLoader());
    // The members/ key asks for a members injector rather than a provider; the false flag lets
    // ViewPresenter have no injectable members, and true marks the request as library.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", VoiceSearchScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to gather the dependencies of a binding.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Constructor dependencies go into getBindings. The supertype goes into injectMembersBindings because it is
    // only used for field injection.
    getBindings.add(feedbackManager);
    getBindings.add(contactUserFilter);
    getBindings.add(mediaSessionProxy);
    getBindings.add(analyticsManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public VoiceSearchScreen.Presenter get() {
    // Argument order must match the Presenter constructor: FeedbackManager, ContactUserFilter,
    // MediaSessionProxy, AnalyticsManager.
    VoiceSearchScreen.Presenter result = new VoiceSearchScreen.Presenter(feedbackManager.get(), contactUserFilter.get(), mediaSessionProxy.get(), analyticsManager.get());
    // Supertype members are injected after construction, so the constructor cannot rely on them.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(VoiceSearchScreen.Presenter object) {
    // Delegates only to the supertype binding, since the constructor already received everything
    // else.
    supertype.injectMembers(object);
  }

}
