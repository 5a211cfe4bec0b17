/*
 * Dagger binding for OverlayToast. attach() resolves bindings for the application-qualified
 * Context, FeedbackManager and Handler. Every get() then builds a new toast from their current
 * values, in constructor order.
 */
package com.velvivia.drivemode.overlay2.framework.ui.toast;

import android.content.Context;
import android.os.Handler;

import com.velvivia.drivemode.commons.feedback.FeedbackManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class OverlayToast$$InjectAdapter extends Binding
{
    private Binding<Context> contextBinding;
    private Binding<FeedbackManager> feedbackManagerBinding;
    private Binding<Handler> handlerBinding;

    /**
     * false means no singleton caching. Each injection gets its own OverlayToast, and with it its
     * own TransientNotification and view state.
     */
    public OverlayToast$$InjectAdapter()
    {
        super("com.velvivia.drivemode.overlay2.framework.ui.toast.OverlayToast",
              "members/com.velvivia.drivemode.overlay2.framework.ui.toast.OverlayToast",
              false,
              OverlayToast.class);
    }

    public OverlayToast newInstance()
    {
        // Arguments follow the constructor order: context, feedbackManager, handler. All three
        // binding fields are null until attach() has run.
        return new OverlayToast(this.contextBinding.get(), this.feedbackManagerBinding.get(), this.handlerBinding.get());
    }

    @Override
    public void attach(Linker linker)
    {
        // The key carries the ForApplication qualifier, matching the annotated Context parameter
        // of the constructor. An unqualified Context binding does not satisfy this request.
        this.contextBinding = (Binding<Context>) linker.requestBinding(
            "@com.velvivia.android.dagger.annotation.ForApplication()/android.content.Context",
            OverlayToast.class,
            this.getClass()
                .getClassLoader());
        this.feedbackManagerBinding =
            (Binding<FeedbackManager>) linker.requestBinding("com.velvivia.drivemode.commons.feedback.FeedbackManager",
                                                             OverlayToast.class,
                                                             this.getClass()
                                                                 .getClassLoader());
        this.handlerBinding = (Binding<Handler>) linker.requestBinding("android.os.Handler",
                                                                       OverlayToast.class,
                                                                       this.getClass()
                                                                           .getClassLoader());
    }

    @Override
    public Object get()
    {
        return this.newInstance();
    }

    @Override
    public void getDependencies(Set getBindings, Set injectMembersBindings)
    {
        // All three constructor dependencies are reported so the linker can resolve and check
        // them. OverlayToast has no injected fields, so injectMembersBindings is left untouched.
        getBindings.add(this.contextBinding);
        getBindings.add(this.feedbackManagerBinding);
        getBindings.add(this.handlerBinding);
    }
}
