/*
 * A navigation point-of-interest picker that pairs a NavigationGallery of destinations with a
 * SliderView and a header, and passes choices on to an injected NavigationPoiScreen.Presenter.
 * Construction injects dependencies, inflates the layout and binds the views. onAttachedToWindow
 * registers the view with the presenter and wires the header, gallery and slider listeners, and
 * onDetachedFromWindow removes them, drops the presenter and unbinds the views. Gallery scrolls
 * move the slider, slider drags put the gallery in fast mode and scroll it, and showDestinations
 * installs a fresh adapter. Most entry points check isGalleryMissing, which becomes true once the
 * views are unbound.
 */
package com.velvivia.drivemode.location.ui.view;

import android.content.Context;
import android.location.Location;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.android.commons.utils.WindowUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.commons.ui.GalleryTouchHelper;
import com.velvivia.drivemode.commons.ui.widget.GalleryHeaderView;
import com.velvivia.drivemode.commons.ui.widget.SliderView;
import com.velvivia.drivemode.location.entity.Destination;
import com.velvivia.drivemode.location.ui.adapter.NavigationGalleryAdapter;
import com.velvivia.drivemode.location.ui.screen.NavigationPoiScreen;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.dravero.presenters.flow.view.HandlesBack;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import mortar.dagger1support.ObjectGraphService;

public class NavigationPoiView extends FrameLayout implements HandlesBack {

    @Inject
    NavigationPoiScreen.Presenter presenter;
    @Inject
    FeedbackManager feedbackManager;
    @Inject
    GalleryTouchHelper galleryTouchHelper;
    @Inject
    DrivemodeConfig drivemodeConfig;

    @BindView(R.id.navigation_gallery)
    NavigationGallery mNavigationGallery;
    @BindView(R.id.header)
    GalleryHeaderView mGalleryHeaderView;
    @BindView(R.id.navigation)
    ViewGroup mShadowNavigationView;
    @BindView(R.id.slider)
    SliderView mSlider;

    private Unbinder unbinder;
    /**
     * Passes gallery events on to the presenter and the slider; each callback does nothing once
     * the views are unbound.
     */
    private final NavigationGallery.OnSelectedDestinationListener galleryListener = new NavigationGallery.OnSelectedDestinationListener(){

        @Override
        public void onScrolled(int dx, int dy) {
            if(!isGalleryMissing()) {
                // Progress runs 0 to 100 across the gallery. Example: item width 200, 5 items,
                // scrolledX 500 gives value = 400 and maxValue = 800, so the progress is 50.
                int value= mNavigationGallery.getScrolledX() - mNavigationGallery.getItemWidth() /2;
                int maxValue=mNavigationGallery.getItemWidth()*(mNavigationGallery.getItemCount()-1);
                // The float cast keeps the fraction; with integer division every position short of
                // the end would give 0.
                float progress = value/(float)maxValue * 100f;
                mSlider.setProgress(Math.round(progress));
            }
        }

        @Override
        public void onDestinationSelected(int position, Destination destination) {
            if (!isGalleryMissing()) {
                // The third argument is true only outside fast mode, that is, while the slider is
                // not being dragged.
                presenter.setSelectedDestination(destination, position, !mNavigationGallery.isFastModeEnabled());

                // After each latched selection, the touch helper is switched back into navigation
                // mode for this view and its header.
                galleryTouchHelper.applyMode(NavigationPoiView.this, mGalleryHeaderView, GalleryTouchHelper.Mode.NAVIGATION);
            }
        }

        @Override
        public void onDestinationLongPressed(int position, Destination destination) {
            if (!isGalleryMissing()) {
                // A long press goes to selectDestination, while a latch goes to
                // setSelectedDestination.
                presenter.selectDestination(destination, position);
            }
        }
    };

    /**
     * Fast mode stays on from onTouchStart to onTouchEnd of a slider drag, and the selection is
     * tracked once the drag ends.
     */
    private final SliderView.OnChangeListener sliderListener = new SliderView.OnChangeListener(){
        @Override
        public void onTouchStart(SliderView view) {
            if (!isGalleryMissing()) {
                mNavigationGallery.setFastModeEnabled(true);
            }
        }

        @Override
        public void onPositionChanged(SliderView view, int position) {
            // There is no isGalleryMissing check here, so this relies on the slider listener being
            // cleared in onDetachedFromWindow before the views are unbound.
            mNavigationGallery.scrollToPosition(position);
        }

        @Override
        public void onTouchEnd(SliderView view) {
            if (!isGalleryMissing()) {
                mNavigationGallery.setFastModeEnabled(false);
                presenter.trackSelectedDestination();
            }
        }
    };

    public NavigationPoiView(Context context) {
        super(context);
        initView();
    }

    public NavigationPoiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }


    private void updateSlider(int position, int dataCount){
        mSlider.setItemCount(dataCount);
        mSlider.setPosition(position);
    }

    private void initView(){
        if (!isInEditMode()) {
            ObjectGraphService.inject(getContext(), this);
        }
        inflate(getContext(), R.layout.view_navigation_poi, this);
        unbinder = ButterKnife.bind(this,this);
    }
    private void updateShadowWidth() {
        // Half the screen width. Example: 1080 px gives 1080 / 3 = 360 with integer division, and
        // 360 * 1.5 = 540.
        mShadowNavigationView.getLayoutParams().width
                = (int) (WindowUtils.getScreenWidth(getContext()) / 3 * 1.5f);
    }

    private boolean isGalleryMissing() {
        return mNavigationGallery == null;
    }

    /**
     * The list is copied so that later changes by the caller do not reach the adapter. The slider
     * takes the adapter's getDataCount rather than the list size, along with the same start
     * position the gallery scrolls to.
     */
    public void showDestinations(List<Destination> destinationList, int startPosition, Location currentLocation) {
        ThreadUtils.assertMainThread();
        if (!isGalleryMissing()) {
            List<Destination> destinations = new ArrayList<>(destinationList.size());
            destinations.addAll(destinationList);

            NavigationGalleryAdapter adapter = new NavigationGalleryAdapter(getContext(), drivemodeConfig, destinations, currentLocation, false, false, true);
            mNavigationGallery.setAdapter(adapter);
            mNavigationGallery.scrollToPosition(startPosition);
            updateSlider(startPosition, adapter.getDataCount());
        }
    }

    @Override
    public boolean handleBack() {
        // Always returns true, so back is consumed even when the gallery is gone and the presenter
        // is not told.
        if (!isGalleryMissing()) {
            presenter.goBack();
        }
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Once the views are unbound every touch is swallowed; otherwise the touch helper sees
        // each event before normal dispatch.
        if (isGalleryMissing()) {
            return true;
        }
        galleryTouchHelper.handleTouch(ev, mNavigationGallery, mGalleryHeaderView, GalleryTouchHelper.Mode.NAVIGATION, this);
        return super.dispatchTouchEvent(ev);
    }

    public View getBackButton() {
        return mGalleryHeaderView.getBackButton();
    }

    public View getMenuLabel() {
        return mGalleryHeaderView.getTitleView();
    }

    public NavigationGallery getNavigationGallery() {
        return mNavigationGallery;
    }

    public ViewGroup getShadowNavigationView() {
        ThreadUtils.assertMainThread();
        return mShadowNavigationView;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with dropView in onDetachedFromWindow.
        presenter.takeView(this);
        mGalleryHeaderView.setOnCloseClickListener((v) -> presenter.close());
        mGalleryHeaderView.setOnBackClickListener((v) -> {
                presenter.trackScreenLeave();
                presenter.goBack();

        });
        mGalleryHeaderView.setHeaderText(presenter.getTitle());

        mNavigationGallery.setOnSelectedDestinationListener(galleryListener);

        mSlider.setOnChangeListener(sliderListener);

        updateShadowWidth();
    }

    @Override
    protected void onDetachedFromWindow() {

        // Teardown runs in the reverse order of attach: listeners off, adapter removed, presenter
        // dropped, then views unbound.
        mSlider.setOnChangeListener(null);

        mNavigationGallery.setOnSelectedDestinationListener(null);
        // swapAdapter is used because the gallery's generic setAdapter throws; the next
        // showDestinations installs a fresh adapter.
        mNavigationGallery.swapAdapter(null, false);
        mGalleryHeaderView.clearListeners();

        presenter.dropView(this);
        // Unbinding nulls the bound view fields, which is the state isGalleryMissing detects.
        if(unbinder != null) {
            unbinder.unbind();
        }

        super.onDetachedFromWindow();
    }
}
