/*
 * Android view with an injected presenter and ball configuration, plus two child views that
 * callers fetch through getters. While attached it registers with the presenter, paints the
 * container blue, gives the big view a circle drawable and passes the left view's layout params to
 * the ball configuration. Back and dismiss both ask the presenter to close the activity, and
 * clearBackground makes the container transparent. Detaching drops the view from the presenter and
 * clears the bindings.
 */
package com.velvivia.drivemode.contact.ui.view.message;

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
import com.velvivia.drivemode.commons.presentor.dagger1.ObjectGraphService;
import com.velvivia.drivemode.commons.presentor.flow.view.HandlesBack;
import com.velvivia.drivemode.contact.ui.screen.message.ContactsAnimationDummyScreen;
import com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.GlobalMenuScreen;

import javax.inject.Inject;

public class ContactsAnimationDummyView extends FrameLayout implements HandlesBack {
    @Inject
    ContactsAnimationDummyScreen.Presenter presenter;
    @Inject
    GlobalMenuScreen.BallConfig ballConfig;

    @BindView(R.id.contacts_dummy)
    FrameLayout mContainer;

    @BindView(R.id.left_dummy_view)
    View mLeftDummyView;

    @BindView(R.id.big_dummy_view)
    View mBigDummyView;

    private Unbinder unbinder;

    public ContactsAnimationDummyView(Context context) {
        super(context);
        setupViews();
    }

    public ContactsAnimationDummyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews();
    }

    private void setupViews() {
        // Injection is skipped in edit mode, so presenter and ballConfig stay null in the layout
        // preview.
        if (!isInEditMode()) {
            ObjectGraphService.inject(getContext(), this);
        }
        inflate(getContext(), R.layout.view_contacts_dummy_animation, this);
        unbinder = ButterKnife.bind(this, this);
    }

    private Drawable getCircleDrawable() {
        return ContextCompat.getDrawable(getContext(), R.drawable.background_message_ball);
    }

    @Override
    public boolean handleBack() {
        // Back is always consumed here, unlike a view that passes it on.
        presenter.closeActivity();
        return true;
    }

    public void dismiss() {
        presenter.closeActivity();
    }

    public void clearBackground() {
        // The null check makes this do nothing once unbind has cleared the fields.
        if (mContainer != null) {
            mContainer.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
        }
    }

    public View getBigDummyView() {
        return mBigDummyView;
    }

    public View getLeftDummyView() {
        return mLeftDummyView;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (unbinder == null) {
            unbinder = ButterKnife.bind(this, this);
        }
        presenter.attachView(this);
        mContainer.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.message_blue));
        mBigDummyView.setBackgroundDrawable(getCircleDrawable());
        // The cast holds only if the left view's params are FrameLayout params; ballConfig
        // receives that same params object.
        FrameLayout.LayoutParams layoutParams = (LayoutParams) mLeftDummyView.getLayoutParams();
        ballConfig.applyLayoutParams(layoutParams);
    }

    @Override
    protected void onDetachedFromWindow() {
        presenter.dropView(this);
        // Setting the unbinder to null makes the next attach bind again rather than unbind a
        // cleared binding, which would throw.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDetachedFromWindow();
    }
}
