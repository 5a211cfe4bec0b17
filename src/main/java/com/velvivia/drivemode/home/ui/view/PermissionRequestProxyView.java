/*
 * A frame layout that, outside the layout editor, gets its PermissionRequestProxyScreen.Presenter
 * injected from the object graph found through its context and inflates its own layout. While
 * attached to a window it binds its views and registers itself with that presenter, and it drops
 * itself and unbinds on detach.
 */
package com.velvivia.drivemode.home.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.home.ui.screen.PermissionRequestProxyScreen;

import javax.inject.Inject;

import mortar.dagger1support.ObjectGraphService;

public class PermissionRequestProxyView extends FrameLayout {

    private Unbinder unbinder;

    @Inject
    PermissionRequestProxyScreen.Presenter presenter;

    public PermissionRequestProxyView(Context context) {
        super(context);
        initialize(context);
    }

    public PermissionRequestProxyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public PermissionRequestProxyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    @TargetApi(21)
    public PermissionRequestProxyView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initialize(context);
    }

    /**
     * All four constructors end here, so every way of creating the view injects and inflates the
     * same way.
     */
    private void initialize(Context context) {
        // In edit mode the layout editor has no object graph, so injection is skipped and
        // presenter stays null.
        if (!isInEditMode()) {
            ObjectGraphService.inject(context, this);
        }

        // Passing this as root adds the layout's children straight into this frame.
        inflate(context, R.layout.view_permission_request_proxy, this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        unbinder = ButterKnife.bind(this, this);
        // The presenter gets the view only after the views are bound, so it can use them at once.
        presenter.takeView(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The view is dropped before unbinding so the presenter stops using the bound views first.
        presenter.dropView(this);
        if (unbinder != null) unbinder.unbind();
        super.onDetachedFromWindow();
    }
}
