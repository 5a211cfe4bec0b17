/*
 * Custom layout for voice destination search. When built, it gets its presenter from the Mortar
 * object graph, inflates its layout and binds the child views. Attaching hands the view to the
 * presenter and starts the search. The presenter then calls the show methods, and each of them
 * toggles the same set of bound children. Detaching stops the animation, releases the presenter
 * and unbinds, after which every show method returns without doing anything.
 */
package com.velvivia.drivemode.location.ui.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.ui.widget.VoiceInputAnimationCircleView;
import com.velvivia.drivemode.commons.ui.widget.VoiceSearchingAnimationCircleView;
import com.velvivia.drivemode.location.ui.screen.NavigationVoiceSearchScreen;
import com.dravero.presenters.flow.view.HandlesBack;

import javax.inject.Inject;

import mortar.dagger1support.ObjectGraphService;

/**
 * Voice search for a destination. It starts listening as soon as it is attached and shows the
 * listening, searching, found and error states the presenter reports.
 */
public class NavigationVoiceSearchView extends RelativeLayout implements HandlesBack {

    @BindView(R.id.microphone)
    ImageView mMicImage;

    @BindView(R.id.voice_searching_view)
    VoiceSearchingAnimationCircleView mVoiceSearchingAnimationCircleView;

    @BindView(R.id.menu_label)
    TextView mMenuLabel;

    @BindView(R.id.voice_input_background_animation)
    VoiceInputAnimationCircleView mVoiceInputAnimationCircleView;

    @BindView(R.id.close_button)
    View mCloseButton;

    @BindView(R.id.hint_group)
    View mHintGroup;

    @BindView(R.id.error_message)
    TextView mErrorMessage;

    @Inject
    NavigationVoiceSearchScreen.Presenter presenter;

    private Unbinder unbinder;

    public NavigationVoiceSearchView(Context context) {
        super(context);
        initView();
    }

    public NavigationVoiceSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // isInEditMode is true in the layout editor preview, where there is no object graph, so
        // injection is skipped there and only inflation and binding run.
        if (!isInEditMode()) {
            ObjectGraphService.inject(getContext(), this);
        }
        inflate(getContext(), R.layout.view_navigation_voice_search, this);
        // Binding has to come after inflate, because the bound ids belong to the children that the
        // layout has just added to this view.
        unbinder = ButterKnife.bind(this, this);
    }

    /**
     * Presenter calls that arrive after onDetachedFromWindow would find null fields, so each show
     * method checks this first and returns.
     */
    private boolean isUnbound() {
        // unbind() clears all bound fields together.
        return mMicImage == null;
    }

    /**
     * Listening: the mic pulses under the hints.
     */
    public void showListening() {
        if (isUnbound()) {
            return;
        }
        mMicImage.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_voice_input));
        mMicImage.setVisibility(View.VISIBLE);
        mVoiceSearchingAnimationCircleView.setVisibility(View.GONE);
        mErrorMessage.setVisibility(View.GONE);
        mHintGroup.setVisibility(View.VISIBLE);
        mMenuLabel.setVisibility(View.VISIBLE);
        mCloseButton.setVisibility(View.VISIBLE);
        mVoiceInputAnimationCircleView.stopAnimation();
        mVoiceInputAnimationCircleView.startPulseAnimation();
    }

    /**
     * Speech was heard and the places are being searched: the searching circle replaces the mic.
     */
    public void showSearching() {
        if (isUnbound()) {
            return;
        }
        mVoiceInputAnimationCircleView.stopAnimation();
        mHintGroup.setVisibility(View.GONE);
        mMicImage.setVisibility(View.GONE);
        mVoiceSearchingAnimationCircleView.setVisibility(View.VISIBLE);
    }

    public void showSearchSucceeded() {
        if (isUnbound()) {
            return;
        }
        // Only the animations are cleared, so after showSearching the mic and hints stay hidden,
        // and the label and close button stay visible.
        mVoiceInputAnimationCircleView.stopAnimation();
        mVoiceSearchingAnimationCircleView.setVisibility(View.GONE);
    }

    /**
     * Nothing was recognized or found: the no-result image and the error message.
     */
    public void showSearchError() {
        if (isUnbound()) {
            return;
        }
        mVoiceInputAnimationCircleView.stopAnimation();
        mVoiceSearchingAnimationCircleView.setVisibility(View.GONE);
        mHintGroup.setVisibility(View.GONE);
        mMicImage.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_voice_no_result_168));
        mMicImage.setVisibility(View.VISIBLE);
        mErrorMessage.setVisibility(View.VISIBLE);
        // INVISIBLE, unlike GONE, keeps the label's space in the layout, so the other children
        // don't shift while the error shows; showListening makes the label visible again.
        mMenuLabel.setVisibility(View.INVISIBLE);
    }

    @Override
    public boolean handleBack() {
        // Back is left to the history, which returns to the navigation menu.
        return false;
    }

    @OnClick(R.id.close_button)
    public void onCloseButtonClick() {
        presenter.exitSearch();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // takeView comes before startVoiceSearch so that the presenter already holds this view
        // when it starts reporting states.
        presenter.takeView(this);
        presenter.startVoiceSearch();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The animation has to be stopped while the fields are still bound, because unbind below
        // sets them to null.
        if (!isUnbound()) {
            mVoiceInputAnimationCircleView.stopAnimation();
        }
        // The presenter lets go of the view before unbinding, and super runs last so the view
        // stays attached for the whole cleanup.
        presenter.dropView(this);
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDetachedFromWindow();
    }
}
