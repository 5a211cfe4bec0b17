/*
 * Binds MusicDrawerHeaderView's back button to mBackButton by the back id and clears it again.
 * bind creates an InnerUnbinder that performs the lookup, and its unbind nulls the field and its
 * own target.
 */
package com.velvivia.drivemode.music.ui.view;

import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dravero.android.R;

public class MusicDrawerHeaderView$$ViewBinder<T extends MusicDrawerHeaderView> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends MusicDrawerHeaderView> implements Unbinder {
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            target.mBackButton = finder.findRequiredViewAsType(source, R.id.back, "field 'mBackButton'", ImageButton.class);

        }

        @Override
        public void unbind() {
            T target = this.target;
            // A repeated unbind on the same object throws IllegalStateException rather than being
            // ignored.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.mBackButton = null;

            this.target = null;
        }
    }
}
