/*
 * A RelativeLayout that shows the tutorial content and sends its two button clicks to the injected
 * Presenter. The constructor inflates the layout and injects the presenter from the context's
 * object graph. The view binds the buttons and registers with the presenter when attached to a
 * window, and it undoes both, in reverse order, when detached.
 */
package com.velvivia.drivemode.tutorial.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.tutorial.ui.screen.LocationShareTutorialScreen;

import javax.inject.Inject;

import mortar.dagger1support.ObjectGraphService;

public class LocationShareTutorialView extends RelativeLayout {

    @Inject
    LocationShareTutorialScreen.Presenter presenter;

    private Unbinder unbinder;

    public LocationShareTutorialView(Context context) {
        this(context, null);
    }

    public LocationShareTutorialView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LocationShareTutorialView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating in the constructor makes the buttons exist before ButterKnife looks them up in
        // onAttachedToWindow.
        inflate(context, R.layout.view_tutorial_location_share, this);
        // The layout editor preview has no object graph, so injection is skipped there and
        // presenter stays null.
        if (!isInEditMode()) {
            ObjectGraphService.inject(context, this);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Binding happens on each attach, and the new Unbinder is kept so onDetachedFromWindow can
        // release the listeners.
        unbinder = ButterKnife.bind(this, this);
        presenter.takeView(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The presenter drops the view before the bindings are cleared. After dropView, hasView is
        // false, so the presenter's button methods do nothing.
        presenter.dropView(this);
        unbinder.unbind();
        super.onDetachedFromWindow();
    }

    @OnClick(R.id.button_negative)
    public void onNegativeButtonClick() {
        presenter.finishActivity();
    }

    @OnClick(R.id.button_positive)
    public void onPositiveButtonClick() {
        presenter.goBack();
    }

}
