package com.velvivia.drivemode.home.ui.view;

import com.velvivia.drivemode.account.model.DMAccountManager;
import com.velvivia.drivemode.location.model.LocalTripHistoryManager;
import com.velvivia.drivemode.location.model.TripHistoryGateway;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import mortar.ViewPresenter;

/**
 * A Binding representing a TripHistoryPresenter.  Implements constructor
 * injection, followed by injection of the members of its ViewPresenter supertype.
 */
public final class TripHistoryPresenter$$InjectAdapter extends Binding<TripHistoryPresenter> {
  /**
   * Bindings for the three constructor arguments, plus members injection for the ViewPresenter
   * superclass.
   */
  private Binding<TripHistoryGateway> gateway;
  private Binding<DMAccountManager> dm;
  private Binding<LocalTripHistoryManager> localTripHistoryManager;
  private Binding<ViewPresenter> supertype;

  public TripHistoryPresenter$$InjectAdapter() {
    // The false flag marks this binding as not a singleton, so each get() builds a new presenter.
    super("com.velvivia.drivemode.home.ui.view.TripHistoryPresenter", "members/com.velvivia.drivemode.home.ui.view.TripHistoryPresenter", false, TripHistoryPresenter.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void attach(Linker linker) {
    gateway = (Binding<TripHistoryGateway>) linker.requestBinding("com.velvivia.drivemode.location.model.TripHistoryGateway", TripHistoryPresenter.class, getClass().getClassLoader());
    dm = (Binding<DMAccountManager>) linker.requestBinding("com.velvivia.drivemode.account.model.DMAccountManager", TripHistoryPresenter.class, getClass().getClassLoader());
    localTripHistoryManager = (Binding<LocalTripHistoryManager>) linker.requestBinding("com.velvivia.drivemode.location.model.LocalTripHistoryManager", TripHistoryPresenter.class, getClass().getClassLoader());
    // The extra flags allow the ViewPresenter members binding to have no injectable members and
    // mark it as library code.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", TripHistoryPresenter.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(gateway);
    getBindings.add(dm);
    getBindings.add(localTripHistoryManager);
    // Only the superclass goes in the members-injection set; the other three are constructor
    // dependencies.
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns the fully provisioned instance satisfying the contract for
   * {@code Provider<TripHistoryPresenter>}.
   */
  @Override
  public TripHistoryPresenter get() {
    // Arguments must stay in the constructor's order. Superclass members are injected only after
    // construction.
    TripHistoryPresenter result = new TripHistoryPresenter(gateway.get(), dm.get(), localTripHistoryManager.get());
    injectMembers(result);
    return result;
  }

  /**
   * Injects the members declared in the ViewPresenter supertype
   * into the given instance.
   */
  @Override
  public void injectMembers(TripHistoryPresenter object) {
    supertype.injectMembers(object);
  }

}
