/*
 * A drawer settings row: a FrameLayout that inflates its own layout into itself, binds the icon
 * and text views, and makes the text auto-fit. The setters then change the icon, text and text
 * color by resource id.
 */
package com.velvivia.drivemode.commons.ui.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvivia.drivemode.R;

import me.grantland.widget.AutofitHelper;

public class SettingsItemView extends FrameLayout {

    @BindView(R.id.icon)
    ImageView mIcon;

    @BindView(R.id.text)
    TextView mText;

    public SettingsItemView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        // The layout is attached to this view, so its children exist before the binding below
        // looks them up.
        inflate(context, R.layout.list_item_drawer_settings, this);
        // Binding must come before AutofitHelper.create, because mText stays null until it is
        // bound.
        ButterKnife.bind(this, this);
        AutofitHelper.create(mText);
    }

    public void setIcon(int iconId) {
        mIcon.setImageResource(iconId);
    }

    public void setText(int resId) {
        mText.setText(resId);
    }

    public void setTextColor(int resId) {
        // resId is a color resource resolved against the view's context, not a raw color value.
        mText.setTextColor(ContextCompat.getColor(getContext(), resId));
    }
}
