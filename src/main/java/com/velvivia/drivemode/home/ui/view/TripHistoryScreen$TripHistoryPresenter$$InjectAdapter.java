package com.velvivia.drivemode.home.ui.view;

import com.velvivia.drivemode.account.model.DMAccountManager;
import com.velvivia.drivemode.location.model.TripHistoryManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import mortar.ViewPresenter;

/**
 * A {@code dagger.internal.Binding} for {@link TripHistoryScreen.TripHistoryPresenter}.
 * Provides instances for {@code @Inject}-hinted constructors.
 */
public final class TripHistoryScreen$TripHistoryPresenter$$InjectAdapter extends Binding<TripHistoryScreen.TripHistoryPresenter> {
  private Binding<DMAccountManager> accountManager;
  private Binding<TripHistoryManager> tripHistoryManager;
  private Binding<ViewPresenter> supertype;

  public TripHistoryScreen$TripHistoryPresenter$$InjectAdapter() {
    // There is both a provide key and a members key, so the presenter can be built here and can
    // also have members injected.
    super("com.velvivia.drivemode.home.ui.view.TripHistoryScreen$TripHistoryPresenter", "members/com.velvivia.drivemode.home.ui.view.TripHistoryScreen$TripHistoryPresenter", false, TripHistoryScreen.TripHistoryPresenter.class);
  }

  /**
   * Used internally to link bindings/providers together at run-time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Key strings must match the fully qualified class names exactly.
    accountManager = (Binding<DMAccountManager>) linker.requestBinding("com.velvivia.drivemode.account.model.DMAccountManager", TripHistoryScreen.TripHistoryPresenter.class, getClass().getClassLoader());
    tripHistoryManager = (Binding<TripHistoryManager>) linker.requestBinding("com.velvivia.drivemode.location.model.TripHistoryManager", TripHistoryScreen.TripHistoryPresenter.class, getClass().getClassLoader());
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", TripHistoryScreen.TripHistoryPresenter.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Constructor arguments count as get-dependencies. The ViewPresenter supertype counts only as
    // a members dependency.
    getBindings.add(accountManager);
    getBindings.add(tripHistoryManager);
    injectMembersBindings.add(supertype);
  }

  /**
   * Injects the members inherited from {@code ViewPresenter} into the provided instance.
   */
  @Override
  public void injectMembers(TripHistoryScreen.TripHistoryPresenter object) {
    // The presenter declares no injected fields of its own, so only ViewPresenter's members are
    // filled.
    supertype.injectMembers(object);
  }

  /**
   * Returns a fully-injected instance of {@link TripHistoryScreen.TripHistoryPresenter}.
   */
  @Override
  public TripHistoryScreen.TripHistoryPresenter get() {
    // Arguments are passed in the constructor's order. Members are injected after construction, so
    // the constructor cannot rely on them.
    TripHistoryScreen.TripHistoryPresenter result = new TripHistoryScreen.TripHistoryPresenter(accountManager.get(), tripHistoryManager.get());
    injectMembers(result);
    return result;
  }
}
