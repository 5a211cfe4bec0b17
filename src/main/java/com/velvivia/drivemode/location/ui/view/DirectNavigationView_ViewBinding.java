/*
 * Connects DirectNavigationView's @BindView fields and its cancel click handler to views in the
 * inflated layout, and undoes both in unbind. Every lookup is required, so a missing id or a wrong
 * view type fails here in the constructor instead of leaving a null field.
 */
package com.velvivia.drivemode.location.ui.view;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.ui.widget.GalleryHeaderView;
import com.velvivia.drivemode.commons.ui.widget.SliderView;

public class DirectNavigationView_ViewBinding implements Unbinder {
    private DirectNavigationView target;

    /**
     * Kept separately so unbind can still clear the click listener after the target's own field
     * has been set to null.
     */
    private View cancelView;

    public DirectNavigationView_ViewBinding(DirectNavigationView target, View source) {
        this.target = target;
        target.mNavigationGallery = Utils.findRequiredViewAsType(source, R.id.navigation_gallery, "field 'mNavigationGallery'", NavigationGallery.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
        target.mGuideText = Utils.findRequiredView(source, R.id.guide, "field 'mGuideText'");
        target.mGalleryHeaderView = Utils.findRequiredViewAsType(source, R.id.header, "field 'mGalleryHeaderView'", GalleryHeaderView.class);
        View cancelContainer = Utils.findRequiredView(source, R.id.cancel_container, "field 'mCancelContainer' and method 'onClickedCancel'");
        target.mCancelContainer = cancelContainer;
        cancelView = cancelContainer;
        // The debouncing listener drops further clicks that arrive before it re-enables itself, so
        // a quick double tap calls onClickedCancel only once.
        cancelContainer.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickedCancel();
            }
        });
        target.mSlider = Utils.findRequiredViewAsType(source, R.id.slider, "field 'mSlider'", SliderView.class);
    }

    @Override
    public void unbind() {
        DirectNavigationView target = this.target;
        // A second unbind throws, so the owner may call it only once per binding.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target reference is dropped first, so this binding no longer holds the view.
        this.target = null;

        target.mNavigationGallery = null;
        target.mProgressBar = null;
        target.mGuideText = null;
        target.mGalleryHeaderView = null;
        target.mCancelContainer = null;
        target.mSlider = null;

        // Removes the click listener so the view no longer calls back into the unbound target.
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
