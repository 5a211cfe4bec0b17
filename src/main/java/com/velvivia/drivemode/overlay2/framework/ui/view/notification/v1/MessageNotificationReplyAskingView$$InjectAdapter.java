/*
 * Fills the injectable fields of MessageNotificationReplyAskingView from Dagger 1 bindings. attach
 * resolves the presenter and view-helper bindings through the linker, getDependencies reports both
 * as members-injection dependencies, and injectMembers passes the cast object to injectFields,
 * which copies each binding's value into the view. attach has to run before injection, because the
 * binding fields are null until then.
 */
package com.velvivia.drivemode.overlay2.framework.ui.view.notification.v1;

import com.velvivia.drivemode.overlay2.framework.ui.screen.notification.v1.MessageNotificationReplyAskingScreen;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class MessageNotificationReplyAskingView$$InjectAdapter extends Binding {
    private Binding<MessageNotificationReplyAskingScreen.Presenter> presenterBinding;
    private Binding<MessageNotificationViewHelper> viewHelperBinding;

    @Override
    public void injectMembers(Object object) {
        injectFields((MessageNotificationReplyAskingView) object);
    }

    public MessageNotificationReplyAskingView$$InjectAdapter() {
        // A null provide key with a "members/" key means this binding only fills fields and never
        // constructs the view. false means it is not a singleton.
        super(null, "members/com.velvivia.drivemode.overlay2.framework.ui.view.notification.v1.MessageNotificationReplyAskingView", false, MessageNotificationReplyAskingView.class);
    }

    @Override
    public void attach(Linker linker) {
        // The requested key names the nested Presenter with '$'. The view class is given as the
        // requester, and this adapter's class loader is used.
        presenterBinding =
            (Binding<MessageNotificationReplyAskingScreen.Presenter>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.ui.screen.notification.v1.MessageNotificationReplyAskingScreen$Presenter",
                MessageNotificationReplyAskingView.class, getClass().getClassLoader());
        viewHelperBinding =
            (Binding<MessageNotificationViewHelper>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.ui.view.notification.v1.MessageNotificationViewHelper",
                MessageNotificationReplyAskingView.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set getBindings, Set injectMembersBindings) {
        // getBindings stays empty because there is no constructor injection.
        injectMembersBindings.add(presenterBinding);
        injectMembersBindings.add(viewHelperBinding);
    }

    public void injectFields(MessageNotificationReplyAskingView object) {
        object.presenter = presenterBinding.get();
        object.viewHelper = viewHelperBinding.get();
    }
}
