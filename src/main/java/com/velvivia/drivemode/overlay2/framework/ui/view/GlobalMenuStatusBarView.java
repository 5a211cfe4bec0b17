/*
 * A frame layout for the global menu status bar. Outside the layout editor it injects itself, and
 * at construction it inflates its layout into itself. View bindings are created on attach and
 * released on detach, so bound views are valid only while the view is attached.
 */
package com.velvivia.drivemode.overlay2.framework.ui.view;

import android.content.Context;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.velvivia.drivemode.R;

import mortar.dagger1support.ObjectGraphService;

public class GlobalMenuStatusBarView extends FrameLayout{

    private Unbinder unbinder;

    public GlobalMenuStatusBarView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        if(!isInEditMode()) {
            ObjectGraphService.inject(context, this);
        }

        inflate(context, R.layout.view_global_menu_status_bar, this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Bound here rather than in the constructor and undone in onDetachedFromWindow, so each
        // attach creates a new unbinder.
        unbinder = ButterKnife.bind(this, this);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDetachedFromWindow();
    }

}
