/*
 * Supplies ContactUserRecommender instances to the Dagger object graph. attach asks the linker for
 * the four constructor dependencies by their string keys. getDependencies reports those same
 * bindings so the graph can check and link them. get then builds a recommender from the current
 * value of each binding. attach has to run before get or newInstance, because the binding fields
 * stay null until then.
 */
package com.velvivia.drivemode.recommendation.model;

import android.app.Application;
import android.os.Handler;

import com.velvivia.drivemode.contact.model.ContactLogManager;
import com.velvivia.drivemode.contact.model.ContactUserManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for {@link
 * ContactUserRecommender}. Injects the constructor and provides instances on request.
 */
public final class ContactUserRecommender$$InjectAdapter extends Binding<ContactUserRecommender> {
    /**
     * Each field holds the linker's binding for one constructor argument, and all four are null
     * until attach runs.
     */
    private Binding<Application> applicationBinding;
    private Binding<ContactUserManager> contactUserManagerBinding;
    private Binding<ContactLogManager> contactLogManagerBinding;
    private Binding<Handler> handlerBinding;

    public ContactUserRecommender$$InjectAdapter() {
        // The third argument, true, marks this binding as a singleton, which matches the
        // @Singleton annotation on the recommender.
        super("com.velvivia.drivemode.recommendation.model.ContactUserRecommender", "members/com.velvivia.drivemode.recommendation.model.ContactUserRecommender", true, ContactUserRecommender.class);
    }

    public ContactUserRecommender newInstance() {
        return new ContactUserRecommender(applicationBinding.get(), contactUserManagerBinding.get(), contactLogManagerBinding.get(), handlerBinding.get());
    }

    /**
     * Get the bindings of the dependencies of this object.
     */
    @Override
    public void attach(Linker linker) {
        applicationBinding = (Binding<Application>) linker.requestBinding("android.app.Application", ContactUserRecommender.class, getClass().getClassLoader());
        contactUserManagerBinding = (Binding<ContactUserManager>) linker.requestBinding("com.velvivia.drivemode.contact.model.ContactUserManager", ContactUserRecommender.class, getClass().getClassLoader());
        contactLogManagerBinding = (Binding<ContactLogManager>) linker.requestBinding("com.velvivia.drivemode.contact.model.ContactLogManager", ContactUserRecommender.class, getClass().getClassLoader());
        // The key carries the ForHandlerThread qualifier, so only a Handler bound with that
        // qualifier satisfies it, not a plain Handler.
        handlerBinding = (Binding<Handler>) linker.requestBinding("@com.velvivia.drivemode.commons.thread.ForHandlerThread()/android.os.Handler", ContactUserRecommender.class, getClass().getClassLoader());
    }

    /**
     * Add the bindings of the dependencies of this object to the given set.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Only the constructor dependencies are reported; the members set is left unchanged
        // because the recommender has no @Inject fields.
        getBindings.add(applicationBinding);
        getBindings.add(contactUserManagerBinding);
        getBindings.add(contactLogManagerBinding);
        getBindings.add(handlerBinding);
    }

    /**
     * Returns the fully provisioned instance of {@link ContactUserRecommender}.
     */
    @Override
    public ContactUserRecommender get() {
        return newInstance();
    }

}
