package com.velvivia.drivemode.music2.ui.screen;

import android.app.Activity;

import com.velvivia.drivemode.overlay2.OverlayServiceFacade;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import mortar.ViewPresenter;

/**
 * A {@code Binding<PlayerLaunchingAnimationDummyScreen$Presenter>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 *
 * <ul>
 * <li>Injecting the fields of {@link com.velvivia.drivemode.music2.ui.screen.PlayerLaunchingAnimationDummyScreen.Presenter}.
 * <li>Implementing {@code javax.inject.Provider<PlayerLaunchingAnimationDummyScreen$Presenter>} so
 *     {@code PlayerLaunchingAnimationDummyScreen$Presenter} can be injected as a {@code Provider}.
 * </ul>
 *
 * <p>This class is an internal implementation detail and should <em>not</em> be referenced by
 * application code.
 *
 * @see PlayerLaunchingAnimationDummyScreen.Presenter
 */
public final class PlayerLaunchingAnimationDummyScreen$Presenter$$InjectAdapter extends Binding<PlayerLaunchingAnimationDummyScreen.Presenter> implements Provider<PlayerLaunchingAnimationDummyScreen.Presenter>, MembersInjector<PlayerLaunchingAnimationDummyScreen.Presenter> {
  /**
   * The first two bindings supply constructor arguments. The third injects members declared on the
   * ViewPresenter supertype.
   */
  private Binding<Activity> activityBinding;
  private Binding<OverlayServiceFacade> overlayServiceFacadeBinding;
  private Binding<ViewPresenter> viewPresenterBinding;

  public PlayerLaunchingAnimationDummyScreen$Presenter$$InjectAdapter() {
    // The third argument is false, so this binding is not a singleton. Each get() builds a new
    // presenter.
    super("com.velvivia.drivemode.music2.ui.screen.PlayerLaunchingAnimationDummyScreen$Presenter", "members/com.velvivia.drivemode.music2.ui.screen.PlayerLaunchingAnimationDummyScreen$Presenter", false, PlayerLaunchingAnimationDummyScreen.Presenter.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // All bindings are null until attach assigns them. get() and injectMembers must not run before
    // linking.
    activityBinding = (Binding<Activity>) linker.requestBinding("android.app.Activity", PlayerLaunchingAnimationDummyScreen.Presenter.class, getClass().getClassLoader());
    overlayServiceFacadeBinding = (Binding<OverlayServiceFacade>) linker.requestBinding("com.velvivia.drivemode.overlay2.OverlayServiceFacade", PlayerLaunchingAnimationDummyScreen.Presenter.class, getClass().getClassLoader());
    // With mustHaveInjections false and library true, the supertype is allowed to have no
    // injectable members.
    viewPresenterBinding = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", PlayerLaunchingAnimationDummyScreen.Presenter.class, getClass().getClassLoader(), /* mustHaveInjections = */ false, /* library = */ true);
  }

  /**
   * Returns the fully {@code @}{@link Inject}-annotated object graph
   * for {@code PlayerLaunchingAnimationDummyScreen$Presenter}.
   */
  @Override
  public PlayerLaunchingAnimationDummyScreen.Presenter get() {
    // Constructor dependencies come from the linked bindings first. Supertype members are injected
    // only after the instance exists.
    PlayerLaunchingAnimationDummyScreen.Presenter result = new PlayerLaunchingAnimationDummyScreen.Presenter(activityBinding.get(), overlayServiceFacadeBinding.get());
    injectMembers(result);
    return result;
  }

  /**
   * Injects dependencies into the fields of the provided
   * {@code PlayerLaunchingAnimationDummyScreen$Presenter} instance.
   */
  @Override
  public void injectMembers(PlayerLaunchingAnimationDummyScreen.Presenter object) {
    // Only supertype members are injected here. The presenter's own dependencies arrive through
    // its constructor.
    viewPresenterBinding.injectMembers(object);
  }

  /**
   * Used internally to obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Constructor dependencies are reported as get bindings and the supertype as a members
    // binding, matching how get() and injectMembers use them.
    getBindings.add(activityBinding);
    getBindings.add(overlayServiceFacadeBinding);
    injectMembersBindings.add(viewPresenterBinding);
  }
}
