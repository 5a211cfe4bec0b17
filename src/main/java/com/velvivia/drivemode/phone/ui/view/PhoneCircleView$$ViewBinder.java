/*
 * Butter Knife binder that runs the parent CircleView binder first, then looks up three required
 * child views by id and stores them in the PhoneCircleView fields. unbind clears the same fields
 * after the parent's unbind.
 */
package com.velvivia.drivemode.phone.ui.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.ui.widget.circle.CircleView$$ViewBinder;

public class PhoneCircleView$$ViewBinder<T extends PhoneCircleView> extends CircleView$$ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;

        view = (View) finder.findRequiredView(source, R.id.circle_arrow, "field 'mArrow'");
        // The second lookup searches inside the view just found for the same id and casts the
        // result to ImageView. The quoted string only labels the error raised when the view is
        // missing.
        target.arrowView = (ImageView) finder.findRequiredView(view, R.id.circle_arrow, "field 'mArrow'");

        view = (View) finder.findRequiredView(source, R.id.circle_hangup, "field 'mHangup'");
        target.hangupView = (ImageView) finder.findRequiredView(view, R.id.circle_hangup, "field 'mHangup'");

        view = (View) finder.findRequiredView(source, R.id.circle_text_minimize, "field 'mMinimize'");
        // The minimize target is kept as a plain View, so no second lookup or cast is needed.
        target.minimizeView = view;
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        target.arrowView = null;
        target.hangupView = null;
        target.minimizeView = null;
    }

}
