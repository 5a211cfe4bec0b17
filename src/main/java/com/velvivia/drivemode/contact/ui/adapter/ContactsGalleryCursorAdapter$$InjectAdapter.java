/*
 * Dagger 1 members-injection binding for ContactsGalleryCursorAdapter. attach looks up the Picasso
 * binding and the members binding of LatchableRecyclerViewCursorAdapter, and getDependencies lists
 * both. injectMembers sets the picasso field before injecting the superclass members. attach has
 * to run first, because both binding fields start out null.
 */
package com.velvivia.drivemode.contact.ui.adapter;

import com.velvivia.drivemode.commons.ui.widget.latchable.LatchableRecyclerViewCursorAdapter;
import com.squareup.picasso.Picasso;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ContactsGalleryCursorAdapter$$InjectAdapter
        extends Binding<ContactsGalleryCursorAdapter> {
    private Binding<Picasso> picasso;
    private Binding<LatchableRecyclerViewCursorAdapter> supertype;

    public ContactsGalleryCursorAdapter$$InjectAdapter() {
        // Has a members key but no provide key and is not a singleton, so it only fills fields of
        // instances that already exist.
        super(null, "members/com.velvivia.drivemode.contact.ui.adapter.ContactsGalleryCursorAdapter", false, ContactsGalleryCursorAdapter.class);
    }

    @Override
    public void attach(Linker linker) {
        picasso = (Binding<Picasso>) linker.requestBinding("com.squareup.picasso.Picasso", ContactsGalleryCursorAdapter.class, getClass().getClassLoader());
        supertype = (Binding<LatchableRecyclerViewCursorAdapter>) linker.requestBinding("members/com.velvivia.drivemode.commons.ui.widget.latchable.LatchableRecyclerViewCursorAdapter", ContactsGalleryCursorAdapter.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(picasso);
        injectMembersBindings.add(supertype);
    }

    @Override
    public void injectMembers(ContactsGalleryCursorAdapter object) {
        // Direct assignment reaches the package-private picasso field because both classes share a
        // package.
        object.picasso = picasso.get();
        supertype.injectMembers(object);
    }

}
