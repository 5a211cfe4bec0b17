/*
 * Builds PlayersScreen.Presenter for Dagger's runtime graph. attach resolves one binding per
 * constructor argument plus the members binding of the mortar.ViewPresenter supertype.
 * getDependencies reports those bindings to the graph, and get constructs the presenter from them
 * before passing it through injectMembers. attach must run before get or injectMembers, because
 * every binding field stays null until then.
 */
package com.velvivia.drivemode.music.ui.screen;

import android.app.Activity;

import com.velvivia.drivemode.app.model.ApplicationFacade;
import com.velvivia.drivemode.app.model.FavoriteApplicationsStore;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.music.model.MediaSessionProxy;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import mortar.ViewPresenter;

/**
 * A binding for {@code PlayersScreen.Presenter} that calls its injectable constructor and then
 * injects the members of its supertype.
 */
public final class PlayersScreen$Presenter$$InjectAdapter extends Binding<PlayersScreen.Presenter> {
  private Binding<Activity> activity;

  private Binding<FavoriteApplicationsStore> favoriteApplicationsStore;

  private Binding<ApplicationFacade> applicationFacade;

  private Binding<MediaSessionProxy> mediaSessionProxy;

  private Binding<FeedbackManager> feedbackManager;

  private Binding<ViewPresenter> supertype;

  public PlayersScreen$Presenter$$InjectAdapter() {
    // The false flag marks the binding as not a singleton, so each get call builds a new
    // presenter.
    super("com.velvivia.drivemode.music.ui.screen.PlayersScreen$Presenter", "members/com.velvivia.drivemode.music.ui.screen.PlayersScreen$Presenter", false, PlayersScreen.Presenter.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    activity = (Binding<Activity>) linker.requestBinding("android.app.Activity", PlayersScreen.Presenter.class, getClass().getClassLoader());
    favoriteApplicationsStore = (Binding<FavoriteApplicationsStore>) linker.requestBinding("com.velvivia.drivemode.app.model.FavoriteApplicationsStore", PlayersScreen.Presenter.class, getClass().getClassLoader());
    applicationFacade = (Binding<ApplicationFacade>) linker.requestBinding("com.velvivia.drivemode.app.model.ApplicationFacade", PlayersScreen.Presenter.class, getClass().getClassLoader());
    mediaSessionProxy = (Binding<MediaSessionProxy>) linker.requestBinding("com.velvivia.drivemode.music.model.MediaSessionProxy", PlayersScreen.Presenter.class, getClass().getClassLoader());
    feedbackManager = (Binding<FeedbackManager>) linker.requestBinding("com.velvivia.drivemode.commons.feedback.FeedbackManager", PlayersScreen.Presenter.class, getClass().getClassLoader());
    // Requested by its members key, with mustHaveInjections false and the library flag true, so
    // the supertype resolves even if ViewPresenter declares no injectable members.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", PlayersScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Constructor arguments go into getBindings, while the supertype goes into
    // injectMembersBindings, which matches how get and injectMembers use them.
    getBindings.add(activity);
    getBindings.add(favoriteApplicationsStore);
    getBindings.add(applicationFacade);
    getBindings.add(mediaSessionProxy);
    getBindings.add(feedbackManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public PlayersScreen.Presenter get() {
    // The arguments follow the constructor's parameter order: Activity, FavoriteApplicationsStore,
    // ApplicationFacade, MediaSessionProxy, FeedbackManager.
    PlayersScreen.Presenter result = new PlayersScreen.Presenter(activity.get(), favoriteApplicationsStore.get(), applicationFacade.get(), mediaSessionProxy.get(), feedbackManager.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(PlayersScreen.Presenter object) {
    // Presenter declares no injectable fields of its own, so only the supertype's members are
    // injected.
    supertype.injectMembers(object);
  }

}
