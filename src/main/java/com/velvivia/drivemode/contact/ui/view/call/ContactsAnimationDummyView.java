package com.velvivia.drivemode.contact.ui.view.call;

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
import com.velvivia.drivemode.contact.ui.screen.call.ContactsAnimationDummyScreen;
import com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.GlobalMenuScreen;

import javax.inject.Inject;

/**
 * Hands itself to the presenter while attached and releases it on detach. Back presses always
 * close it through the presenter.
 */
public class ContactsAnimationDummyView extends FrameLayout implements HandlesBack {

    @BindView(R.id.contacts_dummy)
    FrameLayout mContainer;

    @BindView(R.id.big_dummy_view)
    View mBigDummyView;

    @BindView(R.id.left_dummy_view)
    View mLeftDummyView;

    @Inject
    ContactsAnimationDummyScreen.Presenter presenter;

    @Inject
    GlobalMenuScreen.BallConfig ballConfig;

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
     * Injection is skipped in the layout editor, so presenter and ballConfig stay null there. The
     * layout is inflated before binding because the bound ids live in that layout.
     */
    private void initView() {
        if (!isInEditMode()) {
            ObjectGraphService.inject(getContext(), this);
        }
        inflate(getContext(), R.layout.view_contacts_dummy_animation, this);
        unbinder = ButterKnife.bind(this, this);
    }

    private Drawable getCircleDrawable() {
        return ContextCompat.getDrawable(getContext(), R.drawable.background_contacts_ball);
    }

    /**
     * Always consumes the back press and leaves closing to the presenter.
     */
    @Override
    public boolean handleBack() {
        presenter.close();
        return true;
    }

    public void dismiss() {
        presenter.close();
    }

    /**
     * mContainer is null once unbind has run on detach, hence the check.
     */
    public void clearBackground() {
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
        presenter.takeView(this);
        mContainer.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.contacts_green));
        mBigDummyView.setBackgroundDrawable(getCircleDrawable());

        // The cast throws ClassCastException unless the left view's parent supplies FrameLayout
        // params. ballConfig edits these params in place.
        FrameLayout.LayoutParams ballParams = (FrameLayout.LayoutParams) mLeftDummyView.getLayoutParams();
        ballConfig.configureLayoutParams(ballParams);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The presenter is dropped before unbinding, so it is released while the bound fields are
        // still set.
        presenter.dropView(this);
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDetachedFromWindow();
    }

}
