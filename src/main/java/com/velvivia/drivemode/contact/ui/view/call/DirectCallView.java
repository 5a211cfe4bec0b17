/*
 * Shows contacts in a horizontal gallery, kept in step with a slider, for picking whom to call or
 * message. It also shows the picked contact's photo, name and label, and switches the
 * voice-recognition dialog between its states. initView injects the dependencies, inflates the
 * layout and binds the child views. onAttachedToWindow hands the view to the presenter and wires
 * the listeners; onDetachedFromWindow undoes both and unbinds, which nulls every bound field.
 * Callbacks that can arrive after that point check isUnbound first. startProgressTimer runs a
 * five-second countdown whose end calls presenter.startWithFirstContact, unless stopProgressTimer
 * cancels it first.
 */
package com.velvivia.drivemode.contact.ui.view.call;

import android.animation.ValueAnimator;
import android.content.Context;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.velvivia.drivemode.commons.ui.widget.VoiceInputWithAnimationOnDialogView;
import com.velvivia.drivemode.contact.entity.ContactUser;
import com.velvivia.drivemode.contact.ui.adapter.ContactsGalleryAdapter;
import com.velvivia.drivemode.contact.ui.screen.call.DirectCallScreen;
import com.velvivia.drivemode.contact.ui.view.ContactsGallery;
import com.velvivia.drivemode.favorite.ui.model.ContactPhotoTransformation;
import com.dravero.presenters.flow.view.HandlesBack;
import com.squareup.phrase.Phrase;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import mortar.dagger1support.ObjectGraphService;

public class DirectCallView extends RelativeLayout implements HandlesBack {

    /**
     * Filled by ObjectGraphService.inject in initView; in the layout editor injection is skipped
     * and these stay null.
     */
    @Inject
    DirectCallScreen.Presenter presenter;
    @Inject
    FeedbackManager feedbackManager;
    @Inject
    GalleryTouchHelper galleryTouchHelper;
    @Inject
    Picasso picasso;

    @BindView(R.id.header)
    GalleryHeaderView mGalleryHeaderView;
    @BindView(R.id.contacts_gallery)
    ContactsGallery mContactsGallery;
    @BindView(R.id.slider)
    SliderView mSlider;
    @BindView(R.id.voice_recognition_icon)
    VoiceInputWithAnimationOnDialogView mVoiceInputWithAnimationOnDialogView;
    @BindView(R.id.speech_recognition_dialog)
    View mSpeechRecognitionDialog;
    @BindView(R.id.speech_recognition_confirm_text_container)
    TextView mSpeechRecognitionConfirmText;
    @BindView(R.id.speech_recognizer_container)
    View mSpeechRecognizerContainer;
    @BindView(R.id.contact_info_container)
    View mContactInfoContainer;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.speech_recognizer_result)
    TextView mSpeechRecognizerResultText;
    @BindView(R.id.cancel_container)
    View mCancelContainer;
    @BindView(R.id.send_container)
    View mSendContainer;
    @BindView(R.id.try_again_container)
    View mTryAgainContainer;
    @BindView(R.id.cancel_button_container)
    View mCancelButtonContainer;
    @BindView(R.id.button_separator)
    View mButtonSeparator;
    @BindView(R.id.user_image)
    ImageView mUserImage;
    @BindView(R.id.user_name)
    TextView mUserName;
    @BindView(R.id.contact_type)
    TextView mContactType;
    @BindView(R.id.guide)
    View mGuideText;
    @BindView(R.id.google_logo)
    View mGoogleLogo;

    /**
     * Set on bind and cleared on detach, so onAttachedToWindow can tell whether it must bind the
     * views again.
     */
    private Unbinder unbinder;

    /**
     * Picks which parts of the voice-recognition dialog setState shows and whether the gallery
     * takes input.
     */
    public enum State {
        NONE,
        VOICE_RECOGNITION,
        VOICE_RECOGNITION_RESULT
    }

    private final ContactsGallery.OnSelectedContactListener selectedContactListener = new ContactsGallery.OnSelectedContactListener() {
        @Override
        public void onScrolled(int position, int range) {
            if (isUnbound()) return;
            // Maps the gallery's scroll offset to a 0–100 slider value. The centre of the first
            // item is subtracted, and the result is divided by the whole scroll span between the
            // first and last items. Example: item width 200, 5 items, scrolledX 500 gives
            // (500-100)/(200*4)=0.5, so 50.
            mSlider.setProgress(Math.round((float) (mContactsGallery.getScrolledX() - mContactsGallery.getItemWidth() / 2) / (mContactsGallery.getItemWidth() * (mContactsGallery.getItemCount() - 1)) * 100));
        }

        @Override
        public void onContactSelected(int position, ContactUser contactUser) {
            if (isUnbound()) return;
            // The presenter records the position, and the header is put back into call mode.
            presenter.setPosition(position);
            galleryTouchHelper.applyMode(DirectCallView.this, mGalleryHeaderView, GalleryTouchHelper.Mode.CALL);
        }

        @Override
        public void onContactCallRequested(int position, ContactUser contactUser) {
            if (isUnbound()) return;
            presenter.onContactSelected(contactUser);
        }
    };
    /**
     * While the slider is dragged the gallery runs in fast mode, and each new slider position
     * scrolls the gallery to match.
     */
    private final SliderView.OnChangeListener sliderChangeListener = new SliderView.OnChangeListener() {
        @Override
        public void onTouchStart(SliderView view) {
            mContactsGallery.setFastModeEnabled(true);
        }

        @Override
        public void onPositionChanged(SliderView view, int position) {
            mContactsGallery.scrollToPosition(position);
        }

        @Override
        public void onTouchEnd(SliderView view) {
            mContactsGallery.setFastModeEnabled(false);
        }
    };

    /**
     * Only setState writes this.
     */
    private State state = State.NONE;
    /**
     * Built on demand by startProgressTimer; stopProgressTimer sets it back to null so the next
     * start builds a fresh animator.
     */
    private ValueAnimator progressAnimator;

    public DirectCallView(Context context) {
        super(context);
        initView();
    }

    public DirectCallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void updateSlider(int position, int range) {
        // The item count is set before the position, so the position is applied against the new
        // count.
        mSlider.setItemCount(range);
        mSlider.setPosition(position);
    }

    private void initView() {
        // Injection is skipped in edit mode so the layout can be previewed without an object
        // graph.
        if (!isInEditMode()) {
            ObjectGraphService.inject(getContext(), this);
        }
        inflate(getContext(), R.layout.view_direct_call, this);
        // Binding happens right after inflation, because the confirm text below already needs a
        // bound field.
        unbinder = ButterKnife.bind(this, this);
        // The string resource is a template; the send and retry command words are put into it, and
        // the result is parsed as HTML for styling.
        mSpeechRecognitionConfirmText.setText(Html.fromHtml(Phrase.from(this, R.string.voice_recognition_confirm_display_text_v2)
                .put("incoming_message_send_command", getResources().getString(R.string.incoming_message_send_command))
                .put("incoming_message_retry_command", getResources().getString(R.string.incoming_message_retry_command))
                .format().toString()));

    }

    private boolean isUnbound() {
        // The header view is used as the marker, since unbind nulls every bound field at once.
        return mGalleryHeaderView == null;
    }

    /**
     * Must run on the main thread. The list is copied, so later changes to the caller's list do
     * not reach the adapter.
     */
    public void setContacts(final List<ContactUser> contacts, int initialPosition) {
        ThreadUtils.assertMainThread();
        if (isUnbound()) return;
        List<ContactUser> contactUsers = new ArrayList<>(contacts.size());
        contactUsers.addAll(contacts);
        ContactsGalleryAdapter contactsGalleryAdapter = new ContactsGalleryAdapter(getContext(), contactUsers, null);
        mContactsGallery.setAdapter(contactsGalleryAdapter);

        // With one contact in message mode, the gallery's spoken feedback is switched off.
        if (presenter.isMessageMode() && contacts.size() == 1) {
            mContactsGallery.setIgnoreFeedbackTts(true);
        }

        // An empty list forces position 0; for example, initialPosition 3 with no contacts scrolls
        // to 0.
        initialPosition = contacts.isEmpty() ? 0 : initialPosition;
        mContactsGallery.scrollToPosition(initialPosition);
        updateSlider(initialPosition, contactsGalleryAdapter.getDataCount());
        // With a single contact the close button is hidden but keeps its space; otherwise the
        // header shows the results title.
        if (contacts.size() == 1) {
            mGalleryHeaderView.setCloseButtonVisibility(View.INVISIBLE);
        } else {
            mGalleryHeaderView.setHeaderText(R.string.generic_result_menu_title);
        }
    }


    @Override
    public boolean handleBack() {
        if (isUnbound()) return true;
        presenter.closeScreen(false);
        return true;
    }

    /**
     * Shows the cancel button, progress bar and guide. The animator counts linearly from 0 to the
     * bar's maximum over five seconds, and reaching the maximum calls
     * presenter.startWithFirstContact.
     */
    public void startProgressTimer() {
        setCancelVisibility(true);
        if (progressAnimator == null) {
            progressAnimator = ValueAnimator.ofInt(0, mProgressBar.getMax()).setDuration(TimeUnit.SECONDS.toMillis(5));
            progressAnimator.setInterpolator(new LinearInterpolator());
            progressAnimator.addUpdateListener((ValueAnimator animation) -> {
                int progress = (Integer) animation.getAnimatedValue();
                // Updates can still arrive after unbind has nulled the bar, so they are ignored
                // then.
                if (mProgressBar != null) {
                    mProgressBar.setProgress(progress);
                    if (progress == mProgressBar.getMax()) {
                        presenter.startWithFirstContact();
                    }
                }
            });
        }

        progressAnimator.start();
    }

    /**
     * Cancelling stops the animation before the maximum is reached, so startWithFirstContact is
     * not called. The listeners are removed and the animator is dropped.
     */
    public void stopProgressTimer() {
        if (progressAnimator != null) {
            progressAnimator.cancel();
            progressAnimator.removeAllUpdateListeners();
            progressAnimator = null;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (isUnbound()) return true;
        galleryTouchHelper.handleTouch(e, mContactsGallery, mGalleryHeaderView, GalleryTouchHelper.Mode.CALL, this);
        return super.dispatchTouchEvent(e);
    }

    public ContactUser getSelectedContactUser() {
        // Returns null when unbound or when no adapter has been set.
        if (isUnbound()) return null;
        ContactsGalleryAdapter adapter = (ContactsGalleryAdapter) mContactsGallery.getAdapter();
        return adapter == null ? null : adapter.getContactAt(mContactsGallery.getSelectedItemPosition());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // After a detach, the views were unbound, so they are bound again here before the
        // presenter and listeners use them.
        if (unbinder == null) {
            unbinder = ButterKnife.bind(this, this);
        }
        presenter.takeView(this);
        mGalleryHeaderView.setOnCloseClickListener(view -> {
            if (isUnbound()) return;
            feedbackManager.playSelectSmallWithVibration();
            presenter.logCommandStarted();
            presenter.closeScreen(false);
        });
        mContactsGallery.setOnSelectedContactListener(selectedContactListener);
        mSlider.setOnChangeListener(sliderChangeListener);
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.contacts_green));

        // Stops recognition and closes the screen. The command is logged as started only when the
        // gallery holds exactly one item.
        mCancelContainer.setOnClickListener(l -> {
            presenter.stopRecognition();
            if (mContactsGallery.getItemCount() == 1) {
                presenter.logCommandStarted();
            }
            presenter.closeScreen(false);
        });
        mSendContainer.setOnClickListener(l -> presenter.confirmMessage());
        mTryAgainContainer.setOnClickListener(l -> presenter.retryMessage());
    }

    @OnClick(R.id.cancel_button_container)
    public void onClickedCancel() {
        presenter.logCommandEnded();
        presenter.closeScreen(false);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Listeners are cleared and the view is dropped before unbinding, because unbinding nulls
        // the fields these calls go through.
        mSlider.setOnChangeListener(null);
        mContactsGallery.setOnSelectedContactListener(null);
        mGalleryHeaderView.clearListeners();
        presenter.dropView(this);
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDetachedFromWindow();
    }

    public void setCancelVisibility(boolean visible) {
        if (isUnbound()) return;
        // INVISIBLE rather than GONE keeps the layout space of these three views.
        mCancelButtonContainer.setVisibility(visible ? VISIBLE : INVISIBLE);
        mProgressBar.setVisibility(visible ? VISIBLE : INVISIBLE);
        mGuideText.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    /**
     * Not guarded by isUnbound, so it must only be called while the views are bound.
     */
    public void setContactUserInfo(ContactUser user) {
        Uri photoUri = user.getPhotoUri();
        // A null or empty photo URI gets the unknown-contact icon. Otherwise Picasso loads the
        // photo over a placeholder and crops it round if the contact asks for that.
        if (photoUri != null && !Uri.EMPTY.equals(photoUri)) {
            RequestCreator rc = picasso.load(photoUri).placeholder(R.drawable.ic_contact_white_icon);
            if (user.isPresentPhotoAsRound()) {
                rc.transform(new ContactPhotoTransformation());
            }
            rc.into(mUserImage);
        } else {
            mUserImage.setImageResource(R.drawable.ic_call_unknown_contact);
        }
        mUserName.setText(user.getName(getContext()));
        mContactType.setText(user.getLabel());
    }

    public void setGoogleLogoVisibility(boolean visible) {
        mGoogleLogo.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    public void setSpeechRecognitionResultText(String text) {
        mSpeechRecognizerResultText.setText(text);
    }

    public void setState(final State state) {
        // Must run on the main thread. Any pulse animation is stopped first, so only
        // VOICE_RECOGNITION leaves one running.
        ThreadUtils.assertMainThread();
        mVoiceInputWithAnimationOnDialogView.stopAnimation();
        this.state = state;
        switch (this.state) {
            // Hides the whole dialog and lets the gallery take input again.
            case NONE: {
                mSpeechRecognizerContainer.setVisibility(INVISIBLE);
                mContactInfoContainer.setVisibility(INVISIBLE);
                mSpeechRecognitionDialog.setVisibility(INVISIBLE);
                mSpeechRecognizerResultText.setVisibility(INVISIBLE);
                mSpeechRecognitionConfirmText.setVisibility(INVISIBLE);
                mCancelContainer.setVisibility(GONE);
                mSendContainer.setVisibility(GONE);
                mTryAgainContainer.setVisibility(GONE);
                mButtonSeparator.setVisibility(GONE);
                mContactsGallery.setInputDisabled(false);
                break;
            }
            // Shows the listening dialog and starts message input on the presenter. Only the
            // cancel button is offered, and the gallery ignores input.
            case VOICE_RECOGNITION: {
                mSpeechRecognizerContainer.setVisibility(VISIBLE);
                mContactInfoContainer.setVisibility(VISIBLE);
                mSpeechRecognitionDialog.setVisibility(VISIBLE);
                mSpeechRecognizerResultText.setVisibility(INVISIBLE);
                mSpeechRecognitionConfirmText.setVisibility(INVISIBLE);
                presenter.startMessageInput();
                mVoiceInputWithAnimationOnDialogView.startPulseAnimation();
                mCancelContainer.setVisibility(View.VISIBLE);
                mSendContainer.setVisibility(GONE);
                mTryAgainContainer.setVisibility(GONE);
                mButtonSeparator.setVisibility(GONE);
                mContactsGallery.setInputDisabled(true);
                break;
            }
            // Shows the recognised text with the confirm hint, and offers send and try-again with
            // a separator between them.
            case VOICE_RECOGNITION_RESULT: {
                mSpeechRecognizerContainer.setVisibility(VISIBLE);
                mContactInfoContainer.setVisibility(VISIBLE);
                mSpeechRecognitionDialog.setVisibility(INVISIBLE);
                mSpeechRecognizerResultText.setVisibility(VISIBLE);
                mSpeechRecognitionConfirmText.setVisibility(VISIBLE);
                mCancelContainer.setVisibility(GONE);
                mSendContainer.setVisibility(VISIBLE);
                mTryAgainContainer.setVisibility(VISIBLE);
                mButtonSeparator.setVisibility(VISIBLE);
                mContactsGallery.setInputDisabled(true);
                break;
            }
        }
    }

}
