/*
 * A placeholder view whose background color and circle drawable follow the presenter's screen
 * type; its two child views are exposed for animations. On attach it binds if needed, registers
 * with the presenter, applies the colors and lets the injected ball config adjust the left view's
 * layout params. On detach it drops itself from the presenter and unbinds, nulling the unbinder so
 * a later attach binds again. Back and dismiss both finish the activity through the presenter.
 */
package com.velvivia.drivemode.contact.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.contact.ui.ScreenType;
import com.velvivia.drivemode.contact.ui.screen.ContactsAnimationDummyScreen;
import com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.GlobalMenuScreen;
import com.dravero.presenters.flow.view.HandlesBack;

import javax.inject.Inject;

import mortar.dagger1support.ObjectGraphService;

public class ContactsAnimationDummyView extends FrameLayout implements HandlesBack {
    @BindView(R.id.big_dummy_view)
    View mBigDummyView;

    @BindView(R.id.left_dummy_view)
    View mLeftDummyView;

    @Inject ContactsAnimationDummyScreen.Presenter presenter;
    @Inject GlobalMenuScreen.BallConfig ballConfig;

    private Unbinder unbinder;

    public ContactsAnimationDummyView(Context context) {
        super(context);
        initView();
    }

    public ContactsAnimationDummyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Injection is skipped in edit mode, and the bound fields are set once the layout is inflated.
     */
    private void initView() {
        if(!isInEditMode()) {
            ObjectGraphService.inject(getContext(), this);
        }
        inflate(getContext(), R.layout.view_contacts_dummy_animation, this);
        unbinder = ButterKnife.bind(this, this);
    }

    /**
     * Reads drawableRes from the screen type, so the presenter must return a non-null type.
     */
    private Drawable getCircleDrawable() {
        return ContextCompat.getDrawable(getContext(), presenter.getScreenType().drawableRes);
    }

    // Public methods

    @Override
    public boolean handleBack() {
        // Back finishes the activity and returns true to consume the press.
        presenter.finishActivity();
        return true;
    }

    public void dismiss() {
        presenter.finishActivity();
    }

    /**
     * The screen-type color set in onAttachedToWindow replaces this, so the transparent background
     * lasts only if this is called after attach.
     */
    public void setTransparentBackground() {
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
    }

    /**
     * Both getters return null once the view has been unbound.
     */
    public View getBigDummyView() {
        return mBigDummyView;
    }

    public View getLeftDummyView() {
        return mLeftDummyView;
    }

    public ScreenType getScreenType() {
        return presenter.getScreenType();
    }

    // View lifecycle callbacks

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The unbinder is null here only after an earlier detach, so an instance that is attached
        // again binds anew.
        if (unbinder == null) {
            unbinder = ButterKnife.bind(this, this);
        }
        presenter.takeView(this);
        setBackgroundColor(ContextCompat.getColor(getContext(), presenter.getScreenType().colorRes));
        mBigDummyView.setBackgroundDrawable(getCircleDrawable());
        // The cast gives the parent frame layout's params, and applyTo changes that object in
        // place.
        final LayoutParams layoutParams = (LayoutParams) mLeftDummyView.getLayoutParams();
        ballConfig.applyTo(layoutParams);
    }

    @Override
    protected void onDetachedFromWindow() {
        presenter.dropView(this);
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDetachedFromWindow();
    }
}
