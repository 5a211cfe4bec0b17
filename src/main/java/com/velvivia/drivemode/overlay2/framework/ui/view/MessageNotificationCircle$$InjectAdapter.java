package com.velvivia.drivemode.overlay2.framework.ui.view;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding representing members injection for class com.velvivia.drivemode.overlay2.framework.ui.view.MessageNotificationCircle
 */
public final class MessageNotificationCircle$$InjectAdapter extends Binding<MessageNotificationCircle> implements MembersInjector<MessageNotificationCircle> {
  private Binding<com.velvivia.drivemode.commons.theme.ThemeModeController> themeModeController;
  /**
   * Members binding of the superclass, so the fields CircleView itself injects are filled as well.
   */
  private Binding<com.velvivia.drivemode.commons.ui.widget.circle.CircleView> supertype;

  public MessageNotificationCircle$$InjectAdapter() {
    super(null, "members/com.velvivia.drivemode.overlay2.framework.ui.view.MessageNotificationCircle", NOT_SINGLETON, MessageNotificationCircle.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void attach(Linker linker) {
    themeModeController = (Binding<com.velvivia.drivemode.commons.theme.ThemeModeController>) linker.requestBinding("com.velvivia.drivemode.commons.theme.ThemeModeController", MessageNotificationCircle.class, getClass().getClassLoader());
    // Requested under the "members/" key, which fills CircleView's fields on an existing instance
    // rather than creating one.
    supertype = (Binding<com.velvivia.drivemode.commons.ui.widget.circle.CircleView>) linker.requestBinding("members/com.velvivia.drivemode.commons.ui.widget.circle.CircleView", MessageNotificationCircle.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Adds the binding's dependencies to the given sets.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(themeModeController);
    // Both bindings must be linked before injectMembers runs, or either get call fails.
    injectMembersBindings.add(supertype);
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance.
   */
  @Override
  public void injectMembers(MessageNotificationCircle object) {
    // This class's field is set first; the superclass fields follow on the next line.
    object.themeModeController = themeModeController.get();
    // Without this call, fields declared on CircleView would stay unset on this view.
    supertype.injectMembers(object);
  }
}
