/*
 * Dagger 1 members-injection binding for ContactsGalleryAdapter. attach resolves a Picasso binding
 * and the members binding of LatchableRecyclerView.Adapter, and getDependencies reports both.
 * injectMembers fills the picasso field, then injects the superclass members. attach must run
 * before injectMembers, because both binding fields are null until then.
 */
package com.velvivia.drivemode.contact.ui.adapter;

import com.velvivia.drivemode.commons.ui.widget.latchable.LatchableRecyclerView;
import com.squareup.picasso.Picasso;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ContactsGalleryAdapter$$InjectAdapter
        extends Binding<ContactsGalleryAdapter> {
    private Binding<Picasso> picasso;
    private Binding<LatchableRecyclerView.Adapter> supertype;

    public ContactsGalleryAdapter$$InjectAdapter() {
        // Has a members key but no provide key and is not a singleton, so it injects fields into
        // existing instances but never constructs one.
        super(null, "members/com.velvivia.drivemode.contact.ui.adapter.ContactsGalleryAdapter", false, ContactsGalleryAdapter.class);
    }

    @Override
    public void attach(Linker linker) {
        picasso = (Binding<Picasso>) linker.requestBinding("com.squareup.picasso.Picasso", ContactsGalleryAdapter.class, getClass().getClassLoader());
        supertype = (Binding<LatchableRecyclerView.Adapter>) linker.requestBinding("members/com.velvivia.drivemode.commons.ui.widget.latchable.LatchableRecyclerView$Adapter", ContactsGalleryAdapter.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(picasso);
        injectMembersBindings.add(supertype);
    }

    @Override
    public void injectMembers(ContactsGalleryAdapter object) {
        // Assigns the package-private field directly, which works because this class shares the
        // adapter's package.
        object.picasso = picasso.get();
        supertype.injectMembers(object);
    }

}
