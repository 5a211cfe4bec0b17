/*
 * Dagger binding that builds TaskerActionReceiver instances and fills their injected fields.
 * attach must run first: it looks up the bindings for OverlayServiceFacade and for the members of
 * BaseBroadcastReceiver, which get and injectMembers read afterwards. get makes a receiver with
 * the no-argument constructor and then injects it; injectMembers sets overlayService and then lets
 * the supertype binding fill the inherited fields.
 */
package com.velvivia.drivemode.tasker.receiver;

import com.velvivia.drivemode.commons.receiver.BaseBroadcastReceiver;
import com.velvivia.drivemode.overlay2.OverlayServiceFacade;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code javax.inject.Inject}or for {@link com.velvivia.drivemode.tasker.receiver.TaskerActionReceiver}.
 */
public final class TaskerActionReceiver$$InjectAdapter extends Binding<TaskerActionReceiver> {
  private Binding<OverlayServiceFacade> overlayService;
  private Binding<BaseBroadcastReceiver> supertype;

  public TaskerActionReceiver$$InjectAdapter() {
    // NOT_SINGLETON means each get call yields a new receiver rather than a shared one.
    super("com.velvivia.drivemode.tasker.receiver.TaskerActionReceiver", "members/com.velvivia.drivemode.tasker.receiver.TaskerActionReceiver", NOT_SINGLETON, TaskerActionReceiver.class);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    overlayService = (Binding<OverlayServiceFacade>) linker.requestBinding("com.velvivia.drivemode.overlay2.OverlayServiceFacade", TaskerActionReceiver.class, getClass().getClassLoader());
    supertype = (Binding<BaseBroadcastReceiver>) linker.requestBinding("members/com.velvivia.drivemode.commons.receiver.BaseBroadcastReceiver", TaskerActionReceiver.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public TaskerActionReceiver get() {
    TaskerActionReceiver result = new TaskerActionReceiver();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(TaskerActionReceiver object) {
    object.overlayService = overlayService.get();
    supertype.injectMembers(object);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both go into the members set, since construction itself needs no dependency.
    injectMembersBindings.add(overlayService);
    injectMembersBindings.add(supertype);
  }

}
