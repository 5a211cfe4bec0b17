/*
 * Butter Knife binding that assigns the required android.R.id.text1 view, as a
 * CustomCheckedTextView, to ContactsMenuItemView's textView and clears it on unbind.
 */
package com.velvivia.drivemode.contact.ui.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lanvatix.products.customview.CustomCheckedTextView;

public class ContactsMenuItemView_ViewBinding<T extends ContactsMenuItemView> implements Unbinder {
    protected T target;

    public ContactsMenuItemView_ViewBinding(T target, View source) {
        this.target = target;

        target.textView = Utils.findRequiredViewAsType(source, android.R.id.text1, "field 'textView'", CustomCheckedTextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Once target is cleared, any later unbind throws instead of nulling the field again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.textView = null;

        this.target = null;
    }
}
