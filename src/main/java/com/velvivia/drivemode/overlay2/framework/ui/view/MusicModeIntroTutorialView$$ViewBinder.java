/*
 * Binds the child with id position to positionView, and unbind nulls it again.
 */
package com.velvivia.drivemode.overlay2.framework.ui.view;

import android.view.View;

import butterknife.ButterKnife;

import com.velvivia.drivemode.R;

public class MusicModeIntroTutorialView$$ViewBinder<T extends MusicModeIntroTutorialView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.position, "field 'mPositionView'");
        target.positionView = view;
    }

    @Override
    public void unbind(T target) {
        target.positionView = null;
    }
}
