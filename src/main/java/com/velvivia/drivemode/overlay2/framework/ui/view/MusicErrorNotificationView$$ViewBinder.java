/*
 * Finds the bubble, icon and count-down children by id and stores them in the view's fields,
 * routing debounced bubble clicks to onBubbleClick. unbind nulls those fields, and the view's null
 * checks then skip work while it is unbound.
 */
package com.velvivia.drivemode.overlay2.framework.ui.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velvivia.drivemode.R;

public class MusicErrorNotificationView$$ViewBinder<T extends MusicErrorNotificationView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is absent; the string only names the field and
        // method in that error message.
        view = finder.findRequiredView(source, R.id.music_bubble, "field 'mMessageBubble' and method 'onBubbleClick'");
        target.messageBubble = finder.castView(view, R.id.music_bubble, "field 'mMessageBubble'");
        // The debouncing listener collapses rapid repeated taps, so one burst of taps does not run
        // the MUSIC-to-NAVIGATION switch and the hide path back to back.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBubbleClick();
            }
        });
        view = finder.findRequiredView(source, R.id.music_icon, "field 'mActionIcon'");
        target.actionIcon = finder.castView(view, R.id.music_icon, "field 'mActionIcon'");
        view = finder.findRequiredView(source, R.id.count_down, "field 'mCountDown'");
        target.countDown = finder.castView(view, R.id.count_down, "field 'mCountDown'");
    }

    @Override
    public void unbind(T target) {
        target.messageBubble = null;
        target.actionIcon = null;
        target.countDown = null;
    }
}
