/*
 * Builds VoiceSearchScreen.Presenter for Dagger's runtime graph. attach resolves five constructor
 * dependencies and the members binding of mortar.ViewPresenter through the Linker, and
 * getDependencies reports them to the graph. get calls the Presenter constructor with the resolved
 * values and then runs injectMembers, which delegates to the ViewPresenter binding. attach must
 * run before get or injectMembers, since both read the binding fields it fills.
 */
package com.velvivia.drivemode.contact.ui.screen.message;

import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.contact.model.ContactUserFilter;
import com.velvivia.drivemode.music.model.MediaSessionProxy;
import com.velvivia.drivemode.music.model.MediaStreamManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import mortar.ViewPresenter;

/**
 * A {@link dagger.internal.Binding Binding}{@code <}{@link com.velvivia.drivemode.contact.ui.screen.message.VoiceSearchScreen.Presenter}{@code >}
 * and {@link javax.inject.Provider Provider}{@code <}{@link com.velvivia.drivemode.contact.ui.screen.message.VoiceSearchScreen.Presenter}{@code
 * >} for {@link com.velvivia.drivemode.contact.ui.screen.message.VoiceSearchScreen.Presenter}.
 */
public final class VoiceSearchScreen$Presenter$$InjectAdapter extends Binding<VoiceSearchScreen.Presenter> {
  /**
   * Each binding field stays null until attach runs; there is one per Presenter constructor
   * parameter.
   */
  private Binding<FeedbackManager> feedbackManager;
  private Binding<ContactUserFilter> contactUserFilter;
  private Binding<MediaSessionProxy> mediaSessionProxy;
  private Binding<MediaStreamManager> mediaStreamManager;
  private Binding<AnalyticsManager> analyticsManager;
  /**
   * Binding for the superclass's injectable members, used only by injectMembers and not for
   * construction.
   */
  private Binding<ViewPresenter> supertype;

  public VoiceSearchScreen$Presenter$$InjectAdapter() {
    // Registers under the class name for provision and under the members/ name for member
    // injection; Presenter.class is named as what requires these keys.
    super("com.velvivia.drivemode.contact.ui.screen.message.VoiceSearchScreen$Presenter", "members/com.velvivia.drivemode.contact.ui.screen.message.VoiceSearchScreen$Presenter", false, com.velvivia.drivemode.contact.ui.screen.message.VoiceSearchScreen.Presenter.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    feedbackManager = (Binding<FeedbackManager>) linker.requestBinding("com.velvivia.drivemode.commons.feedback.FeedbackManager", com.velvivia.drivemode.contact.ui.screen.message.VoiceSearchScreen.Presenter.class, getClass().getClassLoader());
    contactUserFilter = (Binding<ContactUserFilter>) linker.requestBinding("com.velvivia.drivemode.contact.model.ContactUserFilter", com.velvivia.drivemode.contact.ui.screen.message.VoiceSearchScreen.Presenter.class, getClass().getClassLoader());
    mediaSessionProxy = (Binding<MediaSessionProxy>) linker.requestBinding("com.velvivia.drivemode.music.model.MediaSessionProxy", com.velvivia.drivemode.contact.ui.screen.message.VoiceSearchScreen.Presenter.class, getClass().getClassLoader());
    mediaStreamManager = (Binding<MediaStreamManager>) linker.requestBinding("com.velvivia.drivemode.music.model.MediaStreamManager", com.velvivia.drivemode.contact.ui.screen.message.VoiceSearchScreen.Presenter.class, getClass().getClassLoader());
    analyticsManager = (Binding<AnalyticsManager>) linker.requestBinding("com.velvivia.drivemode.analytics.model.AnalyticsManager", com.velvivia.drivemode.contact.ui.screen.message.VoiceSearchScreen.Presenter.class, getClass().getClassLoader());
    // The supertype is requested by its members key, with two flags the other requests do not
    // pass, so ViewPresenter's fields can be injected although it is not built here.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", com.velvivia.drivemode.contact.ui.screen.message.VoiceSearchScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Constructor inputs go into getBindings and the supertype into injectMembersBindings, keeping
    // provision and member injection apart.
    getBindings.add(feedbackManager);
    getBindings.add(contactUserFilter);
    getBindings.add(mediaSessionProxy);
    getBindings.add(mediaStreamManager);
    getBindings.add(analyticsManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public com.velvivia.drivemode.contact.ui.screen.message.VoiceSearchScreen.Presenter get() {
    // Arguments follow the Presenter constructor order (feedback, contact filter, session proxy,
    // stream manager, analytics), not the field order; each call builds a new Presenter.
    com.velvivia.drivemode.contact.ui.screen.message.VoiceSearchScreen.Presenter result = new com.velvivia.drivemode.contact.ui.screen.message.VoiceSearchScreen.Presenter(feedbackManager.get(), contactUserFilter.get(), mediaSessionProxy.get(), mediaStreamManager.get(), analyticsManager.get());
    // Member injection runs after construction, so inherited fields are set before the caller gets
    // the object.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(com.velvivia.drivemode.contact.ui.screen.message.VoiceSearchScreen.Presenter object) {
    supertype.injectMembers(object);
  }

}
