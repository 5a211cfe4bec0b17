/*
 * Shows registered applications in a horizontally scrolling gallery with a slider and a header,
 * and turns gestures on them into presenter calls and spoken or vibrating feedback. Construction
 * injects the presenter and helpers from the context's object graph, inflates the layout and binds
 * the three child views. While attached, the view is registered with the presenter and sets
 * listeners on its children. Detaching clears those listeners and unbinds the children, so every
 * callback first checks that the header is still bound. The slider and the gallery drive each
 * other: gallery scrolling moves the slider, and slider drags scroll the gallery in fast mode.
 */
package com.velvivia.drivemode.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.app.entity.RegisteredApplication;
import com.velvivia.drivemode.app.ui.adapter.ApplicationGalleryAdapter;
import com.velvivia.drivemode.app.ui.screen.ApplicationLauncherScreen;
import com.velvivia.drivemode.app.utils.ApplicationNamePresentation;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.commons.ui.GalleryTouchHelper;
import com.velvivia.drivemode.commons.ui.widget.GalleryHeaderView;
import com.velvivia.drivemode.commons.ui.widget.SliderView;
import com.dravero.presenters.flow.view.HandlesBack;
import com.squareup.phrase.Phrase;

import java.util.List;

import javax.inject.Inject;

import mortar.dagger1support.ObjectGraphService;

public class ApplicationLauncherView extends FrameLayout implements HandlesBack {

    @BindView(R.id.slider)
    SliderView mSlider;

    @BindView(R.id.application_gallery)
    ApplicationGallery mApplicationGallery;

    @BindView(R.id.header)
    GalleryHeaderView mGalleryHeaderView;

    @Inject
    ApplicationLauncherScreen.Presenter presenter;
    @Inject
    FeedbackManager feedbackManager;
    @Inject
    GalleryTouchHelper galleryTouchHelper;

    private Unbinder unbinder;

    @SuppressWarnings("unused")
    public ApplicationLauncherView(Context context) {
        super(context);
        initialize();
    }

    @SuppressWarnings("unused")
    public ApplicationLauncherView(Context context, AttributeSet attr) {
        super(context, attr);
        initialize();
    }

    private void initialize() {
        // The layout preview never reaches the object graph, and the injected fields stay null
        // there.
        if (!isInEditMode()) {
            ObjectGraphService.inject(getContext(), this);
        }
        inflate(getContext(), R.layout.view_application_launcher, this);
        // The unbinder is kept so that detaching can null the three view fields again.
        unbinder = ButterKnife.bind(this, this);
    }

    // Views are unbound (null) once the view has been detached.
    private boolean isHeaderMissing() {
        // Only the header is checked, but it stands for all three views because binding and
        // unbinding set and clear them together.
        return mGalleryHeaderView == null;
    }

    public void showApplications(List<RegisteredApplication> applications, int position) {
        ThreadUtils.assertMainThread();
        if (!isHeaderMissing()) {
            mApplicationGallery.setAdapter(new ApplicationGalleryAdapter(applications));
            // An empty list always scrolls to 0, whatever position was passed in; a non-empty list
            // uses position as given.
            final int toScroll = (applications.size() == 0) ? 0 : position;
            mApplicationGallery.scrollToPosition(toScroll);
            // The slider gets one step more than there are applications; for example, 5
            // applications give 6 items.
            mSlider.setItemCount(applications.size() + 1);
        }
    }

    @Override
    public boolean handleBack() {
        if (!isHeaderMissing()) {
            presenter.goBack();
        }
        // Returns true even while unbound, when the presenter is not called at all.
        return true;
    }

    public void centerSelectedApplication() {
        if (!isHeaderMissing() && mApplicationGallery.getSelectedItemPosition() >= 0) {
            mApplicationGallery.notifySelectionChanged();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While unbound the event is consumed, and children receive nothing.
        if (isHeaderMissing()) return true;
        // The helper sees each event before normal dispatch reaches the children.
        galleryTouchHelper.handleTouch(ev,
                mApplicationGallery,
                mGalleryHeaderView,
                GalleryTouchHelper.Mode.APPLICATION,
                this);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // After an earlier detach, unbind has left the view fields null, so binding is redone
        // before anything below touches them. On the first attach, the binding from the
        // constructor is still in place.
        if (isHeaderMissing()) {
            unbinder = ButterKnife.bind(this, this);
        }
        // takeView runs after rebinding, so presenter calls back into showApplications find bound
        // views.
        presenter.takeView(this);
        mGalleryHeaderView.setOnCloseClickListener((v) -> {
            if (!isHeaderMissing()) {
                feedbackManager.playSelectSmallWithVibration();
                presenter.close();
            }
        });
        mGalleryHeaderView.setOnBackClickListener((v) -> {
            if (!isHeaderMissing()) {
                feedbackManager.playSelectSmallWithVibration();
                presenter.goBack();
            }
        });
        mApplicationGallery.setOnSelectedApplicationListener(applicationSelectedListener);
        mSlider.setOnChangeListener(sliderChangeListener);
        mSlider.setColorType(SliderView.ColorType.APPLICATION);

    }

    @Override
    protected void onDetachedFromWindow() {
        // Listeners and the presenter link are cleared before unbinding, while the view fields are
        // still set. Unbinding nulls them until the view is attached again, when binding is
        // redone.
        mSlider.setOnChangeListener(null);
        mApplicationGallery.setOnSelectedApplicationListener(null);
        mGalleryHeaderView.clearListeners();
        presenter.dropView(this);
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDetachedFromWindow();
    }

    private final ApplicationGallery.OnSelectedApplicationListener applicationSelectedListener = new ApplicationGallery.OnSelectedApplicationListener() {
        @Override
        public void onScrolled(int absolutePosition, int position) {
            if (!isHeaderMissing()) {
                // Maps the scroll offset to a 0–100 slider value. For example, with scrolledX 300,
                // itemWidth 100 and 6 items: (300 − 50) / (100 × 5) = 0.5, which gives 50. The
                // float cast keeps the division fractional, while itemWidth / 2 is still integer
                // division.
                mSlider.setProgress(Math.round((float) (mApplicationGallery.getScrolledX() - mApplicationGallery.getItemWidth() / 2) / (mApplicationGallery.getItemWidth() * (mApplicationGallery.getItemCount() - 1)) * 100));
            }
        }

        @Override
        public void onApplicationSelected(int position, final RegisteredApplication application) {
            if (!isHeaderMissing()) {
                // The flag is true only when fast mode is off, which in this view means the
                // selection did not happen during a slider drag.
                presenter.selectApplication(position, !mApplicationGallery.isFastModeEnabled());
                galleryTouchHelper.applyMode(ApplicationLauncherView.this,
                        mGalleryHeaderView,
                        GalleryTouchHelper.Mode.APPLICATION);
                // A null application gets the add-new-app feedback here, and on long press it
                // leads to addNewApplication.
                if (application == null) {
                    feedbackManager.playOrSpeak(R.string.application_menu_add_new_app_feedback);
                } else {
                    feedbackManager.speak(ApplicationNamePresentation.getDisplayName(getContext(), application));
                }
            }
        }

        @Override
        public void onApplicationLongPressed(int position, RegisteredApplication application) {
            if (!isHeaderMissing()) {
                if (application == null) {
                    presenter.addNewApplication();
                } else {
                    // The launch announcement is spoken before launchApplication is called, unless
                    // the presenter asks to skip it.
                    if (!presenter.shouldSkipLaunchNarration(application)) {
                        // Phrase fills the app_name placeholder in the string resource with the
                        // display name.
                        feedbackManager.speakAloud(Phrase.from(ApplicationLauncherView.this, R.string.voice_narration_application_launching)
                                .put("app_name", ApplicationNamePresentation.getDisplayName(getContext(), application)).format().toString());
                    }
                    presenter.launchApplication(position, application);
                }
            }
        }
    };

    private final SliderView.OnChangeListener sliderChangeListener = new SliderView.OnChangeListener() {
        @Override
        public void onTouchStart(SliderView slider) {
            if (!isHeaderMissing()) {
                // Fast mode stays on for the whole slider drag and is switched off in onTouchEnd.
                mApplicationGallery.setFastModeEnabled(true);
            }
        }

        @Override
        public void onPositionChanged(SliderView slider, int position) {
            if (!isHeaderMissing()) {
                mApplicationGallery.scrollToPosition(position);
            }
        }

        @Override
        public void onTouchEnd(SliderView slider) {
            if (!isHeaderMissing()) {
                // The presenter learns of the release while fast mode is still on; it is switched
                // off only afterwards.
                presenter.onSliderReleased();
                mApplicationGallery.setFastModeEnabled(false);
            }
        }
    };
}
