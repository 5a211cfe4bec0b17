/*
 * Dagger 1 binding that builds DrivemodePureeBufferedOutput through its EventGateway constructor
 * and then runs member injection for the PureeOutput superclass. get keeps that order,
 * constructing first and injecting second, and getDependencies reports the two bindings in the
 * matching sets.
 */
package com.velvivia.drivemode.analytics.model;

import com.cookpad.puree.outputs.PureeOutput;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class DrivemodePureeBufferedOutput$$InjectAdapter extends Binding<DrivemodePureeBufferedOutput> {
  private Binding<EventGateway> eventGatewayBinding;
  private Binding<PureeOutput> pureeOutputBinding;

  public DrivemodePureeBufferedOutput$$InjectAdapter() {
    super("com.velvivia.drivemode.analytics.model.DrivemodePureeBufferedOutput", "members/com.velvivia.drivemode.analytics.model.DrivemodePureeBufferedOutput", true, DrivemodePureeBufferedOutput.class);
  }

  @Override
  public void attach(Linker linker) {
    eventGatewayBinding = (Binding<EventGateway>) linker.requestBinding("com.velvivia.drivemode.analytics.model.EventGateway", DrivemodePureeBufferedOutput.class, getClass().getClassLoader());
    // Requested by its members key with mustHaveInjections false and library true, so the linker
    // raises no error if PureeOutput has no injectable fields.
    pureeOutputBinding = (Binding<PureeOutput>) linker.requestBinding("members/com.cookpad.puree.outputs.PureeOutput", DrivemodePureeBufferedOutput.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(eventGatewayBinding);
    injectMembersBindings.add(pureeOutputBinding);
  }

  @Override
  public DrivemodePureeBufferedOutput get() {
    DrivemodePureeBufferedOutput result = new DrivemodePureeBufferedOutput(eventGatewayBinding.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(DrivemodePureeBufferedOutput object) {
    pureeOutputBinding.injectMembers(object);
  }

}
