/*
 * Shows the actions for one contact, such as call, preset messages, voice-dictated text and
 * location share, in a horizontally latching list. Around the list are a header with the contact's
 * name and photo, a position slider and a voice-recognition overlay. Construction injects
 * dependencies from the Mortar object graph and binds views. onAttachedToWindow hands the view to
 * the presenter, loads the action cursor asynchronously and installs listeners;
 * onDetachedFromWindow removes them, releases the cursor and unbinds. Latch and scroll events
 * drive speech, sounds and the slider, and setState switches the overlay layout. When the header
 * field is null, meaning the views are not bound, most handlers do nothing.
 */
package com.velvivia.drivemode.contact.ui.view;

import android.content.Context;
import android.net.Uri;
import android.text.Html;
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

import com.velvivia.android.commons.utils.CursorUtils;
import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.android.commons.utils.WindowUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.commons.ui.GalleryTouchHelper;
import com.velvivia.drivemode.commons.ui.widget.GalleryHeaderView;
import com.velvivia.drivemode.commons.ui.widget.SliderView;
import com.velvivia.drivemode.commons.ui.widget.VoiceInputWithAnimationOnDialogView;
import com.velvivia.drivemode.commons.ui.widget.latchable.LatchableRecyclerView;
import com.velvivia.drivemode.contact.entity.ContactUser;
import com.velvivia.drivemode.contact.ui.ScreenType;
import com.velvivia.drivemode.contact.ui.adapter.ContactActionCursorAdapter;
import com.velvivia.drivemode.contact.ui.helper.PresetMessageHelper;
import com.velvivia.drivemode.contact.ui.screen.ActionScreen;
import com.velvivia.drivemode.contact.utils.ContactUserUtils;
import com.velvivia.drivemode.favorite.ui.model.ContactPhotoTransformation;
import com.velvivia.drivemode.message.model.MessageSpeechFormatter;
import com.velvivia.drivemode.overlay2.framework.ui.toast.OverlayToast;
import com.dravero.datasource.message.entity.PresetMessage;
import com.dravero.presenters.flow.view.HandlesBack;
import com.squareup.phrase.Phrase;
import com.squareup.picasso.Picasso;

import javax.inject.Inject;
import javax.inject.Provider;

import mortar.dagger1support.ObjectGraphService;

public class ActionView extends FrameLayout implements HandlesBack {

    /**
     * NONE hides the overlay and re-enables list input. VOICE_RECOGNITION shows the listening
     * dialog with cancel. VOICE_RECOGNITION_RESULT shows the recognized text with send and try
     * again.
     */
    public enum State {
        NONE,
        VOICE_RECOGNITION,
        VOICE_RECOGNITION_RESULT
    }

    /**
     * The injected fields are package-private so the inject adapter can assign them. They stay
     * null in edit mode, where injection is skipped.
     */
    @Inject
    ActionScreen.Presenter presenter;

    @Inject
    GalleryTouchHelper galleryTouchHelper;

    @Inject
    FeedbackManager feedbackManager;

    @Inject
    MessageSpeechFormatter speechFormatter;

    @Inject
    Provider<OverlayToast> overlayToastProvider;

    @Inject
    Picasso picasso;

    @BindView(R.id.header)
    GalleryHeaderView mGalleryHeaderView;

    @BindView(R.id.action_view_list)
    LatchableRecyclerView mActionViewList;

    @BindView(R.id.contacts)
    ViewGroup mShadowContactsView;

    @BindView(R.id.try_again_container)
    View mTryAgainContainer;

    @BindView(R.id.google_logo)
    View mGoogleLogo;

    @BindView(R.id.speech_recognition_dialog)
    View mSpeechRecognitionDialog;

    @BindView(R.id.cancel_container)
    View mCancelContainer;

    @BindView(R.id.speech_recognizer_result)
    TextView mSpeechRecognizerResultText;

    @BindView(R.id.speech_recognizer_container)
    View mSpeechRecognizerContainer;

    @BindView(R.id.button_separator)
    View mButtonSeparator;

    @BindView(R.id.voice_recognition_icon)
    VoiceInputWithAnimationOnDialogView mVoiceInputWithAnimationOnDialogView;

    @BindView(R.id.speech_recognition_confirm_text_container)
    TextView mSpeechRecognitionConfirmText;

    @BindView(R.id.slider)
    SliderView mSlider;

    @BindView(R.id.send_container)
    View mSendContainer;

    /**
     * A new adapter is created on every attach. Its cursor is swapped in by the load callback and
     * released on detach.
     */
    private ContactActionCursorAdapter actionAdapter;
    private Unbinder unbinder;

    /**
     * onItemSelected acts only while this is NONE, and the cancel button logs its name.
     */
    private State state = State.NONE;

    /**
     * Set by the first scroll callback of a gesture, so only one direction sound plays per
     * gesture. It is cleared when the list goes idle, latches or reports an empty view type.
     */
    private boolean scrollTracking;

    public ActionView(Context context) {
        super(context);
        initViews();
    }

    public ActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void updateSlider(int pos, int count) {
        mSlider.setItemCount(count);
        mSlider.setPosition(pos);
    }

    private void bindContactPhoto(View view, ContactUser contactUser) {
        final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();

        // Integer division happens before the float multiply. For example, a 1080 px screen gives
        // 360 * 1.5 = 540, and a 1000 px screen gives 333 * 1.5 = 499.5, truncated to 499.
        layoutParams.width = (int) ((WindowUtils.getScreenWidth(getContext()) / 3) * 1.5f);

        // A null or empty photo URI skips loading, so the icon keeps whatever drawable the layout
        // gives it.
        if (contactUser.getPhotoUri() != null && !Uri.EMPTY.equals(contactUser.getPhotoUri())) {
            picasso.load(contactUser.getPhotoUri())
                .placeholder(R.drawable.ic_contact_white_icon)
                .transform(new ContactPhotoTransformation())
                .into((ImageView) view.findViewById(R.id.contacts_icon));
        }
    }

    private void initViews() {
        // The layout editor has no object graph, so injection is skipped there.
        if (!isInEditMode()) {
            ObjectGraphService.inject(getContext(), this);
        }

        // The layout must be inflated into this view before ButterKnife binds, because binding
        // looks the ids up under this view.
        inflate(getContext(), R.layout.view_contacts_action, this);
        unbinder = ButterKnife.bind(this, this);

        // Fills the send and retry command words into the template, then renders the result as
        // HTML for the confirm prompt.
        mSpeechRecognitionConfirmText.setText(Html.fromHtml(Phrase.from(
                this,
                R.string.voice_recognition_confirm_display_text_v2)
            .put("incoming_message_send_command", getResources().getString(
                R.string.incoming_message_send_command))
            .put("incoming_message_retry_command", getResources().getString(
                R.string.incoming_message_retry_command))
            .format()
            .toString()));
    }

    private boolean isHeaderMissing() {
        return mGalleryHeaderView == null;
    }

    /**
     * Always consumes back, even when unbound. Navigation only happens while the views are bound.
     */
    @Override
    public boolean handleBack() {
        if (!isHeaderMissing()) {
            presenter.trackScreen();
            presenter.goBack();
        }
        return true;
    }

    public void resetActionList() {
        mActionViewList.notifySelectionChanged();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While unbound, every touch is swallowed without reaching the children. Otherwise the
        // helper sees the event first in CALL mode on call screens and MESSAGE mode on all others,
        // and normal dispatch follows.
        if (!isHeaderMissing()) {
            GalleryTouchHelper.Mode mode = presenter.getType() == ScreenType.CALL
                    ? GalleryTouchHelper.Mode.CALL
                    : GalleryTouchHelper.Mode.MESSAGE;
            galleryTouchHelper.handleTouch(ev, mActionViewList, mGalleryHeaderView, mode, this);
            return super.dispatchTouchEvent(ev);
        } else {
            return true;
        }
    }

    public LatchableRecyclerView getActionViewList() {
        // These accessors assert the main thread because they expose live child views.
        ThreadUtils.assertMainThread();
        return mActionViewList;
    }

    public ImageView getBackButton() {
        ThreadUtils.assertMainThread();
        return mGalleryHeaderView.getBackButton();
    }

    public TextView getMenuLabel() {
        ThreadUtils.assertMainThread();
        return mGalleryHeaderView.getTitleView();
    }

    public ViewGroup getShadowContactsView() {
        ThreadUtils.assertMainThread();
        return mShadowContactsView;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The presenter receives this view before any of the other presenter calls below.
        presenter.takeView(this);

        mGalleryHeaderView.setHeaderText(presenter.getContactUser().getName(getContext()));
        bindContactPhoto(mShadowContactsView, presenter.getContactUser());

        mActionViewList.setLatchableListener(latchableListener);
        mSlider.setOnChangeListener(sliderChangeListener);

        // The adapter starts without data and receives its cursor in the load callback.
        actionAdapter = new ContactActionCursorAdapter(getContext(), null);
        // The callback may arrive after detach. If the view is unbound or the cursor is null, the
        // delivered cursor is closed. Otherwise the old cursor that swapCursor returns is closed,
        // and the list restores the saved position and resizes the slider.
        presenter.loadCursor(cursor -> {
            if (!isHeaderMissing() && cursor != null && mActionViewList != null) {
                CursorUtils.close(actionAdapter.swapCursor(cursor));
                mActionViewList.setAdapter(actionAdapter);
                final int pos = presenter.getPosition();
                mActionViewList.scrollToPosition(pos);
                updateSlider(pos, actionAdapter.getDataCount());
            } else {
                CursorUtils.close(cursor);
            }
        });

        // Scrolls to the saved position right away; the load callback scrolls again once data
        // arrives.
        mActionViewList.scrollToPosition(presenter.getPosition());

        mGalleryHeaderView.setOnBackClickListener(view -> {
            feedbackManager.playSelectSmallWithVibration();
            presenter.trackScreen();
            presenter.goBack();
        });

        mCancelContainer.setOnClickListener(v -> {
            presenter.logError(state.toString());
            presenter.cancelRecognition(true);
        });

        // An empty listener makes the overlay clickable, so taps on it are consumed and don't
        // reach the views behind.
        mSpeechRecognizerContainer.setOnClickListener(v -> {
            // No Op
        });

        mSendContainer.setOnClickListener(v -> {
            presenter.confirmSend();
        });

        mTryAgainContainer.setOnClickListener(v -> {
            presenter.retryMessageInput();
        });

    }

    @Override
    protected void onDetachedFromWindow() {
        // Listeners are removed before the presenter drops the view, so callbacks don't touch a
        // view that is being torn down.
        mGalleryHeaderView.clearListeners();
        mSlider.setOnChangeListener(null);
        mCancelContainer.setOnClickListener(null);

        mActionViewList.setLatchableListener(null);
        if (actionAdapter != null) {
            // Passing null detaches the adapter from its cursor; the adapter is null if attach
            // never ran.
            actionAdapter.changeCursor(null);
        }

        presenter.dropView(this);
        if (unbinder != null) {
            // Unbinding nulls the bound fields, including the header, and that is what
            // isHeaderMissing detects afterwards.
            unbinder.unbind();
        }
        super.onDetachedFromWindow();
    }

    public void setGoogleLogoVisibility(boolean isVisible) {
        // INVISIBLE, unlike GONE, keeps the logo's space, so the layout doesn't shift when it
        // toggles.
        mGoogleLogo.setVisibility(isVisible ? VISIBLE : INVISIBLE);
    }

    public void setSpeechRecognitionResultText(String text) {
        mSpeechRecognizerResultText.setText(text);
    }

    public void setState(State state) {
        ThreadUtils.assertMainThread();
        // Each state starts with the pulse stopped; only VOICE_RECOGNITION restarts it.
        mVoiceInputWithAnimationOnDialogView.stopAnimation();
        this.state = state;
        switch(state) {
            case NONE:
                mSpeechRecognizerContainer.setVisibility(View.GONE);
                mSpeechRecognitionDialog.setVisibility(View.GONE);
                mCancelContainer.setVisibility(View.GONE);
                mSendContainer.setVisibility(View.GONE);
                mTryAgainContainer.setVisibility(View.GONE);
                mButtonSeparator.setVisibility(View.GONE);
                mSpeechRecognizerResultText.setVisibility(View.GONE);
                mSpeechRecognitionConfirmText.setVisibility(View.GONE);
                mActionViewList.setInputDisabled(false);
                break;
            case VOICE_RECOGNITION:
                mSpeechRecognizerContainer.setVisibility(View.VISIBLE);
                mSpeechRecognitionDialog.setVisibility(View.VISIBLE);
                mSpeechRecognizerResultText.setVisibility(View.GONE);
                mSpeechRecognitionConfirmText.setVisibility(View.GONE);
                mCancelContainer.setVisibility(View.VISIBLE);
                mSendContainer.setVisibility(View.GONE);
                mTryAgainContainer.setVisibility(View.GONE);
                mButtonSeparator.setVisibility(View.GONE);
                // Recognition starts each time this state is set, so setting it twice starts it
                // twice.
                presenter.startMessageInputRecognition();
                mVoiceInputWithAnimationOnDialogView.startPulseAnimation();
                // The list is locked in both recognition states, and only NONE unlocks it.
                mActionViewList.setInputDisabled(true);
                break;
            case VOICE_RECOGNITION_RESULT:
                mSpeechRecognizerContainer.setVisibility(View.VISIBLE);
                mSpeechRecognitionDialog.setVisibility(View.GONE);
                mSpeechRecognizerResultText.setVisibility(View.VISIBLE);
                mSpeechRecognitionConfirmText.setVisibility(View.VISIBLE);
                mCancelContainer.setVisibility(View.GONE);
                mSendContainer.setVisibility(View.VISIBLE);
                mTryAgainContainer.setVisibility(View.VISIBLE);
                mButtonSeparator.setVisibility(View.VISIBLE);
                mActionViewList.setInputDisabled(true);
                break;
            default:
                break;
        }
    }

    /**
     * Field initializers run right after super(), so both listeners exist before initViews runs
     * from the constructors.
     */
    private final LatchableRecyclerView.LatchableListener latchableListener =
        new LatchableRecyclerView.SimpleLatchableListener(this) {
            @Override
            public void onItemLatched(int pos, View v) {
                if (!isHeaderMissing()) {
                    scrollTracking = false;
                    final PresetMessage message = actionAdapter.getMessageAt(pos);
                    if (message != null) {
                        if (actionAdapter.getItemKind(pos) == PresetMessageHelper.Kind.CALL) {
                            feedbackManager.interruptAndSpeak(R.string.voice_narration_contacts_action_call_menu_item);
                        } else {
                            String content = message.getContent();
                            feedbackManager.speak(speechFormatter.format(content));
                        }
                        presenter.setPosition(pos);
                        GalleryTouchHelper.Mode mode = presenter.getType() == ScreenType.CALL
                                ? GalleryTouchHelper.Mode.CALL
                                : GalleryTouchHelper.Mode.MESSAGE;
                        galleryTouchHelper.applyMode(ActionView.this, mGalleryHeaderView, mode);
                    }
                }
            }

            @Override
            public void onEmptyViewType() {
                // Reaching the end plays the end sound and resets tracking, so the next gesture
                // gets a direction sound again.
                feedbackManager.playScrollEnd();
                scrollTracking = false;
            }

            @Override
            public void onItemSelected(int pos, boolean swiping) {
                // Selections are ignored while the voice overlay is showing. The tutorial test
                // contact skips the capability checks below, so it works without call or SMS
                // support.
                if (!isHeaderMissing() && state == State.NONE) {
                    feedbackManager.playSelectSmall();
                    PresetMessageHelper.Kind kind = actionAdapter.getItemKind(pos);
                    if (!ContactUserUtils.isTutorialTestItem(presenter.getContactUser())) {
                        switch (kind) {
                            case CALL:
                                // Returning early here skips the action switch, so an unsupported
                                // call only shows the toast.
                                if (!presenter.canCall()) {
                                    feedbackManager.showMessage(R.string.toast_phone_calls_not_supported_error, true);
                                    return;
                                }
                                break;
                            case PRESET:
                            case TEXT_BY_VOICE:
                            case LOCATION_SHARE:
                                // Preset, dictated and location messages all need telephony;
                                // without it a toast is shown and nothing is sent.
                                if (!presenter.isTelephonyAvailable()) {
                                    feedbackManager.showMessage(R.string.toast_message_sms_not_supported_error, true);
                                    return;
                                }
                                break;
                            default:
                                break;
                        }
                    }
                    switch (kind) {
                        case CALL:
                            presenter.call();
                            break;
                        case PRESET:
                            // A null message sends nothing.
                            final PresetMessage message = actionAdapter.getMessageAt(pos);
                            if (message != null) {
                                presenter.sendPresetMessage(presenter.getContactUser(), message.getContent());
                            }
                            break;
                        case TEXT_BY_VOICE:
                            // Dictation needs connectivity; otherwise an error toast is shown.
                            if (presenter.isConnected()) {
                                presenter.startMessageInput();
                            } else {
                                feedbackManager.showMessage(R.string.toast_generic_no_connectivity_error, true);
                            }
                            break;
                        case LOCATION_SHARE:
                            presenter.shareLocation(presenter.getContactUser());
                            break;
                        default:
                            // Reached only for a kind the first switch let through by its default
                            // branch.
                            throw new AssertionError("Unknown item kind: " + kind);
                    }
                }
            }

            @Override
            public void onScrollStateChange(LatchableRecyclerView v, int newState) {
                // When scrolling goes idle, the next scroll plays a direction sound again.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    scrollTracking = false;
                }
                super.onScrollStateChange(v, newState);
            }

            @Override
            public void onLatchableScrolled(LatchableRecyclerView v, int dx, int dy) {
                if (!scrollTracking) {
                    // Dragging left past the first item, or right past the last, plays no sound.
                    if (dx < 0 && v.getSelectedItemPosition() > 0) {
                        feedbackManager.playScrollRight();
                    } else if (dx > 0 && v.getSelectedItemPosition() < v.getItemCount() - 1) {
                        feedbackManager.playScrollLeft();
                    }
                    scrollTracking = true;
                }
                // Maps scroll offset to a 0–100 slider value. The offset is measured from the
                // first item's center and divided by the span between the first and last centers.
                // For example, with itemWidth 300, 5 items and scrolledX 750: (750 - 150) / (300 *
                // 4) = 0.5, giving 50.
                mSlider.setProgress(Math.round((float) (mActionViewList.getScrolledX() - mActionViewList.getItemWidth() / 2)
                        / (mActionViewList.getItemWidth() * (mActionViewList.getItemCount() - 1)) * 100f));
                super.onLatchableScrolled(v, dx, dy);
            }
        };

    private final SliderView.OnChangeListener sliderChangeListener = new SliderView.OnChangeListener() {
        @Override
        public void onTouchStart(SliderView view) {
            // Fast mode is on only while the slider is held, and onTouchEnd turns it off.
            mActionViewList.setFastModeEnabled(true);
        }

        @Override
        public void onPositionChanged(SliderView view, int itemIndex) {
            // Scrolls the list directly to the item index the slider reports.
            mActionViewList.scrollToPosition(itemIndex);
        }

        @Override
        public void onTouchEnd(SliderView view) {
            mActionViewList.setFastModeEnabled(false);
        }
    };
}
