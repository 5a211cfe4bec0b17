/*
 * The splash screen view, which holds the logo animation. On attach it binds its child views and
 * hands itself to the injected InitialScreen presenter. On detach it is withdrawn from the
 * presenter and unbound, in the reverse order.
 */
package com.velvivia.drivemode.home.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.velvivia.drivemode.home.ui.screen.InitialScreen;

import javax.inject.Inject;

import mortar.dagger1support.ObjectGraphService;

/**
 * Splash view. It holds the logo animation while its presenter decides where the app goes next.
 */
public class InitialView extends FrameLayout {

    @Inject
    InitialScreen.Presenter presenter;

    LottieAnimationView mLogoAnimationView;

    private Unbinder unbinder;

    public InitialView(Context context) {
        this(context, null);
    }

    public InitialView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InitialView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Edit mode has no object graph, so injection is skipped there.
        if (!isInEditMode()) {
            ObjectGraphService.inject(context, this);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Binding happens before takeView, so any view work the presenter does on takeView finds
        // the views bound.
        unbinder = ButterKnife.bind(this);
        presenter.takeView(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The view is dropped from the presenter before the views are unbound.
        presenter.dropView(this);
        // The null check covers a detach that happens without a matching attach.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDetachedFromWindow();
    }
}
