/*
 * Butter Knife binding that looks up the required icon and text views in the source view and
 * assigns them to SettingsItemView's fields. unbind then nulls them once.
 */
package com.velvivia.drivemode.commons.ui.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvivia.drivemode.R;

public class SettingsItemView_ViewBinding<T extends SettingsItemView> implements Unbinder {
    protected T target;

    public SettingsItemView_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing or the view has the wrong type, so the icon and
        // text fields are non-null after construction.
        target.mIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'mIcon'", ImageView.class);
        target.mText = Utils.findRequiredViewAsType(source, R.id.text, "field 'mText'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // The target is nulled after the first unbind, so a repeat call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mIcon = null;
        target.mText = null;

        this.target = null;
    }
}
