/*
 * Butter Knife binding that fills RewardItemView's mText with the required R.id.text view as a
 * TypefaceTextView, and clears it on unbind.
 */
package com.velvivia.drivemode.commons.ui.widget;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvivia.drivemode.R;

public class RewardItemView_ViewBinding<T extends RewardItemView> implements Unbinder {
    protected T target;

    public RewardItemView_ViewBinding(T target, View source) {
        this.target = target;

        // The lookup throws if the view is absent or has another type.
        target.mText = Utils.findRequiredViewAsType(source, R.id.text, "field 'mText'", TypefaceTextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mText = null;

        this.target = null;
    }
}
