/*
 * Binds the back button and title views of a NavigationDrawerHeaderView to its fields by resource
 * id, and clears them again. bind returns an InnerUnbinder whose constructor does the lookups, and
 * that object's unbind later nulls the same fields, so each binding can be undone once.
 */
package com.velvivia.drivemode.location.ui.view;

import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dravero.android.R;

public class NavigationDrawerHeaderView$$ViewBinder<T extends NavigationDrawerHeaderView> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends NavigationDrawerHeaderView> implements Unbinder {
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // findRequiredViewAsType looks the id up in source and casts it to the given class;
            // the quoted field name labels the error if the view is missing or of another type.
            target.mBackButton = finder.findRequiredViewAsType(source, R.id.back, "field 'mBackButton'", ImageButton.class);
            target.mDrawerTitle = finder.findRequiredViewAsType(source, R.id.navigation_drawer_title, "field 'mDrawerTitle'", TextView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // target is nulled at the end of the first unbind, so calling unbind again on the same
            // object throws.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.mBackButton = null;
            target.mDrawerTitle = null;

            this.target = null;
        }
    }
}
