/*
 * Builds ShopScreen.Presenter for the Dagger 1 object graph. The linker calls attach first, which
 * looks up one binding per constructor argument plus a members binding for the ViewPresenter
 * supertype. getDependencies then reports them: the constructor bindings as needed by get, the
 * supertype one as needed by injectMembers. get resolves each argument in the constructor's order,
 * builds the presenter and runs members injection on it. Because only attach fills the fields, get
 * and injectMembers must not run before it.
 */
package com.velvivia.drivemode.dashboard.screen;

import android.app.Activity;

import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.dashboard.model.ShopItemManager;
import com.velvivia.drivemode.point.model.PointManager;
import com.squareup.picasso.Picasso;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import mortar.ViewPresenter;

/**
 * A {@code javax.inject.Provider} implementation for {@link ShopScreen.Presenter}. The true marks
 * it a singleton of the graph that links it: one presenter per shop screen.
 */
public final class ShopScreen$Presenter$$InjectAdapter extends Binding<ShopScreen.Presenter> {
  /**
   * Filled by attach; each provides one constructor argument of the presenter.
   */
  private Binding<Activity> activityBinding;
  private Binding<FeedbackManager> feedbackManagerBinding;
  private Binding<AnalyticsManager> analyticsManagerBinding;
  private Binding<Picasso> picassoBinding;
  private Binding<ShopItemManager> shopItemManagerBinding;
  private Binding<PointManager> pointManagerBinding;
  private Binding<ViewPresenter> viewPresenterBinding;

  public ShopScreen$Presenter$$InjectAdapter() {
    // The first key is the provide key that other adapters, such as the page presenters', request.
    // The members/ key names field injection. ShopScreen.Presenter.class is passed as the class
    // that requires this binding.
    super("com.velvivia.drivemode.dashboard.screen.ShopScreen$Presenter", "members/com.velvivia.drivemode.dashboard.screen.ShopScreen$Presenter", true, ShopScreen.Presenter.class);
  }

  @Override
  public void attach(Linker linker) {
    activityBinding = (Binding<Activity>) linker.requestBinding("android.app.Activity", ShopScreen.Presenter.class, getClass().getClassLoader());
    feedbackManagerBinding = (Binding<FeedbackManager>) linker.requestBinding("com.velvivia.drivemode.commons.feedback.FeedbackManager", ShopScreen.Presenter.class, getClass().getClassLoader());
    analyticsManagerBinding = (Binding<AnalyticsManager>) linker.requestBinding("com.velvivia.drivemode.analytics.model.AnalyticsManager", ShopScreen.Presenter.class, getClass().getClassLoader());
    picassoBinding = (Binding<Picasso>) linker.requestBinding("com.squareup.picasso.Picasso", ShopScreen.Presenter.class, getClass().getClassLoader());
    shopItemManagerBinding = (Binding<ShopItemManager>) linker.requestBinding("com.velvivia.drivemode.dashboard.model.ShopItemManager", ShopScreen.Presenter.class, getClass().getClassLoader());
    pointManagerBinding = (Binding<PointManager>) linker.requestBinding("com.velvivia.drivemode.point.model.PointManager", ShopScreen.Presenter.class, getClass().getClassLoader());
    // The trailing false, true let the supertype binding exist even though ViewPresenter has
    // nothing to inject, and request it as a library binding.
    viewPresenterBinding = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", ShopScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(activityBinding);
    getBindings.add(feedbackManagerBinding);
    getBindings.add(analyticsManagerBinding);
    getBindings.add(picassoBinding);
    getBindings.add(shopItemManagerBinding);
    getBindings.add(pointManagerBinding);
    injectMembersBindings.add(viewPresenterBinding);
  }

  @Override
  public ShopScreen.Presenter get() {
    // Arguments are passed in the constructor's parameter order: activity, feedback, analytics,
    // image loader, shop items, points.
    ShopScreen.Presenter result = new ShopScreen.Presenter(activityBinding.get(), feedbackManagerBinding.get(), analyticsManagerBinding.get(), picassoBinding.get(), shopItemManagerBinding.get(), pointManagerBinding.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ShopScreen.Presenter object) {
    // Only the supertype's members are injected, since the presenter takes all its own
    // dependencies through the constructor.
    viewPresenterBinding.injectMembers(object);
  }

}
