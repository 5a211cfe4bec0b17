/*
 * Shows the tutorial with next and skip buttons and passes the outcome to a
 * TutorialScreen.Presenter. Construction injects the presenter outside edit mode and inflates the
 * layout. Attaching binds the buttons and registers with the presenter, and detaching reverses
 * both. Next records the tutorial as completed and skip as not completed, and both then finish it;
 * back finishes it without recording anything.
 */
package com.velvivia.drivemode.home.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.velvivia.drivemode.commons.presentor.dagger1.ObjectGraphService;
import com.velvivia.drivemode.commons.presentor.flow.view.HandlesBack;
import com.velvivia.drivemode.home.ui.screen.TutorialScreen;
import com.dravero.android.R;

import javax.inject.Inject;

public class TutorialView extends FrameLayout implements HandlesBack {

    @Inject TutorialScreen.Presenter presenter;

    @BindView(R.id.next_button) TextView mNextButton;
    @BindView(R.id.skip_button) TextView mSkipButton;

    private Unbinder unbinder;

    public TutorialView(Context context) {
        super(context);
        init(context);
    }

    public TutorialView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TutorialView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        if (!isInEditMode()) {
            ObjectGraphService.inject(context, this);
        }

        inflate(context, R.layout.view_tutorial, this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Binding comes after super.onAttachedToWindow and before takeView, so the buttons are
        // already bound when the presenter receives the view.
        unbinder = ButterKnife.bind(this, this);
        presenter.takeView(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        presenter.dropView(this);
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDetachedFromWindow();
    }

    @OnClick
    public void onNextButtonClicked() {
        if (isUnbound()) {
            return;
        }

        presenter.setTutorialCompleted(true);
        presenter.finishTutorial();
        // Clearing clickability after finishTutorial stops a second tap on this button from
        // finishing the tutorial again while the view is still showing.
        mNextButton.setClickable(false);
    }

    @OnClick
    public void onSkipButtonClicked() {
        if (isUnbound()) {
            return;
        }

        presenter.setTutorialCompleted(false);
        presenter.finishTutorial();
        mSkipButton.setClickable(false);
    }

    @Override
    public boolean onBackPressed() {
        // When unbound, the back press is still consumed, but the presenter is not asked to
        // finish.
        if (!isUnbound()) {
            presenter.finishTutorial();
        }
        return true;
    }

    // The bound views are null while no bindings are active
    private boolean isUnbound() {
        return mNextButton == null;
    }
}
