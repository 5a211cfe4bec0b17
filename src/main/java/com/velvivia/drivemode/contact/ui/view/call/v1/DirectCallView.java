/*
 * Shows a scrollable gallery of contacts to call, with a slider that tracks the gallery position.
 * A five-second countdown bar selects the first contact when it fills, and an overlay handles
 * voice recognition. Dependencies are injected and views bound while the view is constructed.
 * Attaching hands the view to the presenter and wires listeners; detaching undoes that and
 * unbinds, which nulls the bound views, so several methods check isDetached and return early. The
 * presenter drives the view through setContacts, setContactUserInfo, the countdown methods and
 * setState, and receives user actions such as closing, selecting or long-pressing a contact.
 */
package com.velvivia.drivemode.contact.ui.view.call.v1;

import android.animation.ValueAnimator;
import android.content.Context;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.commons.presentor.dagger1.ObjectGraphService;
import com.velvivia.drivemode.commons.presentor.flow.view.HandlesBack;
import com.velvivia.drivemode.commons.ui.GalleryTouchHelper;
import com.velvivia.drivemode.commons.ui.widget.GalleryHeaderView;
import com.velvivia.drivemode.commons.ui.widget.SliderView;
import com.velvivia.drivemode.commons.ui.widget.VoiceInputWithAnimationOnDialogView;
import com.velvivia.drivemode.contact.entity.ContactUser;
import com.velvivia.drivemode.contact.ui.adapter.ContactsGalleryAdapter;
import com.velvivia.drivemode.contact.ui.screen.call.v1.DirectCallScreen;
import com.velvivia.drivemode.contact.ui.view.ContactsGallery;
import com.velvivia.drivemode.favorite.ui.model.ContactPhotoTransformation;
import com.squareup.phrase.Phrase;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class DirectCallView extends FrameLayout implements HandlesBack {

    /**
     * Injected fields are package-private because DirectCallView$$InjectAdapter assigns them
     * directly; they stay null in edit mode, where injection is skipped.
     */
    @Inject
    DirectCallScreen.Presenter presenter;

    @Inject
    FeedbackManager feedbackManager;

    @Inject
    GalleryTouchHelper galleryTouchHelper;

    @BindView(R.id.contactGallery)
    ContactsGallery mContactsGallery;

    @BindView(R.id.galleryHeader)
    GalleryHeaderView mGalleryHeaderView;

    @BindView(R.id.slider)
    SliderView mSlider;

    @BindView(R.id.contentContainer)
    ViewGroup mContentContainer;

    /**
     * Shows the selected contact's phone number; see setContactUserInfo.
     */
    @BindView(R.id.percent_text)
    TextView mContactType;

    @BindView(R.id.user_name)
    TextView mUserName;

    @BindView(R.id.profile_image)
    ImageView mUserImage;

    @BindView(R.id.contact_info_container)
    View mContactInfoContainer;

    @BindView(R.id.speech_recognition_dialog)
    View mSpeechRecognitionDialog;

    @BindView(R.id.speech_recognition_button)
    View mSpeechRecognitionCloseButton;

    @BindView(R.id.speech_recognition_confirm_text)
    TextView mSpeechRecognitionConfirmText;

    @BindView(R.id.speech_recognition_result_text)
    TextView mSpeechRecognizerResultText;

    @BindView(R.id.speech_recognizing_text)
    VoiceInputWithAnimationOnDialogView mVoiceInputWithAnimationOnDialogView;

    @BindView(R.id.speech_recognizer_container)
    View mSpeechRecognizerContainer;

    /**
     * The bar's maximum is the countdown's end value, and progressAnimator drives its progress.
     */
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.cancelContainer)
    View mCancelContainer;
    @BindView(R.id.message_mode_guide)
    View mGuideText;
    /**
     * Null until the first startCountdown and again after cancelCountdown; otherwise the same
     * animator is reused.
     */
    private ValueAnimator progressAnimator;

    private State state = State.NONE;

    public DirectCallView(Context context) {
        super(context);
        initView();
    }

    public DirectCallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Injection comes first so the presenter and helpers exist before anything uses them; it is
     * skipped in edit mode, when layout tools render the view. Binding must follow inflation
     * because the bound views live in the inflated layout. The confirm text then puts the send and
     * retry command strings from resources into its placeholders.
     */
    private void initView() {
        if (!isInEditMode()) {
            ObjectGraphService.inject(getContext(), this);
        }
        inflate(getContext(), R.layout.view_v1_direct_call, this);
        unbinder = ButterKnife.bind(this, this);
        mSpeechRecognitionConfirmText.setText(Phrase.from(this, R.string.voice_recognition_confirm_display_text)
                .put("incoming_message_send_command", getResources().getString(R.string.incoming_message_send_command))
                .put("incoming_message_retry_command", getResources().getString(R.string.incoming_message_retry_command))
                .format());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A previous detach unbinds and clears unbinder, so a view attached again rebinds before
        // the presenter or listeners touch its views.
        if (unbinder == null) {
            unbinder = ButterKnife.bind(this, this);
        }
        // takeView lets the presenter drive this view; dropView in onDetachedFromWindow balances
        // it.
        presenter.takeView(this);
        mGalleryHeaderView.setOnCloseClickListener(this::onHeaderCloseClicked);
        mContactsGallery.setOnSelectedContactListener(contactSelectedListener);
        mSlider.setOnChangeListener(sliderChangeListener);
        mContentContainer.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.contacts_green));
        mSpeechRecognitionCloseButton.setOnClickListener(this::onSpeechCloseClicked);
    }

    @OnClick(R.id.cancelButton)
    public void onClickedCancel() {
        presenter.trackCommandEnd();
        presenter.closeView(false);
    }

    /**
     * Unlike the cancel and speech close paths, this one also stops any running feedback before
     * closing.
     */
    void onHeaderCloseClicked(View view) {
        if (isDetached()) {
            return;
        }
        presenter.trackCommandStart();
        feedbackManager.stopFeedback();
        presenter.closeView(false);
    }

    void onSpeechCloseClicked(View view) {

        presenter.stopSpeechRecognition();
        // Command tracking starts here only when the gallery holds exactly one contact.
        if (mContactsGallery.getItemCount() == 1) {
            presenter.trackCommandStart();
        }
        presenter.closeView(false);
    }

    /**
     * INVISIBLE rather than GONE keeps the cancel controls' space in the layout, so showing or
     * hiding them does not shift other views.
     */
    public void setCancelVisibility(boolean visible) {
        if (isDetached()) {
            return;
        }
        mCancelContainer.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        mProgressBar.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        mGuideText.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void startCountdown() {
        setCancelVisibility(true);
        // The animator is built once and reused until cancelCountdown discards it. It runs
        // linearly from 0 to the bar's maximum over 5000 ms; with a maximum of 100, progress
        // reaches 50 after 2.5 seconds.
        if (progressAnimator == null) {
            progressAnimator = ValueAnimator.ofInt(0, mProgressBar.getMax())
                    .setDuration(TimeUnit.SECONDS.toMillis(5L));
            progressAnimator.setInterpolator(new LinearInterpolator());
            progressAnimator.addUpdateListener(this::onCountdownUpdate);
        }
        progressAnimator.start();
    }

    void onCountdownUpdate(ValueAnimator animation) {
        // The bar can already be unbound when a frame arrives after detach, hence the null check.
        // Only a value equal to the maximum, reached at the animation's end, hands off to
        // handleFirstContact.
        int value = (int) animation.getAnimatedValue();
        if (mProgressBar != null) {
            mProgressBar.setProgress(value);
            if (value == mProgressBar.getMax()) {
                presenter.handleFirstContact();
            }
        }
    }

    /**
     * Removing the listener and dropping the reference makes the next startCountdown build a fresh
     * animator; with no countdown running, this does nothing.
     */
    public void cancelCountdown() {
        if (progressAnimator != null) {
            progressAnimator.cancel();
            progressAnimator.removeAllUpdateListeners();
            progressAnimator = null;
        }
    }

    @Override
    public boolean dispatchTouchEvent(final MotionEvent ev) {
        // While detached, every touch is consumed and none reaches the children. Otherwise the
        // touch helper sees each event before the normal dispatch.
        if (isDetached()) {
            return true;
        }
        galleryTouchHelper.handleTouch(ev, mContactsGallery, mGalleryHeaderView, GalleryTouchHelper.Mode.CALL, mContentContainer);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Listeners are cleared and the presenter dropped before unbinding, because unbind nulls
        // the bound fields these calls use; super runs last.
        mSlider.setOnChangeListener(null);
        mContactsGallery.setOnSelectedContactListener(null);
        mGalleryHeaderView.release();
        presenter.dropView(this);
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }

        super.onDetachedFromWindow();
    }

    public void setContacts(List<ContactUser> contacts, int position) {
        // Must run on the main thread, since it changes views.
        ThreadUtils.assertMainThread();

        if (isDetached()) {
            return;
        }

        // The adapter gets its own copy, so later changes to the caller's list do not reach the
        // gallery.
        final List<ContactUser> list = new ArrayList<>(contacts.size());
        list.addAll(contacts);
        final ContactsGalleryAdapter contactsGalleryAdapter = new ContactsGalleryAdapter(getContext(), list, null);
        mContactsGallery.setAdapter(contactsGalleryAdapter);
        if (presenter.isMessageMode() && contacts.size() == 1) {
            mContactsGallery.setIgnoreFeedbackTts(true);
        }
        // An empty list always scrolls to position 0, whatever position was passed.
        if (contacts.isEmpty()) {
            position = 0;
        }
        mContactsGallery.scrollToPosition(position);

        updateSlider(position, contactsGalleryAdapter.getItemCount());
        // A single contact hides the header's close button and sets no title; any other count,
        // including zero, sets the results title.
        if (contacts.size() == 1) {
            mGalleryHeaderView.setCloseButtonVisibility(INVISIBLE);
        } else {
            mGalleryHeaderView.setHeaderText(R.string.generic_result_menu_title);
        }
    }

    public void setContactUserInfo(ContactUser data) {
        Uri photoUri = data.getPhotoUri();

        // A contact without a photo URI gets the unknown-contact icon. Otherwise Picasso shows a
        // placeholder until the photo loads, and applies ContactPhotoTransformation only when the
        // contact asks for it.
        if (photoUri == null) {
            mUserImage.setImageResource(R.drawable.ic_call_unknown_contact);
        } else {
            RequestCreator requestCreator =
                    Picasso.with(getContext()).load(photoUri).placeholder(R.drawable.ic_contact_white_icon);
            if (data.shouldTransformPhoto()) {
                requestCreator.transform(new ContactPhotoTransformation());
            }
            requestCreator.into(mUserImage);
        }

        mUserName.setText(data.getDisplayName(getContext()));
        mContactType.setText(data.getPhoneNumber());
    }

    public ContactUser getSelectedContactUser() {
        if (isDetached()) {
            return null;
        }
        // Assumes setContacts has already installed a ContactsGalleryAdapter; the gallery's
        // selected position indexes into it.
        return ((ContactsGalleryAdapter) mContactsGallery.getAdapter()).getContact(mContactsGallery.getSelectedItemPosition());
    }

    private void updateSlider(int currentPosition, int itemCount) {
        mSlider.setItemCount(itemCount);
        mSlider.setPosition(currentPosition);
    }

    // Bound views are cleared once the view has been unbound.
    private boolean isDetached() {
        return mGalleryHeaderView == null;
    }

    @Override
    public boolean handleBack() {
        // Back is always reported as handled, even when detached, so it never propagates past this
        // view; the view closes only while bound.
        if (!isDetached()) {
            presenter.closeView(false);
        }
        return true;
    }

    public void setSpeechRecognitionResultText(String text) {
        mSpeechRecognizerResultText.setText(text);
    }

    public void setState(State newState) {
        ThreadUtils.assertMainThread();
        // The voice animation is stopped on every transition, so only VOICE_RECOGNITION, which
        // restarts it, leaves it running.
        mVoiceInputWithAnimationOnDialogView.stopVoiceInputAnimation();

        state = newState;
        // NONE hides the whole overlay and re-enables gallery input. VOICE_RECOGNITION shows the
        // listening dialog, starts recognition in the presenter and disables the gallery.
        // VOICE_RECOGNITION_RESULT swaps the dialog for the result and confirm texts and keeps the
        // gallery disabled.
        switch (state) {
            case NONE:
                mSpeechRecognizerContainer.setVisibility(View.INVISIBLE);
                mContactInfoContainer.setVisibility(View.INVISIBLE);
                mSpeechRecognitionDialog.setVisibility(View.INVISIBLE);
                mSpeechRecognitionCloseButton.setVisibility(View.INVISIBLE);
                mSpeechRecognizerResultText.setVisibility(View.INVISIBLE);
                mSpeechRecognitionConfirmText.setVisibility(View.INVISIBLE);
                mContactsGallery.setInputDisabled(false);
                break;
            case VOICE_RECOGNITION:
                mSpeechRecognizerContainer.setVisibility(View.VISIBLE);
                mContactInfoContainer.setVisibility(View.VISIBLE);
                mSpeechRecognitionDialog.setVisibility(View.VISIBLE);
                mSpeechRecognitionCloseButton.setVisibility(View.VISIBLE);
                mSpeechRecognizerResultText.setVisibility(View.INVISIBLE);
                mSpeechRecognitionConfirmText.setVisibility(View.INVISIBLE);
                presenter.startSpeechRecognition();
                mVoiceInputWithAnimationOnDialogView.startVoiceInputAnimation();
                mContactsGallery.setInputDisabled(true);
                break;
            case VOICE_RECOGNITION_RESULT:
                mSpeechRecognizerContainer.setVisibility(View.VISIBLE);
                mContactInfoContainer.setVisibility(View.VISIBLE);
                mSpeechRecognitionDialog.setVisibility(View.INVISIBLE);
                mSpeechRecognitionCloseButton.setVisibility(View.VISIBLE);
                mSpeechRecognizerResultText.setVisibility(View.VISIBLE);
                mSpeechRecognitionConfirmText.setVisibility(View.VISIBLE);
                mContactsGallery.setInputDisabled(true);
                break;
            default:
                break;

        }
    }

    /**
     * Keeps the slider and presenter in step with the gallery; each callback ignores events once
     * detached.
     */
    private final ContactsGallery.OnSelectedContactListener contactSelectedListener = new ContactsGallery.OnSelectedContactListener() {
        @Override
        public void onScrolled(final int contactsDiff, final int direction) {
            if (isDetached()) {
                return;
            }
            // Progress is the scroll offset minus half an item, as a percentage of the width
            // between the first and last item. With itemWidth 200, three items and scrolledX 300,
            // (300 - 100) / (200 * 2) = 0.5, giving progress 50.
            mSlider.setProgress(Math.round(((float) (mContactsGallery.getScrolledX() - mContactsGallery.getItemWidth() / 2) / (mContactsGallery.getItemWidth() *
                            (mContactsGallery.getItemCount() - 1))) *
                            100f));
        }

        @Override
        public void onContactSelected(final int position, final ContactUser contact) {
            if (isDetached()) {
                return;
            }
            presenter.setPosition(position);
            galleryTouchHelper.setMode(mContentContainer, mGalleryHeaderView, GalleryTouchHelper.Mode.CALL);
        }

        @Override
        public void onContactLongPressed(final int position, final ContactUser contact) {
            if (isDetached()) {
                return;
            }
            presenter.handleContact(contact);
        }
    };

    /**
     * Scrolls the gallery to the slider's position, and turns on the gallery's fast mode only
     * while the slider is being touched.
     */
    private final SliderView.OnChangeListener sliderChangeListener = new SliderView.OnChangeListener() {
        @Override
        public void onPositionChanged(final SliderView view, final int position) {
            mContactsGallery.scrollToPosition(position);
        }

        @Override
        public void onSliderTouchStart(final SliderView view) {
            mContactsGallery.setFastModeEnabled(true);
        }

        @Override
        public void onSliderTouchEnd(final SliderView view) {
            mContactsGallery.setFastModeEnabled(false);
        }
    };

    /**
     * Set by ButterKnife.bind; null after onDetachedFromWindow until the next attach rebinds.
     */
    private Unbinder unbinder;

    /**
     * Overlay modes that setState applies.
     */
    public enum State {
        NONE, VOICE_RECOGNITION, VOICE_RECOGNITION_RESULT
    }
}
