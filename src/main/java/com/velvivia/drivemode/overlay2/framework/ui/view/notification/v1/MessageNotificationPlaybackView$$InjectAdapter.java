/*
 * Fills the injectable fields of MessageNotificationPlaybackView from Dagger 1 bindings. attach
 * asks the linker for the presenter and view-helper bindings, getDependencies reports both as
 * members-injection dependencies, and injectMembers casts the object and hands it to injectFields,
 * which copies each binding's value into the view. attach must run before any injection, because
 * both binding fields stay null until then.
 */
package com.velvivia.drivemode.overlay2.framework.ui.view.notification.v1;

import com.velvivia.drivemode.overlay2.framework.ui.screen.notification.v1.MessageNotificationPlaybackScreen;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class MessageNotificationPlaybackView$$InjectAdapter extends Binding {
    private Binding<MessageNotificationPlaybackScreen.Presenter> presenterBinding;
    private Binding<MessageNotificationViewHelper> viewHelperBinding;

    @Override
    public void injectMembers(Object object) {
        injectFields((MessageNotificationPlaybackView) object);
    }

    public MessageNotificationPlaybackView$$InjectAdapter() {
        // The provide key is null and the members key has the "members/" prefix, so this binding
        // can only fill fields of an existing view, never construct one; false marks it as not a
        // singleton, and the class is recorded as the requester.
        super(null, "members/com.velvivia.drivemode.overlay2.framework.ui.view.notification.v1.MessageNotificationPlaybackView", false, MessageNotificationPlaybackView.class);
    }

    @Override
    public void attach(Linker linker) {
        // Keys are fully qualified names with '$' for the nested Presenter. The view class is
        // passed as the requester, and this adapter's class loader is used to resolve the key.
        presenterBinding =
            (Binding<MessageNotificationPlaybackScreen.Presenter>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.ui.screen.notification.v1.MessageNotificationPlaybackScreen$Presenter",
                MessageNotificationPlaybackView.class, getClass().getClassLoader());
        viewHelperBinding =
            (Binding<MessageNotificationViewHelper>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.ui.view.notification.v1.MessageNotificationViewHelper",
                MessageNotificationPlaybackView.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set getBindings, Set injectMembersBindings) {
        // Nothing goes into getBindings, because no constructor arguments are injected; only field
        // dependencies are reported.
        injectMembersBindings.add(presenterBinding);
        injectMembersBindings.add(viewHelperBinding);
    }

    public void injectFields(MessageNotificationPlaybackView object) {
        // Each get() call asks its binding for the current instance, so scoping is decided by
        // those bindings, not here.
        object.presenter = presenterBinding.get();
        object.viewHelper = viewHelperBinding.get();
    }
}
