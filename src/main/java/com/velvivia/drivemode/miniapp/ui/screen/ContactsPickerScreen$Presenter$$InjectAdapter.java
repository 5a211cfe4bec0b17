/*
 * Builds ContactsPickerScreen.Presenter instances for the dependency graph. The linker first calls
 * attach, which looks up a binding for each constructor argument, for the application context
 * field and for the superclass's members. getDependencies then reports those bindings so the graph
 * can validate them. Only after that may get run: it pulls each argument, calls the constructor,
 * and hands the result to injectMembers, which sets the context field and lets the superclass
 * binding fill its own fields. Because the binding is NOT_SINGLETON, each get returns a new
 * presenter.
 */
package com.velvivia.drivemode.miniapp.ui.screen;

import android.app.Activity;
import android.content.Context;

import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.contact.entity.ContactUser;
import com.velvivia.drivemode.overlay2.OverlayServiceFacade;
import com.velvivia.drivemode.recommendation.model.ContactUserRecommender;
import com.velvivia.drivemode.speech.model.SpeechSynthesizer;
import com.dravero.presenters.mortar.android.ActivityLifecycleViewPresenter;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.ArrayList;
import java.util.Set;

public final class ContactsPickerScreen$Presenter$$InjectAdapter extends Binding<ContactsPickerScreen.Presenter> {
  private Binding<Activity> activity;
  private Binding<ContactUserRecommender> contactUserRecommender;
  private Binding<FeedbackManager> feedbackManager;
  private Binding<AnalyticsManager> analyticsManager;
  private Binding<SpeechSynthesizer> speechSynthesizer;
  private Binding<OverlayServiceFacade> overlayServiceFacade;
  private Binding<ArrayList<ContactUser>> contactUsers;
  private Binding<Integer> menuPosition;
  private Binding<Context> context;
  /**
   * Members binding for the superclass, so fields declared there are injected along with this
   * class's own.
   */
  private Binding<ActivityLifecycleViewPresenter> supertype;

  public ContactsPickerScreen$Presenter$$InjectAdapter() {
    super("com.velvivia.drivemode.miniapp.ui.screen.ContactsPickerScreen$Presenter", "members/com.velvivia.drivemode.miniapp.ui.screen.ContactsPickerScreen$Presenter", NOT_SINGLETON, ContactsPickerScreen.Presenter.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Every lookup must happen here, before get or injectMembers, because those methods
    // dereference these fields, which stay null until attach runs.
    activity = (Binding<Activity>) linker.requestBinding("android.app.Activity", ContactsPickerScreen.Presenter.class, getClass().getClassLoader());
    contactUserRecommender = (Binding<ContactUserRecommender>) linker.requestBinding("com.velvivia.drivemode.recommendation.model.ContactUserRecommender", ContactsPickerScreen.Presenter.class, getClass().getClassLoader());
    feedbackManager = (Binding<FeedbackManager>) linker.requestBinding("com.velvivia.drivemode.commons.feedback.FeedbackManager", ContactsPickerScreen.Presenter.class, getClass().getClassLoader());
    analyticsManager = (Binding<AnalyticsManager>) linker.requestBinding("com.velvivia.drivemode.analytics.model.AnalyticsManager", ContactsPickerScreen.Presenter.class, getClass().getClassLoader());
    speechSynthesizer = (Binding<SpeechSynthesizer>) linker.requestBinding("com.velvivia.drivemode.speech.model.SpeechSynthesizer", ContactsPickerScreen.Presenter.class, getClass().getClassLoader());
    overlayServiceFacade = (Binding<OverlayServiceFacade>) linker.requestBinding("com.velvivia.drivemode.overlay2.OverlayServiceFacade", ContactsPickerScreen.Presenter.class, getClass().getClassLoader());
    // The list and the menu position resolve to the screen module's bindings, because these keys
    // are the same strings that module contributes.
    contactUsers = (Binding<ArrayList<ContactUser>>) linker.requestBinding("java.util.ArrayList<com.velvivia.drivemode.contact.entity.ContactUser>", ContactsPickerScreen.Presenter.class, getClass().getClassLoader());
    menuPosition = (Binding<Integer>) linker.requestBinding("@com.velvivia.drivemode.miniapp.ui.screen.ContactsPickerScreen$ForMenuPosition()/java.lang.Integer", ContactsPickerScreen.Presenter.class, getClass().getClassLoader());
    // The ForApplication qualifier in the key selects the application context binding, which is
    // distinct from the Activity requested above.
    context = (Binding<Context>) linker.requestBinding("@com.velvivia.android.dagger.annotation.ForApplication()/android.content.Context", ContactsPickerScreen.Presenter.class, getClass().getClassLoader());
    // The last two arguments are mustHaveInjections false and library true, so a superclass with
    // no injectable members is accepted without an error.
    supertype = (Binding<ActivityLifecycleViewPresenter>) linker.requestBinding("members/com.dravero.presenters.mortar.android.ActivityLifecycleViewPresenter", ContactsPickerScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Constructor arguments go in the first set, and field and supertype dependencies go in the
    // second, matching how get and injectMembers use them.
    getBindings.add(activity);
    getBindings.add(contactUserRecommender);
    getBindings.add(feedbackManager);
    getBindings.add(analyticsManager);
    getBindings.add(speechSynthesizer);
    getBindings.add(overlayServiceFacade);
    getBindings.add(contactUsers);
    getBindings.add(menuPosition);
    injectMembersBindings.add(context);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ContactsPickerScreen.Presenter get() {
    // Arguments follow the constructor's parameter order. Members are injected only after
    // construction, so the context field is still null inside the constructor.
    ContactsPickerScreen.Presenter result = new ContactsPickerScreen.Presenter(activity.get(), contactUserRecommender.get(), feedbackManager.get(), analyticsManager.get(), speechSynthesizer.get(), overlayServiceFacade.get(), contactUsers.get(), menuPosition.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ContactsPickerScreen.Presenter object) {
    object.context = context.get();
    // The superclass binding runs after context is set and injects whatever fields the superclass
    // declares.
    supertype.injectMembers(object);
  }

}
