/*
 * Header for the music drawer that inflates a layout with a back button, binds it to mBackButton,
 * and exposes setters for the button's click listener and background. Every constructor binds
 * through initView. onDetachedFromWindow drops the binding and onAttachedToWindow redoes it, with
 * the unbinder field recording which state holds.
 */
package com.velvivia.drivemode.music.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dravero.android.R;

public class MusicDrawerHeaderView extends FrameLayout {

    @BindView(R.id.back)
    ImageButton mBackButton;

    /**
     * Non-null while mBackButton is bound; set by initView and onAttachedToWindow, and cleared
     * right after unbind in onDetachedFromWindow.
     */
    private Unbinder unbinder;

    public MusicDrawerHeaderView(Context context) {
        super(context);
        initView(context);
    }

    public MusicDrawerHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MusicDrawerHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MusicDrawerHeaderView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        // The layout must be inflated into this view before the bind below, since the bind looks
        // for R.id.back among this view's children.
        inflate(context, R.layout.list_header_music_drawer, this);
        unbinder = ButterKnife.bind(this, this);
    }

    public void setOnBackClickListener(OnClickListener listener) {
        mBackButton.setOnClickListener(listener);
    }

    public void setBackButtonBackgroundDrawable(Drawable background) {
        mBackButton.setBackgroundDrawable(background);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Skipped on the first attach because initView already bound; it rebinds only after a
        // detach cleared the binding.
        if (unbinder == null) {
            unbinder = ButterKnife.bind(this, this);
        }
    }

    /**
     * After unbinding, mBackButton is null, so setters called after detach throw
     * NullPointerException until the view is attached again.
     */
    @Override
    protected void onDetachedFromWindow() {
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDetachedFromWindow();
    }
}
