/*
 * Injects the presenter and the MessageNotificationViewHelper into
 * MessageNotificationPlaybackAskingView through the Dagger 1 Binding API. attach resolves both
 * bindings from the Linker by their key strings. injectMembers then assigns presenter and
 * viewHelper from those bindings, so attach must run before it. getDependencies lists both
 * bindings so the graph links them.
 */
package com.velvivia.drivemode.overlay2.framework.ui.view.notification;

import com.velvivia.drivemode.overlay2.framework.ui.screen.notification.MessageNotificationPlaybackAskingScreen;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class MessageNotificationPlaybackAskingView$$InjectAdapter extends Binding<MessageNotificationPlaybackAskingView> {
    private Binding<MessageNotificationPlaybackAskingScreen.Presenter> presenterBinding;
    private Binding<MessageNotificationViewHelper> viewHelperBinding;

    public MessageNotificationPlaybackAskingView$$InjectAdapter() {
        // A null provide key makes this a members-only binding, and false marks it as not a
        // singleton.
        super(null, "members/com.velvivia.drivemode.overlay2.framework.ui.view.notification.MessageNotificationPlaybackAskingView", false, MessageNotificationPlaybackAskingView.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        presenterBinding = (Binding<MessageNotificationPlaybackAskingScreen.Presenter>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.ui.screen.notification.MessageNotificationPlaybackAskingScreen$Presenter", MessageNotificationPlaybackAskingView.class, getClass().getClassLoader());
        viewHelperBinding = (Binding<MessageNotificationViewHelper>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.ui.view.notification.MessageNotificationViewHelper", MessageNotificationPlaybackAskingView.class, getClass().getClassLoader());
    }

    @Override
    public void injectMembers(MessageNotificationPlaybackAskingView object) {
        object.presenter = presenterBinding.get();
        object.viewHelper = viewHelperBinding.get();
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // getBindings is left untouched because this binding only injects members and has no
        // constructor dependencies.
        injectMembersBindings.add(presenterBinding);
        injectMembersBindings.add(viewHelperBinding);
    }

}
