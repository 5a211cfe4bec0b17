/*
 * Compass widget page. It injects its presenter and FeedbackManager, inflates the compass layout,
 * and binds the needle image and the text label. Attaching to a window hands the view to
 * CompassPresenter, which calls setDirection and setAzimuth for each processed sensor event.
 * Detaching drops the view. Page-selection and window-focus callbacks are forwarded to the
 * presenter.
 */
package com.velvivia.drivemode.home.ui.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvivia.android.commons.utils.ViewUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;

import javax.inject.Inject;

import mortar.dagger1support.ObjectGraphService;

public class CompassView extends FrameLayout implements ViewPagerContent{

    @Inject
    CompassPresenter presenter;

    @BindView(R.id.compass_needle)
    ImageView arrowView;

    @BindView(R.id.azimuth)
    TextView azimuth;

    @Inject
    FeedbackManager feedbackManager;

    private float currentAzimuth;

    private CompassPresenter.CardinalDirection direction;

    public CompassView(Context context) {
        super(context);
        init(context);
    }

    public CompassView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        presenter.takeView(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        presenter.dropView(this);
        super.onDetachedFromWindow();
    }

    public void init(Context context) {

        // When shouldSkipInit is true, the method returns before injection, inflation and binding,
        // so presenter and the bound views stay null.
        if (ViewUtils.shouldSkipInit(this)) {
            return;
        }

        if (!this.isInEditMode()) {
            ObjectGraphService.inject(context, this);
        }
        inflate(context, R.layout.view_compass_widget, this);
        // Binding must follow inflate, because it looks up the compass_needle and azimuth children
        // inside the inflated layout.
        ButterKnife.bind(this);
    }

    @Override
    public void onPageSelected() {
        presenter.onPageSelected();
    }

    @Override
    public void onPageDeselected() {
        presenter.onPageUnselected();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        presenter.onWindowFocusChanged(hasFocus);
    }

    public void setDirection(CompassPresenter.CardinalDirection direction) {
        // Returning early here avoids reloading the font asset and resetting the text on every
        // event.
        if (this.direction == direction) {
            return;
        }
        this.direction = direction;
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), getContext().getResources().getString(R.string.font_clock));
        azimuth.setTypeface(typeface);
        azimuth.setText(this.direction.getLabel(getContext()));
    }



    public void setAzimuth(float azimuth) {
        // The angles are negated so the needle turns against the heading, pivoting on its own
        // centre. Example: with currentAzimuth 10 and a new azimuth of 30, it rotates from -10° to
        // -30°.
        RotateAnimation ra = new RotateAnimation(
                -currentAzimuth, -azimuth, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // The new value is stored before the animation runs, so the next call starts from this
        // target even if this animation has not finished.
        currentAzimuth = azimuth;
        ra.setDuration(500);
        ra.setRepeatCount(0);
        // fillAfter keeps the needle at the final angle once the 500 ms animation ends, instead of
        // snapping back.
        ra.setFillAfter(true);
        arrowView.startAnimation(ra);
    }

}
