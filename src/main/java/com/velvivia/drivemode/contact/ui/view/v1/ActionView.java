/*
 * Shows a horizontally latching list of call and message actions for one contact, under a header
 * with the contact's name and photo, plus a slider and a voice-recognition overlay. init injects
 * dependencies and binds views. onAttachedToWindow wires the presenter, listeners and the cursor
 * subscription, and onCursorLoaded builds the adapter once data arrives. The latch listener plays
 * feedback, keeps the slider in step with scrolling, and sends item clicks to the presenter after
 * capability checks. setState switches the overlay. onDetachedFromWindow unregisters everything
 * and unbinds, after which isDetached makes later callbacks do nothing.
 */
package com.velvivia.drivemode.contact.ui.view.v1;

import android.content.Context;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.android.commons.utils.WindowUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.commons.presentor.dagger1.ObjectGraphService;
import com.velvivia.drivemode.commons.presentor.flow.view.HandlesBack;
import com.velvivia.drivemode.commons.ui.GalleryTouchHelper;
import com.velvivia.drivemode.commons.ui.widget.GalleryHeaderView;
import com.velvivia.drivemode.commons.ui.widget.SliderView;
import com.velvivia.drivemode.commons.ui.widget.VoiceInputWithAnimationOnDialogView;
import com.velvivia.drivemode.commons.ui.widget.latchable.LatchableRecyclerView;
import com.velvivia.drivemode.contact.entity.ContactUser;
import com.velvivia.drivemode.contact.ui.ScreenType;
import com.velvivia.drivemode.contact.ui.adapter.ContactActionCursorAdapter;
import com.velvivia.drivemode.contact.ui.helper.PresetMessageHelper;
import com.velvivia.drivemode.contact.ui.screen.v1.ActionScreen;
import com.velvivia.drivemode.contact.utils.ContactUserUtils;
import com.velvivia.drivemode.favorite.ui.model.ContactPhotoTransformation;
import com.velvivia.drivemode.message.entity.PresetMessage;
import com.velvivia.drivemode.message.model.MessageSpeechFormatter;
import com.velvivia.drivemode.overlay2.framework.ui.toast.OverlayToast;
import com.squareup.phrase.Phrase;
import com.squareup.picasso.Picasso;

import javax.inject.Inject;
import javax.inject.Provider;

public class ActionView extends FrameLayout implements HandlesBack {

    /**
     * Source of the contact, saved list position, screen type, capability checks and actions;
     * filled in by ObjectGraphService during init, outside edit mode.
     */
    @Inject
    ActionScreen.Presenter presenter;

    @Inject
    GalleryTouchHelper galleryTouchHelper;

    @Inject
    FeedbackManager feedbackManager;

    @Inject
    MessageSpeechFormatter speechFormatter;

    /**
     * Injected as a provider so a toast is obtained only when one is requested.
     */
    @Inject
    Provider<OverlayToast> overlayToastProvider;

    @BindView(R.id.action_view_list)
    LatchableRecyclerView mActionViewList;

    /**
     * Container holding the contacts_icon image; loadContactPhoto resizes its width before loading
     * the photo.
     */
    @BindView(R.id.contacts)
    ViewGroup mShadowContactsView;

    @BindView(R.id.header)
    GalleryHeaderView mGalleryHeaderView;

    @BindView(R.id.slider)
    SliderView mSlider;

    @BindView(R.id.speech_recognizer_container)
    View mSpeechRecognizerContainer;

    @BindView(R.id.speech_recognizer_result)
    TextView mSpeechRecognizerResultText;

    @BindView(R.id.speech_recognition_dialog)
    View mSpeechRecognitionDialog;

    @BindView(R.id.speech_recognition_confirm_text_container)
    TextView mSpeechRecognitionConfirmText;

    @BindView(R.id.speech_recognizer_close_btn)
    View mSpeechRecognitionCloseButton;

    @BindView(R.id.voice_recognition_icon)
    VoiceInputWithAnimationOnDialogView mVoiceInputWithAnimationOnDialogView;

    /**
     * Null until the first cursor arrives; the list callbacks dereference it, so they rely on the
     * list having items only after onCursorLoaded has set it.
     */
    private ContactActionCursorAdapter actionAdapter;
    private Unbinder unbinder;
    /**
     * Allows one scroll-direction sound per gesture; reset on latch, when scrolling goes idle, and
     * when an item is selected.
     */
    private boolean scrollHandled;
    /**
     * Starts as NONE, and item clicks are honoured only in that state, so the list ignores taps
     * while the voice overlay is up.
     */
    private State state = State.NONE;

    public ActionView(Context context) {
        super(context);
        init();
    }

    public ActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Injection is skipped in the layout editor.
        if (!isInEditMode()) {
            ObjectGraphService.inject(getContext(), this);
        }
        inflate(getContext(), R.layout.view_v1_contacts_action, this);
        // Must follow inflate, because binding looks up the children inflate just added; the
        // unbinder is kept for onDetachedFromWindow.
        unbinder = ButterKnife.bind(this, this);
        // Phrase fills the two command placeholders in the confirmation template with the
        // localized send and retry words.
        mSpeechRecognitionConfirmText.setText(Phrase.from(this, R.string.voice_recognition_confirm_display_text)
                .put("incoming_message_send_command", getResources().getString(R.string.incoming_message_send_command))
                .put("incoming_message_retry_command", getResources().getString(R.string.incoming_message_retry_command))
                .format());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Attached first so the presenter can serve the contact user and position read just below.
        presenter.attachView(this);
        mGalleryHeaderView.setHeaderText(presenter.getContactUser().getDisplayName(getContext()));
        loadContactPhoto(mShadowContactsView, presenter.getContactUser());
        mActionViewList.setLatchableListener(latchableListener);
        mSlider.setOnChangeListener(sliderChangeListener);
        // The cursor may arrive after attach; until then the list has no adapter, which is why
        // onCursorLoaded repeats the scroll to the saved position.
        presenter.subscribeCursor(cursor -> onCursorLoaded((Cursor) cursor));
        mActionViewList.scrollToPosition(presenter.getPosition());
        mGalleryHeaderView.setOnBackClickListener(this::onBackClicked);
        mSpeechRecognitionCloseButton.setOnClickListener(this::onSpeechCloseClicked);
    }

    void onCursorLoaded(Cursor cursor) {
        // Ignores cursors that arrive after unbinding or that are null.
        if (!(isDetached() || cursor == null)) {
            if (this.mActionViewList != null) {
                this.actionAdapter = new ContactActionCursorAdapter(getContext(), cursor);
                this.mActionViewList.setAdapter(this.actionAdapter);
                // Restores the position saved by onItemSelected, so a reattached view reopens on
                // the same action.
                int pos = this.presenter.getPosition();
                this.mActionViewList.scrollToPosition(pos);
                updateSlider(pos, this.actionAdapter.getActionCount());
            }
        }
    }

    /**
     * Header back button; does the same as onBackPressed but without the detached check.
     */
    void onBackClicked(View view) {
        this.presenter.trackScreen();
        this.presenter.goBack();
    }

    void onSpeechCloseClicked(View view) {
        // Records the state name, for example "VOICE_RECOGNITION", before asking the presenter to
        // reset.
        this.presenter.trackRecognitionError(this.state.toString());
        this.presenter.resetState();
    }

    private void updateSlider(int selectedPosition, int itemCount) {
        this.mSlider.setItemCount(itemCount);
        this.mSlider.setPosition(selectedPosition);
    }

    private void loadContactPhoto(View contactPictureContainer, ContactUser contactUser) {
        // Width is a third of the screen, scaled by 1.5 and truncated. For example, 1080 gives 360
        // and then 540, while 1000 gives 333 (integer division) and then 499.5, truncated to 499.
        contactPictureContainer.getLayoutParams().width = (int) (((float) (WindowUtils.getScreenWidth(getContext()) / 3)) * 1.5f);
        // Picasso shows the placeholder until the photo loads, then applies
        // ContactPhotoTransformation and draws the result into the contacts_icon image.
        Picasso.with(getContext()).load(contactUser.getPhotoUri()).placeholder(R.drawable.ic_contact_white_icon).transform(new ContactPhotoTransformation()).into((ImageView) contactPictureContainer.findViewById(R.id.contacts_icon));
    }

    @Override
    protected void onDetachedFromWindow() {
        // Teardown order matters: listeners and the cursor are released, and the presenter is
        // detached, while the bound fields are still set; unbind comes last because it nulls those
        // fields, after which isDetached reports true.
        this.mGalleryHeaderView.release();
        this.mSlider.setOnChangeListener(null);
        this.mSpeechRecognitionCloseButton.setOnClickListener(null);
        this.mActionViewList.setLatchableListener(null);
        if (this.actionAdapter != null) {
            this.actionAdapter.swapCursor(null);
        }
        this.presenter.detachView(this);
        if (this.unbinder != null) {
            this.unbinder.unbind();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean superDispatchTouchEvent = true;
        // Once unbound, touches are neither routed nor dispatched, and the event is reported as
        // consumed.
        if (!isDetached()) {
            // Any screen type other than CALL is treated as MESSAGE mode.
            GalleryTouchHelper.Mode mode = this.presenter.getScreenType() == ScreenType.CALL ? GalleryTouchHelper.Mode.CALL : GalleryTouchHelper.Mode.MESSAGE;
            this.galleryTouchHelper.handleTouchEvent(event, this.mActionViewList, this.mGalleryHeaderView, mode, this);
            superDispatchTouchEvent = super.dispatchTouchEvent(event);
        }
        return superDispatchTouchEvent;
    }

    public void setState(State state) {
        // Visibility changes must happen on the main thread.
        ThreadUtils.ensureMainThread();
        // Stopping first means only the VOICE_RECOGNITION branch leaves the animation running.
        this.mVoiceInputWithAnimationOnDialogView.stopAnimation();
        this.state = state;
        switch (this.state) {
            // Listening: dialog and close button shown, result hidden, the presenter starts
            // recognition, and list input is blocked.
            case VOICE_RECOGNITION:
                this.mSpeechRecognizerContainer.setVisibility(View.VISIBLE);
                this.mSpeechRecognitionDialog.setVisibility(View.VISIBLE);
                this.mSpeechRecognitionCloseButton.setVisibility(View.VISIBLE);
                this.mSpeechRecognizerResultText.setVisibility(View.GONE);
                this.mSpeechRecognitionConfirmText.setVisibility(View.GONE);
                this.presenter.startMessageInputRecognition();
                this.mVoiceInputWithAnimationOnDialogView.startAnimation();
                this.mActionViewList.setInputDisabled(true);
                return;
            // Result: dialog hidden, recognized text and the send/retry prompt shown, and the list
            // still blocked.
            case VOICE_RECOGNITION_RESULT:
                this.mSpeechRecognizerContainer.setVisibility(View.VISIBLE);
                this.mSpeechRecognitionDialog.setVisibility(View.GONE);
                this.mSpeechRecognitionCloseButton.setVisibility(View.VISIBLE);
                this.mSpeechRecognizerResultText.setVisibility(View.VISIBLE);
                this.mSpeechRecognitionConfirmText.setVisibility(View.VISIBLE);
                this.mActionViewList.setInputDisabled(true);
                return;
            // Overlay fully hidden and list input re-enabled.
            case NONE:
                this.mSpeechRecognizerContainer.setVisibility(View.GONE);
                this.mSpeechRecognitionDialog.setVisibility(View.GONE);
                this.mSpeechRecognitionCloseButton.setVisibility(View.GONE);
                this.mSpeechRecognizerResultText.setVisibility(View.GONE);
                this.mSpeechRecognitionConfirmText.setVisibility(View.GONE);
                this.mActionViewList.setInputDisabled(false);
                return;
            default:
                return;
        }
    }

    /**
     * Unlike setState, this does not check the calling thread.
     */
    public void setSpeechRecognitionResultText(String text) {
        this.mSpeechRecognizerResultText.setText(text);
    }

    public ImageView getBackButton() {
        ThreadUtils.ensureMainThread();
        return this.mGalleryHeaderView.getBackButton();
    }

    public ViewGroup getShadowContactsView() {
        ThreadUtils.ensureMainThread();
        return this.mShadowContactsView;
    }

    public LatchableRecyclerView getActionViewList() {
        ThreadUtils.ensureMainThread();
        return this.mActionViewList;
    }

    public TextView getMenuLabel() {
        ThreadUtils.ensureMainThread();
        return this.mGalleryHeaderView.getTitleView();
    }

    @Override
    public boolean onBackPressed() {
        // Back is always reported as handled, even when detached, so it never propagates further.
        if (!isDetached()) {
            this.presenter.trackScreen();
            this.presenter.goBack();
        }
        return true;
    }

    // Bound views are cleared on unbind, so a missing header means the view is gone.
    private boolean isDetached() {
        return this.mGalleryHeaderView == null;
    }

    /**
     * Keeps the list, slider, feedback and presenter in step as the user scrolls, latches onto,
     * selects or taps an action.
     */
    private final LatchableRecyclerView.LatchableListener latchableListener = new LatchableRecyclerView.SimpleLatchableListener(this) {
        @Override
        public void onLatched() {
            ActionView.this.feedbackManager.playLatchFeedback();
            ActionView.this.scrollHandled = false;
        }

        // Progress is the scroll offset minus half an item, divided by the total scrollable width
        // and scaled to 100. For example, itemWidth 200, 5 items and scrolledX 500 give (500 -
        // 100) / 800 = 0.5, which is 50.
        @Override
        public void onScrolled(LatchableRecyclerView view, int dx, int dy) {
            if (!ActionView.this.scrollHandled) {
                // A sound plays only if a neighbour exists in the scroll direction; scrolling
                // right on the last item plays nothing, yet the gesture is still marked as
                // handled.
                if (dx < 0 && view.getSelectedItemPosition() > 0) {
                    ActionView.this.feedbackManager.playScrollPreviousFeedback();
                } else if (dx > 0 && view.getSelectedItemPosition() < view.getItemCount() - 1) {
                    ActionView.this.feedbackManager.playScrollNextFeedback();
                }
                ActionView.this.scrollHandled = true;
            }
            // Maps the scroll offset onto the slider's 0-100 progress range.
            ActionView.this.mSlider.setProgress(Math.round((((float) (ActionView.this.mActionViewList.getScrolledX() - (ActionView.this.mActionViewList.getItemWidth() / 2))) / ((float) (ActionView.this.mActionViewList.getItemWidth() * (ActionView.this.mActionViewList.getItemCount() - 1)))) * 100.0f));
            super.onScrolled(view, dx, dy);
        }

        @Override
        public void onScrollStateChanged(LatchableRecyclerView view, int state) {
            // An idle list ends the gesture, so the next drag can sound again.
            if (state == RecyclerView.SCROLL_STATE_IDLE) {
                ActionView.this.scrollHandled = false;
            }
            super.onScrollStateChanged(view, state);
        }

        @Override
        public void onItemSelected(int position, View item) {
            if (!ActionView.this.isDetached()) {
                ActionView.this.scrollHandled = false;
                // A null preset message skips narration, the position save and the header update
                // alike.
                PresetMessage presetMessage = ActionView.this.actionAdapter.getPresetMessage(position);
                if (presetMessage != null) {
                    // Call items narrate a fixed string; other items read their message content
                    // through the speech formatter.
                    if (ActionView.this.actionAdapter.getKind(position) == PresetMessageHelper.Kind.CALL) {
                        ActionView.this.feedbackManager.speakResource(R.string.voice_narration_contacts_action_call_menu_item);
                    } else {
                        ActionView.this.feedbackManager.speak(ActionView.this.speechFormatter.format(presetMessage.getContent()));
                    }
                    ActionView.this.presenter.setPosition(position);
                    // The header is redrawn for the new selection in the same CALL or MESSAGE mode
                    // used for touch handling.
                    GalleryTouchHelper.Mode mode = ActionView.this.presenter.getScreenType() == ScreenType.CALL ? GalleryTouchHelper.Mode.CALL : GalleryTouchHelper.Mode.MESSAGE;
                    ActionView.this.galleryTouchHelper.updateHeader(ActionView.this, ActionView.this.mGalleryHeaderView, mode);
                }
            }
        }

        @Override
        public void onItemClicked(int position, boolean longClick) {
            if (!ActionView.this.isDetached()) {
                // Taps are ignored while any voice overlay state is active.
                if (ActionView.this.state != State.NONE) {
                    return;
                }
                ActionView.this.feedbackManager.playClickFeedback();
                PresetMessageHelper.Kind kind = ActionView.this.actionAdapter.getKind(position);
                // Demo contacts skip the device capability checks and go straight to the action.
                if (!ContactUserUtils.isDemoUser(ActionView.this.presenter.getContactUser())) {
                    switch (kind) {
                        case CALL:
                            // Without calling support, a toast is shown and the tap ends here.
                            if (!ActionView.this.presenter.canCall()) {
                                ActionView.this.feedbackManager.showToast(R.string.toast_phone_calls_not_supported_error, true);
                                return;
                            }
                            break;
                        case PRESET:
                        case TEXT_BY_VOICE:
                            // Both preset and voice messages need telephony; otherwise a toast is
                            // shown and the tap stops.
                            if (!ActionView.this.presenter.isTelephonyEnabled()) {
                                ActionView.this.feedbackManager.showToast(R.string.toast_message_sms_not_supported_error, true);
                                return;
                            }
                            break;
                        default:
                            break;
                    }
                }
                // Voice messages additionally need connectivity; a kind not listed here fails with
                // an AssertionError.
                switch (kind) {
                    case CALL:
                        ActionView.this.presenter.startCall();
                        return;
                    case PRESET:
                        PresetMessage presetMessage = ActionView.this.actionAdapter.getPresetMessage(position);
                        if (presetMessage != null) {
                            ActionView.this.presenter.sendPresetMessage(ActionView.this.presenter.getContactUser(), presetMessage.getContent());
                            return;
                        }
                        return;
                    case TEXT_BY_VOICE:
                        if (ActionView.this.presenter.isConnected()) {
                            ActionView.this.presenter.startVoiceMessage();
                            return;
                        } else {
                            ActionView.this.feedbackManager.showToast(R.string.toast_generic_no_connectivity_error, true);
                            return;
                        }
                    default:
                        throw new AssertionError("Unknown item kind: " + kind);
                }
            }
        }
    };

    /**
     * Dragging the slider scrolls the list directly to the chosen position, and the list's fast
     * mode stays on for exactly as long as the slider is being touched.
     */
    private final SliderView.OnChangeListener sliderChangeListener = new SliderView.OnChangeListener() {
        @Override
        public void onPositionChanged(SliderView view, int value) {
            ActionView.this.mActionViewList.scrollToPosition(value);
        }

        @Override
        public void onStartTrackingTouch(SliderView view) {
            ActionView.this.mActionViewList.setFastModeEnabled(true);
        }

        @Override
        public void onStopTrackingTouch(SliderView view) {
            ActionView.this.mActionViewList.setFastModeEnabled(false);
        }
    };

    /**
     * Overlay modes consumed by setState; only NONE lets list items respond to taps.
     */
    public enum State {
        NONE,
        VOICE_RECOGNITION,
        VOICE_RECOGNITION_RESULT;
    }
}
