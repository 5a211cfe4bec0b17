/*
 * Header for a navigation drawer that inflates a layout holding a back button and a title, binds
 * both to fields, and exposes setters for the title, the back click listener and the back button
 * background. Every constructor runs initView, so the fields are bound from construction.
 * Detaching from the window releases the bindings and a later attach binds them again, with the
 * unbinder field tracking which state holds.
 */
package com.velvivia.drivemode.location.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dravero.android.R;

public class NavigationDrawerHeaderView extends FrameLayout {

    @BindView(R.id.back)
    ImageButton mBackButton;

    @BindView(R.id.navigation_drawer_title)
    TextView mDrawerTitle;

    /**
     * Non-null while the view fields are bound; both window callbacks test it, so a second bind or
     * a second unbind, which would throw, is skipped.
     */
    private Unbinder unbinder;

    public NavigationDrawerHeaderView(Context context)
    {
        super(context);
        initView(context);
    }

    public NavigationDrawerHeaderView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView(context);
    }

    public NavigationDrawerHeaderView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public NavigationDrawerHeaderView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context)
    {
        // Inflating with this as root makes the layout's views children of this FrameLayout, which
        // is what lets the bind on the next line find the back and title ids.
        inflate(context, R.layout.list_header_navigation_drawer, this);
        unbinder = ButterKnife.bind(this, this);
        mBackButton.setEnabled(true);
    }

    public void setOnBackClickListener(OnClickListener listener)
    {
        mBackButton.setOnClickListener(listener);
    }

    /**
     * Set text to be displayed on the drawer header.
     *
     * @param title title text
     */
    public void setTitleText(String title)
    {
        mDrawerTitle.setText(title);
    }

    public void setBackButtonBackgroundDrawable(Drawable background)
    {
        mBackButton.setBackgroundDrawable(background);
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        // On the first attach after construction the binding from initView is still in place and
        // this is skipped; it only rebinds after onDetachedFromWindow cleared it.
        if (unbinder == null) {
            unbinder = ButterKnife.bind(this, this);
        }
    }

    /**
     * Unbinding sets both view fields to null, so calling a setter after detach throws
     * NullPointerException until the view is attached again.
     */
    @Override
    protected void onDetachedFromWindow()
    {
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDetachedFromWindow();
    }
}
