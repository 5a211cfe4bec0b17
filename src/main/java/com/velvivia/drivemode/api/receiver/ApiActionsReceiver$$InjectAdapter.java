/*
 * Dagger binding that builds ApiActionsReceiver instances and fills their injected fields. attach
 * must run first, to resolve the overlay service, the actions manager and the superclass's members
 * binding. After that, get and newInstance create a new receiver on every call and pass it to
 * injectMembers. injectMembers sets this class's two fields and then delegates to the superclass
 * binding.
 */
package com.velvivia.drivemode.api.receiver;

import com.velvivia.drivemode.api.ApiActionsManager;
import com.velvivia.drivemode.commons.receiver.BaseBroadcastReceiver;
import com.velvivia.drivemode.overlay2.OverlayServiceFacade;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding} of {@link ApiActionsReceiver}.
 */
public final class ApiActionsReceiver$$InjectAdapter extends Binding<ApiActionsReceiver> {
  private Binding<OverlayServiceFacade> overlayService;
  private Binding<ApiActionsManager> apiActions;
  private Binding<BaseBroadcastReceiver> supertype;

  public ApiActionsReceiver$$InjectAdapter() {
    // The false argument marks this binding as not a singleton, which is why get builds a new
    // receiver each time.
    super("com.velvivia.drivemode.api.receiver.ApiActionsReceiver", "members/com.velvivia.drivemode.api.receiver.ApiActionsReceiver", false, ApiActionsReceiver.class);
  }

  /**
   *  Returns a new {@link ApiActionsReceiver} with its members injected.
   */
  public ApiActionsReceiver newInstance() {
    ApiActionsReceiver result = new ApiActionsReceiver();
    injectMembers(result);
    return result;
  }

  @Override
  public void attach(Linker linker) {
    overlayService = (Binding<OverlayServiceFacade>) linker.requestBinding("com.velvivia.drivemode.overlay2.OverlayServiceFacade", ApiActionsReceiver.class, getClass().getClassLoader());
    apiActions = (Binding<ApiActionsManager>) linker.requestBinding("com.velvivia.drivemode.api.ApiActionsManager", ApiActionsReceiver.class, getClass().getClassLoader());
    // Requested under the members key, so only the superclass's field injection is linked, not a
    // way to construct it.
    supertype = (Binding<BaseBroadcastReceiver>) linker.requestBinding("members/com.velvivia.drivemode.commons.receiver.BaseBroadcastReceiver", ApiActionsReceiver.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public ApiActionsReceiver get() {
    return newInstance();
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three bindings go into the members set because the receiver is built with a no-argument
    // constructor and uses them only for field injection.
    injectMembersBindings.add(overlayService);
    injectMembersBindings.add(apiActions);
    injectMembersBindings.add(supertype);
  }

  /**
   * Injects dependencies on the fields and methods of this type into {@code object}.
   */
  @Override
  public void injectMembers(ApiActionsReceiver object) {
    object.overlayService = overlayService.get();
    object.apiActions = apiActions.get();
    supertype.injectMembers(object);
  }

}
