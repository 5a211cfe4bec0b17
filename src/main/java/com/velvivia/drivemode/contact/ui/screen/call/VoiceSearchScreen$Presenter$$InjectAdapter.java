/*
 * Lets Dagger build VoiceSearchScreen.Presenter. The linker calls attach first, which resolves a
 * binding for each of the five constructor dependencies plus the members binding of Mortar's
 * ViewPresenter. getDependencies reports these bindings, split by how they are used. get then
 * constructs the presenter from the resolved values and calls injectMembers, which hands field
 * injection to the supertype binding. Every field stays null until attach has run, so get and
 * injectMembers depend on it.
 */
package com.velvivia.drivemode.contact.ui.screen.call;

import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.contact.model.ContactUserFilter;
import com.velvivia.drivemode.music.model.MediaSessionProxy;
import com.velvivia.drivemode.music.model.MediaStreamManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import mortar.ViewPresenter;

public final class VoiceSearchScreen$Presenter$$InjectAdapter extends Binding<VoiceSearchScreen.Presenter> {
  private Binding<FeedbackManager> feedbackManager;
  private Binding<ContactUserFilter> contactUserFilter;
  private Binding<MediaSessionProxy> mediaSessionProxy;
  private Binding<MediaStreamManager> mediaStreamManager;
  private Binding<AnalyticsManager> analyticsManager;
  private Binding<ViewPresenter> supertype;

  public VoiceSearchScreen$Presenter$$InjectAdapter() {
    // The first key serves provision and the members/ key serves member injection. The false marks
    // the binding as not singleton, so each get call builds a new presenter.
    super("com.velvivia.drivemode.contact.ui.screen.call.VoiceSearchScreen$Presenter", "members/com.velvivia.drivemode.contact.ui.screen.call.VoiceSearchScreen$Presenter", false, com.velvivia.drivemode.contact.ui.screen.call.VoiceSearchScreen.Presenter.class);
  }

  @Override
  public void attach(Linker linker) {
    feedbackManager = (Binding<FeedbackManager>) linker.requestBinding("com.velvivia.drivemode.commons.feedback.FeedbackManager", com.velvivia.drivemode.contact.ui.screen.call.VoiceSearchScreen.Presenter.class, getClass().getClassLoader());
    contactUserFilter = (Binding<ContactUserFilter>) linker.requestBinding("com.velvivia.drivemode.contact.model.ContactUserFilter", com.velvivia.drivemode.contact.ui.screen.call.VoiceSearchScreen.Presenter.class, getClass().getClassLoader());
    mediaSessionProxy = (Binding<MediaSessionProxy>) linker.requestBinding("com.velvivia.drivemode.music.model.MediaSessionProxy", com.velvivia.drivemode.contact.ui.screen.call.VoiceSearchScreen.Presenter.class, getClass().getClassLoader());
    mediaStreamManager = (Binding<MediaStreamManager>) linker.requestBinding("com.velvivia.drivemode.music.model.MediaStreamManager", com.velvivia.drivemode.contact.ui.screen.call.VoiceSearchScreen.Presenter.class, getClass().getClassLoader());
    analyticsManager = (Binding<AnalyticsManager>) linker.requestBinding("com.velvivia.drivemode.analytics.model.AnalyticsManager", com.velvivia.drivemode.contact.ui.screen.call.VoiceSearchScreen.Presenter.class, getClass().getClassLoader());
    // Unlike the other requests, this one passes mustHaveInjections false and library true, so
    // linking accepts a ViewPresenter that declares no injectable members.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", com.velvivia.drivemode.contact.ui.screen.call.VoiceSearchScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Constructor inputs go in getBindings. The supertype goes only in injectMembersBindings,
    // because it is used for field injection and never to provide a value.
    getBindings.add(feedbackManager);
    getBindings.add(contactUserFilter);
    getBindings.add(mediaSessionProxy);
    getBindings.add(mediaStreamManager);
    getBindings.add(analyticsManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public VoiceSearchScreen.Presenter get() {
    // Values are passed in the constructor's parameter order, which differs from the field order:
    // ContactUserFilter comes second here.
    com.velvivia.drivemode.contact.ui.screen.call.VoiceSearchScreen.Presenter result = new com.velvivia.drivemode.contact.ui.screen.call.VoiceSearchScreen.Presenter(feedbackManager.get(), contactUserFilter.get(), mediaSessionProxy.get(), mediaStreamManager.get(), analyticsManager.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(VoiceSearchScreen.Presenter object) {
    supertype.injectMembers(object);
  }

}
