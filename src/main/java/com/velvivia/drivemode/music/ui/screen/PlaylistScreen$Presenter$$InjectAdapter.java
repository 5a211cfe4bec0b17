/*
 * Builds PlaylistScreen.Presenter instances for the object graph. attach must run first: it looks
 * up a binding for each of the five constructor arguments plus the members binding of the
 * ViewPresenter supertype. getDependencies reports the five as construction dependencies and the
 * supertype binding as a member-injection dependency. Each get() builds a new presenter from the
 * current values of those bindings, then runs member injection on it.
 */
package com.velvivia.drivemode.music.ui.screen;

import android.app.Activity;
import android.support.v4.media.MediaBrowserCompat;

import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.music.model.MediaSessionProxy;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import mortar.ViewPresenter;

/**
 * A {@code javax.inject.Provider} implementation for
 * {@link com.velvivia.drivemode.music.ui.screen.PlaylistScreen.Presenter}.
 */
public final class PlaylistScreen$Presenter$$InjectAdapter extends Binding<PlaylistScreen.Presenter> {
  private Binding<Activity> activityBinding;
  private Binding<MediaSessionProxy> mediaSessionProxyBinding;
  private Binding<FeedbackManager> feedbackManagerBinding;
  private Binding<AnalyticsManager> analyticsManagerBinding;
  private Binding<MediaBrowserCompat.MediaItem> parentItemBinding;
  private Binding<ViewPresenter> viewPresenterBinding;

  public PlaylistScreen$Presenter$$InjectAdapter() {
    // NOT_SINGLETON: every get() returns a fresh presenter rather than a cached one.
    super("com.velvivia.drivemode.music.ui.screen.PlaylistScreen$Presenter", "members/com.velvivia.drivemode.music.ui.screen.PlaylistScreen$Presenter", NOT_SINGLETON, PlaylistScreen.Presenter.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    activityBinding = (Binding<Activity>) linker.requestBinding("android.app.Activity", PlaylistScreen.Presenter.class, getClass().getClassLoader());
    mediaSessionProxyBinding = (Binding<MediaSessionProxy>) linker.requestBinding("com.velvivia.drivemode.music.model.MediaSessionProxy", PlaylistScreen.Presenter.class, getClass().getClassLoader());
    feedbackManagerBinding = (Binding<FeedbackManager>) linker.requestBinding("com.velvivia.drivemode.commons.feedback.FeedbackManager", PlaylistScreen.Presenter.class, getClass().getClassLoader());
    analyticsManagerBinding = (Binding<AnalyticsManager>) linker.requestBinding("com.velvivia.drivemode.analytics.model.AnalyticsManager", PlaylistScreen.Presenter.class, getClass().getClassLoader());
    // Uses the same qualified key that the screen's module adapter registers, so the parent item
    // comes from the module of the screen being shown.
    parentItemBinding = (Binding<MediaBrowserCompat.MediaItem>) linker.requestBinding("@com.velvivia.drivemode.music.ui.screen.PlaylistScreen$ForParentItem()/android.support.v4.media.MediaBrowserCompat$MediaItem", PlaylistScreen.Presenter.class, getClass().getClassLoader());
    // Requested only for member injection of the ViewPresenter supertype, never for construction.
    viewPresenterBinding = (Binding<ViewPresenter>) linker.requestBinding("members/" + ViewPresenter.class.getName(), PlaylistScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(activityBinding);
    getBindings.add(mediaSessionProxyBinding);
    getBindings.add(feedbackManagerBinding);
    getBindings.add(analyticsManagerBinding);
    getBindings.add(parentItemBinding);
    injectMembersBindings.add(viewPresenterBinding);
  }

  @Override
  public PlaylistScreen.Presenter get() {
    PlaylistScreen.Presenter result = new PlaylistScreen.Presenter(activityBinding.get(), mediaSessionProxyBinding.get(), feedbackManagerBinding.get(), analyticsManagerBinding.get(), parentItemBinding.get());
    // Member injection happens after construction, so fields injected into the supertype are still
    // unset while the constructor runs.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(PlaylistScreen.Presenter object) {
    // Delegates to the supertype's members binding; the presenter's own state comes only through
    // the constructor.
    viewPresenterBinding.injectMembers(object);
  }

}
