/*
 * Connects MusicControlTutorialView's seven bound fields to the views with matching ids under
 * source. The constructor resolves them, and unbind nulls them again.
 */
package com.velvivia.drivemode.music.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvivia.drivemode.R;

public class MusicControlTutorialView_ViewBinding<T extends MusicControlTutorialView> implements Unbinder {

    protected T target;

    /**
     * findRequiredViewAsType throws if an id is missing or has the wrong type, and the quoted text
     * names the field in that error.
     */
    public MusicControlTutorialView_ViewBinding(T target, View source) {
        this.target = target;

        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        target.mTap = Utils.findRequiredViewAsType(source, R.id.tap_indicator, "field 'mTap'", ImageView.class);
        target.mVertical = Utils.findRequiredViewAsType(source, R.id.vertical_indicator, "field 'mVertical'", ImageView.class);
        target.mHorizontal = Utils.findRequiredViewAsType(source, R.id.horizontal_indicator, "field 'mHorizontal'", ImageView.class);
        target.mTapText = Utils.findRequiredViewAsType(source, R.id.tap_text, "field 'mTapText'", TextView.class);
        target.mVerticalText = Utils.findRequiredViewAsType(source, R.id.vertical_text, "field 'mVerticalText'", TextView.class);
        target.mHorizontalText = Utils.findRequiredViewAsType(source, R.id.horizontal_text, "field 'mHorizontalText'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, so owners must call it at most once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTitle = null;
        target.mTap = null;
        target.mVertical = null;
        target.mHorizontal = null;
        target.mTapText = null;
        target.mVerticalText = null;
        target.mHorizontalText = null;

        // Dropping the target makes any later unbind fail instead of clearing fields twice.
        this.target = null;
    }
}
