/*
 * Fills a MessageNotificationBall's injected fields from the object graph. attach looks up the
 * ThemeModeController binding and the members binding of BallView. injectMembers sets
 * themeModeController and then passes the same object to the BallView binding, so fields declared
 * in the parent class are filled as well.
 */
package com.velvivia.drivemode.overlay2.framework.ui.view;

import com.velvivia.drivemode.commons.theme.ThemeModeController;
import com.velvivia.drivemode.commons.ui.widget.ball.BallView;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class MessageNotificationBall$$InjectAdapter extends Binding<MessageNotificationBall> implements MembersInjector<MessageNotificationBall> {
  private Binding<ThemeModeController> themeModeController;
  private Binding<BallView> supertype;

  public MessageNotificationBall$$InjectAdapter() {
    super(null, "members/com.velvivia.drivemode.overlay2.framework.ui.view.MessageNotificationBall", NOT_SINGLETON, MessageNotificationBall.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependencies.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Requested by key string; the second argument names the class that asks for it.
    themeModeController = (Binding<ThemeModeController>)linker.requestBinding("com.velvivia.drivemode.commons.theme.ThemeModeController", MessageNotificationBall.class, getClass().getClassLoader());
    supertype = (Binding<BallView>)linker.requestBinding("members/com.velvivia.drivemode.commons.ui.widget.ball.BallView", MessageNotificationBall.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graphs.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both bindings are reported so the graph can check them, including for cycles.
    injectMembersBindings.add(themeModeController);
    injectMembersBindings.add(supertype);
  }

  /**
   * Injects any member fields annotated with @Inject.
   */
  @Override
  public void injectMembers(MessageNotificationBall object) {
    object.themeModeController = themeModeController.get();
    // The subclass field is set first and the parent's fields after it, both on the same object.
    supertype.injectMembers(object);
  }

}
