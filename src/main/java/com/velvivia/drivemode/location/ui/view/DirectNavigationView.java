/*
 * Shows a gallery of destinations that the user can scroll, select or long-press to navigate, with
 * a slider kept in step and an optional five-second countdown that navigates to the first result.
 * The constructor injects the fields and inflates and binds the layout. onAttachedToWindow hands
 * the view to the presenter and registers the gallery, slider and close listeners, and
 * onDetachedFromWindow clears them and then unbinds. Unbinding sets the bound views to null, so
 * most methods check isGalleryMissing first and do nothing afterwards. User actions go to the
 * presenter.
 */
package com.velvivia.drivemode.location.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.commons.ui.GalleryTouchHelper;
import com.velvivia.drivemode.commons.ui.widget.GalleryHeaderView;
import com.velvivia.drivemode.commons.ui.widget.SliderView;
import com.velvivia.drivemode.location.entity.Destination;
import com.velvivia.drivemode.location.ui.adapter.NavigationGalleryAdapter;
import com.velvivia.drivemode.location.ui.screen.DirectNavigationScreen;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.dravero.presenters.flow.view.HandlesBack;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import mortar.dagger1support.ObjectGraphService;

public class DirectNavigationView extends RelativeLayout implements HandlesBack {

    @BindView(R.id.navigation_gallery)
    NavigationGallery mNavigationGallery;

    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;

    @BindView(R.id.guide)
    View mGuideText;

    @BindView(R.id.header)
    GalleryHeaderView mGalleryHeaderView;

    @BindView(R.id.cancel_container)
    View mCancelContainer;

    @BindView(R.id.slider)
    SliderView mSlider;

    @Inject
    DirectNavigationScreen.Presenter presenter;

    @Inject
    FeedbackManager feedbackManager;

    @Inject
    GalleryTouchHelper galleryTouchHelper;

    @Inject
    DrivemodeConfig drivemodeConfig;

    /**
     * Set by ButterKnife in init and released in onDetachedFromWindow.
     */
    private Unbinder unbinder;
    /**
     * Built lazily by startCountdown and discarded by stopCountdown, so the next start after a
     * stop builds a fresh animator.
     */
    private ValueAnimator progressAnimator;

    private final NavigationGallery.OnSelectedDestinationListener destinationListener = new NavigationGallery.OnSelectedDestinationListener() {
        @Override
        public void onScrolled(int dx, int dy) {
            if (isGalleryMissing()) {
                return;
            }
            // Subtracting half an item width centres the offset on the item. For example, with
            // item width 200, five items and scrolled 500, this passes 400 of 800, so the slider
            // shows 50.
            updateSlider(mNavigationGallery.getScrolledX() - mNavigationGallery.getItemWidth() / 2,
                    mNavigationGallery.getItemWidth() * (mNavigationGallery.getItemCount() - 1));
        }

        @Override
        public void onDestinationSelected(int position, Destination destination) {
            if (isGalleryMissing()) {
                return;
            }
            presenter.updateSelectedPosition(destination, position);
            // Reapplies navigation mode to the header through the touch helper after each
            // selection.
            galleryTouchHelper.applyMode(DirectNavigationView.this, mGalleryHeaderView, GalleryTouchHelper.Mode.NAVIGATION);
        }

        @Override
        public void onDestinationLongPressed(int position, Destination destination) {
            if (isGalleryMissing()) {
                return;
            }
            // A long press navigates at once, without waiting for the countdown.
            presenter.navigateTo(destination, position);
        }
    };

    // maps the gallery scroll offset to a slider progress in percent
    private void updateSlider(int scrolledItemX, int scrollableX) {
        int value = Math.round((float) scrolledItemX / scrollableX * 100);
        mSlider.setProgress(value);
    }

    private final SliderView.OnChangeListener sliderChangeListener = new SliderView.OnChangeListener() {
        @Override
        public void onTouchStart(SliderView slider) {
            if (isGalleryMissing()) {
                return;
            }
            // Fast mode stays on only while the slider is touched; onTouchEnd turns it off again.
            mNavigationGallery.setFastModeEnabled(true);
        }

        @Override
        public void onPositionChanged(SliderView slider, int position) {
            mNavigationGallery.scrollToPosition(position);
        }

        @Override
        public void onTouchEnd(SliderView slider) {
            if (isGalleryMissing()) {
                return;
            }
            mNavigationGallery.setFastModeEnabled(false);
        }
    };

    public DirectNavigationView(Context context) {
        super(context);
        init();
    }

    public DirectNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void setSliderPosition(int position, int itemCount) {
        mSlider.setItemCount(itemCount);
        mSlider.setPosition(position);
    }

    private void init() {
        // Injection is skipped in the layout editor preview, which leaves the @Inject fields null
        // there.
        if (!isInEditMode()) {
            ObjectGraphService.inject(getContext(), this);
        }
        inflate(getContext(), R.layout.view_direct_navigation, this);
        // Binding comes after inflate so ButterKnife can find the child views; the returned
        // Unbinder nulls them later.
        unbinder = ButterKnife.bind(this, this);
    }

    private boolean isGalleryMissing() {
        return mNavigationGallery == null;
    }

    public void setDestinations(List<Destination> destinations, int searchResultIndex) {
        ThreadUtils.assertMainThread();
        if (isGalleryMissing()) {
            return;
        }
        // The adapter gets its own copy, so later changes to the caller's list do not reach the
        // gallery.
        List<Destination> copy = new ArrayList<>(destinations.size());
        copy.addAll(destinations);
        NavigationGalleryAdapter adapter = new NavigationGalleryAdapter(getContext(), drivemodeConfig, copy, false, false, false);
        mNavigationGallery.setAdapter(adapter);
        mNavigationGallery.scrollToPosition(searchResultIndex);
        // The slider is sized from the adapter's data count and starts at the same index the
        // gallery scrolls to.
        setSliderPosition(searchResultIndex, adapter.getDataCount());
        // With a single destination the close button is hidden and the header text is left
        // unchanged; otherwise the generic results title is shown.
        if (destinations.size() == 1) {
            mGalleryHeaderView.setCloseButtonVisibility(View.INVISIBLE);
        } else {
            mGalleryHeaderView.setHeaderText(R.string.generic_result_menu_title);
        }
    }

    @Override
    public boolean handleBack() {
        // Back is always consumed, even when unbound; when the view is bound, the presenter
        // finishes the screen.
        if (isGalleryMissing()) {
            return true;
        }
        presenter.finishScreen();
        return true;
    }


    /**
     * Shows the cancel controls, then runs the progress bar from 0 to its max over five seconds at
     * a constant rate.
     */
    public void startCountdown() {
        setCancelVisibility(true);
        if (progressAnimator == null) {
            // The end of the range is read from the progress bar's max when the animator is first
            // built.
            progressAnimator = ValueAnimator.ofInt(0, mProgressBar.getMax()).setDuration(TimeUnit.SECONDS.toMillis(5));
            progressAnimator.setInterpolator(new LinearInterpolator());
            progressAnimator.addUpdateListener(animation -> {
                final int value = (int) animation.getAnimatedValue();
                // The bar may already be unbound when a late frame arrives, so each update checks
                // it.
                if (mProgressBar != null) {
                    mProgressBar.setProgress(value);
                    // With integer steps only the final frame reaches the max, and then the
                    // presenter navigates to the first destination.
                    if (value == mProgressBar.getMax()) {
                        this.presenter.navigateToFirst();
                    }
                }
            });
        }

        progressAnimator.start();
    }

    public void stopCountdown() {
        if (progressAnimator != null) {
            // Cancelling before the bar reaches its max means navigateToFirst is not called; the
            // animator is then dropped.
            progressAnimator.cancel();
            progressAnimator.removeAllUpdateListeners();
            progressAnimator = null;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (isGalleryMissing()) {
            // Once unbound, every touch is consumed and ignored; otherwise the helper sees the
            // event before normal dispatch.
            return true;
        }
        galleryTouchHelper.handleTouch(ev, mNavigationGallery, mGalleryHeaderView, GalleryTouchHelper.Mode.NAVIGATION, this);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The presenter receives the view before any listener is registered.
        this.presenter.takeView(this);
        this.mGalleryHeaderView.setOnCloseClickListener(view -> {
            this.presenter.trackNavigateDirectlyStart();
            this.presenter.finishScreen();
        });
        this.mNavigationGallery.setOnSelectedDestinationListener(destinationListener);
        mSlider.setOnChangeListener(sliderChangeListener);
    }

    @OnClick(R.id.cancel_container)
    public void onClickedCancel() {
        presenter.trackNavigateDirectlyStop();
        presenter.finishScreen();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Listeners and the adapter are cleared while the bound views are still non-null, before
        // the unbind below.
        mSlider.setOnChangeListener(null);
        mNavigationGallery.setOnSelectedDestinationListener(null);
        mNavigationGallery.swapAdapter(null, false);
        mGalleryHeaderView.clearListeners();
        // The presenter drops the view before the bound fields become null.
        this.presenter.dropView(this);
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDetachedFromWindow();
    }

    public void setCancelVisibility(boolean visible) {
        // Does nothing once unbound. Otherwise the cancel area, progress bar and guide text share
        // one visibility, and INVISIBLE keeps their layout space.
        if (isGalleryMissing()) {
            return;
        }
        mCancelContainer.setVisibility(visible ? VISIBLE : INVISIBLE);
        mProgressBar.setVisibility(visible ? VISIBLE : INVISIBLE);
        mGuideText.setVisibility(visible ? VISIBLE : INVISIBLE);
    }
}
