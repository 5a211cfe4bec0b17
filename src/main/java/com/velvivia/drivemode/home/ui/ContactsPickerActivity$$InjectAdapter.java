package com.velvivia.drivemode.home.ui;

import com.velvivia.drivemode.commons.ui.ContentActivityHelper;
import com.velvivia.drivemode.commons.ui.MortarActivity;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code dagger.internal.Binding} implementation which allows {@link ContactsPickerActivity} to be created and injected.
 * This implementation simply injects the fields of the given instance.
 * @see ContactsPickerActivity
 */
public final class ContactsPickerActivity$$InjectAdapter extends Binding<ContactsPickerActivity> {
    /**
     * Both bindings stay null until attach runs, so get and injectMembers must not be called
     * before linking.
     */
    private Binding<ContentActivityHelper> contentActivityHelperBinding;
    private Binding<MortarActivity> mortarActivityBinding;
    
    public ContactsPickerActivity$$InjectAdapter() {
        // Arguments are the provider key, the members-injection key, not a singleton, and the
        // class that requires this binding.
        super("com.velvivia.drivemode.home.ui.ContactsPickerActivity", "members/com.velvivia.drivemode.home.ui.ContactsPickerActivity", false, ContactsPickerActivity.class);
    }
    
    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        contentActivityHelperBinding = (Binding<ContentActivityHelper>) linker.requestBinding("com.velvivia.drivemode.commons.ui.ContentActivityHelper", ContactsPickerActivity.class, getClass().getClassLoader());
        // The "members/" key asks only for MortarActivity's field injection. The flags mark it as
        // not required to have injections and as a library binding.
        mortarActivityBinding = (Binding<MortarActivity>) linker.requestBinding("members/com.velvivia.drivemode.commons.ui.MortarActivity", ContactsPickerActivity.class, getClass().getClassLoader(), false, true);
    }
    
    /**
     * Used internally to retrieve all dependencies that this Binding requires.
     */
    @Override
    @SuppressWarnings({"unchecked","rawtypes"})
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(contentActivityHelperBinding);
        injectMembersBindings.add(mortarActivityBinding);
    }

    /**
     * Returns a newly-created {@link ContactsPickerActivity} according
     * to the constructor belonging to this {@link Binding}.
     */
    @Override
    public ContactsPickerActivity get() {
        ContactsPickerActivity result = new ContactsPickerActivity();
        injectMembers(result);
        return result;
    }
    
    /**
     * Injects any {@code @Inject} annotated fields in the given instance, as well as any supertypes.
     */
    @Override
    public void injectMembers(ContactsPickerActivity object) {
        object.contentActivityHelper = contentActivityHelperBinding.get();
        // This class's own field is set first, then MortarActivity's fields.
        mortarActivityBinding.injectMembers(object);
    }
}
