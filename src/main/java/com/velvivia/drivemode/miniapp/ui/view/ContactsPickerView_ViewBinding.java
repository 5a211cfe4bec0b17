/*
 * Connects ContactsPickerView's annotated fields to views found in the inflated layout, and routes
 * clicks on the mask view to onClickMask through a debouncing listener. unbind nulls every bound
 * field and removes the mask listener. A second unbind throws IllegalStateException.
 */
package com.velvivia.drivemode.miniapp.ui.view;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.ui.widget.GalleryHeaderView;
import com.velvivia.drivemode.contact.ui.view.ContactsGallery;

public class ContactsPickerView_ViewBinding implements Unbinder
{
    private ContactsPickerView target;

    private View maskView;

    public ContactsPickerView_ViewBinding(ContactsPickerView target, View source)
    {
        this.target = target;

        // Each lookup is required: a missing id or a view of the wrong type makes construction
        // throw instead of leaving a null field.
        target.mGalleryHeaderView = Utils.findRequiredViewAsType(source, R.id.header, "field 'mGalleryHeaderView'", GalleryHeaderView.class);
        target.mMenu = Utils.findRequiredViewAsType(source, R.id.menu_container, "field 'mMenu'", ViewGroup.class);
        target.mContactsGallery = Utils.findRequiredViewAsType(source, R.id.contacts_gallery, "field 'mContactsGallery'", ContactsGallery.class);
        target.mSortItems = Utils.findRequiredViewAsType(source, R.id.sort_items, "field 'mSortItems'", ViewGroup.class);
        maskView = Utils.findRequiredView(source, R.id.mask, "method 'onClickMask'");
        maskView.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onClickMask();
            }
        });
    }

    @Override
    public void unbind()
    {
        ContactsPickerView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first marks the binding as spent, so a repeated call fails the check
        // above.
        this.target = null;

        target.mGalleryHeaderView = null;
        target.mMenu = null;
        target.mContactsGallery = null;
        target.mSortItems = null;

        maskView.setOnClickListener(null);
        maskView = null;
    }
}
