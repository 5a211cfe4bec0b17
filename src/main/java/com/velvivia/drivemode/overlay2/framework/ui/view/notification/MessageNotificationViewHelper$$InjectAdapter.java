package com.velvivia.drivemode.overlay2.framework.ui.view.notification;

import android.content.Context;

import com.velvivia.drivemode.activation.model.RemoteConfigs;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.squareup.picasso.Picasso;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<MessageNotificationViewHelper>} implementation which satisfies various  members injections, constructor parameters.
 * This constructor is currently <strong>linked</strong>  to {@link MessageNotificationViewHelper}.
 *
 * @see dagger.internal.Binding
 */
public final class MessageNotificationViewHelper$$InjectAdapter extends Binding {

    /**
     * Three bindings feed the constructor. Picasso goes into the field afterwards.
     */
    private Binding<Context> contextBinding;
    private Binding<FeedbackManager> feedbackManagerBinding;
    private Binding<RemoteConfigs> remoteConfigsBinding;
    private Binding<Picasso> picassoBinding;

    public MessageNotificationViewHelper$$InjectAdapter() {
        // The first key is used to provide instances and the second to inject members. false marks
        // the binding as not a singleton.
        super("com.velvivia.drivemode.overlay2.framework.ui.view.notification.MessageNotificationViewHelper", "members/com.velvivia.drivemode.overlay2.framework.ui.view.notification.MessageNotificationViewHelper", false,  MessageNotificationViewHelper.class);
    }
    /**
     * Returns an injected instance of the class which this adapter is linked to.
     *
     * @return a newly initialized instance of the class which this adapter is linked to.
     */
    public  MessageNotificationViewHelper createHelper() {

         // attach must have run first, or these bindings are still null.
         MessageNotificationViewHelper result = new  MessageNotificationViewHelper(contextBinding.get(), feedbackManagerBinding.get(), remoteConfigsBinding.get());
        // The picasso field is set only after the constructor returns, so the constructor cannot
        // use it.
        injectFields(result);
        return result;
    }

    /**
     * Injects any {@link Inject @Inject} annotated fields in the given instance,
     * satisfying their dependencies.
     *
     * @param object An object of the same class which this adapter is linked
     *     to. The object must already be constructed but not injected.
     */
    public void injectFields( MessageNotificationViewHelper object) {

        object.picasso = picassoBinding.get();
    }


    /**
     * Links this adapter to other adapters to inject their
     * {@link Inject @Inject} annotated members.
     * <p/>
     * Any errors encountered when attaching should be scoped to this adapter.
     *
     * @param linker used to scope {@link Inject @Inject} members
     *     and constructor dependencies.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {

        // Keys are fully qualified class names. The helper class is named as the requester of each
        // binding.
        contextBinding = (Binding<Context>) linker.requestBinding("android.content.Context",  MessageNotificationViewHelper.class, getClass().getClassLoader());
        feedbackManagerBinding = (Binding<FeedbackManager>) linker.requestBinding("com.velvivia.drivemode.commons.feedback.FeedbackManager",  MessageNotificationViewHelper.class, getClass().getClassLoader());
        remoteConfigsBinding = (Binding<RemoteConfigs>) linker.requestBinding("com.velvivia.drivemode.activation.model.RemoteConfigs",  MessageNotificationViewHelper.class, getClass().getClassLoader());
        picassoBinding = (Binding<Picasso>) linker.requestBinding("com.squareup.picasso.Picasso",  MessageNotificationViewHelper.class, getClass().getClassLoader());
    }

    /**
     * Returns an injected instance of the class which this adapter is linked to.
     * Invoked when this adapter has its dependencies initiated and is returned by
     * {@link dagger.ObjectGraph} for out-of-graph injections, and is needed
     * for injections into a constructor.
     *
     * @return a newly initialized instance of the class which this adapter is linked to.
     */
    @Override
    public Object get() {
        // Every call builds a new helper, because the binding is not a singleton.
        return createHelper();
    }

    /**
     * Invoked to fetch this adapter's dependencies. During graph initialization,
     * this method is called on each adapter that was {@link #attach attached}. This
     * method should add this adapter's dependencies to {@code getBindings} and
     * {@code injectMembersBindings}, which will then be attached themselves.
     * <p/>
     * A Binding class may skip this method to omit dependencies in two
     * scenarios. You may omit {@code getBindings} if your Binding class has no
     * constructor {@link Inject @Injection} parameters, in which case Dagger will
     * never create instances of the class that it has not seen before. You may
     * omit {@code injectMembersBindings} if your Binding class doesn't need
     * additional injections, such as field injections, that were not satisfied
     * during instance creation.
     */
    @Override
    public void getDependencies(Set getBindings, Set injectMembersBindings) {

        // Constructor dependencies go into getBindings and the field dependency into
        // injectMembersBindings, matching where each is used.
        getBindings.add(contextBinding);
        getBindings.add(feedbackManagerBinding);
        getBindings.add(remoteConfigsBinding);
        injectMembersBindings.add(picassoBinding);
    }

    /**
     * Injects any {@link Inject @Inject} annotated fields in the given instance,
     * satisfying their dependencies.
     *
     * @param object An object of the same class which this adapter is linked
     *     to. The object must already be constructed but not injected.
     */
    @Override
    public void injectMembers(Object object) {

        injectFields( (MessageNotificationViewHelper) object);
    }

}
