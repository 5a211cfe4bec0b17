/*
 * Builds OutgoingCallScreen.Presenter for the object graph. attach must run first: it resolves
 * bindings for the five constructor arguments, plus a members-injection binding for the
 * ViewPresenter supertype. getDependencies reports those bindings to the graph. get constructs the
 * presenter from freshly fetched values and then injects the supertype's fields. The Boolean
 * argument is requested by its plain key, so the module's one-shot native-phone-screen flag serves
 * it.
 */
package com.velvivia.drivemode.phone.ui.screen;

import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.contact.entity.ContactUser;
import com.velvivia.drivemode.phone.model.PhoneAppManager;
import com.velvivia.drivemode.phone.model.PhoneCallTracker;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import mortar.ViewPresenter;

/**
 * A {@code Binding<OutgoingCallScreen.Presenter>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * <ul>
 * <li>Injecting the injectable fields of {@code OutgoingCallScreen.Presenter}'s supertypes.
 * <li>Providing injectable values for the constructor params of {@code OutgoingCallScreen.Presenter}.
 * </ul>
 */
public final class OutgoingCallScreen$Presenter$$InjectAdapter extends Binding<OutgoingCallScreen.Presenter> {
  private Binding<PhoneAppManager> phoneAppManagerBinding;
  private Binding<ContactUser> contactUserBinding;
  private Binding<Boolean> booleanBinding;
  private Binding<AnalyticsManager> analyticsManagerBinding;
  private Binding<PhoneCallTracker> phoneCallTrackerBinding;
  private Binding<ViewPresenter> viewPresenterBinding;

  public OutgoingCallScreen$Presenter$$InjectAdapter() {
    // The false marks the binding as not a singleton, so each get builds a new Presenter and reads
    // the Boolean flag again.
    super("com.velvivia.drivemode.phone.ui.screen.OutgoingCallScreen$Presenter", "members/com.velvivia.drivemode.phone.ui.screen.OutgoingCallScreen$Presenter", false, OutgoingCallScreen.Presenter.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    phoneAppManagerBinding = (Binding<PhoneAppManager>) linker.requestBinding("com.velvivia.drivemode.phone.model.PhoneAppManager", OutgoingCallScreen.Presenter.class, getClass().getClassLoader());
    contactUserBinding = (Binding<ContactUser>) linker.requestBinding("com.velvivia.drivemode.contact.entity.ContactUser", OutgoingCallScreen.Presenter.class, getClass().getClassLoader());
    booleanBinding = (Binding<Boolean>) linker.requestBinding("java.lang.Boolean", OutgoingCallScreen.Presenter.class, getClass().getClassLoader());
    analyticsManagerBinding = (Binding<AnalyticsManager>) linker.requestBinding("com.velvivia.drivemode.analytics.model.AnalyticsManager", OutgoingCallScreen.Presenter.class, getClass().getClassLoader());
    phoneCallTrackerBinding = (Binding<PhoneCallTracker>) linker.requestBinding("com.velvivia.drivemode.phone.model.PhoneCallTracker", OutgoingCallScreen.Presenter.class, getClass().getClassLoader());
    // The extra arguments make this a library binding that need not have injectable fields. A
    // ViewPresenter with no injected fields therefore passes validation.
    viewPresenterBinding = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", OutgoingCallScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(phoneAppManagerBinding);
    getBindings.add(contactUserBinding);
    getBindings.add(booleanBinding);
    getBindings.add(analyticsManagerBinding);
    getBindings.add(phoneCallTrackerBinding);
    // This binding goes into the members-injection set rather than the get set. It only fills
    // fields on an object that already exists and never supplies a constructor argument.
    injectMembersBindings.add(viewPresenterBinding);
  }

  @Override
  public OutgoingCallScreen.Presenter get() {
    // The argument order must match the constructor's parameter order, or a value reaches the
    // wrong parameter. booleanBinding.get() runs the provider, so the native-phone-screen flag is
    // read and cleared at this point.
    OutgoingCallScreen.Presenter result = new OutgoingCallScreen.Presenter(phoneAppManagerBinding.get(), contactUserBinding.get(), booleanBinding.get(), analyticsManagerBinding.get(), phoneCallTrackerBinding.get());
    // Supertype fields are injected before the instance is returned, so callers never see a
    // half-built presenter.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(OutgoingCallScreen.Presenter object) {
    viewPresenterBinding.injectMembers(object);
  }
}
