/*
 * Dagger binding that supplies ContactUserFilter. attach requests five bindings from the linker:
 * Application, ContactUserManager, SpeechRecognizer, a provider of OverlayToast and RemoteConfigs.
 * getDependencies reports the same five so the graph can validate them. get builds a new instance
 * from their current values. attach must run before get or createContactUserFilter, since until
 * then every binding field is null.
 */
package com.velvivia.drivemode.contact.model;

import android.app.Application;

import com.velvivia.drivemode.activation.model.RemoteConfigs;
import com.velvivia.drivemode.commons.speech.SpeechRecognizer;
import com.velvivia.drivemode.overlay2.framework.ui.toast.OverlayToast;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code dagger.internal.Binding<ContactUserFilter>} that builds
 * ContactUserFilter through its injected constructor.
 *
 * @see ContactUserFilter
 */
public final class ContactUserFilter$$InjectAdapter extends Binding<ContactUserFilter> {
  private Binding<Application> application;
  private Binding<ContactUserManager> contactUserManager;
  private Binding<SpeechRecognizer> speechRecognizer;
  /**
   * Bound by the Provider<OverlayToast> key, so ContactUserFilter receives a provider it can call
   * later instead of one toast fixed at construction.
   */
  private Binding<Provider<OverlayToast>> overlayToastProvider;
  private Binding<RemoteConfigs> remoteConfigs;

  public ContactUserFilter$$InjectAdapter() {
    // The arguments are the provide key, the members-injection key, a true singleton flag matching
    // @Singleton on ContactUserFilter, and the requiring class.
    super("com.velvivia.drivemode.contact.model.ContactUserFilter", "members/com.velvivia.drivemode.contact.model.ContactUserFilter", true, ContactUserFilter.class);
  }

  /**
   * Returns a new ContactUserFilter built from the linked bindings.
   **/
  public ContactUserFilter createContactUserFilter() {
    return new ContactUserFilter(application.get(), contactUserManager.get(), speechRecognizer.get(), overlayToastProvider.get(), remoteConfigs.get());
  }

  @Override
  public void attach(Linker linker) {
    application = (Binding<Application>) linker.requestBinding("android.app.Application", ContactUserFilter.class, getClass().getClassLoader());
    contactUserManager = (Binding<ContactUserManager>) linker.requestBinding("com.velvivia.drivemode.contact.model.ContactUserManager", ContactUserFilter.class, getClass().getClassLoader());
    speechRecognizer = (Binding<SpeechRecognizer>) linker.requestBinding("com.velvivia.drivemode.commons.speech.SpeechRecognizer", ContactUserFilter.class, getClass().getClassLoader());
    // The key string includes the generic argument, so it must match exactly how the provider of
    // OverlayToast is bound elsewhere in the graph.
    overlayToastProvider = (Binding<Provider<OverlayToast>>) linker.requestBinding("javax.inject.Provider<com.velvivia.drivemode.overlay2.framework.ui.toast.OverlayToast>", ContactUserFilter.class, getClass().getClassLoader());
    remoteConfigs = (Binding<RemoteConfigs>) linker.requestBinding("com.velvivia.drivemode.activation.model.RemoteConfigs", ContactUserFilter.class, getClass().getClassLoader());
  }

  @Override
  public ContactUserFilter get() {
    // Delegates to createContactUserFilter, so this method keeps no instance between calls.
    return createContactUserFilter();
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All five constructor dependencies are reported as get bindings; nothing is added to
    // injectMembersBindings.
    getBindings.add(application);
    getBindings.add(contactUserManager);
    getBindings.add(speechRecognizer);
    getBindings.add(overlayToastProvider);
    getBindings.add(remoteConfigs);
  }

}
