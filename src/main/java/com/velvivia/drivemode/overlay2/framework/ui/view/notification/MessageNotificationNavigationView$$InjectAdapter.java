/*
 * Supplies Dagger 1 with a binding that injects fields into an existing navigation notification
 * view. It looks up bindings for the presenter, view helper and feedback manager by their string
 * keys, reports them as dependencies, and then copies one value from each into the view's
 * package-private fields. The linker must call attach before getDependencies or injectMembers,
 * because both read the binding fields that attach fills.
 */
package com.velvivia.drivemode.overlay2.framework.ui.view.notification;

import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.overlay2.framework.ui.screen.notification.MessageNotificationNavigationScreen;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class MessageNotificationNavigationView$$InjectAdapter
        extends Binding<MessageNotificationNavigationView> {
    private Binding<MessageNotificationNavigationScreen.Presenter> presenterBinding;
    private Binding<MessageNotificationViewHelper> viewHelperBinding;
    private Binding<FeedbackManager> feedbackManagerBinding;

    /**
     * The null provide key and the members/ key mean this binding only fills fields in a view
     * created elsewhere and never constructs one. The false argument marks it as not a singleton.
     */
    public MessageNotificationNavigationView$$InjectAdapter() {
        super(null,
                "members/com.velvivia.drivemode.overlay2.framework.ui" +
                        ".view.notification.MessageNotificationNavigationView",
                false,
                MessageNotificationNavigationView.class);
    }

    @Override
    public void attach(Linker linker) {
        // Each request names the view class as the requester and resolves the key through this
        // adapter's class loader.
        presenterBinding =
                (Binding<MessageNotificationNavigationScreen.Presenter>) linker.requestBinding(
                        "com.velvivia.drivemode.overlay2.framework.ui" +
                                ".screen.notification" +
                                ".MessageNotificationNavigationScreen$Presenter",
                        MessageNotificationNavigationView.class,
                        getClass().getClassLoader());
        viewHelperBinding = (Binding<MessageNotificationViewHelper>) linker.requestBinding(
                "com.velvivia.drivemode.overlay2.framework" +
                        ".ui.view.notification.MessageNotificationViewHelper",
                MessageNotificationNavigationView.class, getClass().getClassLoader());
        feedbackManagerBinding = (Binding<FeedbackManager>) linker.requestBinding(
                "com.velvivia.drivemode.commons.feedback.FeedbackManager",
                MessageNotificationNavigationView.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings,
                                Set<Binding<?>> injectMembersBindings) {
        // All three go into the members-injection set and none into the get set, because they are
        // only used to fill fields.
        injectMembersBindings.add(presenterBinding);
        injectMembersBindings.add(viewHelperBinding);
        injectMembersBindings.add(feedbackManagerBinding);
    }

    @Override
    public void injectMembers(MessageNotificationNavigationView object) {
        // If attach has not run, the bindings are still null and these calls throw a
        // NullPointerException.
        object.presenter = presenterBinding.get();
        object.viewHelper = viewHelperBinding.get();
        object.feedbackManager = feedbackManagerBinding.get();
    }

}
